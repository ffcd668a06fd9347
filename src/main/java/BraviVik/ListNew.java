package BraviVik;

import Main.GameCanvas;

/**
 * Finger scrolling of a list shown in (x, y, maxW, maxH): cmx eases toward cmtoX within
 * 0..cmxLim (keys move cmtoX), and a finger put down in the box and dragged moves cmtoX.
 */
public class ListNew {
	public int cmtoX;
	public int cmx;
	public int cmxLim;
	public int maxH;
	public int maxW;
	public int x;
	public int y;
	boolean isDrag;
	int cmxDrag;

	public ListNew(int x, int y, int maxW, int maxH, int hitem, int i5, int cmxLim) {
		this.x = x;
		this.y = y;
		this.maxW = maxW;
		this.maxH = maxH;
		this.cmxLim = cmxLim;
	}

	public void moveCamera() {
		if (cmtoX > cmxLim)
			cmtoX = cmxLim;
		if (cmtoX < 0)
			cmtoX = 0;
		int d = (cmtoX - cmx) / 3;
		if (d == 0 && cmx != cmtoX)
			d = cmtoX > cmx ? 1 : -1;
		cmx += d;
	}

	/** Dragging a finger put down inside the box scrolls the list. */
	public void update_Pos_UP_DOWN() {
		if (GameCanvas.isPointerDown && GameCanvas.isPointLast(x, y, maxW, maxH)) {
			if (!isDrag) {
				isDrag = true;
				cmxDrag = cmtoX;
			}
			if (GameCanvas.isPointerMove)
				cmtoX = cmxDrag + GameCanvas.pyLast - GameCanvas.py;
		} else {
			isDrag = false;
		}
	}
}
