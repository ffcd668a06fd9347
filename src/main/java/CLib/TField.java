package CLib;

import BraviVik.IAction;
import BraviVik.iCommand;

import Main.GameCanvas;

import com.fensadex.knightageindo.TemCanvas;
import com.fensadex.knightageindo.TemMidlet;

/**
 * Editable text field drawn on the game canvas. Keys reach it through keyPressed. On touch
 * devices a tap opens a native myEditText with the same ID; myEditText finds this field in
 * TemMidlet.allField by ID and copies its text back with setText, and clears isFocus on Done.
 */
public class TField {
	public int caretPos;
	public iCommand cmdClear;
	public int height;
	public int ID;
	public boolean isChangeFocus = true;
	public boolean isFocus;
	public static boolean isQwerty;
	public String title;
	public int width;
	public int x;
	public static int xDu = 5;
	public int y;

	/**
	 * 0 any text, 1 digits only, 2 password (painted as '*'), 3 any text. The same numbers as
	 * myEditText.setmyInputType.
	 */
	private int inputType = 0;
	private int maxTextLength = 500;
	private String text = "";
	/**
	 * Hint painted while the field is empty.
	 */
	private String strNull = "";
	private int tick;
	private myEditText edit;
	/**
	 * Key mapping mode of the phone vendor; 0 is plain key codes, the only mode used.
	 */
	private static int vendorTypeMode;

	public TField() {
		this(0, 0, 100);
	}

	public TField(int x, int y, int width) {
		this.x = x;
		this.y = y;
		this.width = width;
		height = getHeight();
		ID = TemMidlet.getID();
		setCmdClear();
	}

	public static int getHeight() {
		return 20;
	}

	public String getText() {
		return text;
	}

	public boolean isFocused() {
		return isFocus;
	}

	/**
	 * 8 (backspace) and -8 (clear key) delete the character before the caret; other printable
	 * codes are inserted at the caret. Numeric fields take digits only.
	 */
	public void keyPressed(int keyCode) {
		if (!isFocus) {
			return;
		}
		if (keyCode == 8 || keyCode == -8) {
			clear();
			return;
		}
		if (keyCode < 32 || keyCode == 127 || keyCode > 0xffff) {
			return;
		}
		if (inputType == 1 && (keyCode < 48 || keyCode > 57)) {
			return;
		}
		if (text.length() >= maxTextLength) {
			return;
		}
		int c = getCaret();
		text = text.substring(0, c) + (char) keyCode + text.substring(c);
		caretPos = c + 1;
		tick = 0;
	}

	public void paint(mGraphics g) {
		g.setColor(0xffffff);
		g.fillRect(x, y, width, height, false);
		g.setColor(isFocus ? 0xff9900 : 0x000000);
		g.drawRect(x, y, width, height, false);
		int wMax = width - 6;
		int yText = y + (height - 12) / 2;
		String s = text;
		if (inputType == 2) {
			s = "";
			for (int i = 0; i < text.length(); i++) {
				s += "*";
			}
		}
		int c = getCaret();
		int xCaret = x + 3;
		if (s.length() == 0) {
			if (strNull != null && strNull.length() > 0) {
				String hint = strNull;
				while (hint.length() > 0 && mFont.tahoma_7_gray.getWidth(hint) > wMax) {
					hint = hint.substring(0, hint.length() - 1);
				}
				mFont.tahoma_7_gray.drawString(g, hint, x + 3, yText, 0, false);
			}
		} else {
			// The part shown starts early enough that the caret stays inside the box.
			int start = 0;
			while (start < c && mFont.tahoma_7_black.getWidth(s.substring(start, c)) > wMax) {
				start++;
			}
			String show = s.substring(start);
			while (show.length() > c - start && mFont.tahoma_7_black.getWidth(show) > wMax) {
				show = show.substring(0, show.length() - 1);
			}
			mFont.tahoma_7_black.drawString(g, show, x + 3, yText, 0, false);
			xCaret = x + 3 + mFont.tahoma_7_black.getWidth(s.substring(start, c));
		}
		if (isFocus && (tick / 5) % 2 == 0) {
			g.setColor(0x000000);
			g.fillRect(xCaret, y + 3, 1, height - 6, false);
		}
	}

	/**
	 * The scrolling form has already translated the graphics by its camera.
	 */
	public void paintByList(mGraphics g) {
		paint(g);
	}

	public iCommand setCmdClear() {
		if (cmdClear == null) {
			cmdClear = new iCommand("Clear", new IAction() {
				public void perform() {
					clear();
				}
			});
		}
		return cmdClear;
	}

	public void setFocus(boolean flag) {
		isFocus = flag;
		tick = 0;
	}

	public void setIputType(int i) {
		inputType = i;
	}

	public void setMaxTextLenght(int i) {
		maxTextLength = i;
		if (text.length() > maxTextLength) {
			setText(text);
		}
	}

	/**
	 * Focuses the field and, on touch devices, opens the native text box over it.
	 */
	public void setPoiter() {
		setFocus(true);
		if (GameCanvas.isTouch) {
			openEditText();
		}
	}

	public void setStringNull(String chat) {
		strNull = chat;
	}

	public void setText(String str) {
		if (str == null) {
			str = "";
		}
		if (str.length() > maxTextLength) {
			str = str.substring(0, maxTextLength);
		}
		text = str;
		caretPos = text.length();
	}

	public static void setVendorTypeMode(int i) {
		vendorTypeMode = i;
	}

	public void update() {
		tick++;
		caretPos = getCaret();
	}

	/**
	 * The scrolling form picks the row itself, so no hit test here.
	 */
	public void updatepointerByList() {
		setPoiter();
	}

	public void updatePoiter() {
		if (GameCanvas.isPointSelect(x, y, width, height)) {
			GameCanvas.isPointerSelect = false;
			setPoiter();
		}
	}

	private int getCaret() {
		if (caretPos < 0) {
			return 0;
		}
		if (caretPos > text.length()) {
			return text.length();
		}
		return caretPos;
	}

	private void clear() {
		int c = getCaret();
		if (c > 0) {
			text = text.substring(0, c - 1) + text.substring(c);
			caretPos = c - 1;
		}
		tick = 0;
	}

	/**
	 * Views are touched only on the UI thread: the box is made or reused there, filled with this
	 * field's text and settings while it is detached, then shown by TemMidlet.update(1, ...).
	 */
	private void openEditText() {
		if (TemMidlet.instance == null) {
			return;
		}
		boolean inList = false;
		for (int i = 0; i < TemMidlet.allField.size(); i++) {
			if (TemMidlet.allField.elementAt(i) == this) {
				inList = true;
				break;
			}
		}
		if (!inList) {
			TemMidlet.allField.addElement(this);
		}
		TemMidlet.instance.runOnUiThread(new Runnable() {
			public void run() {
				showEditText();
			}
		});
	}

	private void showEditText() {
		int z = mGraphics.zoomLevel;
		if (edit == null) {
			edit = new myEditText(TemCanvas.Context, width * z, height * z);
			edit.ID = ID;
		}
		if (TemMidlet.currentEditText == edit || edit.getParent() != null) {
			return;
		}
		edit.setmyInputType(inputType);
		edit.setMaxTextInput(maxTextLength);
		edit.setText(text);
		edit.setSelection(edit.getString().length());
		edit.setHint(title != null ? title : strNull);
		edit.setWidthHeight(width * z, height * z);
		edit.setPosition(x * z, y * z);
		edit.setVisible(true);
		TemMidlet.instance.update(1, edit);
	}
}
