package com.fensadex.knightageindo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import GameObjects.MainMonster;
import GameObjects.MainQuest;
import GameObjects.MonsterQuest;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import Model.T;

import CLib.mVector;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Elder's kill quest (from level 2: the totem twice, a quest's monster, MonsterQuest, that
 * grows again): each break counts (1/2, then the quest is finished), handed in at the Elder it
 * gives its reward and double XP for 10 minutes (x2_Xp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KillQuestTest {
	NpcQuestTest n = new NpcQuestTest();
	FightTest f = new FightTest();
	/** The Totem of area 1 (World.MONSTERS' 8th). */
	static final int TOTEM = 1007;

	@After
	public void stop() {
		n.stop();
		assertNull(n.host.thrown);
	}

	/** The totems quest's kills, -1 while it is not in this list. */
	static int got(mVector v) {
		for (int i = 0; i < v.size(); i++)
			if (((MainQuest) v.elementAt(i)).ID == 3)
				return ((MainQuest) v.elementAt(i)).mQuestGot[0];
		return -1;
	}

	void accept(int row) {
		n.host.tap(400, 248 + 64 * row);
		n.host.wait(800);
		n.host.tap(300, 224);
	}

	@Test
	public void killsCountAndTheQuestIsHandedInForDoubleXp() throws Exception {
		n.enter();
		f.host = n.host;
		f.p = GameScreen_2.player;
		// the talk quest, handed in at the Smith: level 2, where the Elder offers the totems
		n.take(0);
		n.host.until("the talk quest to hand in", new Callable<Boolean>() {
			public Boolean call() {
				return MainQuest.vecQuestFinish.size() == 1;
			}
		});
		n.tapNpc(NpcQuestTest.SMITH);
		n.button(T.quest);
		accept(0);
		n.untilText("Quest done");
		n.host.tap(400, 224);
		n.host.until("level 2 and two quests offered", new Callable<Boolean>() {
			public Boolean call() {
				return f.p.Lv == 2 && MainQuest.vecQuestList.size() == 2;
			}
		});
		n.take(1);
		// beside the totem (15, 17), out of the fights' reach below the start
		f.walkTo(10, 13);
		f.walkTo(14, 15);
		for (int k = 0; k < 2; k++) {
			final MainMonster totem = f.monster(TOTEM);
			assertTrue(totem instanceof MonsterQuest);
			// the Strike at it, as a tap on it starts it, until it breaks
			for (int i = 0; i < 6 && totem.hp > 0 && !totem.isDie && totem.Action != 4; i++) {
				GameScreen_2.ObjFocus = totem;
				f.p.setStartSkill(0, false);
				n.host.wait(2500);
			}
			final int kills = k + 1;
			n.host.until(kills + " of 2", new Callable<Boolean>() {
				public Boolean call() {
					return got(kills == 1 ? MainQuest.vecQuestDoing_Sub : MainQuest.vecQuestFinish) == kills;
				}
			});
		}
		// to the Elder's reach by (16, 13) and (17, 10), away from the monsters (a tap near one
		// fights it), the NPCs and the bars at the screen's edges
		f.walkTo(16, 13);
		f.walkTo(17, 10);
		n.tapNpc(NpcQuestTest.ELDER);
		n.button(T.quest);
		accept(1);
		n.untilText("Quest done");
		n.host.until("double XP for 10 minutes", new Callable<Boolean>() {
			public Boolean call() {
				return Player.typeX2 == 1 && Player.timeX2 == 10;
			}
		});
	}
}
