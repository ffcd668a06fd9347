package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import BraviVik.MainDialog;
import BraviVik.MsgDialog;
import BraviVik.iCommand;

import CLib.mGraphics;
import CLib.mSound;

import GameObjects.MainClan;
import GameObjects.MainParty;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.T;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.GameServer;

/**
 * The quick bar of the map (the button bottom left, Menu2.setAt_Quick), each icon tapped as a
 * user does; and a setting that a new start of the game finds again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickBarTest {
	Host host;
	int z;

	@After
	public void stop() {
		host.stop();
		Player.party = null;
	}

	@Test
	public void everyIconDoesItsJobAndTheRequestsReachTheStandIn() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		z = mGraphics.zoomLevel;
		host.tap(400, 200);
		icon(14);
		dialog(T.khongcongua);
		icon(7);
		// the friend list (none yet) answers the request
		host.until("the friend list", () -> GameCanvas.currentDialog != null
				&& GameCanvas.currentDialog.strinfo[0].equals(T.listFriend + ": 0"));
		dialog(T.listFriend + ": 0");
		icon(3);
		menu(4);
		icon(5);
		host.until("PK mode", () -> GameScreen_2.player.typePk == 10);
		icon(4);
		host.until("slaughter mode", () -> GameScreen_2.player.typePk == 0);
		icon(11);
		menu(TemMidlet.google_listGems.length);
		boolean touch = PaintInfoGameScreen.isLevelPoint;
		icon(8);
		assertEquals(!touch, PaintInfoGameScreen.isLevelPoint);
		// a clan and a party (what their readers will fill) bring their icons; no clan of the stand-in has id 9999
		GameScreen_2.player.myClan = new MainClan(9999, (short) 0, "abc", (byte) 122);
		Player.party = new MainParty(GameScreen_2.player.name, (short) 1, (byte) 0, (byte) 0);
		icon(9);
		host.until("the stand-in's answer", new Callable<Boolean>() {
			public Boolean call() {
				MainDialog d = GameCanvas.currentDialog;
				return d != null && "There is no such clan.".equals(d.strinfo[0]);
			}
		});
		dialog("There is no such clan.");
		icon(10);
		// the members with their HP (the leader marked); leave, kick, disband, and close last
		MainDialog d = GameCanvas.subDialog;
		assertEquals(GameScreen_2.player.name + " * HP 10/10", d.strinfo[0]);
		host.tap((d.xDia + d.wDia * 7 / 8) * z, (d.yDia + d.hDia - iCommand.hButtonCmd / 2 - 5) * z);
		assertSame(null, GameCanvas.subDialog);
		icon(6);
		host.until("the events", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == GameCanvas.mevent;
			}
		});
		// the game thread lives on
		int tick = GameCanvas.gameTick;
		host.wait(300);
		assertTrue(GameCanvas.gameTick != tick);
	}

	@Test
	public void musicSwitchedOnIsOnAgainAfterANewStart() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		z = mGraphics.zoomLevel;
		assertEquals(0, MsgDialog.mvalueVolume[0]);
		// the character panel, its settings tab, the row Music and sound: a dialog with music,
		// sound and close buttons in a row
		host.tap(22 * z, 20 * z);
		CharMenuTest.tab(host, 5);
		host.tap(260, 324);
		MainDialog d = GameCanvas.currentDialog;
		host.tap((d.xDia + d.wDia / 6) * z, (d.yDia + d.hDia - iCommand.hButtonCmd / 2 - 5) * z);
		assertEquals(10, MsgDialog.mvalueVolume[0]);
		assertEquals(0, MsgDialog.mvalueVolume[1]);
		host.stop();
		host = new Host().startToServerList();
		assertEquals(10, MsgDialog.mvalueVolume[0]);
		assertEquals(0, MsgDialog.mvalueVolume[1]);
		assertEquals(1f, mSound.volumeMusic, 0);
	}

	/** Opens the quick bar and taps the icon of this Menu2 command. */
	void icon(int index) throws Exception {
		int[] b = PaintInfoGameScreen.mPosOther[4], s = PaintInfoGameScreen.mSizeImgOther[4];
		host.tap((b[0] + s[0] / 2) * z, (b[1] + s[1] / 2) * z);
		host.until("the quick bar", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.menu2.isShowMenu;
			}
		});
		host.wait(500);
		for (int i = 0; i < GameCanvas.menu2.menuItems.size(); i++) {
			iCommand c = (iCommand) GameCanvas.menu2.menuItems.elementAt(i);
			if (c.indexMenu == index) {
				host.tap(c.xCmd * z, c.yCmd * z);
				host.wait(300);
				return;
			}
		}
		throw new AssertionError("no icon " + index);
	}

	/** The dialog with this text, closed by its button. */
	void dialog(String text) {
		MainDialog d = GameCanvas.currentDialog != null ? GameCanvas.currentDialog : GameCanvas.subDialog;
		assertEquals(text, d.strinfo[0]);
		host.tap((d.xDia + d.wDia / 2) * z, (d.yDia + d.hDia - iCommand.hButtonCmd / 2 - 5) * z);
		assertSame(null, GameCanvas.currentDialog);
		assertSame(null, GameCanvas.subDialog);
	}

	/** A menu of n rows, closed by a tap beside it. */
	void menu(int n) {
		assertTrue(GameCanvas.menu2.isShowMenu);
		assertEquals(n, GameCanvas.menu2.menuItems.size());
		host.tap(2 * z, GameCanvas.hh * z);
		assertFalse(GameCanvas.menu2.isShowMenu);
	}

	void heard(final String what) throws Exception {
		host.until("the stand-in to hear " + what, new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < GameServer.heard.size(); i++)
					if (GameServer.heard.elementAt(i).contains(what))
						return true;
				return false;
			}
		});
		GameServer.heard.clear();
	}
}
