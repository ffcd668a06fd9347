/*
 * Shows a short-lived floating text, such as a number, that moves by its own velocity and marks
 * itself stopped after a random frame count. The type passed to the constructor selects the font,
 * whether the text arcs under gravity or rises slowly, and which renderer paint uses. update
 * counts frames, applies gravity, moves the text through the base class and sets isStop when the
 * lifetime ends.
 */
package DrameTro;

import CLib.mFont;
import CLib.mGraphics;

import BraviVik.MainTabNew;

import Model.AvMain;
import Model.CRes;

public class EffectNum extends MainEffect {

    public static final byte COLOR_NORMAL = 0;
    public static final byte COLOR_XP = 1;
    public static final byte COLOR_FIRE = 2;
    public static final byte COLOR_PLUS_HP = 3;
    public static final byte COLOR_PLUS_MP = 4;
    public static final byte COLOR_PUT_ITEM = 5;
    public static final byte COLOR_FIRE_PERSON = 6;
    public static final byte COLOR_EFF_CRI = 7;
    public static final byte COLOR_OPTION = 8;
    public static final byte COLOR_EFF_MON_FIRE = 9;
    public static final byte COLOR_DAME_LIGHT = 10;
    public static final byte COLOR_DAME_DRAK = 11;

    boolean isGravity = false;
    String strContent;
    int typeNum;
    mFont fontPaint;
    int fRemove;

    public EffectNum(String str, int x, int y, int type) {
        isGravity = false;
        this.strContent = str;
        this.x = x;
        // Random vertical jitter from CRes.random_Am_0(5) keeps stacked numbers from overlapping
        // exactly.
        this.y = y + CRes.random_Am_0(5);
        this.typeNum = type;
        fontPaint = mFont.tahoma_7b_white;
        // A negative type encodes a name color: its negation is passed to setTextColorName, and
        // the switch is skipped.
        if (typeNum < 0) {
            fontPaint = MainTabNew.setTextColorName(-type);
        } else {
            switch (type) {
                case COLOR_NORMAL:
                    break;
                case COLOR_XP:
                    fontPaint = mFont.tahoma_7_green;
                    break;
                case COLOR_FIRE:
                    isGravity = true;
                    break;
                case COLOR_PLUS_HP:
                    break;
                case COLOR_PLUS_MP:
                    break;
                case COLOR_PUT_ITEM:
                    fontPaint = mFont.tahoma_7_white;
                    break;
                case COLOR_FIRE_PERSON:
                    isGravity = true;
                    break;
                case COLOR_EFF_CRI:
                    isGravity = true;
                    break;
                case COLOR_OPTION:
                    fontPaint = MainTabNew.setTextColor(type);
                    break;
                case COLOR_EFF_MON_FIRE:
                    isGravity = true;
                    break;
                case COLOR_DAME_LIGHT:
                    this.fontPaint = mFont.tahoma_7b_yellow;
                    break;
                case COLOR_DAME_DRAK:
                    this.fontPaint = mFont.tahoma_7b_violet;
                    break;
            }
        }

        // Gravity types start with a strong upward speed from CRes.random(11, 14) and a shorter
        // life. The other types drift upward slowly from CRes.random(2, 4) and last longer.
        if (isGravity) {
            this.vy = -CRes.random(11, 14);
            fRemove = CRes.random(20, 25);
        } else {
            this.vy = -CRes.random(2, 4);
            fRemove = CRes.random(24, 32);
        }

    }

    /**
     * Always uses the gravity motion. The tick argument picks the color instead of the type: for a
     * negative type it is negated into setTextColorName, and for COLOR_OPTION it goes to
     * setTextColor.
     */
    public EffectNum(String str, int x, int y, int type, int tick) {
        this.strContent = str;
        this.x = x;
        this.y = y + CRes.random_Am_0(5);
        this.typeNum = type;
        fontPaint = mFont.tahoma_7b_white;
        vy = -CRes.random(11, 14);
        isGravity = true;
        fRemove = CRes.random(20, 25);
        if (typeNum < 0) {
            fontPaint = MainTabNew.setTextColorName(-tick);
        } else {
            switch (type) {
                case COLOR_OPTION:
                    fontPaint = MainTabNew.setTextColor(tick);
                    break;
            }
        }
    }

    @Override
    public void paint(mGraphics g) {
        // Fire, HP, MP, person, critical and monster-fire types draw with the 3D font helpers.
        // Each of these types passes its own fixed color byte.
        switch (typeNum) {
            case COLOR_NORMAL:
                this.fontPaint.drawString(g, strContent, x, y, 2, false);
                break;
            case COLOR_FIRE:
                AvMain.Font3dWhite(g, strContent, x, y, 2);
                break;
            case COLOR_PLUS_HP:
                AvMain.Font3dColor(g, strContent, x, y, 2, (byte) 5);
                break;
            case COLOR_PLUS_MP:
                AvMain.Font3dColor(g, strContent, x, y, 2, (byte) 1);
                break;
            case COLOR_FIRE_PERSON:
                AvMain.Font3dColor(g, strContent, x, y, 2, (byte) 4);
                break;
            case COLOR_EFF_CRI:
                AvMain.Font3dColor(g, strContent, x, y, 2, (byte) 2);
                break;
            case COLOR_EFF_MON_FIRE:
                AvMain.Font3dColor(g, strContent, x, y, 2, (byte) 6);
                break;
            case COLOR_XP:
            case COLOR_PUT_ITEM:
                this.fontPaint.drawString(g, strContent, x, y, 2, false);
                break;
            // Negative types, COLOR_OPTION and the light and dark damage types land here and draw
            // with the font chosen in the constructor.
            default:
                this.fontPaint.drawString(g, strContent, x, y, 2, false);
                break;
        }
    }

    @Override
    public void update() {
        f++;
        if (isGravity) {
            // Gravity adds 1 to vy every frame before moving: starting at -12, the text rises for
            // 12 frames, peaks, then falls.
            vy++;
        }
        super.update();
        // Lifetime is counted in update calls; setting isStop does not remove the effect by
        // itself.
        if (f >= fRemove) {
            isStop = true;
        }
    }
}
