package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import CLib.mGraphics;

import GameObjects.MainEvent;
import GameObjects.MainObject;
import GameObjects.Player;

import GameScreen.EventScreen;
import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import java.io.DataInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Duels, the game (Host) and another client (WorldTest.Client) on one stand-in: a challenge from
 * the other player's menu, accepted; the duel's HUD, its end by a death or by the time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuelTest {
	Host host;
	WorldTest.Client other;
	MainObject o;
	Player p;

	@Before
	public void start() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		p = GameScreen_2.player;
		other = new WorldTest.Client();
		other.enter();
		// it arrives at (12,10), right of the player, where no NPC or monster stands in a tap's way
		host.until("the other player", () -> (o = GameScreen_2.findObjByteCat((short) other.id, (byte) 0)) != null);
	}

	@After
	public void stop() throws Exception {
		System.clearProperty("standin.duelSeconds");
		other.close();
		host.stop();
		assertNull(host.thrown);
	}

	void duelShown(int first, int second) throws Exception {
		host.until("the duel's HUD", () -> GameScreen_2.isShowHoiSinh && GameScreen_2.infoGame.idCharLoiDai1 == first
				&& GameScreen_2.infoGame.idCharLoiDai2 == second && p.typePk != -1);
		// timeThachdau is compared against the clock in seconds: an end of 1000030 at 1000000
		// leaves 30, inside the accepted range of 1 to 30.
		long left = PaintInfoGameScreen.timeThachdau - System.currentTimeMillis() / 1000;
		assertEquals(true, left > 0 && left <= 30);
	}

	void ended(String text) throws Exception {
		host.until("the duel's end", () -> !GameScreen_2.isShowHoiSinh && GameCanvas.currentDialog != null
				&& GameCanvas.currentDialog.strinfo[0].equals(text));
		host.until("peace again", () -> p.typePk == -1 && o.typePk == -1);
	}

	@Test
	public void aChallengeFromTheMenuAcceptedIsFoughtToADeath() throws Exception {
		o.GiaoTiep();
		host.until("the other's info", () -> GameCanvas.currentScreen == GameCanvas.info_other_player);
		GameCanvas.info_other_player.commandMenu(4, 0);
		// The challenge reaches the other client as message 68 with byte 0 and the challenger's
		// name; the reply with byte 1 and the same name accepts it.
		DataInputStream d = other.next(68);
		assertEquals(0, d.readByte());
		assertEquals(p.name, d.readUTF());
		other.send(68, w -> {
			w.writeByte(1);
			w.writeUTF(p.name);
		});
		GameCanvas.info_other_player.commandTab(-1, 0);
		duelShown(p.ID, other.id);
		int z = mGraphics.zoomLevel;
		// Taps the other player up to 20 times, 1.2 s apart, until its Action is 4, the state the
		// fight tests also wait for on a death.
		for (int i = 0; i < 20 && o.Action != 4; i++) {
			host.tap((o.x - GameScreen_2.cameraMain.xCam) * z, (o.y - GameScreen_2.cameraMain.yCam - o.hOne / 4) * z);
			host.wait(1200);
		}
		ended(p.name + " wins the duel.");
	}

	@Test
	public void anAcceptWithoutAChallengeIsRefusedAndADuelEndsWhenItsTimeIsUp() throws Exception {
		// A three-second duel runs out well within until's 15 s limit.
		System.setProperty("standin.duelSeconds", "3");
		String name = o.name;
		// Choice 1 accepts a challenge event, but none came from this player yet, so a refusal
		// dialog is expected.
		new MainEvent(0, MainEvent.THACH_DAU, name, "").commandPointer(MainEvent.THACH_DAU, 1);
		host.until("the refusal", () -> GameCanvas.currentDialog != null
				&& GameCanvas.currentDialog.strinfo[0].equals(name + " has not challenged you."));
		GameCanvas.end_Dialog();
		other.send(68, w -> {
			w.writeByte(0);
			w.writeUTF(p.name);
		});
		// setEvent gives null until the challenge from message 68 is listed as an event.
		host.until("the challenge as an event", () -> EventScreen.setEvent(name, MainEvent.THACH_DAU) != null);
		EventScreen.setEvent(name, MainEvent.THACH_DAU).commandPointer(MainEvent.THACH_DAU, 1);
		duelShown(p.ID, other.id);
		ended("Time is up: the duel ends in a draw.");
	}
}
