package Main;

import CLib.mImage;

import GameObjects.MainObject;

import GameScreen.LoginScreen;
import GameScreen.PaintInfoGameScreen;

import Model.AvMain;
import Model.FrameImage;
import Model.Point;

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
		// the map, its objects and the HUD
		AvMain.fraObjMiniMap = new FrameImage(mImage.createImage("/interface/objminimap.img"), 5, 5);
		AvMain.fraPk = new FrameImage(mImage.createImage("/interface/pk.img"), 12, 12);
		AvMain.fraPlayerDie = new FrameImage(mImage.createImage("/interface/playerdie.img"), 30, 16);
		AvMain.fraPlayerNo = AvMain.fraPlayerDie;
		AvMain.imgEyeDie = mImage.createImage("/interface/eyedie.img");
		AvMain.imgBackInfo = mImage.createImage("/interface/backinfo.img");
		AvMain.imgInfo = mImage.createImage("/interface/info.img");
		AvMain.imghpmp = mImage.createImage("/interface/hpmp.img");
		AvMain.imgcolorhpmp = mImage.createImage("/interface/colorhpmp.img");
		AvMain.imgcolorhpmp_back = mImage.createImage("/interface/colorhpmp_back.img");
		AvMain.imgcolorhpSmall = mImage.createImage("/interface/colorhpsmall.img");
		AvMain.imgcolorhpSmall_back = mImage.createImage("/interface/colorhpsmall_back.img");
		AvMain.imgHotKey = mImage.createImage("/interface/hotkey.img");
		AvMain.imgDelaySkill = mImage.createImage("/interface/delayskill.img");
		AvMain.imgicongt = mImage.createImage("/interface/icongt.img");
		AvMain.imgFocusMap = mImage.createImage("/interface/focusmap.img");
		PaintInfoGameScreen.fralevelup = new FrameImage(mImage.createImage("/interface/levelup.img"), 12, 12);
		PaintInfoGameScreen.fraEvent = new FrameImage(mImage.createImage("/interface/event.img"), 16, 16);
		PaintInfoGameScreen.imgauto = mImage.createImage("/interface/auto.img");
		PaintInfoGameScreen.imgxp = PaintInfoGameScreen.imgauto;
		MainObject.shadow1 = MainObject.shadow;
		MainObject.water = mImage.createImage("/interface/water.img");
		MainObject.focus = mImage.createImage("/interface/focus.img");
		MainObject.newfocus = MainObject.focus;
		AvMain.fraQuest = new FrameImage(mImage.createImage("/interface/quest.img"), 12, 12);
		// the gems the top-up menu offers (frame 1 beside each price)
		AvMain.fraDiamond = new FrameImage(mImage.createImage("/interface/diamond.img"), 12, 12);
		Point.FraEffInMap = new FrameImage[] { new FrameImage(mImage.createImage("/map/step.img"), 4, 4),
				new FrameImage(mImage.createImage("/map/ripple.img"), 12, 6) };
	}
}
