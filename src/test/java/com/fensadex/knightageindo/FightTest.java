package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import CLib.mGraphics;

import GameObjects.Item;
import GameObjects.MainMonster;
import GameObjects.MainObject;
import GameObjects.MonsterBox;
import GameObjects.MonsterFly;
import GameObjects.MonsterWalk;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import IxmeNia.LoadMap;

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
 * Fights, played as a user does: a tapped monster (the stand-in's slime walks, its bat flies, its
 * crate is a box) takes 24 a hit from a new character and strikes back; at 0 HP it dies, gives XP,
 * drops its thing and comes back after 10 s; a drop tapped goes to the bag, a far one is refused;
 * 30 XP (the bat's) make level 2 with 5 stat points and a skill point more; the boar kills a player who comes
 * near, who revives in place with half its HP or in the village with all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FightTest {
	/** The ids of the stand-in's monsters by the start in area 1. */
	static final int SLIME = 1000, BOAR = 1001, BAT = 1004, CRATE = 1005, T = LoadMap.wTile;
	Host host;
	Player p;

	@Before
	public void start() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		p = GameScreen_2.player;
	}

	@After
	public void stop() {
		host.stop();
		assertNull(host.thrown);
	}

	/** The monster with this id, once it lives (another test may have killed it). */
	MainMonster monster(final int id) throws Exception {
		final MainMonster[] m = new MainMonster[1];
		host.until("the live monster " + id, new Callable<Boolean>() {
			public Boolean call() {
				m[0] = (MainMonster) GameScreen_2.findObjByteCat((short) id, (byte) 1);
				return m[0] != null && m[0].hp > 0 && !m[0].isDie && m[0].Action != 4;
			}
		});
		return m[0];
	}

	void tap(MainObject o) {
		int z = mGraphics.zoomLevel;
		host.tap((o.x - GameScreen_2.cameraMain.xCam) * z, (o.y - GameScreen_2.cameraMain.yCam - o.hOne / 4) * z);
	}

	void walkTo(final int tx, final int ty) throws Exception {
		int z = mGraphics.zoomLevel;
		host.tap((tx * T + T / 2 - GameScreen_2.cameraMain.xCam) * z, (ty * T + T / 2 - GameScreen_2.cameraMain.yCam) * z);
		host.until("the player at " + tx + "," + ty, new Callable<Boolean>() {
			public Boolean call() {
				return p.x / T == tx && p.y / T == ty && p.posTransRoad == null;
			}
		});
		host.wait(500);
	}

	void untilDead(final MainObject m) throws Exception {
		host.until("its death", new Callable<Boolean>() {
			public Boolean call() {
				return m.hp == 0 && m.Action == 4;
			}
		});
	}

	MainObject drop(final String name) throws Exception {
		final MainObject[] d = new MainObject[1];
		host.until("the drop " + name, new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
					MainObject o = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
					if ((o.typeObject == 3 || o.typeObject == 4) && o.name.equals(name) && o.time == -1)
						d[0] = o;
				}
				return d[0] != null;
			}
		});
		return d[0];
	}

	@Test
	public void aTappedMonsterLosesHpAndStrikesBack() throws Exception {
		walkTo(10, 13);
		final MainMonster slime = monster(SLIME);
		assertTrue(slime instanceof MonsterWalk);
		assertTrue(monster(BAT) instanceof MonsterFly);
		assertTrue(monster(CRATE) instanceof MonsterBox);
		// the bat flies over the slime at times: a tap there may take the bat, the nearest
		host.until("the slime clear of the others", new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
					MainObject o = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
					if (o.typeObject == 1 && o != slime
							&& MainObject.getDistance(o.x, o.y - o.hOne / 4, slime.x, slime.y - slime.hOne / 4) < 30)
						return false;
				}
				return true;
			}
		});
		final int hp = slime.hp;
		tap(slime);
		host.until("the slime hurt", new Callable<Boolean>() {
			public Boolean call() {
				return slime.hp < hp;
			}
		});
		assertEquals(0, (hp - slime.hp) % 24);
		host.until("the slime's blow", new Callable<Boolean>() {
			public Boolean call() {
				return p.hp < 60;
			}
		});
		assertEquals(0, (60 - p.hp) % 6);
	}

	@Test
	public void aKilledMonsterGivesXpDropsAndComesBack() throws Exception {
		walkTo(10, 13);
		final MainMonster slime = monster(SLIME);
		tap(slime);
		untilDead(slime);
		host.until("the XP", new Callable<Boolean>() {
			public Boolean call() {
				return p.phantramLv == 666;
			}
		});
		MainObject potion = drop("HP Potion");
		// no NPC (their ids are bytes) is looked up as the drop
		for (int id = 0; id < 128; id++)
			assertTrue(MainObject.get_Object(id, MainObject.TEM_NPC) != potion);
		host.until("the slime back", new Callable<Boolean>() {
			public Boolean call() {
				return slime.hp == slime.maxHp && !slime.isDie && slime.Action != 4;
			}
		});
	}

	@Test
	public void aDropTappedGoesToTheBagAndAFarOneIsRefused() throws Exception {
		walkTo(10, 13);
		MainMonster crate = monster(CRATE);
		tap(crate);
		untilDead(crate);
		final MainObject ring = drop("Copper Ring");
		walkTo(18, 13);
		GlobalService.gI().Get_Item_Map((short) ring.ID, ring.typeObject);
		host.until("the refusal", new Callable<Boolean>() {
			public Boolean call() {
				String no = "That is too far away to pick up.";
				for (int i = 0; i < GameScreen_2.VecInfoChar.size(); i++)
					if (no.equals(GameScreen_2.VecInfoChar.elementAt(i)))
						return true;
				return no.equals(GameScreen_2.infoGame.strInfoCharCline);
			}
		});
		walkTo(10, 13);
		// a tap takes the ring if it is the focus, else selects it: on a slow run the crate, back
		// (Fight.RESPAWN), may have the focus by then, and the second tap takes it
		for (int i = 0; i < 3 && Item.VecInvetoryPlayer.size() < 7; i++) {
			tap(ring);
			host.wait(1500);
		}
		host.until("the ring in the bag", new Callable<Boolean>() {
			public Boolean call() {
				return Item.VecInvetoryPlayer.size() == 7 && GameScreen_2.findObjByteCat((short) ring.ID, ring.typeObject) == null;
			}
		});
	}

	@Test
	public void thirtyXpMakeTheNextLevelWithItsPoints() throws Exception {
		walkTo(10, 13);
		MainMonster bat = monster(BAT);
		// it flies about: the Strike is started at it again, as a tap on it does, until it falls
		for (int i = 0; i < 6 && bat.hp > 0 && !bat.isDie && bat.Action != 4; i++) {
			GameScreen_2.ObjFocus = bat;
			p.setStartSkill(0, false);
			host.wait(2500);
		}
		host.until("level 2", new Callable<Boolean>() {
			public Boolean call() {
				return p.Lv == 2;
			}
		});
		host.until("its points and XP", new Callable<Boolean>() {
			public Boolean call() {
				return Player.diemTiemNang == 10 && Player.diemKyNang == 3 && p.phantramLv == 0;
			}
		});
		assertEquals(p.maxHp, p.hp);
	}

	/** Walks next to the boar and lets it kill the player: the death menu shows revive and village. */
	void dieByTheBoar() throws Exception {
		monster(BOAR);
		int z = mGraphics.zoomLevel;
		host.tap((4 * T + T / 2 - GameScreen_2.cameraMain.xCam) * z, (12 * T + T / 2 - GameScreen_2.cameraMain.yCam) * z);
		host.until("the death", new Callable<Boolean>() {
			public Boolean call() {
				return p.hp == 0 && p.Action == 4 && GameScreen_2.gI().left == Player.cmdRevice;
			}
		});
		assertEquals(Player.cmdVeLang, GameScreen_2.gI().right);
	}

	@Test
	public void aDeadPlayerRevivesInPlaceWithHalfItsHp() throws Exception {
		dieByTheBoar();
		int x = p.x, y = p.y;
		int z = mGraphics.zoomLevel;
		host.tap(Player.cmdRevice.xCmd * z, Player.cmdRevice.yCmd * z);
		host.until("the revival", new Callable<Boolean>() {
			public Boolean call() {
				return p.Action != 4 && p.hp > 0 && GameCanvas.currentDialog == null;
			}
		});
		// the boar, still there, may have struck again (12 a blow)
		assertTrue(p.hp <= p.maxHp / 2 && (p.maxHp / 2 - p.hp) % 12 == 0);
		assertEquals(x, p.x);
		assertEquals(y, p.y);
	}

	@Test
	public void aDeadPlayerGoesToTheVillageWithAllItsHp() throws Exception {
		dieByTheBoar();
		int z = mGraphics.zoomLevel;
		host.tap(Player.cmdVeLang.xCmd * z, Player.cmdVeLang.yCmd * z);
		host.wait(500);
		host.tap(300, 224);
		host.until("the village", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == GameCanvas.game && p.Action != 4 && p.hp == p.maxHp && p.y / T == 10;
			}
		});
	}
}
