/*
 * Drives the work NPCs' screens by taps and checks the results in the static inventory, the
 * player's coins and gold, and TabRebuildItem's static fields. The usual path is openNpc to reach
 * the NPC's screen, (37, 174) to show the Bag, and cell plus (548, 437) to move an item in. Then
 * (37, 122) returns to the work tab, (634, 437) starts the action, answer replies to its question
 * and outcome reads the result. The system property forge.roll fixes the server's roll for a test
 * and is cleared in stop(). Expected counts are written as start minus cost, such as 150 - 20
 * coins.
 */
package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import BraviVik.MainTabNew;
import BraviVik.TabRebuildItem;

import GameObjects.Item;
import GameObjects.MainItem;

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
 * Forging, crafting, wings, plus transfer, gems, recycling and medals, boxes and the lottery,
 * played as a user does on the 800x480 screen: a work NPC walked up to and tapped, its menu's
 * first button, its screen and the Bag beside it. The stand-in rolls 0..99 against its rate;
 * forge.roll fixes the roll (0 succeeds, 99 fails).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpgradeTest {
	/** The work NPCs' ids (stubs.Forge). */
	static final int ARTISAN = 4, CRAFTER = 5, WINGER = 6, TRANSFER = 7, JEWELLER = 8, BINDER = 9, DRILLER = 10,
			RECYCLER = 11, MEDALIST = 12, FORTUNE = 13;
	Host host;

	@Before
	public void start() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
	}

	@After
	public void stop() {
		// forge.roll is a JVM-wide property, so it is cleared to keep a fixed roll from carrying
		// into the next test.
		System.clearProperty("forge.roll");
		host.stop();
	}

	@Test
	public void forgingSucceedsByTheRoll() throws Exception {
		// Roll 0 succeeds, and the coins fall by the +0 forge's 20.
		System.setProperty("forge.roll", "0");
		forge(0);
		assertEquals("+1", outcome());
		assertEquals(1, TabRebuildItem.itemRe.tier);
		assertEquals(150 - 20, GameScreen_2.player.coin);
		assertNull(host.thrown);
	}

	@Test
	public void forgingFailsByTheRollAndStillCosts() throws Exception {
		System.setProperty("forge.roll", "99");
		// A roll of 99 fails, yet the 20 coins and 3 of the 8 ore (7, 0) are still taken and the
		// tier stays 0.
		forge(0);
		assertEquals("failed", outcome());
		assertEquals(0, TabRebuildItem.itemRe.tier);
		assertEquals(150 - 20, GameScreen_2.player.coin);
		assertEquals(8 - 3, Item.getItemInventory(7, (short) 0).numPotion);
		assertNull(host.thrown);
	}

	@Test
	public void theLuckyStoneRaisesTheRate() throws Exception {
		// 95 fails at +0's 90% and succeeds at 90% + 20% with the stone, which is used up
		System.setProperty("forge.roll", "95");
		openNpc(ARTISAN);
		host.tap(400, 414);
		host.tap(37, 174);
		cell(index(weapon()));
		host.tap(548, 437);
		// The lucky stone (7, 4) is moved in after the weapon; TabRebuildItem.isLucky then shows
		// it counted.
		cell(index(Item.getItemInventory(7, (short) 4)));
		host.tap(548, 437);
		until("the stone in the forge", new Callable<Boolean>() {
			public Boolean call() {
				return TabRebuildItem.isLucky && TabRebuildItem.itemRe != null;
			}
		});
		// The rate shown is 100% although 90 + 20 is 110.
		assertEquals("100%", TabRebuildItem.tilemayman);
		host.tap(37, 122);
		host.tap(634, 437);
		// The left answer at x 300 pays with coins; the stone is gone afterwards.
		answer(300, 344);
		assertEquals("+1", outcome());
		assertNull(Item.getItemInventory(7, (short) 4));
		assertNull(host.thrown);
	}

	@Test
	public void forgingWithoutGemsOrMaterialsIsRefused() throws Exception {
		System.setProperty("forge.roll", "0");
		// a new character has no gems
		forge(1);
		untilText("Not enough gems");
		host.tap(400, 224);
		// +1 needs 6 iron ore, 5 are left
		host.tap(634, 437);
		answer(300, 344);
		outcome();
		host.tap(634, 437);
		answer(300, 344);
		untilText("Not enough Iron Ore");
		assertEquals(150 - 20, GameScreen_2.player.coin);
		assertEquals(1, TabRebuildItem.itemRe.tier);
	}

	@Test
	public void craftingMakesSilverDust() throws Exception {
		openNpc(CRAFTER);
		host.tap(400, 414);
		host.tap(37, 174);
		// Ore (7, 0) goes in; crafting turns 5 of the 8 into one silver dust (7, 1) for 10 coins.
		cell(index(Item.getItemInventory(7, (short) 0)));
		host.tap(548, 437);
		until("the ore in the crafting", new Callable<Boolean>() {
			public Boolean call() {
				return TabRebuildItem.itemRe != null && TabRebuildItem.itemRe.itemClone != null;
			}
		});
		host.tap(37, 122);
		host.tap(634, 437);
		outcome();
		assertEquals(1, Item.getItemInventory(7, (short) 1).numPotion);
		assertEquals(8 - 5, Item.getItemInventory(7, (short) 0).numPotion);
		assertEquals(150 - 10, GameScreen_2.player.coin);
		assertNull(host.thrown);
	}

	@Test
	public void wingsAreCreatedAndUpgradedUpToTheTop() throws Exception {
		openNpc(WINGER);
		// The action button creates a wing with nothing put in; its question's answer sits at y
		// 414.
		host.tap(634, 437);
		answer(300, 414);
		outcome();
		final MainItem wing = byTem(40);
		assertEquals(1, wing.tier);
		// Two rounds: the first upgrade reaches tier 2 and its outcome is closed. The second ends
		// in a "top level" refusal, so it waits for no outcome.
		for (int level = 1; level <= 2; level++) {
			host.tap(37, 174);
			cell(index(byTem(40)));
			host.tap(548, 437);
			until("the wing put in", new Callable<Boolean>() {
				public Boolean call() {
					return TabRebuildItem.itemWing != null && TabRebuildItem.dataWing != null;
				}
			});
			host.tap(37, 122);
			host.tap(634, 437);
			answer(300, 414);
			if (level == 1)
				outcome();
		}
		untilText("top level");
		assertEquals(2, byTem(40).tier);
		// Material (7, 9) is spent 3 for the creation and 3 for the upgrade, at 30 coins each.
		assertEquals(8 - 3 - 3, Item.getItemInventory(7, (short) 9).numPotion);
		assertEquals(150 - 30 - 30, GameScreen_2.player.coin);
	}

	@Test
	public void transferGivesTheLevelLessTwo() throws Exception {
		openNpc(TRANSFER);
		host.tap(400, 414);
		host.tap(37, 174);
		// byTier(4) is the first carried gear at +4 and gives its level; the +0 weapon receives
		// it.
		final MainItem plus = byTier(4), free = weapon();
		cell(index(plus));
		host.tap(548, 437);
		cell(index(free));
		host.tap(548, 437);
		until("both items in", new Callable<Boolean>() {
			public Boolean call() {
				return TabRebuildItem.itemPlus != null && TabRebuildItem.itemFree != null;
			}
		});
		host.tap(37, 122);
		host.tap(634, 437);
		until("the transfer done", new Callable<Boolean>() {
			public Boolean call() {
				// resetItemReplace serves as the signal that the transfer's answer has come back.
				return TabRebuildItem.resetItemReplace;
			}
		});
		// The receiver gets 4 - 2 = 2 and the source drops to 0.
		assertEquals(2, ((MainItem) Item.getItemInventory(3, (short) free.Id)).tier);
		assertEquals(0, ((MainItem) Item.getItemInventory(3, (short) plus.Id)).tier);
		assertEquals(150 - 30, GameScreen_2.player.coin);
		assertNull(host.thrown);
	}

	@Test
	public void aGemIsSetInASocket() throws Exception {
		openNpc(JEWELLER);
		host.tap(400, 414);
		host.tap(37, 174);
		MainItem w = weapon();
		cell(index(w));
		host.tap(548, 437);
		// The gem (7, 5) goes into the weapon's socket: one of the 7 is used and 10 coins are
		// paid.
		cell(index(Item.getItemInventory(7, (short) 5)));
		host.tap(548, 437);
		host.tap(37, 122);
		host.tap(634, 437);
		outcome();
		assertEquals(7 - 1, Item.getItemInventory(7, (short) 5).numPotion);
		assertEquals(150 - 10, GameScreen_2.player.coin);
		assertNull(host.thrown);
	}

	@Test
	public void fiveGemsCombineIntoOne() throws Exception {
		openNpc(BINDER);
		host.tap(37, 174);
		// Five of the seven gems (7, 5) become one gem (7, 6).
		cell(index(Item.getItemInventory(7, (short) 5)));
		host.tap(548, 437);
		host.tap(37, 122);
		host.tap(634, 437);
		outcome();
		assertEquals(7 - 5, Item.getItemInventory(7, (short) 5).numPotion);
		assertEquals(1, Item.getItemInventory(7, (short) 6).numPotion);
		assertNull(host.thrown);
	}

	@Test
	public void aCharmAddsASocketOnce() throws Exception {
		openNpc(DRILLER);
		host.tap(400, 414);
		host.tap(37, 174);
		cell(index(weapon()));
		host.tap(548, 437);
		// The charm (7, 7) is used up entirely, for 20 coins.
		cell(index(Item.getItemInventory(7, (short) 7)));
		host.tap(548, 437);
		host.tap(37, 122);
		host.tap(634, 437);
		outcome();
		assertEquals(null, Item.getItemInventory(7, (short) 7));
		assertEquals(150 - 20, GameScreen_2.player.coin);
		assertNull(host.thrown);
	}

	@Test
	public void recyclingTurnsMaterialsIntoShards() throws Exception {
		openNpc(RECYCLER);
		host.tap(37, 174);
		cell(index(Item.getItemInventory(7, (short) 0)));
		host.tap(548, 437);
		until("the ore queued", new Callable<Boolean>() {
			public Boolean call() {
				// vecGem holds the items queued for recycling.
				return TabRebuildItem.vecGem.size() == 1;
			}
		});
		host.tap(37, 122);
		host.tap(634, 437);
		outcome();
		assertNull(Item.getItemInventory(7, (short) 0));
		// All 8 ore are consumed for 8 / 3 = 2 shards (7, 10), the division dropping the
		// remainder.
		assertEquals(8 / 3, Item.getItemInventory(7, (short) 10).numPotion);
		assertNull(host.thrown);
	}

	@Test
	public void aMedalNeedsFiveShards() throws Exception {
		openNpc(MEDALIST);
		// The action without five shards is refused with a text naming the Medal Shard, and the
		// coins are untouched.
		host.tap(634, 437);
		untilText("Medal Shard");
		assertEquals(150, GameScreen_2.player.coin);
	}

	@Test
	public void aBoxOpensWithGems() throws Exception {
		System.setProperty("forge.roll", "0");
		openNpc(ARTISAN);
		host.tap(400, 414);
		// (760, 34) closes the NPC screen and (45, 40) opens the player's own item screen, where
		// the button at (548, 378) opens the box (7, 8).
		host.tap(760, 34);
		host.wait(500);
		host.tap(45, 40);
		host.wait(1000);
		cell(index(Item.getItemInventory(7, (short) 8)));
		host.tap(548, 378);
		untilText("gems");
		// Opening the box gives 3 gold and one gem (7, 5).
		assertEquals(3, GameScreen_2.player.gold);
		assertNull(Item.getItemInventory(7, (short) 8));
		assertEquals(7 + 1, Item.getItemInventory(7, (short) 5).numPotion);
		assertNull(host.thrown);
	}

	@Test
	public void aLotteryRoundIsWonByTheRoll() throws Exception {
		System.setProperty("forge.roll", "0");
		openNpc(FORTUNE);
		until("the wheel's info", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentDialog instanceof BraviVik.Info_Quayso;
			}
		});
		host.tap(400, 336);
		host.wait(300);
		// the first reward (3 iron ore), Select, Start; then a glass when the shuffle ends
		host.tap(106, 176);
		host.tap(634, 437);
		until("the reward under a glass", new Callable<Boolean>() {
			public Boolean call() {
				return BraviVik.TabLottery.isReady;
			}
		});
		host.tap(634, 437);
		// the first glass, tapped until the shuffle has ended and it is taken; the first talk gave
		// 8 iron ore, the reward is 3 more
		until("the reward won", new Callable<Boolean>() {
			public Boolean call() {
				// The tap sits inside the condition, so it is repeated on every poll until the
				// glass is taken.
				host.tap(156, 272);
				return Item.getItemInventory(7, (short) 0).numPotion == 8 + 3;
			}
		});
		assertTrue(BraviVik.TabLottery.isWin);
		assertEquals(150 - 10, GameScreen_2.player.coin);
		assertNull(host.thrown);
	}

	@Test
	public void engravingAnItemIsPaidOnce() throws Exception {
		// The engraving needs no NPC: it starts from the player's own item screen at (45, 40).
		host.tap(45, 40);
		host.wait(1000);
		final MainItem w = weapon();
		cell(index(w));
		host.tap(634, 437);
		// The first engraving asks for 20 coins and is accepted. The second is refused as
		// "engraved already", so only 20 coins are taken.
		untilText("20 coins");
		host.tap(400, 224);
		cell(index(weapon()));
		host.tap(634, 437);
		untilText("engraved already");
		assertEquals(150 - 20, GameScreen_2.player.coin);
		// the armour: 5 defence more, as the engraving says
		host.tap(400, 224);
		MainTabNew bag = (MainTabNew) GameCanvas.AllInfo.VecTabScreen.elementAt(0);
		int armour = index(byTem(20 + GameScreen_2.player.clazz));
		cell(armour);
		// Defence is read by dropping every non-digit from the first detail line, e.g. "Defence:
		// 12" gives 12.
		int defence = Integer.parseInt(bag.mContent[0].replaceAll("\\D", ""));
		host.tap(634, 437);
		untilText("+5 defence");
		host.tap(400, 224);
		// the same cell tapped again: its new details
		cell(armour);
		// The lambda re-reads bag.mContent on each poll, so the wait ends once the second tap has
		// filled in the new details.
		until("the new defence", () -> bag.mContent[0].equals("Defence: " + (defence + 5)));
	}

	// ---- the user's steps

	void until(String what, Callable<Boolean> done) throws Exception {
		host.until(what, done);
	}

	/**
	 * First carried category-3 item with this template id, or null when there is none.
	 */
	static MainItem byTem(int tem) {
		for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
			MainItem it = (MainItem) Item.VecInvetoryPlayer.elementAt(i);
			if (it.ItemCatagory == 3 && it.IdTem == tem)
				return it;
		}
		return null;
	}

	/**
	 * First carried category-3 item at this tier, or null.
	 */
	static MainItem byTier(int tier) {
		for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
			MainItem it = (MainItem) Item.VecInvetoryPlayer.elementAt(i);
			if (it.ItemCatagory == 3 && it.tier == tier)
				return it;
		}
		return null;
	}

	/** Opens the Artisan's forge, puts in the player's weapon and forges it paying with coins (0) or gems (1). */
	MainItem forge(int pay) throws Exception {
		// Leaves the weapon in TabRebuildItem.itemRe before the action, so callers can check its
		// tier there.
		openNpc(ARTISAN);
		host.tap(400, 414);
		host.tap(37, 174);
		MainItem w = weapon();
		cell(index(w));
		host.tap(548, 437);
		host.until("the weapon in the forge", new Callable<Boolean>() {
			public Boolean call() {
				return TabRebuildItem.itemRe != null;
			}
		});
		host.tap(37, 122);
		host.tap(634, 437);
		// x 300 answers coins and x 500 answers gems.
		answer(300 + 200 * pay, 344);
		return w;
	}

	/** Waits for the question that the action button asks, and taps its answer at (x, y). */
	void answer(int x, int y) throws Exception {
		// The fixed wait comes before the poll because the condition also holds for any menu or
		// dialog already on screen.
		host.wait(500);
		host.until("the question", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog != null;
			}
		});
		host.tap(x, y);
	}

	/**
	 * Waits for the end of a forge's animation, its text in the Artisan's words; closes them. The
	 * outcome as the stand-in says it: "+n" or "failed".
	 */
	String outcome() throws Exception {
		host.until("the outcome", new Callable<Boolean>() {
			public Boolean call() {
				// isBeginEff 6 together with a shown menu marks the end of the forge's animation.
				return TabRebuildItem.isBeginEff == 6 && GameCanvas.menu2.isShowMenu;
			}
		});
		String text = TabRebuildItem.contentShow;
		host.tap(400, 414);
		host.wait(300);
		// "... is now +1." gives "+1" through the trailing-group regex; any text containing
		// "failed" gives "failed".
		return text.contains("failed") ? "failed" : text.replaceAll(".* (\\+\\d+)\\.$", "$1");
	}

	void untilText(final String what) throws Exception {
		host.until(what, new Callable<Boolean>() {
			public Boolean call() {
				// ShopTest.text joins the dialog's lines and gives "" when no dialog is shown.
				return ShopTest.text().contains(what);
			}
		});
	}

	/** The player's own weapon in the bag. */
	static MainItem weapon() {
		for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
			MainItem it = (MainItem) Item.VecInvetoryPlayer.elementAt(i);
			// Matches on type_Only_Item 8 + class and tier 0, so after a successful forge the same
			// weapon is no longer found.
			if (it.ItemCatagory == 3 && it.type_Only_Item == 8 + GameScreen_2.player.clazz && it.tier == 0)
				return it;
		}
		return null;
	}

	static int index(Item it) {
		// Compares identities, so the exact object from the inventory is needed; returns -1 when
		// it is absent.
		for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++)
			if (Item.VecInvetoryPlayer.elementAt(i) == it)
				return i;
		return -1;
	}

	/** Walks up to the NPC and taps it, then its menu's first button, and waits for its screen. */
	void openNpc(int id) throws Exception {
		// goToNpc walks up to the NPC and taps it; (300, 414) is its menu's first button.
		host.goToNpc(id);
		host.tap(300, 414);
		host.until("the NPC's screen", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen != null && GameCanvas.currentScreen == GameCanvas.shopNpc;
			}
		});
		host.wait(300);
	}

	/** Taps a cell of the shown tab and lets its details and buttons come (slowly on a busy machine). */
	void cell(int i) {
		// Seven 52 px cells to a row from (106, 176): i 9 gives (106 + 2 * 52, 176 + 52) = (210,
		// 228).
		host.tap(106 + i % 7 * 52, 176 + i / 7 * 52);
		host.wait(1500);
	}
}
