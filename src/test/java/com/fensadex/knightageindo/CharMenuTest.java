package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import BraviVik.MainTabNew;

import CLib.mGraphics;

import GameObjects.Player;

import Main.GameCanvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The character menu, played as a user does: a tap on the character panel opens the tab screen
 * with the six tabs of Player.init, a tap on each tab header shows that tab (the game thread paints
 * it without an exception), the close button returns to the map, and the stat-point badge opens
 * the menu on the info tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CharMenuTest {
	Host host;

	@Before
	public void start() throws Exception {
		host = new Host().startToServerList();
	}

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void thePanelOpensTheTabsEachPaintsAndCloseReturnsToTheMap() throws Exception {
		host.enterWorld();
		int z = mGraphics.zoomLevel;
		host.tap(22 * z, 20 * z);
		assertSame(GameCanvas.AllInfo, GameCanvas.currentScreen);
		assertEquals(6, GameCanvas.AllInfo.VecTabScreen.size());
		MainTabNew t = MainTabNew.gI();
		int x = t.xTab + MainTabNew.wOne5, y0 = t.yTab + GameCanvas.h / 5;
		for (int i = 0; i < 6; i++) {
			tab(host, i);
			host.wait(200);
			assertEquals(i, GameCanvas.AllInfo.selectTab);
			// the frame shows this header chosen (the frame colour behind it)
			assertEquals(0xff7a5a30, host.frame().getPixel((x + 2) * z, (y0 + MainTabNew.wOneItem * i + 2) * z));
			assertNull(host.thrown);
		}
		host.tap((GameCanvas.w - 20) * z, 17 * z);
		assertSame(GameCanvas.game, GameCanvas.currentScreen);
		// the stand-in's new character has stat points to spend: its badge opens the info tab
		assertTrue(Player.diemTiemNang > 0);
		host.tap(104 * z, 10 * z);
		assertSame(GameCanvas.AllInfo, GameCanvas.currentScreen);
		assertEquals(2, GameCanvas.AllInfo.selectTab);
		host.wait(200);
		assertNull(host.thrown);
	}

	/** Taps the header of tab i (0 bag .. 5 settings) of the open menu. */
	static void tab(Host host, int i) {
		int z = mGraphics.zoomLevel;
		MainTabNew t = MainTabNew.gI();
		host.tap((t.xTab + MainTabNew.wOne5 + MainTabNew.wOneItem / 2) * z,
				(t.yTab + GameCanvas.h / 5 + MainTabNew.wOneItem * i + MainTabNew.wOneItem / 2) * z);
	}
}
