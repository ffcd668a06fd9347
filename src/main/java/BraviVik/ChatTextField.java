/*
 * Provides a single shared chat input overlay built on a text field, reached through gI() and
 * shown or hidden by setChat toggling the static isShow flag. Typed text flows from
 * keyPressed/updatekey/updatePointer into the field, and sendChat copies a non-empty text to the
 * local player's chat popup, sends it through GlobalService and clears the field. On non-touch
 * devices the constructor adds close, chat and clear commands, which reach commandTab as type 0
 * (close) or 1 (send).
 */
package BraviVik;

import CLib.TField;
import CLib.mGraphics;
import CLib.mSystem;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

import netcommand.global.GlobalService;

public class ChatTextField extends AvMain {
    public static boolean isShow = false;
    public static ChatTextField instance;
    public TField tfChat = new TField();

    public static ChatTextField gI() {
        if (instance == null) {
            instance = new ChatTextField();
        }
        return instance;
    }

    /**
     * Opening the overlay also places the text cursor, while closing only flips the flag.
     */
    public void setChat() {
        isShow = !isShow;
        if (isShow) {
            this.tfChat.setPoiter();
        }
    }

    @Override
    public void commandTab(int tipo, int id) {
        switch (tipo) {
            case 0: {
                this.tfChat.setText("");
                isShow = false;
                // Without touch input the field gets its focus back right away, so later key
                // presses still reach it.
                if (!GameCanvas.isTouch) {
                    this.tfChat.setFocus(true);
                    return;
                }
                break;
            }
            case 1: {
                this.sendChat();
            }
        }
    }

    protected ChatTextField() {
        this.tfChat.isChangeFocus = false;
        this.tfChat.setFocus(true);
        // init must run before x is computed, because x is centred using the width that init sets.
        this.init();
        this.tfChat.x = (GameCanvas.w - this.tfChat.width) / 2;
        this.tfChat.setMaxTextLenght(70);
        this.tfChat.setStringNull(T.chat);
        if (!GameCanvas.isTouch) {
            this.left = new iCommand(T.close, 0);
            this.center = new iCommand(T.chat, 1);
            this.right = this.tfChat.setCmdClear();
        }
    }

    public void init() {
        // Places the field just above the command button row with a 5 pixel gap, and sizes it to
        // the screen width less the TField margin on both sides and 10 extra pixels.
        this.tfChat.y = GameCanvas.h - iCommand.hButtonCmd - this.tfChat.height - 5;
        this.tfChat.width = GameCanvas.w - TField.xDu * 2 - 10;
    }

    public void keyPressed(int key) {
        this.tfChat.keyPressed(key);
    }

    @Override
    public void updatekey() {
        this.tfChat.update();
        super.updatekey();
    }

    @Override
    public void paint(mGraphics g) {
        super.paint(g);
        if (!mSystem.isIP_GDX) {
            this.tfChat.paint(g);
        }
    }

    @Override
    public void updatePointer() {
        this.tfChat.updatePoiter();
        super.updatePointer();
    }

    public void sendChat() {
        // Empty input sends nothing, but the touch-only hide below still runs.
        if (this.tfChat.getText().length() > 0) {
            GameScreen_2.player.strChatPopup = tfChat.getText();
            GlobalService.gI().chatPopup(this.tfChat.getText());
            this.tfChat.setText("");
        }
        // On touch screens the overlay closes after each send, while with keys it stays open for
        // further messages.
        if (GameCanvas.isTouch) {
            isShow = false;
        }
    }
}
