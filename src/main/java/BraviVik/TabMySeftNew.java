package BraviVik;

import CLib.mGraphics;

import Main.GameCanvas;

/**
 * The equipment tab of the character menu: a grid of the slots the player wears (the equip layout
 * of MainObject.setWearingEquip), each with its empty-slot icon; the items in them are a later job.
 */
public class TabMySeftNew extends MainTabNew {
	public static int delta;
	/** Slots of one page of the grid. */
	public static int maxSize = 12;
	static final int numW = 6;

	public TabMySeftNew(String tabtrangbi) {
		typeTab = INFO;
		nameTab = tabtrangbi;
		xBegin = xTab + wOneItem + wOne5 * 3;
		yBegin = yTab + GameCanvas.h / 5 + wOneItem;
	}

	public void paint(mGraphics g) {
		// the grid is centred in the list area, two rows of six cells
		int x0 = xBegin + (wblack - numW * wOneItem) / 2;
		int y0 = yBegin + (hblack - (maxSize + numW - 1) / numW * wOneItem) / 2;
		for (int slot = 0; slot < maxSize; slot++) {
			int xp = x0 + slot % numW * wOneItem;
			int yp = y0 + slot / numW * wOneItem;
			g.drawRegion(imgTab[6], 0, slot * 20, 20, 20, 0, xp + wOneItem / 2, yp + wOneItem / 2, 3, false);
			g.setColor(color[COLOR_ORANGE]);
			g.drawRect(xp, yp, wOneItem, wOneItem, false);
		}
		super.paint(g);
	}
}
