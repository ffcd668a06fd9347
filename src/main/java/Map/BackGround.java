/*
 * Draws the backdrop from flat colours and rounded rectangles only, with no images. A single
 * counter, xCloud, is advanced by updateSky, and every moving part reads it at its own speed.
 * paint lays three sky bands and then the clouds.
 */
package Map;

import CLib.mGraphics;

import Main.GameCanvas;

/**
 * Sky, clouds and sea behind the screens that come before the map.
 */
public class BackGround {
	/**
	 * Only updateSky changes it, one step per call; each painter divides or takes a remainder of
	 * it.
	 */
	static int xCloud;

	public static void paint(mGraphics g) {
		int h = GameCanvas.h;
		g.setColor(0x3a78c8);
		g.fillRect(0, 0, GameCanvas.w, h / 3, false);
		g.setColor(0x5a98e0);
		g.fillRect(0, h / 3, GameCanvas.w, h / 3, false);
		g.setColor(0x8cc0f0);
		// The bottom band is h minus the two thirds, so integer rounding leaves no gap: with h =
		// 100 the bands are 33, 33 and 34.
		g.fillRect(0, h * 2 / 3, GameCanvas.w, h - h * 2 / 3, false);
		paint_StaticCloud(g);
	}

	public static void paint_CloudOnLogo(mGraphics g) {
		// The cloud moves one pixel per four updates and jumps back after 20 pixels.
		paintCloud(g, GameCanvas.hw - 40 + xCloud / 4 % 20, GameCanvas.hh - 80);
	}

	public static void paint_FloatingPlatform(mGraphics g) {
		g.setColor(0x6a5030);
		g.fillRoundRect(GameCanvas.hw - 50, GameCanvas.hh + 20, 100, 14, 8, 8, false);
		g.setColor(0x4c8a3a);
		g.fillRect(GameCanvas.hw - 50, GameCanvas.hh + 20, 100, 4, false);
	}

	public static void paint_SeaAuto(mGraphics g) {
		g.setColor(0x1f5a96);
		g.fillRect(0, GameCanvas.h * 2 / 3, GameCanvas.w, GameCanvas.h - GameCanvas.h * 2 / 3, false);
		g.setColor(0x4f8ac6);
		// Starting at -(xCloud % 40) scrolls the dashes left one pixel per update; the pattern
		// repeats every 40.
		for (int x = -(xCloud % 40); x < GameCanvas.w; x += 40)
			g.fillRect(x, GameCanvas.h * 2 / 3 + 6, 20, 2, false);
	}

	public static void paint_SeaCloud(mGraphics g) {
		// The cloud moves left from the right edge and wraps after w + 60 updates, once it is
		// fully off screen.
		paintCloud(g, GameCanvas.w - xCloud % (GameCanvas.w + 60), GameCanvas.h / 6);
	}

	public static void paint_StaticCloud(mGraphics g) {
		paintCloud(g, GameCanvas.w / 5, GameCanvas.h / 8);
		paintCloud(g, GameCanvas.w * 3 / 5, GameCanvas.h / 5);
		// The third cloud moves right at half speed, entering from x = -60.
		paintCloud(g, (xCloud / 2) % (GameCanvas.w + 60) - 60, GameCanvas.h / 3);
	}

	public static void paintLight(mGraphics g) {
		g.setColor(0xfff2a0);
		g.fillRoundRect(GameCanvas.w - 50, 10, 30, 30, 30, 30, false);
	}

	public static void updateSky() {
		xCloud++;
	}

	static void paintCloud(mGraphics g, int x, int y) {
		g.setColor(0xf4f8ff);
		g.fillRoundRect(x, y, 60, 16, 16, 16, false);
		g.fillRoundRect(x + 14, y - 8, 30, 16, 16, 16, false);
	}
}
