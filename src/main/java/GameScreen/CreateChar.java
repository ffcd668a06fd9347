/*
 * Runs the character-creation screen. init builds four preview characters, one per class, and
 * keeps them in the static VecDefaultChar; indexChar picks the one that is shown and sent to the
 * server. selectClass chooses between the class (row 0) and the hair, eye and head rows (1 to 3),
 * and keys or touch buttons either switch the class or call editChar to change the chosen look.
 * update runs a timed preview animation and the sliding camera, and paint draws the panel, the
 * clipped preview strip and the name field. The create command checks the name, then sends the
 * class, hair, eye, head and the index passed to Show through GlobalService.
 */
package GameScreen;

import CLib.Session_ME;
import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainObject;
import GameObjects.Other_Players;
import GameObjects.Player;

import BraviVik.iCommand;

import Main.GameCanvas;

import Map.BackGround;

import Model.AvMain;
import Model.CRes;
import Model.T;

import netcommand.global.GlobalService;

public class CreateChar extends MainScreen {

    /**
     * Panel size in pixels. The constructor enlarges it on touch screens, and every position in
     * init and paint is worked out from these two values.
     */
    int wRectChar = 180, hRectChar = 160;
    /**
     * Focused row: 0 is the class, 1 hair, 2 eye, 3 head, matching the cases in editChar and
     * commandPointer.
     */
    int selectClass = 0;
    int indexChar = 0;
    public static final int SELECT_CLASS = 0;
    TField tfNameChar;
    /**
     * Static, so init clears it first; without that a second screen would append four more
     * characters.
     */
    public static mVector VecDefaultChar = new mVector("CreateChar VecDefaultchar");
    /**
     * Frame counter; (fFocus/2)%4 moves the row arrows back and forth by 0 to 3 pixels.
     */
    int fFocus;
    int direction;
    iCommand cmdBack, cmdclass, cmdtoc, cmdmat, cmddau;
    /**
     * Frames since the class last changed; update reads it as a timeline for the preview's pose,
     * attack and walk.
     */
    int timeChangeClass;
    byte[][] mCreateChar = mSystem.new_M_Byte(4, 3);
    byte[][] mEye = {{8, 9}, {10, 11}};
    byte[] mselect;
    byte[][] mHair = {{0, 1}, {2, 3}};
    int frame;
    int numHair = 2;
    int numEye = 2;
    /**
     * Value given to Show, passed unchanged as the last argument of create_char.
     */
    byte index = 0;
    /**
     * Row buttons built only on touch devices; on key devices it stays empty, so the loops over it
     * do nothing.
     */
    mVector vecCmd = new mVector("CreateChar veccmd");

    public CreateChar() {
        if (GameCanvas.isTouch) {
            // Set before init, because init lays out the buttons, characters and text field from
            // these sizes.
            hRectChar = 182;
            wRectChar = 200;
        }
        init();
    }

    public void Show(byte index) {
        mSound.stopSoundAll();
        if (LoginScreen.MusicRandom == 0) {
            mSound.playMus(0, mSound.volumeMusic, true);

        } else {
            mSound.playMus(1, mSound.volumeMusic, true);
        }
        this.index = index;
        super.Show();
    }

    public void init() {
        VecDefaultChar.removeAllElements();
        // Ids 0 and 1 are the cases handled in commandTab: 0 creates, 1 goes back.
        center = new iCommand(T.create, 0);
        cmdBack = new iCommand(T.back, 1);
        if (GameCanvas.isTouch) {
            // Half a button width, but never less than a quarter of the panel; the two buttons sit
            // that far either side of hw, just below the panel. With wRectChar 200 the minimum is
            // 50.
            int t = iCommand.wButtonCmd / 2;
            if (t < wRectChar / 4) {
                t = wRectChar / 4;
            }
            center.setPos(GameCanvas.hw - t, GameCanvas.hh + hRectChar / 2 + 4, null, center.caption);
            cmdBack.setPos(GameCanvas.hw + t, GameCanvas.hh + hRectChar / 2 + 4, null, cmdBack.caption);
        }
        left = cmdBack;
        for (int i = 0; i < 4; i++) {
            // Each preview gets an id, class, leg, body and hair equal to its slot, eye 8 plus the
            // slot, head 0, and no hat or wing.
            Other_Players p = new Other_Players(i, (byte) 0, "", 0, 0);
            p.clazz = (byte) i;//class
            p.leg = i;
            p.body = i;
            p.hat = -1;
            p.head = 0;//dau
            p.hair = i;//toc
            p.eye = i + 8; //mat default
            p.EyeMain = p.eye;
            p.Direction = 0;
            p.wing = -1;
            //-----------------------------
            p.x = (int) (wRectChar / 5 + wRectChar * i / 4);
            p.y = (int) (hRectChar / 5 * 2);
            //-----------------------------
            p.weaponType = 0;
            VecDefaultChar.addElement(p);

        }
        mselect = new byte[4];
        indexChar = CRes.random(4);
        selectClass = 0;
        // The camera is set from the random slot's offset, indexChar*wRectChar/4, so it opens on
        // that character.
        this.cameraSub.setAll(VecDefaultChar.size() * wRectChar / 4, 0, indexChar * wRectChar / 4, 0);
        // The name field sits under the preview strip; its y works out to hh + 10.
        tfNameChar = new TField(GameCanvas.hw - wRectChar / 2 + wRectChar / 5 - 25, GameCanvas.hh - hRectChar / 2 + hRectChar / 2 + 10, 60);
        if (!GameCanvas.isTouch) {
            tfNameChar.setFocus(true);
        } else {
            cmdclass = new iCommand(T.mClass[indexChar], 0, this);
            vecCmd.addElement(cmdclass);
            //----------------------------------------------------------------------
            Other_Players pIndex = ((Other_Players) VecDefaultChar.elementAt(indexChar));
            cmdtoc = new iCommand(T.mCreateChar_HAIR[indexChar / 2][pIndex.hair % numHair], 1, this);
            vecCmd.addElement(cmdtoc);
            //----------------------------------------------------------------------
            int eyepaint = pIndex.eye;
            // An eye value under 8 falls back to EyeMain so that the caption index eye-8 is never
            // negative; the same guard appears in commandPointer, paint and editChar.
            if (eyepaint < 8) {
                eyepaint = pIndex.EyeMain;
            }
            cmdmat = new iCommand(T.mCreateChar_EYE_FACE[0][eyepaint - 8], 2, this);
            vecCmd.addElement(cmdmat);
            //----------------------------------------------------------------------
            cmddau = new iCommand(T.mCreateChar_EYE_FACE[1][pIndex.head], 3, this);
            vecCmd.addElement(cmddau);
            //----------------------------------------------------------------------
            int xp = GameCanvas.hw - wRectChar / 2;
            int yp = GameCanvas.hh - hRectChar / 2 - GameCanvas.hCommand / 2;
            for (int i = 0; i < vecCmd.size(); i++) {
                iCommand cmdt = (iCommand) vecCmd.elementAt(i);
                // Buttons stand in a column at two thirds of the panel width, one per row at
                // hRectChar/5 spacing, level with the value rows that paint draws on key devices.
                cmdt.setPos(xp + wRectChar / 3 * 2, yp + hRectChar / 5 * (i + 1) + 5, PaintInfoGameScreen.fraButton2, cmdt.caption);
            }
            //----------------------------------------------------------------------
        }
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            // A tap on the class button steps forward one class and restarts the preview timeline.
            case SELECT_CLASS://select class
                selectClass = 0;
                indexChar++;
                timeChangeClass = 0;
                // Past the last class, the camera is moved one slot left of slot 0 so that, after
                // the index wraps, it slides onto the first character instead of sweeping across
                // all of them.
                if (indexChar == 4) {
                    CreateChar.cameraSub.xCam = -wRectChar / 4;
                }
                indexChar = resetSelect(indexChar, T.mClass.length - 1, true);
                this.cameraSub.xTo = indexChar * wRectChar / 4;
                // All four captions are refreshed, because each character keeps its own hair, eye
                // and head.
                cmdclass.caption = T.mClass[indexChar];
                Other_Players other = ((Other_Players) VecDefaultChar.elementAt(indexChar));
                cmdtoc.caption = T.mCreateChar_HAIR[indexChar / 2][other.hair % numHair];
                int eyepaint = other.eye;
                if (eyepaint < 8) {
                    eyepaint = other.EyeMain;
                }
                cmdmat.caption = T.mCreateChar_EYE_FACE[0][eyepaint - 8];
                cmddau.caption = T.mCreateChar_EYE_FACE[1][other.head];

                break;
            case 1://hair
            case 2://eye
            case 3://head
                // A tap on a look button moves the row focus to that row and steps its value
                // forward by one.
                selectClass = index;
                editChar(1);
                break;
        }
    }

    @Override
    public void commandTab(int index, int sub) {
        switch (index) {
            case 0:
                // Create
                String name = tfNameChar.getText();
                // A name shorter than six characters is turned down on the spot, and no request is
                // sent.
                if (name.length() < 6) {
                    GameCanvas.start_Ok_Dialog(T.nameMin6char);
                } else {
                    Other_Players pIndex = ((Other_Players) VecDefaultChar.elementAt(indexChar));
                    // The wait dialog goes up first, so an answer that comes at once can end it.
                    GameCanvas.start_Wait_Dialog(T.pleaseWait, null);
                    // EyeMain is sent rather than eye; editChar keeps the chosen eye in EyeMain.
                    GlobalService.gI().create_char(pIndex.clazz, name, (byte) pIndex.hair, (byte) pIndex.EyeMain, (byte) pIndex.head, this.index);
                }
                break;
            case 1:
                // With no existing characters there is nothing to return to, so the screen goes to
                // login, closes the session and gives GameScreen_2 a blank player; otherwise it
                // shows the character list.
                if (SelectCharScreen.VecSelectChar.size() == 0) {
                    GameCanvas.login.Show();
                    Session_ME.gI().close();
                    GameScreen_2.player = new Player(0, (byte) 0, "unname", 0, 0);
                } else {
                    GameCanvas.selectChar.Show();
                }
                break;
        }
        super.commandTab(index, sub);
    }

    @Override
    public void paint(mGraphics g) {
        //----------------------------background--------------------------
        BackGround.paint(g);
        BackGround.paintLight(g);
        //----------------------------------------------------------------
        paintTabNew(g, GameCanvas.hw - wRectChar / 2, GameCanvas.hh - hRectChar / 2 - GameCanvas.hCommand / 2, wRectChar, hRectChar, true, (byte) 0);
        int i;
        g.translate(GameCanvas.hw - wRectChar / 2, GameCanvas.hh - hRectChar / 2 - GameCanvas.hCommand / 2);
        Other_Players pIndex = ((Other_Players) VecDefaultChar.elementAt(indexChar));
        for (i = 0; i < T.textCreateChar.length; i++) {
            mFont.tahoma_7b_black.drawString(g, T.textCreateChar[i], wRectChar / 3 * 2, hRectChar / 5 * i + hRectChar / 10, 2, false);
        }
        // Key devices draw each current value as text under its label; touch devices show the
        // values as button captions instead.
        if (!GameCanvas.isTouch) {
            FontBorderColor(g, T.mClass[indexChar], wRectChar / 3 * 2, hRectChar / 5, 2, 2);
            FontBorderColor(g, T.mCreateChar_HAIR[indexChar / 2][pIndex.hair % numHair], wRectChar / 3 * 2, hRectChar / 5 * 2, 2, 2);
            int eyepaint = pIndex.eye;
            if (eyepaint < 8) {
                eyepaint = pIndex.EyeMain;
            }
            FontBorderColor(g, T.mCreateChar_EYE_FACE[0][eyepaint - 8], wRectChar / 3 * 2, hRectChar / 5 * 3, 2, 2);
            FontBorderColor(g, T.mCreateChar_EYE_FACE[1][pIndex.head], wRectChar / 3 * 2, hRectChar / 5 * 4, 2, 2);
        }

        if (!GameCanvas.isTouch) {
            // Two arrows flank the value of the focused row, drawn on label row selectClass+1.
            g.drawRegion(MainObject.focus, 0, 0, 11, 9, 5, wRectChar / 3 * 2 - 35 - (fFocus / 2) % 4, hRectChar / 5 * (selectClass + 1) + 4, 3, false);
            g.drawRegion(MainObject.focus, 0, 0, 11, 9, 6, wRectChar / 3 * 2 + 35 + (fFocus / 2) % 4, hRectChar / 5 * (selectClass + 1) + 4, 3, false);
        }
        mFont.tahoma_7_black.drawString(g, T.namePlayer, wRectChar / 5 + 4, hRectChar / 2 + 5, 2, false);
        //-----------------------paint player-----------------------------------------------------------------------------------------------------
        g.setClip(8, 2, wRectChar / 5 * 2 - 12, hRectChar - 4);
        g.translate(-this.cameraSub.xCam, 0);
        for (i = 0; i < VecDefaultChar.size(); i++) {
            Other_Players p = ((Other_Players) VecDefaultChar.elementAt(i));
            // The first character is drawn again one strip length to the right and the last one
            // strip length to the left, so the wrap positions (xCam of -wRectChar/4 or wRectChar)
            // still show a character. With width 180, character 0 is also drawn at 216, which
            // lands at x 36 on screen when xCam is 180.
            if (i == 0) {
                p.paintShowPlayer(g, p.x + wRectChar / 4 * VecDefaultChar.size(), p.y, p.Direction);
            }
            if (i == VecDefaultChar.size() - 1) {
                p.paintShowPlayer(g, p.x - wRectChar / 4 * VecDefaultChar.size(), p.y, p.Direction);
            }
            p.paintPlayer(g, -1);
            // Animation is stepped here for every preview: Action 2 runs the attack effect, 1
            // loops through the walk frames in A_Move, and any other value runs the idle update.
            if (p.Action == 2) {
                p.PlashNow.update(p);
            } else if (p.Action == 1) {
                p.f++;
                if (p.f > p.A_Move.length - 1) {
                    p.f = 0;
                }
                p.frame = p.A_Move[p.f];
            } else {
                p.updateActionPerson();
            }
            p.updateEye();

        }
        //------paint-cmd------------------------------------------------------------
        GameCanvas.resetTrans(g);
        for (i = 0; i < vecCmd.size(); i++) {
            iCommand cmdt = (iCommand) vecCmd.elementAt(i);
            cmdt.paint(g, cmdt.xCmd, cmdt.yCmd);
        }
        //------paint-text-field------------------------------------------------------------
        tfNameChar.paint(g);
        g.endClip();
        // Mode 0 draws the age image except on iPhone; mode 1 draws the info panel.
        if (PaintInfoGameScreen.paint18plush == 0) {
            if (!mSystem.isIphone) {
                g.drawImage(AvMain.img18Plus, 0, 0, 0, false);
            }
        } else if (PaintInfoGameScreen.paint18plush == 1) {
            PaintInfoGameScreen.paintinfo18plush(g);
        }
        if (LoginScreen.isPaintHotLine) {
            mFont.tahoma_7_yellow.drawString(g, T.HotLine, GameCanvas.w, 0, 1, false);
            g.setColor(0xfbfd3a);
            g.fillRect(GameCanvas.w - LoginScreen.wLine + (mSystem.isIphone ? 14 : 0), 10, LoginScreen.wLine, 1, false);
        }

        super.paint(g);
    }

    @Override
    public void update() {
        //--------------------------thanh trang thai--------------------------------------------------
        if (LoginScreen.hShowServer < 20) {
            // The status bar grows by 4 per frame and stops at 20.
            LoginScreen.hShowServer += 4;
            if (LoginScreen.hShowServer > 20) {
                LoginScreen.hShowServer = 20;
            }
        }
        //------------------------------------------------------------------------------------------
        if (timeChangeClass == 0) {
            Other_Players obj = ((Other_Players) VecDefaultChar.elementAt(indexChar));
            obj.Direction = 0;
        } else if (timeChangeClass == 30 || timeChangeClass == 10) {
            Other_Players obj = ((Other_Players) VecDefaultChar.elementAt(indexChar));
            obj.Action = 2;
            obj.f = 0;
            obj.beginFire();
            obj.PlashNow.setPlash(obj.clazz);
        } else if (timeChangeClass == 50) {
            Other_Players obj = ((Other_Players) VecDefaultChar.elementAt(indexChar));
            obj.Action = 1;
            obj.f = 0;
        } else if (timeChangeClass > 80) {
            Other_Players obj = ((Other_Players) VecDefaultChar.elementAt(indexChar));
            // It resets to 1, not 0, so the face-front step is skipped and the new direction is
            // kept until the class changes.
            timeChangeClass = 1;
            obj.Action = 0;
            obj.f = 0;
            obj.Direction = ++obj.Direction % 4;
        }
        timeChangeClass++;
        tfNameChar.update();
        fFocus++;
        // CreateChar.cameraSub and MainScreen.cameraSub name the same static camera, so
        // UpdateCameraCreate runs on it twice each frame.
        MainScreen.cameraSub.UpdateCameraCreate();
        //----------------------------------------------------------------------------------------------------------------------------------------
        cameraSub.UpdateCameraCreate();
        BackGround.updateSky();
    }

    @Override
    public void updatekey() {

        // Keys 4 and 6 step left or right. On row 0 they change the class and restart the
        // timeline; on the other rows they edit that look by -1 or +1. Keys 2 and 8 move between
        // rows.
        if (GameCanvas.keyMyHold[4]) {
            if (selectClass == 0) {
                indexChar--;
                timeChangeClass = 0;
            } else {
                editChar(-1);
            }
            GameCanvas.clearKeyHold(4);
            tfNameChar.caretPos = tfNameChar.getText().length() + 1;
        } else if (GameCanvas.keyMyHold[6]) {
            if (selectClass == 0) {
                indexChar++;
                timeChangeClass = 0;
            } else {
                editChar(1);
            }
            GameCanvas.clearKeyHold(6);
            tfNameChar.caretPos = tfNameChar.getText().length() + 1;
        } else if (GameCanvas.keyMyHold[2]) {
            selectClass--;
            GameCanvas.clearKeyHold(2);
        } else if (GameCanvas.keyMyHold[8]) {
            selectClass++;
            GameCanvas.clearKeyHold(8);
        }
        selectClass = resetSelect(selectClass, T.textCreateChar.length - 1, true);
        // Checked before the wrap: 4 means a step right past the last class, -1 a step left past
        // the first. The camera jumps one slot beyond the far end, where paint draws a copy, so
        // the slide to the wrapped slot looks continuous.
        if (indexChar == 4) {
            CreateChar.cameraSub.xCam = -wRectChar / 4;
        } else if (indexChar == -1) {
            CreateChar.cameraSub.xCam = wRectChar * 4 / 4;
        }
        indexChar = resetSelect(indexChar, T.mClass.length - 1, true);
        this.cameraSub.xTo = indexChar * wRectChar / 4;
        // The right soft key clears the name, and only while the field has focus.
        if (tfNameChar.isFocused()) {
            right = tfNameChar.setCmdClear();
        } else {
            right = null;
        }
        if (GameCanvas.keyMyPressed[3]) {
            direction = ++direction % 4;
        }

        super.updatekey();
    }

    /**
     * Hair and eye are limited to a pair that depends on the class: classes 0 and 1 use base 0,
     * classes 2 and 3 use base 2, since numHair and numEye are 2. The offset from the base wraps
     * within the pair, so for class 3 with hair 3, +1 gives offset 2, which wraps to 0 and sets
     * hair 2. Eyes work the same way but start at 8, so they run from 8 to 11.
     */
    public void editChar(int i) {
        Other_Players other = ((Other_Players) VecDefaultChar.elementAt(indexChar));
        switch (selectClass) {
            case 1://toc
                other.hair += i;
                other.hair = indexChar / numHair * numHair + resetSelect(other.hair - indexChar / numHair * numHair, numHair - 1, true);
                if (GameCanvas.isTouch) {
                    cmdtoc.caption = T.mCreateChar_HAIR[indexChar / 2][other.hair % numHair];
                }
                break;
            case 2://mat
                other.eye += i;
                other.eye = indexChar / numEye * numEye + 8 + resetSelect(other.eye - 8 - indexChar / numEye * numEye, numEye - 1, true);
                // EyeMain keeps the chosen eye for create_char and for the caption guard.
                other.EyeMain = other.eye;
                if (GameCanvas.isTouch) {
                    int eyepaint = other.eye;
                    if (eyepaint < 8) {
                        eyepaint = other.EyeMain;
                    }
                    cmdmat.caption = T.mCreateChar_EYE_FACE[0][eyepaint - 8];
                }
                break;
            case 3://dau
                other.head += i;
                // The head has no class base; it runs over every entry of
                // T.mCreateChar_EYE_FACE[1].
                other.head = resetSelect(other.head, T.mCreateChar_EYE_FACE[1].length - 1, true);
                if (GameCanvas.isTouch) {
                    cmddau.caption = T.mCreateChar_EYE_FACE[1][other.head];
                }
                break;
        }
    }

    @Override
    public void keyPress(int keyCode) {
        // Typed keys reach the name field only while it has focus.
        if (tfNameChar.isFocused()) {
            tfNameChar.keyPressed(keyCode);
        }
        super.keyPress(keyCode);
    }

    @Override
    public void updatePointer() {
        // Touch input goes to the name field and to each row button before the base handler runs.
        tfNameChar.updatePoiter();
        for (int i = 0; i < vecCmd.size(); i++) {
            iCommand cmdt = (iCommand) vecCmd.elementAt(i);
            cmdt.updatePointer();
        }
        super.updatePointer();
    }

    @Override
    public void keyBack() {
        // The hardware back key runs the same command as the on-screen back button.
        cmdBack.perform();
    }
}
