package com.fensadex.knightageindo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/**
 * The host's part of a SurfaceView under Robolectric: its holder gives a Canvas on a Bitmap the
 * size of the screen, keeps the last posted frame and fires the callbacks when told.
 */
@Implements(SurfaceView.class)
public class GameSurfaceShadow extends ShadowView {
	/** The holder of the SurfaceView made last. */
	public static Holder current;
	Holder holder;

	@Implementation
	protected SurfaceHolder getHolder() {
		if (holder == null)
			holder = current = new Holder();
		return holder;
	}

	public static class Holder implements SurfaceHolder {
		final List<Callback> callbacks = new ArrayList<Callback>();
		Bitmap drawing, frame;
		int w, h;

		public void create(int w, int h) {
			this.w = w;
			this.h = h;
			drawing = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			for (Callback c : new ArrayList<Callback>(callbacks)) {
				c.surfaceCreated(this);
				c.surfaceChanged(this, 0, w, h);
			}
		}

		public void destroy() {
			for (Callback c : new ArrayList<Callback>(callbacks))
				c.surfaceDestroyed(this);
		}

		/** A copy of the last posted frame. */
		public synchronized Bitmap lastFrame() {
			return frame.copy(Bitmap.Config.ARGB_8888, false);
		}

		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		public Canvas lockCanvas() {
			return drawing == null ? null : new Canvas(drawing);
		}

		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			new Canvas(frame).drawBitmap(drawing, 0, 0, null);
		}

		public boolean isCreating() {
			return false;
		}

		public void setType(int type) {
		}

		public void setFixedSize(int width, int height) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int format) {
		}

		public void setKeepScreenOn(boolean screenOn) {
		}

		public Surface getSurface() {
			return null;
		}

		public Rect getSurfaceFrame() {
			return new Rect(0, 0, w, h);
		}
	}
}
