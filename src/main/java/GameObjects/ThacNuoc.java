/*
 * Animates a 24-pixel tile from one of 9 shared strip images, loaded by the first constructor that
 * takes arguments. update moves the drawn row through 4 frames once every 4 game ticks, and paint
 * draws that row at the stored position.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import Main.GameCanvas;

public class ThacNuoc {
	public static mImage[] allImgThac = null;
	int indexTile = 0;
	int x, y;
	public byte idImgThac;

	public ThacNuoc() {

	}

	public ThacNuoc(int idtile,int x,int y) {
		this.x = x;
		this.y = y;
		idImgThac=(byte) idtile; 
		// The static cache is shared by every instance, so later constructors reuse the loaded
		// images.
		if (allImgThac == null) {
			allImgThac = new mImage[9];
			for (int i = 0; i < allImgThac.length; i++) {
				allImgThac[i] = mImage.createImage("/tilethac" + i + ".png");
			}
		}
	}

	public void paint(mGraphics g) {
		if (allImgThac == null || idImgThac >= allImgThac.length
				|| allImgThac[idImgThac] == null)
			return;
		int transfom = 0;
		int wTile = 24;
		int hTile = 24;
		mImage img = allImgThac[idImgThac];
		int sx = 0;
		int sy = indexTile * wTile;
		if (idImgThac > 4) {
		}
		g.drawRegion(img, sx, sy, wTile, hTile, transfom, x, y, 0, false);

	}

	public void update() {
		// Rows cycle 0 to 3, so with one update per tick a full cycle takes 16 ticks.
		if (GameCanvas.gameTick % 4 == 0)
			indexTile = (indexTile + 1) % 4;
	}

	public boolean isThacNuoc() {
		return true;
	}

}
