package BraviVik;

import CLib.mGraphics;

import GameObjects.Item;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

/**
 * The equipment tab of the character menu: the character as it looks and a grid of the slots the
 * player wears (Item.VecEquipPlayer by slot, MainTemplateItem.I_*), each an item or its empty-slot
 * icon; a tapped worn item shows its details like the bag's (right panel, or a popup under the
 * grid).
 */
public class TabMySeftNew extends MainTabNew {
	public static int delta;
	/** Slots of one page of the grid. */
	public static int maxSize = 12;
	static final int numW = 6;
	/** The slot tapped, -1 for none. */
	public int idSelect = -1;

	public TabMySeftNew(String tabtrangbi) {
		typeTab = INFO;
		nameTab = tabtrangbi;
		xBegin = xTab + wOneItem + wOne5 * 3;
		yBegin = yTab + GameCanvas.h / 5 + wOneItem;
	}

	int x0() {
		return xBegin + (wblack - numW * wOneItem) / 2;
	}

	int y0() {
		return yBegin + (hblack - (maxSize + numW - 1) / numW * wOneItem) / 2;
	}

	Item getItem(int slot) {
		return slot < 0 ? null : (Item) Item.VecEquipPlayer.get("" + slot);
	}

	public void paint(mGraphics g) {
		// the grid is centred in the list area, two rows of six cells, the character above it
		int x0 = x0(), y0 = y0();
		if (GameScreen_2.player != null)
			GameScreen_2.player.paintShowPlayer(g, x0 + numW * wOneItem / 2, y0 - wOne5, 0);
		for (int slot = 0; slot < maxSize; slot++) {
			int xp = x0 + slot % numW * wOneItem;
			int yp = y0 + slot / numW * wOneItem;
			Item item = getItem(slot);
			if (item != null)
				item.paintItem(g, xp + wOneItem / 2, yp + wOneItem / 2, wOneItem, 0, 0);
			else
				g.drawRegion(imgTab[6], 0, slot * 20, 20, 20, 0, xp + wOneItem / 2, yp + wOneItem / 2, 3, false);
			g.setColor(color[COLOR_ORANGE]);
			g.drawRect(xp, yp, wOneItem, wOneItem, false);
		}
		if (idSelect >= 0) {
			g.setColor(color[3]);
			g.drawRect(x0 + idSelect % numW * wOneItem, y0 + idSelect / numW * wOneItem, wOneItem, wOneItem, false);
		}
		if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && Focus == 1 && timePaintInfo > timeRequest && getItem(idSelect) != null)
			paintPopupContent(g, false);
		super.paint(g);
	}

	/** The details rest timeRequest ticks after a tap, then show; they follow Item_More_Info. */
	public void update() {
		Item item = getItem(idSelect);
		if (item == null) {
			timePaintInfo = 0;
			return;
		}
		if (timePaintInfo < timeRequest + 2) {
			timePaintInfo++;
			if (timePaintInfo == timeRequest)
				setPaintInfo();
		}
		mContent = item.mcontent;
		mcolor = item.mColor;
		if (listContent != null)
			listContent.moveCamera();
	}

	public void setPaintInfo() {
		Item item = getItem(idSelect);
		if (item == null || item.setNameNull()) {
			timePaintInfo = 0;
			return;
		}
		name = item.itemName;
		colorName = item.colorNameItem;
		mContent = item.mcontent;
		mcolor = item.mColor;
		mSubContent = null;
		mPlusContent = item.mPlusContent;
		mPlusColor = item.mPlusColor;
		moreInfoconten = item.moreContenGem;
		listContent = null;
		wContent = item.sizeW;
		xCon = x0() + (numW * wOneItem - wContent) / 2;
		yCon = y0() + (maxSize / numW) * wOneItem + 2;
	}

	public void updatePointer() {
		int x0 = x0(), y0 = y0();
		if (GameCanvas.isPointSelect(x0, y0, numW * wOneItem, maxSize / numW * wOneItem)) {
			GameCanvas.isPointerSelect = false;
			int select = (GameCanvas.px - x0) / wOneItem + (GameCanvas.py - y0) / wOneItem * numW;
			if (select >= 0 && select < maxSize && select != idSelect) {
				idSelect = select;
				timePaintInfo = 0;
				mContent = null;
				listContent = null;
			}
		}
		super.updatePointer();
	}
}
