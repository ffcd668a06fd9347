package com.fensadex.knightageindo;

import BraviVik.iCommand;

import CLib.mGraphics;

import GameObjects.MainObject;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Taps on what is on the map, as a user does: an NPC near the player opens its menu (its talk and
 * a close button) instead of killing the game thread, and once its text shows, the talk button
 * asks the server for what the NPC offers: its menu comes in place of the NPC's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTapsTest {
	Host host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void anNpcTappedOpensItsMenuAndItsTalkAsksTheServer() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		int z = mGraphics.zoomLevel;
		// the stand-in's Elder, near where a new character arrives
		MainObject npc = GameScreen_2.findObjByteCat((short) 1, MainObject.TEM_NPC);
		host.tap((npc.x - GameScreen_2.cameraMain.xCam) * z, (npc.y - GameScreen_2.cameraMain.yCam - npc.hOne / 4) * z);
		host.until("the NPC's menu", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.menu2.isShowMenu;
			}
		});
		// its text runs letter by letter; once it shows whole a button closes the menu
		host.wait(1500);
		iCommand talk = (iCommand) GameCanvas.menu2.menuItems.elementAt(0);
		host.tap(talk.xCmd * z, talk.yCmd * z);
		host.until("the Elder's server menu in its place", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.menu2.isShowMenu && Model.Menu2.isNPCMenu == 0;
			}
		});
	}
}
