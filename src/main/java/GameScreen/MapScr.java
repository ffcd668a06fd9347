/*
 * Shows a scrollable world map on which the player picks a map with the keys or by touch. Show
 * loads the map image once, works out centering offsets, sets up scroll limits through resetCMLim
 * and then finds the marker under the cursor. Each tick, updatekey eases the camera (mcmx/mcmy)
 * toward its target (mcmtoX/mcmtoY), moves the focus point (mfx/mfy) and handles drags and taps.
 * paint draws the map shifted by that camera, labels the current map and the map under the cursor,
 * and then hands the untranslated graphics back to the base screen.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;

import BraviVik.MainTabNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.T;

import IxmeNia.MiniMap;

public class MapScr extends MainScreen {

	/**
	 * Single shared screen created lazily by gI.
	 */
	private static MapScr instance;
	public static mImage imgMap = null;

	/**
	 * Offsets that center the map image when the screen is larger than it; they are added to every
	 * table position when drawing and hit-testing.
	 */
	private static int dx = 0;
	private static int dy = 0;

	public static int cmdH = 22;
	public static int TOP_CENTER = 17;
	public static int TOP_LEFT = 20;
	public static int TOP_RIGHT = 24;
	public static int BOTTOM_HCENTER = 33;
	public static int BOTTOM_LEFT = 36;
	public static int BOTTOM_RIGHT = 40;
	public static int VCENTER_HCENTER = 3;
	public static int VCENTER_LEFT = 6;

	public static int mapH;

	public static String[] mapNames;

	public static int mapW;

	public static int mcmdx;
	public static int mcmdy;
	public static int mcmtoX;
	public static int mcmtoY;
	public static int mcmvx;
	public static int mcmvy;
	public static int mcmx;
	public static int mcmxLim;
	public static int mcmy;
	public static int mcmyLim;

	public static int mfx;
	public static int mfy;

	public static int mpoint;

	public static int taskmapId;

	public static int tick3 = 0;
	/**
	 * Marker positions in map-image pixels, indexed by map id; an entry whose x and y are both 1
	 * is not drawn as the current-map marker or label.
	 */
	public static int x[] = { 108, 111, 131, 93, 76, 58, 39, 102, 83, 66,
			49, 121, 135, 154, 160, 100, 94, 80, 128, 73,
			100, 88, 53, 83, 73, 127, 109, 89, 72, 171,
			172, 185, 202, 134, 117, 157, 135, 99, 102, 122,
			139, 156, 47, 44, 28, 23, 0, 47, 87, 0,
			133, 159, 23, 207, 207, 239, 226, 207, 207, 168,
			182, 217, 23, 71, 24, 88, 25, 66, 99, 40,
			47, 28, 64, 47, 47, 67, 83, 98, 111, 128,
			0, 0, 117, 219, 191, 219, 241, 218, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1 };

	public static int y[] = { 247, 233, 220, 235, 236, 238, 237, 216, 212, 216,
			205, 210, 204, 203, 182, 196, 180, 172, 183, 117,
			144, 130, 134, 146, 134, 162, 160, 160, 160, 141,
			125, 114, 116, 145, 144, 147, 128, 118, 98, 96,
			88, 75, 149, 165, 165, 181, 0, 118, 224, 0,
			235, 59, 200, 201, 187, 162, 167, 129, 143, 171,
			171, 166, 217, 57, 62, 60, 83, 92, 72, 92,
			69, 43, 42, 35, 18, 14, 8, 14, 28, 27,
			0, 0, 132, 116, 96, 71, 94, 94,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };

	int lastX;
	int lastY;
	int maxPX;
	int maxPY;
	boolean modeCurrentMap;
	int xM;
	int yM;

	boolean trans = false;

	public MapScr() {
		center = new iCommand(T.close, 0, this);
	}

	/**
	 * Centers the minimap image to get xM/yM, then sets the camera limits, the focus bounds and
	 * the starting focus for the active mode. For example, a 200-pixel-wide image on a 240-pixel
	 * screen gives xM = 20, and mcmxLim = 220 - 240 is clamped to 0, so the view cannot scroll
	 * sideways.
	 */
	protected void resetCMLim() {
		int wMap = mImage.getImageWidth(MiniMap.imgMiniMap.image);

		xM = (GameCanvas.w - wMap) / 2;
		yM = (GameCanvas.h - 20 - mImage
				.getImageHeight(MiniMap.imgMiniMap.image)) / 2;

		if (xM < 0) {
			xM = 0;
		}
		if (yM < 0) {
			yM = 0;
		}
		if (modeCurrentMap) {
			mcmxLim = wMap + 20 - GameCanvas.w;
			mcmyLim = mImage.getImageHeight(MiniMap.imgMiniMap.image) + 40
					- GameCanvas.h;

			maxPX = wMap + 20;
			maxPY = mImage.getImageHeight(MiniMap.imgMiniMap.image) + 40;
			if (maxPY < GameCanvas.h - 26) {
				maxPY = GameCanvas.h - 26;
			}
			if (maxPX < GameCanvas.w) {
				maxPX = GameCanvas.w;
			}

			// Player coordinates are divided by 12 to land on the minimap scale.
			mfx = xM + GameScreen_2.player.x / 12;
			mfy = yM + GameScreen_2.player.y / 12;
		} else {
			mcmxLim = 340 - GameCanvas.w;
			mcmyLim = 340 - GameCanvas.h;
			mfx = x[GameCanvas.loadmap.idMap] + dx;
			mfy = y[GameCanvas.loadmap.idMap] + dy;
			maxPX = dx + 330;
			maxPY = dy + 310;
		}
		maxPX -= 10;
		maxPY -= 10;
		if (mcmxLim < 0) {
			mcmxLim = 0;
		}
		if (mcmyLim < 0) {
			mcmyLim = 0;
		}
		mcmy = 0;
		mcmx = 0;
		mcmtoY = 0;
		mcmtoX = 0;
		// Aims the camera so that the focus sits at the screen center.
		mcmtoX = mfx - GameCanvas.hw;
		mcmtoY = mfy - GameCanvas.hh;
	}

	public static MapScr gI() {
		if (instance == null)
			instance = new MapScr();
		return instance;
	}

	@Override
	public void Show() {
		super.Show();
		center = new iCommand(T.close, 0, this);
		if (imgMap == null) {
			imgMap = mImage.createImage("/wm.png");
			mapW = mImage.getImageWidth(imgMap.image);
			mapH = mImage.getImageHeight(imgMap.image);
		}

		// dx changes only when the screen is wider than the image; otherwise it keeps its earlier
		// value. A 320-pixel screen with a 240-pixel map gives dx = 160 - 120 = 40.
		if (GameCanvas.w > mapW) {
			dx = GameCanvas.w / 2 - mapW / 2;
		}
		if (GameCanvas.h > mapH) {
			dy = GameCanvas.h / 2 - mapH / 2;
		}
		resetCMLim();
		findMapNearestPoint();
		System.gc();
		mapNames = T.mapName;
	}

	@Override
	public void paint(mGraphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
		// The 10-pixel margin and the camera shift affect everything drawn until the translation
		// is undone below.
		g.translate(10, 10);
		g.translate(-mcmx, -mcmy);

		if (GameCanvas.w > mapW && GameCanvas.h > mapH) {
			g.drawImage(this.imgMap, GameCanvas.hw, GameCanvas.hh,
					VCENTER_HCENTER, false);
		} else if (GameCanvas.w > mapW) {
			g.drawImage(this.imgMap, GameCanvas.hw, 0, TOP_CENTER, false);
		} else if (GameCanvas.h > mapH) {
			g.drawImage(this.imgMap, 0, GameCanvas.hh, VCENTER_LEFT, false);
		} else {
			g.drawImage(this.imgMap, 0, 0, 0, false);
		}
		if ((GameCanvas.loadmap.idMap < mapNames.length)
				&& (GameCanvas.loadmap.idMap >= 0)) {
			int align = 0;
			if ((x[GameCanvas.loadmap.idMap] != 1)
					|| (y[GameCanvas.loadmap.idMap] != 1)) {

				if (x[GameCanvas.loadmap.idMap] < 100)
					align = 0;
				else if (x[GameCanvas.loadmap.idMap] > 200) {
					align = 1;
				} else {
					align = 2;
				}

				// Animates the marker by taking one of three 10-pixel rows of imgFocusMap,
				// selected by the game tick.
				g.drawRegion(AvMain.imgFocusMap, 0,
						GameCanvas.gameTick % 3 * 10, 10, 10, 0,
						dx + x[GameCanvas.loadmap.idMap],
						dy + y[GameCanvas.loadmap.idMap], 3, false);
			}
			int yP = 0;
			if ((x[GameCanvas.loadmap.idMap] != 1)
					|| (y[GameCanvas.loadmap.idMap] != 1)) {
				yP = y[GameCanvas.loadmap.idMap] - 20;
				// The black copy is drawn one pixel down and to the right, under the yellow copy,
				// to give a shadow.
				mFont.tahoma_7b_black.drawString(g,
						mapNames[GameCanvas.loadmap.idMap],
						x[GameCanvas.loadmap.idMap] + dx + 1,
						y[GameCanvas.loadmap.idMap] + dy - 20 + 1, align, false);
				mFont.tahoma_7b_yellow.drawString(g,
						mapNames[GameCanvas.loadmap.idMap],
						dx + x[GameCanvas.loadmap.idMap],
						dy + y[GameCanvas.loadmap.idMap] - 20, align, false);
			}

			// The hovered map is labeled only when it differs from the task map, or from the
			// current map when there is no task map.
			if ((mpoint >= 0)
					&& (((taskmapId < 0) && (GameCanvas.loadmap.idMap != mpoint)) || ((taskmapId >= 0) && (mpoint != taskmapId)))) {
				if (x[mpoint] < 100)
					align = 0;
				else if (x[mpoint] > 200)
					align = 1;
				else {
					align = 2;
				}
				int xN = x[mpoint];
				int yN = y[mpoint] - 20;
				// Keeps the two labels apart. With yP = 100 and yN = 115, the hovered label moves
				// to 155; when it sits less than 20 pixels above, it moves up 5.
				if ((yN > yP) && (yN - yP < 30)) {
					yN += 40;
				}
				if ((yN < yP) && (yP - yN < 20)) {
					yN -= 5;
				}
				mFont.tahoma_7b_black.drawString(g, mapNames[mpoint], dx + xN + 1,
						dy + yN + 1, align, false);
				mFont.tahoma_7b_yellow.drawString(g, mapNames[mpoint], xN + dx, yN
						+ dy, align, false);
			}
		}

		if (!GameCanvas.isTouch) {
			g.drawRegion(MainTabNew.imgTab[5], 0, 0, 10, 10, 0, mfx - 2, mfy,
					0, false);
		} else if (mpoint >= 0) {
			int xN = (x[mpoint] - 9);
			int yN = y[mpoint];

			g.drawRegion(MainTabNew.imgTab[5], 0, 0, 10, 10, 0, xN + dx, yN
					+ dy, 0, false);
		}
		// Clears the translation so that the base class draws its commands in screen coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		super.paint(g);
	}

	@Override
	public void updatekey() {
		super.updatekey();
		tick3++;
		if (tick3 > 10000) {
			tick3 = 0;
		}
		// Moves the camera by about one eighth of the remaining gap each tick, in 1/16-pixel
		// steps, and keeps the fraction in mcmdx/mcmdy. Going from 0 to 80: a velocity of 160
		// moves 10 pixels; the next gap of 70 gives 140, which moves 8 and leaves 12.
		if ((mcmx != mcmtoX) || (mcmy != mcmtoY)) {
			mcmvx = (mcmtoX - mcmx << 1);
			mcmvy = (mcmtoY - mcmy << 1);
			mcmdx += mcmvx;
			mcmx += (mcmdx >> 4);
			mcmdx &= 15;
			mcmdy += mcmvy;
			mcmy += (mcmdy >> 4);
			mcmdy &= 15;

			if (mcmx < 0) {
				mcmx = 0;
			}
			if (mcmx > mcmxLim) {
				mcmx = mcmxLim;
			}
			if (mcmy < 0) {
				mcmy = 0;
			}
			if (mcmy > mcmyLim) {
				mcmy = mcmyLim;
			}
		}
		boolean move = false;
		// Held keys 2, 8, 4 and 6 move the focus 4 pixels up, down, left or right, kept between
		// dx-10/dy-10 and maxPX/maxPY.
		if (GameCanvas.keyMyHold[2]) {
			mfy -= 4;
			if (mfy < dy - 10) {
				mfy = (dy - 10);
			}
			move = true;
		}
		if (GameCanvas.keyMyHold[8]) {
			mfy += 4;
			if (mfy > maxPY) {
				mfy = maxPY;
			}
			move = true;
		}
		if (GameCanvas.keyMyHold[4]) {
			mfx -= 4;
			if (mfx < dx - 10) {
				mfx = (dx - 10);
			}
			move = true;
		}
		if (GameCanvas.keyMyHold[6]) {
			mfx += 4;
			if (mfx > maxPX) {
				mfx = maxPX;
			}
			move = true;
		}
		if (move) {
			mcmtoX = (mfx - GameCanvas.hw);
			mcmtoY = (mfy - GameCanvas.hh);
			findMapNearestPoint();
		}
		// A press above the command bar starts a drag. While dragging, the camera follows the
		// finger directly, with no easing, clamped to the scroll limits.
		if ((GameCanvas.isPointerClick)
				&& (GameCanvas.py < GameCanvas.h - cmdH)) {
			GameCanvas.isPointerClick = false;
			trans = true;
			lastX = GameCanvas.px;
			lastY = GameCanvas.py;
		} else if ((GameCanvas.isPointerDown) && (trans)) {
			mcmtoX -= (GameCanvas.px - lastX);
			mcmtoY -= (GameCanvas.py - lastY);
			if (mcmtoX < 0) {
				mcmtoX = 0;
			}
			if (mcmtoY < 0) {
				mcmtoY = 0;
			}
			if (mcmtoX > mcmxLim) {
				mcmtoX = mcmxLim;
			}
			if (mcmtoY > mcmyLim) {
				mcmtoY = mcmyLim;
			}

			mcmx = mcmtoX;
			mcmy = mcmtoY;
			lastX = GameCanvas.px;
			lastY = GameCanvas.py;
		}
		if (GameCanvas.isPointerRelease) {
			// These locals hide the static dx/dy. A release within 10 pixels of the press counts
			// as a tap, and the focus jumps to that spot on the map.
			int dx = GameCanvas.pxLast - GameCanvas.px;
			int dy = GameCanvas.pyLast - GameCanvas.py;
			if ((CRes.abs(dx) < 10) && (CRes.abs(dy) < 10)) {
				mfx = mcmx + GameCanvas.pxLast - 8;
				mfy = mcmy + GameCanvas.pyLast - 8;
				findMapNearestPoint();
			}
			trans = false;
			GameCanvas.isPointerRelease = false;
		}

		if ((GameCanvas.isTouch) && (GameCanvas.w >= 320))
			center.xCmd = (GameCanvas.w / 2 - 35);
	}

	/**
	 * Gives the first table index whose offset position lies within wp pixels of the focus on both
	 * axes, not necessarily the closest one, and -1 when none does. The tolerance is 10 pixels for
	 * touch and 13 for keys.
	 */
	private static void findMapNearestPoint() {
		mpoint = -1;
		int wp = 10;
		if (!GameCanvas.isTouch) {
			wp = 13;
		}
		for (int i = 0; i < x.length; i++)
			if ((CRes.abs(mfx - (x[i] + dx)) < wp)
					&& (CRes.abs(mfy - (y[i] + dy)) < wp)) {
				mpoint = i;
				break;
			}
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		// Command 0 drops the image so that the next Show reloads it, then returns to the game
		// screen. Command 1 switches between the two modes and rebuilds the limits.
		switch (index) {
		case 0:
			imgMap = null;
			GameScreen_2.gI().Show();
			break;
		case 1:
			modeCurrentMap = (!modeCurrentMap);
			resetCMLim();
		}
	}
}
