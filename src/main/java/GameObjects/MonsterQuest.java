/*
 * Animates a quest monster that bobs in place and comes back after death. Its own frame table
 * plays sprite frames forward then back, and a second table nudges the draw position. The
 * overridden setDie switches to action 4 when hp runs out, shows random explosion effects while
 * dead, and after timeReveice seconds revives the monster. A revive phase then makes paint draw
 * the sprite as two strips that grow by 2 pixels each update until they meet.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;

import IxmeNia.LoadMap;

public class MonsterQuest extends MainMonster {

    static byte[] mFrameImg;
    static byte[][] mPosImg;

    static {
        // Ping-pong order 0 to 5 and back; each entry is held for three updates because update
        // advances f by one and paint indexes f / 3, giving a 42-update cycle.
        mFrameImg = new byte[]{0, 1, 2, 3, 4, 5, 5, 5, 5, 4, 3, 2, 1, 0};
        // Row 0 holds x offsets, all zero, and row 1 y offsets, so the sprite only bobs vertically
        // over a 24-update cycle indexed by fpos / 3.
        mPosImg = new byte[][]{
                {0, 0, 0, 0, 0, 0, 0, 0},
                {0, 0, -1, -1, 0, 0, 1, 1},};
    }

    /**
     * Height of each strip drawn during the revive phase; starts at 10 and grows by 2 per update.
     */
    int hRe;
    int fpos = 0;

    public MonsterQuest(int  ID, int Monster, int typeMonster, String name, int x, int y, int maxHP, int lv) {
        typeObject = 1;
        this.typeMonster = typeMonster;
        this.ID = ID;
        this.catalogyMonster = Monster;
        this.xAnchor = x;
        this.yAnchor = y;
        this.x = x;
        this.y = y;
        this.name = name;
        this.maxHp = maxHP;
        this.hp = maxHP;
        this.Lv = (short) lv;

        MonWater = 1;
        Direction = 0;
        nFrame = 6;
        hOne = -1;
        wOne = -1;
        ysai = -2;
    }

    /**
     * True from revive until hRe reaches half the frame height; during it the name is hidden and
     * the split-strip drawing is used.
     */
    boolean isReveiceQuest = false;

    @Override
    public void paint(mGraphics g) {
        if (!isDie) {
            MainImage img = ObjectData.getImagePartMonster((short) catalogyMonster);
            if (img.img != null) {
                if (wOne < 0) {
                    if (catalogyMonster <= 92) {
                        hOne = mImage.getImageHeight(img.img.image) / nFrame;
                        wOne = mImage.getImageWidth(img.img.image);
                    } else {
                        hOne = mImage.getImageHeight(img.img.image) / 3;
                        wOne = mImage.getImageWidth(img.img.image) / 2;
                    }
                }
                int xs = 0, ys = mFrameImg[f / 3] * hOne;
                if (catalogyMonster > 92) {
                    xs = mFrameImg[f / 3] / 3 * wOne;
                    ys = (mFrameImg[f / 3]) % 3 * hOne;

                }
                // The top strip is drawn from the frame's top edge and the bottom strip from its
                // bottom edge, one hRe below the other, so the sprite appears to open from the
                // middle outwards.
                if (isReveiceQuest) {
                    // test is 0, so strips appear from the first update after revive, when
                    // timeTanHinh has become 1.
                    if (timeTanHinh > test) {
                        g.drawRegion(img.img, xs, ys, wOne, hRe, 0, x, y - hOne / 2, 33, false);
                        g.drawRegion(img.img, xs, (ys + hOne) - hRe, wOne, hRe, 0, x, y - hOne / 2 + hRe, 33, false);
                    }
                } else {
                    g.drawRegion(img.img, xs, ys, wOne, hOne, 0, x + mPosImg[0][fpos / 3], y + mPosImg[1][fpos / 3], 33, false);
                }
            }
            if (Action != 4) {
                if (!isReveiceQuest) {
                    paintName(g, 0);
                }
            }
        }
    }

    int test = 0;

    @Override
    public void update() {
        setDie();
        if (Action != 4) {
            if (isReveiceQuest) {

                timeTanHinh++;
                hRe += 2;
                // Example with hOne 60: the limit is 29, hRe goes 12, 14 up to 30, so the phase
                // ends after 10 updates and hRe is reset to 10 for the next revive.
                if (hRe >= (hOne - 1) / 2) {
                    isReveiceQuest = false;
                    timeTanHinh = 0;
                    hRe = 10;
                }

            }

            // Animation counters stop while the monster is in action 4, freezing its last frame.
            f++;
            if (f / 3 > mFrameImg.length - 1) {
                f = 0;
            }
            fpos++;
            if (fpos / 3 > mPosImg[0].length - 1) {
                fpos = 0;
            }
        }

        super.update();
    }

    @Override
    public void setDie() {
        if (Action == 4) {
            // Each update while dead has a one-in-three chance of one to three explosion effects
            // scattered around the sprite centre, and half of those bursts also shake the screen.
            if (CRes.random(3) == 1) {
                if (CRes.random(2) == 1) {
                    LoadMap.timeVibrateScreen = 103;
                }
                int size = CRes.random(1, 3);
                for (int i = 0; i < size; i++) {
                    int tx = CRes.random_Am_0(20);
                    int ty = CRes.random_Am_0(30);

                    GameScreen_2.addEffectEndKill(36, x + tx, y + ty - hOne / 2);
                    if (CRes.random(3) == 1) {

                        GameScreen_2.addEffectEndKill(9, x + tx, y + ty - hOne / 2);
                    }
                }

            }
            if (timeReveice >= 0) {
                // Whole seconds since death are compared against timeReveice - 1, so with
                // timeReveice 5 the revive fires once 5 full seconds have passed; a negative
                // timeReveice never revives.
                if ((GameCanvas.timeNow - timedie) / 1000 > timeReveice - 1) {
                    Reveive();
                    isReveiceQuest = true;
                    timeTanHinh = 0;
                    hRe = 10;
                    GameScreen_2.addEffectKill(81, x, y - 20, 200, (short) 0, (byte) 0);
                    GameScreen_2.addEffectEndKill(39, x, y - hOne / 2);

                }
            }
        } else {
            // Entering death clamps hp to 0, records the death time that the revive check counts
            // from, and calls resetXY.
            if (hp <= 0) {
                hp = 0;
                Action = 4;
                resetXY();
                timedie = GameCanvas.timeNow;
            }
        }

    }

}
