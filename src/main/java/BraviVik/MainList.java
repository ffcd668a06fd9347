package BraviVik;

import CLib.mVector;

import Main.GameCanvas;

/**
 * A list of vecChoice commands, one row of hItem each, shown in (x, y, w, h) and scrolled by cmx
 * (0..hmax). A tap on a row, or fire on the key-selected row, picks it: value becomes the row
 * and its command runs.
 */
public class MainList {
	public int cmx;
	public int value;
	int x, y, w, h, hItem, length, hmax;
	mVector vecChoice;
	boolean isDrag;
	int cmxDrag;

	public MainList(int x, int y, int w, int h, int hItem, int length, int hmax, int idSelect, mVector vecChoice) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.hItem = hItem;
		this.length = length;
		this.hmax = hmax;
		this.value = idSelect;
		this.vecChoice = vecChoice;
	}

	public void updateMenu() {
		// A dialog above the list takes the input.
		if (GameCanvas.currentDialog != null || GameCanvas.subDialog != null || length <= 0)
			return;
		if (GameCanvas.keyMyPressed[2]) {
			value = value <= 0 ? length - 1 : value - 1;
			GameCanvas.clearKeyPressed(2);
			showValue();
		} else if (GameCanvas.keyMyPressed[8]) {
			value = value >= length - 1 ? 0 : value + 1;
			GameCanvas.clearKeyPressed(8);
			showValue();
		} else if (GameCanvas.keyMyPressed[5] && value >= 0 && value < length) {
			GameCanvas.clearKeyPressed();
			perform(value);
			return;
		}
		// Dragging inside the list scrolls it.
		if (GameCanvas.isPointerDown && GameCanvas.isPointLast(x, y, w, h)) {
			if (!isDrag) {
				isDrag = true;
				cmxDrag = cmx;
			}
			if (GameCanvas.isPointerMove) {
				cmx = cmxDrag + GameCanvas.pyLast - GameCanvas.py;
				setLimit();
			}
		} else {
			isDrag = false;
		}
		if (GameCanvas.isPointSelect(x, y, w, h)) {
			GameCanvas.isPointerSelect = false;
			int i = (GameCanvas.py - y + cmx) / hItem;
			if (i >= 0 && i < length) {
				value = i;
				perform(i);
			}
		}
	}

	void perform(int i) {
		if (vecChoice != null && i < vecChoice.size())
			((iCommand) vecChoice.elementAt(i)).perform();
	}

	void showValue() {
		if (value * hItem < cmx)
			cmx = value * hItem;
		if ((value + 1) * hItem > cmx + h)
			cmx = (value + 1) * hItem - h;
		setLimit();
	}

	void setLimit() {
		if (cmx > hmax)
			cmx = hmax;
		if (cmx < 0)
			cmx = 0;
	}
}
