package DrameTro;

import CLib.mGraphics;
import CLib.mImage;

public class EffectAuto {
	public boolean wantdestroy;
	public int x;
	public int y;

	int id;

	/**
	 * An effect of the map at (x, y), its image the effauto one of its id (ImageEffectAuto), its
	 * bottom centre there (the ship of the ports, 50).
	 */
	public EffectAuto(int ideffect, int x, int y, int dx, int dy, int typeeff, int valueeff) {
		this.id = ideffect;
		this.x = x + dx;
		this.y = y + dy;
	}

	public EffectAuto(int id, int x, int y, int dx, int dy, int typeeff, int valueeff, byte[] datasv, long time, byte canmove, int dxx, int dyy) {
	}

	public boolean CanpaintByeffauto() {
		return false;
	}

	public static mImage getEffectAutoImgFromRMS(int id) {
		return null;
	}

	public boolean lockmoveByeffAuto() {
		return false;
	}

	public void paint(mGraphics g) {
		mImage img = Main.ImageEffectAuto.setImage(id);
		if (img != null)
			g.drawImage(img, x, y, 33, false);
	}

	public void paint(mGraphics g, int xp, int i2) {
	}

	public void update() {
	}
}
