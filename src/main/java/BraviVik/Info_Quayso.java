/*
 * Shows a dialog that lists text rows, with a countdown bar on the first row and a percentage bar
 * on the third. setInfo must run before paint or update, since it stores the rows, the total
 * seconds and the win percent, sets the absolute end time and sizes and places the dialog. Each
 * update recomputes the seconds left from the clock and picks a bar colour by quarter, and paint
 * draws both bars from that state. The close command ends the dialog when touched or when key 5 is
 * pressed.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.T;

public class Info_Quayso
        extends MainDialog {
    private long maxTime;
    private long currTime;
    private int[] color = new int[]{-15665338, -329963, -357611, -261612, -211511};
    private String texpercen = "";
    iCommand cmdClose = new iCommand(T.close, -1, this);
    private int Height = 22;
    private int h = 15;
    private String[] infopaint;
    private int timesv = 0;
    private byte indexcolor;
    private int percenWin = 0;
    private int percenTime = 0;
    private byte indexcolorpercen;

    public void setInfo(String[] Infopaint, int time, int percenCurrent, String txper) {
        this.timesv = time;
        this.percenWin = percenCurrent;
        this.texpercen = txper;
        this.infopaint = Infopaint;
        // Stores the end as an absolute time in seconds, so the countdown follows the clock and
        // not the frame rate: with 1000 seconds now and time 60, maxTime is 1060.
        this.maxTime = mSystem.currentTimeMillis() / 1000 + (long)this.timesv;
        this.currTime = (long)this.timesv;
        // Each row adds 22 pixels of height, so three rows give 66, and the width below is the
        // screen less 20 but at most 200.
        this.hDia = this.infopaint.length * this.Height;
        this.wDia = GameCanvas.w - 20;
        if (this.wDia > 200) {
            this.wDia = 200;
        }
        this.xDia = GameCanvas.hw - this.wDia / 2;
        this.yDia = GameCanvas.h - GameCanvas.hCommand * 2 - this.hDia - 5;
        this.cmdClose.setPos(GameCanvas.hw, this.yDia + this.hDia - iCommand.hButtonCmd / 2 - 2, PaintInfoGameScreen.fraButton, this.cmdClose.caption);
        // Picks the win bar colour by quarter, for example 60 percent falls in the 50 to 74 band
        // and gives index 2.
        if (percenCurrent >= 75) {
            this.indexcolorpercen = 3;
        } else if (percenCurrent >= 50) {
            this.indexcolorpercen = 2;
        } else if (percenCurrent >= 25) {
            this.indexcolorpercen = 1;
        } else {
            this.indexcolorpercen = 0;
        }
    }

    @Override
    public void commandPointer(int tipo, int subtipo) {
        switch (tipo) {
            case -1: {
                GameCanvas.end_Dialog();
            }
        }
        super.commandPointer(tipo, subtipo);
    }

    @Override
    public void paint(mGraphics g) {
        int xtex;
        int numpercen;
        this.paintDialog(g, this.xDia, this.yDia, this.wDia, this.hDia, 2);
        for (int i = 0; i < this.infopaint.length; ++i) {
            // The first row's text width sets the bar offset and length for every row, so all bars
            // line up.
            xtex = mFont.tahoma_7b_white.getWidth(infopaint[0]);
            mFont.tahoma_7b_white.drawString(g, infopaint[i], this.xDia + 10, this.yDia + 10 + this.h * i, 0, false);
            if (i == 0) {
                // The filled length is in proportion to the time left: 30 of 60 seconds with 120
                // pixels of track gives 60.
                numpercen = (int)(this.currTime * (long)(this.wDia - xtex) / (long)this.timesv);
                // A minimum of 7 keeps the fill width (numpercen - 6) at least 1 pixel while any
                // time is left.
                if (numpercen <= 7) {
                    numpercen = 7;
                }
                if (this.currTime <= 0) {
                    numpercen = 0;
                }
                g.setColor(-8967919);
                // Three rectangles, each inset by one pixel, draw a frame, a light edge and the
                // dark track.
                g.fillRect(this.xDia + xtex - xtex / 4 + 5, this.yDia + 7 + this.h * i, this.wDia - xtex, 14, false);
                g.setColor(-526425);
                g.fillRect(this.xDia + xtex - xtex / 4 + 5 + 1, this.yDia + 7 + this.h * i + 1, this.wDia - xtex - 2, 12, false);
                g.setColor(-8952235);
                g.fillRect(this.xDia + xtex - xtex / 4 + 5 + 2, this.yDia + 7 + this.h * i + 2, this.wDia - xtex - 4, 10, false);
                // In the last 15 percent of the time the fill swaps between colours 3 and 4 on
                // every other game tick, which makes it blink.
                if (this.percenTime <= 15) {
                    if (GameCanvas.gameTick % 2 == 0) {
                        this.indexcolor = 3;
                    } else {
                        this.indexcolor = 4;
                    }
                }
                g.setColor(this.color[this.indexcolor]);
                if (this.percenTime > 0) {
                    g.fillRect(this.xDia + xtex - xtex / 4 + 5 + 3, this.yDia + 7 + this.h * i + 3, numpercen - 6, 8, false);
                }
                // Writes the time left, centred (anchor 2) over the inner track.
                mFont.tahoma_7b_black.drawString(g, GameScreen_2.converSecon2minutes((int) this.currTime), this.xDia + xtex - xtex / 4 + 5 + 2 + (this.wDia - xtex - 4) / 2, this.yDia + 7 + this.h * i + 1, 2, false);
            }
            // Only the third row also gets a bar; the other rows stop here after their text.
            if (i != 2) continue;
            // The win fill is in proportion to the percent, so 40 percent of a 120 pixel track
            // gives 48.
            numpercen = this.percenWin * (this.wDia - xtex) / 100;
            if (numpercen <= 7) {
                numpercen = 7;
            }
            if (this.percenWin <= 0) {
                numpercen = 0;
            }
            g.setColor(-8967919);
            g.fillRect(this.xDia + xtex - xtex / 4 + 5, this.yDia + 7 + this.h * i, this.wDia - xtex, 14, false);
            g.setColor(-526425);
            g.fillRect(this.xDia + xtex - xtex / 4 + 5 + 1, this.yDia + 7 + this.h * i + 1, this.wDia - xtex - 2, 12, false);
            g.setColor(-8952235);
            g.fillRect(this.xDia + xtex - xtex / 4 + 5 + 2, this.yDia + 7 + this.h * i + 2, this.wDia - xtex - 4, 10, false);
            g.setColor(this.color[this.indexcolorpercen]);
            g.fillRect(this.xDia + xtex - xtex / 4 + 5 + 3, this.yDia + 7 + this.h * i + 3, numpercen - 6, 8, false);
            mFont.tahoma_7b_black.drawString(g, this.texpercen, this.xDia + xtex - xtex / 4 + 5 + 2 + (this.wDia - xtex - 4) / 2, this.yDia + 7 + this.h * i + 1, 2, false);
        }
        this.cmdClose.paint(g, GameCanvas.hw, this.yDia + this.hDia - iCommand.hButtonCmd);
    }

    @Override
    public void update() {
        if (this.currTime > 0) {
            // The time left is only recomputed while it is positive, so once it reaches zero or
            // below it stops changing.
            this.currTime = this.maxTime - mSystem.currentTimeMillis() / 1000;
        }
        this.percenTime = (int)(this.currTime * 100 / (long)this.timesv);
        if (this.percenTime >= 75) {
            this.indexcolor = 0;
        } else if (this.percenTime >= 50) {
            this.indexcolor = 1;
        } else if (this.percenTime >= 25) {
            this.indexcolor = 2;
        } else {
            this.indexcolor = 3;
        }
        if (GameCanvas.isTouch) {
            this.cmdClose.updatePointer();
        } else if (GameCanvas.keyMyPressed[5]) {
            this.cmdClose.perform();
            GameCanvas.keyMyPressed[5] = false;
        }
        super.update();
    }
}
