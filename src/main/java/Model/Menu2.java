/*
 * Menu2 builds, updates and paints the game's popup menus. The layouts are a horizontal strip of
 * cells (pos -1), a vertical list anchored by pos, an NPC dialogue with typed talk text and
 * buttons, a server-driven list, and a quick-action icon bar. Each start method clears isLoadData,
 * fills menuItems, computes menuX, menuY, w, menuH and the scroll limit cmxLim, then sets
 * isLoadData and resets drag state. Every frame, updateMenuKey handles keys and pointer drags,
 * updateMenu animates scrolling, the quick bar width and deferred taps, and paintMenu draws
 * according to isNPCMenu and pos. A chosen command goes through perform, which runs its action,
 * its Pointer's commandPointer, or the current screen's commandMenu. The scroll fields cmx, cmtoX
 * and cmxLim and the mode isNPCMenu are static, so every instance shares them.
 */
package Model;

import SelraNex.Usa_Server;

import CLib.Main_2;
import CLib.Session_ME;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainHelp;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import BraviVik.MainTabNew;
import BraviVik.RunWord;
import BraviVik.TabConfig;
import BraviVik.iCommand;

import Main.GameCanvas;

import com.fensadex.knightageindo.TemMidlet;

import netcommand.global.GlobalService;

public class Menu2 extends AvMain {

    /**
     * menuW is the size of one entry: a row's height in list and dynamic menus, a cell's width in
     * strip mode, and the icon slot size in the quick bar. menuH is the height of the item area,
     * and menuSelectedItem is -1 when nothing is highlighted.
     */
    public int menuH, menuW, menuX, menuY, menuSelectedItem;
    public boolean isShowMenu;
    /**
     * Holds iCommand entries. In strip mode and NPC mode this is the caller's own vector, not a
     * copy.
     */
    public mVector menuItems;
    /**
     * w is the panel width. hPlus is the extra height drawn above menuTemY for the title band and,
     * with focus targets, the focus bar.
     */
    public int w, hPlus;
    public RunWord runText;
    /**
     * NORMAL, NPC_MENU and QUICK_MENU equal the literal values 0, 1 and 2 that the start methods
     * write into isNPCMenu.
     */
    public static final byte NORMAL = 0;
    public static final byte NPC_MENU = 1;
    public static final byte QUICK_MENU = 2;
    /**
     * Selects the mode for updateMenuKey, updateMenu and paintMenu: 0 for normal and list menus, 1
     * for NPC dialogue, 2 for the quick bar.
     */
    public static byte isNPCMenu = 0;
    /**
     * isGiaotiep adds a focus bar whose left and right arrows cycle through vecFocus. isHelp
     * enables the help pointer drawn over list rows.
     */
    public static boolean isGiaotiep = false, isHelp = false;
    /**
     * The vecFocus entry whose name and avatar the focus bar shows. It is reassigned only when
     * SelectFocus changes.
     */
    public static MainObject objSelect = null;
    /**
     * When false, both key handling and list drawing are skipped. Frame, title and focus bar are
     * still painted.
     */
    public static boolean isPaint = true;
    /**
     * Stays false while a start method is building the layout, so updateMenu and paintMenu do
     * nothing with half-set fields.
     */
    public static boolean isLoadData = true;
    /**
     * cmx is the current scroll offset and cmtoX the target that moveCamera eases cmx toward. Both
     * are clamped to 0..cmxLim. xc starts at 50 in strip mode and is halved every updateMenu.
     */
    public static int cmdy, cmtoX, cmvy, cmx, cmxLim, xc;
    /**
     * The y value actually painted. updateMenu moves it toward menuY by half the gap each frame.
     */
    public int menuTemY;
    /**
     * pos anchors the panel: -1 strip, 0 bottom left, 1 bottom right, 2 and 4 centred, 3 top left.
     * sizeMenu is the number of list rows shown without scrolling. archorRunText is passed
     * unchanged to RunWord.paintText.
     */
    int pos, w2cmd, xBegin, IdMenu, IdNpc, sizeMenu, archorRunText;
    /**
     * Index into vecFocus of the target shown in the focus bar.
     */
    public int SelectFocus;
    iCommand cmdChangeScreen, cmdTouch;
    public iCommand cmdNgua;
    /**
     * cmdx carries the sub-pixel remainder of moveCamera's easing, in sixteenths of a pixel.
     */
    int cmdx, cmvx;
    boolean disableClose;
    mVector vecFocus;
    /**
     * Set only by startAt_Sv. While true, a tap outside the panel does not close it and paintCmd
     * is not called. doCloseMenu clears it.
     */
    public boolean isSv = false;
    public static int IdNPCLast;
    /**
     * mStrTalk holds the NPC name string split to the dialogue width. Its line count sizes the NPC
     * panel.
     */
    String nameMenu = "", mStrTalk[];
    /**
     * Quick bar animation state: above 0 it is expanding, below 0 it is collapsing, 0 means idle.
     */
    byte timeShow = 0;
    /**
     * Copied from PaintInfoGameScreen.isLevelPoint. When true, the quick bar sits at x 20 and
     * grows rightward from its left edge instead of from the centre.
     */
    boolean isPosPoint = false;
    /**
     * hShow is the quick bar's currently revealed width. maxShow is how many 40-pixel icon slots
     * fit.
     */
    int pa=0, hShow, maxShow;
    /**
     * Object type passed with IdNpc to MainObject.get_Object when painting the NPC dialogue.
     */
    byte typeO;
    boolean trans = false;

    /**
     * Opens a caller-supplied menu. If focus mode is asked for with an empty or null focus list,
     * or the item list is empty or null, the method returns after the resets: isLoadData stays
     * false and isShowMenu keeps its old value. Otherwise pos chooses between the strip layout and
     * the list layout.
     */
    public void startAt(mVector menuItems, int pos, String name, boolean isFocus, mVector mfocus) {
        // Cleared first so paint and update skip this menu until the layout below is complete.
        isLoadData = false;
        isSv = false;
        // Cancels a deferred tap and drops the old back command and talk text left by the previous
        // menu.
        waitToPerform = 0; 
        runText = null;
        right = null;
        isNPCMenu = 0;
        isGiaotiep = isFocus;
        vecFocus = mfocus;
        SelectFocus = 0;
        // Focus mode needs at least one target, because objSelect is taken from element 0 and
        // painted every frame.
        if (!isGiaotiep || (vecFocus != null && vecFocus.size() != 0)){
            nameMenu = name;
            isHelp = false;
            disableClose = false;
            menuSelectedItem = 0;
            this.pos = pos;
            if (menuItems != null && menuItems.size() != 0) {
                this.menuItems = menuItems;
                isShowMenu = true;
                if (pos == -1) {
                    // Appends a close entry to the caller's vector itself. Reusing the same vector
                    // for a second startAt therefore adds a second close entry.
                    this.menuItems.addElement(new iCommand(T.close, 1, this));
                    hPlus = 0;
                    // Strip cells are fixed at 60 by 60 pixels.
                    menuW = 60;
                    menuH = 60;
                    //set subCaption
                    for (int i = 0; i < menuItems.size(); i++) {
                        // Captions wider than 52 pixels (cell width minus 8) are split into lines
                        // in subCaption. paintMenu stacks those lines in the cell.
                        iCommand c = (iCommand) menuItems.elementAt(i);
                        int w = mFont.tahoma_7_yellow.getWidth(c.caption);
                        if (w > menuW - 8) {
                            c.subCaption = mFont.tahoma_7b_yellow.splitFontArray(c.caption, menuW - 8);
                        }
                    }
                    // Strip width is cells times 60 minus 1, capped to the screen minus 2.
                    // Example: 5 items give 299; on a 240-pixel screen that caps to 238, and menuX
                    // = 120 - 119 = 1.
                    w = this.menuItems.size() * menuW - 1;
                    if (w > GameCanvas.w - 2) {
                        w = GameCanvas.w - 2;
                    }
                    menuX = GameCanvas.hw - w / 2;
                    if (menuX < 1) {
                        menuX = 1;
                    }
                    // Bottom-anchored above the command bar, raised 3 more pixels on touch, then
                    // shifted 27 pixels down.
                    menuY = GameCanvas.h - menuH - (GameCanvas.hCommand + 1);
                    if (GameCanvas.isTouch) {
                        menuY -= 3;
                    }
                    menuY += 27;
                    menuTemY = menuY;
                    // Scroll range is the content width beyond the screen. Example: 5 cells of 60
                    // on a 240 screen give cmxLim 60. Content that fits gives 0, so there is no
                    // scrolling.
                    cmxLim = this.menuItems.size() * menuW - GameCanvas.w;
                    if (cmxLim < 0) {
                        cmxLim = 0;
                    }
                    cmtoX = 0;
                    cmx = 0;
                    xc = 50;
                } else {
                    if (isGiaotiep) {
                        // The focus bar starts on the first target.
                        objSelect = (MainObject) vecFocus.elementAt(0);
                    }
                    // List rows are one command-bar height tall, or 32 pixels on touch screens.
                    menuW = GameCanvas.hCommand;
                    if (GameCanvas.isTouch) {
                        menuW = 32;
                    }
                    // Rows that fit in three quarters of the screen height, minus one (minus two
                    // when the focus bar takes a row), plus one on touch. Example: h 320, menuW 32
                    // gives 240 / 32 = 7, minus 1 = 6, plus 1 on touch = 7.
                    sizeMenu = GameCanvas.h / 4 * 3 / menuW - (isFocus ? 2 : 1);
                    if (GameCanvas.isTouch) {
                        sizeMenu += 1;
                    }
                    // Width starts at a third of the screen and is widened to fit the title plus
                    // 30 pixels.
                    w = GameCanvas.w / 3;
                    if (w < mFont.tahoma_7b_white.getWidth(name) + 30) {
                        w = mFont.tahoma_7b_white.getWidth(name) + 30;
                    }
                    // Reserves the title band above the rows, plus one row height for the focus
                    // bar.
                    hPlus = GameCanvas.hCommand;
                    if (isFocus) {
                        hPlus += menuW;
                    }
                    //get width caption
                    int maxW = 120,t,sizePlus=30;
                    // Widens to the widest caption plus 30 pixels, or plus 50 with the focus bar,
                    // with a floor of 120. The final width is capped at the screen width.
                    if(isFocus) sizePlus=50;
                    for (int i = 0; i < menuItems.size(); i++) {
                        iCommand cmd = (iCommand) menuItems.elementAt(i);
                        t = mFont.tahoma_7b_white.getWidth(cmd.caption) + sizePlus;
                        if (t > maxW) {
                            maxW = t;
                        }
                    }
                    if(w<maxW) w=maxW;
                    if (w > GameCanvas.w) {
                        w = GameCanvas.w;
                    }
                    cmtoX = 0;
                    cmx = 0;
                    iCommand cmd;
                    // Touch screens get a close icon on the panel; keypad devices get a back
                    // command. Either becomes right.
                    if (GameCanvas.isTouch) {
                        cmd = new iCommand(T.close, 1, this);
                    } else {
                        cmd = new iCommand(T.back, 1, this);
                    }
                    // Example: 10 items with sizeMenu 7 and menuW 32 give menuH 7 * 32 + 8 = 232
                    // and cmxLim 3 * 32 = 96, enough to scroll the last three rows into view.
                    if (menuItems.size() > sizeMenu) {
                        menuH = sizeMenu * menuW + 8;
                        cmxLim = (menuItems.size() - sizeMenu) * menuW;
                    } else {
                        menuH = menuItems.size() * menuW + 8;
                        cmxLim = 0;
                    }
                    // setPos reads w and menuH, so it must run after both are final.
                    setPos();
                    menuTemY = menuY;
                    if (cmd != null) {
                        if (GameCanvas.isTouch) {
                            // Places the close icon near the right end of the title band, which
                            // starts hPlus above menuY.
                            cmd.setPos(menuX + w - 11, menuY - hPlus + GameCanvas.hCommand / 2 - 2, PaintInfoGameScreen.fraCloseMenu, "");
                        }
                        right = cmd;
                    }
                }
                // On touch nothing is highlighted until the user presses a row.
                if (GameCanvas.isTouch) {
                    menuSelectedItem = -1;
                }
                isLoadData = true;
                // Clears drag and fling state left over from the previous menu.
                resetBegin();
            }
        }
    }

    /**
     * Same layout as startAt, but isSv is set. The menu then ignores taps outside it and does not
     * draw paintCmd until doCloseMenu clears the flag.
     */
    public void startAt_Sv(mVector menuItems, int pos, String name, boolean isFocus, mVector mfocus) {
        isSv = true;
        isLoadData = false;
        waitToPerform = 0;
        runText = null;
        right = null;
        isNPCMenu = 0;
        isGiaotiep = isFocus;
        vecFocus = mfocus;
        SelectFocus = 0;
        if (!isGiaotiep || (vecFocus != null && vecFocus.size() != 0)) {
            nameMenu = name;
            isHelp = false;
            disableClose = false;
            menuSelectedItem = 0;
            this.pos = pos;
            if (menuItems != null && menuItems.size() != 0) {
                this.menuItems = menuItems;
                isShowMenu = true;
                if (pos == -1) {
                    this.menuItems.addElement(new iCommand(T.close, 1, this));
                    hPlus = 0;
                    menuW = 60;
                    menuH = 60;
                    //set subCaption
                    for (int i = 0; i < menuItems.size(); i++) {
                        iCommand c = (iCommand) menuItems.elementAt(i);
                        int w = mFont.tahoma_7_yellow.getWidth(c.caption);
                        if (w > menuW - 8) {
                            c.subCaption = mFont.tahoma_7b_yellow.splitFontArray(c.caption, menuW - 8);
                        }
                    }
                    w = this.menuItems.size() * menuW - 1;
                    if (w > GameCanvas.w - 2) {
                        w = GameCanvas.w - 2;
                    }
                    menuX = GameCanvas.hw - w / 2;
                    if (menuX < 1) {
                        menuX = 1;
                    }
                    menuY = GameCanvas.h - menuH - (GameCanvas.hCommand + 1);
                    if (GameCanvas.isTouch) {
                        menuY -= 3;
                    }
                    menuY += 27;
                    menuTemY = menuY;
                    cmxLim = this.menuItems.size() * menuW - GameCanvas.w;
                    if (cmxLim < 0) {
                        cmxLim = 0;
                    }
                    cmtoX = 0;
                    cmx = 0;
                    xc = 50;
                } else {
                    if (isGiaotiep) {
                        objSelect = (MainObject) vecFocus.elementAt(0);
                    }
                    menuW = GameCanvas.hCommand;
                    if (GameCanvas.isTouch) {
                        menuW = 32;
                    }
                    sizeMenu = GameCanvas.h / 4 * 3 / menuW - (isFocus ? 2 : 1);
                    if (GameCanvas.isTouch) {
                        sizeMenu += 1;
                    }
                    w = GameCanvas.w / 3;
                    if (w < mFont.tahoma_7b_white.getWidth(name) + 30) {
                        w = mFont.tahoma_7b_white.getWidth(name) + 30;
                    }
                    hPlus = GameCanvas.hCommand;
                    if (isFocus) {
                        hPlus += menuW;
                    }
                    //get width caption
                    int maxW = 120,t,sizePlus=30;
                    if(isFocus) sizePlus=50;
                    for (int i = 0; i < menuItems.size(); i++) {
                        iCommand cmd = (iCommand) menuItems.elementAt(i);
                        t = mFont.tahoma_7b_white.getWidth(cmd.caption) + sizePlus;
                        if (t > maxW) {
                            maxW = t;
                        }
                    }
                    if(w<maxW) w=maxW;
                    if (w > GameCanvas.w) {
                        w = GameCanvas.w;
                    }
                    cmtoX = 0;
                    cmx = 0;
                    iCommand cmd;
                    if (GameCanvas.isTouch) {
                        cmd = new iCommand(T.close, 1, this);
                    } else {
                        cmd = new iCommand(T.back, 1, this);
                    }
                    if (menuItems.size() > sizeMenu) {
                        menuH = sizeMenu * menuW + 8;
                        cmxLim = (menuItems.size() - sizeMenu) * menuW;
                    } else {
                        menuH = menuItems.size() * menuW + 8;
                        cmxLim = 0;
                    }
                    setPos();
                    menuTemY = menuY;
                    if (cmd != null) {
                        if (GameCanvas.isTouch) {
                            cmd.setPos(menuX + w - 11, menuY - hPlus + GameCanvas.hCommand / 2 - 2, PaintInfoGameScreen.fraCloseMenu, "");
                        }
                        right = cmd;
                    }
                }
                if (GameCanvas.isTouch) {
                    menuSelectedItem = -1;
                }
                isLoadData = true;
                resetBegin();
            }
        }
    }

    /**
     * Same preconditions and layout as startAt, with isSv cleared.
     */
    public void startAt_Map_World(mVector menuItems, int pos, String name, boolean isFocus, mVector mfocus) {
        isLoadData = false;
        isSv = false;
        waitToPerform = 0;
        runText = null;
        right = null;
        isNPCMenu = 0;
        isGiaotiep = isFocus;
        vecFocus = mfocus;
        SelectFocus = 0;
        if (!isGiaotiep || (vecFocus != null && vecFocus.size() != 0)) {
            nameMenu = name;
            isHelp = false;
            disableClose = false;
            menuSelectedItem = 0;
            this.pos = pos;
            if (menuItems != null && menuItems.size() != 0) {
                this.menuItems = menuItems;
                isShowMenu = true;
                if (pos == -1) {
                    this.menuItems.addElement(new iCommand(T.close, 1, this));
                    hPlus = 0;
                    menuW = 60;
                    menuH = 60;
                    //set subCaption
                    for (int i = 0; i < menuItems.size(); i++) {
                        iCommand c = (iCommand) menuItems.elementAt(i);
                        int w = mFont.tahoma_7_yellow.getWidth(c.caption);
                        if (w > menuW - 8) {
                            c.subCaption = mFont.tahoma_7b_yellow.splitFontArray(c.caption, menuW - 8);
                        }
                    }
                    w = this.menuItems.size() * menuW - 1;
                    if (w > GameCanvas.w - 2) {
                        w = GameCanvas.w - 2;
                    }
                    menuX = GameCanvas.hw - w / 2;
                    if (menuX < 1) {
                        menuX = 1;
                    }
                    menuY = GameCanvas.h - menuH - (GameCanvas.hCommand + 1);
                    if (GameCanvas.isTouch) {
                        menuY -= 3;
                    }
                    menuY += 27;
                    menuTemY = menuY;
                    cmxLim = this.menuItems.size() * menuW - GameCanvas.w;
                    if (cmxLim < 0) {
                        cmxLim = 0;
                    }
                    cmtoX = 0;
                    cmx = 0;
                    xc = 50;
                } else {
                    if (isGiaotiep) {
                        objSelect = (MainObject) vecFocus.elementAt(0);
                    }
                    menuW = GameCanvas.hCommand;
                    if (GameCanvas.isTouch) {
                        menuW = 32;
                    }
                    sizeMenu = GameCanvas.h / 4 * 3 / menuW - (isFocus ? 2 : 1);
                    if (GameCanvas.isTouch) {
                        sizeMenu += 1;
                    }
                    w = GameCanvas.w / 3;
                    if (w < mFont.tahoma_7b_white.getWidth(name) + 30) {
                        w = mFont.tahoma_7b_white.getWidth(name) + 30;
                    }
                    hPlus = GameCanvas.hCommand;
                    if (isFocus) {
                        hPlus += menuW;
                    }
                    //get width caption
                    int maxW = 120,t,sizePlus=30;
                    if(isFocus) sizePlus=50;
                    for (int i = 0; i < menuItems.size(); i++) {
                        iCommand cmd = (iCommand) menuItems.elementAt(i);
                        t = mFont.tahoma_7b_white.getWidth(cmd.caption) + sizePlus;
                        if (t > maxW) {
                            maxW = t;
                        }
                    }
                    if(w<maxW) w=maxW;
                    if (w > GameCanvas.w) {
                        w = GameCanvas.w;
                    }
                    cmtoX = 0;
                    cmx = 0;
                    iCommand cmd;
                    if (GameCanvas.isTouch) {
                        cmd = new iCommand(T.close, 1, this);
                    } else {
                        cmd = new iCommand(T.back, 1, this);
                    }
                    if (menuItems.size() > sizeMenu) {
                        menuH = sizeMenu * menuW + 8;
                        cmxLim = (menuItems.size() - sizeMenu) * menuW;
                    } else {
                        menuH = menuItems.size() * menuW + 8;
                        cmxLim = 0;
                    }
                    setPos();
                    menuTemY = menuY;
                    if (cmd != null) {
                        if (GameCanvas.isTouch) {
                            cmd.setPos(menuX + w - 11, menuY - hPlus + GameCanvas.hCommand / 2 - 2, PaintInfoGameScreen.fraCloseMenu, "");
                        }
                        right = cmd;
                    }
                }
                if (GameCanvas.isTouch) {
                    menuSelectedItem = -1;
                }
                isLoadData = true;
                resetBegin();
            }
        }
    }

    /**
     * Builds a server-driven list from menulist. Only the captions are copied, into new commands
     * with index 2, so any pick reaches commandPointer case 2 and is reported with IdNpc, IdMenu
     * and the row. A null list leaves only the resets done. This menu has no focus bar and does
     * not modify the caller's vector.
     */
    public void setinfoDynamic(mVector menulist, int pos, int idmenu, int idnpc, String name) {
        isLoadData = false;
        isSv = false;
        waitToPerform = 0;
        right = null;
        runText = null;
        isGiaotiep = false;
        vecFocus = null;
        if (menulist != null) {
            nameMenu = name;
            isHelp = false;
            isNPCMenu = 0;
            menuSelectedItem = 0;
            IdMenu = idmenu;
            IdNpc = idnpc;
            this.pos = pos;
            disableClose = false;
            this.isShowMenu = true;
            menuItems = new mVector("Menu2 menuItem2");
            menuW = GameCanvas.hCommand;
            if (GameCanvas.isTouch) {
                menuW = 32;
            }
            // Same row budget as startAt without a focus bar. Example: h 320 with 32-pixel rows
            // gives 6, or 7 on touch.
            sizeMenu = GameCanvas.h / 4 * 3 / menuW - 1;
            if (GameCanvas.isTouch) {
                sizeMenu += 1;
            }
            w = GameCanvas.w / 3;
            // The title band here is one row height rather than the command-bar height.
            hPlus = menuW;
            // The final width is the largest of 120, title plus 30 and each caption plus 20,
            // capped at the screen. The third-of-screen width set above is overwritten at the
            // assignment from maxW.
            int maxW = 120;
            if (maxW < mFont.tahoma_7b_white.getWidth(name) + 30) {
                maxW = mFont.tahoma_7b_white.getWidth(name) + 30;
            }
            for (int i = 0; i < menulist.size(); i++) {
                iCommand cmd = (iCommand) menulist.elementAt(i);
                iCommand cmdnew = new iCommand(cmd.caption, 2, this);
                int t = mFont.tahoma_7b_white.getWidth(cmd.caption) + 20;
                if (t > maxW) {
                    maxW = t;
                }
                menuItems.addElement(cmdnew);
            }
            iCommand cmd;
            if (GameCanvas.isTouch) {
                cmd = new iCommand(T.close, 1, this);
            } else {
                cmd = new iCommand(T.back, 1, this);
            }
            w = maxW;
            if (w > GameCanvas.w) {
                w = GameCanvas.w;
            }
            if (menuItems.size() > sizeMenu) {
                menuH = sizeMenu * menuW + 8;
                cmxLim = (menuItems.size() - sizeMenu) * menuW;
            } else {
                menuH = menuItems.size() * menuW + 8;
                cmxLim = 0;
            }
            cmtoX = 0;
            cmx = 0;
            setPos();
            menuTemY = menuY;
            if (cmd != null) {
                if (GameCanvas.isTouch) {
                    cmd.setPos(menuX + w - 11, menuY - hPlus + GameCanvas.hCommand / 2 - 2, PaintInfoGameScreen.fraCloseMenu, "");
                }
                right = cmd;
            }
            if (GameCanvas.isTouch) {
                menuSelectedItem = -1;
            }
            isLoadData = true;
            resetBegin();
        }
    }

    /**
     * Opens an NPC dialogue: the name string is typed out by RunWord above button commands. A null
     * or empty list gets a fresh vector. Buttons are laid out by setPosNPC, and this mode uses
     * held keys and each button's own perform.
     */
    public void startAt_NPC(mVector menuItems, String name, int idNPC, byte typeO, boolean isQuest, int archor) {//isQuest: co phai npc lam nhiem vu k?->show close
        isLoadData = false;
        isSv = false;
        waitToPerform = 0;
        right = null;
        // isNPCMenu 1 routes update and paint to the NPC branches.
        isNPCMenu = 1;
        SelectFocus = 0;
        nameMenu = name;
        isHelp = false;
        disableClose = false;
        isGiaotiep = false;
        IdNpc = idNPC;
        // Kept in a static so the last NPC talked to stays readable after the menu changes.
        IdNPCLast=idNPC;
        this.typeO = typeO;
        archorRunText = archor;
        menuSelectedItem = 0;
        if (menuItems != null && menuItems.size() != 0) {
            this.menuItems = menuItems;
        } else {
            this.menuItems = new mVector("Menu2 menuItem3");
        }
        isShowMenu = true;
        menuW = GameCanvas.hCommand;
        if (GameCanvas.isTouch) {
            menuW = 32;
        }
        sizeMenu = 0;
        // Dialogue width is the screen minus 10, at most 300. The text wraps 20 pixels narrower.
        w = GameCanvas.w - 10;
        if (w > 300) {
            w = 300;
        }
        mStrTalk = mFont.tahoma_7_black.splitFontArray(name, w - 20);
        hPlus = GameCanvas.hCommand;
        cmtoX = 0;
        cmx = 0;
        int size=mStrTalk.length;
        // Without a quest a close button is appended. With a quest, a one-line text is counted as
        // two lines so the panel keeps its minimum height.
        if(!isQuest)//ko lam nv thi cho close
            this.menuItems.addElement(new iCommand(T.close, 1, this));
         else
             if(size==1)
                size++;
        // Height is text lines plus two, times the text height, plus button rows at two per row,
        // plus 5. Example: 3 lines, 3 buttons, hText 15, hButtonCmd 25 give 5 * 15 + 2 * 30 + 5 =
        // 140.
        menuH = (size + 2) * GameCanvas.hText + ((this.menuItems.size() - 1) / 2 + 1) * (iCommand.hButtonCmd + 5) + 5;
        cmxLim = 0;
        menuX = GameCanvas.hw - w / 2;
        // Centred horizontally, 10 pixels above the bottom edge. menuTemY equals menuY, so there
        // is no slide-in.
        menuY = GameCanvas.h - menuH - 10;
        menuTemY = menuY;
        runText = new RunWord();
        // Text starts one text line below the panel's inner top, leaving room for the NPC name
        // painted by paint_NPC_MENU.
        runText.startDialogChain(name, 0, menuX + 10, menuY + 10 + GameCanvas.hText, w - 20, mFont.tahoma_7_white);
        // setPosNPC reads menuX, menuY, w and menuH, so it must come after they are set.
        setPosNPC();
        if (GameCanvas.isTouch) {
            menuSelectedItem = -1;
        }
        isLoadData = true;
        resetBegin();
    }

    /**
     * Builds the quick-action icon bar. Entries are added in a fixed order, and the clan, party,
     * top-up and screen-mode entries are conditional. The bar starts collapsed (hShow 0) with
     * timeShow 1, so updateMenu widens it one 40-pixel slot per frame.
     */
    public void setAt_Quick() {
        isPosPoint = PaintInfoGameScreen.isLevelPoint;
        timeShow = 1;
        isLoadData = false;
        isSv = false;
        waitToPerform = 0;
        right = null;
        isNPCMenu = 2;
        SelectFocus = 0;
        nameMenu = "";
        isHelp = false;
        disableClose = false;
        isGiaotiep = false;
        menuSelectedItem = 0;
        w = GameCanvas.w - 40;
        isShowMenu = true;
        menuW = 40;
        cmtoX = 0;
        cmx = 0;
        hShow = 0;
        menuH = 40;
        // Number of 40-pixel slots that fit in the screen minus 40. Example: a 320-wide screen
        // gives 280 / 40 = 7.
        maxShow =(byte) (w / menuH);
        iCommand cmdAuto, cmdDSat, cmdPk, cmdEvent, cmdFriend, cmdAddCash, cmdLogout, cmdClan, cmdParty;
        menuItems = new mVector("Menu2 menuItems");
        // Each entry's second number is its commandPointer case and its third is subIndex, which
        // also picks its icon frame from mfraIconQuick.
        cmdAuto = new iCommand(T.auto, 3, 2, this);
        cmdDSat = new iCommand(T.dosat, 4, 4, this);
        cmdPk = new iCommand(T.setPk, 5, 3, this);
        cmdEvent = new iCommand(T.mevent, 6, 0, this);
        cmdFriend = new iCommand(T.listFriend, 7, 1, this);
        cmdNgua=new iCommand(T.TuseNgua,14,10,this);
        // On PC the entry toggles screen size, and its caption reflects the current level or zoom.
        // Elsewhere it switches between touch and keypad input.
        if (Main_2.isPC) {
            cmdChangeScreen = new iCommand(T.changeScrennSmall, 8, 5, this);
            if (Main_2.level == 1) {
                cmdChangeScreen.caption = T.normalScreen;
            } else {
                cmdChangeScreen.caption = mGraphics.zoomLevel == 1 ? T.normalScreen : T.changeScrennSmall;
            }
        } else {//android, ios
            cmdTouch = new iCommand(T.touch + "/" + T.keypad, 8, 5, this);
        }   
        cmdAddCash = new iCommand(T.naptien, 11, 9, this);
        cmdLogout = new iCommand(T.logout, 12, 8, this);
        
        menuItems.addElement(cmdNgua);
        menuItems.addElement(cmdEvent);
        menuItems.addElement(cmdFriend);
        // Clan and party entries appear only while the player has a clan or party, so the icon
        // count varies between 9 and 11 (one fewer when top-up is hidden).
        if(GameScreen_2.player.myClan!=null){
            cmdClan = new iCommand(T.clan, 9, 6, this);
            menuItems.addElement(cmdClan);  
        }
        if(Player.party!=null){
            cmdParty=new iCommand(T.party, 10, 7, this);
            menuItems.addElement(cmdParty);
        }
        menuItems.addElement(cmdAuto);
        menuItems.addElement(cmdPk);
        if (!mSystem.isHideNaptien()) {
            menuItems.addElement(cmdAddCash);
        }
        menuItems.addElement(cmdDSat);
        if (Main_2.isPC) {
            menuItems.addElement(cmdChangeScreen);
        } else {
            menuItems.addElement(cmdTouch);
        }
        menuItems.addElement(cmdLogout);
        
        
        // With fewer entries than slots the bar shrinks to the entry count. w is then recomputed,
        // e.g. 7 slots give 280 pixels.
        if(maxShow>menuItems.size())
            maxShow=menuItems.size();
        w=maxShow*menuH;
        cmxLim = 0;
        if(!isPosPoint)
        menuX = GameCanvas.hw - w / 2;
        else
        menuX = 20;
        menuY = GameCanvas.h - 40;
        menuTemY = menuY;
        if (GameCanvas.isTouch) {
            menuSelectedItem = -1;
        }
        isLoadData = true;
        for (int i = 0; i < menuItems.size(); i++) {
            iCommand cmd = (iCommand) menuItems.elementAt(i);
            // Icon centres lie at menuX + 20 + 40 * i, half a slot down from menuY. Captions are
            // offset 32 pixels up.
            cmd.setPos_ShowName(menuX +menuH/2+ menuH * i, menuY+menuH/2, PaintInfoGameScreen.mfraIconQuick[cmd.subIndex], cmd.caption, 0, -32);
        }
        // Scroll range is the hidden icons times 40. Example: 11 icons with 7 shown give 160.
        cmxLim = (menuItems.size() - maxShow) * menuH;
        menuSelectedItem = -1;
        resetBegin();
    }

    /**
     * Clears drag history, hold time, the pending tap and fling speed so a new menu does not
     * inherit a gesture from the previous one.
     */
    public void resetBegin() {
        for (int i = 0; i < pointerDownLastX.length; i++) {
            pointerDownLastX[i] = 0;
        }
        pointerDownTime = 0;
        pointerDownFirstX = 0;
        pointerIsDowning = false;
        isDownWhenRunning = false;
        waitToPerform = 0;
        cmRun = 0;
    }

    /**
     * Lays out NPC buttons two per row, centred with a 20-pixel gap. When there are exactly three,
     * the third is centred alone on the second row. Rows stack upward from the panel bottom, with
     * the bottom row 7 pixels below menuH - hButtonCmd. Example: 3 buttons give (3 - 1) / 2 = 1
     * extra row, so buttons 0 and 1 sit one row higher than button 2.
     */
    public void setPosNPC() {
        int t = menuItems.size();
        // A single button is centred; its x is the panel middle.
        if (t == 1) {
            xBegin = menuX + w / 2;
            w2cmd = 0;
        } else if (t == 2) {
            w2cmd = 20;
            xBegin = menuX + w / 2 - w2cmd / 2 - iCommand.wButtonCmd / 2;
        } else {//t==3
            w2cmd = 20;
            xBegin = menuX + w / 2 - w2cmd / 2 - iCommand.wButtonCmd / 2;
        }
        for (int i = 0; i < t; i++) {
            iCommand cmd = (iCommand) menuItems.elementAt(i);
            if (t == 3 && i == 2) {
                cmd.setPos(menuX + w / 2, menuY + menuH - iCommand.hButtonCmd - ((t - 1) / 2) * (iCommand.hButtonCmd + 5) + 7 + (i / 2) * (iCommand.hButtonCmd + 5), null, cmd.caption);
            } else {
                cmd.setPos(xBegin + (i % 2) * (iCommand.wButtonCmd + w2cmd), menuY + menuH - iCommand.hButtonCmd - ((t - 1) / 2) * (iCommand.hButtonCmd + 5) + 7 + (i / 2) * (iCommand.hButtonCmd + 5), null, cmd.caption);
            }
            if (i == 0) {
                // The first button starts highlighted for keypad use. Key navigation in
                // updateMenuKey rewrites isSelect afterwards.
                cmd.isSelect = true;
            }
        }
    }

    /**
     * Positions list menus by pos, using w and menuH. pos -1 is not handled here because the strip
     * layout computes its own position. Touch layouts sit one command-bar height lower in the
     * bottom-anchored cases.
     */
    public void setPos() {
        switch (pos) {
            case 0://left
                menuX = 2;
                menuY = GameCanvas.h - GameCanvas.hCommand - menuH - 2;
                if (GameCanvas.isTouch) {
                    menuY += GameCanvas.hCommand;
                }
                break;
            case 1://right
                menuX = GameCanvas.w - w - 2;
                menuY = GameCanvas.h - GameCanvas.hCommand - menuH - 2;
                if (GameCanvas.isTouch) {
                    menuY += GameCanvas.hCommand;
                }
                break;
            case 2:
            case 4:
                menuX = GameCanvas.hw - w / 2;
                // Centred vertically, then shifted by half a row plus 4. Example: h 320, menuH
                // 232, menuW 32 give 160 - 116 - 2 + 16 + 6 = 64.
                menuY = GameCanvas.h / 2 - menuH / 2 - 2 + menuW / 2 + 6;
                break;
            case 3://top-left
                menuX = 2;
                menuY = 2;
                break;
        }
    }

    /**
     * Handles commands whose Pointer is this menu. The case number is the command's index, and
     * subIndex picks a purchase entry for case 20. The superclass handler runs after every case
     * except the early returns in case 11.
     */
    @Override
    public void commandPointer(int index, int subIndex) {
        // The inventory vector is only read by the mount case.
        mVector vec1 = Item.VecInvetoryPlayer;
        switch (index) {
            case 0:
                isShowMenu = false;
                // Performs the highlighted row, so menuSelectedItem must be a valid index here; a
                // touch menu with nothing pressed holds -1.
                iCommand cmd = (iCommand) menuItems.elementAt(menuSelectedItem);
                perform(cmd);
                break;
            case 1:
                doCloseMenu();
                break;
            case 2://dynamic
                // The row index is sent as a byte and the NPC id as a short. The menu is hidden
                // first: the answer (another menu of the server) may come before the next line.
                isShowMenu = false; 
                GameCanvas.isPointerSelect=false;
                GlobalService.gI().Dynamic_Menu((short) IdNpc, (byte) IdMenu, (byte) menuSelectedItem);
                break;
            case 3://auto
                isShowMenu = false;
                // The quick-bar cases below delegate to commands held by the game screen or
                // TabConfig, mostly hiding the menu first.
                GameScreen_2.gI().doMenuAuto();
                break;
            case 4://do sat
                isShowMenu = false;
                GameScreen_2.gI().cmdSetDoSat.perform();
                break;
            case 5://set pk
                isShowMenu = false;
                GameScreen_2.gI().cmdSetPk.perform();
                break;
            case 6://event
                isShowMenu = false;
                TabConfig.cmdEvent.perform();
                break;
            case 7://friend
                GameScreen_2.gI().cmdListFriend.perform();
                break;
            case 8://change screen
                if (Main_2.isPC) {
                    // On PC a dialog asks to confirm; its select command comes back here as case
                    // 13. Other platforms toggle keypad mode directly.
                    GameCanvas.start_Left_Dialog(T.changeSizeScreen, new iCommand(T.select, 13, this));
                } 
                else {	
                    TabConfig.cmdKeypad.perform();
                }
                break;
            case 9:
                TabConfig.cmdShowClan.perform();
                break;
            case 10:
                GameScreen_2.gI().cmdParty.perform();
                break;
            case 11://them tien
                // Top-up builds a purchase menu of gem entries, each with index 20 and its array
                // position as subIndex. It is opened centred (pos 2) through GameCanvas.menu2. The
                // gem list and purchase route depend on the store type.
                if(mSystem.isIpAppstore())
                {
                    mVector vec = new mVector("Menu2 vec2");
                    for(int i = 0; i < TemMidlet.google_listGems.length; i++)
                    {
                        iCommand cmdBuyGems = new iCommand(TemMidlet.google_listGems[i], 20, i, this);
                        cmdBuyGems.setFraCaption(fraDiamond, 1, 1);
                        vec.addElement(cmdBuyGems);
                    }
                    GameCanvas.menu2.startAt(vec, 2, T.naptien, false, null);
                }
                else{
                    if(TemMidlet.currentIAPStore ==1 ){
                        mVector vec = new mVector("Menu2 vec");
                        for(int i = 0; i < TemMidlet.listGems.length; i++)
                        {
                            iCommand cmdBuyGems = new iCommand(TemMidlet.listGems[i], 20, i, this);
                            cmdBuyGems.setFraCaption(fraDiamond, 1, 1);
                            vec.addElement(cmdBuyGems);
                        }
                        GameCanvas.menu2.startAt(vec, 2, T.naptien, false, null);
                    }
                    else if(TemMidlet.currentIAPStore==2){
                        // With the Usa_Server flag set, the menu opens only while
                        // GameCanvas.naptien is positive; otherwise a message is shown. Both paths
                        // return, so super.commandPointer is skipped.
                        if (Usa_Server.isUsa_server) {
                            if (GameCanvas.naptien > 0) {
                                mVector vec = new mVector("Menu2 vec2");
                                for (int i = 0; i < TemMidlet.google_listGems.length; i++) {
                                    iCommand cmdBuyGems = new iCommand(TemMidlet.google_listGems[i], 20, i, this);
                                    cmdBuyGems.setFraCaption(fraDiamond, 1, 1);
                                    vec.addElement(cmdBuyGems);
                                }
                                GameCanvas.menu2.startAt(vec, 2, T.naptien, false, null);
                                return;
                            } else if (GameCanvas.naptien <= 0) {
                                GameCanvas.start_Ok_Dialog(T.hetlannap);
                                return;
                            }
                        }
                        else{
                            mVector vec = new mVector("Menu2 vec2");
                            for (int i = 0; i < TemMidlet.google_listGems.length; i++) {
                                iCommand cmdBuyGems = new iCommand(TemMidlet.google_listGems[i], 20, i, this);
                                cmdBuyGems.setFraCaption(fraDiamond, 1, 1);
                                vec.addElement(cmdBuyGems);
                            }
                            GameCanvas.menu2.startAt(vec, 2, T.naptien, false, null);
                        }  
                    }else{
                        // Other store values send request -56 to the server and show a wait dialog
                        // instead of a menu.
                        GlobalService.gI().send_cmd_server((byte)-56);
                        GameCanvas.start_Ok_Dialog(T.pleaseWait);
                    }
                }
                break;
            case 12:
                // Logout: stops the player's action, closes the session, clears server notices and
                // shows the login screen. The player is then replaced with a blank one so no state
                // carries into the next login.
                GameScreen_2.player.resetAction();
                Session_ME.gI().close();
                // the server notices of this session go with it
                GameScreen_2.VecInfoServer.removeAllElements();
                GameScreen_2.infoGame.strInfoServer = null;
                GameCanvas.login.Show();
                GameScreen_2.player = new Player(0, (byte) 0, "unname", 0, 0);
                break;
            case 13: //doi kich thuoc
                int zoomLevel = mGraphics.zoomLevel;
                // Confirming the screen-size change exits the application.
                Main_2.exit();
                break;
            case 14://cuoi ngua
                // Mount entry: if a mount is active it dismounts. Otherwise it collects inventory
                // items of category 4 whose id passes isNgua and either opens the mount menu or
                // shows a message when none were found.
                mVector vecngua=new mVector("Menu2 vecngua");
                isShowMenu=false;
                if(GameScreen_2.player.typeMount!=-1){
                    TabConfig.cmdXuongNgua.perform();
                    break;
                }
                else{
                    for (int i = 0; i < vec1.size(); i++) {
                        MainItem item = (MainItem)vec1.elementAt(i);
                        if (item != null && item.ItemCatagory == 4) {
                            if (isNgua((short) item.Id)) 
                                vecngua.addElement(item);
                        }
                    }
                    if(vecngua.size()>0)
                        GameScreen_2.gI().doMenuUseNgua(vecngua);
                    else
                        GameCanvas.start_Ok_Dialog(T.khongcongua);
                }
                    
                break;
            case 20:
                // Buys the product at subIndex. Store 1 always buys its first product id and shows
                // a message instead while its block flag is set; store 2 uses subIndex.
                if(mSystem.isIpAppstore())
                    TemMidlet.makePurchase(TemMidlet.google_productIds[subIndex]);
                else
                {
                    if(TemMidlet.currentIAPStore ==1 ){
                        if(TemMidlet.isBlockNOKIAStore){
                            GameCanvas.start_Ok_Dialog("Comming soon !");
                        }
                        if(!TemMidlet.isBlockNOKIAStore){
                            GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                            TemMidlet.makePurchase(TemMidlet.productIds[0]);
                        }
                    }
                    else if(TemMidlet.currentIAPStore==2){
                        TemMidlet.makePurchase(TemMidlet.google_productIds[subIndex]);
                    }
                }
                break;
        }
        super.commandPointer(index, subIndex);
    }
    
    /**
     * True only for ids 62 through 66 inclusive.
     */
    public boolean isNgua(short id){
        return id==62||id==63||id==64||id==65||id==66;
    }

    /**
     * Reads keys and pointer for the open menu each frame, while isPaint and isShowMenu hold.
     * Focus, NPC and normal menus each handle keys differently. Layout-specific pointer handling,
     * closing on outside taps and the superclass key update follow.
     */
    public void updateMenuKey() {
        if(isPaint){
            if (isShowMenu) {
                boolean changeFocus = false;
                // Focus menus: keys 2 and 8 move the row with wrap-around, and keys 4 and 6 step
                // through focus targets.
                if (isGiaotiep) {
                    int t;
                    if (GameCanvas.keyMyPressed[2]) {
                        changeFocus = true;
                        menuSelectedItem--;
                        if (menuSelectedItem < 0) {
                            menuSelectedItem = menuItems.size() - 1;
                        }
                        GameCanvas.clearKeyPressed(2);
                    } else if (GameCanvas.keyMyPressed[8]) {
                        changeFocus = true;
                        menuSelectedItem++;
                        if (menuSelectedItem > menuItems.size() - 1) {
                            menuSelectedItem = 0;
                        }
                        GameCanvas.clearKeyPressed(8);
                    }
                    t = SelectFocus;
                    if (GameCanvas.keyMyPressed[4]) {
                        SelectFocus--;
                        GameCanvas.clearKeyPressed(4);
                    }
                    if (GameCanvas.keyMyPressed[6]) {
                        SelectFocus++;
                        GameCanvas.clearKeyPressed(6);
                    }
                    // resetSelect is called with true here and false for NPC buttons. The focus
                    // index is then bounded by the last vecFocus index.
                    SelectFocus = resetSelect(SelectFocus, vecFocus.size() - 1, true);
                    if (SelectFocus != t) {
                        objSelect = (MainObject) vecFocus.elementAt(SelectFocus);
                    }
                } else if (isNPCMenu == 1) {
                    // NPC menus act on held keys, not presses. Keys 4 or 2 go back, 6 or 8 go
                    // forward, and the index is bounded by resetSelect.
                    int t = menuSelectedItem;
                    if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[2]) {
                        menuSelectedItem--;
                        GameCanvas.clearKeyHold(4);
                        GameCanvas.clearKeyHold(2);
                    } else if (GameCanvas.keyMyHold[6] || GameCanvas.keyMyHold[8]) {
                        menuSelectedItem++;
                        GameCanvas.clearKeyHold(6);
                        GameCanvas.clearKeyHold(8);
                    }
                    menuSelectedItem = resetSelect(menuSelectedItem, menuItems.size() - 1, false);
                    if (t != menuSelectedItem) {
                        // Only the chosen button keeps isSelect, which drives its highlight.
                        for (int i = 0; i < menuItems.size(); i++) {//paint hieu ung
                            iCommand cmd = (iCommand) menuItems.elementAt(i);
                            if (i == menuSelectedItem) {
                                cmd.isSelect = true;
                            } else {
                                cmd.isSelect = false;
                            }
                        }
                    }
                    // Key 5 runs the button's own perform. The range check covers -1 left by touch
                    // menus.
                    if (GameCanvas.keyMyHold[5]) {
                        GameCanvas.clearKeyHold(5);
                        if(menuSelectedItem<menuItems.size()&&menuSelectedItem>=0){
                           iCommand cmd = (iCommand) menuItems.elementAt(menuSelectedItem);
                            cmd.perform();
                        } 
                    }
                } else if (isNPCMenu == 0) {//dang la menu thuong
                    // Normal menus wrap at both ends. Example: with 5 items, pressing up at row 0
                    // selects row 4.
                    if (GameCanvas.keyMyPressed[2] || GameCanvas.keyMyPressed[4]) {
                        changeFocus = true;
                        menuSelectedItem--;
                        if (menuSelectedItem < 0) {
                            menuSelectedItem = menuItems.size() - 1;
                        }
                        GameCanvas.clearKeyPressed(2);
                        GameCanvas.clearKeyPressed(4);
                    } else if (GameCanvas.keyMyPressed[8] || GameCanvas.keyMyPressed[6]) {
                        changeFocus = true;
                        menuSelectedItem++;
                        if (menuSelectedItem > menuItems.size() - 1) {
                            menuSelectedItem = 0;
                        }
                        GameCanvas.clearKeyPressed(6);
                        GameCanvas.clearKeyPressed(8);
                    }
                }
                // After a key move the scroll target follows the selection. In strip mode the
                // selected cell's right edge goes to mid-screen; in lists, the row below it is
                // placed at half the item-area height. The result is clamped to 0..cmxLim.
                // Example: row 9, menuW 32, menuH 232 give 320 - 116 = 204, clamped to 96.
                if (changeFocus) {
                    if (pos == -1) {
                        cmtoX = menuSelectedItem * menuW + menuW - GameCanvas.w / 2;
                    } else {
                        cmtoX = (menuSelectedItem + 1) * menuW - menuH / 2;
                    }
                    if (cmtoX > cmxLim) {
                        cmtoX = cmxLim;
                    }
                    if (cmtoX < 0) {
                        cmtoX = 0;
                    }
                    // At the first or last item the scroll jumps at once instead of easing, so a
                    // wrap-around does not animate across the whole list.
                    if (menuSelectedItem == menuItems.size() - 1 || menuSelectedItem == 0) {
                        cmx = cmtoX;
                    }
                }
                if (isNPCMenu == 0) {
                    if (pos == -1) {//dang la left_right
                        updatePos_LEFT_RIGHT();
                    } else {//UP_DOWN
                        update_Pos_UP_DOWN();
                    }
                    // A tap outside the panel closes it. The hit box includes the title band
                    // (hPlus) and a 5-pixel margin. Server menus opened with startAt_Sv ignore
                    // this.
                    if (GameCanvas.isPointerSelect && !GameCanvas.isPoint(menuX - 5, menuTemY - 5 - hPlus, w + 10, menuH + 10 + hPlus) && !isSv) {
                        doCloseMenu();
                    }
                } else if (isNPCMenu == 2) {
                    updatePos_LEFT_RIGHT();
                    // A tap outside the quick bar starts its collapse. updateMenu calls
                    // doCloseMenu when the width reaches 0.
                    if (GameCanvas.isPointerSelect && !GameCanvas.isPoint(menuX - 5, menuY-5, w + 10, menuH +10)) {
                        timeShow=-1;
                    }
                }
                super.updatekey();
            }
        }
        
    }

    /**
     * Drag tracking shared by both pointer handlers. pointerDownLastX keeps the last three x
     * (strip) or y (list) positions, newest first. waitToPerform delays a tap's action by one
     * updateMenu. cmRun is fling speed times 100.
     */
    private int pointerDownFirstX, pointerDownTime;
    private boolean pointerIsDowning, isDownWhenRunning;
    private int[] pointerDownLastX = new int[3];
    private int waitToPerform, cmRun;

    /**
     * Pointer handling for horizontal menus (strip and quick bar). A press inside the panel starts
     * a drag. Holding still for more than 5 frames selects the cell under the finger, and any
     * movement clears the selection and scrolls. On click, a short move counts as a tap, a held
     * selection is performed, and otherwise a fast swipe starts a fling.
     */
    public void updatePos_LEFT_RIGHT() {
        if (GameCanvas.isPointerDown) { 
            if (!pointerIsDowning && GameCanvas.isPointer(menuX, menuY, w, menuH)) {
                for (int i = 0; i < pointerDownLastX.length; i++) {
                    pointerDownLastX[i] = GameCanvas.px;
                }
                pointerDownFirstX = GameCanvas.px;
                pointerIsDowning = true;
                // A press that lands while a fling is running stops the fling and is marked so it
                // cannot count as a tap or long press.
                isDownWhenRunning = (cmRun != 0);
                cmRun = 0;
            } else if (pointerIsDowning) {
                pointerDownTime++;
                if (pointerDownTime > 5 && pointerDownFirstX == GameCanvas.px && !isDownWhenRunning) {
                    pointerDownFirstX = -1000;
                    // Cell under the finger: (cmtoX + px - menuX) / menuW. Example: cmtoX 60, px
                    // 130, menuX 1, menuW 60 give 189 / 60 = 3.
                    menuSelectedItem = ((cmtoX + GameCanvas.px - menuX) / menuW);
                }
                int dx = GameCanvas.px - pointerDownLastX[0];
                if (dx != 0) {
                    if (menuSelectedItem != -1) {
                        menuSelectedItem = -1;
                    }
                }
                for (int i = pointerDownLastX.length - 1; i > 0; i--) {
                    pointerDownLastX[i] = pointerDownLastX[i - 1];
                }
                pointerDownLastX[0] = GameCanvas.px;
                // The target is clamped to 0..cmxLim, but cmx moves by dx, halved when already out
                // of range, so the view can overshoot and ease back.
                cmtoX -= dx;
                if (cmtoX < 0) {
                    cmtoX = 0;
                }
                if (cmtoX > cmxLim) {
                    cmtoX = cmxLim;
                }//hieu ung keo cham cham
                if (cmx < 0 || cmx > cmxLim) {
                    dx = dx / 2;
                }
                cmx -= dx;
                
            }
        } 
        if (GameCanvas.isPointerClick && pointerIsDowning) {
            int dx = GameCanvas.px - pointerDownLastX[0];
            GameCanvas.isPointerClick = false;
            // Moving less than 20 pixels in both the last step and the whole press counts as a
            // tap. The tapped cell is recomputed with the scroll settled at cmx and performed on
            // the next update.
            if ((CRes.abs(dx) < 20 && CRes.abs(GameCanvas.px - pointerDownFirstX) < 20) && !isDownWhenRunning) {
                cmRun = 0;
                cmtoX = cmx;
                pointerDownFirstX = -1000;
                menuSelectedItem = ((cmtoX + GameCanvas.px - menuX) / menuW);
                pointerDownTime = 0;
                waitToPerform = 1;
            } else if (menuSelectedItem != -1 && pointerDownTime > 5) {
                pointerDownTime = 0;
                waitToPerform = 1;
            } else if (menuSelectedItem == -1 && !isDownWhenRunning) {
                // When the view overshot an edge, the target snaps to that edge so moveCamera
                // eases it back.
                if(cmx<0) cmtoX=0;
                else if(cmx>cmxLim) cmtoX=cmxLim;
                else {
                    // Fling speed is the movement over the last three samples. Anything within
                    // plus or minus 10 pixels gives no fling, and larger values are clamped.
                    // Example: a 14-pixel swipe becomes 10, so cmRun is -1000 and the view moves
                    // 10 pixels in the first frame.
                    int s = (GameCanvas.px - pointerDownLastX[0])
                        + (pointerDownLastX[0] - pointerDownLastX[1])
                        + (pointerDownLastX[1] - pointerDownLastX[2]);
                    if (s > 10) {
                        s = 10;
                    } else if (s < -10) {
                        s = -10;
                    } else {
                        s = 0;
                    }
                    cmRun = -s * 100;
                }
                
            }
            pointerIsDowning = false;
            pointerDownTime = 0;
            GameCanvas.isPointerClick = false;
        }
        if (GameCanvas.isPointerRelease) {
            if (pointerIsDowning) {
                pointerIsDowning = false;
            }
        }
    }

    /**
     * Vertical list counterpart of updatePos_LEFT_RIGHT, using py and menuY. It also accepts keys
     * 5 and 12 to pick the highlighted row and handles taps on the focus bar's arrows. A tap here
     * additionally requires GameCanvas.isPointerSelect.
     */
    private void update_Pos_UP_DOWN() {
        if (GameCanvas.keyMyPressed[5]) {
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
            // The menu is closed before the command runs, so a command that opens another menu is
            // not hidden afterwards. With no highlight, perform receives null and does nothing.
            doCloseMenu();
            iCommand c = menuSelectedItem >= 0 ? (iCommand) menuItems.elementAt(menuSelectedItem) : null;
            perform(c);
        } else if (GameCanvas.keyMyPressed[12]) {
            GameCanvas.clearKeyHold();
            GameCanvas.clearKeyPressed();
            doCloseMenu();
            iCommand c = menuSelectedItem >= 0 ? (iCommand) menuItems.elementAt(menuSelectedItem) : null;
            perform(c);
        }
        if (GameCanvas.isPointerSelect && isGiaotiep) {
            int t = SelectFocus;
            // Each focus arrow has a 28-by-28 hit box centred 13 pixels in from its side of the
            // focus bar.
            if (GameCanvas.isPoint(menuX + 13 - 14, menuTemY - hPlus + GameCanvas.hCommand + menuW / 2 - 14, 28, 28)) {
                SelectFocus--;
                GameCanvas.isPointerSelect = false;
            }
            if (GameCanvas.isPoint(menuX + w - 13 - 14, menuTemY - hPlus + GameCanvas.hCommand + menuW / 2 - 14, 28, 28)) {
                SelectFocus++;
                GameCanvas.isPointerSelect = false;
            }
            SelectFocus = resetSelect(SelectFocus, vecFocus.size() - 1, true);
            if (SelectFocus != t) {
                objSelect = (MainObject) vecFocus.elementAt(SelectFocus);
            }
        }
        if (GameCanvas.isPointerDown) {
            if (!pointerIsDowning && GameCanvas.isPointer(menuX, menuY, w, menuH)) {
                for (int i = 0; i < pointerDownLastX.length; i++) {
                    pointerDownLastX[i] = GameCanvas.py;
                }
                pointerDownFirstX = GameCanvas.py;
                pointerIsDowning = true;
                isDownWhenRunning = (cmRun != 0);
                cmRun = 0;
            } else if (pointerIsDowning) {
                pointerDownTime++;
                // A hold longer than 5 frames selects the row: (cmtoX + py - menuY) / menuW.
                // Example: cmtoX 32, py 100, menuY 64, menuW 32 give 68 / 32 = 2.
                if (pointerDownTime > 5 && pointerDownFirstX == GameCanvas.py && !isDownWhenRunning) {
                    pointerDownFirstX = -1000;
                    menuSelectedItem = ((cmtoX + GameCanvas.py - menuY) / menuW);
                }
                int dx = GameCanvas.py - pointerDownLastX[0];
                if (dx != 0) {
                    if (menuSelectedItem != -1) {
                        menuSelectedItem = -1;
                    }
                }
                for (int i = pointerDownLastX.length - 1; i > 0; i--) {
                    pointerDownLastX[i] = pointerDownLastX[i - 1];
                }
                pointerDownLastX[0] = GameCanvas.py;
                cmtoX -= dx;
                if (cmtoX < 0) {
                    cmtoX = 0;
                }
                if (cmtoX > cmxLim) {
                    cmtoX = cmxLim;
                }//hieu ung keo cham cham
                if (cmx < 0 || cmx > cmxLim) {
                    dx = dx / 2;
                }
                cmx -= dx;
            }
        }
        if (GameCanvas.isPointerClick && pointerIsDowning) {
            int dx = GameCanvas.py - pointerDownLastX[0];
            GameCanvas.isPointerClick = false;
            if ((CRes.abs(dx) < 20 && CRes.abs(GameCanvas.py - pointerDownFirstX) < 20) && !isDownWhenRunning && GameCanvas.isPointerSelect) {
                cmRun = 0;
                cmtoX = cmx;
                pointerDownFirstX = -1000;
                menuSelectedItem = ((cmtoX + GameCanvas.py - menuY) / menuW);
                pointerDownTime = 0;
                waitToPerform = 1;
            } else if (menuSelectedItem != -1 && pointerDownTime > 5) {
                pointerDownTime = 0;
                waitToPerform = 1;
            } else if (menuSelectedItem == -1 && !isDownWhenRunning) {
                if(cmx<0) cmtoX=0;
                else if(cmx>cmxLim) cmtoX=cmxLim;
                else {
                    int s = (GameCanvas.py - pointerDownLastX[0])
                        + (pointerDownLastX[0] - pointerDownLastX[1])
                        + (pointerDownLastX[1] - pointerDownLastX[2]);
                    if (s > 10) {
                        s = 10;
                    } else if (s < -10) {
                        s = -10;
                    } else {
                        s = 0;
                    }
                    cmRun = -s * 100;
                }
            }
            pointerIsDowning = false;
            pointerDownTime = 0;
            GameCanvas.isPointerClick = false;
        }
        if (GameCanvas.isPointerRelease) {
            if (pointerIsDowning) {
                pointerIsDowning = false;
            }
        }
    }

    /**
     * Advances a fling, then eases cmx toward cmtoX. A fling moves the target by cmRun / 100
     * pixels and decays by a tenth each frame, stopping below 100 or at an edge. Example: 1000,
     * 900, 810 move the target 10, 9, 8 pixels.
     */
    public void moveCamera() {
        if (cmRun != 0 && !pointerIsDowning) {
            cmtoX += cmRun / 100;
            if (cmtoX < 0) {//gioi han cuoi
                cmtoX = 0;
            } else if (cmtoX > cmxLim) {
                cmtoX = cmxLim;
            } else {
                cmx = cmtoX;
            }
            cmRun = cmRun * 9 / 10;
            if (cmRun < 100 && cmRun > -100) {
                cmRun = 0;
            }
        }
        if (cmx != cmtoX && !pointerIsDowning) {
            // Easing in sixteenths: cmdx gains four times the gap, cmx moves cmdx >> 4 (a quarter
            // of the gap), and the low four bits carry over. Example: a 40-pixel gap moves cmx by
            // 10 with no remainder.
            cmvx = (cmtoX - cmx) << 2;
            cmdx = cmdx + cmvx;
            cmx += (cmdx >> 4);
            cmdx = (cmdx & 0xf);
        }
    }

    /**
     * Draws the menu for the current mode: the NPC dialogue, the normal frame with title, focus
     * bar and strip or list, or the quick bar with its animated background. Nothing is drawn until
     * isLoadData is set. Offsets are reset first because list and strip drawing leave the graphics
     * translated by the scroll.
     */
    public void paintMenu(mGraphics g) {
        GameCanvas.resetTrans(g);
        if (isLoadData) {
            if (isNPCMenu == 1) {
                paint_NPC_MENU(g);
            } else if (isNPCMenu == 0) {
                // The frame covers the title band above menuTemY plus a 6-pixel border, so the
                // panel grows upward by hPlus.
                paintDialog(g, menuX - 6, menuTemY - hPlus - 6, w + 12, menuH + hPlus + 12, 0);
                AvMain.paintRectNice(g, menuX, menuTemY, w, menuH, (byte) 2);
                mFont.tahoma_7b_black.drawString(g, nameMenu, menuX + w / 2, menuTemY - hPlus +GameCanvas.hCommand/4, 2, true);
                if (isGiaotiep) {
                    if (GameCanvas.lowGraphic) {
                        MainTabNew.paintRectLowGraphic(g, menuX, (menuY - hPlus + GameCanvas.hCommand+2), w, menuW - 4, 1);
                    } else {
                        // The focus bar is tiled from 32-pixel slices. The last slice is
                        // right-aligned to menuX + w - 32 so the bar ends flush with the panel
                        // even when w is not a multiple of 32.
                        for (int i = 0; i <= w / 32; i++) {
                            if (i < w / 32) {
                                g.drawRegion(MainTabNew.imgTab[1], 0, 0, 32, menuW - 4, 0, i * 32 + menuX, menuTemY - hPlus + GameCanvas.hCommand + 2, 0, true);
                            } else {
                                g.drawRegion(MainTabNew.imgTab[1], 0, 0, 32, menuW - 4, 0, menuX + w - 32, menuTemY - hPlus + GameCanvas.hCommand + 2, 0, true);
                            }
                        }
                    }
                    if (vecFocus.size() > 1) {
                        // The arrows are shown only when there is more than one target, and bob by
                        // gameTick modulo 3.
                        g.drawRegion(MainTabNew.imgTab[7], 0, 16, 13, 8, 6, menuX + 8 - GameCanvas.gameTick % 3, menuTemY - hPlus + GameCanvas.hCommand + menuW / 2, 3, true);
                        g.drawRegion(MainTabNew.imgTab[7], 0, 24, 13, 8, 6, menuX + w - 8 + GameCanvas.gameTick % 3, menuTemY - hPlus + GameCanvas.hCommand + menuW / 2, 3, true);
                    }
                    FontBorderColor(g, objSelect.name, menuX + w / 2 + 13, menuTemY - hPlus + GameCanvas.hCommand + menuW / 4+3, 2,2);
                    int wname=mFont.tahoma_7b_black.getWidth(objSelect.name)/2+1;
                    // The avatar sits just left of the centred name, offset by half the name's
                    // width.
                    objSelect.paintAvatarFocus(g, menuX + w / 2-wname-2, menuTemY - hPlus + GameCanvas.hCommand + menuW / 4+8);
                }
                if(isPaint){
                if (pos == -1) {
                    // Strip mode: cells are clipped to the panel inside and shifted left by cmx.
                    // The highlighted cell gets a filled rounded rectangle and white text.
                    g.setClip(menuX + 2, menuTemY+2, w - 4, menuH - 4);
                    g.translate(-cmx, 0);
                    for (int i = 0; i < menuItems.size(); i++) {
                        if (i == menuSelectedItem) {
                            g.setColor(color[3]);
                            g.fillRoundRect(menuX + menuW * i + 3, menuTemY + 3, menuW - 8, menuH - 6, 6, 6, true);
                        }
                        String[] sc = ((iCommand) menuItems.elementAt(i)).subCaption;
                        if (sc == null) {
                            sc = new String[]{((iCommand) menuItems.elementAt(i)).caption};
                        }

                        // Caption lines are 14 pixels apart, centred in the cell. Example: two
                        // lines in a 60-pixel cell start at menuTemY + (60 - 28) / 2 + 1 =
                        // menuTemY + 17.
                        int yCaptionStart = menuTemY + (menuH - sc.length * 14) / 2 + 1;
                        for (int k = 0; k < sc.length; k++) {
                            if (i == menuSelectedItem) {
                                mFont.tahoma_7b_white.drawString(g, sc[k], menuX + menuW * i + menuW / 2 - 1, yCaptionStart + k * 14, 2, true);
                            } else {
                                mFont.tahoma_7b_black.drawString(g, sc[k], menuX + menuW * i + menuW / 2 - 1, yCaptionStart + k * 14, 2, true);
                            }
                        }
                    }
                    g.endClip();
                    // Returning here means strip menus never call paintCmd, so no back command is
                    // drawn for them.
                    return;
                } else {
                    // List mode is clipped 3 pixels inside the panel and shifted up by the scroll.
                    // Rows are drawn at menuY, not the animated menuTemY.
                    g.setClip(menuX + 3, menuY + 3, w - 6, menuH - 6);
                    g.translate(0, -cmx);

                    g.setColor(color[4]);
                    if (pos == 2 || pos == 4) {//popup
                        // Centred popups get a one-pixel divider under each row except the last.
                        for (int i = 0; i < menuItems.size() - 1; i++) {
                            g.setColor(color[4]);
                            g.fillRect(menuX + 8, menuY + 3 + menuW + menuW * i, w - 16, 1, true);
                        }
                    }
                    // Only rows near the view are drawn: from one above the first visible row to
                    // sizeMenu + 2 rows later. Example: cmx 96, menuW 32, sizeMenu 7 give rows
                    // 2..10; with 10 items max clamps to 10 and min to 1.
                    int min = (cmx / menuW) - 1;
                    if (min < 0) {
                        min = 0;
                    }
                    int max = sizeMenu + min + 2;
                    if (max > menuItems.size()) {
                        max = menuItems.size();
                        min = max - sizeMenu - 2;
                        if (min < 0) {
                            min = 0;
                        }
                    }
                    if (menuSelectedItem > -1) {
                        paintSelect(g, menuX + 3, menuY + 3 + menuSelectedItem * menuW, w - 6, menuW + 1);
                    }
                    for (int i = min; i < max; i++) {
                        iCommand cmd = (iCommand) menuItems.elementAt(i);
                        // pos chooses caption alignment: centred for 2, left for 0 and 3, right
                        // for 1, and left with a 10-pixel indent for 4.
                        if (pos == 2) {
                            cmd.paintCaptionImageMenu(g, menuX + w / 2, menuY + 6 + menuW / 4 + menuW * i, 2);
                        } else if (pos == 0 || pos == 3) {
                            cmd.paintCaptionImageMenu(g, menuX + 6, menuY + 6 + menuW / 4 + menuW * i, 0);
                        } else if (pos == 1) {
                            cmd.paintCaptionImageMenu(g, menuX + w - 6, menuY + 6 + menuW / 4 + menuW * i, 1);
                        } else if (pos == 4) {
                            cmd.paintCaptionImageMenu(g, menuX + 10, menuY + 6 + menuW / 4 + menuW * i, 0);
                        }
                    }
                    g.endClip();
                    GameCanvas.resetTrans(g);
                    // During the help tutorial a popup and a moving pointer mark the row that
                    // itemMenuHelp returns, when it is not negative.
                    if (GameScreen_2.help.Step >= 0 && isHelp) {
                        int t = GameScreen_2.help.itemMenuHelp();
                        if (t >= 0) {
                            MainHelp.paintPopup(g, menuX - 6 - 70, menuY + 16 + menuW * t - GameCanvas.hText, 70, GameCanvas.hText, -1, T.helpMenu);
                            g.drawRegion(AvMain.imgSelect, 0, 0, 12, 16, 4, menuX + 4 + (GameCanvas.gameTick / 2) % 4, menuY + 14 + menuW * t, 10, true);
                        }
                    }
                }
                if (isSv == false) {
                    paintCmd(g);
                }
                }
            } else if (isNPCMenu == 2) {
                // Quick bar anchored left: end caps sit at menuX - 20 and menuX + hShow, and the
                // background covers the revealed width hShow.
                if(isPosPoint){
                    g.drawRegion(PaintInfoGameScreen.imgOther[4], 0, 0, 20, 16, 0, menuX - 20, menuY + menuH - 16, 0, true);
                    // A width of exactly one slot is drawn as two 20-pixel halves, one mirrored.
                    // Wider bars use a mirrored left corner, plain 40-pixel body tiles and a right
                    // corner on the last tile.
                    g.drawRegion(PaintInfoGameScreen.imgOther[4], 20, 0, 20, 16, 0, menuX + hShow, menuY + menuH - 16, 0, true);
                    //background
                    if(hShow==menuH){
                        //conner
                        g.drawRegion(PaintInfoGameScreen.imgBackQuick, 20, 0, 20, 40, 2, menuX, menuY, 0, true);
                        //conner
                        g.drawRegion(PaintInfoGameScreen.imgBackQuick, 20, 0, 20, 40, 0, menuX + 20, menuY, 0, true);
                    }else{
                        for(int i=0;i<hShow;i+=menuH){
                            if(i==0){
                                //conner
                                g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 0, 40, 40, 2, menuX, menuY, 0, true);
                            }else if(menuH+i>=hShow){
                                //conner
                                g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 0, 40, 40, 0, menuX  + i, menuY, 0, true);
                            }else{
                                g.drawRegion(PaintInfoGameScreen.imgBackQuick,0, 20, 40, 40, 0, menuX +i, menuY, 0, true);
                            }
                        } 
                    }
                    // Icons are clipped to the revealed width minus 5 pixels per side and 20
                    // pixels above, so captions above icons stay visible. Icons and captions are
                    // drawn in two passes so captions land on top of every icon.
                    g.setClip(menuX + 5, menuY - 20, hShow - 10, menuH + 20);
                    g.translate(-cmx, 0);
                    for (int i = 0; i < menuItems.size(); i++) {
                        iCommand cmd = (iCommand) menuItems.elementAt(i);
                        cmd.paint(g, cmd.xCmd, cmd.yCmd);
                    }
                    GameCanvas.resetTrans(g);
                    g.translate(-cmx, 0);
                    for (int i = 0; i < menuItems.size(); i++) {
                        iCommand cmd = (iCommand) menuItems.elementAt(i);
                        cmd.paintClickCaption(g, cmd.xCmd, cmd.yCmd, 2);
                    }
                    g.endClip();
                }else{
                    // Centred quick bar: the same drawing, with every x measured from menuX + w /
                    // 2 - hShow / 2 so the bar opens from the middle.
                    g.drawRegion(PaintInfoGameScreen.imgOther[4], 0, 0, 20, 16, 0, menuX +w/2- hShow / 2-20, menuY + menuH - 16, 0, true);
                    g.drawRegion(PaintInfoGameScreen.imgOther[4], 20, 0, 20, 16, 0, menuX +w/2+hShow / 2, menuY + menuH - 16, 0, true);
                    //background
                    if(hShow==menuH){
                        //conner
                        g.drawRegion(PaintInfoGameScreen.imgBackQuick, 20, 0, 20, 40, 2, menuX+w/2-20, menuY, 0, true);
                        //conner
                        g.drawRegion(PaintInfoGameScreen.imgBackQuick, 20, 0, 20, 40, 0, menuX + w/2, menuY, 0, true);
                    }else{
                        for(int i=0;i<hShow;i+=menuH){
                            if(i==0){
                                //conner
                                g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 0, 40, 40, 2, menuX+w/2 - hShow / 2+i, menuY, 0, true);
                            }else if(menuH+i>=hShow){
                                //conner
                                g.drawRegion(PaintInfoGameScreen.imgBackQuick, 0, 0, 40, 40, 0, menuX+w/2 - hShow / 2 + i, menuY, 0, true);
                            }else{
                                g.drawRegion(PaintInfoGameScreen.imgBackQuick,0, 20, 40, 40, 0, menuX+w/2 - hShow / 2 +i, menuY, 0, true);
                            }
                        } 
                    }
                    g.setClip(menuX + w/2- hShow / 2 + 5, menuY - 20, hShow - 10, menuH + 20);
                    g.translate(-cmx, 0);
                    for (int i = 0; i < menuItems.size(); i++) {
                        iCommand cmd = (iCommand) menuItems.elementAt(i);
                        cmd.paint(g, cmd.xCmd, cmd.yCmd);
                    }
                    GameCanvas.resetTrans(g);
                    g.translate(-cmx, 0);
                    for (int i = 0; i < menuItems.size(); i++) {
                        iCommand cmd = (iCommand) menuItems.elementAt(i);
                        cmd.paintClickCaption(g, cmd.xCmd, cmd.yCmd, 2);
                    }
                    g.endClip();
                }
            }
        }
    }

    /**
     * Draws the NPC dialogue frame at menuTemY. The avatar, name, typed text and buttons are drawn
     * only when get_Object finds the NPC by IdNpc and typeO.
     */
    private void paint_NPC_MENU(mGraphics g) {
        int xpaint = menuX + 6;
        int ypaint = menuY + 8;
        paintDialog(g, menuX, menuTemY, w, menuH, 12);
        MainObject obj = MainObject.get_Object(IdNpc, typeO);
        if (obj != null) {
            obj.paintBigAvatar(g, menuX + w - 10, menuY);
            Font3dWhite(g, obj.name, xpaint + 10, ypaint, 0);
            if (runText != null) {
                runText.paintText(g, archorRunText);
            }
            GameCanvas.resetTrans(g);
            for (int i = 0; i < menuItems.size(); i++) {
                iCommand cmd = (iCommand) menuItems.elementAt(i);
                cmd.paint(g, cmd.xCmd, cmd.yCmd);
            }
        }
    }

    /**
     * Hides the menu and consumes the pointer flags so the closing tap is not handled again by the
     * screen underneath.
     */
    public void doCloseMenu() {
        isShowMenu = false;
        isSv = false;
        GameCanvas.isPointerSelect = false;
        GameCanvas.isPointerClick = false;
        GameCanvas.isPointerEnd = true;
    }

    /**
     * Per-frame update. It first animates the quick bar width by one slot per frame toward w
     * (opening) or 0 (closing, which then calls doCloseMenu). Once data is loaded it scrolls,
     * updates NPC text and button pointers or quick-bar icon pointers, slides menuTemY, and runs a
     * deferred tap. Example: w 280 with 40-pixel slots opens in 7 frames.
     */
    public void updateMenu() {
        if (timeShow > 0) {
            timeShow++;
            if (hShow < w) {
                hShow += menuH;
                if (hShow >= w) {
                    hShow = w;
                    timeShow=0;
                }
            }
        } else if (timeShow < 0) {
            timeShow--;
            if (hShow > 0) {
                hShow -= menuH;
                if (hShow <= 0) {
                    hShow = 0;
                    timeShow=0;
                    doCloseMenu();
                }
            }
            
        }
        if (isLoadData) {
            moveCamera();
            if (isNPCMenu == 1) {
                if (runText != null) {
                    runText.updateDlg();
                }
                for (int i = 0; i < menuItems.size(); i++) {
                    iCommand cmd = (iCommand) menuItems.elementAt(i);
                    cmd.updatePointer();
                }
            }
            else if(isNPCMenu==2){
                // Quick-bar icons take pointer input only while the pointer is not moving and the
                // open or close animation has finished, so a swipe does not trigger an icon.
                if (!GameCanvas.isPointerMove&&timeShow==0) {
                    for (int i = 0; i < menuItems.size(); i++) {
                        iCommand cmd = (iCommand) menuItems.elementAt(i);
                        cmd.updatePointerShow(cmx, 0);
                    }
                }
            }
            if (menuTemY > menuY) {
                // Moves half the remaining gap each frame, at least 1 pixel. Example: a gap of 20
                // closes as 10, 5, 3, 2, 1, 0.
                int delta = (menuTemY - menuY) >> 1;
                if (delta < 1) {
                    delta = 1;
                }
                menuTemY -= delta;
            }
            if (xc != 0) {
                xc >>= 1;
                if (xc < 0) {
                    xc = 0;
                }
            }
            // A tap sets waitToPerform to 1, so the command runs on this update after the menu is
            // hidden. Input is then cleared so the same tap does not reach the next screen.
            if (waitToPerform > 0) {
                waitToPerform--;
                if (waitToPerform == 0) {
                    isShowMenu = false;
                    if (menuSelectedItem >= 0 && menuSelectedItem < menuItems.size()) {
                        iCommand c = (iCommand) menuItems.elementAt(menuSelectedItem);
                        perform(c);
                        GameCanvas.clearKeyHold();
                        GameCanvas.clearKeyPressed();
                        GameCanvas.isPointerEnd = true;
                        GameCanvas.isPointerSelect = false;
                    }
                }
            }
            super.updatePointer();
        }
    }

    /**
     * Runs a chosen command. Its action takes priority, then its Pointer's commandPointer, then
     * the current screen's commandMenu, each with indexMenu and subIndex. Any non-null command
     * also clears pointer selection and plays sound 42; null is ignored.
     */
    public void perform(iCommand cmd) {
        if (cmd != null) {
            if (cmd.action != null) {
                cmd.action.perform();
            } else {
                if (cmd.Pointer != null) {
                    cmd.Pointer.commandPointer(cmd.indexMenu, cmd.subIndex);
                } else {
                    GameCanvas.currentScreen.commandMenu(cmd.indexMenu, cmd.subIndex);
                }
            }
            GameCanvas.isPointerSelect = false;
            mSound.playSound(42, mSound.volumeSound);
        }
    }
}
