/*
 * Provides shared state and default behavior for screen effects: position, velocity, target point,
 * frame counters, frame images and flags. The base update moves the effect by its velocity, and
 * paint draws nothing. isInScreen tests a point against the main camera's view, widened by a
 * margin.
 */
package DrameTro;

import CLib.mGraphics;

import GameObjects.MainObject;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.FrameImage;

public class MainEffect {

    public boolean isRemove;
    public boolean isStop;
    public int f;
    public int x, y;
    public int hOne;
    public int vx, vy;
    public int ysai;
    public int toX, toY;
    public int vMax;
    long timeBegin;
    public int timeRemove;
    public int frame;
    public int subf;
    public byte[] nFrame;
    public byte[] nSubFrame;
    boolean isPaint = true;
    public int typeEffect = 0;
    public FrameImage fraImgEff;
    public FrameImage fraImgSubEff;
    public FrameImage fraImgSub2Eff;
    public FrameImage fraImgSub3Eff;
    public int levelPaint = 0;
    public int Direction;
    public int valueEffect;
    public MainObject objBeKillMain;
    int fRemove;

    public MainEffect() {
    }

    public void paint(mGraphics g) {

    }

    /**
     * Moves once per call with no limit or target check, so subclasses control speed and when the
     * effect ends.
     */
    public void update() {
        x += vx;
        y += vy;
    }

    public void setPosition(int x, int y, int xto, int yto) {
        this.x = x;
        this.y = y;
        this.toX = xto;
        this.toY = yto;
    }

    /**
     * The view is widened by w and h on each side: with xCam 100, a canvas width of 240 and w 20,
     * x passes from 80 to 360 inclusive.
     */
    public static boolean isInScreen(int x, int y, int w, int h) {
        return x >= GameScreen_2.cameraMain.xCam - w
                && x <= GameScreen_2.cameraMain.xCam + GameCanvas.w + w
                && y >= GameScreen_2.cameraMain.yCam - h
                && y <= GameScreen_2.cameraMain.yCam + GameCanvas.h + h;
    }

    /**
     * Does nothing here, and neither does setTimeRemove; the hooks only do something if a subclass
     * fills them in.
     */
    public void setObjFrom(short myCharId, byte Type) {
    }

    public void setTimeRemove(short countEff) {
    }
}
