package CLib;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Small text font drawn with an android Paint (a stand-in for a Tahoma 7 bitmap font):
 * about 11 logical pixels, so a line fits GameCanvas.hText (14). Sizes and widths are in
 * logical pixels; the Paint works in zoomed pixels.
 */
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

	private static final int SIZE = 11;
	private Paint paint;
	private int zoom;

	private mFont(int color, boolean bold) {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xFF000000 | color);
		paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		getPaint();
	}

	/**
	 * The paint at the current zoom (the zoom is fixed before loadmFont, this only follows a
	 * later change).
	 */
	private Paint getPaint() {
		if (zoom != mGraphics.zoomLevel) {
			zoom = mGraphics.zoomLevel;
			paint.setTextSize(SIZE * zoom);
		}
		return paint;
	}

	/**
	 * y is the top of the line. align: 0 left, 1 right (x is the right edge), 2 or 3 centred
	 * on x. The flag does not change the drawing.
	 */
	public void drawString(mGraphics g, String name, int x, int textY, int align, boolean isTrue) {
		if (name == null)
			return;
		int a = 0;
		if (align == 1)
			a = 1;
		else if (align == 2 || align == 3)
			a = 2;
		g.drawString(name, x, textY, a, getPaint(), isTrue);
	}

	/**
	 * Width in logical pixels, rounded up.
	 */
	public int getWidth(String name) {
		if (name == null)
			return 0;
		return (int) Math.ceil(getPaint().measureText(name) / mGraphics.zoomLevel);
	}

	public static void loadmFont() {
		tahoma_7_black = new mFont(0x000000, false);
		tahoma_7_blue = new mFont(0x4A9CFF, false);
		tahoma_7_gray = new mFont(0xA0A0A0, false);
		tahoma_7_green = new mFont(0x3CDC3C, false);
		tahoma_7_orange = new mFont(0xFF9020, false);
		tahoma_7_red = new mFont(0xFF3C3C, false);
		tahoma_7_violet = new mFont(0xD070FF, false);
		tahoma_7_white = new mFont(0xFFFFFF, false);
		tahoma_7_yellow = new mFont(0xFFE030, false);
		tahoma_7b_black = new mFont(0x000000, true);
		tahoma_7b_blue = new mFont(0x4A9CFF, true);
		tahoma_7b_green = new mFont(0x3CDC3C, true);
		tahoma_7b_orange = new mFont(0xFF9020, true);
		tahoma_7b_red = new mFont(0xFF3C3C, true);
		tahoma_7b_violet = new mFont(0xD070FF, true);
		tahoma_7b_white = new mFont(0xFFFFFF, true);
		tahoma_7b_yellow = new mFont(0xFFE030, true);
	}

	/**
	 * Splits str at every separator; empty parts are kept ("a  b" by " " gives a, "", b).
	 */
	public static String[] split(String str, String separator) {
		mVector v = new mVector();
		if (str == null)
			str = "";
		if (separator == null || separator.length() == 0) {
			v.addElement(str);
		} else {
			int from = 0;
			int i;
			while ((i = str.indexOf(separator, from)) >= 0) {
				v.addElement(str.substring(from, i));
				from = i + separator.length();
			}
			v.addElement(str.substring(from));
		}
		String[] out = new String[v.size()];
		for (int j = 0; j < out.length; j++)
			out[j] = (String) v.elementAt(j);
		return out;
	}

	/**
	 * Word-wraps caption to lines no wider than w logical pixels. A '\n' always starts a new
	 * line; a word wider than w is cut between letters.
	 */
	public String[] splitFontArray(String caption, int w) {
		mVector v = new mVector();
		if (caption == null)
			caption = "";
		String[] paras = split(caption, "\n");
		for (int p = 0; p < paras.length; p++) {
			String[] words = split(paras[p], " ");
			String cur = "";
			for (int i = 0; i < words.length; i++) {
				String word = words[i];
				if (word.length() == 0)
					continue;
				String test = cur.length() == 0 ? word : cur + " " + word;
				if (getWidth(test) <= w) {
					cur = test;
					continue;
				}
				if (cur.length() > 0)
					v.addElement(cur);
				cur = word;
				// a word alone still too wide is cut
				while (cur.length() > 1 && getWidth(cur) > w) {
					int n = cur.length() - 1;
					while (n > 1 && getWidth(cur.substring(0, n)) > w)
						n--;
					v.addElement(cur.substring(0, n));
					cur = cur.substring(n);
				}
			}
			v.addElement(cur);
		}
		String[] out = new String[v.size()];
		for (int j = 0; j < out.length; j++)
			out[j] = (String) v.elementAt(j);
		return out;
	}
}
