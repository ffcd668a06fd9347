package CLib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * J2ME-style drawing surface on an android Canvas. Coordinates arrive already zoomed (pixels).
 * The translation is kept here as two sums and added to every draw; setClip replaces the clip
 * (it restores the canvas to the save made by the previous setClip before clipping again).
 * The boolean isTrue of the callers does not change what is drawn.
 */
public class Graphics {
	private static final int HCENTER = 1;
	private static final int VCENTER = 2;
	private static final int RIGHT = 8;
	private static final int BOTTOM = 32;

	private Canvas canvas;
	private int translateX, translateY;
	private int clipCount = -1;
	private int color = 0xFF000000;
	private Paint fill = new Paint();
	private Paint line = new Paint();
	private Paint text = new Paint();
	private Paint bmp = new Paint();
	private Rect src = new Rect();
	private RectF dst = new RectF();
	private Matrix matrix = new Matrix();
	private float[] values = new float[9];

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		fill.setStyle(Paint.Style.FILL);
		fill.setAntiAlias(false);
		line.setStyle(Paint.Style.STROKE);
		line.setStrokeWidth(0);
		line.setAntiAlias(false);
		text.setAntiAlias(true);
		text.setTypeface(Typeface.DEFAULT);
		bmp.setFilterBitmap(false);
		setColor(0);
	}

	public void drawArc(int x_0, int y_0, int width_0, int height_0, int startAngle, int arcAngle) {
		if (canvas == null)
			return;
		// J2ME angles turn counter-clockwise from 3 o'clock, android's turn clockwise.
		dst.set(x_0 + translateX + 0.5f, y_0 + translateY + 0.5f, x_0 + translateX + width_0 + 0.5f, y_0 + translateY + height_0 + 0.5f);
		canvas.drawArc(dst, -startAngle, -arcAngle, false, line);
	}

	public void drawImage(Bitmap image, int x_0, int y_1, int left, boolean isTrue) {
		if (canvas == null || image == null)
			return;
		int w = image.getWidth();
		int h = image.getHeight();
		int x = anchorX(x_0, w, left);
		int y = anchorY(y_1, h, left);
		canvas.drawBitmap(image, x + translateX, y + translateY, bmp);
	}

	public void drawLine(int x0, int y0, int x2, int y2, boolean isTrue) {
		if (canvas == null)
			return;
		x0 += translateX;
		x2 += translateX;
		y0 += translateY;
		y2 += translateY;
		// J2ME lines cover both end pixels.
		if (x0 == x2 || y0 == y2) {
			canvas.drawRect(Math.min(x0, x2), Math.min(y0, y2), Math.max(x0, x2) + 1, Math.max(y0, y2) + 1, fill);
			return;
		}
		canvas.drawLine(x0 + 0.5f, y0 + 0.5f, x2 + 0.5f, y2 + 0.5f, line);
		canvas.drawRect(x2, y2, x2 + 1, y2 + 1, fill);
	}

	public void drawRect(int x_0, int y_0, int w_0, int h_0, boolean isTrue) {
		if (canvas == null || w_0 < 0 || h_0 < 0)
			return;
		// The outline is w+1 by h+1 pixels, as in J2ME.
		int x = x_0 + translateX;
		int y = y_0 + translateY;
		canvas.drawRect(x, y, x + w_0 + 1, y + 1, fill);
		canvas.drawRect(x, y + h_0, x + w_0 + 1, y + h_0 + 1, fill);
		canvas.drawRect(x, y, x + 1, y + h_0 + 1, fill);
		canvas.drawRect(x + w_0, y, x + w_0 + 1, y + h_0 + 1, fill);
	}

	/**
	 * J2ME drawRegion: the source rectangle is turned by transform (0 none, 1 mirror+rot180,
	 * 2 mirror, 3 rot180, 4 mirror+rot270, 5 rot90, 6 rot270, 7 mirror+rot90; rotations
	 * clockwise) and the turned rectangle is placed by anchor at (x_des, y_des).
	 */
	public void drawRegion(Bitmap image, int x_src_, int y_src_, int width_src_, int height_src_, int transform, int x_des, int y_des, int anchor) {
		if (canvas == null || image == null || width_src_ <= 0 || height_src_ <= 0)
			return;
		int ws = width_src_;
		int hs = height_src_;
		float a = 1, b = 0, c = 0, d = 0, e = 1, f = 0;
		switch (transform) {
		case 1: // mirror rot180: flip vertically
			e = -1; f = hs;
			break;
		case 2: // mirror
			a = -1; c = ws;
			break;
		case 3: // rot180
			a = -1; c = ws; e = -1; f = hs;
			break;
		case 4: // mirror rot270: transpose
			a = 0; b = 1; d = 1; e = 0;
			break;
		case 5: // rot90
			a = 0; b = -1; c = hs; d = 1; e = 0;
			break;
		case 6: // rot270
			a = 0; b = 1; d = -1; e = 0; f = ws;
			break;
		case 7: // mirror rot90
			a = 0; b = -1; c = hs; d = -1; e = 0; f = ws;
			break;
		}
		boolean turned = transform >= 4;
		int tw = turned ? hs : ws;
		int th = turned ? ws : hs;
		int x = anchorX(x_des, tw, anchor) + translateX;
		int y = anchorY(y_des, th, anchor) + translateY;
		values[0] = a; values[1] = b; values[2] = c + x;
		values[3] = d; values[4] = e; values[5] = f + y;
		values[6] = 0; values[7] = 0; values[8] = 1;
		matrix.setValues(values);
		src.set(x_src_, y_src_, x_src_ + ws, y_src_ + hs);
		dst.set(0, 0, ws, hs);
		canvas.save();
		canvas.concat(matrix);
		canvas.drawBitmap(image, src, dst, bmp);
		canvas.restore();
	}

	public void drawRoundRect(int x_0, int y_0, int width_0, int height_0, int arcWidth_0, int arcHeight_0) {
		if (canvas == null)
			return;
		dst.set(x_0 + translateX + 0.5f, y_0 + translateY + 0.5f, x_0 + translateX + width_0 + 0.5f, y_0 + translateY + height_0 + 0.5f);
		canvas.drawRoundRect(dst, arcWidth_0 / 2f, arcHeight_0 / 2f, line);
	}

	/**
	 * Text in the current colour. y is the top of the line; x is the left edge, the right edge
	 * (align 1) or the centre (align 2).
	 */
	public void drawString(String src, int x_de, int y_de, int x, boolean isTrue) {
		text.setColor(color);
		text.setTextSize(11 * mGraphics.zoomLevel);
		drawString(src, x_de, y_de, x, text, isTrue);
	}

	public void drawString(String src, int x_de, int y_de, int x, Paint paintFont1, boolean isTrue) {
		if (canvas == null || src == null || paintFont1 == null)
			return;
		float px = x_de + translateX;
		if (x == 1)
			px -= paintFont1.measureText(src);
		else if (x == 2)
			px -= paintFont1.measureText(src) / 2;
		canvas.drawText(src, px, y_de + translateY - paintFont1.ascent(), paintFont1);
	}

	public void fillRect(int x_0, int y_0, int width_0, int height_0) {
		if (canvas == null || width_0 <= 0 || height_0 <= 0)
			return;
		int x = x_0 + translateX;
		int y = y_0 + translateY;
		canvas.drawRect(x, y, x + width_0, y + height_0, fill);
	}

	public void fillRoundRect(int x_0, int y_0, int width_0, int height_0, int arcWidth_0, int arcHeight_0) {
		if (canvas == null || width_0 <= 0 || height_0 <= 0)
			return;
		dst.set(x_0 + translateX, y_0 + translateY, x_0 + translateX + width_0, y_0 + translateY + height_0);
		canvas.drawRoundRect(dst, arcWidth_0 / 2f, arcHeight_0 / 2f, fill);
	}

	/**
	 * Fills with the current colour at the given alpha (0..255).
	 */
	public void fillTransparent(int x_0, int y_0, int width_0, int height_0, int alpha) {
		fillTransparent(x_0, y_0, width_0, height_0, alpha, color);
	}

	/**
	 * Fills with color (its RGB part) at alpha i4 (0..255); the current colour is kept.
	 */
	public void fillTransparent(int x_0, int y_0, int width_0, int height_0, int alpha, int color) {
		if (canvas == null || width_0 <= 0 || height_0 <= 0)
			return;
		if (alpha < 0)
			alpha = 0;
		if (alpha > 255)
			alpha = 255;
		int old = fill.getColor();
		fill.setColor((alpha << 24) | (color & 0xFFFFFF));
		int x = x_0 + translateX;
		int y = y_0 + translateY;
		canvas.drawRect(x, y, x + width_0, y + height_0, fill);
		fill.setColor(old);
	}

	/**
	 * Fills the triangle (x_0,y_0) (width_0,height_0) (arcWidth_0,arcHeight_0): three points,
	 * whatever the names say.
	 */
	public void fillTriangle(int x_0, int y_0, int width_0, int height_0, int arcWidth_0, int arcHeight_0) {
		if (canvas == null)
			return;
		Path p = new Path();
		p.moveTo(x_0 + translateX, y_0 + translateY);
		p.lineTo(width_0 + translateX, height_0 + translateY);
		p.lineTo(arcWidth_0 + translateX, arcHeight_0 + translateY);
		p.close();
		canvas.drawPath(p, fill);
	}

	public int getTranslateX() {
		return translateX;
	}

	public int getTranslateY() {
		return translateY;
	}

	/**
	 * A new frame: the canvas starts untranslated and unclipped. If it is the same canvas as
	 * before, the save of the last setClip is undone first.
	 */
	public void setCanvas(Canvas canvas) {
		if (canvas != null && canvas == this.canvas && clipCount > 0)
			canvas.restoreToCount(clipCount);
		this.canvas = canvas;
		clipCount = -1;
		translateX = 0;
		translateY = 0;
	}

	public void setClip(int x_0, int y_0, int width_0, int height_0) {
		if (canvas == null)
			return;
		if (clipCount > 0)
			canvas.restoreToCount(clipCount);
		clipCount = canvas.save();
		int x = x_0 + translateX;
		int y = y_0 + translateY;
		canvas.clipRect(x, y, x + Math.max(width_0, 0), y + Math.max(height_0, 0));
	}

	/**
	 * 0xRRGGBB, opaque (a high byte given by callers is ignored, as in J2ME).
	 */
	public void setColor(int rgb) {
		setColor(rgb, 1f);
	}

	/**
	 * 0xRRGGBB with alpha f from 0 (clear) to 1 (opaque), kept until the next setColor.
	 */
	public void setColor(int rgb, float f) {
		if (f < 0)
			f = 0;
		if (f > 1)
			f = 1;
		color = ((int) (f * 255 + 0.5f) << 24) | (rgb & 0xFFFFFF);
		fill.setColor(color);
		line.setColor(color);
	}

	public void translate(int x_0, int y_0) {
		translateX += x_0;
		translateY += y_0;
	}

	private static int anchorX(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0)
			return x - w / 2;
		if ((anchor & RIGHT) != 0)
			return x - w;
		return x;
	}

	private static int anchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0)
			return y - h / 2;
		if ((anchor & BOTTOM) != 0)
			return y - h;
		return y;
	}
}
