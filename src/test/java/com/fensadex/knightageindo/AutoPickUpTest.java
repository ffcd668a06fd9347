package com.fensadex.knightageindo;

import static org.junit.Assert.assertNull;

import GameObjects.AutoGetItem;
import GameObjects.Item;
import GameObjects.MainMonster;
import GameObjects.Player;

import GameScreen.GameScreen_2;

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
}
