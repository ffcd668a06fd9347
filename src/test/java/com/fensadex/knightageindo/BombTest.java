package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;

import GameObjects.MainMonster;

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
 * The bomb (south-east of the start), hit, runs at the player's place (monsterDetonate) and blows
 * up there: 10 off the player's HP, and it lies dead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BombTest {
	static final int BOMB = 1006;
	FightTest f = new FightTest();

	@Before
	public void start() throws Exception {
		f.start();
	}

	@After
	public void stop() {
		f.stop();
	}

	@Test
	public void aHitBombRunsAtThePlayerAndBlowsUp() throws Exception {
		f.walkTo(16, 12);
		f.walkTo(17, 15);
		final MainMonster bomb = f.monster(BOMB);
		GameScreen_2.ObjFocus = bomb;
		f.p.setStartSkill(0, false);
		f.host.until("its run", new Callable<Boolean>() {
			public Boolean call() {
				return bomb.isDetonateInDest;
			}
		});
		f.untilDead(bomb);
		assertEquals(50, f.p.hp);
	}
}
