package BraviVik;

import CLib.Main_2;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainClan;
import GameObjects.MainRMS;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.T;

import netcommand.global.GlobalService;

/**
 * The settings and functions tab of the character screen (GameCanvas.AllInfo). Typed CONFIG (7,
 * the system tab of keypad phones) it lists the settings: music and sound, low graphics and, on
 * PC, the screen size. Typed FUNCTION (11) it lists the events, the clan, getting off the mount
 * and, on touch phones, which have no system tab, the touch or keypad layout and the settings too.
 * The commands given to the constructor follow. A row runs by a tap, or by up/down and fire.
 * The static commands also serve the quick bar (Menu2).
 */
public class TabConfig extends MainTabNew {
	public static iCommand cmdEvent = new iCommand(T.mevent, new IAction() {
		public void perform() {
			GameCanvas.mevent.init();
			GameCanvas.mevent.Show(GameCanvas.currentScreen);
		}
	});
	/**
	 * Touch (walk by taps, PaintInfoGameScreen.isLevelPoint) or the keypad on screen; the server
	 * keeps the choice for the character (MainRMS.TOUCH).
	 */
	public static iCommand cmdKeypad = new iCommand(T.touch + "/" + T.keypad, new IAction() {
		public void perform() {
			PaintInfoGameScreen.isLevelPoint = !PaintInfoGameScreen.isLevelPoint;
			PaintInfoGameScreen.setPosTouch();
			MainRMS.setSaveTouch();
			GameCanvas.addInfoChar(PaintInfoGameScreen.isLevelPoint ? T.touch : T.keypad);
		}
	});
	/**
	 * The clan screen shows what the server says of the clan (Clan_Screen.setInfoClan), so its
	 * details are asked for; without a clan there is only the notice.
	 */
	public static iCommand cmdShowClan = new iCommand(T.clan, new IAction() {
		public void perform() {
			if (GameScreen_2.player.myClan == null || GameScreen_2.player.myClan.isRemove) {
				GameCanvas.start_Ok_Dialog(T.bankhongconclan);
				return;
			}
			// the wait first: a quick answer then takes its place
			GameCanvas.start_Wait_Dialog(T.danglaydulieu, new iCommand(T.close, -1));
			GlobalService.gI().ChucNang_Clan(MainClan.CLAN_DETAIL, GameScreen_2.player.myClan.IdClan);
		}
	});
	/**
	 * useMount type 0: get off.
	 */
	public static iCommand cmdXuongNgua = new iCommand(T.xuongngua, new IAction() {
		public void perform() {
			GlobalService.gI().useMount((byte) 0);
		}
	});

	static final int CMD_BACK = -1, CMD_SELECT = 0, CMD_VOLUME = 1, CMD_LOW = 2, CMD_SCREEN = 3;

	mVector mcmdMore;
	mVector vecCmd = new mVector("TabConfig vecCmd");
	iCommand cmdVolume, cmdLowGraphic, cmdChangeScreen, cmdSelect;
	int idSelect;
	int hRow;

	public TabConfig(String nameTab, mVector mcmdTest, byte typeTab) {
		this.nameTab = nameTab;
		this.typeTab = typeTab;
		mcmdMore = mcmdTest;
		hRow = GameCanvas.isTouch ? GameCanvas.hCommand : GameCanvas.hText + 4;
		xBegin = xTab + wOneItem + wOne5 * 3;
		yBegin = yTab + GameCanvas.h / 5 + wOneItem;
		cmdBack = new iCommand(T.back, CMD_BACK, this);
		cmdSelect = new iCommand(T.select, CMD_SELECT, this);
		cmdVolume = new iCommand(T.amluong, CMD_VOLUME, this);
		cmdLowGraphic = new iCommand(T.dohoathap, CMD_LOW, this);
		cmdChangeScreen = new iCommand(T.changeScrennSmall, CMD_SCREEN, this);
		init();
	}

	/**
	 * The rows again, with captions that tell the current state.
	 */
	public void init() {
		vecCmd.removeAllElements();
		if (typeTab == FUNCTION) {
			cmdEvent.caption = T.mevent;
			vecCmd.addElement(cmdEvent);
			cmdShowClan.caption = T.clan;
			vecCmd.addElement(cmdShowClan);
			if (GameScreen_2.player != null && GameScreen_2.player.typeMount != -1) {
				cmdXuongNgua.caption = T.xuongngua;
				vecCmd.addElement(cmdXuongNgua);
			}
		}
		if (typeTab == CONFIG || GameCanvas.isTouch) {
			if (GameCanvas.isTouch) {
				cmdKeypad.caption = T.touch + "/" + T.keypad + ": " + (PaintInfoGameScreen.isLevelPoint ? T.touch : T.keypad);
				vecCmd.addElement(cmdKeypad);
			}
			cmdVolume.caption = T.amluong;
			vecCmd.addElement(cmdVolume);
			cmdLowGraphic.caption = T.dohoathap + (GameCanvas.lowGraphic ? T.bat : T.tat);
			vecCmd.addElement(cmdLowGraphic);
			if (Main_2.isPC) {
				// The caption offers the other screen size, as the quick bar's does.
				if (Main_2.level == 1)
					cmdChangeScreen.caption = T.normalScreen;
				else
					cmdChangeScreen.caption = mGraphics.zoomLevel == 1 ? T.normalScreen : T.changeScrennSmall;
				vecCmd.addElement(cmdChangeScreen);
			}
		}
		for (int i = 0; mcmdMore != null && i < mcmdMore.size(); i++)
			vecCmd.addElement(mcmdMore.elementAt(i));
		idSelect = resetSelect(idSelect, vecCmd.size() - 1, false);
		if (!GameCanvas.isTouch) {
			right = cmdBack;
			center = cmdSelect;
		}
	}

	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case CMD_BACK:
			Focus = 0;
			backTab();
			break;
		case CMD_SELECT:
			((iCommand) vecCmd.elementAt(idSelect)).perform();
			break;
		case CMD_VOLUME:
			GameCanvas.start_Volume_Dialog();
			break;
		case CMD_LOW:
			GameCanvas.lowGraphic = !GameCanvas.lowGraphic;
			CRes.saveRMS("isLowDevice", new byte[] { (byte) (GameCanvas.lowGraphic ? 1 : 0) });
			break;
		case CMD_SCREEN:
			GameCanvas.start_Left_Dialog(T.changeSizeScreen, new iCommand(T.select, 13, GameCanvas.menu2));
			break;
		}
		init();
	}

	public void paint(mGraphics g) {
		g.setClip(xBegin, yBegin, wblack, hblack);
		int xp = xBegin + 4, yp = yBegin + 4;
		for (int i = 0; i < vecCmd.size(); i++) {
			iCommand cmd = (iCommand) vecCmd.elementAt(i);
			if (i == idSelect && (Focus == 1 || GameCanvas.isTouch)) {
				g.setColor(color[COLOR_YELLOW]);
				g.drawRect(xBegin + 2, yp - 2, wblack - 5, hRow - 3, false);
				g.drawRegion(AvMain.imgSelect, 0, 0, 12, 16, 4, xp - GameCanvas.gameTick % 3, yp + (hRow - 16) / 2 - 2, 0, false);
			}
			mFont.tahoma_7b_white.drawString(g, cmd.caption, xp + 18, yp + (hRow - GameCanvas.hText) / 2 - 1, 0, false);
			yp += hRow;
		}
		GameCanvas.resetTrans(g);
	}

	public void updatekey() {
		if (Focus == 1) {
			if (GameCanvas.keyMyHold[2]) {
				idSelect--;
				GameCanvas.clearKeyHold(2);
			} else if (GameCanvas.keyMyHold[8]) {
				idSelect++;
				GameCanvas.clearKeyHold(8);
			} else if (GameCanvas.keyMyHold[4]) {
				Focus = 0;
				GameCanvas.clearKeyHold(4);
			}
			idSelect = resetSelect(idSelect, vecCmd.size() - 1, true);
		}
		super.updatekey();
	}

	/**
	 * A tap on a row selects it and runs it.
	 */
	public void updatePointer() {
		if (GameCanvas.isPointSelect(xBegin, yBegin, wblack, hblack)) {
			int select = (GameCanvas.py - yBegin - 2) / hRow;
			GameCanvas.isPointerSelect = false;
			if (select >= 0 && select < vecCmd.size()) {
				idSelect = select;
				((iCommand) vecCmd.elementAt(select)).perform();
				init();
			}
		}
		super.updatePointer();
	}
}
