/*
 * Holds the position, velocity and frame counters of one small animated effect drawn from the
 * shared FraEffInMap frame sets, with color choosing the set. update moves the point by vx/vy each
 * tick, and updateInMap advances and loops the animation and sets isRemove once f reaches fRe.
 * paint draws nothing after removal, so a caller can keep painting until it drops the point.
 */
package Model;

import CLib.mGraphics;
import CLib.mVector;

import GameScreen.GameScreen_2;

/**
 * Small effect point used by combat and map effects.
 */
public class Point {

    public static final byte DAU_CHAN  = (byte) 0;
    public static final byte DONG_NUOC = (byte) 1;
    /**
     * Indexed by color in paint, so it must be loaded, with an entry for each color in use, before
     * any point is painted.
     */
    public static FrameImage[] FraEffInMap;

    public  int color = (int) 0;
    public  int x2;
    public  int y2;
    public  int vx;                    // velocity x
    public  int vy;                    // velocity y
    public  int g;
    public  int w;
    public  int h;
    /**
     * Counts ticks at half the image rate: paint and updateInMap use frame / 2 as the image index.
     */
    public  int frame;                 // current animation frame
    public  int maxframe;              // number of animation frames
    public  int v;
    public  int dis;
    public  int f;                     // living frame count
    public  int fRe;                   // lifetime frame count
    public  int fSmall;                // shrink start frame
    public  boolean isRemove = false;  // removal flag
    public  boolean isSmall  = false;  // shrink flag
	public int limitY;
	
	public String name;
	public int x;
	public int y;
    public mVector vecEffPoint;
    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void update() {
        f++;
        x += vx;
        y += vy;
    }

    public void paint(mGraphics g) {
        if (isRemove) return;
        int add = 0;
        // After f reaches fSmall, a shrinking point draws the next image, e.g. frame 4 draws image
        // 3 instead of 2.
        if (isSmall && f >= fSmall) {
            add = 1;
        }
        FraEffInMap[color].drawFrame(frame / 2 + add, x, y, dis, 3, g);
    }

    public void updateInMap() {
        // A DAU_CHAN point does not age or animate while GameScreen_2.vecStep holds fewer than 10
        // entries.
        if (color == DAU_CHAN && GameScreen_2.vecStep.size() < 10) {
            return;
        }
        f++;
        if (maxframe > 1) {
            frame++;
            // With maxframe 3, frame runs 0..5 and then resets, so each image shows for two ticks.
            if (frame / 2 >= maxframe) {
                frame = 0;
            }
        }
        if (f >= fRe) {
            isRemove = true;
        }
    }
}
