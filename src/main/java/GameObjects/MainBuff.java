/*
 * Models one timed visual buff effect on a game object. A constructor picks the frame image and
 * lifetime from the type. update grows particles, advances the animation and decides expiry, and
 * paint draws the current state at a position the caller gives. Types 0–10 come from the
 * three-argument constructor and expire when GameCanvas.timeNow minus timeBegin passes timeOff;
 * types 11–14 come from the two-argument constructor and expire at a wall-clock deadline in
 * timebuff. Once isRemove is set, paint and update return at once, and the static helpers find or
 * refresh buffs by type and sub-type.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectSkill;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.FrameImage;
import Model.Line;
import Model.Point;

public class MainBuff {

    public static final int BUFF_KIEM_1 = 0;
    public static final int BUFF_2KIEM_1 = 1;
    public static final int BUFF_PS_1 = 2;
    public static final int BUFF_SUNG_1 = 3;
    public static final int BUFF_HEAD = 4;
    public static final int BUFF_KIEM_2 = 5;
    public static final int BUFF_2KIEM_2 = 6;
    public static final int BUFF_PS_2 = 7;
    public static final int BUFF_SUNG_2 = 8;
    public static final int BUFF_CRAZY = 9;
    public static final int BUFF_PET = 10;
    public static final byte EFF_BUFF_GOLD = 11;
    public static final byte EFF_BUFF_AMOR = 12;
    public static final byte EFF_BUFF_DAME = 13;
    public static final byte EFF_BUFF_HUTHP = 14;
    /**
     * Holds Point particles for BUFF_HEAD and Line streaks for BUFF_CRAZY; paint and update cast
     * each element by typeBuff, so one buff never mixes the two kinds.
     */
    mVector vecEff = new mVector("MainBuff VecEff");

    int indexPaint;

    /**
     * Set only for BUFF_HEAD and BUFF_CRAZY in this class.
     */
    boolean isPaintLast = false;

    /**
     * When true, update skips particle growth, animation and every expiry check, but still applies
     * a pending minfotam swap.
     */
    boolean isForEver = false;

    /**
     * Last screen position handed to paint for BUFF_CRAZY; create_Line_NHANBAN_LV2 spawns streaks
     * around it, so streaks made before the first paint start near 0,0.
     */
    int x1000, y1000;
    public boolean isRemove = false;
    public int typeBuff;

    /**
     * Wall-clock deadline in milliseconds from mSystem.currentTimeMillis, checked only for types
     * 11–14.
     */
    long timebuff;

    public  MainInfoItem[] minfo;
    /**
     * A staged replacement for minfo; the next update copies it into minfo and clears it.
     */
    public MainInfoItem[] minfotam;
    /**
     * Constructor for the EFF_BUFF_* types, with time in seconds: time 30 sets a deadline 30000 ms
     * after now. Types outside 11–14 get no frame image here.
     */
    public MainBuff(int type, int time) {
        typeBuff = type;
        timebuff = mSystem.currentTimeMillis() + (time * 1000);
        switch (typeBuff) {
            case EFF_BUFF_GOLD:
                this.fraImage = new FrameImage(149);
                break;
            case EFF_BUFF_AMOR:
                this.fraImage = new FrameImage(147);
                break;
            case EFF_BUFF_DAME:
                this.fraImage = new FrameImage(146);
                break;
            case EFF_BUFF_HUTHP:
                this.fraImage = new FrameImage(148);
                break;
        }
    }
    /**
     * Index into frame_Buff, advanced and wrapped by update.
     */
    public byte frBuff;
    /**
     * Frame sequence for types 11–14: frames 0, 1 and 2 each show for three updates, giving a
     * nine-update loop.
     */
    public byte[] frame_Buff = new byte[]{0, 0, 0, 1, 1, 1, 2, 2, 2};
    public short idIcon;

    /**
     * timeOff is compared with GameCanvas.timeNow minus timeBegin, so it must use the same unit;
     * setEffHead passes seconds times 1000. framebegin starts as a random phase offset for the
     * animation.
     */
    public MainBuff(int type, int time, int typeSub) {
        typeBuff = type;
        this.typeSub = typeSub;
        timeBegin = GameCanvas.timeNow;
        timeOff = time;
        x0 = y0 = 0;
        framebegin = CRes.random(9);
        switch (type) {
            case BUFF_KIEM_1:
            case BUFF_PS_1:
            case BUFF_KIEM_2:
            case BUFF_PS_2:
                fraImage = new FrameImage(88);
                break;
            case BUFF_2KIEM_1:
            case BUFF_SUNG_1:
            case BUFF_2KIEM_2:
            case BUFF_SUNG_2:
                fraImage = new FrameImage(89);
                break;
            case BUFF_HEAD:
                isPaintLast = true;
                // Sub-type 3 uses image 81 with frame block 0. Other sub-types use image 80 with
                // block typeSub, shifted down by one above 3 so block 3 is skipped: sub-type 5
                // gives framebegin 4, which paint turns into frame 12 plus the particle's frame.
                if (typeSub == 3) {
                    this.fraImage = new FrameImage(81);
                    framebegin = 0;
                } else {
                    this.fraImage = new FrameImage(80);
                    framebegin = typeSub;
                    if (typeSub > 3) {
                        framebegin--;
                    }
                }
                // Seeds three particles at random offsets; only sub-type 3 gives them drift
                // velocities.
                for (int i = 0; i < 3; i++) {
                    Point p = new Point();
                    p.x = CRes.random_Am_0(16);
                    p.y = CRes.random_Am_0(10);
                    if (typeSub == 3) {
                        p.vx = CRes.random_Am_0(3);
                        p.vy = CRes.random_Am_0(2);
                    }
                    vecEff.addElement(p);
                }
                break;
            case BUFF_CRAZY:
                isPaintLast = true;
                break;
            // Any other type, including BUFF_PET and 11–14, is flagged removed at once, so this
            // constructor never yields a live buff for them.
            default:
                isRemove = true;
                break;
        }
    }

    /**
     * Restarts the wall-clock deadline at time seconds from now, e.g. 60 gives now plus 60000 ms;
     * only types 11–14 check it.
     */
    public void settimebuff(long time) {
        timebuff = 1000 * time + mSystem.currentTimeMillis();
    }

    long timeBegin;
    int timeOff;
    /**
     * x0 and y0 are set only to 0 in this class, so drawn offsets equal the paint arguments;
     * framebegin is the animation phase, or for BUFF_HEAD the frame block.
     */
    int x0, y0, framebegin;

    public void paint(mGraphics g, int x, int y) {
        if (isRemove) {
            return;
        }
        
        switch (typeBuff) {
            // Each frame shows for three ticks, and sword types count down from frame 2: tick plus
            // framebegin of 7 gives 7/3 = 2, 2 % 3 = 2, then frame 0 for a three-frame image.
            case BUFF_KIEM_1:
            case BUFF_PET:
                if (fraImage != null) {
                    fraImage.drawFrameEffectSkill(2 - ((GameCanvas.gameTick + framebegin) / 3) % fraImage.nFrame, x0 + x, y0 + y, 0, 3, g);
                }
                break;

            case BUFF_2KIEM_1:
                if (fraImage != null) {
                    fraImage.drawFrameEffectSkill(2 - ((GameCanvas.gameTick + framebegin) / 3) % fraImage.nFrame, x0 + x, y0 + y, 0, 3, g);
                }
                break;

            // Same three-tick timing as the sword types, but counting up from frame 0.
            case BUFF_PS_1:
                if (fraImage != null) {
                    fraImage.drawFrameEffectSkill(((GameCanvas.gameTick + framebegin) / 3) % fraImage.nFrame, x0 + x, y0 + y, 0, 3, g);
                }
                break;

            case BUFF_SUNG_1:
                if (fraImage != null) {
                    fraImage.drawFrameEffectSkill(((GameCanvas.gameTick + framebegin) / 3) % fraImage.nFrame, x0 + x, y0 + y, 0, 3, g);
                }
                break;

            case BUFF_HEAD:
                if (fraImage != null && vecEff != null) {
                    for (int i = 0; i < vecEff.size(); i++) {
                        Point p = (Point) vecEff.elementAt(i);
                        if (p != null) {
                            // % binds tighter than +, so the index is framebegin*3 plus p.f modulo
                            // nFrame, a frame within the sub-type's block.
                            fraImage.drawFrameEffectSkill(framebegin * 3 + p.f % fraImage.nFrame, p.x + x, p.y + y, 0, 3, g);
                        }
                    }
                }

                break;
            case BUFF_KIEM_2:
                if (fraImage != null) {
                    fraImage.drawFrameEffectSkill(2 - ((GameCanvas.gameTick + framebegin) / 3) % fraImage.nFrame, x0 + x, y0 + y, 0, 3, g);
                }
                break;

            case BUFF_2KIEM_2:
                if (fraImage != null) {
                    fraImage.drawFrameEffectSkill(2 - ((GameCanvas.gameTick + framebegin) / 3) % fraImage.nFrame, x0 + x, y0 + y, 0, 3, g);
                }
                break;

            case BUFF_PS_2:
                if (fraImage != null) {
                    fraImage.drawFrameEffectSkill(((GameCanvas.gameTick + framebegin) / 3) % fraImage.nFrame, x0 + x, y0 + y, 0, 3, g);
                }
                break;

            case BUFF_SUNG_2:
                if (fraImage != null) {
                    fraImage.drawFrameEffectSkill(((GameCanvas.gameTick + framebegin) / 3) % fraImage.nFrame, x0 + x, y0 + y, 0, 3, g);
                }
                break;

            case BUFF_CRAZY:
                // Draws from newest to oldest; is2Line adds a second pass one pixel to the right
                // for a thicker streak.
                for (int i = vecEff.size() - 1; i >= 0; i--) {
                    Line l = (Line) vecEff.elementAt(i);
                    if (l != null) {
                        int color = EffectSkill.colorStar[0][l.idColor];
                        g.setColor(color);
                        g.drawLine(l.x0, l.y0, l.x1, l.y1, false);
                        if (l.is2Line) {
                            g.drawLine(l.x0 + 1, l.y0, l.x1 + 1, l.y1, false);
                        }
                    }
                }
                // Stores the draw origin for later streak spawns.
                x1000 = x;
                y1000 = y;
                break;
            case EFF_BUFF_GOLD:
            case EFF_BUFF_AMOR:
            case EFF_BUFF_DAME:
            case EFF_BUFF_HUTHP:
                if (fraImage != null) {
                    // Drawn two pixels above the given point, using the frame that update's frBuff
                    // cycle selects.
                    fraImage.drawFrameEffectSkill(frame_Buff[frBuff], x, y - 2, 0, 3, g);
                }
                break;
        } //end_switch
    }

    public void update() {
        if (isRemove) {
            return;
        }
        if (!isForEver) {
            if (typeBuff == BUFF_HEAD) {
                // Spawns one more particle whenever CRes.random(2) returns 0.
                if (CRes.random(2) == 0) {
                    Point p = new Point();
                    p.x = CRes.random_Am_0(16);
                    p.y = CRes.random_Am_0(10);
                    if (typeSub == 3) {
                        p.vx = CRes.random_Am_0(3);
                        p.vy = CRes.random_Am_0(2);
                    }
                    vecEff.addElement(p);
                }
                // Each particle is dropped once its frame counter p.f reaches 3; i-- after a
                // removal keeps the loop from skipping the element that moves into the freed slot.
                for (int i = 0; i < vecEff.size(); i++) {
                    Point p = (Point) vecEff.elementAt(i);
                    p.update();
                    if (p.f >= 3) {
                        vecEff.removeElement(p);
                        i--;
                    }
                }
            }// BUFF_HEAD
            else {
                if (typeBuff == BUFF_CRAZY) {
                    // New streaks spawn every second tick, and each is dropped when its frame
                    // count reaches its own lifetime fRe.
                    if (GameCanvas.gameTick % 2 == 0) {
                        create_Line_NHANBAN_LV2();
                    }
                    for (int i = 0; i < vecEff.size(); i++) {
                        Line l = (Line) vecEff.elementAt(i);
                        l.update();
                        if (l.f >= l.fRe) {
                            vecEff.removeElement(l);
                            i--;
                        }
                    }
                } else if (typeBuff > BUFF_PET && typeBuff <= EFF_BUFF_HUTHP) {
                    frBuff++;
                    if (frBuff > frame_Buff.length - 1) {
                        frBuff = 0;
                    }
                    if (timebuff - mSystem.currentTimeMillis() < 0) {
                        isRemove = true;
                    }
                }
            }
            // Types below 11 check expiry only on every tenth game tick, so removal can come up to
            // ten ticks after timeOff has passed.
            if (GameCanvas.gameTick % 10 == 0 && typeBuff < 11) {
                if (GameCanvas.timeNow - timeBegin > timeOff) {
                    isRemove = true;
                }
            }
        }
        if (minfotam != null) {
            minfo = minfotam;
            minfotam = null;
        }
    }

    public int typeSub;
    FrameImage fraImage;

    /**
     * If obj already has a head buff with this sub-type, its timer restarts with time seconds
     * converted to milliseconds and the method returns. A new buff is added only when none
     * matches, so this path never creates duplicates per sub-type.
     */
    public static void setEffHead(int sub, int time, MainObject obj) {
        for (int i = 0; i < obj.vecBuff.size(); i++) {
            MainBuff b = (MainBuff) obj.vecBuff.elementAt(i);
            if (b.typeBuff == BUFF_HEAD && b.typeSub == sub) {
                b.timeBegin = GameCanvas.timeNow;
                b.timeOff = time * 1000;
                return;
            }
        }
        obj.addBuff(BUFF_HEAD, time * 1000, sub);
    }

    /**
     * Linear search of the local player's buff list that returns the first buff matching both type
     * and sub-type, or null. Buffs from the two-argument constructor keep typeSub 0.
     */
    public  static MainBuff getBuff(int id, int sub) {
        
        for (int i = 0; i < GameScreen_2.player.vecBuff.size(); i++) {
            MainBuff b = (MainBuff) GameScreen_2.player.vecBuff.elementAt(i);
            if (b.typeBuff == id && b.typeSub == sub) {
                return b;
            }
        }return null;
    }
    //---------------- effect nhân bản crazy
    public void create_Line_NHANBAN_LV2() {
        // Adds a random number of streaks, taken from CRes.random(1, 4), in one call.
        int fT = CRes.random(1, 4);
        for (int i = 0; i < fT; i++) {
            Line p = new Line();
            int lT = CRes.random(3, 12);
            int vlt;
            // Longer streaks move faster and live shorter: length up to 5 gives speed 2 and 16
            // frames, up to 8 gives 4 and 12, and longer gives 5 and 9.
            if (lT <= 5) {
                p.fRe = 16;
                vlt = 2;
            } else if (lT <= 8) {
                vlt = 4;
                p.fRe = 12;
            } else {
                vlt = 5;
                p.fRe = 9;
            }
            // About one streak in five, when CRes.random(5) returns 0, is drawn doubled.
            p.is2Line = CRes.random(5) == 0 ? true : false;
            // The spawn point is offset from the position that paint last stored; the segment then
            // runs lT pixels upward from it.
            int xp = x1000 + CRes.random_Am_0(15);
            int yp = y1000 - CRes.random_Am_0(10);
            p.setLine(xp, yp, xp, yp - lT, 0, -vlt, p.is2Line);
            p.idColor = CRes.random(3);
            vecEff.addElement(p);
        }
    }
}
