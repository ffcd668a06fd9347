package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import BraviVik.MainTabNew;

import CLib.mGraphics;

import GameObjects.Item;
import GameObjects.MainItem;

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
 * The bag, played as a user does: the character menu opens on it, it shows what a new character
 * carries (HP and MP potions with their counts, the weapon and the armour of its class) with their
 * icons, and a tap on the weapon shows its details: its template's name and the attributes the
 * client asks for (Item_More_Info).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemsTest {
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
	public void theBagShowsIconsAndCountsAndATapShowsAnItemsDetails() throws Exception {
		host.enterWorld();
		int z = mGraphics.zoomLevel;
		host.tap(22 * z, 20 * z);
		final MainTabNew bag = (MainTabNew) GameCanvas.AllInfo.VecTabScreen.elementAt(0);
		host.until("the bag", new Callable<Boolean>() {
			public Boolean call() {
				return Item.VecInvetoryPlayer.size() == 6 && !((Item) Item.VecInvetoryPlayer.elementAt(2)).setNameNull();
			}
		});
		assertEquals(5, Item.getItemInventory(4, (short) 0).numPotion);
		assertEquals(3, Item.getItemInventory(4, (short) 1).numPotion);
		MainItem weapon = (MainItem) Item.VecInvetoryPlayer.elementAt(2);
		assertEquals(GameScreen.GameScreen_2.player.clazz, weapon.classcharItem);
		// the first cell shows the HP potion's icon (red)
		int w = MainTabNew.wOneItem;
		int x = bag.xTab + w + MainTabNew.wOne5 * 3, y = bag.yTab + GameCanvas.h / 5 + w + 1;
		assertEquals(0xffe03030, host.frame().getPixel((x + w / 2 - 3) * z, (y + w / 2) * z));
		host.tap((x + 2 * w + w / 2) * z, (y + w / 2) * z);
		host.until("the weapon's details", new Callable<Boolean>() {
			public Boolean call() {
				return bag.mContent != null;
			}
		});
		assertEquals(weapon.itemName, bag.name);
		assertNotNull(weapon.itemName);
		assertTrue(bag.mContent[0], bag.mContent[0].startsWith("Damage: "));
		host.tap((GameCanvas.w - 20) * z, 17 * z);
		host.wait(200);
		assertNull(host.thrown);
	}
}
