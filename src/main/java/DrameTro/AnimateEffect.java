/*
 * Weather particle effect drawn over the game world: rain, snow, falling leaves or flowers are
 * lists of Point particles whose coordinates are in tenths of a pixel, plus a meteor mode that
 * spawns kill effects and a cloud mode that adds particles over time. The constructor picks the
 * image and particle count and seeds positions; update moves particles each tick and sends any
 * that leave a box around the camera to rndPos, and paint draws those inside the view. stop() or
 * an elapsed timeLimit makes rndPos delete particles instead of respawning them, shrinking number
 * until the list is empty. Wind strength is static, shared by all effects and advanced by
 * updateWind.
 */
package DrameTro;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.Point;

public class AnimateEffect extends MainEffect {

    public static final byte RAIN = 0;
    public static final byte FALLING_LEAVES = 1;
    public static final byte SNOW = 2;
    public static final byte FALLING_FLOWER = 3;
    public static final byte THIEN_THACH = 4;
    public static final byte CLOUD = 5;
    /**
     * Half of wimg and himg widens the cloud culling box in paintCloud.
     */
    int vx, vy, wimg, himg;
    public byte type = 0;
    /**
     * Count of particles updated and drawn, kept equal to list.size() once stopping starts
     * removing them; for THIEN_THACH it is only a spawn rate.
     */
    public int number = 0;
    public mVector list = new mVector("AnimateEffect list");
    /**
     * Shared by all effects: wind is the sideways drift added each tick, 5 at rest, and dirWind
     * multiplies wind and cloud drift, so its sign sets which way particles move.
     */
    private static int wind = 5, countWind, dirWind = CRes.random_Am_0(2);
    public mImage imgEffect, imgEffectCloud[];
    public boolean isStop;
    /**
     * timeLimit is in seconds, 0 or less meaning none; curTime is the creation time in seconds;
     * numClound sets the cloud spawn chance out of 350 per tick.
     */
    public int numClound, timeLimit, curTime;
    public void close() {

    }

    public void stop() {
        isStop = true;
    }

    public AnimateEffect(byte type, boolean isStart, int number, int timeLimit) {
        this.timeLimit = timeLimit;
        curTime = (int) (GameCanvas.timeNow / 1000L);
        this.type = type;
        // Divisor used when the count is derived from screen area; kinds with a larger numObj get
        // fewer particles.
        int numObj = 1;
        switch (type) {
            case RAIN:
                break;
            case FALLING_LEAVES:
                numObj = 3;
                imgEffect = mImage.createImage("/efleaf.img");
                break;
            case SNOW:
                numObj = 2;
                imgEffect = mImage.createImage("/efsnow.img");
                break;
            case FALLING_FLOWER:
                imgEffect = mImage.createImage("/efhoa.img");
                break;
            case THIEN_THACH:
                numObj = 12;
                break;
            // Clouds start with no particles and already stopped; any cloud particles come from
            // updateCloud.
            case CLOUD:
                isStop = true;
                return;
        }
        // Positive counts are used as given; -1 to -4 scale with screen area, -4 densest; 0 and
        // other negatives give 10. For example, 480 by 320 with SNOW (numObj 2) and -1 gives
        // 153600 / 3200 = 48.
        if (number > 0) {
            this.number = number;
        } else if (number == -1) {
            this.number = (GameCanvas.w * GameCanvas.h) / (numObj * 8 * 200);
        } else if (number == -2) {
            this.number = (GameCanvas.w * GameCanvas.h) / (numObj * 6 * 200);
        } else if (number == -3) {
            this.number = (GameCanvas.w * GameCanvas.h) / (numObj * 3 * 200);
        } else if (number == -4) {
            this.number = (GameCanvas.w * GameCanvas.h) / (numObj * 2 * 200);
        } else {
            this.number = 10;
        }

        Point pos;
        if (type != THIEN_THACH) {
            for (int i = 0; i < this.number; i++) {
                // isStart scatters particles over the view and the area above it, so the effect
                // begins already in progress; otherwise rndPos places them.
                if (isStart) {
                    pos = new Point((GameScreen_2.cameraMain.xCam - GameCanvas.hw + CRes.random(GameCanvas.w * 2)) * 10, (GameScreen_2.cameraMain.yCam - GameCanvas.h * 2 + CRes.random(GameCanvas.h * 2)) * 10);
                } else {
                    pos = new Point();
                    rndPos(pos);
                }
                // h is the depth layer: it sets speed, drop length, image row and how soon a
                // particle is recycled.
                if (type == SNOW || this.type == FALLING_FLOWER) {
                    pos.h = CRes.random(3);
                } else {
                    pos.h = CRes.random(4);
                }
                if (type == CLOUD) {
                    pos.vx = CRes.random(2, 8);
                    pos.vy = CRes.random(2, 12);
                }
                // limitY bounds the per-leaf counter kept in color; dis is the sprite frame, with
                // its range matched to each image sheet.
                pos.limitY = CRes.random(3) * 4 + 16;
                pos.v = CRes.random(-1, 1);
                pos.color = CRes.random(pos.limitY);
                pos.frame = CRes.random(2);
                if (type == SNOW) {
                    pos.dis = (byte) CRes.random(6);
                } else if (type == FALLING_LEAVES) {
                    pos.dis = (byte) CRes.random(4);
                } else {
                    pos.dis = (byte) CRes.random(20);
                }
                list.addElement(pos);
            }
        }
    }

    public void paint(mGraphics g) {
        // Draws in world coordinates: positions are divided by 10 and the camera offset is applied
        // through translate.
        GameCanvas.resetTrans(g);
        g.translate(-GameScreen_2.cameraMain.xCam, -GameScreen_2.cameraMain.yCam);
        switch (type) {
            case RAIN:
                paintRain(g);
                break;
            case FALLING_LEAVES:
                paintFallingLeaves(g);
                break;
            case SNOW:
                paintSnow(g);
                break;
            case FALLING_FLOWER:
                paintFallingFlower(g);
                break;

            case CLOUD:
                paintCloud(g);
                break;

        }
    }

    private void paintCloud(mGraphics g) {
        if (imgEffectCloud == null) {
            return;
        }
        Point pos;
        for (int i = 0; i < list.size(); i++) {
            pos = (Point) list.elementAt(i);
            // Culls against the camera with half an image of horizontal margin; there is no lower
            // bound.
            if (pos.x / 10 > GameScreen_2.cameraMain.xCam - wimg / 2 && pos.x / 10 < GameScreen_2.cameraMain.xCam + GameCanvas.w + wimg / 2 && pos.y / 10 > GameScreen_2.cameraMain.yCam - himg / 2) {
                g.drawImage(imgEffectCloud[pos.frame], pos.x / 10, pos.y / 10, 3, false);
            }
        }
    }

    private void paintSnow(mGraphics g) {
        if (imgEffect == null) {
            return;
        }
        Point pos;
        for (int i = 0; i < this.number; i++) {
            pos = (Point) list.elementAt(i);
            // Only particles with x inside the screen width and y below the camera top are drawn;
            // there is no check against the bottom of the screen.
            if (pos.x / 10 > GameScreen_2.cameraMain.xCam && pos.x / 10 < GameScreen_2.cameraMain.xCam + GameCanvas.w && pos.y / 10 > GameScreen_2.cameraMain.yCam) {
                g.drawRegion(imgEffect, 0, pos.dis * 7, 7, 7, 0, pos.x / 10, pos.y / 10, 3, false);
            }
        }
    }

    private void paintFallingFlower(mGraphics g) {
        if (imgEffect == null) {
            return;
        }
        Point pos;
        for (int i = 0; i < this.number; i++) {
            pos = (Point) list.elementAt(i);
            if (pos.x / 10 > GameScreen_2.cameraMain.xCam && pos.x / 10 < GameScreen_2.cameraMain.xCam + GameCanvas.w && pos.y / 10 > GameScreen_2.cameraMain.yCam) {
                // Depth picks the row: h 0 gives row 3 and h 1 row 2, while h 2 gives 1, below 2,
                // so the row becomes dis / 10, switching between 0 and 1 every 10 draws as dis
                // runs 0 to 19.
                int aa = (2 - pos.h) + 1;
                if (aa < 2) {
                    aa = pos.dis / 10;
                }
                g.drawRegion(imgEffect, 0, aa * 10, 10, 10, 0, pos.x / 10, pos.y / 10, 3, false);
                // dis advances only when the flower is drawn, so off-screen flowers pause their
                // animation.
                pos.dis++;
                if (pos.dis >= 20) {
                    pos.dis = 0;
                }
            }
        }
    }

    private void paintFallingLeaves(mGraphics g) {
        if (imgEffect == null) {
            return;
        }
        Point pos;
        for (int i = 0; i < this.number; i++) {
            pos = (Point) list.elementAt(i);
            if (pos.x / 10 > GameScreen_2.cameraMain.xCam && pos.x / 10 < GameScreen_2.cameraMain.xCam + GameCanvas.w && pos.y / 10 > GameScreen_2.cameraMain.yCam) {
                // A CRes.random(6) result of 0 picks a new leaf frame, giving an irregular
                // flutter.
                if (CRes.random(6) == 0) {
                    pos.dis = (byte) CRes.random(4);
                }
                g.drawRegion(imgEffect, 0, pos.dis * 10, 16, 10, 0, pos.x / 10, pos.y / 10, 3, false);
            }
        }
    }

    private void paintRain(mGraphics g) {
        g.setColor(0xffdddddd);
        Point pos;
        for (int i = 0; i < this.number; i++) {
            pos = (Point) list.elementAt(i);
            if (pos.x / 10 > GameScreen_2.cameraMain.xCam && pos.x / 10 < GameScreen_2.cameraMain.xCam + GameCanvas.w && pos.y / 10 > GameScreen_2.cameraMain.yCam) {
                // A rain drop is a one-pixel-wide streak h + 2 pixels long.
                g.fillRect(pos.x / 10, pos.y / 10, 1, pos.h + 2, false);
            }
        }
    }

    /**
     * Called once per tick for all effects together. On ticks where gameTick % 6 is 3, a
     * CRes.random(15) result of 0 starts a gust, but only when wind is back at 5. The gust holds
     * for countWind ticks, then wind drops by 1 on every tick where gameTick % 4 is 2 until it is
     * 5 again.
     */
    public static void updateWind() {
        int aa = 1;
        if (GameCanvas.gameTick % 6 == 3) {
            aa = CRes.random(15);
        }
        if (aa == 0 && wind == 5) {
            wind = CRes.random(20) + 5;
            countWind = CRes.random(100) + 50;
        }
        if (countWind > 0) {
            countWind--;
        }
        if (countWind == 0 && wind > 5) {
            if (GameCanvas.gameTick % 4 == 2) {
                wind--;
            }
        }

    }

    public void update() {
        // Compares elapsed whole seconds since creation: with timeLimit 30 and creation at 100 s,
        // the effect stops from 131 s on.
        if (timeLimit > 0 && ((GameCanvas.timeNow / 1000L) - curTime) > timeLimit) {
            isStop = true;
        }
        switch (type) {
            case RAIN:

                updateRain();
                break;
            case FALLING_LEAVES:
                updateFallingLeaves();
                break;
            case SNOW:
                updateSnow();
                break;
            case FALLING_FLOWER:
                updateFlower();
                break;
            case THIEN_THACH:
                updateThienThach();
                break;
            case CLOUD:
                updateCloud();
                break;
        }
    }

    private void updateCloud() {
        Point pos;
        for (int i = 0; i < list.size(); i++) {
            pos = (Point) list.elementAt(i);
            // Clouds move by their own per-particle speeds; those outside a box around the camera
            // are removed, not respawned, and i-- revisits the element that shifted into slot i.
            pos.y += pos.vy;
            pos.x += pos.vx * dirWind;
            if (pos.y / 10 < GameScreen_2.cameraMain.yCam - GameCanvas.hw
                    || pos.y / 10 > GameScreen_2.cameraMain.yCam + (GameCanvas.h + GameCanvas.hh)
                    || pos.x / 10 < GameScreen_2.cameraMain.xCam - GameCanvas.hw
                    || pos.x / 10 > GameScreen_2.cameraMain.xCam + GameCanvas.w + GameCanvas.hw) {
                list.removeElement(pos);
                i--;
            }
        }
        // New clouds are added only while not stopped and within the time limit, with chance
        // numClound out of 350 per tick.
        if ((timeLimit <= 0 || ((GameCanvas.timeNow / 1000L) - curTime) <= timeLimit) && !isStop) {
            if (CRes.random(350) < numClound) {
                pos = new Point();
                rndPos(pos);
                pos.h = CRes.random(4);

                pos.limitY = CRes.random(3) * 4 + 16;
                pos.v = CRes.random(-1, 1);
                pos.color = CRes.random(pos.limitY);
                pos.frame = CRes.random(2);
                pos.dis = (byte) CRes.random(20);
                pos.vx = CRes.random(2, 8);
                pos.vy = CRes.random(2, 12);
                list.addElement(pos);
            }
        }

    }

    private void updateThienThach() {
        // Meteors keep no particles; each tick, with chance number out of 250, a kill effect is
        // added to the game screen.
        if (CRes.random(250) < number) {
            GameScreen_2.addEffectKill(86, 0, 0, 0, (short) 0, (byte) CRes.random(1, 3));
        }
    }

    private void updateSnow() {
        Point pos;
        for (int i = 0; i < this.number; i++) {
            pos = (Point) list.elementAt(i);
            // Units are tenths, so h 2 falls 18 tenths, 1.8 pixels, per tick and drifts (h + 1) *
            // 2 plus the wind.
            pos.y += (pos.h + 4) * 3;
            pos.x += (pos.h + 1) * 2 + wind * dirWind;
            // Recycling box around the camera; its bottom edge is raised by (4 - h) * 50 pixels,
            // so h 0 particles recycle 200 pixels higher than the screen-based limit and h 3 only
            // 50.
            if (pos.y / 10 < GameScreen_2.cameraMain.yCam - GameCanvas.hw
                    || pos.y / 10 > GameScreen_2.cameraMain.yCam + (GameCanvas.h + GameCanvas.hh) - (4 - pos.h) * 50
                    || pos.x / 10 < GameScreen_2.cameraMain.xCam - GameCanvas.hw
                    || pos.x / 10 > GameScreen_2.cameraMain.xCam + GameCanvas.w + GameCanvas.hw) {
                // Snow leaving the box is recycled only when CRes.random(40) returns 0, so flakes
                // can linger outside for a while before returning.
                if (CRes.random(40) == 0) {
                    rndPos(pos);
                    // When stopping, rndPos removed this point, so i-- revisits the next one, now
                    // at slot i.
                    if (isStop) {
                        i--;
                    }
                }
            }
        }
    }

    private void updateFlower() {
        Point pos;
        for (int i = 0; i < this.number; i++) {
            pos = (Point) list.elementAt(i);
            pos.y += (pos.h + 2) * 5;
            pos.x += (pos.h + 1) * 2 + wind * dirWind;
            if (pos.y / 10 < GameScreen_2.cameraMain.yCam - GameCanvas.hw
                    || pos.y / 10 > GameScreen_2.cameraMain.yCam + (GameCanvas.h + GameCanvas.hh) - (4 - pos.h) * 50
                    || pos.x / 10 < GameScreen_2.cameraMain.xCam - GameCanvas.hw
                    || pos.x / 10 > GameScreen_2.cameraMain.xCam + GameCanvas.w + GameCanvas.hw) {
                rndPos(pos);
                if (isStop) {
                    i--;
                }
            }
        }
    }

    private void updateFallingLeaves() {
        Point pos;
        for (int i = 0; i < this.number; i++) {
            pos = (Point) list.elementAt(i);
            pos.y += 15;
            pos.x += pos.v * 10 + wind * dirWind;
            // color counts up to limitY and wraps to 0, a separate cycle for each leaf.
            pos.color++;
            if (pos.color >= pos.limitY) {
                pos.color = 0;

            }

            if (pos.y / 10 < GameScreen_2.cameraMain.yCam - GameCanvas.hw
                    || pos.y / 10 > GameScreen_2.cameraMain.yCam + (GameCanvas.h + GameCanvas.hh) - (4 - pos.h) * 50
                    || pos.x / 10 < GameScreen_2.cameraMain.xCam - GameCanvas.hw
                    || pos.x / 10 > GameScreen_2.cameraMain.xCam + GameCanvas.w + GameCanvas.hw) {
                rndPos(pos);
                if (isStop) {
                    i--;
                }
            }
        }
    }

    private void updateRain() {
        Point pos;
        for (int i = 0; i < this.number; i++) {
            pos = (Point) list.elementAt(i);
            // Rain falls fastest: h 2 moves 3 * 15 + 1 * 3 = 48 tenths, 4.8 pixels, per tick;
            // lower h drifts further sideways, h 1 adding 6 tenths and h 4 adding 0 before wind.
            pos.y += (pos.h + 1) * 15 + (3 - pos.h) * 3;
            pos.g++;
            pos.x += (3 - pos.h + 1) * 2 + wind * dirWind;
            if (pos.y / 10 < GameScreen_2.cameraMain.yCam - GameCanvas.hw
                    || pos.y / 10 > GameScreen_2.cameraMain.yCam + (GameCanvas.h + GameCanvas.hh) - (4 - pos.h) * 50
                    || pos.x / 10 < GameScreen_2.cameraMain.xCam - GameCanvas.hw
                    || pos.x / 10 > GameScreen_2.cameraMain.xCam + GameCanvas.w + GameCanvas.hw) {
                rndPos(pos);
                if (isStop) {
                    i--;
                }
            }
        }
    }

    /**
     * Respawns a particle at a random spot around the camera or, once stopped, removes it, resyncs
     * number with the list and calls close() when none remain. Callers looping by index must step
     * back after a removal.
     */
    private void rndPos(Point pos) {
        if (isStop) {
            list.removeElement(pos);
            number = list.size();
            if (list.size() == 0) {
                close();
            }
        } else {
            if (type == CLOUD) {
                // Clouds appear in the upper part of the view, starting one screen width wide from
                // xCam - hw when dirWind is positive, or from xCam + hw otherwise.
                pos.y = (GameScreen_2.cameraMain.yCam - GameCanvas.hh + CRes.random(GameCanvas.h / 2)) * 10;
                if (dirWind > 0) {
                    pos.x = (GameScreen_2.cameraMain.xCam - GameCanvas.hw + CRes.random(GameCanvas.w)) * 10;
                } else {
                    pos.x = (GameScreen_2.cameraMain.xCam + GameCanvas.hw + CRes.random(GameCanvas.w)) * 10;
                }
                pos.frame = CRes.random(2);
                pos.vx = CRes.random(2, 8);
                pos.vy = CRes.random(2, 12);
            } else {
                // Other particles restart anywhere in a band two screens wide and tall around the
                // camera, so they can reappear above the view.
                pos.y = (GameScreen_2.cameraMain.yCam - GameCanvas.hh + CRes.random(GameCanvas.h * 2)) * 10;
                pos.x = (GameScreen_2.cameraMain.xCam - GameCanvas.hw + CRes.random(GameCanvas.w * 2)) * 10;
            }
            if (type == SNOW || this.type == FALLING_FLOWER) {
                pos.h = CRes.random(3);
            } else {
                if (type == RAIN) {
                    // Rain uses its own depth range, which feeds its fall speed, drift and streak
                    // length.
                    pos.h = CRes.random(1, 5);
                } else {
                    pos.h = CRes.random(4);
                }
            }

        }
    }
}
