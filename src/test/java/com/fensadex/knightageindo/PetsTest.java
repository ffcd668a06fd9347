package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import BraviVik.MsgDialog;

import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainObject;
import GameObjects.Object_Effect_Skill;
import GameObjects.Pet;
import GameObjects.PetFly;
import GameObjects.PetItem;
import GameObjects.PetTool;
import GameObjects.PetWalk;

import GameScreen.GameScreen_2;
import GameScreen.Info_Other_Player;

import Main.GameCanvas;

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
 * Pets, played as a user does (the README's taps): the pet keeper (19, 11) gives an egg, which
 * hatches there; a pet taken out follows its owner on the map and attacks what its owner fires
 * at; fed a potion its food rises; its info; put back it leaves the map; another player's pet
 * is seen. Then the rules: the kind makes the pet's class, a far pet returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PetsTest {
	Host host;

	@Before
	public void start() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
	}

	@After
	public void stop() {
		host.stop();
		assertNull(host.thrown);
	}

	/** The keeper's tabs, its egg's notice closed. */
	void openKeeper() throws Exception {
		if (GameCanvas.currentScreen == GameCanvas.shopNpc) {
			host.tap(760, 34);
			host.wait(1000);
		}
		// the Pet keeper (stubs Pets.KEEPER), out of a tap's reach from the start: walked up to, tapped
		host.goToNpc(30);
		host.tap(300, 414);
		host.until("the keeper's tabs", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == GameCanvas.shopNpc;
			}
		});
		host.wait(1000);
		if (GameCanvas.currentDialog != null)
			host.tap(400, 224);
	}

	/** The egg (the bag's 7th cell) hatched: n pets at the keeper. */
	void hatch(final int n) throws Exception {
		openKeeper();
		host.tap(37, 174);
		host.wait(500);
		host.tap(418, 176);
		host.wait(500);
		host.tap(548, 437);
		host.until(n + " pets", new Callable<Boolean>() {
			public Boolean call() {
				return Item.VecPetContainer.size() == n;
			}
		});
	}

	/** The pet tab's cell i, Use: the owner's pet out (or back), the tabs closed. */
	Pet use(int i) throws Exception {
		host.tap(37, 122);
		host.wait(500);
		host.tap(106 + 52 * i, 176);
		host.wait(500);
		host.tap(720, 437);
		host.wait(1000);
		host.tap(760, 34);
		host.wait(800);
		return pet();
	}

	static Pet pet() {
		return (Pet) MainObject.get_Object(GameScreen_2.player.ID, MainObject.CAT_PET);
	}

	Pet untilPet() throws Exception {
		host.until("the pet on the map", new Callable<Boolean>() {
			public Boolean call() {
				return pet() != null;
			}
		});
		return pet();
	}

	@Test
	public void anEggHatchesAtThePetKeeper() throws Exception {
		hatch(1);
		assertEquals(6, Item.VecInvetoryPlayer.size());
		assertEquals("Owl", ((PetItem) Item.VecPetContainer.elementAt(0)).itemName);
	}

	@Test
	public void aPetTakenOutFollowsItsOwner() throws Exception {
		hatch(1);
		use(0);
		final Pet pet = untilPet();
		assertTrue(pet instanceof PetFly);
		assertEquals(GameScreen_2.player, pet.owner);
		// to (12, 12), clear of the NPCs (where the start is, the HUD's chat button covers it)
		int z = CLib.mGraphics.zoomLevel, t = IxmeNia.LoadMap.wTile;
		host.tap((12 * t + t / 2 - GameScreen_2.cameraMain.xCam) * z, (12 * t + t / 2 - GameScreen_2.cameraMain.yCam) * z);
		host.until("the pet following", new Callable<Boolean>() {
			public Boolean call() {
				return pet.state == 1;
			}
		});
		host.until("the pet beside its owner", new Callable<Boolean>() {
			public Boolean call() {
				return GameScreen_2.player.Action == 0 && MainObject.getDistance(pet.x, pet.y, GameScreen_2.player.x, GameScreen_2.player.y) < 60;
			}
		});
	}

	@Test
	public void thePetAttacksWhatItsOwnerFires() throws Exception {
		hatch(1);
		use(0);
		final Pet pet = untilPet();
		// the slime far east (World.MONSTERS[3]), out of the owner's reach: the pet's hit alone
		final MainObject monster = MainObject.get_Object(1003, (byte) 1);
		final int hp = monster.hp;
		mVector v = new mVector();
		v.addElement(new Object_Effect_Skill((short) monster.ID, (byte) 1));
		GlobalService.gI().fire_monster(v, (byte) 0);
		host.until("the pet attacking", new Callable<Boolean>() {
			public Boolean call() {
				return pet.state == 2;
			}
		});
		assertEquals(monster.ID, ((Object_Effect_Skill) pet.vecObjskill.elementAt(0)).ID);
		assertEquals(8, ((Object_Effect_Skill) pet.vecObjskill.elementAt(0)).hpShow);
		host.until("the pet's damage on the monster", () -> hp - monster.hp == 8);
		host.until("the hit, then the pet waiting", new Callable<Boolean>() {
			public Boolean call() {
				return pet.state == 4 || pet.state == 0;
			}
		});
	}

	@Test
	public void aPotionFedRaisesItsFood() throws Exception {
		hatch(1);
		host.tap(37, 122);
		host.wait(500);
		host.tap(106, 176);
		host.wait(500);
		host.tap(548, 437);
		host.wait(800);
		host.tap(400, 346);
		host.wait(500);
		host.tap(106, 176);
		host.wait(500);
		host.tap(548, 437);
		host.until("the pet fed", new Callable<Boolean>() {
			public Boolean call() {
				return ((PetItem) Item.VecPetContainer.elementAt(0)).growpoint == 10;
			}
		});
		assertEquals(4, Item.getItemInventory(4, (short) 0).numPotion);
		assertEquals(250, ((PetItem) Item.VecPetContainer.elementAt(0)).experience);
	}

	@Test
	public void itsInfoShowsItsLevelFoodAndSkills() throws Exception {
		hatch(1);
		host.tap(37, 122);
		host.wait(500);
		host.tap(106, 176);
		host.wait(500);
		host.tap(548, 437);
		host.until("the pet's info", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.subDialog instanceof MsgDialog;
			}
		});
		String info = String.join("|", GameCanvas.subDialog.strinfo);
		assertTrue(info, info.contains(": 0/100|"));
		assertTrue(info, info.contains("Damage: 8-12"));
		assertEquals(4 + 4, GameCanvas.subDialog.strinfo.length);
	}

	@Test
	public void aPetPutBackLeavesTheMap() throws Exception {
		hatch(1);
		use(0);
		untilPet();
		openKeeper();
		use(0);
		host.until("the pet gone", new Callable<Boolean>() {
			public Boolean call() {
				return pet() == null;
			}
		});
		assertEquals(-1, GameScreen_2.player.pet);
		assertEquals("Owl", ((PetItem) Item.VecPetContainer.elementAt(0)).itemName);
	}

	@Test
	public void anotherPlayersPetIsSeenOnTheMapAndInItsInfo() throws Exception {
		final WorldTest.Client other = new WorldTest.Client();
		other.enter();
		other.send(23, d -> d.writeByte(30));
		// its egg (the 5th piece it got) hatches, its pet comes out
		other.send(44, d -> {
			d.writeByte(1);
			d.writeShort(5);
			d.writeByte(3);
			d.writeShort(1);
		});
		other.send(44, d -> {
			d.writeByte(0);
			d.writeShort(1);
			d.writeByte(9);
			d.writeShort(1);
		});
		host.until("the other player's pet", new Callable<Boolean>() {
			public Boolean call() {
				MainObject p = MainObject.get_Object(other.id, MainObject.CAT_PET);
				return p != null && ((Pet) p).owner.ID == other.id;
			}
		});
		GlobalService.gI().Re_Info_Other_Object(GameScreen_2.findObjByteCat((short) other.id, (byte) 0).name, (byte) 0);
		host.until("its pet in its info", new Callable<Boolean>() {
			public Boolean call() {
				return Info_Other_Player.showPet != null && "Owl (out)".equals(Info_Other_Player.showPet.itemName);
			}
		});
		other.close();
		host.until("the pet gone with its owner", new Callable<Boolean>() {
			public Boolean call() {
				return MainObject.get_Object(other.id, MainObject.CAT_PET) == null;
			}
		});
	}

	@Test
	public void eachKindIsMadeAsItMoves() throws Exception {
		hatch(1);
		hatch(2);
		hatch(3);
		assertTrue(use(1) instanceof PetWalk);
		openKeeper();
		assertTrue(use(2) instanceof PetTool);
	}

	@Test
	public void aPetFarFromItsStandingOwnerReturnsThenRoams() throws Exception {
		hatch(1);
		use(0);
		final Pet pet = untilPet();
		pet.x = GameScreen_2.player.x + 150;
		host.until("the pet returning", new Callable<Boolean>() {
			public Boolean call() {
				return pet.state == 3;
			}
		});
		host.until("the pet roaming near its owner", new Callable<Boolean>() {
			public Boolean call() {
				return pet.state == 0 && MainObject.getDistance(pet.x, pet.y, GameScreen_2.player.x, GameScreen_2.player.y) < 60;
			}
		});
	}
}
