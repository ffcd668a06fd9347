package CLib;

import BraviVik.iCommand;

public class TField {
	public int caretPos;
	public iCommand cmdClear;
	public int height;
	public int ID;
	public boolean isChangeFocus;
	public boolean isFocus;
	public static boolean isQwerty;
	public String title;
	public int width;
	public int x;
	public static int xDu;
	public int y;

	public TField() {
	}

	public TField(int i, int i1, int wtf) {
	}

	public static int getHeight() {
		return 0;
	}

	public String getText() {
		return null;
	}

	public boolean isFocused() {
		return false;
	}

	public void keyPressed(int keyCode) {
	}

	public void paint(mGraphics g) {
	}

	public void paintByList(mGraphics g) {
	}

	public iCommand setCmdClear() {
		return null;
	}

	public void setFocus(boolean flag) {
	}

	public void setIputType(int i) {
	}

	public void setMaxTextLenght(int i) {
	}

	public void setPoiter() {
	}

	public void setStringNull(String chat) {
	}

	public void setText(String str) {
	}

	public static void setVendorTypeMode(int i) {
	}

	public void update() {
	}

	public void updatepointerByList() {
	}

	public void updatePoiter() {
	}
}
