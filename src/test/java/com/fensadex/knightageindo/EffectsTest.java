package com.fensadex.knightageindo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import CLib.mGraphics;

import DrameTro.EffectEnd;
import DrameTro.EffectNum;
import DrameTro.EffectSkill;
import DrameTro.MainEffect;

import GameObjects.MagicBeam;
import GameObjects.MainObject;

import GameScreen.GameScreen_2;

import Model.EffectManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Effects on the map, made through the game screen's own members as the fight code makes them:
 * they join EffectManager's lists (a beam the game screen's), run with the game and leave when
 * they end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {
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

	static boolean has(CLib.mVector v, Object o) {
		for (int i = 0; i < v.size(); i++)
			if (v.elementAt(i) == o)
				return true;
		return false;
	}

	static MainEffect find(Class<?> kind) {
		for (int i = 0; i < EffectManager.hiEffects.size(); i++)
			if (kind.isInstance(EffectManager.hiEffects.elementAt(i)))
				return (MainEffect) EffectManager.hiEffects.elementAt(i);
		return null;
	}

	@Test
	public void aNumberAnEndAndASkillEffectShowAndEnd() throws Exception {
		final MainObject p = GameScreen_2.player;
		GameScreen_2.addEffectNum("-25", p.x, p.y - p.hOne, EffectNum.COLOR_FIRE, p.ID);
		GameScreen_2.addEffectEndKill(EffectEnd.END_DIE_MONSTER, p.x, p.y);
		final int x = p.x + 40, y = p.y - 20;
		GameScreen_2.addEffectKill(30, x, y, 1500, (short) -1, (byte) 0);
		final MainEffect num = find(EffectNum.class), end = find(EffectEnd.class), skill = find(EffectSkill.class);
		assertTrue(num != null && end != null && skill != null);
		// the skill effect's image (eff/g30.png, solid in the middle) is on the screen where it was put
		final int color = BitmapFactory.decodeStream(host.activity.getAssets().open("x" + mGraphics.zoomLevel + "/eff/g30.png")).getPixel(12 * mGraphics.zoomLevel, 12 * mGraphics.zoomLevel);
		host.until("the skill effect drawn", new Callable<Boolean>() {
			public Boolean call() {
				Bitmap f = host.frame();
				int z = mGraphics.zoomLevel;
				return f.getPixel((x - GameScreen_2.cameraMain.xCam) * z, (y - GameScreen_2.cameraMain.yCam) * z) == color;
			}
		});
		host.until("the effects ended", new Callable<Boolean>() {
			public Boolean call() {
				return !has(EffectManager.hiEffects, num) && !has(EffectManager.hiEffects, end) && !has(EffectManager.hiEffects, skill);
			}
		});
		assertTrue(num.f > 0 && end.f > 0 && skill.f > 0);
		// a monster's blow on the player (monsterFire: setPainthit((byte) 5, false)) reddens the
		// screen's corners, over what is there, for a few frames; its sides stay as they were
		FightTest f = new FightTest();
		f.host = host;
		f.p = GameScreen_2.player;
		f.walkTo(10, 13);
		// the Strike at the slime, as a tap on it starts it; it strikes back
		GameScreen_2.ObjFocus = f.monster(FightTest.SLIME);
		f.p.setStartSkill(0, false);
		final int[] last = new int[3];
		host.until("the blow's red corners", new Callable<Boolean>() {
			public Boolean call() {
				Bitmap b = host.frame();
				int[] now = { b.getPixel(2, 477), b.getPixel(797, 477), b.getPixel(797, 240) };
				boolean hit = underRed(now[0], last[0]) && underRed(now[1], last[1]) && !underRed(now[2], last[2]);
				System.arraycopy(now, 0, last, 0, 3);
				return hit;
			}
		});
		assertNull(host.thrown);
	}

	/** c is what the last frame had there (was) under the border's half-clear red (255, 32, 32). */
	static boolean underRed(int c, int was) {
		return Math.abs(Color.red(c) - (Color.red(was) + 255) / 2) < 4 && Math.abs(Color.green(c) - (Color.green(was) + 32) / 2) < 4;
	}

	@Test
	public void aBeamFliesToItsTargetAndShowsTheDamageThere() throws Exception {
		MainObject target = null;
		for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
			MainObject o = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
			if (o.typeObject == 1)
				target = o;
		}
		final MainObject p = GameScreen_2.player, mon = target;
		GameScreen_2.startNewMagicBeam(15, p, mon, p.x, p.y, -30, (short) 163, -1, 24);
		final MagicBeam beam = (MagicBeam) GameScreen_2.vecArrow.elementAt(GameScreen_2.vecArrow.size() - 1);
		host.until("the beam at its target", new Callable<Boolean>() {
			public Boolean call() {
				return !has(GameScreen_2.vecArrow, beam);
			}
		});
		// where the monster was when it got there (it may walk on)
		assertTrue(MainObject.getDistance(beam.x, beam.y, mon.x, mon.y - mon.hOne / 2) < 20);
		EffectNum num = (EffectNum) find(EffectNum.class);
		assertTrue(num != null && Math.abs(num.x - mon.x) < 20);
		assertNull(host.thrown);
	}
}
