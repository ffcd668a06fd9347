/*
 * Runs a two-player trade window drawn over the previous screen. The left panel shows the player's
 * offered items in a 3x3 grid above the partner's 3x3 grid, and the right panel is a scrollable
 * three-column view of the player's inventory. setinfoBuySell has to run before Show, paint or any
 * input handler, because it creates the maintab, dialogs, commands, static slot arrays and layout
 * those methods read. Key and pointer handlers move one cursor between the inventory and the
 * partner grid, and selecting an already selected inventory item toggles it in or out of the
 * offer; each change goes out through GlobalService.gI().Buy_Sell with a byte action code. Item
 * details appear as a delayed tooltip driven by the shared MainTabNew.timePaintInfo counter, and
 * chat lines queued in strchat become popups on the next update.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainItem;

import BraviVik.InputDialog;
import BraviVik.ListNew;
import BraviVik.MainTabNew;
import BraviVik.PopupChat;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.FrameImage;
import Model.T;
import Model.mCamera;

import netcommand.global.GlobalService;

public class Buy_Sell_Screen extends MainScreen {

	/**
	 * Values compared with typeActionBuySell in paintBuySell: TYPE_BUY_MOI draws "- Ok -" beside
	 * the player's own name, and TYPE_BUY_CHAPNHAN draws it beside the partner's name.
	 * TYPE_BUY_CHAPNHAN is also the command index that reaches case 1 of commandPointer.
	 */
	public static final byte TYPE_BUY_MOI = 0, TYPE_BUY_CHAPNHAN = 1, TYPE_BUY_GOIITEM = 2, TYPE_BUY_LAYITEM = 3,
			TYPE_BUY_KHOA = 4, TYPE_BUY_GIAODICH = 5;

	/**
	 * Partner's name, drawn under the partner grid and used in the chat dialog title.
	 */
	public String nameBuy = "";
	/**
	 * Stays -1 until assigned from outside the shown methods; it only affects which "- Ok -"
	 * marker is drawn.
	 */
	public int typeActionBuySell = -1;
	/**
	 * Index 0 is the sum this player offers (set from the money dialog), index 1 is the partner's;
	 * each is drawn only when above zero.
	 */
	public int[] moneyBuySell = new int[2];

	public iCommand cmdLock, cmdChuyentien, cmdGiaodich,  cmdchat;
	/**
	 * Static trade slots: row 0 holds this player's offered items and row 1 the partner's, 9 slots
	 * each, so the static setmItemOther can change them without a screen instance.
	 */
	public static MainItem[][] mItemOther;

	MainTabNew maintab;
	InputDialog input, inputChat;

	public byte typeLock = -1; // =-1 chua khoa ;=0 nguoi kia khoa ;=1 minh khoa
								// ;=2 ca hai khoa
	public static int[] mRedSell;

	/**
	 * True while the cursor is in the partner grid (idSelectBuy), false while it is in the
	 * inventory (idSelect).
	 */
	boolean isINVEN_BUY = false;
	/**
	 * maxSize is the inventory size raised to at least 18, so the grid always shows at least six
	 * rows of three.
	 */
	int maxSize, idSelect, idSelectBuy;

	int xDia, yDia, wDia, hDia;

	int numw, numh;

	/**
	 * Vertical scroll of the inventory column; paintBuySell translates by -yCam and the pointer
	 * hit test adds yCam back.
	 */
	mCamera cameraDia = new mCamera();
	/**
	 * Touch-drag scroller for the inventory; its cmx is copied into cameraDia.yCam in
	 * updatePointer.
	 */
	ListNew list;
	/**
	 * 0 là của mình , 1 là của người kia
	 */
	public PopupChat[] mchat = new PopupChat[2];
	/**
	 * Pending chat text per side, turned into a popup by update() and then set back to null.
	 */
	public String[] strchat = new String[2];

	/**
	 * Set when the full-size dialog would start above the screen top; the compact layout drops the
	 * title bar and moves the buttons and chat icon.
	 */
	boolean isSmall = false;
	boolean isTran = false;
	int yCamBegin = 0;

	/**
	 * Shows the trade window over whatever screen is current.
	 */
	public void Show() {
		mSystem.outloi("goi ham show kia");
		Show(GameCanvas.currentScreen);
	}

	/**
	 * The caller becomes lastScreen, which paint and update draw and run underneath, while
	 * super.Show receives the caller's own lastScreen. Clearing listContent drops any tooltip
	 * scroller left from an earlier session.
	 */
	public void Show(MainScreen me) {
		this.lastScreen = me;
		super.Show(me.lastScreen);
		maintab.listContent = null;
	}

	/**
	 * Index 6 opens a confirm dialog whose command carries index 1, the case in commandPointer
	 * that sends action 5; 7 toggles the selected item, 8 sends action 6, and 9 opens the menu.
	 * Held keys are cleared so the press does not carry into the next frame.
	 */
	public void commandTab(int index, int subIndex) {
		switch (index) {
		case 6:
			GameCanvas
					.start_Left_Dialog(
							T.banmuongiaodich,
							new iCommand(T.buySell, TYPE_BUY_CHAPNHAN,
									this));
			break;
		case 7:
			setItemBuySell();
			break;
		case 8:
			GlobalService.gI().Buy_Sell((byte) 6, "", (byte) 0, (short) 0, 0);
			break;
		case 9:
			doMenu();
			break;
		}
		GameCanvas.clearKeyHold();
		super.commandTab(index, subIndex);
	}

	/**
	 * Index 0 (lock) moves typeLock from -1 to 1, or from 0 to 2, and removes the left and center
	 * commands so only right stays. Action 4 is sent whatever the prior state. Index 1 opens the
	 * money input dialog.
	 */
	public void commandMenu(int index, int sub) {
		switch (index) {
		case 0:
			if (this.typeLock == -1) {
				this.typeLock = 1;
				left = null;
				center = null;
			} else if (this.typeLock == 0) {
				this.typeLock = 2;
				left = null;
				center = null;
			}
			GlobalService.gI().Buy_Sell((byte) 4, "", (byte) 0, (short) 0, 0);
			// Resetting the tooltip timer hides the item info until it counts up again.
			MainTabNew.timePaintInfo = 0;
			break;
		case 1:
			input.setinfo(T.nhapsotien, new iCommand(
					T.xacnhan, 0, this), true, T.buySell);
			GameCanvas.currentDialog = input;
			break;
		}
	}

	/**
	 * Handles commands created with this screen as listener: 0 confirms money, 1 accepts the
	 * trade, 2 sends chat, 3 opens the chat dialog.
	 */
	public void commandPointer(int index, int subIndex) {
		String str;
		switch (index) {
		case 0:

			int t = 0;
			// Input that does not parse leaves t at 0, so an empty field offers zero money.
			try {
				t = Integer.parseInt(input.tfInput.getText());
			} catch (Exception e) {
			}

			// A negative amount does nothing and leaves the dialog open; an amount above the
			// player's coin shows an error instead of sending.
			if (t >= 0) {
				if (t <= GameScreen_2.player.coin) {
					this.moneyBuySell[0] = t;
					GlobalService.gI().Buy_Sell((byte) 7, "", (byte) 0,
							(short) 0, t);

					GameCanvas.end_Dialog();
				} else
					GameCanvas.start_Ok_Dialog(T.giatrinhapsai);
			}
			break;
		case 1:
			GameCanvas.end_Dialog();
			GlobalService.gI().Buy_Sell((byte) 5, "", (byte) 0, (short) 0, 0);
			break;

		case 2:

			// The chat dialog stays open after sending; the text is cleared and strchat[0] makes
			// the next update() show the line as this player's bubble.
			str = inputChat.tfInput.getText();
			if (str != null && str.length() != 0) {
				GlobalService.gI().Buy_Sell((byte) 9, str, (byte) 0, (short) 0,
						0);
				this.strchat[0] = str;
				inputChat.tfInput.setText("");
			}
			break;
		case 3:
			inputChat.setinfo(T.trochuyenvoi + nameBuy, new iCommand(T.chat, 2,
					this), false, T.buySell);
			GameCanvas.currentDialog = inputChat;
			break;
		}
	}

	/**
	 * Builds the whole trade session for partner name and must precede Show. The command indices
	 * match the cases in commandTab and commandMenu; only cmdchat names this screen as its
	 * listener.
	 */
	public void setinfoBuySell(String name) {
		GameScreen_2.player.resetVx_vy();

		cmdGiaodich = new iCommand(T.buySell, 6);
		cmdLock = new iCommand(T.khoa, 0);
		cmdChuyentien = new iCommand(T.chuyentien, 1);
		cmdchat = new iCommand(T.chat, 3, this);
		if (!GameCanvas.isTouch)
			center = new iCommand(T.select, 7);
		left = new iCommand(T.menu, 9);
		right = new iCommand(T.cancel, 8);
		// The dialog is eight cells wide: one margin cell each side, three cells for the offer
		// grids and three for the inventory.
		this.wDia = MainTabNew.wOneItem * 8;
		// mRedSell[i] holds the inventory index of the item in own slot i, or -1 when that slot is
		// empty.
		Buy_Sell_Screen.mRedSell = new int[9];

		int i;
		for (i = 0; i < Buy_Sell_Screen.mRedSell.length; i++)
			Buy_Sell_Screen.mRedSell[i] = -1;
		
		// Both slot rows are allocated here before setmIdBuy and setmItemOther run, since both
		// index into them.
		Buy_Sell_Screen.mItemOther = new MainItem[2][];
		for (i = 0; i < Buy_Sell_Screen.mItemOther.length; i++)
			Buy_Sell_Screen.mItemOther[i] = new MainItem[9];

		moneyBuySell[0] = 0;
		moneyBuySell[1] = 0;
		input = new InputDialog();
		inputChat = new InputDialog();

		mchat[0] = null;
		mchat[1] = null;

		setmIdBuy(null);
		setmItemOther(null, (byte) 0, (byte) 0);
		this.nameBuy = name;
		idSelect = 0;
		idSelectBuy = 0;
		maxSize = MainItem.VecInvetoryPlayer.size();

		// Height is nine cells plus half a command bar. If centring that puts the top above zero,
		// the dialog shrinks to eight cells plus 6 and is centred against the button height
		// instead.
		this.hDia = MainTabNew.wOneItem * 9 + GameCanvas.hCommand / 2 + 2;
		this.xDia = GameCanvas.hw - this.wDia / 2;
		yDia = GameCanvas.hh - GameCanvas.hCommand / 2 - this.hDia / 2 + 2;
		if (this.yDia < 0) {
			this.hDia = MainTabNew.wOneItem * 8 + 6;
			int t = iCommand.hButtonCmd;
			if (GameCanvas.isTouch)
				t = 20;

			yDia = GameCanvas.hh - this.hDia / 2 - t / 2;
			isSmall = true;
		}
		numw = (wDia - 6) / 32;
		numh = (hDia - 6) / 32;

		// Scroll limit is the number of rows past the six visible ones. Example: 30 items give
		// (29/3 - 6 + 1) = 4 rows; 18 items give 0. It uses the real size, because maxSize is
		// raised to 18 only afterwards.
		cameraDia.setAll(0, ((maxSize - 1) / 3 - 6 + 1) * MainTabNew.wOneItem, 0, 0);
		// The scroller covers the three inventory columns, starting half a cell left of the fourth
		// cell of the dialog.
		list = new ListNew(this.xDia + MainTabNew.wOneItem * 4
				- MainTabNew.wOneItem / 2, yDia + GameCanvas.hCommand
				+ MainTabNew.wOneItem - MainTabNew.wOneItem / 2, MainTabNew.wOneItem * 4, MainTabNew.wOneItem * 6, 0,
				0, cameraDia.yLimit);

		if (maxSize < 18)
			maxSize = 18;

		typeLock = -1;
		maintab = new MainTabNew();
		MainTabNew.timePaintInfo = 0;
		setPosCmd();
		if (GameCanvas.isTouch) {
			FrameImage img = new FrameImage(PaintInfoGameScreen.imgOther[1], 25, 25);
			if (this.isSmall) {
				cmdchat.setPos(this.xDia + 15, yDia + GameCanvas.hCommand / 2 + 1, img, "");
			} else {
				cmdchat.setPos(this.xDia + wDia - 25, yDia + 20, img, "");
			}
		}
	}

	/**
	 * Only touch layouts position buttons, placing them under the dialog. Wider spacing is used
	 * when all three exist; after locking, left and center are null and only the remaining ones
	 * are placed.
	 */
	public void setPosCmd() {
		if (GameCanvas.isTouch) {
			if (this.isSmall) {
				if (left != null && center != null && right != null) {
					center.setPos(GameCanvas.hw, yDia + hDia + 10, PaintInfoGameScreen.fraButton2, center.caption);
					left.setPos(GameCanvas.hw - 66, yDia + hDia + 10, PaintInfoGameScreen.fraButton2, left.caption);
					right.setPos(GameCanvas.hw + 66, yDia + hDia + 10, PaintInfoGameScreen.fraButton2, right.caption);
				} else {
					if (left != null)
						this.left.setPos(GameCanvas.hw - wDia / 4, yDia + hDia + 10, PaintInfoGameScreen.fraButton2, left.caption);
					if (center != null)
						this.center.setPos(GameCanvas.hw, yDia + hDia + 10, PaintInfoGameScreen.fraButton2, center.caption);
					if (right != null)
						this.right.setPos(GameCanvas.hw + wDia / 4, yDia + hDia + 10, PaintInfoGameScreen.fraButton2, right.caption);
				}
			} else {
				if (left != null && center != null && right != null) {
					center.setPos(GameCanvas.hw, yDia + hDia, null, center.caption);
					left.setPos(GameCanvas.hw - 80, yDia + hDia, null, left.caption);
					right.setPos(GameCanvas.hw + 80, yDia + hDia, null, right.caption);
				} else {
					if (left != null)
						this.left.setPos(GameCanvas.hw - 50, yDia + hDia, null, left.caption);
					if (center != null)
						this.center.setPos(GameCanvas.hw, yDia + hDia, null, center.caption);
					if (right != null)
						this.right.setPos(GameCanvas.hw + 50, yDia + hDia, null, right.caption);
				}
			}
		}
	}

	/**
	 * The previous screen is always drawn first as backdrop; the trade window is drawn only while
	 * it is the current screen.
	 */
	public void paint(mGraphics g) {
		if (lastScreen != null)
			lastScreen.paint(g);
		if (GameCanvas.currentScreen == this) {
			GameCanvas.resetTrans(g);

			// xp skips the one-cell left margin; yp moves below the title bar only in the
			// full-size layout.
			int yp = yDia, xp = this.xDia + MainTabNew.wOneItem;

			this.paintDialogNew(g, this.xDia, yDia, this.wDia, hDia, 0);

			if (!this.isSmall) {
				if (GameCanvas.lowGraphic) {
					MainTabNew.paintRectLowGraphic(g, GameCanvas.hw - 32, yp + 8, 64, 14, 2);
				} else {
					// Two 32-pixel tab segments make a 64-pixel title bar centred on the screen.
					for (int i = 0; i < 2; i++)
						g.drawRegion(MainTabNew.imgTab[2], 0, 0, 32, 14, 0, i * 32 + (GameCanvas.hw - 32), yp + 8, 0, true);

				}
				mFont.tahoma_7b_white.drawString(g, T.buySell, GameCanvas.hw, yp + 9, 2, true);
				yp = yDia + GameCanvas.hCommand;
			}

			// The chat icon is hidden once both sides are locked, matching updatePointer, which
			// stops handling it then.
			if (GameCanvas.isTouch && this.typeLock != 2) {
				this.cmdchat.paint(g, cmdchat.xCmd, cmdchat.yCmd);
			}
			paintBuySell(g, xp, yp);
			GameCanvas.resetTrans(g);
			for (int i = 0; i < this.mchat.length; i++) {
				if (mchat[i] != null) {
					mchat[i].paint(g);
				}
			}
			super.paint(g);
		}
	}

	int hItem = 0;

	/**
	 * Grid coordinates: columns 0-2 from xp are the offer grids (own in rows 0-2, partner's in
	 * rows 3-5), columns 3-5 are the inventory, and row 0 starts one cell below yp.
	 */
	public void paintBuySell(mGraphics g, int xp, int yp) {

		g.setColor(-4478311);
		paintRectNice(g, MainTabNew.wOneItem * 3 + xp, yp + MainTabNew.wOneItem, MainTabNew.wOneItem * 3, MainTabNew.wOneItem * 6, (byte) 2);
		paintRectNice(g, xp, yp + MainTabNew.wOneItem, MainTabNew.wOneItem * 3, MainTabNew.wOneItem * 6, (byte) 1);
		g.drawRect(xp, yp + MainTabNew.wOneItem, MainTabNew.wOneItem * 6, MainTabNew.wOneItem * 6, true);

		g.setColor(-4478311);
		int small = 0;
		if (GameCanvas.isSmallScreen)
			small = 2;

		// Own name and money sit above the grid; the partner's name and money sit at row 7, raised
		// 2 pixels on small screens.
		mFont.tahoma_7b_black.drawString(g, GameScreen_2.player.name, xp
				+ (this.isSmall ? 5 : 0), yp + MainTabNew.wOneItem / 4, 0, true);
		if (this.typeActionBuySell == TYPE_BUY_MOI)
			mFont.tahoma_7b_red.drawString(g, "- Ok -", xp + MainTabNew.wOneItem * 3, yp + MainTabNew.wOneItem / 4, 2, true);
		mFont.tahoma_7b_black.drawString(g, nameBuy, xp, MainTabNew.wOneItem / 4 + yp + MainTabNew.wOneItem * 7 - small, 0, true);
		if (this.typeActionBuySell == TYPE_BUY_CHAPNHAN)
			mFont.tahoma_7b_red.drawString(g, "- Ok -", xp + MainTabNew.wOneItem * 3, MainTabNew.wOneItem / 4 + yp
					+ MainTabNew.wOneItem * 7 - small, 2, true);

		if (this.moneyBuySell[0] > 0)
			mFont.tahoma_7_black.drawString(g, this.moneyBuySell[0] + " $",
					xp + MainTabNew.wOneItem * 6, yp + MainTabNew.wOneItem / 4, 1, true);
		if (this.moneyBuySell[1] > 0)
			mFont.tahoma_7_black.drawString(g, this.moneyBuySell[1] + " $", xp
					+ MainTabNew.wOneItem * 6, MainTabNew.wOneItem / 4 + yp + MainTabNew.wOneItem * 7 - small, 1, true);

		// Clip to the 6x6 grid and scroll by the camera, so inventory rows beyond the sixth are
		// cut off.
		g.setClip(xp, MainTabNew.wOneItem + yp, MainTabNew.wOneItem * 6, MainTabNew.wOneItem * 6);
		g.translate(0, -cameraDia.yCam);

		// The inventory is drawn only while this player has not locked (typeLock -1 or 0). Item i
		// goes to column i % 3 and row i / 3.
		if (this.typeLock == -1 || this.typeLock == 0) {
			for (int i = 0; i < MainItem.VecInvetoryPlayer.size(); i++) {
				MainItem item = (MainItem) MainItem.VecInvetoryPlayer.elementAt(i);
				// Category 7 items are drawn from the material cache; on a miss put_Material is
				// called and the cell stays empty that frame.
				if (item.ItemCatagory == 7) {
					MainItem mitem = Item.getMaterial(item.Id);
					if (mitem != null)
						mitem.paintItem(g, MainTabNew.wOneItem * 3 + xp + MainTabNew.wOneItem / 2 + (i % 3)
								* MainTabNew.wOneItem, MainTabNew.wOneItem + yp + MainTabNew.wOneItem / 2
								+ (i / 3) * MainTabNew.wOneItem, MainTabNew.wOneItem, 0, 0);
					else
						Item.put_Material(item.Id);
				} else
					item.paintItem(g, MainTabNew.wOneItem * 3 + xp + MainTabNew.wOneItem / 2 + (i % 3)
							* MainTabNew.wOneItem, MainTabNew.wOneItem + yp + MainTabNew.wOneItem / 2
							+ (i / 3) * MainTabNew.wOneItem, MainTabNew.wOneItem, 0, 0);

				// Items with canTrade 0 get a cooldown-style overlay marking them as not
				// tradeable.
				if (item.canTrade == 0)
					g.drawRegion(AvMain.imgDelaySkill, 0, 0, MainTabNew.wOneItem - 1, MainTabNew.wOneItem - 1, 0,
							MainTabNew.wOneItem * 3 + xp + MainTabNew.wOneItem / 2 + (i % 3) * MainTabNew.wOneItem,
							MainTabNew.wOneItem + yp + MainTabNew.wOneItem / 2 + (i / 3)
							* MainTabNew.wOneItem, 3, true);
			}
			g.setColor(-2737107);
			// Red frames mark inventory items already offered. Example: mRedSell[i] = 7 frames
			// column 7 % 3 = 1, row 7 / 3 = 2 of the inventory.
			for (int i = 0; i < Buy_Sell_Screen.mRedSell.length; i++) {
				if (Buy_Sell_Screen.mRedSell[i] >= 0)
					g.drawRect(MainTabNew.wOneItem * 3 + xp + (Buy_Sell_Screen.mRedSell[i] % 3)
							* MainTabNew.wOneItem + 3, MainTabNew.wOneItem + yp + (Buy_Sell_Screen.mRedSell[i] / 3)
							* MainTabNew.wOneItem + 3, MainTabNew.wOneItem - 6, MainTabNew.wOneItem - 6, true);

			}
		}

		g.setColor(-4478311);
		g.drawRect(xp + MainTabNew.wOneItem * 4, yp + MainTabNew.wOneItem, MainTabNew.wOneItem, maxSize / 3 * MainTabNew.wOneItem, true);
		// maxSize / 3 + 1 horizontal lines cover every inventory row, including rows scrolled out
		// of view.
		for (int i = 0; i < maxSize / 3 + 1; i++) {
			g.drawLine(xp + MainTabNew.wOneItem * 3, MainTabNew.wOneItem + yp + MainTabNew.wOneItem * i, xp + MainTabNew.wOneItem * 3
					+ MainTabNew.wOneItem * 3, MainTabNew.wOneItem + yp + MainTabNew.wOneItem * i, true);
		}

		g.setColor(-1);
		// White cursor for the inventory, drawn while the cursor is there and this player has not
		// locked.
		if (!this.isINVEN_BUY && this.typeLock < 1 && idSelect >= 0)
			g.drawRect(MainTabNew.wOneItem * (idSelect % 3 + 3) + xp + 1, MainTabNew.wOneItem
					* (idSelect / 3 + 1) + yp + 1, MainTabNew.wOneItem - 2, MainTabNew.wOneItem - 2, true);

		// Translation is reset so the offer grids do not scroll with the inventory.
		GameCanvas.resetTrans(g);
		for (int i = 0; i < mItemOther[0].length; i++) {
			int xbuy = MainTabNew.wOneItem / 2 + xp + (i % 3) * MainTabNew.wOneItem;
			int ybuy = MainTabNew.wOneItem + yp + MainTabNew.wOneItem / 2 + (i / 3) * MainTabNew.wOneItem;

			if (mItemOther[0][i] != null) {
				// A category 7 item copies the name and text from its cached material the first
				// time it is painted with no content.
				if (mItemOther[0][i].ItemCatagory == 7) {
					MainItem mitem = Item.getMaterial(mItemOther[0][i].Id);
					if (mitem != null) {
						if (mItemOther[0][i].content == null) {
							mItemOther[0][i].itemName = mitem.itemName;
							mItemOther[0][i].mMoreContent(mitem.content);
							mItemOther[0][i].content = mitem.content;
						}
					} else
						Item.put_Material(mItemOther[0][i].Id);
					mItemOther[0][i].paintItem(g, xbuy, ybuy, MainTabNew.wOneItem, 0, 0);
				} else
					mItemOther[0][i].paintItem(g, xbuy, ybuy, MainTabNew.wOneItem, 0, 0);
			}
			// Own slots get a red frame once this player has locked (typeLock 1 or 2).
			if (this.typeLock > 0) {
				g.setColor(-2737107);
				g
						.drawRect(xbuy - MainTabNew.wOneItem / 2 + 1, ybuy
								- MainTabNew.wOneItem / 2 + 1, MainTabNew.wOneItem - 2,
								MainTabNew.wOneItem - 2, true);
			}

			xbuy = MainTabNew.wOneItem / 2 + xp + (i % 3) * MainTabNew.wOneItem;
			// Partner slot i sits three rows lower than own slot i.
			ybuy = MainTabNew.wOneItem * 4 + yp + MainTabNew.wOneItem / 2 + (i / 3) * MainTabNew.wOneItem;

			if (mItemOther[1][i] != null) {
				if (mItemOther[1][i].ItemCatagory == 7) {
					MainItem mitem = Item.getMaterial(mItemOther[1][i].Id);
					if (mitem != null) {
						if (mItemOther[1][i].content == null) {
							mItemOther[1][i].itemName = mitem.itemName;
							mItemOther[1][i].content = mitem.content;
							mItemOther[1][i].mMoreContent(mitem.content);
						}

					} else
						Item.put_Material(mItemOther[1][i].Id);
					mItemOther[1][i].paintItem(g, xbuy, ybuy, MainTabNew.wOneItem, 0, 0);
				} else
					mItemOther[1][i].paintItem(g, xbuy, ybuy, MainTabNew.wOneItem, 0, 0);
			}
			// Partner slots get a red frame once the partner has locked (typeLock 0 or 2).
			if (this.typeLock == 0 || this.typeLock == 2) {
				g.setColor(-2737107);
				g
						.drawRect(xbuy - MainTabNew.wOneItem / 2 + 1, ybuy
								- MainTabNew.wOneItem / 2 + 1, MainTabNew.wOneItem - 2,
								MainTabNew.wOneItem - 2, true);
			}
		}

		g.setColor(-4478311);
		// Outlines rows 0, 2 and 4 of the offer grids; combined with the column outline below this
		// gives the 3x3 cell borders.
		for (int i = 0; i < 3; i++)
			g
					.drawRect(xp, MainTabNew.wOneItem + yp + MainTabNew.wOneItem * 2
							* i, MainTabNew.wOneItem * ((i == 3 ? 3 : 0) + 3), MainTabNew.wOneItem,
							true);

		g.drawRect(xp + MainTabNew.wOneItem, yp + MainTabNew.wOneItem, MainTabNew.wOneItem, MainTabNew.wOneItem * 6, true);
		g.setColor(0x00);
		// Black lines split the offer panel from the inventory and own slots from the partner's.
		g.fillRect(xp + MainTabNew.wOneItem * 3, MainTabNew.wOneItem + yp + 1, 1,
				MainTabNew.wOneItem * 6 - 1, true);

		g.fillRect(xp + 1, yp + MainTabNew.wOneItem * 4, MainTabNew.wOneItem * 3, 1, true);

		g.setColor(-1);
		if (this.isINVEN_BUY && idSelectBuy >= 0)
			g.drawRect(MainTabNew.wOneItem * (idSelectBuy % 3) + xp + 1, MainTabNew.wOneItem
					* (idSelectBuy / 3 + 4) + yp + 1, MainTabNew.wOneItem - 2, MainTabNew.wOneItem - 2, true);

		g.endClip();

		// The tooltip is drawn only after timePaintInfo passes timeRequest and while no menu or
		// dialog is open, shifted by the camera like the inventory.
		if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && MainTabNew.timePaintInfo > MainTabNew.timeRequest) {
			g.translate(0, -cameraDia.yCam);
			maintab.paintContent(g, false);
		}
		GameCanvas.resetTrans(g);
	}

	/**
	 * Chat goes into the menu only without touch, because touch layouts have their own chat icon.
	 */
	public void doMenu() {

		mVector menu = new mVector("Buy_sell_scr menu");
		menu.addElement(cmdChuyentien);
		menu.addElement(cmdLock);
		if (!GameCanvas.isTouch)
			menu.addElement(cmdchat);
		GameCanvas.menu2.startAt(menu, 2, T.select, false, null);

	}

	/**
	 * null clears all own slots. Otherwise the item is toggled: a slot with the same category and
	 * Id is emptied and action 3 sent, else the item fills the first empty slot, action 2 is sent
	 * and the current idSelect goes into mRedSell. With all 9 slots taken nothing happens.
	 */
	public void setmIdBuy(MainItem item) {
		if (item == null) {
			for (int i = 0; i < Buy_Sell_Screen.mItemOther[0].length; i++)
				Buy_Sell_Screen.mItemOther[0][i] = null;
			return;
		}
		for (int i = 0; i < Buy_Sell_Screen.mItemOther[0].length; i++) {
			if (Buy_Sell_Screen.mItemOther[0][i] != null && Buy_Sell_Screen.mItemOther[0][i].ItemCatagory == item.ItemCatagory
					&& Buy_Sell_Screen.mItemOther[0][i].Id == item.Id) {
				GlobalService.gI().Buy_Sell((byte) 3, "", (byte) item.ItemCatagory, (short) item.Id, 0);

				Buy_Sell_Screen.mItemOther[0][i] = null;
				Buy_Sell_Screen.mRedSell[i] = -1;
				return;
			}
		}
		for (int i = 0; i < Buy_Sell_Screen.mItemOther[0].length; i++) {
			if (Buy_Sell_Screen.mItemOther[0][i] == null) {
				Buy_Sell_Screen.mItemOther[0][i] = item;
				GlobalService.gI().Buy_Sell((byte) 2, "", (byte) item.ItemCatagory, (short) item.Id, 0);
				Buy_Sell_Screen.mRedSell[i] = idSelect;
				return;
			}
		}
	}
	/**
	 * The backdrop screen keeps updating underneath the trade window.
	 */
	public void update() {
		lastScreen.update();

		if (maintab.listContent != null)
			maintab.listContent.moveCamera();
		if (GameCanvas.isTouch)
			list.moveCamera();
		else
			cameraDia.UpdateCamera();

		for (int i = 0; i < mchat.length; i++) {
			if (mchat[i] != null) {
				// A popup is dropped once setOff reports it has finished.
				if (mchat[i].setOff())
					mchat[i] = null;
			}
		}
		for (int i = 0; i < strchat.length; i++) {
			if (this.strchat[i] != null) {
				ChatBuySell((byte) i, strchat[i]);
				strchat[i] = null;
			}
		}
	}

	/**
	 * Keys 2 and 8 move by a row (±3), 4 and 6 by a column (±1). While a tooltip scroller exists,
	 * 2 and 8 scroll it by one text line, clamped to 0..cmxLim, instead of moving the cursor.
	 */
	public void updatekey() {
		// After this player locks, the cursor is forced into the partner grid and cannot leave it.
		if (this.typeLock >= 1)
			isINVEN_BUY = true;
		if (this.isINVEN_BUY) {
			int t = idSelectBuy;
			if (maintab.listContent != null) {
				if (GameCanvas.keyMyHold[2]) {
					if (maintab.listContent.cmtoX > 0)
						maintab.listContent.cmtoX -= GameCanvas.hText;
					else
						maintab.listContent.cmtoX = 0;
					GameCanvas.clearKeyHold(2);
				} else if (GameCanvas.keyMyHold[8]) {
					if (maintab.listContent.cmtoX < maintab.listContent.cmxLim)
						maintab.listContent.cmtoX += GameCanvas.hText;
					else
						maintab.listContent.cmtoX = maintab.listContent.cmxLim;
					GameCanvas.clearKeyHold(8);
				}
			} else {
				if (GameCanvas.keyMyHold[2]) {
					idSelectBuy -= 3;
					GameCanvas.clearKeyHold(2);
				} else if (GameCanvas.keyMyHold[8]) {
					idSelectBuy += 3;
					GameCanvas.clearKeyHold(8);
				}
			}
			if (GameCanvas.keyMyHold[4]) {
				idSelectBuy--;
				GameCanvas.clearKeyHold(4);
			} else if (GameCanvas.keyMyHold[6]) {
				// Right from the last partner column crosses into the inventory, but only while
				// this player has not locked.
				if (idSelectBuy % 3 == 2 && this.typeLock < 1) {
					this.isINVEN_BUY = false;
					MainTabNew.timePaintInfo = 0;
				} else
					idSelectBuy++;
				GameCanvas.clearKeyHold(6);
			}
			this.idSelectBuy = resetSelect(idSelectBuy, 8, false);
			// Any cursor move drops the tooltip so it is rebuilt for the new slot.
			if (idSelectBuy != t) {
				MainTabNew.timePaintInfo = 0;
				maintab.listContent = null;
			}
		} else {
			int t = idSelect;
			if (maintab.listContent != null) {
				if (GameCanvas.keyMyHold[2]) {
					if (maintab.listContent.cmtoX > 0)
						maintab.listContent.cmtoX -= GameCanvas.hText;
					else
						maintab.listContent.cmtoX = 0;
					GameCanvas.clearKeyHold(2);
				} else if (GameCanvas.keyMyHold[8]) {
					if (maintab.listContent.cmtoX < maintab.listContent.cmxLim)
						maintab.listContent.cmtoX += GameCanvas.hText;
					else
						maintab.listContent.cmtoX = maintab.listContent.cmxLim;
					GameCanvas.clearKeyHold(8);
				}
			} else {
				if (GameCanvas.keyMyHold[2]) {
					idSelect -= 3;
					GameCanvas.clearKeyHold(2);
				} else if (GameCanvas.keyMyHold[8]) {
					idSelect += 3;
					GameCanvas.clearKeyHold(8);
				}
			}
			if (GameCanvas.keyMyHold[4]) {
				// Left from the first inventory column crosses into the partner grid.
				if (idSelect % 3 == 0) {
					this.isINVEN_BUY = true;
					MainTabNew.timePaintInfo = 0;
				} else
					idSelect--;
				GameCanvas.clearKeyHold(4);
			} else if (GameCanvas.keyMyHold[6]) {
				idSelect++;
				GameCanvas.clearKeyHold(6);
			}
			if (!GameCanvas.isTouch)
				idSelect = resetSelect(idSelect, MainItem.VecInvetoryPlayer.size() - 1, false);
			// idSelect is kept between -1 and the inventory size.
			if (idSelect < -1)
				idSelect = -1;
			else if (idSelect > MainItem.VecInvetoryPlayer.size() - 1)
				idSelect = MainItem.VecInvetoryPlayer.size();
			if (idSelect != t && idSelect >= 0) {
				// The camera aims three rows above the selected row. Example: idSelect 20 is row
				// 6, so yCam moves to 3 rows.
				cameraDia.moveCamera(0, (idSelect / 3 - 3) * MainTabNew.wOneItem);
				MainTabNew.timePaintInfo = 0;
			}
		}
		// The item under the cursor, inventory or partner slot, feeds the tooltip logic every
		// frame.
		int id = idSelect;
		if (this.isINVEN_BUY)
			id = idSelectBuy;
		MainItem item = null;
		if (!this.isINVEN_BUY)
			item = (MainItem) MainItem.VecInvetoryPlayer.elementAt(id);
		else
			item = mItemOther[1][id];
		updateContent(item);
		super.updatekey();
	}

	/**
	 * Taps inside an open tooltip scroll it and block all other hit tests for that frame.
	 */
	public void updatePointer() {
		int xp = this.xDia + MainTabNew.wOneItem, yp = yDia + MainTabNew.wOneItem;
		if (!this.isSmall)
			yp += GameCanvas.hCommand;
		boolean ismove = false;
		if (maintab.listContent != null
				&& GameCanvas.isPoint(maintab.listContent.x, maintab.listContent.y, maintab.listContent.maxW,
						maintab.listContent.maxH)) {
			maintab.listContent.update_Pos_UP_DOWN();
			ismove = true;
		}
		if (!ismove) {
			if (GameCanvas.isPointerMove)
				MainTabNew.timePaintInfo = 0;
			if (GameCanvas.isTouch) {
				list.update_Pos_UP_DOWN();
				// On touch the drag scroller drives the inventory camera directly.
				this.cameraDia.yCam = list.cmx;
			}
			// Inventory taps work only before this player locks. The cell is column plus three
			// times the scrolled row; example with wOneItem 24: 30 pixels right and 50 pixels down
			// plus yCam 0 gives column 1, row 2, cell 7.
			if (this.typeLock < 1 && GameCanvas.isPointSelect(MainTabNew.wOneItem * 3 + xp, yp, MainTabNew.wOneItem * 3,
					MainTabNew.wOneItem * 6)) {
				int select = ((GameCanvas.px - (MainTabNew.wOneItem * 3 + xp)) / MainTabNew.wOneItem)
						+ (((cameraDia.yCam + GameCanvas.py - yp) / MainTabNew.wOneItem) * 3);
				int size = MainItem.VecInvetoryPlayer.size();
				if (this.isINVEN_BUY)
					idSelect = -1;
				this.isINVEN_BUY = false;
				if (select >= 0 && select < size) {
					GameCanvas.isPointerSelect = false;
					// Tapping the already selected item toggles it in the offer; the first tap
					// only selects it.
					if (select == this.idSelect)
						setItemBuySell();
					else {
						this.idSelect = select;
						MainTabNew.timePaintInfo = 0;
						maintab.listContent = null;
					}
				} else{
					idSelect = -1;
					MainTabNew.timePaintInfo = 0;
					maintab.listContent = null;
				}
				GameCanvas.isPointerSelect = false;
			} else if (GameCanvas.isPointSelect(xp, MainTabNew.wOneItem * 3 + yp, MainTabNew.wOneItem * 3,
					MainTabNew.wOneItem * 3)) {
				// Partner grid taps use the same column plus row times three, with no camera
				// offset because this grid does not scroll.
				int select = ((GameCanvas.px - xp) / MainTabNew.wOneItem) + (((GameCanvas.py - (MainTabNew.wOneItem * 3 + yp)) / MainTabNew.wOneItem) * 3);
				int size = 9;
				if (!this.isINVEN_BUY)
					MainTabNew.timePaintInfo = 0;
				isINVEN_BUY = true;
				if (select >= 0 && select < size) {
					GameCanvas.isPointerSelect = false;
					if (select != this.idSelectBuy) {
						this.idSelectBuy = select;
						MainTabNew.timePaintInfo = 0;
					}
				} else{
					idSelectBuy = -1;
					MainTabNew.timePaintInfo = 0;
				}
				GameCanvas.isPointerSelect = false;
			}
		}
		if (GameCanvas.isTouch && this.typeLock != 2) {
			this.cmdchat.updatePointer();
		}
		super.updatePointer();
	}

	/**
	 * null clears only the partner row. type 3 removes the first slot in row index matching
	 * category and Id, also freeing mRedSell when index is 0; type 2 fills the first empty slot.
	 * Other type values change nothing.
	 */
	public static void setmItemOther(MainItem item, byte type, byte index) {
		if (item == null) {
			for (int i = 0; i < Buy_Sell_Screen.mItemOther[1].length; i++)
				Buy_Sell_Screen.mItemOther[1][i] = null;
			return;
		}
		if (type == 3) {
			for (int i = 0; i < Buy_Sell_Screen.mItemOther[index].length; i++) {
				if (Buy_Sell_Screen.mItemOther[index][i] != null && Buy_Sell_Screen.mItemOther[index][i].ItemCatagory == item.ItemCatagory
						&& Buy_Sell_Screen.mItemOther[index][i].Id == item.Id) {
					Buy_Sell_Screen.mItemOther[index][i] = null;
					if (index == 0)
						Buy_Sell_Screen.mRedSell[i] = -1;
					return;
				}
			}
		} else if (type == 2) {
			for (int i = 0; i < Buy_Sell_Screen.mItemOther[index].length; i++) {
				if (Buy_Sell_Screen.mItemOther[index][i] == null) {
					Buy_Sell_Screen.mItemOther[index][i] = item;
					return;
				}
			}
		}
	}

	/**
	 * timePaintInfo counts up once per frame and stops at timeRequest + 2; setPaintInfo runs only
	 * on the frame it equals timeRequest, so any reset to 0 delays the tooltip again.
	 */
	public void updateContent(MainItem item) {
		if (MainTabNew.timePaintInfo < MainTabNew.timeRequest + 2) {
			MainTabNew.timePaintInfo++;
			if (MainTabNew.timePaintInfo == MainTabNew.timeRequest) {

				setPaintInfo(item);
			}
		}

		// While item text is missing, Item_More_Info is requested on the call where timeupdateMore
		// % 100 is 3, at most once per 100 calls and only on tab 0. Category 5 items never request
		// it.
		if (maintab.mContent == null && item != null && item.ItemCatagory != 5) {
			if (item.mcontent == null) {
				if (item.timeupdateMore % 100 == 3) {
					if (maintab.typeTab == 0)
						GlobalService.gI().Item_More_Info((byte) 0, (byte) item.Id);
					item.timeupdateMore++;
				} else
					item.timeupdateMore++;

			} else {
				// Once the text arrives it is copied in and the tooltip repositioned for its new
				// height.
				maintab.mContent = item.mcontent;
				maintab.mcolor = item.mColor;
				setYCon(item);
			}
		}
	}

	/**
	 * A null item or setNameNull returning true resets the timer, so the tooltip is retried after
	 * another full delay.
	 */
	public void setPaintInfo(MainItem item) {
		maintab.mContent = null;
		maintab.mSubContent = null;
		maintab.mPlusContent = null;
		if (item == null)
			MainTabNew.timePaintInfo = 0;
		else if (item.setNameNull())
			MainTabNew.timePaintInfo = 0;
		else {
			maintab.wContent = item.sizeW;
			if (this.isINVEN_BUY) {
				// For the partner grid the box opens right of the offer panel and is pulled back
				// inside the right screen edge.
				maintab.xCon = xDia + MainTabNew.wOneItem * 4 + 3;
				if (maintab.xCon + maintab.wContent > GameCanvas.w - 3)
					maintab.xCon = GameCanvas.w - 3 - maintab.wContent;
			} else {
				// For the inventory the box ends just left of x = xDia + 4 cells and is kept at
				// least 3 pixels from the left edge.
				maintab.xCon = xDia + MainTabNew.wOneItem * 4 - maintab.wContent - 3;
				if (maintab.xCon < 3)
					maintab.xCon = 3;
			}
			setYCon(item);

			maintab.name = item.itemName;
			maintab.mPlusContent = item.mPlusContent;
			maintab.mPlusColor = item.mPlusColor;
			maintab.colorName = item.colorNameItem;
		}
	}

	/**
	 * tam counts the text lines plus one for the name, and the box is lifted so its bottom meets
	 * the bottom of the selected row. Example: id 4, wOneItem 24, hText 12, tam 3 gives (4/3 + 1)
	 * * 24 - 36 = 12 above yDia + hCommand.
	 */
	public void setYCon(MainItem item) {
		int tam = 1;
		maintab.mContent = item.mcontent;
		maintab.mcolor = item.mColor;
		if (item.mcontent != null)
			tam += maintab.mContent.length;
		if (item.mPlusContent != null)
			tam += item.mPlusContent.length;
		int id = idSelect;
		int buy = 0;
		// Partner slots are offset by 9 (three rows) to reach the lower grid, and yCam is added
		// back because the tooltip is painted with the camera translation even though that grid
		// does not scroll.
		if (this.isINVEN_BUY) {
			id = idSelectBuy + 9;
			buy = cameraDia.yCam;
		}
		maintab.yCon = (id / 3 + 1) * MainTabNew.wOneItem - GameCanvas.hText * tam + yDia + GameCanvas.hCommand + buy;
		// Keeps the box top at least 3 pixels inside the visible area after translation.
		if (maintab.yCon - cameraDia.yCam < 3) {
			maintab.yCon = cameraDia.yCam + 3;
		}
		maintab.listContent = null;
		// Text taller than hMaxContent gets a scroller whose limit is the overflow height.
		if ((tam + 1) * GameCanvas.hText > MainTabNew.hMaxContent)
			maintab.listContent = new ListNew(maintab.xCon, maintab.yCon,
					maintab.wContent, MainTabNew.hMaxContent, 0, 0, (tam + 1) * GameCanvas.hText - MainTabNew.hMaxContent);

	}

	/**
	 * Reads the inventory item at idSelect; untradeable items (canTrade 0) show a message instead
	 * of being offered.
	 */
	public void setItemBuySell() {
		MainItem item = (MainItem) (MainItem.VecInvetoryPlayer
				.elementAt(idSelect));
		if (item.canTrade == 0)
			GameCanvas.start_Ok_Dialog(T.khongthetraodoi);
		else
			setmIdBuy(item);
	}

	/**
	 * Returns 0 up to 5,000,000; above that, 30% of the excess plus 1,250,000. Example: 6,000,000
	 * gives 300,000 + 1,250,000 = 1,550,000.
	 */
	public int tinhThue(int value) {
		int price = 0;
		if (value > 5000000)
			price = ((value - 5000000) * 30 / 100) + 1250000;
		else if (value > 5000000)
			price = ((value - 5000000) * 30 / 100) + 1250000;
		return price;
	}

	/**
	 * Index 0 is this player's bubble, anchored near the top offer row and raised by its own
	 * height; index 1 is the partner's, at row 7 beside the partner's name. Empty text is ignored,
	 * and an existing popup is reused.
	 */
	public void ChatBuySell(byte index, String str) {
		if (str == null || str.length() == 0)
			return;
		if (this.mchat[index] == null)
			this.mchat[index] = new PopupChat();
		this.mchat[index].setChat(str, true);
		int yp = yDia;
		if (!this.isSmall)
			yp = yDia + GameCanvas.hCommand;
		int xp = this.xDia + MainTabNew.wOneItem;
		if (index == 0) {
			this.mchat[index].indexpaint = 1;
			this.mchat[index].updatePos(MainTabNew.wOneItem + xp, MainTabNew.wOneItem + yp + this.mchat[index].h);
		} else
			this.mchat[index].updatePos(MainTabNew.wOneItem + xp, MainTabNew.wOneItem * 7 + yp);
	}

}
