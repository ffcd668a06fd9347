/*
 * Robolectric tests that equip and drop bag items by tapping screen coordinates, as a user would.
 * Before each test, the host enters the world, taps the bag open and polls until the inventory
 * holds six items and the sixth passes its setNameNull check. The tests then read the client's
 * static state: bag and equip collections, the player, the current dialog and the rendered frame.
 * They poll with host.until because taps take effect on the game's own loop.
 */
package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import BraviVik.MainTabNew;

import CLib.mGraphics;

import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.WeaponInfo;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.MainTemplateItem;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Wearing and dropping from the bag, played on the 800x480 screen: a new character's bag holds
 * potions, its weapon (cell 2) and armour (3), a ring (4) and another class's weapon (5); a tapped
 * equipment cell shows the buttons Use (548, 378) and Drop (722, 378) on the right.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WearTest {
	Host host;

	@Before
	public void start() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		host.tap(45, 40);
		host.until("the bag", new Callable<Boolean>() {
			public Boolean call() {
				// Six items means the bag list has arrived; checking cell 5 as well waits for its
				// last item to be filled in.
				return Item.VecInvetoryPlayer.size() == 6 && !((Item) Item.VecInvetoryPlayer.elementAt(5)).setNameNull();
			}
		});
	}

	@After
	public void stop() {
		host.stop();
	}

	void use(int cell) throws Exception {
		// Cells are 52 px apart, starting at x = 106; cell 2 is at x = 210 and cell 5 at x = 366.
		host.tap(106 + 52 * cell, 176);
		// The Use button appears only after the cell is selected, so tapping at once could miss
		// it.
		host.wait(400);
		host.tap(548, 378);
	}

	@Test
	public void aWornWeaponLeavesTheBagAndShowsInTheEquipTabAndOnTheCharacter() throws Exception {
		final MainItem weapon = (MainItem) Item.VecInvetoryPlayer.elementAt(2);
		use(2);
		host.until("the weapon worn", new Callable<Boolean>() {
			public Boolean call() {
				Item worn = (Item) Item.VecEquipPlayer.get("0");
				// Equip slot "0" must hold the same Id, and the bag must shrink from six items to
				// five.
				return worn != null && worn.Id == weapon.Id && Item.VecInvetoryPlayer.size() == 5;
			}
		});
		host.until("the look", new Callable<Boolean>() {
			public Boolean call() {
				// The drawn look follows the worn item's template part id, not its item id.
				return GameScreen_2.player.weaponType == MainTemplateItem.getItemTem((short) weapon.IdTem).idPartItem;
			}
		});
		host.tap(30, 174);
		host.wait(400);
		host.tap(130, 278);
		final MainTabNew equip = (MainTabNew) GameCanvas.AllInfo.VecTabScreen.elementAt(1);
		host.until("the worn weapon's details", new Callable<Boolean>() {
			public Boolean call() {
				return equip.mContent != null && weapon.itemName.equals(equip.name);
			}
		});
		// The assertion message is the line itself, so a failure shows what the tab displayed.
		assertTrue(equip.mContent[0], equip.mContent[0].startsWith("Damage: "));
		// the bag closed, the weapon's image is drawn beside the character on the map
		host.tap(760, 33);
		final MainObject p = GameScreen_2.player;
		host.until("the weapon drawn", new Callable<Boolean>() {
			public Boolean call() {
				WeaponInfo wi = CRes.loadImgWeaPone(p.clazz, p.weaponType, 0);
				Bitmap f = host.frame();
				int z = mGraphics.zoomLevel;
				// Scans 33 columns by 40 rows above the player's foot point, converted from world
				// to screen by subtracting the camera and multiplying by zoom. A match is any
				// pixel equal to the weapon image's top-left pixel. A null wi skips the loop, so
				// the poll tries again.
				for (int x = -16; wi != null && x <= 16; x++)
					for (int y = -40; y < 0; y++)
						if (f.getPixel((p.x - GameScreen_2.cameraMain.xCam + x) * z, (p.y - GameScreen_2.cameraMain.yCam + y) * z) == wi.img.image.getPixel(0, 0))
							return true;
				return false;
			}
		});
	}

	@Test
	public void anotherClassesWeaponIsRefused() throws Exception {
		MainItem other = (MainItem) Item.VecInvetoryPlayer.elementAt(5);
		// Precondition: cell 5 must hold another class's item, or the refusal below proves
		// nothing.
		assertTrue(other.classcharItem != GameScreen_2.player.clazz);
		use(5);
		host.until("the refusal", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentDialog != null && GameCanvas.currentDialog.strinfo[0].contains("class");
			}
		});
		assertNull(Item.VecEquipPlayer.get("0"));
		// The refused item stays in the bag, so it still holds all six.
		assertEquals(6, Item.VecInvetoryPlayer.size());
	}

	@Test
	public void droppingTheArmourRemovesItFromTheBag() throws Exception {
		final MainItem armour = (MainItem) Item.VecInvetoryPlayer.elementAt(3);
		host.tap(106 + 52 * 3, 176);
		host.wait(400);
		host.tap(722, 378);
		host.until("the question", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentDialog != null;
			}
		});
		host.tap(300, 224);
		host.until("the armour gone", new Callable<Boolean>() {
			public Boolean call() {
				return Item.VecInvetoryPlayer.size() == 5;
			}
		});
		// Looking the armour up by type 3 and its Id finds nothing once it is dropped.
		assertNull(Item.getItemInventory(3, (short) armour.Id));
	}
}
