/*
 * Draws the in-game heads-up display and turns touches on it into game input: the skill hot bar
 * and the touch ring of skill buttons, the HP/MP panels (including the two-sided Thachdau layout),
 * the focused target's info, scrolling server notices, the event banner, the map-name popup, arena
 * counters and the ship ride on two maps. Per-tick update methods move the timers and offsets that
 * the paint methods read, such as timePointer, timeChange, hShowInGame, the scroll offsets and
 * hShowEvent, and much of that state is static and shared with GameScreen_2, Player and
 * GameCanvas. loadPaintInfo has to run before painting; on touch devices it calls
 * loadImagePointer, which loads the pointer images and computes every button position.
 * updatePoiterAll handles a touch, setting key flags in GameCanvas.keyMyPressed or keyMyHold or
 * calling selectPointer, and passes any touch no control used to updatePointMoveIngame, which
 * picks a target or plans a walk.
 */
package GameScreen;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectAuto;

import GameObjects.DelaySkill;
import GameObjects.Item;
import GameObjects.MainBuff;
import GameObjects.MainEvent;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.ObjectData;
import GameObjects.ObjectParty;
import GameObjects.Player;

import BraviVik.ChatTextField;
import BraviVik.MainTabNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.MainImage;
import Model.MainTemplateItem;
import Model.Point;
import Model.T;

import Skill.HotKey;
import Skill.MainListSkill;
import Skill.Skill_2;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;
import IxmeNia.MiniMapFull_Screen;

public class PaintInfoGameScreen {

    /**
     * Centre of the touch d-pad, 55 px in from the left edge and up from the bottom; the static
     * initializer reads GameCanvas.h when the class first loads.
     */
    public static int xPointMove = 55, yPointMove = GameCanvas.h - 55;
    /**
     * wArrowMove is how far each arrow sits from the d-pad centre, and its multiples size the drag
     * and tap zones around the pad.
     */
    public static int wArrowMove = 30, wPointArrow = 38;
    /**
     * Key codes sent by the four satellite buttons of the skill ring, in mPosKill order;
     * updatePoiterAll sets keyMyPressed[code + 20] for them.
     */
    public static int[] mKeySkill = new int[]{1, 3, 7, 9};
    /**
     * Labels of the five hot-bar slots in keypad layout; on touch they are also the key codes
     * matched against keyPoint to highlight a ring button.
     */
    public static int[] mValueHotKey = new int[]{1, 3, 5, 7, 9};
    /**
     * Letters shown instead of digits on the hot bar when the device has a qwerty keyboard and no
     * touch screen.
     */
    public static String[] mValueChar = new String[]{"R", "T", "Y", "U", "I"};
    /**
     * mPosKill holds the centres of the four ring buttons, mPosMove the centres of the four d-pad
     * arrows, mPosOther the top-left corners of five extra buttons, and mSizeImgOther each extra
     * button's width and the height of one of its two stacked image states.
     */
    public static int[][] mPosKill = mSystem.new_M_Int(4, 2), mPosMove = mSystem.new_M_Int(4, 2), mPosOther = mSystem.new_M_Int(5, 2), mSizeImgOther = mSystem.new_M_Int(5, 2);
    /**
     * Ticks for which the pressed-button highlight stays on: each press sets it to 3, and
     * updatePoiterAll lowers it by one per call.
     */
    public static int timePointer = 0;
    public static String namemap = "";
    /**
     * Transform value for each arrow image, indexed like mPosMove; paintPoiterAll adds 4 for the
     * last two arrows.
     */
    int[] mRotateMove = new int[]{2, 0, 3, 1};
    /**
     * Key held while the matching arrow is pressed: index 0 sits left of the pad centre, 1 right,
     * 2 above and 3 below, as set up in loadImagePointer.
     */
    int[] mKeyMove = new int[]{4, 6, 2, 8};
    int[] mKeyOther = new int[]{100, 101, 102, 103};
    /**
     * Centre of the main fire button, 35 px from the right edge and 50 px from the bottom; the
     * four ring buttons are placed around this point.
     */
    public static int xPointKill = GameCanvas.w - 35, yPointKill = GameCanvas.h - 50;
    public static int wSkill = 24, wMainSkill = 50;
    /**
     * gocBegin is the angle in degrees of the first ring button, and each next button is 45
     * degrees less; lSkill is the ring radius in pixels.
     */
    static int gocBegin = 285, lSkill = 50;
    /**
     * Top-left corner of the hot-bar row; loadImagePointer moves it on touch devices so that the
     * row ends one slot-width before the right edge.
     */
    static int xPaintSkill = GameCanvas.hw - 60, yPaintSkill = GameCanvas.h - GameCanvas.hCommand - 14;
    /**
     * Switches the touch layout: when true the hot-bar row takes taps and a drag moves the camera,
     * while the d-pad and the skill ring are neither drawn nor used; setPosTouch moves two buttons
     * to match.
     */
    public static boolean isLevelPoint = false;
    public static FrameImage fraContact, fraClose, fraCloseMenu, fraBack, fralevelup, fraMenu, fraEvent, fraButton, fraButton2, fraStatusArea;
    public static FrameImage[] mfraIconQuick;
    public static mImage imgmove;
    public static mImage[] imgOther, imgMove, imgFire;
    public static mImage imgxp, imgauto, imgBackQuick, imgInfoFocus;
    /**
     * Count read by selectPointer(-1): the event list opens only when it is above zero.
     */
    public static int numMess = 0;
    public static boolean isShowInfoAuto = true;
    public static int xMess, yMess;
    public static int yBeginInfo, xFocus;
    static int yFocus;
    /**
     * Code of the last pressed control: 100 + i for extra button i, a key from mKeyMove for an
     * arrow, and a key from mKeySkill or 5 for a skill button; the paint methods compare it with
     * these codes to pick the pressed frame.
     */
    public static int keyPoint;
    /**
     * Countdown end in whole seconds; the Thachdau panels compare it with the current time in
     * milliseconds divided by 1000.
     */
    public static long timeThachdau;
    /**
     * Object ids of the two sides in a Thachdau fight; -1 means no id is set, and the panels then
     * fall back to the own player and the focused object.
     */
    public short idCharLoiDai1 = -1, idCharLoiDai2 = -1;
    int xlast, ylast;
    int indexTab = 0;
    /**
     * Time when the chat button was first touched, or -1 when it is not being held; it drives the
     * fill animation and the double-tap check in selectPointer(1).
     */
    private long timeDownChat = -1;
    boolean isTouchFocus = true;

    public static void loadPaintInfo() {
        // For example, a 480 px wide screen gives 480 * 2 / 3 - 63 = 257 px for the notice strip.
        wInfoServer = GameCanvas.w * 2 / 3 - 63;
        winfo18plus=GameCanvas.hw-GameCanvas.hw/3;
        // Top of the notice-banner stack, raised further on touch screens and kept at 1 or more so
        // it stays on screen.
        yBeginInfo = GameCanvas.h / 4 - (GameCanvas.isTouch ? 75 : 30);
        if (yBeginInfo < 1) {
            yBeginInfo = 1;
        }
        xFocus = GameCanvas.w - 52;
        yFocus = 0;
        xParty = 2;
        yParty = 60;
        xMess = 70;
        yMess = 45;
        // On touch devices the focus panel is centred horizontally, and the button images and
        // positions are loaded.
        if (GameCanvas.isTouch) {
            loadImagePointer();
            xFocus = GameCanvas.hw;
        }
        wShowEvent = 130;
    }

    public static void loadImagePointer() {
        wSkill = 32;
        // Places the four ring buttons on a circle of radius lSkill around the fire button at 285,
        // 240, 195 and 150 degrees; the sine and cosine results are multiplied by the radius and
        // divided by 1000, so they are used as values scaled by 1000.
        int goc = gocBegin;
        for (int i = 0; i < mPosKill.length; i++) {
            mPosKill[i][0] = xPointKill + CRes.cos(CRes.fixangle(goc)) * lSkill / 1000;
            mPosKill[i][1] = yPointKill + CRes.sin(CRes.fixangle(goc)) * lSkill / 1000;
            goc -= 45;
        }
        // Leaves room for six slot widths at the right, so the five-slot hot bar ends one slot
        // before the screen edge.
        xPaintSkill = GameCanvas.w - wSkill * 6;
        yPaintSkill = GameCanvas.h - 24;

        // Default corners of the five extra buttons: two at the left edge, two stacked above the
        // fire button on the right, and one centred at the bottom.
        mPosOther[0][0] = 8;
        mPosOther[0][1] = 43;
        mPosOther[1][0] = 8;
        mPosOther[1][1] = 73;
        mPosOther[2][0] = GameCanvas.w - 27;
        mPosOther[2][1] = GameCanvas.h - 145;
        mPosOther[3][0] = GameCanvas.w - 27;
        mPosOther[3][1] = GameCanvas.h - 175;
        // When mSystem.isIP_GDX is set, button 3 is moved left and lower than the default.
        if (mSystem.isIP_GDX) {
            mPosOther[3][0] = GameCanvas.w - 60;
            mPosOther[3][1] = GameCanvas.h - 146;
        }
        mPosOther[4][0] = GameCanvas.hw - 20;
        mPosOther[4][1] = GameCanvas.h - 16;
        // setPosTouch overwrites buttons 2 and 4 according to isLevelPoint, so it has to run after
        // the defaults above.
        setPosTouch();
        xMess = 45;
        yMess = 45;
        imgOther = new mImage[5];
        for (int i = 0; i < imgOther.length; i++) {
            imgOther[i] = mImage.createImage("/point/other_" + i + ".img");
            mSizeImgOther[i][0] = mImage.getImageWidth(imgOther[i].image);
            // Each extra-button image holds two states stacked vertically, so only half its height
            // is stored, and paint picks the top or bottom half with tsub.
            mSizeImgOther[i][1] = mImage.getImageHeight(imgOther[i].image) / 2;
        }
        imgMove = new mImage[3];
        for (int i = 0; i < imgMove.length; i++) {
            // Slot 1 is never loaded and stays null; the paint code reads only imgMove[0] for the
            // pad and imgMove[2] for a pressed arrow.
            if (i == 1) {
                continue;
            }
            imgMove[i] = mImage.createImage("/point/move_" + i + ".img");
        }
        for (int i = 0; i < mPosMove.length; i++) {
            // With the defaults (55, h - 55) and wArrowMove 30 the arrows sit at (25, h-55), (85,
            // h-55), (55, h-85) and (55, h-25).
            mPosMove[i][0] = xPointMove + (i < 2 ? -wArrowMove + wArrowMove * 2 * (i % 2) : 0);
            mPosMove[i][1] = yPointMove + (i > 1 ? -wArrowMove + wArrowMove * 2 * (i % 2) : 0);
        }
        imgFire = new mImage[2];
        for (int i = 0; i < imgFire.length; i++) {
            imgFire[i] = mImage.createImage("/point/fire_" + i + ".img");
        }
        fraClose = new FrameImage(mImage.createImage("/point/close.img"), 14, 14);
        fraCloseMenu = new FrameImage(mImage.createImage("/point/closemenu.img"), 21, 21);
        fraBack = new FrameImage(mImage.createImage("/point/buttonback.png"), 57, 30);
        fraMenu = new FrameImage(mImage.createImage("/point/buttonmenu.img"), 32, 32);
        fraButton = new FrameImage(mImage.createImage("/point/button.img"), 80, 30);
        fraButton2 = new FrameImage(mImage.createImage("/point/button2.img"), 60, 19);
        fraContact = new FrameImage(mImage.createImage("/point/contact.img"), 26, 26);
        // Eleven quick-action icons, each a 30x30 frame strip loaded from a numbered file.
        mfraIconQuick = new FrameImage[11];
        for (int i = 0; i < mfraIconQuick.length; i++) {
            mfraIconQuick[i] = new FrameImage(mImage.createImage("/point/quick_" + i + ".png"), 30, 30);
        }
        imgBackQuick = mImage.createImage("/point/backquick.img");
        imgmove = mImage.createImage("/interface/move.img");
    }
    public static int winfo18plus;
    public EffectAuto eff;
    boolean vipInfoChar;
    public int maxtimeChar;

    public static int timeChange = 0;
    int hShowEvent, indexEvent;

    public static void paintHitscr(mGraphics g, boolean isMaxdame) {
        if (isMaxdame) {
            // With no max-damage flag the frame is pushed 10 px outward past every screen edge, so
            // less of it shows than in the max-damage case.
            delta = 0;
        } else {
            delta = 10;
        }
        //canh
        g.drawRegion(AvMain.imghitScr[0], 0, 0, imgHitWidth[0], imgHitHeight[0], 0, GameCanvas.w - imgHitWidth[0] + delta, -delta, 0, false);
        g.drawRegion(AvMain.imghitScr[0], 0, 0, imgHitWidth[0], imgHitHeight[0], 1, GameCanvas.w - imgHitWidth[0] + delta, GameCanvas.h - imgHitHeight[0] + delta, 0, false);
        g.drawRegion(AvMain.imghitScr[0], 0, 0, imgHitWidth[0], imgHitHeight[0], 2, -delta, -delta, 0, false);
        g.drawRegion(AvMain.imghitScr[0], 0, 0, imgHitWidth[0], imgHitHeight[0], 4, -delta, GameCanvas.h - imgHitHeight[0] + delta, 0, false);
        // top and bottom edges
        int nimgW = (GameCanvas.w + delta - imgHitWidth[0] * 2) / imgHitWidth[1] + 1;
        for (int i = 0; i < nimgW; i++) {
            g.drawRegion(AvMain.imghitScr[1], 0, 0, imgHitWidth[1], imgHitHeight[1], 0, imgHitWidth[0] + imgHitWidth[1] * i - delta, -delta, 0, false);
            g.drawRegion(AvMain.imghitScr[1], 0, 0, imgHitWidth[1], imgHitHeight[1], 1, imgHitWidth[0] + imgHitWidth[1] * i - delta, GameCanvas.h - imgHitHeight[1] + delta, 0, false);
        }
        // left and right edges
        int nimgH = (GameCanvas.h + delta - imgHitHeight[0] * 2) / imgHitHeight[2] + 1;
        for (int i = 0; i < nimgH; i++) {
            g.drawRegion(AvMain.imghitScr[2], 0, 0, imgHitWidth[2], imgHitHeight[2], 0, -delta, imgHitHeight[0] + imgHitHeight[2] * i - delta, 0, false);
            g.drawRegion(AvMain.imghitScr[2], 0, 0, imgHitWidth[2], imgHitHeight[2], 2, GameCanvas.w - imgHitWidth[2] + delta, imgHitHeight[0] + imgHitHeight[2] * i - delta, 0, false);
        }
    }

    public void paintKillPlayer(mGraphics g) {
        // A non-zero timeChange means a tab switch is animating, and paintChangeSkill draws the
        // sliding rows instead of the normal bar.
        if (timeChange == 0) {
            int y = yPaintSkill + hShowInGame;
            // When the focused object has typeBoss 2, the bar shows five empty slots with key
            // labels only and no skills, items or cooldowns.
            if (GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeBoss == 2) {
                for (int i = 0; i < 5; i++) {
                    g.drawImage(AvMain.imgHotKey, xPaintSkill + wSkill * i, y - 5, 0, false);
                    if (!GameCanvas.isTouch && TField.isQwerty) {
                        AvMain.Font3dWhite(g, mValueChar[i] + "", xPaintSkill + (int) (wSkill * i + 11), y, 2);
                    } else {
                        AvMain.Font3dWhite(g, mValueHotKey[i] + "", xPaintSkill + (int) (wSkill * i + 11), y, 2);
                    }
                }
                return;
            }
            Skill_2 s;
            // Slots are drawn at yPaintSkill - y with y = 5 - hShowInGame, so the bar slides down
            // by hShowInGame as the HUD hides.
            y = 5 - hShowInGame;
            for (int i = 0; i < Player.mhotkey[0].length; i++) {
                g.drawImage(AvMain.imgHotKey, xPaintSkill + wSkill * i, yPaintSkill - y, 0, false);
                // Reads the row of the current tab; Player.levelTab cycles through 0, 1 and 2.
                HotKey t = Player.mhotkey[Player.levelTab][i];
                DelaySkill delay = null;
                if (t.type == HotKey.SKILL) {
                    s = (Skill_2) MainListSkill.getSkillFormId(t.id);
                    if (s != null) {
                        s.paint(g, xPaintSkill + wSkill * i + 11, (yPaintSkill - y) + 11, 3);
                    }
                    delay = Player.timeDelaySkill[t.id];
                } else if (t.type == HotKey.POTION) {
                    // Potions are looked up only once item templates are loaded; if the item is
                    // missing from inventory group 4 or its typePotion is 2 or more, the slot is
                    // reset to NULL and MainItem.setAddHotKey is called with 1 and then 0.
                    if (MainTemplateItem.isload) {
                        Item item = Item.getItemInventory(4, t.id);
                        if (item != null && item.typePotion < 2) {
                            item.paintItem(g, xPaintSkill + wSkill * i + 11, (yPaintSkill + 11 - y), MainTabNew.wOneItem, 0, 3);
                            delay = Player.timeDelayPotion[item.typePotion];
                        } else {
                            t.setHotKey(0, HotKey.NULL, (byte) 0);
                            MainItem.setAddHotKey((byte) 1, false);
                            MainItem.setAddHotKey((byte) 0, false);
                        }
                    }

                }
                // Draws the cooldown cover with a height in proportion to the time left, at least
                // 1 px: with value 1500 and limit 3000 it is 1500 * 20 / 3000 = 10 px, and the
                // label shows "1" for whole seconds.
                if (t.type != HotKey.NULL && delay != null && delay.limit > 0) {
                    if (delay.value > 0) {
                        int hpaint = delay.value * 20 / delay.limit;
                        if (hpaint < 1) {
                            hpaint = 1;
                        }
                        g.drawRegion(AvMain.imgDelaySkill, 0, 0, 20, hpaint, 0, xPaintSkill + wSkill * i + 1, yPaintSkill + 1 - y, 0, false);
                        int second = delay.value / 1000;
                        String strsecond;
                        if (second == 0) {
                            // Under a second, one decimal is shown: a value of 450 gives 450 /
                            // 1000 = 0 seconds and the text "0." + 450 % 1000 / 100 = "0.4".
                            strsecond = "0." + (delay.value % 1000) / 100;
                        } else {
                            strsecond = second + "";
                        }
                        mFont.tahoma_7b_white.drawString(g, strsecond, xPaintSkill + wSkill * i + 11, yPaintSkill + 5 - y,
                                2, false);
                    } else if (delay.value > -150) {
                        g.setColor(-1118516);
                        g.fillRoundRect(xPaintSkill + wSkill * i + 1, yPaintSkill - y + 1,
                                20, 20, 4, 4, false);
                    }
                }
                // Key hints are drawn only without a touch screen, as letters on qwerty keyboards
                // and as keypad digits otherwise.
                if (!GameCanvas.isTouch) {
                    if (TField.isQwerty) {
                        mFont.tahoma_7b_white.drawString(g, mValueChar[i] + "", xPaintSkill + wSkill * i + 12, yPaintSkill - y - 11, 2, false);
                    } else {
                        mFont.tahoma_7b_white.drawString(g, mValueHotKey[i] + "", xPaintSkill + wSkill * i + 12, yPaintSkill - y - 11, 2, false);
                    }
                }
            }
        } else {
            paintChangeSkill(g);
        }
    }

    /**
     * The icons of the player's skill buffs (Buff: MainBuff.idIcon, with what they add) in a row
     * right of the character panel.
     */
    public void paintBuffPlayer(mGraphics g) {
        MainBuff buff;
        int n = 0;
        for (int i = 0; i < GameScreen_2.player.vecBuff.size(); i++) {
            buff = (MainBuff) GameScreen_2.player.vecBuff.elementAt(i);
            // Buffs with no minfo or no loaded icon image are skipped, and n counts only the icons
            // drawn, so the row has no gaps: icons sit 22 px apart from x = 120.
            MainImage img = buff.minfo == null ? null : ObjectData.getImageSkill(buff.idIcon);
            if (img != null && img.img != null)
                g.drawImage(img.img, 120 + 22 * n++, 4, 0, false);
        }
    }

    private void paintChangeSkill(mGraphics g) {
        int valueTab, y;
        Skill_2 s;
        // Ten slots animate together: the first five show the current tab and move down 8 px per
        // step, and the last five show the other tab and rise from 64 px below, so at step 8 they
        // meet the bar line.
        for (int i = 0; i < 10; i++) {
            valueTab = Player.levelTab;
            if (i < 5) {
                y = timeChange * 8;
            } else {
                y = 64 - timeChange * 8;
                // The other tab is 1 when the current tab is 0 and 0 otherwise, so during this
                // animation tab 2 is never shown as the incoming row.
                if (Player.levelTab == 0) {
                    valueTab = 1;
                } else {
                    valueTab = 0;
                }
            }
            // i % 5 maps both groups of five onto the same five slot columns.
            g.drawImage(AvMain.imgHotKey, xPaintSkill + i % 5 * wSkill - 1, yPaintSkill + y - 1, 0, false);
            HotKey t = Player.mhotkey[valueTab][i % 5];
            if (t.type == HotKey.SKILL) {
                s = (Skill_2) MainListSkill.getSkillFormId(t.id);
                s.paint(g, xPaintSkill + i % 5 * wSkill + 11, yPaintSkill + y + 11, 3);
            } else if (t.type == HotKey.POTION) {
                Item item = Item.getItemInventory(4, t.id);
                if (item != null) {
                    item.paintItem(g, xPaintSkill + i % 5 * wSkill + 11, yPaintSkill + y + 11, MainTabNew.wOneItem, 0, 3);
                }
            }
        }
    }

    public void paintInfoThachDau(mGraphics g, int x, int y) {
        MainObject o;
        int wClip;
        long percen;
        long loop;
        long hp;
        // Drawn only while isMapThachdau() is true; this method draws the left-hand panel.
        if (isMapThachdau()) {
            GameCanvas.resetTrans(g);
            // When idCharLoiDai1 is set, the panel shows that object's name, level and HP only;
            // otherwise it shows the own player's HP and MP bars.
            if (idCharLoiDai1 != -1) {
                o = GameScreen_2.findObjByteCat(idCharLoiDai1, (byte) 0);
                if (o != null) {
                    // Each side's bar takes half the screen minus 20 px, for example 220 px on a
                    // 480 px screen.
                    int w = GameCanvas.w / 2 - 20;
                    // numBlackHP chooses between drawing the backing image once and building it
                    // from two caps plus a row of 5 px middle tiles.
                    int numBlackHP = w / (WBlackclolor / 2);
                    if (numBlackHP < 0) {
                        numBlackHP = 1;
                    }
                    if (numBlackHP == 1) {
                        g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor, 9, 0, x, y + 3, 0, false);
                    } else {
                        // Built bar: the left cap is the first WBlackclolor - 2 pixels of the
                        // image, the right cap starts 2 px into the image and ends at x + w + 2,
                        // and the middle tiles come from source x 10.
                        g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor - 2, 9, 0, x, y + 3, 0, true);
                        g.drawRegion(AvMain.imgcolorhpmp_back, 2, 0, WBlackclolor - 2, 9, 0, x + w - (WBlackclolor - 2) + 2, y + 3, 0, true);
                        // Middle tiles cover the width between the caps at 5 px per tile, plus one
                        // extra; with w 220 and WBlackclolor 30 that is (220 - 56) / 5 = 32, so 33
                        // tiles.
                        int numofW = (w - (WBlackclolor - 2) * 2) / 5;
                        if (numofW <= 0) {
                            numofW = 1;
                        }
                        for (int i = 0; i < numofW + 1; i++) {
                            g.drawRegion(AvMain.imgcolorhpmp_back, 10, 0, 15, 9, 0, WBlackclolor + x - 4 + i * 5, y + 3, 0, true);
                        }
                    }
                    // The red fill is drawn full length and clipped to the HP share, so the
                    // visible part shrinks from the right as HP falls.
                    if (o.hp > 0) {
                        long maxhp = o.maxHp;
                        hp = o.hp;
                        loop = w;
                        percen = (hp * loop);
                        // The product is taken in long before dividing by maxhp, to keep large HP
                        // values from overflowing: hp 300 of 1200 on a 220 px bar gives 300 * 220
                        // / 1200 = 55 px.
                        wClip = (int) (percen / (maxhp));
                        int xx = w + 1;
                        // Clip width is (w + 1) - (w - wClip) = wClip + 1, for example 56 px for
                        // 55 px of HP.
                        g.setClip(x, y + 4, xx - (w - wClip), 7);
                        int numRedHP = w / (WRedclor / 2);
                        if (numRedHP < 0) {
                            numRedHP = 1;
                        }
                        if (numRedHP == 1) {
                            g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor, 7, 0, x + 1, y + 4, 0, true);
                        } else {
                            g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor - 2, 7, 0, x + 1, y + 4, 0, true);
                            g.drawRegion(AvMain.imgcolorhpmp, 2, 0, WRedclor - 2, 7, 0, x + 1 + w - (WRedclor - 2), y + 4, 0, true);
                            int numofW = (w - (WRedclor - 2) * 2) / 5;
                            if (numofW <= 0) {
                                numofW = 1;
                            }
                            for (int i = 0; i < numofW + 1; i++) {
                                g.drawRegion(AvMain.imgcolorhpmp, 10, 0, 15, 7, 0, WRedclor + x - 2 + i * 5, y + 4, 0, true);
                            }
                        }
                    }
                    int mp = o.mp;
                    // The clip is cleared and the translation reset before the text, so the name
                    // and numbers are not cut off by the bar clip.
                    g.endClip();
                    GameCanvas.resetTrans(g);
                    AvMain.Font3dColor(g, o.name.toUpperCase() + " Lv: " + o.Lv, x + 2, y + 24 - 10, 0, (byte) 0);
                    // With overHP set, the HP text turns red while Player.countmp is above 5.
                    if (!o.overHP) {
                        mFont.tahoma_7_white.drawString(g, o.hp + "/" + o.maxHp, w / 2, y + 2, 2, true);
                    } else {
                        mFont fhp = mFont.tahoma_7_white;
                        if (Player.countmp > 5) {
                            fhp = mFont.tahoma_7_red;
                        }
                        fhp.drawString(g, o.hp + "/" + o.maxHp, w / 2, y + 2, 2, true);
                    }
                    // The countdown shows the seconds left until timeThachdau and is hidden once
                    // they reach zero.
                    if (timeThachdau - mSystem.currentTimeMillis() / 1000 > 0) {
                        long time = timeThachdau - mSystem.currentTimeMillis() / 1000;
                        g.drawRegion(AvMain.imgBackInfo, 0, 0, 140, 20, 0, GameCanvas.w / 2, y + 35, 3, false);
                        mFont.tahoma_7_white.drawString(g, T.TimeThachDau + time, GameCanvas.w / 2, y + 30, 2, false);
                    }
                }
            } else {
                // Own-player layout: two backing rows, HP at y + 3 and MP at y + 15, each built
                // the same way as above.
                int w = GameCanvas.w / 2 - 20;
                int numBlackHP = w / (WBlackclolor / 2);
                if (numBlackHP < 0) {
                    numBlackHP = 1;
                }
                if (numBlackHP == 1) {
                    g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor, 9, 0, x, y + 3, 0, false);
                    g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, WBlackclolor, 9, 0, x, y + 15, 0, false);
                } else {
                    g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor - 2, 9, 0, x, y + 3, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, WBlackclolor - 2, 9, 0, x, y + 15, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp_back, 2, 0, WBlackclolor - 2, 9, 0, x + w - (WBlackclolor - 2) + 2, y + 3, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp_back, 2, 9, WBlackclolor - 2, 9, 0, x + w - (WBlackclolor - 2) + 2, y + 15, 0, true);
                    int numofW = (w - (WBlackclolor - 2) * 2) / 5;
                    if (numofW <= 0) {
                        numofW = 1;
                    }
                    for (int i = 0; i < numofW + 1; i++) {
                        g.drawRegion(AvMain.imgcolorhpmp_back, 10, 0, 15, 9, 0, WBlackclolor + x - 4 + i * 5, y + 3, 0, true);
                        g.drawRegion(AvMain.imgcolorhpmp_back, 10, 9, 15, 9, 0, WBlackclolor + x - 4 + i * 5, y + 15, 0, true);
                    }
                }
                // The HP fill is clipped from the left edge, as in the branch above.
                if (GameScreen_2.player.hp > 0) {
                    long maxhp = GameScreen_2.player.maxHp;
                    hp = GameScreen_2.player.hp;
                    loop = w;
                    percen = (hp * loop);
                    wClip = (int) (percen / (maxhp));
                    int xx = w + 1;
                    g.setClip(x, y + 4, xx - (w - wClip), 7);
                    int numRedHP = w / (WRedclor / 2);
                    if (numRedHP < 0) {
                        numRedHP = 1;
                    }
                    if (numRedHP == 1) {
                        g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor, 7, 0, x + 1, y + 4, 0, true);
                    } else {
                        g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor - 2, 7, 0, x + 1, y + 4, 0, true);
                        g.drawRegion(AvMain.imgcolorhpmp, 2, 0, WRedclor - 2, 7, 0, x + 1 + w - (WRedclor - 2), y + 4, 0, true);
                        int numofW = (w - (WRedclor - 2) * 2) / 5;
                        if (numofW <= 0) {
                            numofW = 1;
                        }
                        for (int i = 0; i < numofW + 1; i++) {
                            g.drawRegion(AvMain.imgcolorhpmp, 10, 0, 15, 7, 0, WRedclor + x - 2 + i * 5, y + 4, 0, true);
                        }
                    }
                }
                // The MP fill uses the second 7 px row of the colour image (source y 7) and reuses
                // the hp variable for the MP value.
                if (GameScreen_2.player.mp > 0) {
                    long maxmp = GameScreen_2.player.maxMp;
                    hp = GameScreen_2.player.mp;
                    loop = w;
                    percen = (hp * loop);
                    // The MP clip is one pixel wider than the HP clip (w + 2 against w + 1).
                    int xx = w + 2;
                    wClip = (int) (percen / (maxmp));
                    g.setClip(x, y + 16, xx - (w - wClip), 7);
                    int numRedHP = w / (WRedclor / 2);
                    if (numRedHP < 0) {
                        numRedHP = 1;
                    }
                    if (numRedHP == 1) {
                        g.drawRegion(AvMain.imgcolorhpmp, 0, 7, WRedclor, 7, 0, x + 1, y + 16, 0, true);
                    } else {
                        g.drawRegion(AvMain.imgcolorhpmp, 0, 7, WRedclor - 2, 7, 0, x + 1, y + 16, 0, true);
                        g.drawRegion(AvMain.imgcolorhpmp, 2, 7, WRedclor - 2, 7, 0, x + 1 + w - (WRedclor - 2), y + 16, 0, true);
                        int numofW = (w - (WRedclor - 2) * 2) / 5;
                        if (numofW <= 0) {
                            numofW = 1;
                        }
                        for (int i = 0; i < numofW + 1; i++) {
                            g.drawRegion(AvMain.imgcolorhpmp, 10, 7, 15, 7, 0, WRedclor + x - 2 + i * 5, y + 16, 0, true);
                        }
                    }
                }
                g.endClip();
                GameCanvas.resetTrans(g);
                AvMain.Font3dColor(g, GameScreen_2.player.name.toUpperCase() + " Lv: " + GameScreen_2.player.Lv, x + 2, y + 24, 0, (byte) 0);
                if (!GameScreen_2.player.overHP) {
                    mFont.tahoma_7_white.drawString(g, GameScreen_2.player.hp + "/" + GameScreen_2.player.maxHp, w / 2, y + 2, 2, true);
                } else {
                    mFont fhp = mFont.tahoma_7_white;
                    if (Player.countmp > 5) {
                        fhp = mFont.tahoma_7_red;
                    }
                    fhp.drawString(g, GameScreen_2.player.hp + "/" + GameScreen_2.player.maxHp, w / 2, y + 2, 2, true);
                }
                if (!GameScreen_2.player.overMP) {
                    mFont.tahoma_7_white.drawString(g, GameScreen_2.player.mp + "/" + GameScreen_2.player.maxMp, w / 2, y + 14, 2, false);
                } else {
                    mFont f = mFont.tahoma_7_white;
                    if (Player.countmp > 5) {
                        f = mFont.tahoma_7_blue;
                    }
                    f.drawString(g, GameScreen_2.player.mp + "/" + GameScreen_2.player.maxMp, w / 2, y + 14, 2, true);
                }

                if (timeThachdau - mSystem.currentTimeMillis() / 1000 > 0) {
                    long time = timeThachdau - mSystem.currentTimeMillis() / 1000;
                    g.drawRegion(AvMain.imgBackInfo, 0, 0, 140, 20, 0, GameCanvas.w / 2, y + 35, 3, false);
                    mFont.tahoma_7_white.drawString(g, T.TimeThachDau + time, GameCanvas.w / 2, y + 30, 2, false);
                }
            }
        }
    }

    public void paintInfoThachDauOtherPlayer(mGraphics g, int x, int y) {
        MainObject o;
        int wClip;
        long percen;
        long loop;
        long hp;
        if (isMapThachdau()) {
            // Right-hand panel: shows the object with id idCharLoiDai2, or otherwise the focused
            // object when its typeObject is 0.
            if (idCharLoiDai2 != -1) {
                o = GameScreen_2.findObjByteCat(idCharLoiDai2, (byte) 0);
                if (o != null) {
                    GameCanvas.resetTrans(g);
                    int w = GameCanvas.w / 2 - 20;
                    int numBlackHP = w / (WBlackclolor / 2);
                    if (numBlackHP < 0) {
                        numBlackHP = 1;
                    }
                    if (numBlackHP == 1) {
                        g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor, 9, 0, x, y + 3, 0, true);
                    } else {
                        g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor - 2, 9, 0, x, y + 3, 0, true);
                        // The right cap is placed WBlackclolor pixels from the right screen edge
                        // instead of being measured from x.
                        g.drawRegion(AvMain.imgcolorhpmp_back, 2, 0, WBlackclolor - 2, 9, 0, GameCanvas.w - (WBlackclolor), y + 3, 0, true);
                        int numofW = (w - (WBlackclolor - 2) * 2) / 5;
                        if (numofW <= 0) {
                            numofW = 1;
                        }
                        for (int i = 0; i < numofW + 1; i++) {
                            g.drawRegion(AvMain.imgcolorhpmp_back, 10, 0, 15, 9, 0, WBlackclolor + x - 4 + i * 5, y + 3, 0, true);
                        }
                    }
                    //hp phai sang trai
                    if (o.hp > 0) {
                        long maxhp = o.maxHp;
                        hp = o.hp;
                        loop = w;
                        percen = (hp * loop);
                        wClip = (int) (percen / (maxhp));
                        // Mirrored fill: the clip starts at x + w - wClip, so the bar empties
                        // toward the right end; with wClip 55 and w 220 the clip starts at x + 165
                        // and is GameCanvas.w / 2 - 165 px wide.
                        g.setClip(w - wClip + x, y + 4, GameCanvas.w / 2 - (w - wClip), 7);
                        int numRedHP = w / (WRedclor / 2);
                        if (numRedHP < 0) {
                            numRedHP = 1;
                        }
                        if (numRedHP == 1) {
                            g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor, 7, 0, x + 1, y + 4, 0, true);
                        } else {
                            g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor - 2, 7, 0, x + 1, y + 4, 0, true);
                            g.drawRegion(AvMain.imgcolorhpmp, 2, 0, WRedclor - 2, 7, 0, GameCanvas.w - (WBlackclolor), y + 4, 0, true);
                            int numofW = (w - (WRedclor - 2) * 2) / 5;
                            if (numofW <= 0) {
                                numofW = 1;
                            }
                            for (int i = 0; i < numofW + 1; i++) {
                                g.drawRegion(AvMain.imgcolorhpmp, 10, 0, 15, 7, 0, WRedclor + x - 2 + i * 5, y + 4, 0, true);
                            }
                        }
                    }
                    if (o.mp > 0) {
                        int maxMp = o.maxMp;
                    }
                    g.endClip();
                    GameCanvas.resetTrans(g);
                    // The name is drawn at the right end of the bar (x + w - 2) with anchor 1,
                    // where the left panel draws it at x + 2 with anchor 0.
                    AvMain.Font3dColor(g, o.name.toUpperCase() + " Lv: " + o.Lv, x + w - 2, y + 24 - 10, 1, (byte) 0);
                    if (!o.overHP) {
                        mFont.tahoma_7_white.drawString(g, o.hp + "/" + o.maxHp, x + w / 2, y + 2, 2, true);
                    } else {
                        mFont fhp = mFont.tahoma_7_white;
                        if (Player.countmp > 5) {
                            fhp = mFont.tahoma_7_red;
                        }
                        fhp.drawString(g, o.hp + "/" + o.maxHp, w / 2 + x, y + 2, 2, true);
                    }
                }
            } else if (GameScreen_2.ObjFocus != null && (GameScreen_2.ObjFocus == null || GameScreen_2.ObjFocus.typeObject == 0)) {
                GameCanvas.resetTrans(g);
                int w = GameCanvas.w / 2 - 20;
                int numBlackHP = w / (WBlackclolor / 2);
                if (numBlackHP < 0) {
                    numBlackHP = 1;
                }
                if (numBlackHP == 1) {
                    g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor, 9, 0, x, y + 3, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, WBlackclolor, 9, 0, x, y + 15, 0, false);
                } else {
                    g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, WBlackclolor - 2, 9, 0, x, y + 3, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, WBlackclolor - 2, 9, 0, x, y + 15, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp_back, 2, 0, WBlackclolor - 2, 9, 0, GameCanvas.w - (WBlackclolor), y + 3, 0, true);
                    g.drawRegion(AvMain.imgcolorhpmp_back, 2, 9, WBlackclolor - 2, 9, 0, GameCanvas.w - (WBlackclolor), y + 15, 0, true);
                    int numofW = (w - (WBlackclolor - 2) * 2) / 5;
                    if (numofW <= 0) {
                        numofW = 1;
                    }
                    for (int i = 0; i < numofW + 1; i++) {
                        g.drawRegion(AvMain.imgcolorhpmp_back, 10, 0, 15, 9, 0, WBlackclolor + x - 4 + i * 5, y + 3, 0, true);
                        g.drawRegion(AvMain.imgcolorhpmp_back, 10, 9, 15, 9, 0, WBlackclolor + x - 4 + i * 5, y + 15, 0, true);
                    }
                }
                if (GameScreen_2.ObjFocus.hp > 0) {
                    long maxhp = GameScreen_2.ObjFocus.maxHp;
                    hp = GameScreen_2.ObjFocus.hp;
                    loop = w;
                    percen = (hp * loop);
                    wClip = (int) (percen / (maxhp));
                    // HP and MP here use the same right-anchored clip as the idCharLoiDai2 case.
                    g.setClip(w - wClip + x, y + 4, GameCanvas.w / 2 - (w - wClip), 7);
                    int numRedHP = w / (WRedclor / 2);
                    if (numRedHP < 0) {
                        numRedHP = 1;
                    }
                    if (numRedHP == 1) {
                        g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor, 7, 0, x + 1, y + 4, 0, true);
                    } else {
                        g.drawRegion(AvMain.imgcolorhpmp, 0, 0, WRedclor - 2, 7, 0, x + 1, y + 4, 0, true);
                        g.drawRegion(AvMain.imgcolorhpmp, 2, 0, WRedclor - 2, 7, 0, GameCanvas.w - (WBlackclolor), y + 4, 0, true);
                        int numofW = (w - (WRedclor - 2) * 2) / 5;
                        if (numofW <= 0) {
                            numofW = 1;
                        }
                        for (int i = 0; i < numofW + 1; i++) {
                            g.drawRegion(AvMain.imgcolorhpmp, 10, 0, 15, 7, 0, WRedclor + x - 2 + i * 5, y + 4, 0, true);
                        }
                    }
                }
                // The MP bar also needs maxMp above zero, because the fill width divides by it.
                if (GameScreen_2.ObjFocus.mp > 0 && GameScreen_2.ObjFocus.maxMp > 0) {
                    long maxmp = GameScreen_2.ObjFocus.maxMp;
                    hp = GameScreen_2.ObjFocus.mp;
                    loop = w;
                    percen = (hp * loop);
                    wClip = (int) (percen / (maxmp));
                    g.setClip(w - wClip + x, y + 16, GameCanvas.w / 2 - (w - wClip), 7);
                    int numRedHP = w / (WRedclor / 2);
                    if (numRedHP < 0) {
                        numRedHP = 1;
                    }
                    if (numRedHP == 1) {
                        g.drawRegion(AvMain.imgcolorhpmp, 0, 7, WRedclor, 7, 0, x + 1, y + 16, 0, true);
                    } else {
                        g.drawRegion(AvMain.imgcolorhpmp, 0, 7, WRedclor - 2, 7, 0, x + 1, y + 16, 0, true);
                        g.drawRegion(AvMain.imgcolorhpmp, 2, 7, WRedclor - 2, 7, 0, GameCanvas.w - (WBlackclolor), y + 16, 0, true);
                        int numofW = (w - (WRedclor - 2) * 2) / 5;
                        if (numofW <= 0) {
                            numofW = 1;
                        }
                        for (int i = 0; i < numofW + 1; i++) {
                            g.drawRegion(AvMain.imgcolorhpmp, 10, 7, 15, 7, 0, WRedclor + x - 2 + i * 5, y + 16, 0, true);
                        }
                    }
                }
                g.endClip();
                GameCanvas.resetTrans(g);
                AvMain.Font3dColor(g, GameScreen_2.ObjFocus.name.toUpperCase() + " Lv: " + GameScreen_2.ObjFocus.Lv, x + w - 2, y + 24, 1, (byte) 0);
                if (!GameScreen_2.ObjFocus.overHP) {
                    mFont.tahoma_7_white.drawString(g, GameScreen_2.ObjFocus.hp + "/" + GameScreen_2.ObjFocus.maxHp, x + w / 2, y + 2, 2, true);
                } else {
                    mFont fhp = mFont.tahoma_7_white;
                    if (Player.countmp > 5) {
                        fhp = mFont.tahoma_7_red;
                    }
                    fhp.drawString(g, GameScreen_2.ObjFocus.hp + "/" + GameScreen_2.ObjFocus.maxHp, w / 2 + x, y + 2, 2, true);
                }
                if (!GameScreen_2.ObjFocus.overMP) {
                    mFont.tahoma_7_white.drawString(g, GameScreen_2.ObjFocus.mp + "/" + GameScreen_2.ObjFocus.maxMp, x + w / 2, y + 14, 2, false);
                } else {
                    mFont f = mFont.tahoma_7_white;
                    if (Player.countmp > 5) {
                        f = mFont.tahoma_7_blue;
                    }
                    f.drawString(g, GameScreen_2.ObjFocus.mp + "/" + GameScreen_2.ObjFocus.maxMp, x + w / 2, y + 14, 2, true);
                }
            }
        }
    }

    /**
     * paint thong tin player
     */
    public void paintInfoPlayer(mGraphics g, int x, int y, boolean isborder, mFont fontLv) {
        // The compact panel is hidden during Thachdau, where paintInfoThachDau draws the bars
        // instead.
        if (!isMapThachdau()) {
            // With a border, a 112 px frame is drawn: a 16 px left cap at x + 1, four 16 px middle
            // pieces, and a right cap at x + 96; the content then moves in by 8 px and down by 4
            // px.
            if (isborder) {
                g.drawRegion(AvMain.imgInfo, 0, 0, 16, 42, 0, x + 1, y + 2, 0, false);
                g.drawRegion(AvMain.imgInfo, 0, 84, 16, 42, 0, x + 96, y + 2, 24, false);
                for (int i = 0; i < 4; i++) {
                    g.drawRegion(AvMain.imgInfo, 0, 42, 16, 42, 0, x + 17 + i * 16, y + 2, 0, false);
                }
                x += 8;
                y += 4;
            }
            g.drawImage(AvMain.imghpmp, x + 2, y + 3, 0, false);
            g.drawRegion(AvMain.imgcolorhpmp_back, 0, 0, 62, 9, 0, x + 19, y + 3, 0, false);
            g.drawRegion(AvMain.imgcolorhpmp_back, 0, 9, 62, 9, 0, x + 19, y + 15, 0, false);
            if (GameScreen_2.player.hp > 0) {
                // The fill is 60 px at full HP and never less than 1 px while HP is positive: hp
                // 250 of 1000 gives 250 * 60 / 1000 = 15 px.
                int hpPaint = (int) (GameScreen_2.player.hp * 60 / GameScreen_2.player.maxHp);
                if (hpPaint <= 0) {
                    hpPaint = 1;
                } else if (hpPaint > 60) {
                    hpPaint = 60;
                }
                g.drawRegion(AvMain.imgcolorhpmp, 0, 0, hpPaint, 7, 0, x + 20, y + 4, 0, false);
            }
            if (GameScreen_2.player.mp > 0) {
                int mpPaint = (int) (GameScreen_2.player.mp * 60 / GameScreen_2.player.maxMp);
                if (mpPaint <= 0) {
                    mpPaint = 1;
                } else if (mpPaint > 60) {
                    mpPaint = 60;
                }
                g.drawRegion(AvMain.imgcolorhpmp, 0, 7, mpPaint, 7, 0, x + 20, y + 16, 0, false);
            }
            // phantramLv holds tenths of a percent, so a value of 437 is printed as "Lv.N +
            // 43,7%".
            fontLv.drawString(g, "Lv." + GameScreen_2.player.Lv + " + " + GameScreen_2.player.phantramLv / 10 + "," + GameScreen_2.player.phantramLv % 10 + "%", x + 3, y + 24, 0, false);
            if (GameScreen_2.player.phantramLv > 0) {
                // The experience line spans 77 px at 100 %: 437 gives 43 * 77 / 100 = 33 px.
                int kinhnghiem = (GameScreen_2.player.phantramLv / 10) * 77 / 100;
                g.setColor(-13263058);
                g.fillRect(x + 3, y + 35, kinhnghiem, 2, false);

            }
            // With overHP or overMP set, the number turns red or blue while Player.countmp is
            // above 5.
            if (!GameScreen_2.player.overHP) {
                mFont.tahoma_7_white.drawString(g, GameScreen_2.player.hp + "/" + GameScreen_2.player.maxHp, x + 50, y + 2, 2, false);
            } else {
                mFont fhp = mFont.tahoma_7_white;
                if (Player.countmp > 5) {
                    fhp = mFont.tahoma_7_red;
                }
                fhp.drawString(g, GameScreen_2.player.hp + "/" + GameScreen_2.player.maxHp, x + 50, y + 2, 2, false);
            }
            if (!GameScreen_2.player.overMP) {
                mFont.tahoma_7_white.drawString(g, GameScreen_2.player.mp + "/" + GameScreen_2.player.maxMp, x + 50, y + 14, 2, false);
            } else {
                mFont f = mFont.tahoma_7_white;
                if (Player.countmp > 5) {
                    f = mFont.tahoma_7_blue;
                }
                f.drawString(g, GameScreen_2.player.mp + "/" + GameScreen_2.player.maxMp, x + 50, y + 14, 2, false);
            }
        }
    }
    int timePaintInfoChar;
    int timepaintServer;

    public void paintInfoChar(mGraphics g) {
        GameCanvas.resetTrans(g);
        // Banners stack down from yBeginInfo, and each one shown moves the next down by hImgInfo.
        int ypaint = yBeginInfo;
        int ws = 0;
        // On touch screens the clip is 25 px narrower on the right, leaving room for the button at
        // that corner.
        if (GameCanvas.isTouch) {
            ws = 25;
        }
        int i;
        if (strInfoServer != null) {
            g.setClip(GameCanvas.hw - wInfoServer / 2, ypaint, wInfoServer - ws, 20);
            // The strip is tiled with 140 px backing images and the last one cut to the remainder:
            // a 310 px strip gets two full tiles and a 30 px piece.
            for (i = 0; i < wInfoServer / 140 + 1; i++) {
                if (i == wInfoServer / 140) {
                    g.drawRegion(AvMain.imgBackInfo, 0, 0, wInfoServer % 140, 20, 0, i * 140 + GameCanvas.hw - wInfoServer / 2, ypaint, 0, false);
                } else {
                    g.drawImage(AvMain.imgBackInfo, GameCanvas.hw - wInfoServer / 2 + i * 140, ypaint, 0, false);
                }
            }
            // The text starts at the right edge of the strip and moves left by xPaintInfo, which
            // updateInfoServer increases, so it scrolls across the strip.
            mFont.tahoma_7_yellow.drawString(g, strInfoServer, GameCanvas.hw + wInfoServer / 2 - xPaintInfo, ypaint + 4, 0, true);
            ypaint += hImgInfo;
            g.endClip();
        }
        if (strInfoCharServer != null) {
            g.setClip(GameCanvas.hw - wInfoServer / 2, ypaint, wInfoServer - ws, 20);
            for (i = 0; i < wInfoServer / 140 + 1; i++) {
                if (i == wInfoServer / 140) {
                    g.drawRegion(AvMain.imgBackInfo, 0, 0, wInfoServer % 140, 20, 0, i * 140 + GameCanvas.hw - wInfoServer / 2, ypaint, 0, false);
                } else {
                    g.drawImage(AvMain.imgBackInfo, GameCanvas.hw - wInfoServer / 2 + i * 140, ypaint, 0, false);
                }
            }
            mFont.tahoma_7b_white.drawString(g, strInfoCharServer, GameCanvas.hw + wInfoServer / 2 - xPaintInfoChar, ypaint + 4, 0, true);
            ypaint += hImgInfo;
            g.endClip();
        }
        // The local message is drawn in a fixed 140 px box, lowered by ydInfoChar, which
        // updateInfoChar reduces by 2 per tick so the message slides up into place.
        if (strInfoCharCline != null) {
            g.setClip(GameCanvas.hw - 70, ypaint, 140, 20);
            g.drawImage(AvMain.imgBackInfo, GameCanvas.hw - 70, ypaint + ydInfoChar, 0, false);
            mFont.tahoma_7_white.drawString(g, strInfoCharCline, GameCanvas.hw, ypaint + 4 + ydInfoChar, 2, true);
            g.endClip();
        }
        GameCanvas.resetTrans(g);
    }

    public int timeInfoCharCline;
    public String strInfoCharCline;
    public int ydInfoChar;
    public String strInfoCharServer, strInfoServer;

    public void PaintIconPlayer(mGraphics g) {
        // Status icons form a column at x 102 (90 on small screens), moved up by hShowInGame
        // together with the rest of the HUD.
        int x = 102, y = 8 - hShowInGame;
        if (GameCanvas.isSmallScreen) {
            x = 90;
            y = 7 - hShowInGame;
        }
        if (Player.diemTiemNang > 0 && !isMapThachdau()) {
            // Each level-up icon switches frame every 4 ticks, which makes it blink; the
            // skill-point icon uses frames 2 and 3, 14 px lower.
            fralevelup.drawFrame(GameCanvas.gameTick / 4 % 2, x, y, 0, 3, g);
        }
        if (Player.diemKyNang > 0 && !isMapThachdau()) {
            fralevelup.drawFrame(GameCanvas.gameTick / 4 % 2 + 2, x, y + 14, 0, 3, g);
        }
        if (Player.isAutoFire > -1) {
            g.drawImage(imgauto, x + 1, y + 28, 3, false);
        }
        if (Player.typeX2 == 1) {
            // Every 200 ticks the double-experience slot shows the icon for 100 ticks and the
            // remaining time for the other 100.
            if (GameCanvas.gameTick % 200 < 100) {
                g.drawImage(imgxp, x + 1, y + 42, 3, false);
            } else {
                mFont.tahoma_7_green.drawString(g, getTimex2(), x - 7, y + 36, 0, false);
            }
        }
    }

    public String getTimex2() {
        // Each call after more than 60 seconds since timeSetX2 takes one minute off timeX2 and
        // moves timeSetX2 on by 60000 ms, so a longer gap is caught up one minute per call.
        if (Player.timeX2 > 0 && (GameCanvas.timeNow - Player.timeSetX2) / 1000 > 60) {
            Player.timeSetX2 += 60000;
            Player.timeX2--;
        }
        return getStringTime(Player.timeX2);
    }

    public static String getStringTime(int time) {
        // Minutes are shown as hours and minutes from 60 up: 125 gives "2h5'" and 45 gives "45'".
        return time >= 60 ? time / 60 + "h" + (time % 60) + "'" : time + "'";
    }

    public static String getStringTime2(int time) {
        // Whole minutes from seconds with the remainder dropped: 125 gives "2'".
        String info = time / 60 + "'";
        return info;
    }
    public static int wInfoServer;

    public void updateInfoServer() {
        // The head of VecInfoServer is shown one at a time; when it is picked up, a non-blank
        // notice is also added to the chat log once.
        if (GameScreen_2.VecInfoServer.size() > 0) {
            if (strInfoServer == null) {
                strInfoServer = (String) GameScreen_2.VecInfoServer.elementAt(0);

                if (strInfoServer != null && strInfoServer.trim().length() > 0) {
                    GameCanvas.msgchat.addNewChat(T.tinden, T.text2kenhthegioi, strInfoServer, (byte) 1, false);
                }
                // Scroll speed rises with the queue length: 1 notice scrolls at 2 px per tick, 2
                // to 4 at 3 px, and 5 or more at 4 px.
                int t = GameScreen_2.VecInfoServer.size();
                if (t < 2) {
                    speedInfo = 2;
                } else if (t < 5f) {
                    speedInfo = 3;
                } else {
                    speedInfo = 4;
                }
                xPaintInfo = 0;
                // A notice is finished when it has moved its own width plus the strip width, so it
                // has fully left the strip: 200 px of text in a 150 px strip at 2 px per tick
                // takes 175 ticks.
                xmaxInfo = mFont.tahoma_7_white.getWidth(strInfoServer) + wInfoServer;
                if (xmaxInfo < wInfoServer) {
                    xmaxInfo = wInfoServer;
                }
            } else {
                // A finished notice is removed from the queue and the field set to null, so the
                // next call takes the new head.
                if (xPaintInfo >= xmaxInfo) {
                    timepaintServer++;
                    timepaintServer = 0;
                    strInfoServer = null;
                    GameScreen_2.VecInfoServer.removeElementAt(0);
                }
                xPaintInfo += speedInfo;
            }
        }
    }

    public void updateInfoCharServer() {
        if (GameScreen_2.VecInfoChar.size() > 0) {
            if (strInfoCharServer == null) {
                // Same queue and scroll logic as updateInfoServer, for VecInfoChar, measured with
                // the bold font that is used to draw it, and without copying into the chat log.
                strInfoCharServer = (String) GameScreen_2.VecInfoChar.elementAt(0);
                int t = GameScreen_2.VecInfoChar.size();
                if (t < 2) {
                    speedInfoChar = 2;
                } else if (t < 5f) {
                    speedInfoChar = 3;
                } else {
                    speedInfoChar = 4;
                }
                xPaintInfoChar = 0;
                xmaxInfoChar = mFont.tahoma_7b_white.getWidth(strInfoCharServer) + wInfoServer;
                if (xmaxInfoChar < wInfoServer) {
                    xmaxInfoChar = wInfoServer;
                }
            } else {
                if (xPaintInfoChar >= xmaxInfoChar) {
                    timePaintInfoChar = 0;
                    strInfoCharServer = null;
                    GameScreen_2.VecInfoChar.removeElementAt(0);
                }
                xPaintInfoChar += speedInfoChar;
            }
        }
    }

    public void paintInfoFocus(mGraphics g) {
        if (!isMapThachdau()) {
            // In the isLevelPoint layout, the panel appears only after isPaintInfoFocus has been
            // set, which updatePointMoveIngame does when a tap focuses an object within reach.
            if (isPaintInfoFocus == false && isLevelPoint) {
                return;
            }
            if (GameScreen_2.ObjFocus != null) {
                int yp = yFocus - hShowInGame + 2, xp = xFocus;
                // On isMapchienthanh maps the panel moves to 62 px from the right edge and down by
                // one text line, below the clan header from paintIconClan.
                if (isMapchienthanh()) {
                    xp = GameCanvas.w - 62;
                    yp = yFocus - hShowInGame + 2 + GameCanvas.hText;
                }
                MainObject obj = GameScreen_2.ObjFocus;
                // typeObject 3 shows only the coloured name; 0 and 1 add a clan icon and a level
                // line; any other type shows the name in white.
                if (obj.typeObject == 3) {
                    AvMain.Font3dColor(g, obj.name, xp + 48, yp + 2, 1, obj.colorName);
                } else if (obj.typeObject == 0 || obj.typeObject == 1) {
                    // A clan icon is drawn above the name centred on its width, and everything
                    // below moves down 12 px.
                    if (obj.myClan != null && obj.typeSpec == 0) {
                        int wname = mFont.tahoma_7b_white.getWidth(obj.name) + 1;
                        obj.paintIconClan(g, xp + 48 - wname / 2, yp + 7, 2);
                        yp += 12;
                    }
                    if (obj.typeObject == 1) {
                        byte t = obj.colorName;
                        AvMain.Font3dColorAndColor(g, obj.name, xp + 48, yp + 2, 1, (byte) 7, t);
                    } else {
                        AvMain.Font3dWhite(g, obj.name, xp + 48, yp + 2, 1);
                    }
                    yp += 10;
                    AvMain.Font3dColorAndColor(g, T.Lv + obj.Lv, xp + 48, yp + 2, 1, (byte) 7, obj.colorName);
                } else {
                    AvMain.Font3dWhite(g, obj.name, xp + 48, yp + 2, 1);
                }
                // Only types 0, 1 and 2 get the small HP bar and its number.
                if (obj.typeObject == 0 || obj.typeObject == 1 || obj.typeObject == 2) {
                    g.drawImage(AvMain.imgcolorhpSmall_back, xp - 4, yp + 14, 0, false);
                    if (obj.maxHp > 0 && obj.hp > 0) {
                        // The bar is 50 px wide and computed in long: hp 3000 of 12000 gives 12
                        // px, drawn 13 px wide with the extra pixel.
                        long tile = 50;
                        long objFocushp = obj.hp;
                        long maxHp = tile * objFocushp;
                        int hpPaint = (int) (maxHp / obj.maxHp);
                        if (hpPaint <= 0) {
                            hpPaint = 1;
                        } else if (hpPaint > 50) {
                            hpPaint = 50;
                        }
                        g.drawRegion(AvMain.imgcolorhpSmall, 0, 0, hpPaint + 1, 7, 0, xp - 4, yp + 14, 0, false);
                    }
                    mFont.tahoma_7_white.drawString(g, obj.hp + "/" + obj.maxHp, xp + 48, yp + 20, 1, false);
                }
            }
        }
    }

    public void updateInfoChar() {
        if (strInfoCharCline != null) {
            // A local message lasts 120 ticks from when it was set.
            timeInfoCharCline++;
            if (timeInfoCharCline >= 120) {
                timeInfoCharCline = 0;
                strInfoCharCline = null;
            }
            if (ydInfoChar > 0) {
                ydInfoChar -= 2;
            }
        }
        // Without a touch screen, updateInfoChar moves the tab-switch animation forward and wraps
        // levelTab 0, 1, 2, 0 when timeChange passes 8.
        if (!GameCanvas.isTouch && timeChange > 0) {
            timeChange++;
            if (timeChange > 8) {
                timeChange = 0;
                Player.levelTab++;
                if (Player.levelTab > 2) {
                    Player.levelTab = 0;
                }
            }
        }
        // Map-name popup motion: at 20 ticks left the box is pushed down by 10 px, then each tick
        // its speed falls by 4 (to no less than -20), so it rises off the top; below y -30 the
        // popup ends.
        if (timeNameMap > 0) {
            if (timeNameMap == 20) {
                vyNameMap = 10;
            } else if (timeNameMap < 20 && vyNameMap > -20) {
                vyNameMap -= 4;
            }
            if (yNameMap > -30) {
                yNameMap += vyNameMap;
            } else {
                timeNameMap = 0;
            }
        }
    }
    public static boolean isShowInGame = true;
    public static int hShowInGame = 0;
    MainEvent eventShow;
    int timeEvent;
    public static int wShowEvent;

    public void updateEvent() {
        // Events are shown one at a time from the head of EventScreen.vecEventShow: each stays 100
        // ticks, and the banner grows 10 px per tick up to 35 px.
        if (EventScreen.vecEventShow.size() > 0) {
            if (eventShow == null) {
                eventShow = (MainEvent) EventScreen.vecEventShow.elementAt(0);
                timeEvent = 100;
                hShowEvent = 0;
            } else {
                timeEvent--;
                if (timeEvent <= 0) {
                    eventShow = null;
                    EventScreen.vecEventShow.removeElementAt(0);
                    return;
                }
                if (hShowEvent < 35) {
                    hShowEvent += 10;
                }
                if (hShowEvent > 35) {
                    hShowEvent = 35;
                }
            }
            // Tapping the banner runs the event through GameCanvas.mevent and cuts the time left
            // to at most 40 ticks.
            if (GameCanvas.isPointSelect(GameCanvas.hw - wShowEvent / 2, 0, wShowEvent, 35)) {
                MainEvent ev = EventScreen.setEvent(eventShow.nameEvent, (byte) eventShow.IDCmd);
                if (ev != null) {
                    GameCanvas.mevent.doEvent(false, ev);
                }
                if (timeEvent > 40) {
                    timeEvent = 40;
                }
                GameCanvas.isPointerSelect = false;
            }
            // Key 11 opens the full event list with this event selected, when
            // EventScreen.setIndexEvent finds it.
            if (GameCanvas.keyMyHold[11]) {
                GameCanvas.clearKeyHold(11);
                int t = EventScreen.setIndexEvent(eventShow.nameEvent, (byte) eventShow.IDCmd);
                if (t >= 0) {
                    GameCanvas.mevent.idSelect = t;
                }
                GameCanvas.mevent.init();
                GameCanvas.mevent.Show(GameCanvas.currentScreen);
            }
        } else if (hShowEvent > 0) {
            // With the queue empty, the banner shrinks by 20 px per tick, and paintShowEvent keeps
            // drawing it while the height is still positive.
            hShowEvent -= 20;
        }
    }

    public void paintShowEvent(mGraphics g) {
        // Painting goes on after eventShow is cleared, so the empty frame can finish closing.
        if (eventShow != null || hShowEvent > 0) {
            GameCanvas.resetTrans(g);
            int x = GameCanvas.hw - wShowEvent / 2;
            int index = 2;
            // The dialog style switches every 8 ticks, making the banner flash.
            if (GameCanvas.gameTick % 16 > 7) {
                index = 12;
            }
            AvMain.paintDialogNew(g, x, -5, wShowEvent, hShowEvent + 5, index);
            if (eventShow != null) {
                // Icon and text positions depend on hShowEvent, so they slide down with the banner
                // as it opens.
                fraEvent.drawFrame(eventShow.IDCmd * 2, x + 20, hShowEvent - 35 + 17 + 3, 0, 3, g);
                mFont.tahoma_7b_white.drawString(g, eventShow.nameEvent, x + 35, hShowEvent - 35 + 5, 0, false);
                mFont.tahoma_7_white.drawString(g, eventShow.contentEvent, x + 42, hShowEvent - 35 + 18, 0, false);
            }
        }
    }

    public void paintPoiterAll(mGraphics g) {
        int tsub;
        if (GameCanvas.isTouch) {
            int i;
            for (i = 0; i < mPosOther.length; i++) {
                // Button 3 is neither drawn nor tappable in the isLevelPoint layout.
                if (i == 3 && isLevelPoint) {
                    continue;
                }
                tsub = 0;
                // A button shows its pressed half while the highlight timer runs and keyPoint
                // equals 100 plus its index.
                if (timePointer > 0 && keyPoint == 100 + i) {
                    tsub = 1;
                }
                // While the player's Action is 4, no touch controls are drawn: the loop stops here
                // and the method returns below.
                if (GameScreen_2.player.Action == 4) {
                    break;
                }
                int xp = mPosOther[i][0];
                int yp = mPosOther[i][1];
                // As the HUD hides, each button slides off its nearest edge: button 0 upward, 1 to
                // the left, 4 downward, and 2 and 3 to the right.
                if (i == 0) {
                    yp -= hShowInGame;
                } else if (i == 1) {
                    xp -= hShowInGame;
                } else if (i == 4) {
                    yp += hShowInGame;
                } else {
                    xp += hShowInGame;
                }
                boolean canPaint=true;
                // Button 0 is hidden once the player's level is above 10.
                if(i == 0){
                    if(GameScreen_2.player.Lv>10)
                        canPaint=false;
                }
                if (canPaint) {
                    if (i != 1) {
                        g.drawRegion(imgOther[i], 0, tsub * mSizeImgOther[i][1], mSizeImgOther[i][0], mSizeImgOther[i][1], 0, xp, yp, 0, false);
                    } else {
                        g.drawRegion(imgOther[i], 0, 0, mSizeImgOther[i][0], mSizeImgOther[i][1], 0, xp, yp, 0, true);
                        // Holding the chat button for 100 ms or more fills it from the top with
                        // its second image, 1 px every other tick, up to the full button height.
                        if (timeDownChat != -1 && mSystem.currentTimeMillis() - timeDownChat >= 100) {
                            if (GameCanvas.gameTick % 2 == 0) {
                                hClip++;
                            }
                            if (hClip >= mSizeImgOther[i][1]) {
                                hClip = mSizeImgOther[i][1];
                            }
                        }
                        // hClip limits the drawn part of the second image; resetting the
                        // translation afterwards also ends that clip for later drawing.
                        g.setClip(xp, yp, mSizeImgOther[i][0], hClip);
                        g.drawRegion(imgOther[i], 0, mSizeImgOther[i][1], mSizeImgOther[i][0], mSizeImgOther[i][1], 0, xp, yp, 0, true);
                        GameCanvas.resetTrans(g);
                    }
                }

            }
            if (GameScreen_2.player.Action == 4) {
                return;
            }
            // The isLevelPoint layout draws the hot-bar row in place of the d-pad and the ring.
            if (isLevelPoint) {
                paintKillPlayer(g);
                return;
            }
            // Only a pressed arrow is drawn over the pad, with that arrow's transform.
            g.drawImage(imgMove[0], xPointMove - hShowInGame, yPointMove, 3, false);
            for (i = 0; i < 4; i++) {
                if (timePointer > 0 && mKeyMove[i] == keyPoint) {
                    g.drawRegion(imgMove[2], 0, 0, 32, 56, mRotateMove[i] + (i > 1 ? 4 : 0), mPosMove[i][0] - hShowInGame, mPosMove[i][1], 3, false);
                }
            }
            // frame of the main fire button, kept apart from the per-skill highlight below
            int tsubMain = 0;
            if (timePointer > 0 && keyPoint == 5) {
                tsubMain = 1;
            }
            // The slot frame of the main button is drawn first, and its fire overlay is added
            // last, at the end of the method.
            g.drawImage(AvMain.imgHotKey, xPointKill + hShowInGame, yPointKill, 3, false);
            if (timeChange == 0) {

                // Against a typeBoss 2 target, the five ring positions show only key labels; slot
                // 2 uses the main button position.
                if (GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeBoss == 2) {
                    for (i = 0; i < 5; i++) {
                        tsub = 0;
                        if (timePointer > 0 && keyPoint == mValueHotKey[i]) {
                            tsub = 1;
                        }
                        int xp, yp;
                        if (i == 2) {
                            xp = xPointKill + hShowInGame;
                            yp = yPointKill;
                        } else {
                            // Hot-bar slots 0, 1, 3 and 4 map to ring buttons 0, 1, 2 and 3, and
                            // slot 2 is the centre button.
                            xp = mPosKill[i - (i > 2 ? 1 : 0)][0] + hShowInGame;
                            yp = mPosKill[i - (i > 2 ? 1 : 0)][1];
                        }
                        g.drawRegion(imgFire[1], 0, tsub * 50, 50, 50, 0, xp, yp, 3, false);
                        g.drawImage(AvMain.imgHotKey, xp, yp, 3, false);
                        AvMain.Font3dWhite(g, mValueHotKey[i] + "", xp, yp - 5, 2);
                    }
                    return;
                }
                Skill_2 s;
                // The centre button shows slot 2 of the current tab, unless checkGiaoTiep() is
                // true, in which case it shows the imgicongt icon.
                HotKey hotkey = Player.mhotkey[Player.levelTab][2];
                if (GameScreen_2.player.checkGiaoTiep()) {
                    g.drawImage(AvMain.imgicongt, xPointKill + hShowInGame, yPointKill, 3, false);
                } else if (hotkey != null && hotkey.type == HotKey.SKILL) {
                    s = (Skill_2) MainListSkill.getSkillFormId(hotkey.id);
                    if (s != null) {
                        s.paint(g, xPointKill + hShowInGame, yPointKill, 3);
                    }
                } else if (hotkey != null && hotkey.type == HotKey.POTION) {
                    Item item = Item.getItemInventory(4, hotkey.id);
                    if (item != null) {
                        item.paintItem(g, xPointKill + hShowInGame, yPointKill, MainTabNew.wOneItem, 0, 3);
                    }

                }
                for (i = 0; i < mPosKill.length; i++) {
                    tsub = 0;
                    if (timePointer > 0 && keyPoint == mKeySkill[i]) {
                        tsub = 1;
                    }
                    g.drawRegion(imgFire[1], 0, tsub * 50, 50, 50, 0, mPosKill[i][0] + hShowInGame, mPosKill[i][1], 3, false);
                    g.drawImage(AvMain.imgHotKey, mPosKill[i][0] + hShowInGame, mPosKill[i][1], 3, false);
                    // Ring button i shows hot-bar slot i for i 0 and 1 and slot i + 1 for i 2 and
                    // 3, leaving slot 2 for the centre button.
                    hotkey = Player.mhotkey[Player.levelTab][i + (i > 1 ? 1 : 0)];
                    if (hotkey != null && hotkey.type == HotKey.SKILL) {
                        s = (Skill_2) MainListSkill.getSkillFormId(hotkey.id);
                        if (s != null) {
                            s.paint(g, mPosKill[i][0] + hShowInGame, mPosKill[i][1], 3);
                        }
                    } else if (hotkey != null && hotkey.type == HotKey.POTION) {
                        if (MainTemplateItem.isload) {
                            Item item = Item.getItemInventory(4, hotkey.id);
                            if (item != null) {
                                if (MainTemplateItem.isload) {
                                    item.paintItem(g, mPosKill[i][0] + hShowInGame, mPosKill[i][1], MainTabNew.wOneItem, 0, 3);
                                }
                            } else {
                                hotkey.setHotKey(0, HotKey.NULL, (byte) 0);
                                MainItem.setAddHotKey((byte) 1, false);
                                MainItem.setAddHotKey((byte) 0, false);
                            }
                        }
                    }
                }
                // Cooldown covers use the same slot-to-position mapping, centred 10 px around each
                // button; the numbers follow the same rules as the hot bar.
                for (i = 0; i < 5; i++) {
                    HotKey t = Player.mhotkey[Player.levelTab][i];
                    if (t != null && t.type != HotKey.NULL) {

                        int xp, yp;
                        if (i == 2) {
                            xp = xPointKill + hShowInGame;
                            yp = yPointKill;
                        } else {
                            xp = mPosKill[i - (i > 2 ? 1 : 0)][0] + hShowInGame;
                            yp = mPosKill[i - (i > 2 ? 1 : 0)][1];
                        }
                        DelaySkill delay = null;
                        if (t != null && t.type == HotKey.SKILL) {
                            delay = Player.timeDelaySkill[t.id];
                        } else if (t != null && t.type == HotKey.POTION) {
                            if (MainTemplateItem.isload) {
                                Item item = Item.getItemInventory(4, t.id);
                                if (item != null && item.typePotion < 2) {
                                    delay = Player.timeDelayPotion[item.typePotion];
                                }
                            }
                        }
                        if (delay != null && delay.limit > 0) {
                            if (delay.value > 0) {
                                int hpaint = delay.value * 20 / delay.limit;
                                if (hpaint < 1) {
                                    hpaint = 1;
                                }
                                g.drawRegion(AvMain.imgDelaySkill, 0, 0, 20, hpaint, 0, xp - 10, yp - 10, 0, false);
                                int second = delay.value / 1000;
                                String strsecond;
                                if (second == 0) {
                                    strsecond = "0." + (delay.value % 1000) / 100;
                                } else {
                                    strsecond = second + "";
                                }
                                mFont.tahoma_7b_white.drawString(g, strsecond, xp, yp - 5,
                                        2, false);
                            } else if (delay.value > -150) {
                                g.setColor(-1118516);
                                g.fillRoundRect(xp - 10, yp - 10,
                                        20, 20, 4, 4, false);
                            }
                        }
                    }
                }
            } else {
                // During a tab switch the ring is replaced by paintChangeTab's rotating eight-slot
                // ring.
                paintChangeTab(g);
            }
            // The main fire frame is drawn over everything else on the button and uses tsubMain,
            // which only keyPoint 5 sets.
            g.drawRegion(imgFire[0], 0, tsubMain * 50, 50, 50, 0, xPointKill + hShowInGame, yPointKill, 3, false);

        }
    }

    public void updatePoiterAll() {
        // Per-tick update of the touch controls; it has to run once per frame for the highlight
        // and tab-switch timers to advance.
        if (timePointer > 0) {
            timePointer--;
        }
        // Tab switch: selectPointer(2) sets timeChange to 1, each call adds one, and at 7 it
        // returns to 0 and levelTab goes to the next tab (0 to 1 to 2 to 0).
        if (timeChange > 0) {
            timeChange++;
            if (timeChange > 6) {
                timeChange = 0;
                Player.levelTab++;
                if (Player.levelTab > 2) {
                    Player.levelTab = 0;
                }
            }
        }
        // No touch input is handled while LoadMap.isShowEffAuto equals EFF_PHOBANG_END.
        if (LoadMap.isShowEffAuto == LoadMap.EFF_PHOBANG_END) {
            return;
        }
        // Stays true unless a control takes the touch; only then does updatePointMoveIngame get to
        // handle it.
        boolean isMove = true;
        if (GameCanvas.isPointerSelect) {
            int i;
            if (isLevelPoint) {
                // In the isLevelPoint layout, the tap zone is the five-slot row, centred on the
                // slot icons.
                if (GameCanvas.isPoint(xPaintSkill + 11 - wSkill / 2, yPaintSkill + 11 - wSkill / 2, wSkill * 5, wSkill)) {
                    // Slot index from the tap x: with wSkill 32, a tap 40 px right of xPaintSkill
                    // gives (40 + 11) / 32 = 1.
                    int tam = (GameCanvas.px - xPaintSkill + 11) / wSkill;
                    GameCanvas.isPointerSelect = false;
                    if (tam >= 0 && tam < Player.mhotkey[Player.levelTab].length) {
                        HotKey t = Player.mhotkey[Player.levelTab][tam];
                        if (isLevelPoint) {
                            if (t.type == HotKey.SKILL) {
                                if (GameScreen_2.ObjFocus != null) {
                                    GameScreen_2.player.setActionHotKey(tam, false);
                                }
                            } else {
                                // A non-skill slot becomes a key press: slot 2 maps to key 5, and
                                // slots 0, 1, 3 and 4 map to keys 1, 3, 7 and 9.
                                keyPoint = (tam == 2 ? 5 : mKeySkill[tam > 1 ? tam - 1 : tam]);
                                // Pressed flags for these keys are stored 20 entries above the key
                                // code in keyMyPressed.
                                GameCanvas.keyMyPressed[keyPoint + 20] = true;
                            }
                        }
                        timePointer = 3;
                        isMove = false;
                    }
                }
            } else if (GameCanvas.isPoint(xPointKill - wMainSkill / 2, yPointKill - wMainSkill / 2, wMainSkill, wMainSkill)) {
                GameCanvas.isPointerSelect = false;
                keyPoint = 5;
                timePointer = 3;
                // Both the offset flag and the plain flag for key 5 are set.
                GameCanvas.keyMyPressed[25] = true;
                GameCanvas.keyMyPressed[5] = true;
                isMove = false;
            } else {
                // The first ring button whose wSkill square contains the tap gets it, and the loop
                // stops there.
                for (i = 0; i < mPosKill.length; i++) {
                    if (GameCanvas.isPoint(mPosKill[i][0] - wSkill / 2, mPosKill[i][1] - wSkill / 2, wSkill, wSkill)) {
                        GameCanvas.isPointerSelect = false;
                        keyPoint = mKeySkill[i];
                        GameCanvas.keyMyPressed[keyPoint + 20] = true;
                        timePointer = 3;
                        isMove = false;
                        break;
                    }
                }
            }
            // Extra buttons, the character panel, the message icon, the minimap and the map-change
            // points are checked only if no skill control took the tap.
            if (GameCanvas.isPointerSelect) {
                for (i = 0; i < mPosOther.length; i++) {
                    if (i == 3 && isLevelPoint) {
                        continue;
                    }
                    // Extra-button tap zones reach 2 px beyond the image on every side.
                    if (GameCanvas.isPoint(mPosOther[i][0] - 2, mPosOther[i][1] - 2, mSizeImgOther[i][0] + 4, mSizeImgOther[i][1] + 4)) {
                        GameCanvas.isPointerSelect = false;
                        // The first tap on the chat button stores the time, which selectPointer(1)
                        // uses to tell a quick second tap from a single one.
                        if (i == 1 && timeDownChat == -1) {
                            timeDownChat = mSystem.currentTimeMillis();
                        }
                        selectPointer(i);
                        isMove = false;
                        break;
                    }
                }
                // A tap on the 90x35 character panel opens the menu via selectPointer(0), and
                // nothing else is checked.
                if (GameCanvas.isPoint(MainTabNew.gI().xChar, MainTabNew.gI().yChar, 90, 35)) {
                    GameCanvas.isPointerSelect = false;
                    selectPointer(0);
                    return;
                }
                // The message icon takes a 24x20 zone around xMess and yMess.
                if (GameCanvas.isPoint(xMess - 4, yMess - 4, 24, 20)) {
                    GameCanvas.isPointerSelect = false;
                    selectPointer(-1);
                }
                // The zone below the minimap gives selectPointer(-2); a tap on the minimap itself
                // opens the full map, except in Thachdau.
                if (GameCanvas.isPoint(GameCanvas.w - 50, GameCanvas.minimap.maxY * MiniMap.wMini - 8, 50, 30)) {
                    GameCanvas.isPointerSelect = false;
                    selectPointer(-2);
                } else if (GameCanvas.isPoint(GameCanvas.w - GameCanvas.minimap.maxX * MiniMap.wMini, 0, GameCanvas.minimap.maxX * MiniMap.wMini, GameCanvas.minimap.maxY * MiniMap.wMini) && !isMapThachdau()) {
                    GameCanvas.isPointerSelect = false;
                    selectPointer(-4);
                }
                // The 24x40 strip at x 95 covers the level-up icons drawn by PaintIconPlayer and
                // calls selectPointer(-3).
                if (GameCanvas.isPoint(95, 0, 24, 40)) {
                    GameCanvas.isPointerSelect = false;
                    selectPointer(-3);
                }
                Point p;
                int xp, yp;
                // Map-change points take a 24x24 zone in screen space; the player is stopped and a
                // path of up to 16 tiles is planned, and a longer result is dropped.
                for (i = 0; i < LoadMap.vecPointChange.size(); i++) {
                    p = (Point) LoadMap.vecPointChange.elementAt(i);
                    xp = p.x - GameScreen_2.cameraMain.xCam;
                    yp = p.y - GameScreen_2.cameraMain.yCam;
                    if (GameCanvas.isPoint(xp - 12, yp - 12, 24, 24)) {
                        GameScreen_2.player.toX = GameScreen_2.player.x;
                        GameScreen_2.player.toY = GameScreen_2.player.y;
                        posTam = GameCanvas.game.updateFindRoad(p.x / LoadMap.wTile, p.y / LoadMap.wTile, GameScreen_2.player.x / LoadMap.wTile, GameScreen_2.player.y / LoadMap.wTile, 16);
                        // A planned route longer than 16 steps is set to null.
                        if (posTam != null && posTam.length > 16) {
                            posTam = null;
                        }
                        GameScreen_2.player.posTransRoad = posTam;
                        Player.xFocus = p.x;
                        Player.yFocus = p.y;
                        Player.timeFocus = 9;
                        GameCanvas.isPointerSelect = false;
                        if (Player.isAutoFire == 1) {
                            Player.setCurAutoFire();
                        }
                        break;
                    }
                }
            }
        } else {
            // Press or drag without a release: a press on an extra button only lights it up, and
            // the action runs when the release arrives as a select.
            if (!isLevelPoint) {
                if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
                    for (int i = 0; i < mPosOther.length; i++) {
                        if (GameCanvas.isPoint(mPosOther[i][0] - 4, mPosOther[i][1] - 4, mSizeImgOther[i][0] + 8, mSizeImgOther[i][1] + 8)) {
                            if (i == 1 && timeDownChat == -1) {
                                timeDownChat = mSystem.currentTimeMillis();
                            }
                            keyPoint = i + 100;
                            timePointer = 3;
                            break;
                        }
                    }
                    // The d-pad takes a 120x120 zone (4 * wArrowMove) around its centre, tested
                    // against the last touch position.
                    if (GameCanvas.isPointLast(xPointMove - wArrowMove * 2, yPointMove - wArrowMove * 2, wArrowMove * 4, wArrowMove * 4)) {

                        // The angle from the pad centre is cut into four 90 degree sectors; for
                        // example an angle of 100 falls in the 45 to 135 sector, gives value 3 and
                        // holds key mKeyMove[3] = 8.
                        int gocMove = CRes.angle(GameCanvas.px - xPointMove, GameCanvas.py - yPointMove);
                        int value;
                        if (gocMove > 45 && gocMove <= 135) {
                            value = 3;
                        } else if (gocMove > 135 && gocMove <= 225) {
                            value = 0;
                        } else if (gocMove > 225 && gocMove <= 315) {
                            value = 2;
                        } else {
                            value = 1;
                        }
                        // Other held keys are cleared so that only one direction is held;
                        // isPointerDown stays true so the hold continues while the finger stays
                        // down.
                        GameCanvas.clearKeyHold();
                        GameCanvas.isPointerDown = true;
                        GameCanvas.isPointerSelect = false;
                        keyPoint = mKeyMove[value];
                        GameCanvas.keyMyHold[keyPoint] = true;
                        timePointer = 3;
                        isMove = false;
                        if (Player.isAutoFire == 1) {
                            Player.setCurAutoFire();
                        }
                    }
                }
            } else {
                if (isLevelPoint) {
                    if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
                        for (int i = 0; i < mPosOther.length; i++) {
                            if (GameCanvas.isPoint(mPosOther[i][0] - 4, mPosOther[i][1] - 4, mSizeImgOther[i][0] + 8, mSizeImgOther[i][1] + 8)) {
                                if (i == 1 && timeDownChat == -1) {
                                    timeDownChat = mSystem.currentTimeMillis();
                                }
                                keyPoint = i + 100;
                                timePointer = 3;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Touches no control took go on to target selection or walking.
        if (isMove) {
            updatePointMoveIngame();
        }
        // In the isLevelPoint layout a drag moves the camera; it counts as a camera move once it
        // goes more than 36 px, and selectPointer(0) then ignores the following panel tap.
        if (isLevelPoint && GameCanvas.currentScreen == GameCanvas.game) {
            if (GameCanvas.isPointerMove) {
                // Each drag tick stores the step since the last position and sets timeResetCam to
                // 40.
                if (!GameScreen_2.isMoveCamera && (CRes.abs(GameCanvas.px - GameCanvas.pxLast) > 36 || CRes.abs(GameCanvas.py - GameCanvas.pyLast) > 36)) {
                    GameScreen_2.isMoveCamera = true;
                }
                GameScreen_2.xMoveCam = GameCanvas.px - GameCanvas.pxLast;
                GameScreen_2.yMoveCam = GameCanvas.py - GameCanvas.pyLast;
                GameScreen_2.timeResetCam = 40;
            } else if (GameCanvas.isPointerDown) {
                GameScreen_2.xCur = GameScreen_2.cameraMain.xCam;
                GameScreen_2.yCur = GameScreen_2.cameraMain.yCam;
                GameScreen_2.xMoveCam = 0;
                GameScreen_2.yMoveCam = 0;
            }
        }
    }

    public void updatePointMoveIngame() {
        if (GameCanvas.isPointerSelect) {
            // Taps near the ring or the d-pad are dropped here so they do not also walk or pick a
            // target, unless the player's Action is 4.
            if (!isLevelPoint && (GameCanvas.isPoint(xPointKill - lSkill - 25, yPointKill - lSkill - 25, lSkill * 2 + 50, lSkill * 2 + 50) || GameCanvas.isPoint(xPointMove - wArrowMove - 30, yPointMove - wArrowMove - 30, wArrowMove * 2 + 60, wArrowMove * 2 + 60)) && GameScreen_2.player.Action != 4) {
                GameCanvas.isPointerSelect = false;
                GameCanvas.isPointerDown = false;
                return;
            }
            int xp, yp, tile;
            MainObject obj;
            // Turns the tap into world coordinates by adding the camera offset.
            xp = GameCanvas.px + GameScreen_2.cameraMain.xCam;
            yp = GameCanvas.py + GameScreen_2.cameraMain.yCam;
            obj = null;
            // A target is searched only within wFocus - 15 of the player (or at any distance while
            // Action is 4), and not while a typeBoss 2 object is focused.
            if ((GameScreen_2.ObjFocus == null || GameScreen_2.ObjFocus.typeBoss != 2) && (MainObject.getDistance(xp, yp, GameScreen_2.player.x, GameScreen_2.player.y) <= GameScreen_2.player.wFocus - 15 || GameScreen_2.player.Action == 4)) {
                obj = setObjectNear(xp, yp);
                if (obj != null && obj.typeObject != 1 && Player.isAutoFire == 1) {
                    Player.setCurAutoFire();
                }
            }
            // Touch focus mode: tapping an object focuses it, and tapping open ground walks there.
            if (isTouchFocus && GameCanvas.isTouch) {//touch
                if (obj != null) {
                    if (obj.canFocus() == false) {
                        return;
                    }
                    // On the isMarket map, a typeObject 0 object can be focused only when
                    // isSelling() is true.
                    if (isMarket(GameCanvas.loadmap.idMap)) {
                        if (!obj.isSelling() && obj.typeObject == 0) {
                            return;
                        }
                    }

                    obj.timeStand = 5;
                    GameScreen_2.ObjFocus = obj;
                    GameCanvas.isPointerSelect = false;
                    // Within wFocus the focus is confirmed: setPointFocus runs, the focus panel is
                    // enabled, effect 68 is added on the target, and any pending path is dropped.
                    if (MainObject.getDistance(obj.x, obj.y, GameScreen_2.player.x, GameScreen_2.player.y) <= GameScreen_2.player.wFocus) {
                        GameScreen_2.player.setPointFocus();
                        isPaintInfoFocus = true;
                        GameScreen_2.addEffectKill(68, GameScreen_2.player.ID, (byte) 0, GameScreen_2.ObjFocus.ID, GameScreen_2.ObjFocus.typeObject, 0, GameScreen_2.ObjFocus.hp, (byte) (GameScreen_2.ObjFocus.typeObject == 1 ? 0 : 1));
                        posTam = null;
                    }
                    if (GameCanvas.isPointerSelect) {
                        // Tiles -1 and 1 are not accepted as walk targets; any other tile gets a
                        // path search limited to 100 steps, and a longer result is dropped.
                        tile = GameCanvas.loadmap.getTile(xp, yp);
                        if (tile != -1 && tile != 1) {
                            GameScreen_2.player.toX = GameScreen_2.player.x;
                            GameScreen_2.player.toY = GameScreen_2.player.y;
                            posTam = GameCanvas.game.updateFindRoad(xp / LoadMap.wTile, yp / LoadMap.wTile, GameScreen_2.player.x / LoadMap.wTile, GameScreen_2.player.y / LoadMap.wTile, 100);
                            // A route longer than the 100-step limit is set to null.
                            if (posTam != null && posTam.length > 100) {
                                posTam = null;
                            }
                            timeMove = 3;
                            GameCanvas.isPointerSelect = false;
                            Player.xFocus = xp;
                            Player.yFocus = yp;
                        } else {
                            posTam = null;
                        }
                    }
                } else {
                    if (GameScreen_2.player.Action == 4) {
                        return;
                    }
                    tile = GameCanvas.loadmap.getTile(xp, yp);
                    if (tile != -1 && tile != 1) {
                        GameScreen_2.player.toX = GameScreen_2.player.x;
                        GameScreen_2.player.toY = GameScreen_2.player.y;
                        posTam = GameCanvas.game.updateFindRoad(xp / LoadMap.wTile, yp / LoadMap.wTile, GameScreen_2.player.x / LoadMap.wTile, GameScreen_2.player.y / LoadMap.wTile, 100);
                        if (posTam != null && posTam.length > 100) {
                            posTam = null;
                        }
                        // If the player is already following a route, timeMove starts at 1 so the
                        // new path is applied on the next countdown step; otherwise it waits 3
                        // ticks.
                        if (GameScreen_2.player.posTransRoad != null) {
                            timeMove = 1;
                        } else {
                            timeMove = 3;
                        }

                        GameCanvas.isPointerSelect = false;
                        Player.xFocus = xp;
                        Player.yFocus = yp;
                    } else {
                        posTam = null;
                        GameCanvas.isPointerSelect = false;
                    }

                }
            } else {
                // Other mode: tapping the focused object again presses key 5 when slot 2 holds a
                // skill; tapping a different object only focuses it.
                if (!isLevelPoint && obj != null && obj.typeObject != 9
                        && obj.typeObject != 10
                        && !obj.isLuaThieng()
                        && !obj.isDongBang) {
                    vecfocus.removeAllElements();
                    if (GameScreen_2.ObjFocus == obj) {
                        // The centre slot has to be a skill for the repeat tap to fire.
                        if (Player.mhotkey[Player.levelTab][2].type == HotKey.SKILL) {
                            GameCanvas.keyMyPressed[25] = true;
                            GameCanvas.keyMyPressed[5] = true;
                        }
                        timeMove = 0;
                        posTam = null;
                    } else {
                        if (obj.canFocus() == false) {
                            return;
                        }
                        obj.timeStand = 5;
                        GameScreen_2.ObjFocus = obj;
                    }
                    GameCanvas.isPointerSelect = false;
                }
            }
        }
        // Path handoff in the isLevelPoint layout: when timeMove reaches 1 with a path pending, it
        // becomes the player's route, provided the player's Action is not 4 or 2 and no quest is
        // set.
        if (isLevelPoint) {
            if (timeMove > 0) {
                // If the player was already on a route, countAutoMove is set to 1 before the move
                // is reset.
                if (timeMove == 1 && posTam != null && GameScreen_2.player.Action != 4 && GameScreen_2.player.Action != 2) {
                    if (GameScreen_2.player.currentQuest == null) {
                        GameScreen_2.player.xStopMove = 0;
                        GameScreen_2.player.yStopMove = 0;
                        if (GameScreen_2.player.posTransRoad != null) {
                            GameScreen_2.player.countAutoMove = 1;
                        }
                        GameScreen_2.player.resetMove();
                        GameScreen_2.player.posTransRoad = posTam;
                        posTam = null;
                        Player.timeFocus = 9;
                        if (Player.timeResetAuto <= 0 && Player.isAutoFire == 1) {
                            Player.setCurAutoFire();
                        }
                    }
                }
                timeMove--;
            }
        }
    }
    /**
     * Objects already returned by setObjectNear for nearby taps; repeated taps at the same spot go
     * through the candidates in turn instead of always picking the nearest.
     */
    public static mVector vecfocus = new mVector("PaintInfoGameScr vecfocus");
    /**
     * A non-zero value turns on the fixed notice line drawn by paintinfo18plush.
     */
    public static byte paint18plush = 0;

    public MainObject setObjectNear(int x, int y) {
        int dis;
        MainObject objreturn = null, objtam;
        dis = 0;
        objtam = null;
        // Only objects within 40 px of the tap are candidates, and min shrinks to the distance of
        // each newly chosen object.
        int min = 40;
        boolean isok = false;
        MainObject obj, objset;
        for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
            obj = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
            // On arena maps the candidates are objects with a different typePk, plus any
            // typeObject 2; elsewhere any other object counts. Types 9 and 10 and objects for
            // which isDongBang or isLuaThieng holds are excluded in both cases, and isThacNuoc
            // objects too outside arenas.
            if (GameScreen_2.infoGame.isMapArena(GameCanvas.loadmap.idMap) ? (obj.typePk != GameScreen_2.player.typePk && obj != null && obj != GameScreen_2.player && obj.typeObject != 9
                    && !obj.isLuaThieng()
                    && obj.typeObject != 10 && !obj.isDongBang) || obj.typeObject == 2 : obj != null && obj != GameScreen_2.player && obj.typeObject != 9 && !obj.isDongBang
                    && obj.typeObject != 10
                    && !obj.isThacNuoc() && !obj.isLuaThieng()) {
                // Objects with typeObject 1 whose Action is 4 are skipped.
                if(obj.Action==4 && obj.typeObject==1){
                    continue;
                }
                // Distance is measured to a point a quarter of the object's height above its base.
                dis = MainObject.getDistance(x, y, obj.x, obj.y - obj.hOne / 4);
                // On mapLang maps an NPC within 40 px is accepted even when nearer candidates
                // exist, provided Player.isFocusNPC is set.
                if (dis < min || (GameCanvas.loadmap.mapLang() && obj.typeObject == 2 && dis < 40 && Player.isFocusNPC)) {
                    if (!isok) {
                        isok = true;
                        objtam = obj;
                    }
                    boolean isgan = true;
                    // A candidate already in vecfocus is not chosen again.
                    for (int j = 0; j < vecfocus.size(); j++) {
                        objset = (MainObject) vecfocus.elementAt(j);
                        if (objset != null && obj.ID == objset.ID) {
                            isgan = false;
                            break;
                        }
                    }
                    if (isgan) {
                        objreturn = obj;
                        min = dis;
                    }
                    // With isFocusNPC set, the first NPC reached ends the search at once and
                    // clears the flag and its timer.
                    if (obj.typeObject == 2 && Player.isFocusNPC) {
                        vecfocus.addElement(objreturn);
                        Player.isFocusNPC = false;
                        Player.timeFocusNPC = 0;
                        return objreturn;
                    }
                }
            }
        }
        // If every candidate was already chosen, the cycle starts over: the list is cleared and
        // the first candidate found is returned.
        if (isok && objreturn == null) {
            vecfocus.removeAllElements();
            objreturn = objtam;
        }
        if (objreturn != null) {
            vecfocus.addElement(objreturn);
        } else {
            vecfocus.removeAllElements();
        }
        return objreturn;
    }

    public void paintChangeTab(mGraphics g) {
        int goc = gocBegin, i, xp, yp;
        HotKey hotkey;
        Skill_2 s;
        // The ring turns 30 degrees per animation step, so at step 3 the first slot starts at 285
        // - 90 = 195 degrees.
        if (timeChange > 0) {
            goc -= timeChange * 30;
        }
        // Eight slots 45 degrees apart: the first four show the current tab, the next four the
        // other tab, so the incoming slots turn into the ring positions.
        for (i = 0; i < 8; i++) {
            xp = xPointKill + CRes.cos(CRes.fixangle(goc)) * lSkill / 1000 + hShowInGame;
            yp = yPointKill + CRes.sin(CRes.fixangle(goc)) * lSkill / 1000;
            g.drawImage(AvMain.imgHotKey, xp, yp, 3, false);
            int valueTab = Player.levelTab;
            if (i > 3) {
                if (Player.levelTab == 0) {
                    valueTab = 1;
                } else {
                    valueTab = 0;
                }
            }
            // Ring slots 0 to 3 show hot-bar slots 0, 1, 3 and 4, the same mapping as the static
            // ring.
            hotkey = Player.mhotkey[valueTab][i % 4 + (i % 4 > 1 ? 1 : 0)];
            if (hotkey != null && hotkey.type == HotKey.SKILL) {
                s = (Skill_2) MainListSkill.getSkillFormId(hotkey.id);
                s.paint(g, xp, yp, 3);
            } else if (hotkey != null && hotkey.type == HotKey.POTION) {
                Item item = Item.getItemInventory(4, hotkey.id);
                if (item != null) {
                    item.paintItem(g, xp, yp, MainTabNew.wOneItem, 0, 3);
                }

            }
            goc -= 45;
        }
    }

    public void selectPointer(int select) {
        switch (select) {
            // -4 opens the full-screen map, except on isMapchienthanh maps.
            case -4:
                if(!isMapchienthanh()){
                    MiniMapFull_Screen.gI().Show();
                    mSound.playSound(41, mSound.volumeSound);
                }
                break;
            // -3 opens the info screen on tab 2 when potential points are unspent, or else on tab
            // 3 when skill points are.
            case -3:
                if (Player.diemTiemNang > 0) {
                    mSound.playSound(41,mSound.volumeSound);
                    GameCanvas.AllInfo.Show(GameCanvas.currentScreen);
                    GameCanvas.AllInfo.selectTab = 2;
                } else if (Player.diemKyNang > 0) {
                    mSound.playSound(41,mSound.volumeSound);
                    GameCanvas.AllInfo.Show(GameCanvas.currentScreen);
                    GameCanvas.AllInfo.selectTab = 3;
                }
                break;
            // -1 opens the event list, but only while numMess is above zero.
            case -1:
                if (numMess > 0) {
                    mSound.playSound(41,mSound.volumeSound);
                    GameCanvas.mevent.init();
                    GameCanvas.mevent.Show(GameCanvas.currentScreen);
                }
                break;
            // 0 opens the main menu, unless the touch finished a camera drag, in which case only
            // the drag flag is cleared.
            case 0:
                if(GameScreen_2.isMoveCamera){
                    GameScreen_2.isMoveCamera=false;
                    return;
                }
                GameScreen_2.gI().cmdMenu.perform();
                break;
            // 1 is the chat button; timeDownChat and hClip are cleared in both branches, so the
            // next tap starts over.
            case 1:
                mSound.playSound(41,mSound.volumeSound);
                // a second tap within 500 ms opens the chat text field
                if(mSystem.currentTimeMillis()-timeDownChat<=500){
                    ChatTextField.gI().setChat();
                    timeDownChat=-1;
                    hClip=0;
                }else{
                   // A single tap, or a second tap more than 500 ms after the first, runs the
                   // quick-chat command instead.
                   GameScreen_2.gI().cmdQuickChat.perform(); 
                }
                timeDownChat=-1;
                hClip=0;
                break;
            // 2 starts the tab-switch animation, only when none is running and no typeBoss 2
            // object is focused.
            case 2:
                if (GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeBoss == 2) {
                    return;
                }
                if (timeChange == 0) {
                    mSound.playSound(41,mSound.volumeSound);
                    timeChange = 1;
                }
                break;
            // 3 moves the focus to the next target through Player.cmdNextFocus, when an object is
            // focused.
            case 3:
                if (GameScreen_2.ObjFocus != null) {
                    Player.cmdNextFocus.perform();
                }
                break;
            // 4 opens the quick menu, unless the chat text field is showing.
            case 4: {
                if (!ChatTextField.isShow) {
                    GameCanvas.menu2.setAt_Quick();
                }
                break;
            }
            // 5 runs the quick-chat command directly.
            case 5:
                mSound.playSound(41,mSound.volumeSound);
                GameScreen_2.gI().cmdQuickChat.perform();
                break;

            default:
                break;
        }

    }
    static int xParty, yParty;

    public void paintParty(mGraphics g) {
        if (Player.party != null) {
            ObjectParty obj;
            for (int i = 0; i < Player.party.vecPartys.size(); i++) {
                obj = (ObjectParty) Player.party.vecPartys.elementAt(i);
                if (obj.name.compareTo(GameScreen_2.player.name) != 0&&obj.isRemove) {
                }
            }
        }
    }

    /**
     * The popup timer goes down here, once per paint, so the popup lasts for as many painted
     * frames as timeNameMap held.
     */
    public void paintNameMap(mGraphics g) {
        if (timeNameMap > 0) {
            timeNameMap--;
            AvMain.paintDialog(g, GameCanvas.hw - wNameMap / 2 - 10, yNameMap, wNameMap + 20, 35, 12);
            mFont.tahoma_7b_white.drawString(g, namemap, GameCanvas.hw, yNameMap + 7, 2, false);
            mFont.tahoma_7_white.drawString(g, "- " + T.Area + LoadMap.getAreaPaint() + " -", GameCanvas.hw, yNameMap + 20, 2, false);
        }
    }

    public void paintNameServer(mGraphics g, String servername) {
        if (timeNameMap > 0) {
            timeNameMap--;
            AvMain.paintDialog(g, GameCanvas.hw - wNameMap / 2 - 10, yNameMap, wNameMap + 20, 20, 12);
            mFont.tahoma_7b_white.drawString(g, servername, GameCanvas.hw, yNameMap + 4, 2, false);
        }
    }
    public static int timeNameMap = 0, wNameMap, vyNameMap = 0, yNameMap;

    public void setNameServer(String servername) {
        // Starts an 80-tick popup near the top eighth of the screen, standing still until
        // updateInfoChar moves it.
        timeNameMap = 80;
        wNameMap = mFont.tahoma_7b_white.getWidth(servername);
        yNameMap = GameCanvas.h / 8;
        vyNameMap = 0;
        // The box is at least 80 px wide, so short names still get a frame of normal size.
        if (wNameMap < 80) {
            wNameMap = 80;
        }
    }

    public static void setNameMap() {
        timeNameMap = 80;
        // Uses "map" when no name table is loaded or the map id is past its end.
        namemap = "map";
        if (WorldMapScreen.namePos != null && GameCanvas.loadmap.idMap < WorldMapScreen.namePos.length) {
            namemap = WorldMapScreen.namePos[GameCanvas.loadmap.idMap];
        }
        wNameMap = mFont.tahoma_7b_white.getWidth(namemap);
        yNameMap = GameCanvas.h / 8;
        vyNameMap = 0;
        if (wNameMap < 80) {
            wNameMap = 80;
        }
    }

    public void updateShowIngame() {
        if (isShowInGame) {
            if (GameCanvas.isSmallScreen) {
                // The HUD hides after 15 seconds without a tap on small screens and after 2
                // seconds on other screens, counted from timeDoNotClick.
                if ((GameCanvas.timeNow - timeDoNotClick) / 1000 > 15) {
                    isShowInGame = false;
                }
            } else {
                if ((GameCanvas.timeNow - timeDoNotClick) / 1000 > 2) {
                    isShowInGame = false;
                }

            }
            // While shown, the offset goes back to 0 at 20 px per tick; while hidden, it grows by
            // 10 px per tick to 100, moving every HUD element off its edge.
            if (hShowInGame > 0) {
                hShowInGame -= 20;
                if (hShowInGame < 0) {
                    hShowInGame = 0;
                }
            }
        } else {
            if (hShowInGame < 100) {
                hShowInGame += 10;
            }
        }
    }
    public static long timeDoNotClick = 0;

    public static void setPosTouch() {
        // The isLevelPoint layout moves button 2 down near the bottom edge and button 4 to the
        // left edge; the other layout puts them back.
        if (isLevelPoint) {
            mPosOther[2][1] = GameCanvas.h - 31;
            mPosOther[4][0] = 0;
        } else {
            mPosOther[2][1] = GameCanvas.h - 145;
            mPosOther[4][0] = GameCanvas.hw - 20;
        }
    }

    public boolean isMapCountTime(int idMap) {
        return idMap == 59 || idMap == 57 || idMap == 55 || idMap == 53;
    }

    public boolean isMapChienTruong(int idMap) {
        return idMap == 61 || idMap == 60 || idMap == 58 || idMap == 56 || idMap == 54;
    }

    public boolean isMapPetcage(int idmap) {
        return (idmap == 50);
    }

    public boolean isMapLight(int mapId) {
        return (mapId == 51 || (mapId >= 37 && mapId <= 41));
    }

    public boolean isMapDark(int mapId) {
        return ((mapId == 52 || mapId == 62) || (mapId >= 42 && mapId <= 45));
    }

    /**
     * True for any map in either of the two id lists above.
     */
    public boolean isMapArena(int idMap) {
        return (isMapChienTruong(idMap) || isMapCountTime(idMap));
    }

    /**
     * Depends only on GameScreen_2.isShowHoiSinh, not on the map id.
     */
    public boolean isMapThachdau() {
        return GameScreen_2.isShowHoiSinh;
    }

    public boolean isMapchienthanh() {
        return GameCanvas.loadmap.idMap == 83 || GameCanvas.loadmap.idMap == 84 || GameCanvas.loadmap.idMap == 85 || GameCanvas.loadmap.idMap == 86 || GameCanvas.loadmap.idMap == 87;
    }
    /**
     * Tile path planned by the last tap; it is handed to the player either at once or through the
     * timeMove countdown.
     */
    public short[] posTam;
    /**
     * Ticks left before posTam is applied in the isLevelPoint layout; updatePointMoveIngame lowers
     * it by one per call.
     */
    int timeMove;

    public boolean ismapHouse(int idMap) {
        return idMap == 60 || idMap == 58 || idMap == 56 || idMap == 54;
    }
    public static boolean isCountTime = false;

    /**
     * On count-time maps it stores the end time in whole seconds: 1,000,000 ms with timeCount 30
     * gives 1030; on any other map the countdown is switched off.
     */
    public void setCountTimeHS(int idMap, long curtime, int timeCount) {
        if (isMapCountTime(idMap)) {
            isCountTime = true;
            curTimeHS = (int) (curtime / 1000 + timeCount);
        } else {
            isCountTime = false;
            timeHS = 0;
        }
    }
    public static int curTimeHS, timeHS;

    public void countTimeHS() {
        if (isCountTime) {
            if (timeHS >= 0) {
                // Remaining seconds are recomputed from the clock each call, and the countdown
                // ends on the call after the value goes negative.
                timeHS = (int) (curTimeHS - mSystem.currentTimeMillis() / 1000);
            } else {
                isCountTime = false;
                timeHS = 0;
            }
        }
    }

    public void paintTimeHS(mGraphics g) {
        // Printed only while the count is running and not negative, just below button 0.
        if (isCountTime && timeHS >= 0) {
            AvMain.Font3dWhite(g, T.backBattlefield + timeHS + "s", 70, mPosOther[0][1] + 15, 0);
        }
    }

    /**
     * typePK picks the frame group for each of the four houses in fraPk, with entry 4 used for
     * empty houses; typePaint picks each row's icon in imgArenaIcon, with entry 4 for the header.
     */
    byte[] typePK = new byte[]{1, 4, 5, 2, 0};
    byte[] typePaint = new byte[]{3, 2, 0, 1, 4};
    byte[] totalHouse = new byte[4];
    short[] totalPlayer = new short[4];
    short totalPoint = 0;

    public boolean isShipMove = false;

    /**
     * Type 4 maps to row 1, 5 to row 2, 2 to row 3 and anything else to row 0; a count of -1 keeps
     * the stored value, and type -1 changes nothing.
     */
    public void setSttArena(byte type, byte totalHouse, short totalPlayer) {
        if (type != -1) {
            byte indexArena = 0;
            if (type == 4) {
                indexArena = 1;
            } else if (type == 5) {
                indexArena = 2;
            } else if (type == 2) {
                indexArena = 3;
            }
            if (totalHouse != -1) {
                this.totalHouse[indexArena] = totalHouse;
            }
            if (totalPlayer != -1) {
                this.totalPlayer[indexArena] = totalPlayer;
            }
        }

    }
    public static FrameImage imgArenaIcon;

    /**
     * Draws a header with the player's kill mark above four rows, each with a house frame, the
     * house count and the player count.
     */
    public void paintSttArena(mGraphics g, int xSttArena, int ySttArena, int wSttArena, int hSttArena) {
        AvMain.Font3dWhite(g, T.infoArena, xSttArena - 5, ySttArena - hSttArena * 2, 0);
        imgArenaIcon.drawFrame(typePaint[4], xSttArena, ySttArena - hSttArena, 0, 3, g);
        AvMain.Font3dWhite(g, "" + GameScreen_2.player.markKiller, xSttArena + wSttArena, ySttArena - hSttArena - 3, 0);
        for (int i = 0; i < totalHouse.length; i++) {
            // Rows with a house count above zero use that house's frame group, and empty rows use
            // the empty-house frames; both animate through 3 frames, one every 3 ticks.
            if (totalHouse[i] > 0) {
                AvMain.fraPk.drawFrame(typePK[i] * 3 + GameCanvas.gameTick / 3 % 3, xSttArena, i * hSttArena + ySttArena + 2, 0, 3, g);
            } else {
                AvMain.fraPk.drawFrame(typePK[4] * 3 + GameCanvas.gameTick / 3 % 3, xSttArena, ySttArena + i * hSttArena, 0, 3, g);
            }
            imgArenaIcon.drawFrame(typePaint[i], xSttArena + wSttArena, i * hSttArena + ySttArena - 2, 0, 3, g);
            AvMain.Font3dWhite(g, "" + totalHouse[i], xSttArena + wSttArena + 10, i * hSttArena + ySttArena - 3, 0);
            g.drawRegion(MainTabNew.imgTab[3], 0, 32, 16, 16, 0, xSttArena + wSttArena * 3, ySttArena + i * hSttArena, 3, false);
            AvMain.Font3dWhite(g, "" + totalPlayer[i], wSttArena * 3 + xSttArena + 10, i * hSttArena + ySttArena - 3, 0);
        }
    }

    public void resetShip() {
        eff = null;
        isShipMove = false;
    }

    /**
     * On maps 19 and 67 the ship effect is created on the first call and then updated and drawn on
     * every later call.
     */
    public void paintShip(mGraphics g) {
        if (GameCanvas.loadmap.idMap == 19) {
            if (eff == null) {
                eff = new EffectAuto(50, 1080, 96, 0, 0, 1, 0);
            } else {
                eff.update();
                if (!isShipMove) {
                    eff.paint(g);
                } else {
                    eff.x += 2;
                    eff.paint(g);
                    GameScreen_2.player.dyWater = 0;
                    GameScreen_2.player.Action = 0;
                    GameScreen_2.player.Direction = 3;
                    GameScreen_2.player.x = eff.x + 30;
                    GameScreen_2.player.y = eff.y - 40;
                    GameScreen_2.player.updateActionPerson();
                    GameScreen_2.player.paintPlayer(g, -1);
                    // While the ship moves, it goes 2 px right per paint with the player held 30
                    // px right of it and 40 px above it; past x 1200 (1080 px on) or x 480 (120 px
                    // on map 67) the ship screen opens.
                    if (eff.x > 1200) {
                        ShipScr.gI().typeMap = 1;
                        ShipScr.gI().Show();
                    }
                }
            }
        } else if (GameCanvas.loadmap.idMap == 67) {
            if (eff == null) {
                eff = new EffectAuto(50, 360, 672, 0, 0, 1, 0);
            } else {
                eff.update();
                if (!isShipMove) {
                    eff.paint(g);
                } else {
                    eff.x += 2;
                    eff.paint(g);
                    GameScreen_2.player.dyWater = 0;
                    GameScreen_2.player.Action = 0;
                    GameScreen_2.player.Direction = 3;
                    GameScreen_2.player.x = eff.x + 30;
                    GameScreen_2.player.y = eff.y - 40;
                    GameScreen_2.player.updateActionPerson();
                    GameScreen_2.player.paintPlayer(g, -1);
                    if (eff.x > 480) {
                        ShipScr.gI().typeMap = 3;
                        ShipScr.gI().Show();
                    }
                }
            }
        }
    }
    public static boolean isMarket(int idmap) {
        return idmap == 82;
    }
    
    /**
     * Height of the chat button's fill animation, cleared by selectPointer(1).
     */
    private int hClip;
    /**
     * Sizes of the three hit-frame pieces used by paintHitscr: index 0 the corners, 1 the top and
     * bottom tiles, 2 the side tiles.
     */
    public static int[] imgHitWidth = new int[3], imgHitHeight = new int[3];
    public static int delta;
    /**
     * Scroll offsets, end offsets and speeds of the two notice banners, kept between ticks by the
     * update methods.
     */
    int xPaintInfo = 0, xPaintInfoChar = 0, xmaxInfo = 0, xmaxInfoChar = 0, speedInfo = 2, speedInfoChar = 2;
    /**
     * Lets the focus panel show in the isLevelPoint layout once a tap has focused an object within
     * reach.
     */
    public static boolean isPaintInfoFocus = false;
    public int hImgInfo = 22;
    int xPos_minimap,yPos_minimap;

    /**
     * Prints the player's tile coordinates as "x:y", found by dividing the pixel position by the
     * tile width.
     */
    public void paintPos_minimap(mGraphics g, int x, int y) {
        if (!isMapThachdau()) {
            xPos_minimap = GameScreen_2.player.x / LoadMap.wTile;
            yPos_minimap = GameScreen_2.player.y / LoadMap.wTile;
            mFont.tahoma_7_yellow.drawString(g, xPos_minimap + ":" + yPos_minimap, x, y, 1, false);
        }
    }

    public static void paintinfo18plush(mGraphics g) {
        // The notice starts at x 110 on the game screen and at 0 on other screens, on a dark box
        // as wide as the text.
        if (paint18plush!=0) {
            GameCanvas.resetTrans(g);
            int xpaint=110;
            if(GameCanvas.currentScreen!=GameCanvas.game)
                xpaint=0;
            String info = "18+ Chơi quá 180 phút mỗi ngày sẽ hại sức khỏe.";
            int wStr = mFont.tahoma_7_white.getWidth(info);
            g.setColor(0x000000, 0.6f);
            g.fillRect(xpaint, 0, wStr, 12, false);
            mFont.tahoma_7_white.drawString(g, info, xpaint, 0, 0, false);
        }
    }
    public static String nameclan;
    public static int idicon = -1;

    public void paintIconClan(mGraphics g) {
        // The clan header shows only on isMapchienthanh maps and only after an icon id has been
        // set.
        if (isMapchienthanh() && idicon != -1) {
            MainImage img = ObjectData.getImageIconClan((short) idicon);
            if (img.img != null) {
                AvMain.Font3dColor(g, nameclan.toUpperCase(), GameCanvas.w / 2, 5, 2, (byte) 0);
                // The icon goes right of the centre line by the name's width measured with
                // tahoma_7_black.
                g.drawImage(img.img, (GameCanvas.w / 2 + mFont.tahoma_7_black.getWidth(nameclan)), 10, 3, false);
            }
        }
    }

    /**
     * Widths of the backing and fill bar images; the Thachdau panels divide by half of them to
     * choose between drawing the image once and building it from caps and tiles.
     */
    public static int WBlackclolor = 0;
    public static int WRedclor = 0;

    public static FrameImage fraFocusIngame;

}
