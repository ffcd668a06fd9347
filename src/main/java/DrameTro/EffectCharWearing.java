/*
 * Plays a looping sprite animation over a worn hat, armor or trousers, drawn next to a character
 * position that the caller passes to paint. The constructor picks a pixel offset from the type and
 * starts the effect at once. The caller must call update to step the frame cursors through the
 * type's row of Frame. After each full cycle, update hides the effect for a random number of
 * seconds. paint picks frames from a vertical strip in the image and draws only while that pause
 * is not active, so both methods share the timepaint gate.
 */
package DrameTro;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;

import Main.GameCanvas;
import Main.ImageEffect;

import Model.CRes;

public class EffectCharWearing {

    public static final byte TYPE_HAT_WEARING = 0;
    public static final byte TYPE_ARMOR_WEARING = 1;
    public static final byte TYPE_TROUSERS_WEARING = 2;
    /**
     * Side used for the hat effect: 0 draws at +dx with the primary cursor, 1 draws at -dx with
     * the secondary cursor. update chooses it again from the parity of each new pause length.
     */
    int pospaint;
    public int idImage;
    private int frameWidth;
    private int frameHeight;
    private byte FrameEffect;
    private byte FrameEffect1;
    private byte frameCursor, frameCursor1;
    public byte type;
    private int dx, dy;
    private int timerepaint;
    /**
     * Time in ms before which paint and update both do nothing. It is set to now in the
     * constructor, so the effect runs at once, and moved timerepaint seconds ahead whenever the
     * primary cycle wraps.
     */
    private long timepaint;
    /**
     * One row per type, indexed by the type byte. Each entry is a frame index into the image
     * strip. Row 0 swings 0 to 4 and back, row 1 holds each of four frames for three steps, and
     * row 2 holds frames for two or three steps.
     */
    public static byte[][] Frame = {
        {
            0, 1, 2, 3, 4, 3, 2, 1, 0, 1, 2, 3, 4, 3, 2, 1, 0, 1, 2, 3, 4, 3, 2, 1, 0, 1, 2, 3, 4
        },
        {
            0,
            0,
            0,
            1,
            1,
            1,
            2,
            2,
            2,
            3,
            3,
            3,
            0,
            0,
            0,
            1,
            1,
            1,
            2,
            2,
            2,
            3,
            3,
            3
        },
        {
            0,
            0,
            1,
            1,
            2,
            2,
            1,
            3,
            3,
            3,
            0,
            0,
            1,
            1,
            2,
            2,
            1,
            3,
            3,
            3
        },
    };

    public EffectCharWearing(byte type, int id) {
        this.idImage = id;
        this.type = type;
        timepaint = mSystem.currentTimeMillis();
        switch (this.type) {
            case TYPE_HAT_WEARING:
                dx = 5;
                dy = -25;
                timerepaint = 1;
                break;
            case TYPE_ARMOR_WEARING:
                dx = 0;
                dy = -12;
                timerepaint = 2;
                break;
            case TYPE_TROUSERS_WEARING:
                dx = 5;
                dy = 0;
                timerepaint = 3;
                break;
        }
    }

    public void paint(mGraphics g, int cx, int cy) {
        mImage img = ImageEffect.setImage(idImage);
        if (img == null || img.image == null) {
            return;
        }
        // Frame size is read lazily from the effect info table on the first paint that finds the
        // image loaded; a zero stays unset and the table is read again on the next call.
        if (frameWidth == 0 || frameHeight == 0) {
            frameWidth = EffectSkill.arrInfoEff[idImage][0];
            frameHeight = EffectSkill.arrInfoEff[idImage][1];
        }
        // Only draws after timepaint has passed, so nothing shows during the pause chosen in
        // update.
        if (timepaint - mSystem.currentTimeMillis() < 0) {
            switch (type) {
                case TYPE_HAT_WEARING:
                    if (pospaint == 0) {
                        // Frames are stacked vertically, so the source y is the frame index times
                        // frameHeight; for example, frame 3 with a height of 20 starts at y 60.
                        g.drawRegion(img, 0, FrameEffect * frameHeight,
                                frameWidth, frameHeight, 0, cx + dx, cy + dy, 3, false);
                    } else {
                        g.drawRegion(img, 0, FrameEffect1 * frameHeight,
                                frameWidth, frameHeight, 0, cx - dx, cy + dy, 3, false);
                    }
                    break;
                case TYPE_ARMOR_WEARING:
                    g.drawRegion(img, 0, FrameEffect * frameHeight,
                            frameWidth, frameHeight, 0, cx + dx, cy + dy, 3, false);
                    break;
                case TYPE_TROUSERS_WEARING:
                    // Trousers draw two copies mirrored about cx at +dx and -dx. Each copy runs
                    // its own cursor, so the two sides go out of step.
                    g.drawRegion(img, 0, FrameEffect * frameHeight,
                            frameWidth, frameHeight, 0, cx + dx, cy + dy, 3, false);
                    g.drawRegion(img, 0, FrameEffect1 * frameHeight,
                            frameWidth, frameHeight, 0, cx - dx, cy + dy, 3, false);
                    break;
            }
        }
    }

    public void update() {
        if (timepaint - mSystem.currentTimeMillis() < 0) {
            switch (type) {
                case TYPE_HAT_WEARING:
                    // The primary cursor moves on even game ticks, so the 29-step hat row takes
                    // about 58 ticks per cycle.
                    if (GameCanvas.gameTick % 2 == 0) {
                        frameCursor++;
                    }
                    if (frameCursor > Frame[type].length - 1) {
                        frameCursor = 0;
                        // A full cycle sets the pause: for example, timerepaint 3 hides the effect
                        // for 3000 ms and sets pospaint to 1 because 3 is odd.
                        timerepaint = CRes.random(10);
                        timepaint = timerepaint * 1000 + mSystem.currentTimeMillis();
                        if (timerepaint % 2 == 0) {
                            pospaint = 0;
                        } else {
                            pospaint = 1;
                        }
                    }
                    FrameEffect = Frame[type][frameCursor];
                    // The secondary cursor moves every fourth tick and wraps without causing a
                    // pause, so it may be mid-sequence when the hat switches sides.
                    if (GameCanvas.gameTick % 4 == 0) {
                        frameCursor1++;
                    }
                    if (frameCursor1 > Frame[type].length - 1) {
                        frameCursor1 = 0;
                    }
                    FrameEffect1 = Frame[type][frameCursor1];

                    break;
                case TYPE_ARMOR_WEARING:
                    // Armor advances on every update call, with no tick divisor, and uses only the
                    // primary cursor.
                    frameCursor++;
                    if (frameCursor > Frame[type].length - 1) {
                        frameCursor = 0;
                        timerepaint = CRes.random(10);
                        timepaint = timerepaint * 1000 + mSystem.currentTimeMillis();
                    }
                    FrameEffect = Frame[type][frameCursor];
                    break;
                case TYPE_TROUSERS_WEARING:

                    if (GameCanvas.gameTick % 2 == 0) {
                        frameCursor++;
                    }
                    if (frameCursor > Frame[type].length - 1) {
                        frameCursor = 0;
                        timerepaint = CRes.random(10);
                        timepaint = timerepaint * 1000 + mSystem.currentTimeMillis();
                    }
                    FrameEffect = Frame[type][frameCursor];
                    // The trousers' second copy moves every third tick, against every second tick
                    // for the first, so the mirrored sides drift apart.
                    if (GameCanvas.gameTick % 3 == 0) {
                        frameCursor1++;
                    }
                    if (frameCursor1 > Frame[type].length - 1) {
                        frameCursor1 = 0;
                    }
                    FrameEffect1 = Frame[type][frameCursor1];
                    break;
            }
        }
    }
}
