/*
 * Shows a popup panel describing another player: name, clan icon, level, HP, pet, the player's
 * figure and a grid of equipment slots. All of it is read from the static showObject, showPet and
 * vecEquipShow, which must be filled before the screen is shown. The grid has two pages, and
 * indexTab (0 or 12) is added to the slot number to form the string key into vecEquipShow.
 * Selecting a slot by key or touch stores itemSelect, and each update() tick advances
 * MainTabNew.timePaintInfo, so setPaintInfo and setYCon lay out the item detail box only after the
 * selection has rested for timeRequest ticks. Command callbacks send close, the social menu,
 * challenge acceptance, page switching and item buying to other screens or to GlobalService.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainObject;
import GameObjects.PetItem;
import GameObjects.Player;

import BraviVik.ListNew;
import BraviVik.MainTabNew;
import BraviVik.TabMySeftNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class Info_Other_Player extends MainScreen {
    /**
     * These statics are read directly by paint() and the command handlers, and update() closes the
     * screen as soon as showObject becomes null.
     */
    public static PetItem showPet = new PetItem();
    public static MainObject showObject = new MainObject();
    /**
     * Equipment is keyed by the decimal string of indexTab + slot, e.g. slot 3 on the second page
     * is key "15".
     */
    public static mHashtable vecEquipShow = new mHashtable();
    /**
     * Values for type: VIEW is plain inspection, while THACH_DAU means a challenge is pending and
     * adds the accept command.
     */
    public static byte VIEW = 0;
    public static byte THACH_DAU = 1;
    public static byte THACH_DAU_INFO = 100;
    /**
     * Selected slot within the current page, 0..maxSize-1, or -1 for none (the touch default).
     */
    int idSelect;
    Item itemSelect;
    byte type;
    /**
     * Page offset added to slot numbers: 0 for the first equipment page, 12 for the second.
     */
    int indexTab = 0;
    MainTabNew maintab = new MainTabNew();
    /**
     * Side of the square panel in pixels, reduced to 160 on small screens.
     */
    int wScreen = 180;
    int wsize = MainTabNew.wOneItem;
    int hitem;
    int numW;
    int numH;
    int xbegin;
    int ybegin;
    int xEquip;
    int yEquip;
    iCommand cmdClose;
    iCommand cmdMenu;
    iCommand cmdChat;
    iCommand cmdAddF;
    iCommand cmdParty;
    iCommand cmdBuy_Sell;
    iCommand cmdThachDau;
    iCommand cmdOkThachDau;
    iCommand cmdBuyFastionItem;
    iCommand cmdnext;
    iCommand cmdback;

    /**
     * Lays out a square panel centred on the screen; on key devices it is lifted by half a softkey
     * height to clear the command bar. The equipment grid is centred horizontally and starts two
     * thirds down the panel, e.g. with wScreen 180 it begins 120 pixels below ybegin.
     */
    public Info_Other_Player() {
        if (GameCanvas.isSmallScreen) {
            this.wScreen = 160;
        }
        this.hitem = 12;
        this.numW = 6;
        this.numH = 2;
        this.xbegin = GameCanvas.hw - this.wScreen / 2;
        this.ybegin = GameCanvas.hh - this.wScreen / 2;
        if (!GameCanvas.isTouch) {
            this.ybegin -= iCommand.hButtonCmd / 2;
        }
        this.xEquip = this.xbegin + this.wScreen / 2 - this.numW * this.wsize / 2;
        this.yEquip = this.ybegin + this.wScreen / 3 * 2;
        // The indexes are matched by commandTab (close, menu, accept), by commandMenu (chat,
        // friend, party, trade, challenge) and, for the commands built with this, by
        // commandPointer.
        this.cmdClose = new iCommand(T.close, -1);
        this.cmdMenu = new iCommand(T.menu, 0);
        this.cmdChat = new iCommand(T.trochuyen, 0);
        this.cmdAddF = new iCommand(T.addFriend, 1);
        this.cmdParty = new iCommand(T.moiParty, 2);
        this.cmdBuy_Sell = new iCommand(T.buySell, 3);
        this.cmdThachDau = new iCommand(T.thachdau, 4);
        this.cmdOkThachDau = new iCommand(T.chapnhan, 1);
        if (GameCanvas.isTouch) {
            this.cmdOkThachDau.setPos(this.xbegin + this.wScreen / 2, this.ybegin + this.wScreen + iCommand.hButtonCmd / 2, null, this.cmdOkThachDau.caption);
            this.cmdClose.setPos(this.xbegin + this.wScreen - 12, this.ybegin + 10, PaintInfoGameScreen.fraCloseMenu, "");
        }
        this.cmdBuyFastionItem = new iCommand(T.buy, 0, this);
        this.cmdnext = new iCommand(T.trangbi2, 1, this);
        this.cmdback = new iCommand(T.trangbi1, 2, this);
        if (GameCanvas.isTouch) {
            this.cmdnext.setPos(this.xbegin + iCommand.wButtonCmd / 2, this.yEquip - iCommand.hButtonCmd / 2, PaintInfoGameScreen.fraButton2, this.cmdnext.caption);
            this.cmdback.setPos(this.xbegin + iCommand.wButtonCmd / 2, this.yEquip - iCommand.hButtonCmd / 2, PaintInfoGameScreen.fraButton2, this.cmdback.caption);
        }
        // On key devices the centre softkey toggles the equipment page; touch devices paint the
        // toggle above the grid instead.
        if (!GameCanvas.isTouch) this.center = this.cmdnext;
    }

    @Override
    public void Show(MainScreen lastScreen) {
        super.Show(lastScreen);
        this.itemSelect = null;
        if (!GameCanvas.isTouch) {
            this.idSelect = (byte) 0;
            MainTabNew.timePaintInfo = 0;
            this.itemSelect = (Item) vecEquipShow.get("" + (this.idSelect + this.indexTab));
        } else this.idSelect = -1;
        this.maintab.listContent = null;
    }

    @Override
    public void commandTab(int index, int subIndex) {
        switch (index) {
            case -1:
                if (this.lastScreen.lastScreen != null) this.lastScreen.Show(this.lastScreen.lastScreen);
                else this.lastScreen.Show();
                break;
            case 0:
                doMenu();
                break;
            case 1:
                GlobalService.gI().Thach_Dau((byte) 1, Info_Other_Player.showObject.name);
                break;
        }
        super.commandTab(index, subIndex);
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        Item item_select = (Item) vecEquipShow.get("" + (this.idSelect + this.indexTab));
        switch (index) {
            case 0:
                if (item_select != null) {
                    GlobalService.gI().do_Buy_Sell_Item(5, null, "", (short) showObject.ID, item_select.Id, (byte) 0);
                    mSystem.println("send buy fastion item to sv " + item_select.Id + " " + showObject.ID);
                }
                break;
            case 1:
                this.indexTab = 12;
                resetPageSelect();
                if (!GameCanvas.isTouch) this.center = this.cmdback;
                break;
            case 2:
                this.indexTab = 0;
                resetPageSelect();
                if (!GameCanvas.isTouch) this.center = this.cmdnext;
                break;
        }
    }

    /**
     * Keeps the same slot number but reloads the item from the newly chosen page, restarts the
     * detail delay and drops the previous item's scroll list and buy button.
     */
    private void resetPageSelect() {
        MainTabNew.timePaintInfo = 0;
        this.itemSelect = this.idSelect >= 0 ? (Item) vecEquipShow.get("" + (this.idSelect + this.indexTab)) : null;
        this.maintab.listContent = null;
        this.maintab.cmd = null;
    }

    @Override
    public void commandMenu(int index, int subIndex) {
        switch (index) {
            case 0:
                GameCanvas.msgchat.addNewChat(Info_Other_Player.showObject.name, "", "", (byte) 0, true);
                GameCanvas.start_Chat_Dialog();
                break;
            case 1:
                GlobalService.gI().Friend((byte) 0, Info_Other_Player.showObject.name);
                break;
            case 2:
                GlobalService.gI().Party((byte) 1, Info_Other_Player.showObject.name);
                break;
            case 3:
                GlobalService.gI().Buy_Sell((byte) 0, Info_Other_Player.showObject.name, (byte) 0, (short) 0, 0);
                break;
            case 4:
                GlobalService.gI().Thach_Dau((byte) 0, Info_Other_Player.showObject.name);
                break;
        }
        super.commandMenu(index, subIndex);
    }

    /**
     * Must be called to set the softkeys. THACH_DAU puts the accept command in the centre, and any
     * other value is stored as VIEW. On key devices, challenge mode replaces the page toggle that
     * the constructor placed in the centre.
     */
    public void init(byte type) {
        if (GameCanvas.isTouch) {
            this.center = null;
        }
        this.type = type;
        if (type == THACH_DAU) {
            if (!GameCanvas.isTouch) {
                this.right = this.cmdClose;
                this.center = this.cmdOkThachDau;
                this.left = this.cmdMenu;
            } else {
                this.center = this.cmdOkThachDau;
                this.right = this.cmdClose;
            }
        } else {
            this.type = VIEW;
            if (!GameCanvas.isTouch) {
                this.right = this.cmdClose;
                this.left = this.cmdMenu;
            } else this.right = this.cmdClose;
        }
    }

    /**
     * The party invite is offered only when the local player has no party or fewer than five
     * members, and the challenge entry only in VIEW mode on maps whose typeMap is not 1.
     */
    private void doMenu() {
        mVector menu = new mVector("Info_Other_Player menu");
        menu.addElement(this.cmdChat);
        menu.addElement(this.cmdAddF);
        if (Player.party == null || Player.party.vecPartys.size() < 5) menu.addElement(this.cmdParty);
        menu.addElement(this.cmdBuy_Sell);
        if (this.type == VIEW && LoadMap.typeMap != 1)
            menu.addElement(this.cmdThachDau);
        GameCanvas.menu2.startAt(menu, 2, T.giaotiep, false, null);
    }

    @Override
    public void paint(mGraphics g) {
        this.lastScreen.paint(g);
        if (GameCanvas.currentScreen != this) return;
        GameCanvas.resetTrans(g);
        int ypaint = this.ybegin;
        int xpaint = this.xbegin;
        paintFormList(g, xpaint, ypaint, this.wScreen, this.wScreen, Info_Other_Player.showObject.name);
        xpaint += 10;
        ypaint += GameCanvas.hCommand + 2;
        if (Info_Other_Player.showObject.myClan != null) {
            Info_Other_Player.showObject.paintIconClan(g, xpaint - 10 + this.wScreen / 2, ypaint + 7, -2);
            ypaint += this.hitem;
        }
        mFont.tahoma_7_white.drawString(g, T.level + Info_Other_Player.showObject.Lv, xpaint, ypaint, 0, false);
        ypaint += this.hitem;
        mFont.tahoma_7_white.drawString(g, "HP: " + Info_Other_Player.showObject.hp + "/" + Info_Other_Player.showObject.maxHp, xpaint, ypaint, 0, false);
        ypaint += this.hitem;
        if (Info_Other_Player.showPet != null) {
            Info_Other_Player.showPet.paintShowPet(g, this.xbegin + this.wScreen / 2 + 30, this.ybegin + 90 - MainTabNew.wOneItem / 2 + 5, MainTabNew.wOneItem, MainTabNew.wOneItem / 2, 0, 0);
        }
        Info_Other_Player.showObject.paintShowPlayer(g, this.xbegin + this.wScreen / 2, this.ybegin + 90, 0);

        // Slots run left to right in rows of numW, so slot 7 with numW 6 sits in column 1 of row
        // 1. On the first page, an empty slot or one whose item has Id -1 or lower shows a
        // placeholder icon cut from a strip of 20-pixel cells indexed by slot; the second page
        // leaves such slots blank.
        for (byte slot = 0; slot < TabMySeftNew.maxSize; slot++) {
            int xp = this.xEquip + slot % this.numW * this.wsize;
            int yp = this.yEquip + slot / this.numW * this.wsize;
            Item item = (Item) vecEquipShow.get("" + (this.indexTab + slot));
            if (item != null) {
                if (item.Id > -1) {
                    item.paintItem(g, xp + MainTabNew.wOneItem / 2, yp + MainTabNew.wOneItem / 2, MainTabNew.wOneItem, 0, 0);
                } else if (this.indexTab < 12) g.drawRegion(MainTabNew.imgTab[6], 0, slot * 20, 20, 20, 0, xp + MainTabNew.wOneItem / 2, yp + MainTabNew.wOneItem / 2, 3, false);
            } else if (this.indexTab < 12) g.drawRegion(MainTabNew.imgTab[6], 0, slot * 20, 20, 20, 0, xp + MainTabNew.wOneItem / 2, yp + MainTabNew.wOneItem / 2, 3, false);
            g.setColor(MainTabNew.color[4]);
            g.drawRect(xp, yp, this.wsize, this.wsize, false);
        }
        g.setColor(MainTabNew.color[3]);
        // The selected slot is framed twice, by an outer rectangle and an inset one in a second
        // colour.
        if (this.idSelect >= 0) {
            int xp = this.xEquip + this.idSelect % this.numW * this.wsize;
            int yp = this.yEquip + this.idSelect / this.numW * this.wsize;
            g.drawRect(xp, yp, this.wsize, this.wsize, false);
            g.setColor(MainTabNew.color[2]);
            g.drawRect(xp + 1, yp + 1, this.wsize - 2, this.wsize - 2, false);
        }
        if (GameCanvas.isTouch) {
            if (this.indexTab < 12) this.cmdnext.paint(g, this.xbegin + iCommand.wButtonCmd / 2, this.yEquip - iCommand.hButtonCmd / 2);
            else this.cmdback.paint(g, this.xbegin + iCommand.wButtonCmd / 2, this.yEquip - iCommand.hButtonCmd / 2);
        }
        // The detail box appears only after the selection delay has passed and while no menu or
        // dialog is open.
        if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null) {
            if (MainTabNew.timePaintInfo > MainTabNew.timeRequest) {
                this.maintab.paintContent(g, false);
            }
        }
        super.paint(g);
    }

    @Override
    public void update() {
        if (GameCanvas.isTouch) {
            if (this.indexTab < 12) this.cmdnext.updatePointer();
            else this.cmdback.updatePointer();
        }
        if (Info_Other_Player.showObject == null) this.cmdClose.perform();
        this.lastScreen.update();
        if (maintab.listContent != null) maintab.listContent.moveCamera();
        if (this.itemSelect != null) updateContent(itemSelect);
        if (this.maintab != null) {
            this.maintab.update();
        }

    }

    /**
     * Counts timePaintInfo up to timeRequest + 2 and then stops; at exactly timeRequest the box is
     * laid out once. Separately, while the box is empty and the item (not category 5) has no
     * description, the server is asked for more info on ticks where timeupdateMore % 100 is 3, so
     * about once per 100 ticks and only when typeTab is 0. Once the text arrives, it is copied
     * into maintab and the box is repositioned.
     */
    public void updateContent(Item item) {
        if (MainTabNew.timePaintInfo < MainTabNew.timeRequest + 2) {
            MainTabNew.timePaintInfo++;
            if (MainTabNew.timePaintInfo == MainTabNew.timeRequest) setPaintInfo(item);
        }
        if (this.maintab.mContent == null && item != null && item.ItemCatagory != 5) {
            if (item.mcontent == null) {
                if (item.timeupdateMore % 100 == 3) {
                    if (this.maintab.typeTab == 0) {
                        GlobalService.gI().Item_More_Info((byte) 0, (byte) item.Id);
                    }
                    item.timeupdateMore++;
                } else {
                    item.timeupdateMore++;
                }
            } else {
                this.maintab.moreInfoconten = item.moreContenGem;
                this.maintab.mContent = item.mcontent;
                this.maintab.mcolor = item.mColor;
                setYCon(item);
            }
        }
    }


    @Override
    public void updatekey() {
        // While the detail box has a scroll list, up and down scroll it by one text line, clamped
        // to 0..cmxLim, instead of moving the selection. Otherwise they move one row of numW and
        // stay inside the grid.
        int prevSelect = this.idSelect;
        if (maintab.listContent != null) {
            if (GameCanvas.keyMyHold[2]) {
                if (maintab.listContent.cmtoX > 0) maintab.listContent.cmtoX -= GameCanvas.hText;
                else maintab.listContent.cmtoX = 0;
                GameCanvas.clearKeyHold(2);
            } else if (GameCanvas.keyMyHold[8]) {
                if (maintab.listContent.cmtoX < maintab.listContent.cmxLim)
                    maintab.listContent.cmtoX += GameCanvas.hText;
                else maintab.listContent.cmtoX = maintab.listContent.cmxLim;
                GameCanvas.clearKeyHold(8);
            }
        } else {
            if (GameCanvas.keyMyHold[2]) {
                if (this.idSelect >= this.numW) this.idSelect -= this.numW;
                GameCanvas.clearKeyHold(2);
            } else if (GameCanvas.keyMyHold[8]) {
                if (this.idSelect < TabMySeftNew.maxSize - this.numW) this.idSelect += this.numW;
                GameCanvas.clearKeyHold(8);
            }
        }

        // Left and right step one slot. Stepping left from slot 0 gives -1 (nothing selected), and
        // stepping right from -1 selects slot 0 again.
        if (GameCanvas.keyMyHold[4]) {
            this.idSelect--;
            GameCanvas.clearKeyHold(4);
        } else if (GameCanvas.keyMyHold[6]) {
            this.idSelect++;
            GameCanvas.clearKeyHold(6);
        }
        // A changed selection goes through resetSelect with upper bound maxSize - 1, restarts the
        // detail delay and loads the new item.
        if (prevSelect != this.idSelect) {
            if (this.idSelect >= 0) {
                this.idSelect = (byte) resetSelect(this.idSelect, TabMySeftNew.maxSize - 1, false);
                MainTabNew.timePaintInfo = 0;
                this.itemSelect = (Item) vecEquipShow.get("" + (this.idSelect + this.indexTab));
            } else this.idSelect = -1;
            maintab.listContent = null;
        }
        super.updatekey();
    }

    /**
     * Resetting timePaintInfo to 0 when there is no selection, no item, or setNameNull() returns
     * true makes updateContent wait another full delay before trying again. Otherwise the box is
     * centred under the selected slot and clamped to the screen width; e.g. a slot centre of 100
     * and wContent 120 give xCon 40, and an xCon of -10 would become 0.
     */
    public void setPaintInfo(Item item) {
        if (this.idSelect < 0) MainTabNew.timePaintInfo = 0;
        else {
            this.maintab.mContent = null;
            this.maintab.mSubContent = null;
            this.maintab.mPlusContent = null;
            int id = this.idSelect;
            if (item == null) MainTabNew.timePaintInfo = 0;
            else if (item.setNameNull()) MainTabNew.timePaintInfo = 0;
            else {
                this.maintab.wContent = item.sizeW;
                this.maintab.xCon = this.xEquip + id % this.numW * this.wsize + MainTabNew.wOneItem / 2 - this.maintab.wContent / 2;
                if (this.maintab.xCon < 0) this.maintab.xCon = 0;
                if (this.maintab.xCon + this.maintab.wContent > GameCanvas.w)
                    this.maintab.xCon = GameCanvas.w - this.maintab.wContent;
                setYCon(item);
                this.maintab.name = item.itemName;
                this.maintab.mPlusContent = item.mPlusContent;
                this.maintab.mPlusColor = item.mPlusColor;
                this.maintab.colorName = item.colorNameItem;
                this.maintab.moreInfoconten = item.moreContenGem;
            }
        }
    }

    /**
     * tam counts the box's text lines: two fixed lines plus the description and bonus lines. The
     * box is placed just below the selected slot's row and pushed up so that tam lines fit above
     * the screen bottom, or above the softkey bar on key devices. In challenge mode on touch it
     * also stays above the panel bottom, where the accept button sits.
     */
    public void setYCon(Item item) {
        int tam = 2;
        this.maintab.mContent = item.mcontent;
        this.maintab.moreInfoconten = item.moreContenGem;
        this.maintab.mcolor = item.mColor;
        if (item.mcontent != null) tam += item.mcontent.length;
        if (item.mPlusContent != null) tam += item.mPlusContent.length;
        int id = this.idSelect;
        this.maintab.yCon = this.yEquip + (id / this.numW + 1) * this.wsize;
        if (GameCanvas.isTouch) {
            if (this.maintab.yCon + GameCanvas.hText * tam > GameCanvas.h)
                this.maintab.yCon = GameCanvas.h - GameCanvas.hText * tam;
        } else if (this.maintab.yCon + GameCanvas.hText * tam > GameCanvas.h - iCommand.hButtonCmd)
            this.maintab.yCon = GameCanvas.h - iCommand.hButtonCmd - GameCanvas.hText * tam;
        if (this.type == THACH_DAU && GameCanvas.isTouch && this.maintab.yCon + GameCanvas.hText * tam > this.ybegin + this.wScreen)
            this.maintab.yCon = this.ybegin + this.wScreen - GameCanvas.hText * tam;
        this.maintab.listContent = null;
        // Content taller than hMaxContent gets a scroll list whose limit is the overflow; e.g.
        // hText 12 and tam 10 give 132 pixels, so with hMaxContent 100 the list scrolls 32.
        if ((tam + 1) * GameCanvas.hText > MainTabNew.hMaxContent)
            this.maintab.listContent = new ListNew(this.maintab.xCon, this.maintab.yCon, this.maintab.wContent, MainTabNew.hMaxContent, 0, 0, (tam + 1) * GameCanvas.hText - MainTabNew.hMaxContent);
        // Items the other player offers for sale widen the box by half a button and show the buy
        // command, which commandPointer handles as index 0.
        if (item.can_sell_for_other_player == 1) {
            this.maintab.wContent += iCommand.wButtonCmd / 2;
            this.maintab.cmd = this.cmdBuyFastionItem;
        } else {
            this.maintab.cmd = null;
            this.maintab.xpos_cmd = this.maintab.ypos_cmd = 0;
        }
    }

    @Override
    public void updatePointer() {
        boolean ismove = false;
        if (this.maintab.listContent != null && GameCanvas.isPoint(this.maintab.listContent.x, this.maintab.listContent.y, this.maintab.listContent.maxW, this.maintab.listContent.maxH)) {
            ismove = true;
            this.maintab.listContent.update_Pos_UP_DOWN();
        }
        if (!ismove) {
            if (GameCanvas.isPointSelect(this.xEquip, this.yEquip, this.wsize * this.numW, this.wsize * this.numH)) {
                GameCanvas.isPointerSelect = false;
                // The slot is the column plus the row times numW; e.g. with a 24-pixel slot, a tap
                // 50 right of and 30 below the grid origin gives column 2, row 1, slot 8.
                byte select = (byte) ((GameCanvas.px - this.xEquip) / this.wsize + (GameCanvas.py - this.yEquip) / this.wsize * this.numW);
                if (select >= 0 && select < TabMySeftNew.maxSize && select != this.idSelect) {
                    this.idSelect = select;
                    MainTabNew.timePaintInfo = 0;
                    this.itemSelect = (Item) vecEquipShow.get("" + (this.idSelect + this.indexTab));
                    maintab.listContent = null;
                }
            }
            // Tapping the area around the player figure opens the social menu.
            if (GameCanvas.isPointerSelect && GameCanvas.isPoint(this.xbegin + this.wScreen / 2 - 25, this.ybegin + 90 - 60, 50, 70)) {
                this.cmdMenu.perform();
                GameCanvas.isPointerSelect = false;
            }
        }
        super.updatePointer();
    }
}
