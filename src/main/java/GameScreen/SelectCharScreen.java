/*
 * Runs the character-selection screen: up to three characters from the shared VecSelectChar list
 * stand in fixed slots, and slots past the list end offer character creation. setPosPaint must
 * place the list before painting, because slot anchors and tap hit boxes live in mShadow. Keys or
 * taps pick a slot, and doSelect either opens CreateChar or starts the chosen character's fire
 * effect. After 17 more update ticks the character switches to its move action, and that same
 * update sends the select request and shows the loading screen, guarded by isSend so it goes out
 * once. Auto-login skips the animation through autoSelect.
 */
package GameScreen;

import CLib.Session_ME;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainClan;
import GameObjects.MainItem;
import GameObjects.MainRMS;
import GameObjects.ObjectData;
import GameObjects.Other_Players;
import GameObjects.Player;

import BraviVik.MsgDialog;
import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.AvMain;
import Model.MainImage;
import Model.T;

import netcommand.global.GlobalLogicHandler;
import netcommand.global.GlobalService;

public class SelectCharScreen extends MainScreen {

    /**
     * Characters in slot order; index i is drawn in slot i and only the first three are shown.
     * setPosPaint empties the old vector before replacing the reference.
     */
    public static mVector VecSelectChar = new mVector("PaintInfoGameScr VecSelectChar");
    /**
     * ID of the character last sent in a select request.
     */
    public static int IDCHAR = -1;
    public static boolean isSelectOk = false;
    /**
     * While set, key and pointer input is ignored and paint covers the screen with the logo and a
     * spinner; together with Canselect it replays doSelect once from update.
     */
    public static boolean reSelect = false;
    public static boolean Canselect = false;

    iCommand cmdExit;
    int frame;
    /**
     * Slot under the cursor; a value past the last list index means an empty slot, which creates a
     * character instead of selecting one.
     */
    int selectChar;
    int wRectChar = 50;
    int hRectChar = 80;
    /**
     * Anchor x,y of each of the three slots, filled by setPosPaint and used for empty-slot labels
     * and tap hit boxes.
     */
    int[][] mShadow = mSystem.new_M_Int(3, 2);
    /**
     * Set once a character is picked; it blocks further input and hides the cursor arrow.
     */
    boolean isSelect = false;
    boolean isSend = false;
    int[] mplash = new int[0];
    int direction = 0;
    Other_Players objSelect = null;
    /**
     * 0 while idle; doSelect sets 1 and update counts up each tick, switching the pick to its move
     * action at 18.
     */
    int timeSelect = 0;
    int wCenter = (GameCanvas.w - wRectChar * 3) / 4;

    public SelectCharScreen() {
        init();
    }

    @Override
    public void Show() {
        // Track 0 or 1 follows LoginScreen.MusicRandom; all other sound is stopped first so tracks
        // do not overlap.
        mSound.stopSoundAll();
        if (LoginScreen.MusicRandom == 0) {
            mSound.playMus(0, mSound.volumeMusic, true);
        } else {
            mSound.playMus(1, mSound.volumeMusic, true);
        }
        // Clears the previous pick so the screen can be shown again after leaving it.
        this.timeSelect = 0;
        this.objSelect = null;
        this.isSelect = false;
        this.isSend = false;
        Player.isNewPlayer = false;
        GameScreen_2.Vecplayers.removeAllElements();
        super.Show();
        isSelectOk = false;
        GameCanvas.saveImage.start();
        // The server name comes from the first column of the selected server's row.
        GameScreen_2.infoGame.setNameServer(mSystem.listServer[GameCanvas.IndexServer][0]);
        GameCanvas.countLogin = 0L;
    }

    @Override
    public void commandTab(int index, int sub) {
        // Index 0 is the Select command and index 1 the Exit command built in init.
        switch (index) {
            case 0:
                doSelect();
                break;
            case 1:
                // Exit returns to login, closes the connection and replaces the player with an
                // empty placeholder.
                GameCanvas.login.Show();
                Session_ME.gI().close();
                GameScreen_2.player = new Player(0, (byte) 0, "unname", 0, 0);
                break;
        }
        super.commandTab(index, sub);
    }

    public void init() {
        // Keyboard devices get a centre Select command; touch devices select by tapping a slot, so
        // only Exit is shown, placed bottom-left inside the back-button frame.
        if (!GameCanvas.isTouch) {
            center = new iCommand(T.select, 0);
        }
        cmdExit = new iCommand(T.exit, 1);
        if (GameCanvas.isTouch) {
            cmdExit.setPos(PaintInfoGameScreen.fraBack.frameWidth / 2, GameCanvas.h - PaintInfoGameScreen.fraBack.frameHeight / 2, PaintInfoGameScreen.fraBack, cmdExit.caption);
        }
        left = cmdExit;
    }

    public void setCaptionCmd() {
        cmdExit.caption = T.exit;
    }

    @Override
    public void paint(mGraphics g) {
        BackGround.paint(g);
        if (LoginScreen.logo != null) {
            g.drawImage(LoginScreen.logo, GameCanvas.hw, GameCanvas.hh - 60, 3, false);
        }
        BackGround.paint_CloudOnLogo(g);
        GameScreen_2.infoGame.paintNameServer(g, mSystem.listServer[GameCanvas.IndexServer][0]);
        BackGround.paint_FloatingPlatform(g);
        BackGround.paint_StaticCloud(g);

        // Always three slots: filled ones show the character with level and name, the rest show
        // the create label at the slot anchor.
        for (int i = 0; i < 3; i++) {
            if (i < VecSelectChar.size()) {
                Other_Players p = (Other_Players) VecSelectChar.elementAt(i);
                p.paintPlayer(g, -1);
                mFont.tahoma_7b_black.drawString(g, T.level + "" + p.Lv, p.x, p.y - p.hOne - 10, 2, false);
                paintName(g, p.name, p.x, p.y - p.hOne, i, p.myClan);
            } else {
                paintName(g, T.createChar, mShadow[i][0], mShadow[i][1], i, null);
            }
        }
        BackGround.paintLight(g);
        super.paint(g);
        // The black overlay hides the slots while a reselect is pending; the spinner frame is one
        // of 12 tiles of 16 px, taken (gameTick % 12) * 16 down the strip, so tick 30 gives row
        // 96.
        if (reSelect) {
            g.setColor(0);
            g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
            if (LoginScreen.logo != null) {
                g.drawImage(LoginScreen.logo, GameCanvas.hw, GameCanvas.hh - 16, 3, false);
                g.drawRegion(AvMain.imgLoadImg, 0, (GameCanvas.gameTick % 12) * 16, 16, 16, 0, GameCanvas.hw, GameCanvas.hh + mImage.getImageHeight(LoginScreen.logo.image) / 2 - 9, 3, false);
            }
        }
        // Mode 0 draws the age badge except on iPhone, mode 1 draws the full info panel.
        if (PaintInfoGameScreen.paint18plush == 0) {
            if (!mSystem.isIphone) {
                g.drawImage(AvMain.img18Plus, 0, 0, 0, false);
            }
        } else if (PaintInfoGameScreen.paint18plush == 1) {
            PaintInfoGameScreen.paintinfo18plush(g);
        }
        // The hot-line text is right-aligned to the screen edge and underlined by a 1-px bar of
        // width wLine, shifted 14 px on iPhone.
        if (LoginScreen.isPaintHotLine) {
            mFont.tahoma_7_yellow.drawString(g, T.HotLine, GameCanvas.w, 0, 1,false);
            g.setColor(0xfbfd3a);
            g.fillRect(GameCanvas.w - LoginScreen.wLine + (mSystem.isIphone ? 14 : 0), 10, LoginScreen.wLine, 1,false);
        }
    }

    @Override
    public void update() {
        GameScreen_2.infoGame.updateInfoChar();
        // Slides the server panel in by 4 px per tick up to 20, e.g. 0, 4, 8, 12, 16, 20; from 18
        // it would reach 22 and is clamped.
        if (LoginScreen.hShowServer < 20) {
            LoginScreen.hShowServer += 4;
            if (LoginScreen.hShowServer > 20) {
                LoginScreen.hShowServer = 20;
            }
        }
        // Counts ticks from the pick; at 18 the fire action ends and the move action (1) starts at
        // frame 0.
        if (this.timeSelect > 0) {
            this.timeSelect++;
            if (this.timeSelect == 18) {
                ((Other_Players) this.objSelect).f = 0;
                this.objSelect.Action = 1;
            }
        }
        // The centre caption reads Create on an empty slot, e.g. with two characters selectChar 2
        // gives Create.
        if (!GameCanvas.isTouch) {
            if (selectChar > VecSelectChar.size() - 1) {
                center.caption = T.create;
            } else {
                center.caption = T.select;
            }
        }
        if (MsgDialog.isAutologin) {
            autoSelect();
        }
        for (int i = 0; i < VecSelectChar.size(); i++) {
            Other_Players p = (Other_Players) VecSelectChar.elementAt(i);
            // Action 2 plays the fire effect, 1 steps through A_Move frames, wrapping to 0, and
            // moves by vy; any other value runs the idle person update.
            if (p.Action == 2) {
                p.PlashNow.update(p);
            } else if (p.Action == 1) {
                p.f++;
                if (p.f > p.A_Move.length - 1) {
                    p.f = 0;
                }
                p.frame = p.A_Move[p.f];
                // The first move frame after the pick sends the request, and isSend stops it
                // repeating on later frames. The same step sends two Save_RMS_Server calls and
                // clears the reconnect and auto-login flags.
                if ((isSelect) && (!isSend)) {
                    Other_Players obj = (Other_Players) VecSelectChar.elementAt(selectChar);
                    MainRMS.isLoadShowAuto = true;
                    IDCHAR = obj.ID;
                    // cleared before the request: the map may come back before the next line
                    LoadMapScreen.isNextMap = false;
                    GlobalService.gI().select_char((byte) 0, IDCHAR);
                    GameCanvas.load.Show();
                    isSend = true;
                    GameScreen_2.help.Step = -1;
                    GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 2, null);
                    GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 1, null);
                    reSelect = false;
                    GlobalLogicHandler.timeReconnect = 0L;
                    GlobalLogicHandler.isMelogin = false;
                    GlobalLogicHandler.isDisConect = false;
                    MsgDialog.isAutologin = false;
                }
                p.y += p.vy;
            } else {
                p.updateActionPerson();
            }
            p.updateEye();
        }
        BackGround.updateSky();

        // A pending reselect replays the current slot once Canselect is raised; Canselect is then
        // cleared so it fires a single time.
        if ((reSelect) && (Canselect)) {
            doSelect();
            Canselect = false;
        }
    }

    /**
     * Sends the select request for the slot under the cursor at once, like the branch in update,
     * but leaves the GlobalLogicHandler reconnect fields as they are; update calls it while
     * MsgDialog.isAutologin is set, and clearing that flag here makes it run once.
     */
    public void autoSelect() {
        Other_Players obj = (Other_Players) VecSelectChar.elementAt(selectChar);
        MainRMS.isLoadShowAuto = true;
        IDCHAR = obj.ID;
        LoadMapScreen.isNextMap = false;
        GlobalService.gI().select_char((byte) 0, IDCHAR);
        GameCanvas.load.Show();
        isSend = true;
        GameScreen_2.help.Step = -1;
        GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 2, null);
        GlobalService.gI().Save_RMS_Server((byte) 1, (byte) 1, null);
        reSelect = false;
        MsgDialog.isAutologin = false;
    }

    @Override
    public void updatekey() {
        // Left (4) and right (6) move the cursor one slot; the hold is cleared so one press moves
        // one slot, then the index goes through resetSelect with the argument 2.
        if ((!reSelect) && (!isSelect)) {
            if (GameCanvas.keyMyHold[4]) {
                selectChar--;
                GameCanvas.clearKeyHold();
            } else if (GameCanvas.keyMyHold[6]) {
                selectChar++;
                GameCanvas.clearKeyHold();
            }
            selectChar = resetSelect(selectChar, 2, true);
            super.updatekey();
        }
    }

    /**
     * Takes the new list and sets each slot on a zigzag: x = hw - 80 + i * 80 and y = h - 60,
     * raised 25 px for the middle slot; hw 160 and h 240 give (80,180), (160,155), (240,180). A
     * null list leaves the old list emptied.
     */
    public void setPosPaint(mVector vList) {
        VecSelectChar.removeAllElements();
        if (vList != null) {
            VecSelectChar = vList;
        }
        for (int i = 0; i < 3; i++) {
            int xt = GameCanvas.hw - 80 + i * 80;
            int yt = GameCanvas.h - 60 - i % 2 * 25;
            if (i < VecSelectChar.size()) {
                Other_Players p = (Other_Players) VecSelectChar.elementAt(i);
                int xp = GameCanvas.hw - 80 + i * 80;
                int yp = GameCanvas.h - 60 - i % 2 * 25;
                p.x = xp;
                p.y = yp;
            }
            mShadow[i][0] = xt;
            mShadow[i][1] = yt;
        }
    }

    /**
     * Draws the name in white over eight black copies offset by one pixel, giving a 1-px outline.
     * With a clan whose icon is loaded, icon and short name sit 32 px higher, offset by half of
     * text width plus 11 (width 20 gives 15), and yp moves up 18 so the cursor arrow clears them.
     */
    private void paintName(mGraphics g, String name, int xp, int yp, int index, MainClan clan) {
        mFont.tahoma_7b_black.drawString(g, name, xp - 1, yp - 25, 2,false);
        mFont.tahoma_7b_black.drawString(g, name, xp + 1, yp - 25, 2,false);
        mFont.tahoma_7b_black.drawString(g, name, xp - 1, yp - 24, 2,false);
        mFont.tahoma_7b_black.drawString(g, name, xp + 1, yp - 24, 2,false);
        mFont.tahoma_7b_black.drawString(g, name, xp - 1, yp - 23, 2,false);
        mFont.tahoma_7b_black.drawString(g, name, xp + 1, yp - 23, 2,false);
        mFont.tahoma_7b_black.drawString(g, name, xp, yp - 25, 2,false);
        mFont.tahoma_7b_black.drawString(g, name, xp, yp - 23, 2,false);
        mFont.tahoma_7b_white.drawString(g, name, xp, yp - 24, 2,false);

        if (clan != null) {
            MainImage img = ObjectData.getImageIconClan(clan.IdIcon);
            if (img.img != null) {
                int wshort = (mFont.tahoma_7b_white.getWidth(clan.shortName) + 11) / 2;
                if (img.img != null) {
                    g.drawImage(img.img, xp - wshort + 6, yp - 32, 3, false);
                    MainItem.eff_UpLv.paintUpgradeEffect(xp - wshort + 6, yp - 32 - 1, clan.getEffChucVu(), 14, g, 0);
                }
                mFont.tahoma_7b_white.drawString(g, clan.shortName, xp - wshort + 15, yp - 32 - 6, 0,false);
                yp -= 18;
            }
        }
        // The cursor arrow shows only on keyboard devices before a pick and bobs 0 to 4 px with
        // the tick count.
        if ((index == selectChar) && (!isSelect) && (!GameCanvas.isTouch)) {
            g.drawImage(imgSelect, xp, yp - 35 + GameCanvas.gameTick % 5, 3, false);
        }
    }

    @Override
    public void updatePointer() {
        // Taps are ignored during a reselect and once a character has been picked.
        if (!reSelect) {
            if ((GameCanvas.isPointerSelect) && (!isSelect)) {
                for (int i = 0; i < this.mShadow.length; i++) {
                    // The hit box is centred on the slot x, starts 65 px above the slot point and
                    // covers 50x90. A tap selects at once, without a separate confirm.
                    if (GameCanvas.isPoint(this.mShadow[i][0] - 25, this.mShadow[i][1] - 65, 50, 90)) {
                        selectChar = i;
                        doSelect();

                        selectChar = resetSelect(selectChar, 2, true);
                        GameCanvas.isPointerSelect = false;
                        break;
                    }
                }
            }
            super.updatePointer();
        }
    }

    /**
     * A slot past the list end opens CreateChar with the slot index. Otherwise the pick starts the
     * fire effect (plash 16 for class 3, else 1) facing direction 0 and the 18-tick timer; classes
     * 2 and 3 play sound 16, the rest sound 6.
     */
    public void doSelect() {
        if (selectChar > VecSelectChar.size() - 1) {
            mSound.playSound(41, mSound.volumeSound);
            GameCanvas.createChar = new CreateChar();
            GameCanvas.createChar.Show((byte) selectChar);
        } else {
            this.isSelect = true;
            timeSelect = 1;
            this.objSelect = (Other_Players) VecSelectChar.elementAt(selectChar);
            this.objSelect.Action = 2;
            ((Other_Players) this.objSelect).f = 0;
            this.objSelect.beginFire();
            this.objSelect.PlashNow.setPlash(objSelect.clazz == 3 ? 16 : 1);
            this.objSelect.Direction = 0;

            if (this.objSelect.clazz == 2 || this.objSelect.clazz == 3) {
                mSound.playSound(16, mSound.volumeSound);
            } else {
                mSound.playSound(6, mSound.volumeSound);
            }
        }
    }

    /**
     * Back acts as the Exit command, returning to login.
     */
    @Override
    public void keyBack() {
        cmdExit.perform();
    }
}
