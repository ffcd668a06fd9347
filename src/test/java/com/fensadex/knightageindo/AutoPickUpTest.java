package com.fensadex.knightageindo;

import static org.junit.Assert.assertNull;

import BraviVik.MainDialog;
import BraviVik.iCommand;

import CLib.mGraphics;

import GameObjects.AutoGetItem;
import GameObjects.Item;
import GameObjects.MainMonster;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Auto pick-up on (as the Auto menu's On sets it): the crate's ring, dropped near the character,
 * goes to the bag without a tap on it (Player.autoGetItem asks for it, 20).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoPickUpTest {
	FightTest f = new FightTest();

	@Before
	public void start() throws Exception {
		f.start();
	}

	@After
	public void stop() {
		Player.autoItem = null;
		f.stop();
	}

	@Test
	public void aDropNearIsPickedUpWithoutATap() throws Exception {
		f.walkTo(10, 13);
		Player.autoItem = new AutoGetItem((byte) 0, AutoGetItem.POI_NHAT_HET, (byte) 0);
		MainMonster crate = f.monster(FightTest.CRATE);
		f.tap(crate);
		f.untilDead(crate);
		f.host.until("the ring in the bag, no tap", new Callable<Boolean>() {
			public Boolean call() {
				return Item.VecInvetoryPlayer.size() == 7;
			}
		});
		assertNull(f.host.thrown);
	}

	/** The Auto menu's pick-up dialog (README's taps) switches it on, then off by its first button, five buttons becoming two. */
	@Test
	public void theAutoDialogSwitchesPickUpOnAndOff() throws Exception {
		f.host.tap(400, 390);
		f.host.wait(1500);
		f.host.tap(20, 465);
		f.host.wait(1000);
		f.host.tap(320, 440);
		f.host.wait(800);
		f.host.tap(400, 312);
		f.host.wait(800);
		f.host.tap(300, 224);
		f.host.until("auto pick-up on", () -> Player.autoItem != null);
		f.host.wait(500);
		MainDialog d = GameCanvas.currentDialog;
		int z = mGraphics.zoomLevel;
		f.host.tap((d.xDia + d.wDia / 10) * z, (d.yDia + d.hDia - iCommand.hButtonCmd / 2 - 5) * z);
		f.host.until("auto pick-up off", () -> Player.autoItem == null);
		f.host.wait(500);
		assertNull(f.host.thrown);
	}
}
