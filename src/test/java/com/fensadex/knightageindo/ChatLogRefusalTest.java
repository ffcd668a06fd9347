/*
 * Two tests, each starting its own Host. The first plays the HUD chat button: a tap opens the map
 * chat field, and a 900 ms hold opens the chat log as the subdialog. The second adds a plain
 * second connection that asks this player for friendship. It checks that refusing the event drops
 * it, that the asker hears of it through two -32 messages, and that a later accept makes no
 * friend.
 */
package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import BraviVik.ChatTextField;

import GameObjects.MainEvent;
import GameObjects.MainObject;

import GameScreen.EventScreen;
import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.T;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The HUD's chat button: held, the chat log (MsgChat); tapped, the map chat field. A friend
 * ask refused at its event: the stand-in drops it and tells the asker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatLogRefusalTest {
	Host host;
	WorldTest.Client other;

	@After
	public void stop() throws Exception {
		// Only the friend test creates the second connection, so it is null in the chat test.
		if (other != null)
			other.close();
		host.stop();
		assertNull(host.thrown);
	}

	@Test
	public void theChatButtonHeldOpensTheLogAndTappedTheMapChatField() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		host.tap(400, 300);
		host.tap(46, 175);
		host.until("the map chat field", () -> ChatTextField.isShow);
		assertNull(GameCanvas.subDialog);
		host.type("hello");
		// The typed text closes the field again, so the hold below starts from the bare map.
		assertFalse(ChatTextField.isShow);
		host.hold(46, 175, 900);
		host.until("the chat log", () -> GameCanvas.subDialog == GameCanvas.msgchat);
		assertFalse(ChatTextField.isShow);
		host.type("hello all");
		host.tap(530, 390);
		assertNull(GameCanvas.subDialog);
	}

	@Test
	public void aRefusedFriendAskIsDroppedAndTheAskerTold() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		other = new WorldTest.Client();
		other.enter();
		final MainObject[] o = new MainObject[1];
		// The assignment inside the condition keeps the found player for the event lookups below.
		host.until("the other player", () -> (o[0] = GameScreen_2.findObjByteCat((short) other.id, (byte) 0)) != null);
		final String me = GameScreen_2.player.name;
		other.send(35, d -> {
			d.writeByte(0);
			d.writeUTF(me);
		});
		host.until("the ask as an event", () -> EventScreen.setEvent(o[0].name, MainEvent.KET_BAN) != null);
		// Opens the ask's event, and the tap at (500, 224) refuses it.
		GameCanvas.mevent.doEvent(true, EventScreen.setEvent(o[0].name, MainEvent.KET_BAN));
		host.wait(500);
		host.tap(500, 224);
		// The asker gets two -32 texts in this order: first its own ask confirmed, then the
		// refusal.
		assertEquals("You asked " + me + " to be your friend.", other.next(-32).readUTF());
		assertEquals(me + " does not want to be your friend.", other.next(-32).readUTF());
		assertNull(EventScreen.setEvent(o[0].name, MainEvent.KET_BAN));
		// the ask is gone: accepting it now makes no friends
		netcommand.global.GlobalService.gI().Friend((byte) 1, o[0].name);
		GameScreen_2.gI().cmdListFriend.perform();
		host.until("an empty list", () -> GameCanvas.currentDialog != null
				&& GameCanvas.currentDialog.strinfo[0].equals(T.listFriend + ": 0"));
	}
}
