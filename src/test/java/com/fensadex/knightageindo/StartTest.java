/*
 * Checks the game's start under Robolectric. The logo screen comes first and the server list
 * follows within a few seconds. The game keeps ticking after its drawing surface is destroyed and
 * made again. LogoScreen.getServerList turns comma-separated lines into the parallel tables
 * mSystem.listServer, GameCanvas.portServer and GameCanvas.langServer. The first two tests start
 * and stop a Host of their own; the parsing test calls the static parser directly with no Host.
 */
package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import CLib.mSystem;

import GameScreen.List_Ip_Server_Screen;
import GameScreen.LogoScreen;

import Main.GameCanvas;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startsOnTheLogoThenShowsTheServerList() {
		Host host = new Host().start();
		host.wait(300);
		assertSame(GameCanvas.logo, GameCanvas.currentScreen);
		host.wait(3000);
		assertTrue(GameCanvas.currentScreen instanceof List_Ip_Server_Screen);
		Bitmap f = host.frame();
		// the painted list box differs from the sky around it
		assertNotEquals(f.getPixel(5, f.getHeight() / 2), f.getPixel(f.getWidth() / 2, f.getHeight() / 2));
		host.stop();
	}

	/** Back from the background: its surface made anew at once, the game goes on painting. */
	@Test
	public void theGameGoesOnWhenItsSurfaceIsMadeAnew() {
		Host host = new Host().start();
		host.wait(500);
		Bitmap f = host.frame();
		GameSurfaceShadow.current.destroy();
		GameSurfaceShadow.current.create(f.getWidth(), f.getHeight());
		// The tick is read only after the new surface exists, so a different value 500 ms later
		// shows the loop ran on with the new surface.
		int tick = GameCanvas.gameTick;
		host.wait(500);
		assertNotEquals(tick, GameCanvas.gameTick);
		host.stop();
	}

	@Test
	public void serverListLinesGiveNameAddressPortAndLanguage() {
		// Fields are name, address, port and language, so the second line's fields land at index 1
		// of each table.
		LogoScreen.getServerList("Naga,127.0.0.1,19129,0\nOther,10.0.0.9,4000,1\n", false);
		assertEquals(2, mSystem.listServer.length);
		assertEquals("Other", mSystem.listServer[1][0]);
		assertEquals("10.0.0.9", mSystem.listServer[1][1]);
		assertEquals(4000, GameCanvas.portServer[1]);
		assertEquals(1, GameCanvas.langServer[1]);
		// no answer from the list page keeps the list there is
		LogoScreen.getServerList(null, false);
		assertEquals(2, mSystem.listServer.length);
	}
}
