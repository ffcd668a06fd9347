package CLib;

public class mFont {
	public static mFont tahoma_7_black;
	public static mFont tahoma_7_blue;
	public static mFont tahoma_7_gray;
	public static mFont tahoma_7_green;
	public static mFont tahoma_7_orange;
	public static mFont tahoma_7_red;
	public static mFont tahoma_7_violet;
	public static mFont tahoma_7_white;
	public static mFont tahoma_7_yellow;
	public static mFont tahoma_7b_black;
	public static mFont tahoma_7b_blue;
	public static mFont tahoma_7b_green;
	public static mFont tahoma_7b_orange;
	public static mFont tahoma_7b_red;
	public static mFont tahoma_7b_violet;
	public static mFont tahoma_7b_white;
	public static mFont tahoma_7b_yellow;

	public void drawString(mGraphics g, String name, int x, int textY, int align, boolean flag5) {
	}

	public int getWidth(String name) {
		return 0;
	}

	public static void loadmFont() {
	}

	public static String[] split(String nameCur, String str1) {
		return null;
	}

	public String[] splitFontArray(String caption, int w) {
		return null;
	}
}
