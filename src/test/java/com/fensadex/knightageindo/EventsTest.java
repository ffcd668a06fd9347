package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import CLib.mGraphics;

import GameObjects.MainEvent;

import GameScreen.EventScreen;
import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.GameServer;

/**
 * The events list: the stand-in's welcome comes as an event, the envelope on the HUD counts it,
 * a tap on the envelope opens the list, the event's choice takes it away and back leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventsTest {

	@Test
	public void theWelcomeIsListedAndChosenAndBackLeaves() throws Exception {
		// The static list may hold events left by another test in this JVM, so it is cleared first
		// and numMess then counts only this run's welcome.
		EventScreen.vecEvent.removeAllElements();
		final Host host = new Host().startToServerList();
		host.enterWorld();
		host.until("the envelope", new Callable<Boolean>() {
			public Boolean call() {
				return PaintInfoGameScreen.numMess == 1;
			}
		});
		MainEvent ev = EventScreen.setEvent(GameServer.NAME, MainEvent.CHAT);
		assertTrue(ev.contentEvent.contains(GameScreen_2.player.name));
		// A point 6 px inside the envelope's corner, scaled to screen pixels: with xMess 100 at
		// zoom 2 it lands at x 212.
		int z = mGraphics.zoomLevel, x = (PaintInfoGameScreen.xMess + 6) * z, y = (PaintInfoGameScreen.yMess + 6) * z;
		int c = host.frame().getPixel(x, y);
		// Either of the two colours is accepted; the hex value is the failure message.
		assertTrue(Integer.toHexString(c), c == 0xfff08030 || c == 0xfff0a060);
		host.tap(x, y);
		host.until("the list", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == GameCanvas.mevent;
			}
		});
		// the first row, then its only choice
		host.tap(GameCanvas.w * z / 2, 80 * z);
		host.until("the choices", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentDialog != null;
			}
		});
		// Key 5 takes the dialog's only choice, which should close it and bring numMess down to 0.
		GameCanvas.keyMyPressed[5] = true;
		host.until("the event to go", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentDialog == null && PaintInfoGameScreen.numMess == 0;
			}
		});
		assertSame(GameCanvas.mevent, GameCanvas.currentScreen);
		host.back();
		host.until("the map", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == GameCanvas.game;
			}
		});
		host.stop();
	}

	/** An event whose choice was made, or of another sender or kind, is not found. */
	@Test
	public void setIndexEventIsMinusOneWhenNotListed() {
		EventScreen.vecEvent.removeAllElements();
		MainEvent ev = new MainEvent(0, MainEvent.CHAT, "ann", "hi");
		EventScreen.addEvent(ev);
		EventScreen.addEvent(new MainEvent(0, MainEvent.PARTY, "bob", "party"));
		assertEquals(0, EventScreen.setIndexEvent("ann", MainEvent.CHAT));
		assertEquals(-1, EventScreen.setIndexEvent("ann", MainEvent.PARTY));
		assertEquals(-1, EventScreen.setIndexEvent("cid", MainEvent.CHAT));
		// isRemove marks an event whose choice was made; after it, setIndexEvent gives -1 and
		// setEvent gives null.
		ev.isRemove = true;
		assertEquals(-1, EventScreen.setIndexEvent("ann", MainEvent.CHAT));
		assertNull(EventScreen.setEvent("ann", MainEvent.CHAT));
		// Both lists are emptied afterwards so later tests start with no events.
		EventScreen.vecEvent.removeAllElements();
		EventScreen.vecEventShow.removeAllElements();
	}
}
