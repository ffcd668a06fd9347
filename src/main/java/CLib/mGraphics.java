/*
 * Scales every coordinate and size from logical units by the shared static zoomLevel before
 * passing it to the wrapped Graphics g. getTranslateX and getTranslateY divide back down, so
 * callers can work in unzoomed units throughout. Colours, angles, anchors and transforms pass
 * through unchanged. Line and rectangle outlines are repeated at offsets so that strokes thicken
 * with the zoom. Every draw method dereferences g, so an instance made with the no-argument
 * constructor needs g assigned before use.
 */
package CLib;

import Main.GameCanvas;

import android.graphics.Paint;

public class mGraphics {
	public static final boolean isFalse = false;
	public static final boolean isTrue = true;
	public static final int RIGHT = 8;
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int BOTTOM = 32;
	public static final int TOP = 16;
	public static final int BASELINE = 64;
	public static final int SOLID = 0;
	public static final int DOTTED = 1;
	public Graphics g;

	public mGraphics(Graphics g) {
		this.g = g;
	}

	public mGraphics() {

	}

	/**
	 * Shared by every instance and by Image.getWidth and getHeight; changing it rescales all later
	 * drawing at once.
	 */
	public static int zoomLevel = 1;

	/**
	 * Only the position is scaled; the bitmap is drawn at its own pixel size.
	 */
	public void drawImage(mImage img, int x, int y, int LEFT, boolean isTrue) {
		int x_0 = x * zoomLevel;
		int y_1 = y * zoomLevel;
		g.drawImage(img.image, x_0, y_1, LEFT, isTrue);
	}

	public void drawLine(int x, int y, int x1, int y1, boolean isTrue) {
		int x0 = x * zoomLevel;
		int y0 = y * zoomLevel;
		int x2 = x1 * zoomLevel;
		int y2 = y1 * zoomLevel;
		// thicken the line by repeating it with offsets up to the zoom level
		for (int i = 0; i < zoomLevel; i++) {
			g.drawLine(x0 + i, y0 + i, x2 + i, y2 + i, isTrue);
			// From i=1 on, horizontal-only and vertical-only shifted copies are added too, so
			// zoomLevel 2 draws four lines and zoomLevel 3 draws seven.
			if (i > 0) {
				g.drawLine(x0 + i, y0, x2 + i, y2, isTrue);
				g.drawLine(x0, y0 + i, x2, y2 + i, isTrue);
			}
		}
	}

	public void drawRect(int x, int y, int w, int h, boolean isTrue) {
		int x_0 = x * zoomLevel;
		int y_0 = y * zoomLevel;
		int w_0 = w * zoomLevel;
		int h_0 = h * zoomLevel;
		// Width and height are not reduced as the offset grows, so at zoomLevel 3 the outline
		// extends two pixels past the scaled right and bottom edges.
		for (int i = 0; i < zoomLevel; i++) {
			g.drawRect(x_0 + i, y_0 + i, w_0,
					h_0, isTrue);
		}
	}

	/**
	 * The source rectangle is scaled as well, so x_src and the other source values are given in
	 * the same logical units as the destination.
	 */
	public void drawRegion(mImage img, int x_src, int y_src, int width_src,
			int height_src, int transform, int x_dest, int y_dest, int anchor,
			boolean isTrue) {
		int x_des = x_dest * zoomLevel;
		int y_des = y_dest * zoomLevel;
		int width_src_ = width_src * zoomLevel;
		int height_src_ = height_src * zoomLevel;
		int x_src_ = x_src * zoomLevel;
		int y_src_ = y_src * zoomLevel;
		g.drawRegion(img.image, x_src_, y_src_, width_src_, height_src_,
				transform, x_des, y_des, anchor);
	}

	public void drawRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight, boolean isTrue) {
		int x_0 = x * zoomLevel;
		int y_0 = y * zoomLevel;
		int width_0 = width * zoomLevel;
		int height_0 = height * zoomLevel;

		int arcWidth_0 = arcWidth * zoomLevel;
		int arcHeight_0 = arcHeight * zoomLevel;
		g.drawRoundRect(x_0, y_0, width_0, height_0, arcWidth_0,
				arcHeight_0);
	}

	/**
	 * The fourth argument is passed on unscaled.
	 */
	public void drawString(String src, int x_0, int y_0, int x, boolean isTrue) {
		int x_de = x_0 * zoomLevel;
		int y_de = y_0 * zoomLevel;
		g.drawString(src, x_de, y_de, x, isTrue);
	}

	public void drawString(String src, int x_0, int y_0, int x,
			Paint paintFont1, boolean isTrue) {
		int x_de = x_0 * zoomLevel;
		int y_de = y_0 * zoomLevel;
		g.drawString(src, x_de, y_de, x, paintFont1, isTrue);
	}

	public void endClip() {

	}

	public void fillRect(int x, int y, int width, int height, boolean isTrue) {
		int x_0 = x * zoomLevel;
		int y_0 = y * zoomLevel;
		int width_0 = width * zoomLevel;
		int height_0 = height * zoomLevel;
		g.fillRect(x_0, y_0, width_0, height_0);
	}

	/**
	 * Shades everything on a map of mapW*24 by mapH*24 except the rectangle (x, y, w, h), using
	 * four strips. For a 240x240 map and a hole at (50,60,20,30), the strips are: top
	 * (0,0,240,60), left (0,60,50,180), bottom (50,90,190,150) and right (70,60,170,30).
	 */
	public void fillRecAlpla(int x, int y, int w, int h, int color) {
		drawRecAlpa(0, 0, GameCanvas.loadmap.mapW * 24, y, color);
		drawRecAlpa(0, y, x, GameCanvas.loadmap.mapH * 24 - y, color);
		drawRecAlpa(x, y + h, GameCanvas.loadmap.mapW * 24 - x,
				GameCanvas.loadmap.mapH * 24 - (y + h), color);
		drawRecAlpa(x + w, y, GameCanvas.loadmap.mapW * 24 - (x + w), h, color);
	}

	/**
	 * Uses a fixed alpha of 50, unlike the fillRect overload, where the caller picks the alpha.
	 */
	public void drawRecAlpa(int x, int y, int w, int h, int color) {
		int x_0 = x * zoomLevel;
		int y_0 = y * zoomLevel;
		int width_0 = w * zoomLevel;
		int height_0 = h * zoomLevel;
		g.fillTransparent(x_0, y_0, width_0, height_0, 50, color);
	}

	public void fillRect(int x, int y, int width, int height, int color,
			int alpha, boolean isTrue) {
		int x_0 = x * zoomLevel;
		int y_0 = y * zoomLevel;
		int width_0 = width * zoomLevel;
		int height_0 = height * zoomLevel;
		g.fillTransparent(x_0, y_0, width_0, height_0, alpha, color);
	}

	public void fillRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight, boolean isTrue) {
		int x_0 = x * zoomLevel;
		int y_0 = y * zoomLevel;
		int width_0 = width * zoomLevel;
		int height_0 = height * zoomLevel;

		int arcWidth_0 = arcWidth * zoomLevel;
		int arcHeight_0 = arcHeight * zoomLevel;
		g.fillRoundRect(x_0, y_0, width_0, height_0, arcWidth_0,
				arcHeight_0);
	}

	public void drawArc(int x, int y, int width, int height, int startAngle,
			int arcAngle, boolean isTrue) {
		int x_0 = x * zoomLevel;
		int y_0 = y * zoomLevel;
		int width_0 = width * zoomLevel;
		int height_0 = height * zoomLevel;
		g.drawArc(x_0, y_0, width_0, height_0, startAngle, arcAngle);
	}

	/**
	 * All three vertices are scaled; the local names do not describe their roles.
	 */
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3,
			boolean isTrue) {
		int x_0 = x1 * zoomLevel;
		int y_0 = y1 * zoomLevel;
		int width_0 = x2 * zoomLevel;
		int height_0 = y2 * zoomLevel;

		int arcWidth_0 = x3 * zoomLevel;
		int arcHeight_0 = y3 * zoomLevel;
		g.fillTriangle(x_0, y_0, width_0, height_0, arcWidth_0,
				arcHeight_0);
	}
	/**
	 * Inverse of translate; integer division truncates any offset that is not a multiple of
	 * zoomLevel.
	 */
	public int getTranslateX(){
		return g.getTranslateX()/zoomLevel;
	}
	public int getTranslateY(){
		return g.getTranslateY()/zoomLevel;
	}
	public void setClip(int x, int y, int width, int height) {
		int x_0 = x * zoomLevel;
		int y_0 = y * zoomLevel;
		int width_0 = width * zoomLevel;
		int height_0 = height * zoomLevel;
		g.setClip(x_0, y_0, width_0, height_0);
	}

	public void setColor(int RGB) {
		g.setColor(RGB);
	}

	public void setColor(int RGB, float f) {
		g.setColor(RGB, f);
	};

	public void translate(int x, int y) {
		int x_0 = x * zoomLevel;
		int y_0 = y * zoomLevel;
		g.translate(x_0, y_0);
	}
}
