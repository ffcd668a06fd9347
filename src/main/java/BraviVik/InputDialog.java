/*
 * A modal text-input dialog with three layouts: one field under a wrapped prompt, a form of
 * labelled fields that scrolls once it has more than three, and a quantity field whose price line
 * is rebuilt as the number changes. A setinfo or setinfoSmallNew call must come first, since it
 * sizes and places the frame and builds the fields and commands that update, paint and the key and
 * pointer handlers later use. The isMore flag chooses between the form array mtfInput and the
 * single tfInput. commandTab closes the dialog, or reads every form field and sends the values
 * through GlobalService.
 */
package BraviVik;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

public class InputDialog extends MainDialog {

    /**
     * Prompt text kept by setinfoSmallNew so update can rebuild the price line each time the
     * quantity text changes.
     */
    String info;
    /**
     * True for the form layouts, which use mtfInput. False for the single-field layouts, which use
     * tfInput.
     */
    boolean isMore = false;
    /**
     * True only for the quantity layouts, so only they recompute the price in update.
     */
    boolean isNew = false;
    /**
     * Sent as-is with the field values in both commandTab submit branches.
     */
    short type = 0;
    /**
     * Sent with the form. When it equals GameScreen_2.ID_DLG_BUY_KC, submit branch 1 also appends
     * longitude and latitude.
     */
    short idNPC = -1;
    mFont fontInput = mFont.tahoma_7_white;
    TField[] mtfInput;
    public TField tfInput;
    int idSelect = 0;
    iCommand cmdClose = new iCommand(T.close, -1);
    /**
     * Row height of a scrolling form, set to 50 by the form setinfo calls. It drives camera
     * limits, the paint clip and pointer hit rows.
     */
    static int hitem;
    ListNew list;
    String name;
    boolean iscroll;
    /**
     * Extra height kept under the fields for the touch button. It is static, so any instance built
     * on a touch device changes the layout of every dialog.
     */
    static int hTouch = 0;
    /**
     * Top padding above the first label. Every constructor call sets it to 15.
     */
    static int istouchMore = 0;

    /**
     * Sets only the static layout padding. Geometry and fields wait for a setinfo call.
     */
    public InputDialog() {
        istouchMore = 15;
        if (GameCanvas.isTouch) {
            hTouch = iCommand.hButtonCmd + 5;
        }
    }

    /**
     * Closes whichever layer holds a dialog: the main slot when it is set, otherwise the
     * sub-dialog slot.
     */
    public void closeDialog() {
        if (GameCanvas.currentDialog != null) {
            GameCanvas.currentDialog = null;
        } else {
            GameCanvas.subDialog = null;
        }
    }

    /**
     * Index -1 closes. Index 0 and index 1 both send every form field's text, so they need a form
     * set up through one of the array setinfo calls. super.commandTab runs afterwards in every
     * case.
     */
    @Override
    public void commandTab(int index, int subIndex) {
        switch (index) {
            case -1:
                closeDialog();
                break;
            case 0:
                // Index 0 sends the values to nap_tien and keeps the dialog on screen under a wait
                // dialog until something else replaces it.
                String minfo[] = new String[mtfInput.length];
                for (int i = 0; i < minfo.length; i++) {
                    minfo[i] = "";
                    // A field with no text still sends an empty string, so the array always has
                    // one entry per field, in field order.
                    if (mtfInput[i].getText().length() > 0) {
                        minfo[i] = mtfInput[i].getText();
                    }
                }
                GlobalService.gI().nap_tien(type, minfo);
                GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
                break;
            // Index 1 builds a vector with one string per field. For the buy dialog id it then
            // appends longitude and latitude, and it closes the dialog right after sending.
            case 1:
                mVector infoArr = new mVector();
                boolean isBuyKc = false;

                if (idNPC == GameScreen_2.ID_DLG_BUY_KC) {
                    isBuyKc = true;
                }
                for (int i = 0; i < mtfInput.length; i++) {
                    String tem = "";
                    if (mtfInput[i].getText().length() > 0) {
                        tem = mtfInput[i].getText();
                    }
                    infoArr.addElement(tem);
                }
                if (isBuyKc) {
                    infoArr.addElement(mSystem.getLong());
                    infoArr.addElement(mSystem.getLat());
                }
                GlobalService.gI().sendMoreServerInfo(idNPC, type, infoArr);
                this.closeDialog();
                break;
        }
        super.commandTab(index, subIndex);
    }

    /**
     * Builds the single-field layout. The prompt wraps to at most wDia-20 pixels, and the height
     * grows 15 pixels per wrapped line. isNum switches the field to input type 1.
     */
    public void setinfo(String info, iCommand cmd, boolean isNum, String nameInput) {
        isMore = false;
        isNew = false;
        iscroll = false;
        left = null;
        right = null;
        center = null;
        // With no command given, the main dialog slot is cleared here. The layout below is still
        // built.
        if (cmd == null) {
            GameCanvas.currentDialog = null;
        }
        // The width is the screen minus a 30-pixel margin, capped at 200. A 240-wide screen gives
        // 210, which is capped to 200, so numw = (200-6)/32 = 6 tiles.
        wDia = GameCanvas.w - 30;
        if (wDia > 200) {
            wDia = 200;
        }
        this.strinfo = fontInput.splitFontArray(info, wDia - 20);
        this.name = nameInput;
        // One 15-pixel row per wrapped line plus padding, the field height and a command bar.
        // Three lines give 45+10+field+hCommand, before the touch extras are added.
        hDia = strinfo.length * 15 + 10 + TField.getHeight() + GameCanvas.hCommand;
        hDia += hTouch + istouchMore;
        xDia = GameCanvas.hw - wDia / 2;
        // Anchors the frame's bottom above two command-bar heights from the screen bottom, so a
        // taller prompt pushes the top up.
        yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;
        // The field sits 8 pixels above the frame bottom, lifted further by hTouch to leave room
        // for the touch button.
        tfInput = new TField(xDia + 10, (yDia + hDia - hTouch) - (TField.getHeight() + 8), wDia - 20);
        tfInput.setMaxTextLenght(100);

        if (isNum) {
            tfInput.setIputType(1);
        }
        tfInput.setText("");
        // On touch, the action is a button centred at the bottom and close is an icon at the top
        // right. Otherwise the soft keys carry confirm in the centre, close on the left and clear
        // on the right.
        if (GameCanvas.isTouch) {
            if (cmd != null) {
                cmd.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmd.caption);
            }
            cmdClose.setPos(xDia + wDia - 13, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
            right = cmdClose;
            left = cmd;
            tfInput.title = info;
        } else {
            center = cmd;
            left = cmdClose;
            tfInput.setFocus(true);
            right = tfInput.cmdClear;
        }
    }

    /**
     * Builds a labelled form with one field per entry in info. typepaint 0 also shows each label
     * as the field's empty-text hint. texmacdinh gives each field's starting text, so it needs at
     * least as many entries as info.
     */
    public void setinfo(String info[], iCommand cmd, short type, short idNPC, String name, String[] texmacdinh, byte typepaint) {
        isMore = true;
        isNew = false;
        left = null;
        right = null;
        center = null;
        mtfInput = null;
        hitem = 50;
        this.type = type;
        this.idNPC = idNPC;
        // A null command only clears the sub-dialog slot. The touch branch below still calls
        // setPos on cmd.
        if (cmd == null) {
            GameCanvas.subDialog = null;
        }
        wDia = GameCanvas.w - 30;
        if (wDia > 140) {
            wDia = 140;
        }
        mtfInput = new TField[info.length];
        this.strinfo = info;
        this.name = name;
        iscroll = false;
        // More than three fields switches to the scrolling layout: a frame fixed near the centre
        // whose height is four-fifths of the screen, clamped to 210..280. A 320-high screen gives
        // 256.
        if (mtfInput.length > 3) {
            iscroll = true;
        }
        if (iscroll) {
            wDia = GameCanvas.w / 4 * 3;
            hDia = GameCanvas.h / 5 * 4;
            wDia = GameCanvas.w - 30;
            if (wDia > 140) {
                wDia = 140;
            }
            if (hDia < 210) {
                hDia = 210;
            } else if (hDia > 280) {
                hDia = 280;
            }
            if (hDia < 210) {
                hDia = 210;
            } else if (hDia > 280) {
                hDia = 280;
            }
            xDia = GameCanvas.hw - wDia / 2;
            yDia = GameCanvas.hh - hDia / 2;
            // Keeps the scrolling frame at least 20 pixels from the top. Small screens pin it to
            // 0.
            if (yDia < 20) {
                yDia = 20;
            }
            if (GameCanvas.isSmallScreen) {
                yDia = 0;
            }
        } else {
            // Without scrolling, each field takes its own height plus 18 pixels for its label, so
            // three fields need 3*(field+18)+6+hCommand.
            hDia = (TField.getHeight() + 18) * strinfo.length + 6 + GameCanvas.hCommand;
            hDia += hTouch + istouchMore;
            xDia = GameCanvas.hw - wDia / 2;
            yDia = (GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15);

        }
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;
        for (int i = 0; i < mtfInput.length; i++) {
            // Field i sits (field height + 18)*i below the first one. paint uses the same step for
            // its labels, so labels and fields line up.
            mtfInput[i] = new TField(xDia + 10, yDia + 8 + (TField.getHeight() + 18) * i + istouchMore + GameCanvas.hCommand, wDia - 20);
            mtfInput[i].setText("");
        }
        if (GameCanvas.isTouch) {
            cmd.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmd.caption);
            cmdClose.setPos(xDia + wDia - 13, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
            // On the character-creation screen the close icon is not assigned, so the right slot
            // stays empty.
            if (GameCanvas.currentScreen != GameCanvas.createChar) {
                right = cmdClose;
            }
            left = cmd;
        } else {
            center = cmd;
            left = cmdClose;
        }
        // Keyboard use starts with focus on the first field and its clear command. updatekey moves
        // both together from there.
        if (!GameCanvas.isTouch) {
            mtfInput[0].setFocus(true);
            right = mtfInput[0].cmdClear;
        }
        // The camera's scroll limit is the whole list height (fields * 50) minus the frame height,
        // plus room for the title and a 30-pixel margin. ListNew gets the same limit for touch
        // dragging.
        if (iscroll) {
            GameScreen_2.cameraSub.setAll(0, (mtfInput.length * hitem) - hDia + GameCanvas.hCommand + 30, 0, 0);
            list = new ListNew(xDia, yDia, wDia, hDia, hitem, 0, GameScreen_2.cameraSub.yLimit);
        }
        if (typepaint == 0) {
            for (int i = 0; i < mtfInput.length; i++) {
                mtfInput[i].setStringNull(info[i]);
            }
        }
        for (int i = 0; i < mtfInput.length; i++) {
            mtfInput[i].setText(texmacdinh[i]);
        }
    }

    /**
     * The same form layout as the overload above, but with no hint text and no preset values, and
     * the close icon is set on every screen.
     */
    public void setinfo(String info[], iCommand cmd, short type, short idNPC, String name) {
        isMore = true;
        isNew = false;
        left = null;
        right = null;
        center = null;
        mtfInput = null;
        hitem = 50;
        this.type = type;
        this.idNPC = idNPC;
        if (cmd == null) {
            GameCanvas.subDialog = null;
        }
        wDia = GameCanvas.w - 30;
        if (wDia > 140) {
            wDia = 140;
        }
        mtfInput = new TField[info.length];
        this.strinfo = info;
        this.name = name;
        iscroll = false;
        if (mtfInput.length > 3) {
            iscroll = true;
        }
        if (iscroll) {
            wDia = GameCanvas.w / 4 * 3;
            hDia = GameCanvas.h / 5 * 4;
            wDia = GameCanvas.w - 30;
            if (wDia > 140) {
                wDia = 140;
            }
            if (hDia < 210) {
                hDia = 210;
            } else if (hDia > 280) {
                hDia = 280;
            }
            if (hDia < 210) {
                hDia = 210;
            } else if (hDia > 280) {
                hDia = 280;
            }
            xDia = GameCanvas.hw - wDia / 2;
            yDia = GameCanvas.hh - hDia / 2;
            if (yDia < 20) {
                yDia = 20;
            }
            if (GameCanvas.isSmallScreen) {
                yDia = 0;
            }
        } else {
            hDia = (TField.getHeight() + 18) * strinfo.length + 6 + GameCanvas.hCommand;
            hDia += hTouch + istouchMore;
            xDia = GameCanvas.hw - wDia / 2;
            yDia = (GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15);

        }
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;
        for (int i = 0; i < mtfInput.length; i++) {
            mtfInput[i] = new TField(xDia + 10, yDia + 8 + (TField.getHeight() + 18) * i + istouchMore + GameCanvas.hCommand, wDia - 20);
            mtfInput[i].setText("");
        }
        if (GameCanvas.isTouch) {
            cmd.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmd.caption);
            cmdClose.setPos(xDia + wDia - 13, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
            right = cmdClose;
            left = cmd;
        } else {
            center = cmd;
            left = cmdClose;
        }
        if (!GameCanvas.isTouch) {
            mtfInput[0].setFocus(true);
            right = mtfInput[0].cmdClear;
        }
        if (iscroll) {
            GameScreen_2.cameraSub.setAll(0, (mtfInput.length * hitem) - hDia + GameCanvas.hCommand + 30, 0, 0);
            list = new ListNew(xDia, yDia, wDia, hDia, hitem, 0, GameScreen_2.cameraSub.yLimit);
        }

    }
    /**
     * The unit price that is multiplied by the typed quantity in the price line.
     */
    long price;
    /**
     * The field text as of the last price rebuild. update compares against it to rebuild only when
     * the text changes.
     */
    String strtam;
    /**
     * Text placed after the total in the price line.
     */
    String xuluong;

    /**
     * Quantity layout without the price line. A defValue of 0 or more is put into the field, and
     * any negative value leaves the field empty. The field is 100 pixels narrower than the frame,
     * but never under 40 pixels, and is centred.
     */
    public void setinfoSmallNew(String info, iCommand cmd, boolean isNum, int defValue, long price, String xuluong) {
        isMore = false;
        isNew = true;
        left = null;
        right = null;
        center = null;
        if (cmd == null) {
            GameCanvas.currentDialog = null;
        }
        this.price = price;
        this.info = info;
        this.name = "";
        iscroll = false;
        this.xuluong = xuluong;
        wDia = GameCanvas.w / 3 * 2;
        if (wDia > 160) {
            wDia = 160;
        }
        String str = "";
        // str is empty here, so the prompt starts without a price line. update adds one after the
        // first change to the field.
        this.strinfo = fontInput.splitFontArray(info + " " + str, wDia - 20);
        hDia = strinfo.length * 15 + 10 + TField.getHeight() + GameCanvas.hCommand;
        hDia += hTouch + istouchMore;
        xDia = GameCanvas.hw - wDia / 2;
        yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;
        int wtf = wDia - 100;
        if (wtf < 40) {
            wtf = 40;
        }
        tfInput = new TField(xDia + wDia / 2 - wtf / 2, (yDia + hDia - hTouch) - (TField.getHeight() + 8), wtf);
        if (isNum) {
            tfInput.setIputType(1);
        }
        if (defValue >= 0) {
            tfInput.setText(defValue + "");
        }
        // Records the starting text so update does not rebuild until the player edits the field.
        strtam = tfInput.getText();
        if (GameCanvas.isTouch) {
            cmd.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmd.caption);
            cmdClose.setPos(xDia + wDia - 12, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
            right = cmdClose;
            left = cmd;
        } else {
            center = cmd;
            left = cmdClose;
            tfInput.setFocus(true);
            right = tfInput.cmdClear;
        }
    }

    /**
     * Like the overload above, but with a titled frame and a price line from the start that shows
     * the unit price rather than a product.
     */
    public void setinfoSmallNew(String info, iCommand cmd, boolean isNum, int defValue, long price, String name, String xuluong) {
        isMore = false;
        isNew = true;
        left = null;
        right = null;
        center = null;
        if (cmd == null) {
            GameCanvas.currentDialog = null;
        }
        this.price = price;
        this.info = info;
        this.name = name;
        iscroll = false;
        this.xuluong = xuluong;
        wDia = GameCanvas.w / 3 * 2;
        if (wDia > 160) {
            wDia = 160;
        }
        // The price line begins on a new line after the prompt. update later rebuilds it with
        // price multiplied by the typed quantity.
        String str = "\n" + T.price + " " + price + " " + xuluong;
        this.strinfo = fontInput.splitFontArray(info + " " + str, wDia - 20);
        hDia = strinfo.length * 15 + 10 + TField.getHeight() + GameCanvas.hCommand;
        hDia += hTouch + istouchMore;
        xDia = GameCanvas.hw - wDia / 2;
        yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
        numw = (wDia - 6) / 32;
        numh = (hDia - 6) / 32;
        int wtf = wDia - 100;
        if (wtf < 40) {
            wtf = 40;
        }
        tfInput = new TField(xDia + wDia / 2 - wtf / 2, (yDia + hDia - hTouch) - (TField.getHeight() + 8), wtf);
        if (isNum) {
            tfInput.setIputType(1);
        }
        if (defValue >= 0) {
            tfInput.setText(defValue + "");
        }
        strtam = tfInput.getText();
        if (GameCanvas.isTouch) {
            cmd.setPos(xDia + wDia / 2, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmd.caption);
            cmdClose.setPos(xDia + wDia - 12, yDia + 10, PaintInfoGameScreen.fraCloseMenu, "");
            right = cmdClose;
            left = cmd;
        } else {
            center = cmd;
            left = cmdClose;
            tfInput.setFocus(true);
            right = tfInput.cmdClear;
        }
    }

    /**
     * Draws the frame and title, then either each label with its field or the wrapped prompt with
     * its single field, then the commands with the transform reset.
     */
    @Override
    public void paint(mGraphics g) {
        GameCanvas.resetTrans(g);

        paintFormList(g, xDia, yDia, wDia, hDia, name);
        // When scrolling, drawing is clipped to the list area and shifted up by the camera offset,
        // so fields are drawn at fixed positions and scroll with the view.
        if (iscroll) {
            g.setClip(xDia + 10, yDia + GameCanvas.hCommand, wDia, hDia - hitem - 10);
            g.translate(0, -GameScreen_2.cameraSub.yCam);
        }
        int ypaint = yDia + istouchMore + GameCanvas.hCommand;
        if (isMore) {
            for (int i = 0; i < mtfInput.length; i++) {
                // Labels are centred on the screen at the same row step as the fields, 5 pixels
                // above each field.
                fontInput.drawString(g, strinfo[i], GameCanvas.w / 2, (TField.getHeight() + 18) * i + (ypaint - 5), 2, true);
                if (iscroll) {
                    mtfInput[i].paintByList(g);
                } else {
                    mtfInput[i].paint(g);
                }
            }
        } else {
            for (int i = 0; i < strinfo.length; i++) {
                fontInput.drawString(g, strinfo[i], GameCanvas.w / 2, i * 15 + ypaint - 5, 2, true);
            }
            tfInput.paint(g);
        }

        g.endClip();
        GameCanvas.resetTrans(g);
        super.paintCmd(g);
    }

    /**
     * In a form, only the focused field gets the key, and it is consumed without passing to the
     * base dialog. With no field focused, the key goes to the base dialog. The single-field layout
     * passes every key to both.
     */
    @Override
    public void keypress(int keyCode) {
        if (isMore) {
            for (int i = 0; i < mtfInput.length; i++) {
                if (mtfInput[i].isFocused()) {
                    mtfInput[i].keyPressed(keyCode);
                    return;
                }
            }
        } else {
            tfInput.keyPressed(keyCode);
        }
        super.keypress(keyCode);
    }

    /**
     * Runs once per frame: key navigation, then the pointer, then each field's own update, then
     * the base dialog.
     */
    @Override
    public void update() {
        updatekey();
        updatePointer();
        if (isMore) {
            for (int i = 0; i < mtfInput.length; i++) {
                mtfInput[i].update();
            }
        } else {
            if (tfInput != null) {
                tfInput.update();
                // Keeps the right soft key pointed at the field's clear command on keyboard
                // devices, even if something else replaced it.
                if (!GameCanvas.isTouch && right != tfInput.cmdClear) {
                    right = tfInput.cmdClear;
                }
                // Recomputes only when the text differs from strtam. Text that does not parse as
                // an int leaves the quantity at 0, so "abc" shows a total of 0. With price 5, "3"
                // shows 15.
                if (isNew && tfInput.getText().compareTo(strtam) != 0) {
                    strtam = tfInput.getText();
                    int t = 0;
                    try {
                        t = Integer.parseInt(strtam);
                    } catch (Exception e) {
                    }
                    String str = "\n" + T.price + " " + price * t + " " + xuluong;
                    this.strinfo = fontInput.splitFontArray(info + " " + str, wDia - 20);
                    // The re-wrapped price text can change the line count, so the frame height,
                    // position and field coordinates are all worked out again to keep the field at
                    // the bottom.
                    hDia = strinfo.length * 15 + 10 + TField.getHeight() + hTouch + istouchMore + GameCanvas.hCommand;

                    int wtf = wDia - 100;
                    if (wtf < 40) {
                        wtf = 40;
                    }
                    xDia = GameCanvas.hw - wDia / 2;
                    yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia + 15;
                    numw = (wDia - 6) / 32;
                    numh = (hDia - 6) / 32;
                    tfInput.x = xDia + wDia / 2 - wtf / 2;
                    tfInput.y = ((yDia + hDia) - (TField.getHeight() + 8)) - hTouch;
                }

            }

        }
        super.update();
    }

    /**
     * In a form, key 8 moves focus to the next field and wraps from the last to the first. Key 2
     * moves back and wraps from the first to the last. Each hold is cleared, so one press moves
     * one step.
     */
    @Override
    public void updatekey() {
        if (isMore) {
            int t = idSelect;
            if (GameCanvas.keyMyHold[8]) {
                for (int i = 0; i < mtfInput.length; i++) {
                    if (mtfInput[i].isFocused()) {
                        mtfInput[i].setFocus(false);
                        if (i < mtfInput.length - 1) {
                            mtfInput[i + 1].setFocus(true);
                            idSelect = i + 1;
                            if (!GameCanvas.isTouch) {
                                right = mtfInput[i + 1].cmdClear;
                            }
                        } else {
                            mtfInput[0].setFocus(true);
                            idSelect = 0;
                            if (!GameCanvas.isTouch) {
                                right = mtfInput[0].cmdClear;
                            }
                        }
                        break;
                    }

                }
                GameCanvas.clearKeyHold(8);
            } else if (GameCanvas.keyMyHold[2]) {

                for (int i = 0; i < mtfInput.length; i++) {

                    if (mtfInput[i].isFocused()) {
                        mtfInput[i].setFocus(false);
                        if (i > 0) {
                            mtfInput[i - 1].setFocus(true);
                            idSelect = i - 1;
                            if (!GameCanvas.isTouch) {
                                right = mtfInput[i - 1].cmdClear;
                            }
                        } else {
                            mtfInput[mtfInput.length - 1].setFocus(true);
                            idSelect = mtfInput.length - 1;
                            if (!GameCanvas.isTouch) {
                                right = mtfInput[mtfInput.length - 1].cmdClear;
                            }
                        }

                        break;
                    }
                }
                GameCanvas.clearKeyHold(2);
            }
            // Keeps idSelect between 0 and the last field index. The camera only moves when the
            // selection has actually changed this frame.
            idSelect = resetSelect(idSelect, mtfInput.length - 1, false);
            if (t != idSelect) {
                // Scrolls so the selected row sits about mid-frame: index 3 targets 3*40 - hDia/2
                // + 40 + hCommand.
                GameScreen_2.cameraSub.moveCamera(0, idSelect * 40 - hDia / 2 + 40 + GameCanvas.hCommand);
            }
        }
        super.updatekey();
    }

    /**
     * The base dialog handles its commands first. In a scrolling form, a tap in the list area is
     * mapped to a row, and the camera follows the drag list on touch or the key camera otherwise.
     */
    @Override
    public void updatePointer() {
        super.updatePointer();
        if (isMore) {
            if (iscroll) {
                if (GameCanvas.isPointSelect(xDia, yDia + GameCanvas.hCommand, wDia, hDia - GameCanvas.hCommand)) {
                    for (int i = 0; i < mtfInput.length; i++) {
                        // While any field has focus, the tap goes no further here, and the camera
                        // updates below are skipped for this frame.
                        if (mtfInput[i].isFocus) {
                            return;
                        }
                    }
                    // Adds the scroll offset to the tap's distance below the title, then divides
                    // by the row height. yCam 60 plus a tap 70 pixels down gives 130/50 = row 2.
                    int id = (GameScreen_2.cameraSub.yCam + GameCanvas.py - yDia - GameCanvas.hCommand) / hitem;
                    if (id >= 0 && id < mtfInput.length) {
                        if (GameCanvas.isTouch) {
                            mtfInput[id].setFocus(true);
                            mtfInput[id].updatepointerByList();

                        } else {
                            mtfInput[id].updatePoiter();
                        }
                    }
                    // Marks the tap as consumed so other handlers do not act on the same press.
                    GameCanvas.isPointerSelect = false;
                }

            } else {
                for (int i = 0; i < mtfInput.length; i++) {
                    mtfInput[i].updatePoiter();
                }
            }
        } else {
            if (tfInput != null) {
                tfInput.updatePoiter();
            }
        }
        if (iscroll) {
            if (GameCanvas.isTouch && list != null) {
                list.moveCamera();
            } else {
                GameScreen_2.cameraSub.UpdateCamera();
            }
        }
        // On touch, the drag list's position overrides the camera offset every frame, so paint
        // follows the finger.
        if (GameCanvas.isTouch && list != null) {
            list.update_Pos_UP_DOWN();
            GameScreen_2.cameraSub.yCam = list.cmx;
        }
    }

    /**
     * Returns each form field's current text in field order. Empty fields give empty strings. It
     * needs a form set up by a setinfo call.
     */
    public String[] getarrayText() {
        String infotext[] = new String[mtfInput.length];
        for (int i = 0; i < mtfInput.length; i++) {
            infotext[i] = mtfInput[i].getText();
        }
        return infotext;
    }
}
