package Model;

import BraviVik.iCommand;
import CLib.mGraphics;
import CLib.mImage;

public class AvMain {
	public iCommand center;
	public int[] color;
	public FrameImage fraDiamond;
	public static FrameImage fraObjMiniMap;
	public static FrameImage fraPk;
	public static FrameImage fraPlayerDie;
	public static FrameImage fraPlayerNo;
	public FrameImage fraQuest;
	public static mImage img18Plus;
	public static mImage imgBackInfo;
	public static mImage imgcolorhpmp;
	public static mImage imgcolorhpmp_back;
	public static mImage imgcolorhpSmall;
	public static mImage imgcolorhpSmall_back;
	public static mImage imgDelaySkill;
	public static mImage imgEyeDie;
	public static mImage imgFocusMap;
	public mImage imgGlass;
	public static mImage[] imghitScr;
	public static mImage imgHotKey;
	public mImage imgHotKey2;
	public static mImage imghpmp;
	public static mImage imgicongt;
	public static mImage imgInfo;
	public static mImage imgLoadImg;
	public static mImage imgSelect;
	public iCommand left;
	public iCommand right;

	public AvMain() {
	}

	public void commandPointer(int index, Object obj) {
	}

	public void commandPointer(int index, int subIndex) {
	}

	public void commandTab(int index, int subIndex) {
	}

	public static void Font3dColor(mGraphics g, String strContent, int x, int y, int type, byte colorName) {
	}

	public static void Font3dColorAndColor(mGraphics g, String caption, int i2, int y, int type, byte b5, byte t) {
	}

	public static void Font3dWhite(mGraphics g, String name, int xp, int y, int i4) {
	}

	public void FontBorderColor(mGraphics g, String name, int i2, int i3, int i4, int i5) {
	}

	public void keypress(int keyCode) {
	}

	public void paint(mGraphics g) {
	}

	public void paintCmd(mGraphics g) {
	}

	public void paintCmd_OnlyText(mGraphics g) {
	}

	public static void paintDialog(mGraphics g, int x, int y, int wimgCmd, int himgCmd, int iselect) {
	}

	public static void paintDialogNew(mGraphics g, int x, int yDia, int wShowEvent, int hDia, int index) {
	}

	public void paintFormList(mGraphics g, int x, int y, int winfo, int hDia, String itemName) {
	}

	public static void paintRectNice(mGraphics g, int menuX, int menuTemY, int w, int menuH, byte b5) {
	}

	public void paintSelect(mGraphics g, int i1, int i2, int i3, int i4) {
	}

	public int resetSelect(int idSelect, int maxSize, boolean flag2) {
		return 0;
	}

	public void update() {
	}

	public void updatekey() {
	}

	public void updatePointer() {
	}
}
