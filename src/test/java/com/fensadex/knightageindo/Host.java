package com.fensadex.knightageindo;

import CLib.myEditText;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the host's part for the launcher and the tests: starts TemMidlet as Android would, shows
 * its surface so the game's own thread paints, and feeds it touches, text, keys and time.
 */
public class Host {
	public TemMidlet activity;

	public Host start() {
		activity = Robolectric.buildActivity(TemMidlet.class).setup().get();
		View v = TemMidlet.temCanvas;
		GameSurfaceShadow.current.create(v.getResources().getDisplayMetrics().widthPixels,
				v.getResources().getDisplayMetrics().heightPixels);
		return this;
	}

	/** Lets the game thread run while the main looper gets its messages and the clock moves. */
	public void wait(int ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
			}
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
	}

	/** Screen pixels, as a finger gives them. */
	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		wait(150);
		touch(MotionEvent.ACTION_UP, x, y);
		wait(250);
	}

	void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		TemMidlet.temCanvas.onTouchEvent(e);
		e.recycle();
	}

	/** Types into the native field that is shown and presses Done. */
	public void type(String text) {
		myEditText edit = null;
		for (int i = TemMidlet.subview.getChildCount() - 1; i >= 0 && edit == null; i--)
			if (TemMidlet.subview.getChildAt(i) instanceof myEditText)
				edit = (myEditText) TemMidlet.subview.getChildAt(i);
		if (edit == null)
			throw new IllegalStateException("no text field is shown");
		edit.setText(text);
		wait(100);
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		wait(250);
	}

	public void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		wait(250);
	}

	public Bitmap frame() {
		return GameSurfaceShadow.current.lastFrame();
	}

	public void shot(String path) throws Exception {
		File f = new File(path);
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		FileOutputStream os = new FileOutputStream(f);
		frame().compress(Bitmap.CompressFormat.PNG, 100, os);
		os.close();
	}

	public void stop() {
		GameSurfaceShadow.current.destroy();
		wait(100);
	}
}
