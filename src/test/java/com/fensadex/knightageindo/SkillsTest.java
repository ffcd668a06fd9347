package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import BraviVik.MainDialog;
import BraviVik.MsgDialog;

import GameObjects.MainBuff;
import GameObjects.MainObject;
import GameObjects.MainRMS;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.T;

import Skill.HotKey;
import Skill.ListSkill;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Skills, hotkeys, buffs and auto, played as a user does (the README's taps): a new character has
 * the strike and 2 skill points; in the Skills tab (rows at y 218, 280, 342, 404: Strike, Heavy
 * blow, Guard, Sweep) a skill is learned (Learn at (634, 437)), put on a hotkey (Set key at
 * (720, 437), its slots from (400, 152) 64 px apart) and fired from the HUD's bar (slot 1 at
 * (438, 443), 64 px apart); the guard is a self buff; the Auto icon's menu switches auto fight,
 * auto HP/MP and the others, kept by the server for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkillsTest {
	Host host;

	@Before
	public void start() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		host.tap(400, 300);
		host.wait(500);
	}

	@After
	public void stop() {
		host.stop();
		// what a new process starts with
		Player.levelTab = 0;
		Player.isAutoHPMP = false;
		MainRMS.showAuto = "";
		assertNull(host.thrown);
	}

	/** The Skills tab, the skill of this row learned; the tab stays open. */
	void learn(final int row) throws Exception {
		if (GameCanvas.currentScreen != GameCanvas.AllInfo) {
			host.tap(45, 40);
			host.wait(1000);
			host.tap(37, 278);
			host.wait(800);
		}
		final int points = Player.diemKyNang;
		host.tap(250, 218 + 62 * row);
		host.wait(1000);
		host.tap(634, 437);
		host.until("the skill learned", new Callable<Boolean>() {
			public Boolean call() {
				return Player.diemKyNang == points - 1 && Player.mCurentLvSkill[row] == 1;
			}
		});
	}

	/** The skill selected on this hotkey slot of the page shown; the menu closed. */
	void setKey(int slot) throws Exception {
		host.wait(500);
		host.tap(720, 437);
		host.wait(800);
		host.tap(400, 152 + 64 * slot);
		host.wait(300);
		host.tap(760, 34);
		host.wait(1000);
	}

	/** The crate below the start, alive: it stands where the stand-in has it. */
	MainObject crate() throws Exception {
		FightTest f = new FightTest();
		f.host = host;
		return f.monster(FightTest.CRATE);
	}

	@Test
	public void aSkillLearnedAndPutOnAHotkeyIsFiredFromIt() throws Exception {
		learn(1);
		setKey(0);
		assertEquals(HotKey.SKILL, Player.mhotkey[0][0].type);
		assertEquals(1, Player.mhotkey[0][0].id);
		// a monster in focus, as a tap on it gives; the hotkey tapped
		final MainObject m = GameScreen_2.ObjFocus = crate();
		final int hp = m.hp;
		host.tap(438, 443);
		host.until("the skill's hit", new Callable<Boolean>() {
			public Boolean call() {
				return m.hp < hp;
			}
		});
		// its mana is paid and it waits for its delay
		assertEquals(50 - 4, GameScreen_2.player.mp);
		assertTrue(Player.timeDelaySkill[1].value > 0);
	}

	/** The buff's frames (MainBuff, FrameImage) need the effect table EffectSkill.arrInfoEff. */
	@Test
	public void theGuardOnAHotkeyBuffsThePlayer() throws Exception {
		learn(2);
		setKey(1);
		host.tap(502, 443);
		host.until("the buff", new Callable<Boolean>() {
			public Boolean call() {
				return GameScreen_2.player.vecBuff.size() > 0;
			}
		});
		MainBuff b = (MainBuff) GameScreen_2.player.vecBuff.elementAt(0);
		assertEquals(MainBuff.BUFF_KIEM_1 + GameScreen_2.player.clazz, b.typeBuff);
		host.wait(500);
		assertEquals(30, b.minfo[0].value);
	}

	@Test
	public void autoFightFiresWithoutATap() throws Exception {
		// right of the start, by the totem, the crate and the bomb: auto fire takes the nearest
		// monster within 210 px, and from below the start that was at times the Pond Spirit (4, 11),
		// which one does not fight: each fire at it asks for its info again, a dialog over the map
		FightTest f = new FightTest();
		f.host = host;
		f.p = GameScreen_2.player;
		f.walkTo(16, 13);
		host.tap(20, 465);
		host.wait(1000);
		host.tap(320, 440);
		host.wait(800);
		host.tap(400, 184);
		// each fire sent (ListSkill.sendSkill) marks its time
		final long[] fires = { ListSkill.lastTime, 0 };
		host.until("two fires", new Callable<Boolean>() {
			public Boolean call() {
				if (ListSkill.lastTime != fires[0]) {
					fires[0] = ListSkill.lastTime;
					fires[1]++;
				}
				return fires[1] >= 2;
			}
		});
	}

	@Test
	public void theHudSwitchesTheHotkeyPage() throws Exception {
		host.tap(775, 447);
		host.until("page 2", new Callable<Boolean>() {
			public Boolean call() {
				return Player.levelTab == 1;
			}
		});
	}

	@Test
	public void autoHpMpAndAHotkeyAreKeptForANewStart() throws Exception {
		learn(1);
		setKey(0);
		host.tap(20, 465);
		host.wait(1000);
		host.tap(320, 440);
		host.wait(800);
		host.tap(400, 248);
		host.wait(800);
		host.tap(142, 224);
		host.wait(500);
		assertTrue(Player.isAutoHPMP);
		host.stop();
		// a new process starts without them
		Player.mhotkey[0][0].setHotKey(0, HotKey.NULL, (byte) 0);
		Player.isAutoHPMP = false;
		MsgDialog.mHPMP = new byte[2];
		MainRMS.showAuto = "";
		host = new Host().startToServerList();
		host.tap(400, 264);
		host.wait(2000);
		host.tap(270, 330);
		host.until("auto HP/MP again", new Callable<Boolean>() {
			public Boolean call() {
				return Player.isAutoHPMP;
			}
		});
		assertEquals(30, MsgDialog.mHPMP[0]);
		assertEquals(HotKey.SKILL, Player.mhotkey[0][0].type);
		assertEquals(1, Player.mhotkey[0][0].id);
	}

	@Test
	public void learningIsRefusedBelowTheSkillsLevel() throws Exception {
		host.tap(45, 40);
		host.wait(1000);
		host.tap(37, 278);
		host.wait(800);
		host.tap(250, 404);
		host.wait(1000);
		host.tap(634, 437);
		host.wait(800);
		MainDialog d = GameCanvas.currentDialog;
		assertTrue(d.strinfo[0].startsWith(T.yeucau));
		assertEquals(0, Player.mCurentLvSkill[3]);
		assertEquals(2, Player.diemKyNang);
	}

	@Test
	public void learningIsRefusedWithoutSkillPoints() throws Exception {
		learn(1);
		learn(2);
		host.tap(250, 404);
		host.wait(1000);
		host.tap(634, 437);
		host.wait(800);
		assertTrue(GameCanvas.currentDialog.strinfo[0].startsWith(T.khongthecong.trim()));
		assertEquals(0, Player.mCurentLvSkill[3]);
	}

	@Test
	public void aSkillWithoutItsManaIsNotFired() throws Exception {
		learn(1);
		setKey(0);
		GameScreen_2.player.mp = 3;
		GameScreen_2.ObjFocus = crate();
		long last = ListSkill.lastTime;
		host.tap(438, 443);
		host.wait(1500);
		assertEquals(last, ListSkill.lastTime);
	}
}
