/*
 * Draws and drives the quest tab: tab 0 lists in-progress main and sub quests, tab 1 lists
 * finished quests, and a "view map" button follows the list inside a clipped area scrolled by
 * MainScreen.cameraSub. resetTab recomputes maxSize and the scroll limit hmax from the static
 * MainQuest vectors. updatekey and updatePointer move idSelect and tabSelect, then call setPaint,
 * which asks QuestSelect for the selected in-progress quest and splits its text for
 * paintInfoQuest. commandPointer handles the command indices created here: -1 back, 0 show map, 1
 * read dialog, 2 ask to cancel, 3 send the cancel. Across these methods idSelect == maxSize stands
 * for the map button.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.CatalogyMonster;
import GameObjects.MainMonster;
import GameObjects.MainQuest;

import GameScreen.MainScreen;
import GameScreen.MapScr;
import GameScreen.PaintInfoGameScreen;
import GameScreen.SelectCharScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

import netcommand.global.GlobalService;

public class TabQuest extends MainTabNew {
	/**
	 * Static handle set to the most recently constructed instance.
	 */
	static TabQuest me;
    /**
     * Item names looked up by the ids in a quest's mIdQuest when its typeQuest is 0; while null,
     * progress lines show only the counts.
     */
    public static String[] nameItemQuest = null;
	/**
	 * Largest camera y for the list, recomputed by resetTab; 0 when everything fits.
	 */
	int hmax;
	Scroll scr;
	/**
	 * Index of the highlighted row; quest rows are 0..maxSize-1 and maxSize means the map button.
	 */
	int idSelect;
	/**
	 * Number of quests on the current tab: main plus sub on tab 0, finished quests on tab 1.
	 */
	int maxSize;
	int wMainTab;
	int xselect;
	/**
	 * Map button position as last painted, in list coordinates before the camera offset;
	 * updatePointer subtracts yCam to hit-test it.
	 */
	int xMap;
	int yMap;
	/**
	 * Row height of the list: text height, or command height on touch screens so rows are easier
	 * to tap.
	 */
	int HQuest;
	MainQuest questCurrent;
	/**
	 * 0 shows in-progress quests, 1 shows finished quests.
	 */
	int tabSelect = 0;
	/**
	 * Commands painted and hit-tested inside the detail panel; setPaint refills it and adds only
	 * cmdCancle, and only on touch.
	 */
	mVector vecListCmd;
	/**
	 * Drag-scroll state: isTran marks a drag in progress and yCambegin holds the camera y at its
	 * start.
	 */
	boolean isTran;
	int yCambegin;
	/**
	 * Horizontal offset that centres the two tab headers inside the list width.
	 */
	int xdich;
	iCommand cmdView;
	iCommand cmdRead;
	iCommand cmdBack;
	iCommand cmdCancle;

	public TabQuest(String name) {
		this.scr = new Scroll();
		this.tabSelect = 0;
		this.vecListCmd = new mVector("TabQuest vecListCmd");
		this.isTran = false;
		this.yCambegin = 0;
		this.typeTab = 4;
		me = this;
		this.nameTab = "";
		this.HQuest = GameCanvas.hText;
		if (GameCanvas.isTouch) {
			this.HQuest = GameCanvas.hCommand;
		}
		this.xBegin = xTab + wOneItem + wOne5 * 3;
		this.yBegin = yTab + GameCanvas.h / 5 + wOneItem;	
		// init calls resetTab, which needs HQuest, so HQuest must be set before this line.
		this.init();
		this.cmdView = new iCommand(T.view, 0, this);
		this.cmdRead = new iCommand(T.read, 1, this);
		this.cmdBack = new iCommand(T.back, -1, this);
		this.cmdCancle = new iCommand(T.cancel, 2, this);
		// The cancel button sits at the horizontal middle of the detail panel, 15 pixels above
		// ylongwidth + hSmall; on 320-wide screens it moves to 10 pixels above and uses the
		// fraButton2 frame.
		int yp = this.ylongwidth + hSmall;
		int xp = this.xlongwidth;
		this.cmdCancle.setPos(xp + longwidth / 2, yp - 15, null, this.cmdCancle.caption);
		if (is320) {
			this.cmdCancle.setPos(this.cmdCancle.xCmd, yp - 10, PaintInfoGameScreen.fraButton2, this.cmdCancle.caption);
		}
		if (GameCanvas.isTouch) {
			this.cmdBack.caption = T.close;
		}
	}

	@Override
	public void init() {		
		this.resetTab(true);
		// wMainTab is set by resetTab just above, so this order matters; with wblack 200 and
		// wOneItem 30, wMainTab is 90 and xdich is (200 - 180) / 2 = 10.
		this.xdich = (TabQuest.wblack - this.wMainTab * 2) / 2;
		if (!GameCanvas.isTouch) {
			this.right = this.cmdBack;
		}
		// Clears the detail panel so nothing is shown until setPaint picks a quest.
		this.name = null;
		this.mContent = null;
		this.mPlusContent = null;
		this.questCurrent = null;
		this.listContent = null;
		super.init();
	}

	@Override
	public void backTab() {
		// Returning focus to the tab headers also forgets the row choice.
		this.Focus = 0;
		this.idSelect = 0;
		super.backTab();
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case -1: {
			this.backTab();
			break;
		}
		case 0: {
			MapScr.gI().Show();
			break;
		}
		case 1: {
			final MainQuest qSelect = this.QuestSelect();
			if (qSelect != null) {
				GameCanvas.start_Quest_DialogRead(qSelect);
			}
			break;
		}
		case 2: {
			// Opens a confirmation dialog whose command index 3 comes back into this method; with
			// no quest selected it returns without reaching super.
			if (this.questCurrent != null) {
				GameCanvas.start_Left_Dialog(T.hoihuyQuest + this.questCurrent.name, new iCommand(T.cancel, 3, this));
				break;
			}
			return;
		}
		case 3: {
			if (this.questCurrent != null) {
				// Sends the quest id as a short, 0 for a main quest or 1 for a sub quest, and
				// action code 2, then rebuilds the list with the camera reset.
				GlobalService.gI().quest(((short)this.questCurrent.ID), ((byte)(this.questCurrent.isMain ? 0 : 1)), ((byte)2));
				this.resetTab(true);
				GameCanvas.end_Dialog();
				break;
			}
			return;
		}
		}
		super.commandPointer(index, subIndex);
	}

	/**
	 * Only tab 0 yields a quest: indices below the main count pick a main quest, later ones pick
	 * vecQuestDoing_Sub at idSelect minus that count, e.g. 2 main and 3 sub quests with idSelect 3
	 * give sub quest 1; the map slot or tab 1 gives null. Each call rebuilds strShowDialog on the
	 * chosen quest, adding one "name: got/total" line per target for typeQuest 0 or 1, and
	 * dropping the ": " when the name is empty, so the line reads just "3/10".
	 */
	public MainQuest QuestSelect() {
		MainQuest q = null;
		final int tam = MainQuest.vecQuestDoing_Main.size();
		if (this.tabSelect == 0 && this.idSelect >= 0 && this.idSelect < tam + MainQuest.vecQuestDoing_Sub.size()) {
			if (this.idSelect < tam) {
				q = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(this.idSelect);
				q.strShowDialog = q.strShortDetail;
				if (q.typeQuest == 0 || q.typeQuest == 1) {
					q.strShowDialog += "\n " + T.mucdohoanthanh;
					for (int i = 0; i < q.mIdQuest.length; ++i) {
						String name = "";
						if (q.typeQuest == 1) {
							// For typeQuest 1 the target id is looked up as a monster category; an
							// unknown id leaves the name empty.
							final CatalogyMonster temp = MainMonster.getCatalogyMonster(q.mIdQuest[i]);
							if (temp != null) {
								name = temp.name;
							}
						}
						else if (TabQuest.nameItemQuest != null) {
							name = TabQuest.nameItemQuest[q.mIdQuest[i]];
						}
						q.strShowDialog += "\n " + name + (name.equals("") ? "" : ": ") + q.mQuestGot[i] + "/" + q.mtotalQuest[i];
					}
				}
			}
			else {
				q = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(this.idSelect - tam);
				q.strShowDialog = q.strShortDetail;
				if (q.typeQuest == 0 || q.typeQuest == 1) {
					q.strShowDialog += "\n " + T.mucdohoanthanh;
					for (int i = 0; i < q.mIdQuest.length; ++i) {
						String name = "";
						if (q.typeQuest == 1) {
							name = "";
							if (MainMonster.getCatalogyMonster(q.mIdQuest[i]) != null) {
								final CatalogyMonster temp = MainMonster.getCatalogyMonster(q.mIdQuest[i]);
								if (temp != null) {
									name = temp.name;
								}
							}
						}
						else if (TabQuest.nameItemQuest != null) {
							name = TabQuest.nameItemQuest[q.mIdQuest[i]];
						}
						q.strShowDialog += "\n " + name + (name.equals("") ? "" : ": ") + q.mQuestGot[i] + "/" + q.mtotalQuest[i];
					}
				}
			}
		}
		return q;
	}

	/**
	 * With no side panel (longwidth 0) nothing is prepared; reading then goes through cmdRead and
	 * the dialog.
	 */
	public void setPaint() {
		if (longwidth == 0) {
			return;
		}
		this.vecListCmd.removeAllElements();
		this.questCurrent = this.QuestSelect();
		if (this.questCurrent != null) {
			this.name = this.questCurrent.name;
			// Wraps the quest text to the panel width less 8 pixels.
			this.mContent = mFont.tahoma_7_white.splitFontArray(this.questCurrent.strShowDialog, longwidth - 8);
			// Extra scroll height is the text height minus the visible area, which is hMaxContent
			// less two button heights, floored at 0: 20 lines at 12 pixels with hMaxContent 160
			// and buttons 20 give 240 - 120 = 120.
			int t = this.mContent.length * GameCanvas.hText - (TabQuest.hMaxContent - iCommand.hButtonCmd * 2);
			if (t < 0) {
				t = 0;
			}
			this.listContent = new ListNew(this.xlongwidth, this.ylongwidth, longwidth, TabQuest.hMaxContent, 0, 0, t);
			if (GameCanvas.isTouch) {
				this.vecListCmd.addElement(this.cmdCancle);
			}
			this.mPlusContent = null;
		}
		else {
			this.questCurrent = null;
			this.name = null;
			this.mContent = null;
			this.mPlusContent = null;
		}
	}

	@Override
	public void paint(final mGraphics g) {
		// Same header origin that updatePointer hit-tests, so the two must change together.
		int xp = this.xTab + TabQuest.wOneItem + TabQuest.wOne5 * 3 + this.xdich;
		int yp = this.yTab + GameCanvas.h / 5 + TabQuest.wOne5;
		int yy = 7;
		// The unselected tab is drawn as a plain header, tab 1 to the right or tab 0 to the left,
		// and xselect ends up on the selected tab's slot.
		if (this.tabSelect == 0) {
			this.paintTabBig(g, xp + this.wMainTab, yp - 1, this.wMainTab);
			mFont.tahoma_7_white.drawString(g, T.mQuest[1], xp + this.wMainTab + this.wMainTab / 2, yp + TabQuest.wOneItem / 2 - yy, 2, false);
		}
		else {
			this.paintTabBig(g, xp, yp - 1, this.wMainTab);
			mFont.tahoma_7_white.drawString(g, T.mQuest[0], xp + this.wMainTab / 2, yp + TabQuest.wOneItem / 2 - yy, 2, false);
			xp += this.wMainTab;
		}
		this.xselect = xp;
		this.paintTabFocus(g, this.xselect, yp - 1, this.wMainTab);
		mFont f = mFont.tahoma_7b_white;
		// The selected tab's label is bold only while focus is on the list.
		if (this.Focus == 0) {
			f = mFont.tahoma_7_white;
		}
		f.drawString(g, T.mQuest[this.tabSelect], this.xselect + this.wMainTab / 2, yp + TabQuest.wOneItem / 2 - yy, 2, false);
		g.setClip(this.xBegin, this.yBegin, TabQuest.wblack, TabQuest.hblack);
		// Everything after this is shifted up by the camera so the list scrolls inside the clip.
		g.translate(0, -MainScreen.cameraSub.yCam);
		int i = 0;
		yp = this.yBegin + 4;
		xp = this.xBegin + 4;
		// An empty tab shows one "no quests" line in place of rows.
		if (this.maxSize == 0) {
			this.paintRong(g, xp + TabQuest.wblack / 2 - 4, yp + TabQuest.wOne5);
			yp += this.HQuest;
		}
		else if (this.tabSelect == 1) {
			for (int j = 0; j < MainQuest.vecQuestFinish.size(); ++j) {
				if (this.Focus == 1 && this.idSelect == j) {
					g.drawRegion(AvMain.imgSelect, 0, 0, 12, 16, 4, xp - GameCanvas.gameTick % 3, yp, 0, true);
				}
				final MainQuest eQuest = (MainQuest) MainQuest.vecQuestFinish.elementAt(j);
				mFont.tahoma_7b_white.drawString(g, eQuest.name, xp + 18, yp, 0, true);
				// The highlighted finished quest expands to show its mstrHelp lines, one text
				// height each; resetTab and updatekey add the same height when sizing and
				// scrolling.
				if (this.Focus == 1 && this.idSelect == j) {
					for (int k = 0; k < eQuest.mstrHelp.length; ++k) {
						yp += GameCanvas.hText;
						mFont.tahoma_7_white.drawString(g, eQuest.mstrHelp[k], xp + 25, yp, 0, true);
					}
				}
				yp += this.HQuest;
				++i;
			}
		}
		else {
			// Group headings are drawn only for non-empty groups and do not advance i, so i
			// matches idSelect as QuestSelect counts it.
			if (MainQuest.vecQuestDoing_Main.size() > 0) {
				this.Font3dWhite(g, T.mainQuest, xp, yp, 0);
				yp += this.HQuest;
				for (int j = 0; j < MainQuest.vecQuestDoing_Main.size(); ++j) {
					if (this.Focus == 1 && this.idSelect == i) {
						g.drawRegion(SelectCharScreen.imgSelect, 0, 0, 12, 16, 4, xp - GameCanvas.gameTick % 3, yp, 0, false);
					}
					final MainQuest eQuest = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(j);
					mFont.tahoma_7b_white.drawString(g, eQuest.name, xp + 18, yp, 0, false);
					yp += this.HQuest;
					++i;
				}
			}
			if (MainQuest.vecQuestDoing_Sub.size() > 0) {
				this.Font3dWhite(g, T.subQuest, xp, yp, 0);
				yp += this.HQuest;
				for (int j = 0; j < MainQuest.vecQuestDoing_Sub.size(); ++j) {
					final MainQuest eQuest = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(j);
					if (this.Focus == 1 && this.idSelect == i) {
						g.drawRegion(SelectCharScreen.imgSelect, 0, 0, 12, 16, 4, xp - GameCanvas.gameTick % 3, yp, 0, false);
					}
					mFont.tahoma_7b_white.drawString(g, eQuest.name, xp + 18, yp, 0, false);
					yp += this.HQuest;
					++i;
				}
			}
		}
		// After the loops i equals the number of quests drawn, so the highlight below marks the
		// map button when idSelect == maxSize.
		yp += this.HQuest / 2;
		if (this.Focus == 1 && this.idSelect == i) {
			g.setColor(TabQuest.color[3]);
			g.fillRect(this.xBegin + TabQuest.wblack / 2 - 49, yp - 1, 98, 18, false);
		}
		this.xMap = this.xBegin + TabQuest.wblack / 2 - 48;
		this.yMap = yp;
		if (GameCanvas.lowGraphic) {
			MainTabNew.paintRectLowGraphic(g, this.xMap, this.yMap, 96, 16, 4);
		}
		else {
			// Four 24-pixel tiles make the 96-pixel button that updatePointer hit-tests.
			for (int j = 0; j < 4; ++j) {
				g.drawRegion(MainTabNew.imgTab[8], 0, 0, 24, 16, 0, this.xMap + j * 24, this.yMap, 0, false);
			}
		}
		mFont.tahoma_7_white.drawString(g, T.viewMap, this.xBegin + TabQuest.wblack / 2, yp + 2, 2, false);
		// The detail panel is drawn only when a side panel exists, the list has focus and setPaint
		// found a quest.
		if (TabQuest.longwidth > 0 && this.Focus == 1 && this.name != null) {
			this.paintInfoQuest(g);
			if (this.vecListCmd != null) {
				for (int j = 0; j < this.vecListCmd.size(); ++j) {
					final iCommand cmd = (iCommand) this.vecListCmd.elementAt(j);
					cmd.paint(g, cmd.xCmd, cmd.yCmd);
				}
			}
		}
		g.endClip();
	}

	public void paintInfoQuest(final mGraphics g) {
		final int begin = 4;
		// Drops the list's camera translation so the panel is drawn in screen coordinates.
		TabScreenNew.timeRepaint = 10;
		GameCanvas.resetTrans(g);
		final int xpaint = this.xlongwidth;
		int yp;
		final int ypaint = yp = this.ylongwidth;
		final int longpaint = TabQuest.longwidth;
		g.setClip(xpaint + 1, ypaint + 1, longpaint - 2, hSmall - 2);
		this.paintNameItem(g, this.xlongwidth + TabQuest.longwidth / 2, yp + TabQuest.wOneItem / 2 - 5, TabQuest.longwidth, this.name, this.colorName);
		yp += TabQuest.wOneItem - GameCanvas.hText + GameCanvas.hText / 4;
		GameCanvas.resetTrans(g);
		// The scroll area is sized for the wrapped lines plus two extra rows.
		this.scr.setStyle(this.mContent.length + 2, GameCanvas.hText + 2, this.xlongwidth, yp + TabQuest.wOneItem + 2 - GameCanvas.hText * 2, TabQuest.longwidth, GameCanvas.hText + TabQuest.hMaxContent, true, 1);
		this.scr.setClip(g, this.xlongwidth, yp + TabQuest.wOneItem + 2 - GameCanvas.hText, TabQuest.longwidth, TabQuest.hMaxContent - TabQuest.wOneItem - 2 - iCommand.hButtonCmd / 2);
		if (this.mContent != null) {
			for (int j = 0; j < this.mContent.length; ++j) {
				if (this.mContent[j] != null) {
					mFont m;
					// Inherited per-line colours apply when present, otherwise plain white; sub
					// content is drawn 5 pixels after each line's width.
					if (this.mcolor != null) {
						m = this.setTextColor(this.mcolor[j]);
					}
					else {
						m = mFont.tahoma_7_white;
					}
					m.drawString(g, this.mContent[j], this.xlongwidth + begin, yp + 2 + (j + 1) * GameCanvas.hText, 0, true);
					if (this.mSubContent != null) {
						final int t = m.getWidth(this.mContent[j]) + 5;
						m = this.setTextColor(this.mSubColor[j]);
						m.drawString(g, this.mSubContent[j], this.xlongwidth + t + begin, yp + 2 + (j + 1) * GameCanvas.hText, 0, true);
					}
				}
			}
		}
		g.endClip();
		GameCanvas.resetTrans(g);
	}

	/**
	 * Tiles the header in 32-pixel pieces: left cap, middle tiles, and a mirrored cap flush with
	 * the right edge. With width 90, 90/32 = 2 gives caps at x and x + 58 and a middle tile at x +
	 * 32; below 32 only the left cap is drawn.
	 */
	public void paintTabFocus(final mGraphics g, final int x, final int y, final int wMainTab) {
		if (GameCanvas.lowGraphic) {
			MainTabNew.paintRectLowGraphic(g, x, y, wMainTab, 32, 2);
		}
		else {
			for (int i = 0; i <= wMainTab / 32; ++i) {
				if (i == 0) {
					g.drawImage(MainTabNew.imgTab[9], x, y, 0, false);
				}
				else if (i == wMainTab / 32) {
					g.drawRegion(MainTabNew.imgTab[9], 0, 0, 32, 32, 2, x + wMainTab - 32, y, 0, false);
				}
				else {
					g.drawImage(MainTabNew.imgTab[2], x + i * 32, y, 0, false);
				}
			}
		}
	}

	/**
	 * Same tiling as paintTabFocus using the big header images, with height wOneItem - wOne5 + 1.
	 */
	public void paintTabBig(final mGraphics g, final int x, final int y, final int wMainTab) {
		if (GameCanvas.lowGraphic) {
			MainTabNew.paintRectLowGraphic(g, x, y, wMainTab, TabQuest.wOneItem - TabQuest.wOne5 + 1, 3);
		}
		else {
			for (int i = 0; i <= wMainTab / 32; ++i) {
				if (i == 0) {
					g.drawRegion(MainTabNew.imgTab[11], 0, 0, 32, TabQuest.wOneItem - TabQuest.wOne5 + 1, 0, x, y, 0, false);
				}
				else if (i == wMainTab / 32) {
					g.drawRegion(MainTabNew.imgTab[11], 0, 0, 32, TabQuest.wOneItem - TabQuest.wOne5 + 1, 2, x + wMainTab - 32, y, 0, false);
				}
				else {
					g.drawRegion(MainTabNew.imgTab[10], 0, 0, 32, TabQuest.wOneItem - TabQuest.wOne5 + 1, 0, x + i * 32, y, 0, false);
				}
			}
		}
	}

	@Override
	public void update() {
		// Scroll and camera are advanced every frame before the base update.
		final ScrollResult r = this.scr.updateKey();
		if (!r.isFinish) {
			GameCanvas.isKeyPressed(5);
		}
		this.scr.updatecm();
		MainScreen.cameraSub.UpdateCamera();
		super.update();
	}

	@Override
	public void updatekey() {
		if (this.Focus == 1) {
			final int t = this.idSelect;
			// Keys 2 and 8 step the row; key 4 leaves tab 0 for the headers or goes from tab 1
			// back to tab 0; key 6 switches tabs.
			if (GameCanvas.keyMyHold[2]) {
				--this.idSelect;
				GameCanvas.clearKeyHold(2);
			}
			else if (GameCanvas.keyMyHold[8]) {
				++this.idSelect;
				GameCanvas.clearKeyHold(8);
			}
			if (GameCanvas.keyMyHold[4]) {
				if (this.tabSelect == 0) {
					this.Focus = 0;
					this.idSelect = 0;
				}
				else {
					this.tabSelect = 0;
					this.resetTab(true);
				}
				GameCanvas.clearKeyHold(4);
			}
			else if (GameCanvas.keyMyHold[6]) {
				if (this.tabSelect == 1) {
					this.tabSelect = 0;
					this.resetTab(true);
				}
				else {
					this.tabSelect = 1;
					this.resetTab(true);
				}
				GameCanvas.clearKeyHold(6);
			}
			if (this.maxSize > 0) {
				// The inherited resetSelect keeps idSelect in a range based on maxSize; the code
				// below reads idSelect == maxSize as the map button.
				this.idSelect = this.resetSelect(this.idSelect, this.maxSize, true);
			}
			else {
				this.idSelect = 0;
			}
			this.setPaint();
			// On the finished tab the centre soft key is cleared on a quest row and becomes
			// cmdView on the map row.
			if (this.tabSelect == 1) {
				if (!GameCanvas.isTouch) {
					if (this.idSelect < this.maxSize) {
						if (this.center != null) {
							this.center = null;
						}
					}
					else if (this.center != this.cmdView) {
						this.center = this.cmdView;
						TabScreenNew.timeRepaint = 10;
					}
					if (this.left != null) {
						this.left = null;
					}
				}
				// A new row changes which quest is expanded, so hmax is recomputed without moving
				// the camera, then the camera centres the row: idSelect 3, HQuest 14, 2 help lines
				// of 12 and hblack 100 give 42 + 24 - 50 = 16.
				if (t != this.idSelect) {
					this.resetTab(false);
					if (this.idSelect == this.maxSize) {
						MainScreen.cameraSub.moveCamera(0, MainScreen.cameraSub.yLimit);
					}
					else {
						final MainQuest eQuest = (MainQuest) MainQuest.vecQuestFinish.elementAt(this.idSelect);
						MainScreen.cameraSub.moveCamera(0, this.idSelect * this.HQuest + eQuest.mstrHelp.length * GameCanvas.hText - TabQuest.hblack / 2);
					}
				}
			}
			else if (this.idSelect < this.maxSize) {
				if (!GameCanvas.isTouch) {
					if (this.center != this.cmdRead) {
						this.center = this.cmdRead;
						TabScreenNew.timeRepaint = 10;
					}
					if (t != this.idSelect) {
						// The two extra rows allow for the heading rows above the quests.
						MainScreen.cameraSub.moveCamera(0, (this.idSelect + 2) * this.HQuest - TabQuest.hblack / 2);
					}
				}
			}
			else if (this.center != this.cmdView) {
				if (!GameCanvas.isTouch) {
					this.center = this.cmdView;
					TabScreenNew.timeRepaint = 10;
					if (t != this.idSelect) {
						MainScreen.cameraSub.moveCamera(0, MainScreen.cameraSub.yLimit);
					}
					if (this.left != null) {
						this.left = null;
					}
				}
			}
		}
		super.updatekey();
	}

	/**
	 * Counts list rows and sets the scroll limit: tab 0 counts quests, one heading per non-empty
	 * group and two rows for the map button, while tab 1 counts quests, two rows and the selected
	 * quest's help lines. Example: 2 main and 1 sub quest, HQuest 14, hblack 100 give t = 7 and
	 * hmax = 98 - 100 + 5 = 3.
	 */
	public void resetTab(final boolean isResetCmy) {
		TabScreenNew.timeRepaint = 10;
		int t;
		if (this.tabSelect == 0) {
			this.maxSize = MainQuest.vecQuestDoing_Main.size() + MainQuest.vecQuestDoing_Sub.size();
			t = this.maxSize + ((MainQuest.vecQuestDoing_Main.size() > 0) ? 1 : 0) + ((MainQuest.vecQuestDoing_Sub.size() > 0) ? 1 : 0) + 2;
		}
		else {
			this.maxSize = MainQuest.vecQuestFinish.size();
			if (this.idSelect < this.maxSize) {
				final MainQuest eQuest = (MainQuest) MainQuest.vecQuestFinish.elementAt(this.idSelect);
				t = this.maxSize + 2 + eQuest.mstrHelp.length;
			}
			else {
				t = this.maxSize + 2;
			}
		}
		this.hmax = this.HQuest * t - TabQuest.hblack + 5;
		if (this.hmax < 0) {
			this.hmax = 0;
		}
		this.wMainTab = 3 * TabQuest.wOneItem;
		// true rebuilds the camera with hmax as its limit; false only changes the limit so the
		// view stays put.
		if (isResetCmy) {
			MainScreen.cameraSub.setAll(0, this.hmax, 0, 0);
		}
		else {
			MainScreen.cameraSub.yLimit = this.hmax;
		}
	}

	private void paintRong(final mGraphics g, final int xp, final int yp) {
		mFont.tahoma_7_white.drawString(g, T.khongconhiemvu, xp, yp, 2, false);
	}

	@Override
	public void updatePointer() {
		if (GameCanvas.isPointerSelect) {
			final int xp = this.xTab + TabQuest.wOneItem + TabQuest.wOne5 * 3 + this.xdich;
			final int yp = this.yTab + GameCanvas.h / 5 + TabQuest.wOne5;
			// The left header box selects tab 0 and the one to its right selects tab 1, matching
			// paint; the tap is consumed either way.
			if (GameCanvas.isPoint(xp, yp, this.wMainTab, TabQuest.wOneItem - TabQuest.wOne5 + 1)) {
				if (this.tabSelect != 0) {
					this.tabSelect = 0;
					this.resetTab(true);
				}
				GameCanvas.isPointerSelect = false;
			}
			else if (GameCanvas.isPoint(xp + this.wMainTab, yp, this.wMainTab, TabQuest.wOneItem - TabQuest.wOne5 + 1)) {
				if (this.tabSelect != 1) {
					this.tabSelect = 1;
					this.resetTab(true);
				}
				GameCanvas.isPointerSelect = false;
			}
		}
		// yMap is in list coordinates, so the camera offset is removed; the hit box starts 4
		// pixels above and is 24 tall.
		if (GameCanvas.isPointerSelect && GameCanvas.isPoint(this.xMap, this.yMap - MainScreen.cameraSub.yCam - 4, 96, 24)) {
			GameCanvas.isPointerSelect = false;
			this.cmdView.perform();
		}
		if (this.maxSize > 0) {
			if (GameCanvas.isPointSelect(this.xBegin, this.yBegin, TabQuest.wblack, TabQuest.hblack)) {
				if (this.tabSelect == 0) {
					// Row index counts from below the first heading: with HQuest 14, a tap 30
					// pixels under yp at yCam 0 gives row 2.
					final int yp = this.yBegin + 4 + this.HQuest;
					int select = (GameCanvas.py - yp + MainScreen.cameraSub.yCam) / this.HQuest;
					// With both groups shown, the sub heading takes the slot at the main count, so
					// it is ignored and later rows shift down by one.
					if (MainQuest.vecQuestDoing_Main.size() > 0 && MainQuest.vecQuestDoing_Sub.size() > 0) {
						if (select == MainQuest.vecQuestDoing_Main.size()) {
							select = -1;
						}
						else if (select > MainQuest.vecQuestDoing_Main.size()) {
							--select;
						}
					}
					if (select > -1 && select <= this.maxSize) {
						// Tapping the highlighted row again opens the read dialog only when there
						// is no side panel to show it.
						if (select == this.idSelect) {
							if (TabQuest.longwidth == 0 && this.idSelect < this.maxSize) {
								this.cmdRead.perform();
							}
						}
						else {
							this.idSelect = select;
							this.idSelect = this.resetSelect(this.idSelect, this.maxSize, false);
						}
						GameCanvas.isPointerSelect = false;
					}
					this.setPaint();
				}
				else {
					int select = (GameCanvas.py - this.yBegin + MainScreen.cameraSub.yCam) / this.HQuest;
					// Rows above the selection map directly; rows below must skip the selected
					// quest's expanded help lines, measured from ytam.
					if (select < this.idSelect) {
						this.idSelect = select;
					}
					else if (this.idSelect < this.maxSize) {
						final MainQuest eQuest = (MainQuest) MainQuest.vecQuestFinish.elementAt(this.idSelect);
						final int ytam = this.yBegin + this.idSelect * this.HQuest + eQuest.mstrHelp.length * GameCanvas.hText;
						if (ytam < GameCanvas.py + MainScreen.cameraSub.yCam) {
							select = (GameCanvas.py + MainScreen.cameraSub.yCam - ytam) / this.HQuest + this.idSelect;
							this.idSelect = select;
							this.idSelect = this.resetSelect(this.idSelect, this.maxSize, false);
							GameCanvas.isPointerSelect = false;
						}
					}
					this.setPaint();
				}
			}
			if (GameCanvas.isPointerMove) {
				// Dragging inside the list moves the camera target by the pointer's travel since
				// the drag began, kept within 0..yLimit; the drag state resets once the pointer
				// stops moving.
				if (this.hmax > 0 && GameCanvas.pxLast > this.xBegin && GameCanvas.pxLast < this.xBegin + TabQuest.wblack && GameCanvas.pyLast > this.yBegin && GameCanvas.pyLast < this.yBegin + TabQuest.hblack) {
					if (!this.isTran) {
						this.isTran = true;
						this.yCambegin = MainScreen.cameraSub.yCam;
					}
					else {
						MainScreen.cameraSub.yTo = this.yCambegin + GameCanvas.pyLast - GameCanvas.py;
						if (MainScreen.cameraSub.yTo > MainScreen.cameraSub.yLimit) {
							MainScreen.cameraSub.yTo = MainScreen.cameraSub.yLimit;
						}
						if (MainScreen.cameraSub.yTo < 0) {
							MainScreen.cameraSub.yTo = 0;
						}
						TabScreenNew.timeRepaint = 10;
					}
				}
			}
			else {
				this.isTran = false;
				this.yCambegin = 0;
			}
			if (this.vecListCmd != null && this.Focus == 1 && this.name != null) {
				for (int i = 0; i < this.vecListCmd.size(); ++i) {
					final iCommand cmd = (iCommand) this.vecListCmd.elementAt(i);
					cmd.updatePointer();
				}
			}
		}
		super.updatePointer();
	}
}
