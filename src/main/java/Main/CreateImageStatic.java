package Main;

import CLib.mImage;

import GameObjects.MainObject;

import GameScreen.LoginScreen;
import GameScreen.PaintInfoGameScreen;

import Model.AvMain;

/**
 * Loads the images that stay in memory for the whole run, once, from the GameCanvas constructor.
 */
public class CreateImageStatic {

	public static void LoadImage() {
		LoginScreen.logo = mImage.createImage("/interface/logo.img");
		AvMain.img18Plus = mImage.createImage("/interface/18plus.img");
		AvMain.imgSelect = mImage.createImage("/interface/select.img");
		AvMain.imgLoadImg = mImage.createImage("/interface/loadimg.img");
		MainObject.shadow = mImage.createImage("/interface/shadow.img");
		PaintInfoGameScreen.loadPaintInfo();
	}
}
