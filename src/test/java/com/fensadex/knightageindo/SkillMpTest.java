package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import CLib.mVector;

import GameObjects.MainMonster;
import GameObjects.Object_Effect_Skill;
import GameObjects.Player;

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
 * A skill costs the MP of its level (Heavy blow at level 1: 4 of a new character's 50): twelve
 * fires leave 2, and the next hits nothing; the character's MP comes again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkillMpTest {
	FightTest f = new FightTest();

	@Before
	public void start() throws Exception {
		f.start();
	}

	@After
	public void stop() {
		f.stop();
	}

	static mVector at(int id) {
		mVector v = new mVector("SkillMpTest");
		v.addElement(new Object_Effect_Skill((short) id, (byte) 1));
		return v;
	}

	@Test
	public void aSkillWithoutEnoughMpDoesNoDamage() throws Exception {
		GlobalService.gI().Add_Base_Skill_Point((byte) 1, (byte) 1, (short) 1);
		f.host.until("Heavy blow learned", new Callable<Boolean>() {
			public Boolean call() {
				return Player.mCurentLvSkill[1] == 1;
			}
		});
		// twelve fires at the slime far east (out of reach): 48 MP paid, nothing hit
		for (int i = 0; i < 12; i++)
			GlobalService.gI().fire_monster(at(1003), (byte) 1);
		f.walkTo(10, 13);
		final MainMonster slime = f.monster(FightTest.SLIME);
		// (another test may have hurt it)
		int hp = slime.hp;
		f.p.ListKillNow.setFireSkill(f.p, at(slime.ID), 1, (byte) -1);
		f.host.until("the stand-in's MP", new Callable<Boolean>() {
			public Boolean call() {
				return f.p.mp == 2;
			}
		});
		f.host.wait(1000);
		assertEquals(hp, slime.hp);
		assertNull(f.host.thrown);
	}
}
