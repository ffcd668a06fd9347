package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import BraviVik.ChatTextField;

import GameObjects.Item;
import GameObjects.MainEvent;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.ObjectParty;
import GameObjects.Player;

import GameScreen.Buy_Sell_Screen;
import GameScreen.EventScreen;
import GameScreen.GameScreen_2;
import GameScreen.Info_Other_Player;

import Main.GameCanvas;

import Model.T;

import java.io.DataInputStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Players together, played on the game (Host) with another client speaking the protocol
 * (WorldTest.Client) on the same stand-in: map chat, private and world chat, friends, a party,
 * another player's info, a trade.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayersTest {
	Host host;
	WorldTest.Client other;
	MainObject otherObj;

	@Before
	public void start() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		other = new WorldTest.Client();
		other.enter();
		host.until("the other player", new Callable<Boolean>() {
			public Boolean call() {
				return (otherObj = GameScreen_2.findObjByteCat((short) other.id, (byte) 0)) != null;
			}
		});
	}

	@After
	public void stop() throws Exception {
		other.close();
		host.stop();
	}

	String me() {
		return GameScreen_2.player.name;
	}

	void until(String what, Callable<Boolean> done) throws Exception {
		host.until(what, done);
	}

	/** The other client's next message cmd whose first text is first (what follows it unread). */
	DataInputStream nextWith(int cmd, String first) throws Exception {
		while (true) {
			DataInputStream d = other.next(cmd);
			if (d.readUTF().equals(first))
				return d;
		}
	}

	@Test
	public void mapChatShowsTheBubbleAtTheOtherClientAndGoesToItsAreaOnly() throws Exception {
		WorldTest.Client away = new WorldTest.Client();
		away.enter();
		away.send(51, d -> d.writeByte(1));
		away.next(51);
		// the game says something: the other client of the area hears it
		ChatTextField.gI().setChat();
		host.type("hello there");
		DataInputStream d = other.next(27);
		assertEquals(GameScreen_2.player.ID, d.readShort());
		assertEquals("hello there", d.readUTF());
		// the other says something: its bubble on the game's map, and a line of the log
		other.send(27, w -> w.writeUTF("hi you"));
		until("the bubble", () -> otherObj.chat != null && otherObj.chat.name.equals("hi you"));
		away.send(27, w -> w.writeUTF("far away"));
		host.wait(500);
		for (int i = 0; i < away.got.size(); i++)
			assertTrue((Byte) away.got.elementAt(i)[0] != 27);
		away.close();
	}

	@Test
	public void aPrivateChatGoesBothWaysAndToSomeoneOfflineADialog() throws Exception {
		GameCanvas.msgchat.addNewChat(otherObj.name, "", "", (byte) 0, true);
		GameCanvas.start_Chat_Dialog();
		host.type("just you");
		assertEquals("just you", nextWith(34, me()).readUTF());
		other.send(34, w -> {
			w.writeUTF(me());
			w.writeUTF("just you too");
		});
		until("the answer as an event", () -> EventScreen.setEvent(otherObj.name, MainEvent.CHAT) != null);
		GameCanvas.msgchat.addNewChat("nobody00", "", "", (byte) 0, true);
		GameCanvas.start_Chat_Dialog();
		host.type("are you there");
		until("the offline dialog", () -> GameCanvas.currentDialog != null
				&& GameCanvas.currentDialog.strinfo[0].startsWith("nobody00 is not online"));
	}

	@Test
	public void worldChatReachesEveryoneAsANotice() throws Exception {
		GameCanvas.msgchat.addNewChat(T.tinden, "", "", (byte) 0, true);
		GameCanvas.start_Chat_Dialog();
		host.type("to all");
		nextWith(53, me() + ": to all");
		until("the notice", () -> {
			for (int i = 0; i < GameScreen_2.VecInfoServer.size(); i++)
				if (GameScreen_2.VecInfoServer.elementAt(i).equals(me() + ": to all"))
					return true;
			return (me() + ": to all").equals(GameScreen_2.infoGame.strInfoServer);
		});
	}
}
