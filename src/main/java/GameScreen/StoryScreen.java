/*
 * Plays the story pages of T.story in order before entering the game. mTypeStory, set by
 * setTypeStory, gives the page count (two when GameCanvas.isVNLanguage or IndoServer.isIndoSv is
 * set, three otherwise) and each page's kind: 0 scrolls the text up through a 180-px band, any
 * other value runs it as a RunWord dialog. setContent loads the page at indexType and advances it;
 * past the last page it shows the game and begins every listed quest. Next or key 5 jumps straight
 * to that end.
 */
package GameScreen;

import VelteRel.IndoServer;

import CLib.mFont;
import CLib.mGraphics;

import GameObjects.MainQuest;

import BraviVik.RunWord;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

public class StoryScreen extends MainScreen {

    /**
     * Page kinds; entries start at 0, meaning scrolling text. setContent reads its length, so
     * setTypeStory must run first.
     */
    public static int[] mTypeStory = null;
    private iCommand cmdNext;
    String[] strcontent;
    int maxH;
    int speed;
    /**
     * Scroll offset in px, growing by speed each tick.
     */
    int ypaint;
    int indexType = 0;
    RunWord run = new RunWord();

    public static void setTypeStory() {
        if (GameCanvas.isVNLanguage || IndoServer.isIndoSv) {
            mTypeStory = new int[2];
        } else {
            mTypeStory = new int[3];
        }
    }

    /**
     * Creates the centred Next command once, so repeated setContent calls reuse it.
     */
    public void setCmdnext() {
        if (this.cmdNext == null) {
            cmdNext = new iCommand(T.next, -1, this);
            cmdNext.caption = T.next;
            cmdNext.setPos(GameCanvas.hw, GameCanvas.h - iCommand.hButtonCmd, null, cmdNext.caption);
            center = cmdNext;
        }
    }

    public void setContent() {
        setCmdnext();
        // Past the last page: switches to the game, rewinds indexType for a later run and begins
        // each listed quest.
        if (indexType >= mTypeStory.length) {
            GameCanvas.game.Show();
            GameCanvas.hLoad = GameCanvas.hh;
            indexType = 0;
            if (MainQuest.vecQuestList != null) {
                for (int i = 0; i < MainQuest.vecQuestList.size(); ++i) {
                    MainQuest quest = (MainQuest) MainQuest.vecQuestList.elementAt(i);
                    quest.beginQuest();
                    GameScreen_2.player.Direction = 1;
                }
            }
        } else {
            // Text width is 220 px, or w - 10 on narrower screens, e.g. w 200 gives 190.
            int wCon = 220;
            if (wCon > GameCanvas.w) {
                wCon = GameCanvas.w - 10;
            }
            if (mTypeStory[indexType] == 0) {
                strcontent = mFont.tahoma_7b_white.splitFontArray(T.story[indexType], wCon);
                // The scroll length lets every line pass the band: 10 lines at hText 12 give 300
                // px at one px per tick; pages under 4 lines move at 2 px.
                maxH = strcontent.length * GameCanvas.hText + 180;
                speed = 1;
                if (strcontent.length < 4) {
                    speed = 2;
                }
            } else {
                run.startDialogChain(T.story[indexType], 0, GameCanvas.hw - wCon / 2, GameCanvas.hh, wCon, mFont.tahoma_7b_white);
            }
            indexType++;
        }
    }

    @Override
    public void paint(mGraphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
        // Lines start 80 px below centre and rise by ypaint, visible only inside the 180-px band
        // around the centre.
        g.setClip(0, GameCanvas.hh - 90, GameCanvas.w, 180);
        int i;
        if (strcontent != null) {
            for (i = 0; i < strcontent.length; i++) {
                mFont.tahoma_7b_white.drawString(g, strcontent[i], GameCanvas.hw, GameCanvas.hh + 80 + GameCanvas.hText * i - ypaint, 2,true);
            }
        } else if (run.dlgChainInfo != null) {
            run.paintText(g);
            GameCanvas.resetTrans(g);
            Font3dWhite(g, T.next, GameCanvas.hw, GameCanvas.h - GameCanvas.hCommand / 2 - 4, 2);
        }
        g.endClip();
        super.paint(g);
    }

    @Override
    public void update() {
        if (strcontent != null) {
            // When the scroll ends the page is dropped before setContent loads the next, and
            // ypaint restarts at 0.
            ypaint += speed;
            if (ypaint > maxH) {
                strcontent = null;
                setContent();
                ypaint = 0;
            }
        } else if (run.dlgChainInfo != null) {
            run.updateDlg();
        }
    }

    @Override
    public void commandPointer(int index, int subIndex) {
        switch (index) {
            case -1:
                // Next skips the rest of the story by jumping indexType to the end.
                indexType = mTypeStory.length;
                setContent();
                break;
        }
    }

    @Override
    public void updatekey() {
        if (GameCanvas.keyMyPressed[5]) {
            indexType = mTypeStory.length;
            setContent();
            GameCanvas.clearKeyPressed(5);
        }
        if (run.dlgChainInfo != null) {
            // In a dialog page, holding 5 steps it; when nextDlgStep returns true the dialog is
            // dropped and the next page loads.
            if (GameCanvas.keyMyHold[5] && run.nextDlgStep()) {
                run.dlgChainInfo = null;
                setContent();
                GameCanvas.clearKeyHold(5);
            }
            super.updatekey();
        }
    }
}
