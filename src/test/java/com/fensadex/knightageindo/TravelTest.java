/*
 * Drives travel and account flows through taps and direct GlobalService calls. It covers buying
 * and riding a mount while a second client watches, the Harbour's captain and card NPC, going home
 * after death, the unpaid top-up, and the login's data and client version prompts. enter() creates
 * the Host and hands it and the zoom to the QuickBarTest helper, so the tests that use it call it
 * first; the last two tests build their Host themselves and use login(). stop() clears the system
 * properties and the static IndexCharPar, which outlive a test.
 */
package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import BraviVik.iCommand;

import CLib.mGraphics;

import GameObjects.Item;
import GameObjects.MainObject;

import GameScreen.GameScreen_2;
import GameScreen.ShipScr;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import IxmeNia.LoadMap;
import IxmeNia.SaveImageRMS;

import netcommand.global.GlobalService;

import android.content.Intent;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.GameServer;

/**
 * Mounts, the gate to the Harbour and its ship, going home, the top-up and the data checks of
 * the login, played as a user does (the README's taps), and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TravelTest {
	Host host;
	/**
	 * Zoom level read at entry; game-space coordinates are multiplied by it to get the screen
	 * points that Host.tap takes.
	 */
	int z;
	QuickBarTest bar = new QuickBarTest();

	/**
	 * Until this runs, host is null and z is 0, so it must come before any tap in the tests that
	 * use it.
	 */
	void enter() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		z = mGraphics.zoomLevel;
		bar.host = host;
		bar.z = z;
		host.tap(400, 200);
	}

	@After
	public void stop() {
		// System properties and the static GameCanvas.IndexCharPar persist across tests in the
		// same JVM, so they are reset here whether or not the test set them.
		System.clearProperty("standin.dataVersion");
		System.clearProperty("standin.clientVersion");
		GameCanvas.IndexCharPar = -1;
		host.stop();
		assertNull(host.thrown);
	}

	void until(String what, Callable<Boolean> done) throws Exception {
		host.until(what, done);
	}

	void untilMap(final int id) throws Exception {
		until("map " + id, new Callable<Boolean>() {
			public Boolean call() {
				// Both conditions must hold, so a matching map id alone, with another screen
				// current, does not end the wait; the second after it lets the new map settle
				// before the next tap.
				return GameCanvas.loadmap.idMap == id && GameCanvas.currentScreen == GameCanvas.game;
			}
		});
		host.wait(1000);
	}

	/** Walks onto the field's gate and taps an NPC of the Harbour, then its menu's first button. */
	void harbourNpc(int id) throws Exception {
		WorldTest w = new WorldTest();
		w.host = host;
		// Tile (3, 12) is the field's gate, and map 19 is the Harbour it leads to.
		w.tapTile(3, 12);
		untilMap(19);
		host.tap(400, 240);
		MainObject npc = GameScreen_2.findObjByteCat((short) id, MainObject.TEM_NPC);
		// World to screen: the camera offset is subtracted and the result is scaled by z. y is
		// lifted by a quarter of the NPC's height so the tap lands on its body rather than at its
		// anchor point.
		host.tap((npc.x - GameScreen_2.cameraMain.xCam) * z, (npc.y - GameScreen_2.cameraMain.yCam - npc.hOne / 4) * z);
		until("the NPC's menu", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.menu2.isShowMenu;
			}
		});
		host.wait(1500);
		// The first command's own position is used instead of a fixed point, scaled by z like the
		// NPC tap.
		iCommand c = (iCommand) GameCanvas.menu2.menuItems.elementAt(0);
		host.tap(c.xCmd * z, c.yCmd * z);
	}

	/** Taps row i of the menu shown (a list, Menu2.startAt). */
	void row(int i) {
		Model.Menu2 m = GameCanvas.menu2;
		// Rows start 4 px below menuY and are menuW tall, and the tap goes to a row's middle. For
		// example, menuY 100, menuW 30 and i 1 give y 100 + 4 + 30 + 15 = 149 before zooming.
		host.tap((m.menuX + m.w / 2) * z, (m.menuY + 4 + i * m.menuW + m.menuW / 2) * z);
	}

	void untilMount(final int type) throws Exception {
		until("mount " + type, new Callable<Boolean>() {
			public Boolean call() {
				return GameScreen_2.player.typeMount == type;
			}
		});
	}

	@Test
	public void aHorseBoughtIsListedByTheMountIconRiddenSeenAndLeft() throws Exception {
		enter();
		// A second logged-in client listens for what the server sends others when this player
		// mounts.
		WorldTest.Client other = new WorldTest.Client();
		other.enter();
		// Item 62, the horse, is bought straight through GlobalService rather than through a shop
		// screen; the wait ends once getItemInventory(4, 62) finds it.
		GlobalService.gI().buy_item((byte) 2, (short) 62, (short) 1);
		until("the horse", new Callable<Boolean>() {
			public Boolean call() {
				return Item.getItemInventory(4, (short) 62) != null;
			}
		});
		// Icon 14 opens the mount list, which must hold just the one mount bought; its row 0
		// mounts it as type 0.
		bar.icon(14);
		assertEquals(1, GameCanvas.menu2.menuItems.size());
		row(0);
		untilMount(0);
		assertTrue(GameScreen_2.player.getVmount() > 0);
		// The watching client reads the next message with code -97 and checks that it names this
		// player's ID and mount type 0.
		java.io.DataInputStream seen = other.next(-97);
		assertEquals(GameScreen_2.player.ID, seen.readShort());
		assertEquals(0, seen.readByte());
		// A second tap on the same icon dismounts, back to type -1.
		bar.icon(14);
		untilMount(-1);
		other.close();
	}

	@Test
	public void noMountWithoutTheMountItem() throws Exception {
		enter();
		// Using item 62 without owning it must leave the player on foot.
		GlobalService.gI().Use_Potion((short) 62);
		host.wait(1500);
		assertEquals(-1, GameScreen_2.player.typeMount);
	}

	@Test
	public void theCaptainSailsToTheFarShoreFasterWhenAsked() throws Exception {
		enter();
		harbourNpc(40);
		until("the voyage", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == ShipScr.gI();
			}
		});
		host.wait(500);
		// The middle command button at the bottom edge, scaled by z, sets the ship's speed flag.
		host.tap(GameCanvas.hw * z, (GameCanvas.h - iCommand.hButtonCmd / 2 - 2) * z);
		until("Faster", new Callable<Boolean>() {
			public Boolean call() {
				return ShipScr.gI().isSpeed;
			}
		});
		untilMap(67);
		// Pixel position divided by the tile width gives the landing tile, here (13, 24).
		assertEquals(13, GameScreen_2.player.x / LoadMap.wTile);
		assertEquals(24, GameScreen_2.player.y / LoadMap.wTile);
	}

	@Test
	public void goingHomeAfterDeathLandsInTheField() throws Exception {
		enter();
		WorldTest w = new WorldTest();
		w.host = host;
		w.tapTile(3, 12);
		untilMap(19);
		// With HP at zero, the bottom-right command opens a question whose first line must be
		// T.muonvelang. Its left answer leads to map 1 with HP refilled.
		GameScreen_2.player.hp = 0;
		host.wait(500);
		host.tap((GameCanvas.w - iCommand.wButtonCmd / 2) * z, (GameCanvas.h - iCommand.hButtonCmd / 2 - 2) * z);
		assertEquals(T.muonvelang, GameCanvas.currentDialog.strinfo[0]);
		host.tap(300, 224);
		untilMap(1);
		assertEquals(GameScreen_2.player.maxHp, GameScreen_2.player.hp);
	}

	@Test
	public void aPackOfTheTopUpIsUnpaidAndGrantsNothing() throws Exception {
		enter();
		long gold = GameScreen_2.player.gold;
		// The server's record of heard messages is emptied first, so an empty record at the end
		// shows that choosing a pack sent nothing.
		GameServer.heard.clear();
		bar.icon(11);
		row(0);
		assertEquals(T.naptien + ": " + T.thatbai, GameCanvas.currentDialog.strinfo[0]);
		host.wait(1000);
		assertEquals(gold, GameScreen_2.player.gold);
		assertEquals(0, GameServer.heard.size());
	}

	@Test
	public void theCardFormIsRefused() throws Exception {
		enter();
		harbourNpc(42);
		until("the card form", new Callable<Boolean>() {
			public Boolean call() {
				// A non-null subDialog means the card form is up; the taps then fill its two
				// fields and press its button.
				return GameCanvas.subDialog != null;
			}
		});
		host.tap(400, 212);
		host.type("12345");
		host.tap(400, 288);
		host.type("999");
		host.tap(400, 370);
		until("the refusal", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentDialog != null && GameCanvas.currentDialog.strinfo[0].startsWith("Card 12345 refused");
			}
		});
	}

	/** Registers a new account and logs in from the server list (WorldTest.enterWorld's first steps). */
	void login() throws Exception {
		// Registers a name from Host.newName with a fixed password, then logs in from the server
		// list.
		host.tap(400, 264);
		host.wait(800);
		host.tap(440, 220);
		host.type(Host.newName("u"));
		host.tap(440, 276);
		host.type("secret");
		host.tap(220, 438);
		host.wait(1000);
		host.tap(400, 224);
		host.tap(400, 438);
	}

	void untilDialog(final String part) throws Exception {
		until("a dialog with " + part, new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentDialog != null && GameCanvas.currentDialog.strinfo[0].contains(part);
			}
		});
	}

	@Test
	public void newDataIsAskedForKeptAndDropsCachesButTheIsRecords() throws Exception {
		// Makes the server announce data version 3, so the login asks to fetch new data.
		System.setProperty("standin.dataVersion", "3");
		host = new Host().startToServerList();
		// Two records made before login: the one whose name starts with "is" must survive the new
		// data, and the other must be deleted.
		CRes.saveRMS("isKept", new byte[] { 1 });
		CRes.saveRMS("oldCache", new byte[] { 1 });
		login();
		untilDialog("version 3");
		host.tap(300, 224);
		until("the data kept", new Callable<Boolean>() {
			public Boolean call() {
				// IndexCharPar reaching 3 and the saved image list emptying mark the new data as
				// kept.
				return GameCanvas.IndexCharPar == 3 && SaveImageRMS.vecSaveImage.size() == 0;
			}
		});
		host.wait(300);
		assertNotNull(CRes.loadRMS("img_data_char_0_0"));
		assertNotNull(CRes.loadRMS("isKept"));
		assertNull(CRes.loadRMS("oldCache"));
		// Byte 1 of the isIndexPart record holds the data version kept.
		assertEquals(3, CRes.loadRMS("isIndexPart")[1]);
	}

	@Test
	public void anOldClientIsPromptedWithALinkToThisMachine() throws Exception {
		// Makes the server report client version 9.0.0, which the login shows in a dialog; its
		// left answer opens a link.
		System.setProperty("standin.clientVersion", "9.0.0");
		host = new Host().startToServerList();
		login();
		untilDialog("9.0.0");
		host.tap(300, 224);
		// The link's intent is read back from Robolectric's record of started activities.
		Intent i = Shadows.shadowOf(host.activity).getNextStartedActivity();
		assertEquals("http://127.0.0.1/", i.getDataString());
	}
}
