package DrameTro;

import CLib.mGraphics;
import CLib.mImage;

public class EffectAuto {
	public boolean wantdestroy;
	public int x;
	public int y;

	public EffectAuto(int ideffect, int x, int y, int dx, int dy, int typeeff, int valueeff) {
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
	}

	public void paint(mGraphics g, int xp, int i2) {
	}

	public void update() {
	}
}
