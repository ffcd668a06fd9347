package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import BraviVik.MsgDialog;
import CLib.mSound;
import GameScreen.LoginScreen;
import Main.GameCanvas;

import java.util.EnumSet;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/**
 * Sound and music: the start loads every effect and track from the assets, the character list
 * plays its music, and the music setting at 0 pauses it, above 0 plays it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundTest {

	@Test
	public void everySoundLoadsAndMusicLevelZeroPausesTheMusic() throws Exception {
		Host host = new Host().startToServerList();
		assertEquals(60, mSound.soundID.length);
		for (int i = 0; i < mSound.soundID.length; i++)
			assertNotEquals("sound " + i, -1, mSound.soundID[i]);
		// prepared (playing when a track was current before, as on a resume)
		for (int i = 0; i < mSound.music.length; i++)
			assertTrue("music " + i, EnumSet.of(State.PREPARED, State.STARTED).contains(Shadows.shadowOf(mSound.music[i]).getState()));
		host.tap(400, 264);
		host.tap(440, 220);
		host.type(Host.newName("s"));
		host.tap(440, 276);
		host.type("secret");
		host.tap(220, 438);
		host.wait(1000);
		host.tap(400, 224);
		host.tap(400, 438);
		host.until("the character list", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == GameCanvas.selectChar;
			}
		});
		int track = LoginScreen.MusicRandom == 0 ? 0 : 1;
		assertTrue(mSound.music[track].isPlaying());
		MsgDialog.mvalueVolume[0] = 0;
		MsgDialog.setMusic();
		assertFalse(mSound.music[track].isPlaying());
		MsgDialog.mvalueVolume[0] = 5;
		MsgDialog.setMusic();
		assertTrue(mSound.music[track].isPlaying());
		host.stop();
	}
}
