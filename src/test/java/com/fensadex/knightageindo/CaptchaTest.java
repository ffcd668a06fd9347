/*
 * Brings the client into the world through a Host and checks two server-driven flows: the captcha
 * monster that a kill brings, and an effect image the client lacks being fetched and stored. Each
 * test builds its own Host instead of doing so in a @Before, because the captcha test must set its
 * system property before the Host starts. stop() clears that property, shuts the Host down and
 * fails the test if the Host recorded a throwable. The captcha code is read from stubs
 * Captcha.codes, keyed by the player's name, and typed in through the HUD hotkeys.
 */
package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import CLib.mImage;

import GameObjects.MainObject;

import GameScreen.GameScreen_2;

import Main.GameCanvas;
import Main.ImageEffectAuto;

import Model.CRes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.Captcha;

/**
 * The captcha monster a kill brings (-Dstandin.captcha=1: every kill): its code's image (-51,
 * 9999), the hotkeys' digits (-28), a wrong code refused with a new one, the right one sends it
 * away. An auto effect's image the client lacks comes from the server (-49) and is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptchaTest {
	/**
	 * Set by each test. stop() relies on it, so every test must assign it before anything can
	 * fail.
	 */
	Host host;

	@After
	public void stop() {
		System.clearProperty("standin.captcha");
		host.stop();
		assertNull(host.thrown);
	}

	/** The digits on the HUD's hotkeys (1 3 5 7 9 on the slots from (438, 443), 64 px apart). */
	void press(String code) {
		// Each digit becomes a hotkey slot through its index in "13579". For "357" the taps land
		// at x 502, 566 and 630. A digit outside the five gives index -1, which taps at x 374.
		for (int i = 0; i < code.length(); i++)
			host.tap(438 + 64 * "13579".indexOf(code.charAt(i)), 443);
	}

	String dialog() {
		// Returns "" when no dialog is open, so the startsWith checks in the until conditions
		// never meet a null dialog.
		return GameCanvas.currentDialog == null ? "" : GameCanvas.currentDialog.strinfo[0];
	}

	@Test
	public void aKillBringsTheCaptchaAWrongCodeIsRefusedTheRightOneSendsItAway() throws Exception {
		// Must be set before the Host is built below, so that the crate's kill brings a captcha.
		System.setProperty("standin.captcha", "1");
		host = new Host().startToServerList();
		host.enterWorld();
		FightTest f = new FightTest();
		f.host = host;
		f.p = GameScreen_2.player;
		f.walkTo(10, 13);
		MainObject crate = f.monster(FightTest.CRATE);
		f.tap(crate);
		f.untilDead(crate);
		final short id = (short) (6000 + GameScreen_2.player.ID);
		// Waits for both the monster and its code's image, because the image is needed below as
		// the first one to compare against.
		host.until("the captcha monster and its code", () -> GameScreen_2.findObjByteCat(id, (byte) 1) != null
				&& MainObject.imgCapchar != null);
		MainObject w = GameScreen_2.findObjByteCat(id, (byte) 1);
		assertEquals(2, w.typeBoss);
		String code = Captcha.codes.get(GameScreen_2.player.name);
		mImage first = MainObject.imgCapchar;
		f.tap(w);
		host.until("its focus", () -> GameScreen_2.ObjFocus == w);
		// Changes only the first digit so the code is surely wrong. "357" becomes "157", and a
		// code starting with 1 gets a 3 instead.
		press((code.charAt(0) == '1' ? "3" : "1") + code.substring(1));
		host.until("the refusal", () -> dialog().startsWith("Wrong code"));
		// The refusal replaces the image with a new code's, but the same monster object stays in
		// the world.
		assertNotSame(first, MainObject.imgCapchar);
		assertTrue(GameScreen_2.findObjByteCat(id, (byte) 1) == w);
		host.tap(400, 224);
		// The code is read again because the refusal brought a new one.
		press(Captcha.codes.get(GameScreen_2.player.name));
		host.until("the right answer", () -> dialog().startsWith("Right."));
		assertNull(GameScreen_2.findObjByteCat(id, (byte) 1));
		assertNull(Captcha.codes.get(GameScreen_2.player.name));
	}

	@Test
	public void anEffectImageTheClientLacksComesFromTheServerAndIsKept() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		// The first call finds nothing. The until below keeps calling until the server's image has
		// arrived.
		assertNull(ImageEffectAuto.setImage(77));
		host.until("the image", () -> ImageEffectAuto.setImage(77) != null);
		mImage img = ImageEffectAuto.setImage(77);
		assertEquals(4 * mImage.getImageWidth(img.image), mImage.getImageHeight(img.image));
		assertNotNull(CRes.loadRMS("img_data_char_111_77"));
	}
}
