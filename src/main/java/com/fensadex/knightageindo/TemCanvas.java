/*
 * Hosts the game on an Android SurfaceView: the constructor sets up shared static state, sizes the
 * logical screen, creates the GameCanvas and starts asset loading on a separate thread. Each time
 * a surface is created, a GThread render loop starts. That loop locks the surface canvas about
 * every 30 ms, calls onDraw to paint and then update the GameCanvas, and posts the frame. Touch
 * events are passed to the GameCanvas in raw view pixels. The static fields let other code reach
 * the context, activity, resources and logical screen size.
 */
package com.fensadex.knightageindo;

import CLib.TemGraphics;
import CLib.mGraphics;
import CLib.mSound;

import Main.GameCanvas;

import IxmeNia.Load_Data_And_Img;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class TemCanvas extends SurfaceView implements SurfaceHolder.Callback {

    public static Context Context;
    public static TemCanvas instance;
    public static GameCanvas gamecanvas;
    public static TemGraphics g = new TemGraphics();
    public static Activity CanvasAct;
    private GThread gThread;
    public static Resources resources;
    public Display display;
    /**
     * Logical screen size: the display size in pixels divided by mGraphics.zoomLevel and rounded
     * up, set in getSize.
     */
    public static int wMain, hMain;
    /**
     * Time in milliseconds that the last frame took, written by the render loop and used to size
     * its sleep.
     */
    long cost;

    public TemCanvas(Context context) {
        super(context);
        Context = context;
        instance = this;
        // Must run before getSize, which reads CanvasAct to find the display; it relies on
        // TemMidlet having set its instance before building this view.
        setCanvasAct(TemMidlet.instance);
        gThread = new GThread(this);
        resources = getResources();
        getSize();
        GameCanvas.isTouch = true;
        gamecanvas = new GameCanvas();
        // Loading runs on its own thread so the constructor returns without waiting for data and
        // images.
        new Thread(Load_Data_And_Img.load).start();
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        getHolder().addCallback(this);
        mSound.init(9, 60);
        mSound.volumeSound = 0.6f;
        mSound.volumeMusic = 1f;
    }

    /**
     * Render loop for one surface lifetime; surfaceCreated starts it and surfaceDestroyed stops it
     * by clearing mRun.
     */
    public class GThread extends Thread {
        private TemCanvas mn;
        private SurfaceHolder mHolder;
        /**
         * Volatile so that a flag cleared on the UI thread is seen by the loop, which then exits
         * after its current frame.
         */
        private volatile boolean mRun = false;

        public GThread(TemCanvas viewCanvas) {
            mn = viewCanvas;
            mHolder = mn.getHolder();
        }

        public void setRunning(boolean run) {
            mRun = run;
        }

        @SuppressLint("WrongCall")
        @Override
        public void run() {
            Looper.prepare();
            Canvas canvas;
            while (mRun) {
                long cur = System.currentTimeMillis();
                // lockCanvas can return null while the surface is unavailable, so that frame is
                // skipped but the timing and sleep still run.
                canvas = mHolder.lockCanvas();
                if (canvas != null) {
                    mn.onDraw(canvas);
                    mHolder.unlockCanvasAndPost(canvas);
                }
                cost = System.currentTimeMillis() - cur;
                try {
                    // Aims for a 30 ms frame: a draw taking 12 ms sleeps 18 ms, while a draw of 40
                    // ms sleeps only 1 ms so the thread still yields.
                    if (cost < 30)
                        Thread.sleep(30 - cost);
                    else
                        Thread.sleep(1);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    public void setCanvasAct(Activity g) {
        CanvasAct = g;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        g.g.setCanvas(canvas);
        // Paints the current state before update advances it, so each posted frame shows the state
        // from before that frame's update.
        gamecanvas.paint(g);
        gamecanvas.update();
        super.onDraw(canvas);
    }

    public void getSize() {
        display = CanvasAct.getWindowManager().getDefaultDisplay();
        wMain = display.getWidth();
        hMain = display.getHeight();
        checkZoomLevel(wMain, hMain);
    }

    /**
     * Picks a zoom from the raw size, then turns wMain/hMain into logical units with ceiling
     * division. For example, 1280x960 gives zoom 4 and a 320x240 logical screen, and 800x480
     * matches only the last branch, giving zoom 2 and 400x240. If no branch matches, zoomLevel
     * keeps its existing value.
     */
    private void checkZoomLevel(int width, int height) {
        if (width >= 1280 && height >= 960) {
            mGraphics.zoomLevel = 4;
        } else if (width >= 1280 && height >= 960) {
            mGraphics.zoomLevel = 4;
        } else if (width >= 720 && height >= 960) {
            mGraphics.zoomLevel = 3;
        } else if (width >= 960 && height >= 720) {
            mGraphics.zoomLevel = 3;
        } else if (width > 400 && height > 600) {
            mGraphics.zoomLevel = 2;
        } else if (width > 600 && height > 400) {
            mGraphics.zoomLevel = 2;
        }
        wMain = (wMain + mGraphics.zoomLevel - 1) / mGraphics.zoomLevel;
        hMain = (hMain + mGraphics.zoomLevel - 1) / mGraphics.zoomLevel;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                gamecanvas.pointerPressed((int) event.getX(),
                        (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                gamecanvas.pointerReleased((int) event.getX(),
                        (int) event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                gamecanvas.pointerDragged((int) event.getX(),
                        (int) event.getY());
                break;
        }
        // Always consumes the event, including actions other than down, up and move, which are
        // ignored.
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A finished Thread cannot be started again, so each new surface gets a fresh GThread
        // once any previous one has finished.
        gThread.setRunning(false);
        try {
            gThread.join();
        } catch (InterruptedException e) {
        }
        gThread = new GThread(this);
        gThread.setRunning(true);
        gThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only clears the flag without joining, so the thread may finish one more frame;
        // surfaceCreated joins it before starting a new one.
        if (gThread.isAlive()) {
            gThread.setRunning(false);
        }
    }
}
