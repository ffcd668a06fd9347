package BraviVik;

import CLib.mGraphics;

import Main.GameCanvas;

/**
 * Finger scrolling of a list that paints between setClip and GameCanvas.resetTrans: setStyle
 * gives its rows (count, height) and the box that shows them; a finger dragged in the box moves
 * the list (cmy) within its rows, and a tap in it picks a row (selectedItem). A list that set no
 * style (none is shown) has nothing to scroll.
 */
public class Scroll {
	public int cmy, cmyLim, selectedItem = -1;
	int hItem, x, y, w, h, yDown, cmyDown;
	boolean isDown;

	public Scroll() {
	}

	public void setClip(mGraphics g, int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
		g.translate(0, -cmy);
	}

	public void setStyle(int nItem, int hItem, int x, int y, int w, int h, boolean isVertical, int nColumn) {
		this.hItem = hItem;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		cmyLim = nItem * hItem - h;
		if (cmyLim < 0)
			cmyLim = 0;
	}

	/** The list stays within its rows. */
	public void updatecm() {
		if (cmy > cmyLim)
			cmy = cmyLim;
		if (cmy < 0)
			cmy = 0;
	}

	/** This update: isDowning while a finger drags the list, isFinish when a tap in it ended. */
	public ScrollResult updateKey() {
		ScrollResult r = new ScrollResult();
		if (!GameCanvas.isPointerDown)
			isDown = false;
		if (w <= 0 || hItem <= 0 || !GameCanvas.isPoint(x, y, w, h))
			return r;
		if (GameCanvas.isPointerDown) {
			if (!isDown) {
				isDown = true;
				yDown = GameCanvas.py;
				cmyDown = cmy;
			}
			if (GameCanvas.isPointerMove) {
				r.isDowning = true;
				cmy = cmyDown + yDown - GameCanvas.py;
			}
		} else if (GameCanvas.isPointerSelect) {
			selectedItem = (GameCanvas.py - y + cmy) / hItem;
			r.isFinish = true;
		}
		return r;
	}
}
