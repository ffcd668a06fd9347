package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import GameObjects.Item;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import Skill.HotKey;

import netcommand.global.GlobalService;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Potions and stat points, played as a user does (the README's taps): a new character starts at 60
 * of 100 HP; an HP potion used from the bag or from a hotkey raises HP and lowers its count, a
 * potion whose count reaches 0 leaves the bag, and a stat point spent in the Info tab raises the
 * stat and the attribute it gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PotionsTest {
	Host host;

	@Before
	public void start() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		host.tap(45, 40);
		host.until("the bag", new Callable<Boolean>() {
			public Boolean call() {
				return Item.VecInvetoryPlayer.size() == 6;
			}
		});
	}

	@After
	public void stop() {
		host.stop();
		assertNull(host.thrown);
	}

	void untilHpPotions(final int n) throws Exception {
		host.until(n + " HP potions", new Callable<Boolean>() {
			public Boolean call() {
				return Item.getItemInventory(4, (short) 0).numPotion == n;
			}
		});
	}

	@Test
	public void anHpPotionUsedFromTheBagRaisesHpAndLowersItsCount() throws Exception {
		assertEquals(60, GameScreen_2.player.hp);
		host.tap(106, 176);
		host.wait(500);
		host.tap(548, 378);
		untilHpPotions(4);
		assertEquals(100, GameScreen_2.player.hp);
	}

	@Test
	public void anHpPotionOnAHotkeyIsUsedByATapOnIt() throws Exception {
		host.tap(106, 176);
		host.wait(500);
		host.tap(720, 378);
		host.wait(500);
		host.tap(400, 152);
		assertEquals(HotKey.POTION, Player.mhotkey[Player.levelTab][0].type);
		host.tap(760, 34);
		host.wait(800);
		host.tap(438, 443);
		untilHpPotions(4);
		assertEquals(100, GameScreen_2.player.hp);
	}

	@Test
	public void aPotionWhoseCountReachesZeroLeavesTheBag() throws Exception {
		for (int i = 0; i < 3; i++)
			GlobalService.gI().Use_Potion((short) 1);
		host.until("the MP potions gone", new Callable<Boolean>() {
			public Boolean call() {
				return Item.getItemInventory(4, (short) 1) == null;
			}
		});
		assertEquals(5, Item.VecInvetoryPlayer.size());
	}

	@Test
	public void aStatPointSpentRaisesTheStatAndTheAttributeItGives() throws Exception {
		host.tap(37, 226);
		host.wait(800);
		host.tap(234, 292);
		host.wait(500);
		host.tap(400, 304);
		host.type("2");
		host.tap(400, 370);
		host.wait(500);
		host.tap(300, 224);
		host.until("the points spent", new Callable<Boolean>() {
			public Boolean call() {
				return Player.diemTiemNang == 3;
			}
		});
		assertEquals(7, Player.mTiemnang[0][2]);
		assertTrue(GameScreen_2.player.maxHp > 100);
		assertEquals(GameScreen_2.player.maxHp, GameScreen_2.player.mInfoChar[2].value);
	}
}
