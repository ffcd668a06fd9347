/*
 * Fills the static image fields of the screen, object, tab, popup and HUD classes from resource
 * paths, one sequential pass with no return value. Some fields are not loaded from a file but
 * share the object of one loaded earlier, and some PaintInfoGameScreen sizes are measured from
 * images just loaded. Those statements depend on order: each one must come after the load it
 * reads.
 */
package Main;

import BraviVik.MainTabNew;

import CLib.mImage;

import BraviVik.PopupChat;

import GameObjects.MainItem;
import GameObjects.MainObject;

import GameScreen.LoginScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.WorldMapScreen;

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
		AvMain.fraPlayerNo = new FrameImage(mImage.createImage("/interface/playerno.img"), 16, 16);
		AvMain.imgEyeDie = mImage.createImage("/interface/eyedie.img");
		AvMain.imgBackInfo = mImage.createImage("/interface/backinfo.img");
		AvMain.imgInfo = mImage.createImage("/interface/info.img");
		AvMain.imghpmp = mImage.createImage("/interface/hpmp.img");
		AvMain.imgcolorhpmp = mImage.createImage("/interface/colorhpmp.img");
		AvMain.imgcolorhpmp_back = mImage.createImage("/interface/colorhpmp_back.img");
		// the duel's bars are cut from these strips (PaintInfoGameScreen.paintInfoThachDau)
		PaintInfoGameScreen.WBlackclolor = mImage.getImageWidth(AvMain.imgcolorhpmp_back.image);
		// Both duel bar widths are measured from the strips loaded a few lines above, so those
		// loads have to stay ahead of these two lines.
		PaintInfoGameScreen.WRedclor = mImage.getImageWidth(AvMain.imgcolorhpmp.image);
		AvMain.imgcolorhpSmall = mImage.createImage("/interface/colorhpsmall.img");
		AvMain.imgcolorhpSmall_back = mImage.createImage("/interface/colorhpsmall_back.img");
		AvMain.imgHotKey = mImage.createImage("/interface/hotkey.img");
		AvMain.imgDelaySkill = mImage.createImage("/interface/delayskill.img");
		AvMain.imgicongt = mImage.createImage("/interface/icongt.img");
		AvMain.imgFocusMap = mImage.createImage("/interface/focusmap.img");
		PaintInfoGameScreen.fralevelup = new FrameImage(mImage.createImage("/interface/levelup.img"), 12, 12);
		PaintInfoGameScreen.fraEvent = new FrameImage(mImage.createImage("/interface/event.img"), 16, 16);
		PaintInfoGameScreen.imgauto = mImage.createImage("/interface/auto.img");
		// imgxp gets no file of its own; it points to the same image object as imgauto.
		PaintInfoGameScreen.imgxp = PaintInfoGameScreen.imgauto;
		// shadow1 and shadow are one object, so this line must follow the shadow load near the
		// start of LoadImage.
		MainObject.shadow1 = MainObject.shadow;
		MainObject.water = mImage.createImage("/interface/water.img");
		MainObject.focus = mImage.createImage("/interface/focus.img");
		// newfocus is the same object as focus, assigned on the line above.
		MainObject.newfocus = MainObject.focus;
		AvMain.fraQuest = new FrameImage(mImage.createImage("/interface/quest.img"), 12, 12);
		// the tab screens: 0 background, 1 frame, 2 list, 3 tab icons, 4 money, 5 marker, 6 empty
		// equipment slots, 7 arrows, 8 view-map button, 9-11 quest headers, 12 right panel
		for (int i = 0; i <= 12; i++)
			MainTabNew.imgTab[i] = mImage.createImage("/interface/tab" + i + ".img");
		// the gems the top-up menu offers (frame 1 beside each price)
		AvMain.fraDiamond = new FrameImage(mImage.createImage("/interface/diamond.img"), 12, 12);
		// The array is built here with two entries: index 0 is the step mark and index 1 is the
		// water ripple.
		Point.FraEffInMap = new FrameImage[] { new FrameImage(mImage.createImage("/map/step.img"), 4, 4),
				new FrameImage(mImage.createImage("/map/ripple.img"), 12, 6) };
		// popups, the hit border, tabs, arena, help, world map and dropped items
		PopupChat.mPopup[0] = mImage.createImage("/interface/popup_0.img");
		// Only slots 0 and 1 of mPopup are set here, so the PopupChat array must already exist
		// with at least two slots.
		PopupChat.mPopup[1] = mImage.createImage("/interface/popup_1.img");
		// The array is made here with three entries. The loop also stores each image's width and
		// height at the same index in imgHitWidth and imgHitHeight, so those arrays need at least
		// three slots too.
		AvMain.imghitScr = new mImage[3];
		for (int i = 0; i < AvMain.imghitScr.length; i++) {
			AvMain.imghitScr[i] = mImage.createImage("/interface/hitscr_" + i + ".img");
			PaintInfoGameScreen.imgHitWidth[i] = mImage.getImageWidth(AvMain.imghitScr[i].image);
			PaintInfoGameScreen.imgHitHeight[i] = mImage.getImageHeight(AvMain.imghitScr[i].image);
		}
		AvMain.imgGlass = mImage.createImage("/interface/glass.img");
		AvMain.imgHotKey2 = mImage.createImage("/interface/hotkey2.img");
		PaintInfoGameScreen.imgArenaIcon = new FrameImage(mImage.createImage("/interface/arenaicon.img"), 14, 14);
		PaintInfoGameScreen.fraFocusIngame = new FrameImage(mImage.createImage("/interface/focusingame.img"), 16, 8);
		// The marker for the player's own position on the world map.
		WorldMapScreen.fraMyPos = new FrameImage(mImage.createImage("/interface/mypos.img"), 7, 7);
		MainItem.fraeffitemdrop = new FrameImage(mImage.createImage("/interface/effitemdrop.img"), 16, 16);
	}
}
