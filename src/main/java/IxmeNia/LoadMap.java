package IxmeNia;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

/**
 * The map the player is on (GameCanvas.loadmap): its size, one tile type per cell (0 open, 1
 * blocked, 2 water; -1 outside the map) that movement reads, and the tiles painted under the
 * objects. The cells come from the server with the map change (ReadMessenge.changeMap).
 */
public class LoadMap {
	public static final byte EFF_PHOBANG_END = 3;
	public int idMap;
	/**
	 * -1 while no full-screen map effect shows.
	 */
	public static byte isShowEffAuto = -1;
	/**
	 * Size in tiles.
	 */
	public int mapH;
	public int mapW;
	/**
	 * Size in pixels.
	 */
	public int maxHMap;
	public int maxWMap;
	public static int timeVibrateScreen;
	public static int typeMap;
	/**
	 * Points that lead to another map; a tap on one walks there.
	 */
	public static mVector vecPointChange = new mVector("LoadMap vecPointChange");
	public static int wTile = 24;
	/**
	 * Area (channel) of the map the player is in, from 0.
	 */
	public static int area;
	/**
	 * mapTile is what the server sent, mapBlock the same plus the cells the NPCs stand on.
	 */
	byte[] mapTile = new byte[0], mapBlock = new byte[0];
	static mImage imgTile;

	public LoadMap() {
	}

	/**
	 * Takes a new map of w by h tiles; tiles holds one type per cell, row by row.
	 */
	public void setMap(int idMap, int w, int h, byte[] tiles) {
		this.idMap = idMap;
		mapW = w;
		mapH = h;
		maxWMap = w * wTile;
		maxHMap = h * wTile;
		mapTile = tiles;
		mapBlock = new byte[tiles.length];
		System.arraycopy(tiles, 0, mapBlock, 0, tiles.length);
		vecPointChange.removeAllElements();
	}

	/**
	 * The hour, minutes and seconds of a number of seconds, as 1:05:09.
	 */
	public static String converSecon2hours(short mysecond) {
		return toHMmSs(mysecond < 0 ? 0 : mysecond);
	}

	/**
	 * The callers pass a time left in milliseconds (an end time minus now).
	 */
	public static String convertSecondsToHMmSs(long temp) {
		return toHMmSs(temp < 0 ? 0 : temp / 1000);
	}

	static String toHMmSs(long s) {
		return s / 3600 + ":" + two((int) (s / 60 % 60)) + ":" + two((int) (s % 60));
	}

	static String two(int v) {
		return (v < 10 ? "0" : "") + v;
	}

	/**
	 * Areas are counted from 1 on screen.
	 */
	public static int getAreaPaint() {
		return area + 1;
	}

	/**
	 * Cell index of the pixel (x, y): row * mapW + column.
	 */
	public int getIndex(int x, int y) {
		return (y / wTile) * mapW + x / wTile;
	}

	/**
	 * Tile type under the pixel (x, y): 0 open, 1 blocked, 2 water, -1 outside the map.
	 */
	public int getTile(int x, int y) {
		if (x < 0 || y < 0 || x >= maxWMap || y >= maxHMap)
			return -1;
		return mapBlock[getIndex(x, y)];
	}

	/**
	 * Minutes and seconds left of maxTime seconds counted from timeStart (ms), as 4:07.
	 */
	public static String getTimeCountDown(long timeStart, short maxTime) {
		long s = maxTime - (mSystem.currentTimeMillis() - timeStart) / 1000;
		if (s < 0)
			s = 0;
		return s / 60 + ":" + two((int) (s % 60));
	}

	/**
	 * A village: nobody fights there.
	 */
	public boolean mapLang() {
		return GameScreen_2.isMapLang;
	}

	public void setBlockNPC(short x, int y, byte w, byte h) {
		setBlock(x, y, w, h);
	}

	public void setBlockNPC_Server(int x, short y, short w, short h) {
		setBlock(x, y, w, h);
	}

	/**
	 * Blocks every cell the rectangle (x, y, w, h) in pixels covers.
	 */
	void setBlock(int x, int y, int w, int h) {
		for (int yy = y - y % wTile; yy < y + h; yy += wTile)
			for (int xx = x - x % wTile; xx < x + w; xx += wTile)
				if (getTile(xx, yy) == 0)
					mapBlock[getIndex(xx, yy)] = 1;
	}

	/**
	 * Paints the tiles the camera sees; the image holds one frame per tile type.
	 */
	public void paintMap(mGraphics g, int xCam, int yCam) {
		if (imgTile == null)
			imgTile = mImage.createImage("/map/tile.img");
		int x0 = xCam < 0 ? 0 : xCam / wTile, y0 = yCam < 0 ? 0 : yCam / wTile;
		for (int y = y0; y < mapH && y * wTile < yCam + GameCanvas.h; y++)
			for (int x = x0; x < mapW && x * wTile < xCam + GameCanvas.w; x++)
				g.drawRegion(imgTile, 0, mapTile[y * mapW + x] * wTile, wTile, wTile, 0, x * wTile, y * wTile, 0, false);
	}
}
