package Model;

import BraviVik.MainTabNew;
import BraviVik.iCommand;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;

import Main.GameCanvas;

public class AvMain {
	public iCommand center;
	/**
	 * 0 dark frame, 1 light border, 2 light fill, 3 selected cell, 4 row separator.
	 */
	static int[] mColor = { 0xff4b4339, 0xffa89982, 0xffd6c7ae, 0xfff8b848, 0xff9c8c77 };
	public int[] color = mColor;
	public static FrameImage fraDiamond;
	public static FrameImage fraObjMiniMap;
	public static FrameImage fraPk;
	public static FrameImage fraPlayerDie;
	public static FrameImage fraPlayerNo;
	public static FrameImage fraQuest;
	public static mImage img18Plus;
	public static mImage imgBackInfo;
	public static mImage imgcolorhpmp;
	public static mImage imgcolorhpmp_back;
	public static mImage imgcolorhpSmall;
	public static mImage imgcolorhpSmall_back;
	public static mImage imgDelaySkill;
	public static mImage imgEyeDie;
	public static mImage imgFocusMap;
	public static mImage imgGlass;
	public static mImage[] imghitScr;
	public static mImage imgHotKey;
	public static mImage imgHotKey2;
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

	/**
	 * Text with a one pixel outline: the border font is drawn around (x, y), the text font on
	 * top. Colour indices are those of MainTabNew.setTextColorName (0 white ... 7 black).
	 */
	private static void paint3d(mGraphics g, String str, int x, int y, int align, mFont border, mFont text) {
		border.drawString(g, str, x - 1, y, align, false);
		border.drawString(g, str, x + 1, y, align, false);
		border.drawString(g, str, x, y - 1, align, false);
		border.drawString(g, str, x, y + 1, align, false);
		text.drawString(g, str, x, y, align, false);
	}

	public static void Font3dColor(mGraphics g, String strContent, int x, int y, int type, byte colorName) {
		Font3dColorAndColor(g, strContent, x, y, type, (byte) 7, colorName);
	}

	/**
	 * colorBorder is the outline colour index, colorText the text colour index.
	 */
	public static void Font3dColorAndColor(mGraphics g, String caption, int x, int y, int type, byte colorBorder, byte colorText) {
		paint3d(g, caption, x, y, type, MainTabNew.setTextColorName(colorBorder), MainTabNew.setTextColorName(colorText));
	}

	public static void Font3dWhite(mGraphics g, String name, int x, int y, int type) {
		Font3dColor(g, name, x, y, type, (byte) 0);
	}

	/**
	 * Black text outlined in the colour index colorBorder.
	 */
	public void FontBorderColor(mGraphics g, String name, int x, int y, int type, int colorBorder) {
		paint3d(g, name, x, y, type, MainTabNew.setTextColorName(colorBorder), mFont.tahoma_7b_black);
	}

	public void keypress(int keyCode) {
	}

	/**
	 * By default only the commands; screens call super.paint(g) last to draw them over their
	 * content.
	 */
	public void paint(mGraphics g) {
		paintCmd(g);
	}

	/**
	 * Soft-key place of a command without its own position: 0 left, 1 center, 2 right, on the
	 * bottom row of the screen.
	 */
	private static int xSoft(int i) {
		if (i == 0)
			return iCommand.wButtonCmd / 2 + 2;
		if (i == 1)
			return GameCanvas.hw;
		return GameCanvas.w - iCommand.wButtonCmd / 2 - 2;
	}

	private static int ySoft() {
		return GameCanvas.h - iCommand.hButtonCmd / 2 - 2;
	}

	/**
	 * Commands placed with setPos paint at their own place, the others as soft keys at the
	 * bottom.
	 */
	public void paintCmd(mGraphics g) {
		if (left != null)
			left.paint(g, left.isPosCmd() ? left.xCmd : xSoft(0), left.isPosCmd() ? left.yCmd : ySoft());
		if (center != null)
			center.paint(g, center.isPosCmd() ? center.xCmd : xSoft(1), center.isPosCmd() ? center.yCmd : ySoft());
		if (right != null)
			right.paint(g, right.isPosCmd() ? right.xCmd : xSoft(2), right.isPosCmd() ? right.yCmd : ySoft());
	}

	private static void paintCaptionOnly(mGraphics g, iCommand cmd, int i) {
		if (cmd == null)
			return;
		if (cmd.isPosCmd())
			cmd.paintCaptionImage(g, cmd.xCmd, cmd.yCmd - 6, 2);
		else if (i == 0)
			cmd.paintCaptionImage(g, 3, GameCanvas.h - GameCanvas.hText - 2, 0);
		else if (i == 1)
			cmd.paintCaptionImage(g, GameCanvas.hw, GameCanvas.h - GameCanvas.hText - 2, 2);
		else
			cmd.paintCaptionImage(g, GameCanvas.w - 3, GameCanvas.h - GameCanvas.hText - 2, 1);
	}

	public void paintCmd_OnlyText(mGraphics g) {
		paintCaptionOnly(g, left, 0);
		paintCaptionOnly(g, center, 1);
		paintCaptionOnly(g, right, 2);
	}

	private static void paintBox(mGraphics g, int x, int y, int w, int h, int fill, int border) {
		g.setColor(fill);
		g.fillRoundRect(x, y, w, h, 8, 8, false);
		g.setColor(border);
		g.drawRoundRect(x, y, w - 1, h - 1, 8, 8, false);
	}

	/**
	 * iselect 0: light frame (menus), 1: selected button, other: dark box (buttons, info).
	 */
	public static void paintDialog(mGraphics g, int x, int y, int w, int h, int iselect) {
		if (iselect == 0)
			paintBox(g, x, y, w, h, 0xffd6c7ae, 0xff4b4339);
		else if (iselect == 1)
			paintBox(g, x, y, w, h, 0xfff8b848, 0xff4b4339);
		else
			paintBox(g, x, y, w, h, 0xff4b4339, 0xffd6c7ae);
	}

	public static void paintDialogNew(mGraphics g, int x, int y, int w, int h, int index) {
		paintBox(g, x, y, w, h, 0xff4b4339, 0xffd6c7ae);
		g.setColor(0xffa89982);
		g.drawRoundRect(x + 2, y + 2, w - 5, h - 5, 6, 6, false);
	}

	/**
	 * A frame with a title bar of GameCanvas.hCommand at the top; the body starts below it.
	 */
	public void paintFormList(mGraphics g, int x, int y, int w, int h, String title) {
		paintBox(g, x, y, w, h, 0xff4b4339, 0xffd6c7ae);
		g.setColor(0xff887a67);
		g.fillRect(x + 2, y + 2, w - 4, GameCanvas.hCommand - 4, false);
		mFont.tahoma_7b_white.drawString(g, title, x + w / 2, y + GameCanvas.hCommand / 2 - 6, 2, false);
	}

	/**
	 * Inner panel; type 1 darker, 2 lighter.
	 */
	public static void paintRectNice(mGraphics g, int x, int y, int w, int h, byte type) {
		g.setColor(type == 1 ? 0xff706354 : 0xff887a67);
		g.fillRect(x, y, w, h, false);
		g.setColor(0xff4b4339);
		g.drawRect(x, y, w - 1, h - 1, false);
	}

	/**
	 * Highlight of the selected row.
	 */
	public void paintSelect(mGraphics g, int x, int y, int w, int h) {
		g.setColor(0xfff8b848);
		g.fillRoundRect(x, y, w, h, 6, 6, false);
		g.setColor(0xff4b4339);
		g.drawRoundRect(x, y, w - 1, h - 1, 6, 6, false);
	}

	/**
	 * Keeps idSelect in 0..maxSize: past either end it wraps to the other end when isWrap,
	 * otherwise it stops at the end.
	 */
	public int resetSelect(int idSelect, int maxSize, boolean isWrap) {
		if (idSelect < 0)
			idSelect = isWrap ? maxSize : 0;
		if (idSelect > maxSize)
			idSelect = isWrap ? 0 : maxSize;
		return idSelect;
	}

	public void update() {
	}

	/**
	 * Soft keys: left soft key (slot 12) runs left, fire (5) runs center, right soft key (13)
	 * runs right.
	 */
	public void updatekey() {
		iCommand cmd = null;
		if (left != null && GameCanvas.keyMyPressed[12])
			cmd = left;
		else if (center != null && GameCanvas.keyMyPressed[5])
			cmd = center;
		else if (right != null && GameCanvas.keyMyPressed[13])
			cmd = right;
		if (cmd != null) {
			GameCanvas.clearKeyPressed();
			cmd.perform();
		}
	}

	private static void updatePointerCmd(iCommand cmd, int i) {
		if (cmd == null)
			return;
		if (cmd.isPosCmd()) {
			cmd.updatePointer();
		} else if (GameCanvas.isPointSelect(xSoft(i) - iCommand.wButtonCmd / 2 - 5, ySoft() - iCommand.hButtonCmd / 2 - 5,
				iCommand.wButtonCmd + 10, iCommand.hButtonCmd + 10)) {
			GameCanvas.isPointerSelect = false;
			cmd.perform();
		}
	}

	/**
	 * Taps on the left/center/right commands, at their own place or at the soft-key place.
	 */
	public void updatePointer() {
		updatePointerCmd(left, 0);
		updatePointerCmd(center, 1);
		updatePointerCmd(right, 2);
	}
}
