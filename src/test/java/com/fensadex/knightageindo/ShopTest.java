package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
 * The Smith's shop and the Keeper's chest, played as a user does on the 800x480 screen: the NPC
 * tapped, its menu's first button; a cell of a tab, the action button under the details, the
 * question's left button. A new character has 150 coins (the stand-in's), an HP potion costs 20,
 * the Iron Sword 80.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
	Host host;

	@Before
	public void start() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
	}

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void buyingTwoThingsTakesTheirPrices() throws Exception {
		openNpc(640);
		// Arms: the Iron Sword, its buy button, the question
		int swords = count(3, "Iron Sword");
		cell(0);
		host.tap(634, 437);
		host.wait(500);
		host.tap(300, 224);
		untilCoins(70);
		assertEquals(swords + 1, count(3, "Iron Sword"));
		// Potions: the store ticket's text of its own; an HP potion, "Buy 1"
		host.tap(37, 174);
		cell(3);
		BraviVik.MainTabNew tab = (BraviVik.MainTabNew) GameCanvas.shopNpc.VecTabScreen.elementAt(GameCanvas.shopNpc.selectTab);
		assertTrue(String.join(" ", tab.mContent).contains("your own store"));
		cell(0);
		host.tap(548, 378);
		untilCoins(50);
		assertEquals(6, Item.getItemInventory(4, (short) 0).numPotion);
		assertNull(host.thrown);
	}

	@Test
	public void buyingWithTooLittleMoneyIsRefused() throws Exception {
		openNpc(640);
		host.tap(37, 174);
		cell(0);
		// "Buy 30" HP potions, 600 coins, and yes
		host.tap(548, 437);
		host.wait(500);
		host.tap(300, 224);
		host.until("the refusal", new Callable<Boolean>() {
			public Boolean call() {
				return text().contains("Not enough coins");
			}
		});
		assertEquals(150, GameScreen_2.player.coin);
		assertEquals(5, Item.getItemInventory(4, (short) 0).numPotion);
	}

	@Test
	public void sellingCreditsTheShownPrice() throws Exception {
		openNpc(640);
		// the Bag: the weapon (third cell, after the HP and MP potions), Sell
		host.tap(37, 226);
		cell(2);
		MainItem weapon = (MainItem) Item.VecInvetoryPlayer.elementAt(2);
		assertEquals(3, weapon.ItemCatagory);
		host.tap(548, 378);
		host.wait(500);
		String q = text();
		assertTrue(q, q.contains(weapon.itemName));
		int price = Integer.parseInt(q.replaceAll(".*?(\\d+) " + Model.T.coin + ".*", "$1"));
		assertTrue(price > 0);
		host.tap(300, 224);
		untilCoins(150 + price);
		assertEquals(5, Item.VecInvetoryPlayer.size());
	}

	@Test
	public void anItemPutInTheChestComesOutAgain() throws Exception {
		openNpc(208);
		assertEquals(0, Item.VecChestPlayer.size());
		// the Bag: the weapon, Put in
		host.tap(37, 174);
		cell(2);
		final int id = ((Item) Item.VecInvetoryPlayer.elementAt(2)).Id;
		host.tap(548, 437);
		host.until("the weapon in the chest", new Callable<Boolean>() {
			public Boolean call() {
				return Item.VecChestPlayer.size() == 1 && Item.VecInvetoryPlayer.size() == 5;
			}
		});
		assertEquals(id, ((Item) Item.VecChestPlayer.elementAt(0)).Id);
		// the chest: it, Take out
		host.tap(37, 122);
		cell(0);
		host.tap(634, 437);
		host.until("the weapon in the bag", new Callable<Boolean>() {
			public Boolean call() {
				return Item.VecChestPlayer.size() == 0 && Item.getItemInventory(3, (short) id) != null;
			}
		});
		assertNull(host.thrown);
	}

	// ---- the user's steps

	/** Taps the NPC at screen x (its row, left or right of the player) and its menu's first button. */
	void openNpc(int x) throws Exception {
		host.tap(x, 180);
		host.until("the NPC's menu", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.menu2.isShowMenu;
			}
		});
		host.tap(300, 414);
		host.until("the NPC's tabs", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen != null && GameCanvas.currentScreen == GameCanvas.shopNpc;
			}
		});
		host.wait(300);
	}

	/** Taps a cell of the shown tab and lets its details and buttons come. */
	void cell(int i) {
		host.tap(106 + i % 7 * 52, 176 + i / 7 * 52);
		host.wait(800);
	}

	void untilCoins(final long coins) throws Exception {
		host.until(coins + " coins", new Callable<Boolean>() {
			public Boolean call() {
				return GameScreen_2.player.coin == coins;
			}
		});
	}

	/** The shown dialog's text, or "". */
	static String text() {
		if (GameCanvas.currentDialog == null || GameCanvas.currentDialog.strinfo == null)
			return "";
		StringBuilder b = new StringBuilder();
		for (String s : GameCanvas.currentDialog.strinfo)
			b.append(s).append(' ');
		return b.toString();
	}

	/** How many carried items of this category have this name. */
	static int count(int cat, String name) {
		int n = 0;
		for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
			Item it = (Item) Item.VecInvetoryPlayer.elementAt(i);
			if (it.ItemCatagory == cat && name.equals(it.itemName))
				n++;
		}
		return n;
	}
}
