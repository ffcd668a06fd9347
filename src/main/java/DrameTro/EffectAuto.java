package DrameTro;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;

import Main.ImageEffectAuto;

import Model.CRes;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * An effect that runs by itself, at its point (paint(g)) or on the object that holds it (paint(g,
 * x, y)): the frames of effauto/eff_<id>.png, square and stacked down, in a loop, (dx, dy) from the
 * point. Its holder drops it; one from the server (MainObject.addEffAutoFromsv) also ends after
 * its time, moves (dxx, dyy) a tick, locks its holder's moves when canmove is 0 and hides the
 * holder while datasv[0] is 1.
 */
public class EffectAuto {
	public boolean wantdestroy;
	public int x;
	public int y;
	public int id, dx, dy, typeeff, valueeff;
	public int f;
	byte[] datasv;
	long timeEnd;
	byte canmove = 1;
	int dxx, dyy;

	public EffectAuto(int ideffect, int x, int y, int dx, int dy, int typeeff, int valueeff) {
		this.id = ideffect;
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
		this.typeeff = typeeff;
		this.valueeff = valueeff;
	}

	public EffectAuto(int id, int x, int y, int dx, int dy, int typeeff, int valueeff, byte[] datasv, long time, byte canmove, int dxx, int dyy) {
		this(id, x, y, dx, dy, typeeff, valueeff);
		this.datasv = datasv;
		this.timeEnd = time > 0 ? mSystem.currentTimeMillis() + time : 0;
		this.canmove = canmove;
		this.dxx = dxx;
		this.dyy = dyy;
	}

	/**
	 * True while it hides its holder's body.
	 */
	public boolean CanpaintByeffauto() {
		return datasv != null && datasv.length > 0 && datasv[0] == 1;
	}

	/**
	 * The image kept from the server (record img_data_char_111_id: a short, the image's length
	 * and bytes, the length and bytes of its positions), or null when there is none.
	 */
	public static mImage getEffectAutoImgFromRMS(int id) {
		byte[] data = CRes.loadRMS("img_data_char_111_" + id);
		if (data == null)
			return null;
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			dis.readShort();
			byte[] img = new byte[dis.readInt()];
			dis.readFully(img);
			return mImage.createImage(img, 0, 0, "img_data_char_111_" + id);
		} catch (Exception e) {
			mSystem.println("EffectAuto image " + id + " " + e);
			return null;
		}
	}

	public boolean lockmoveByeffAuto() {
		return canmove == 0;
	}

	public void paint(mGraphics g) {
		paint(g, x, y);
	}

	public void paint(mGraphics g, int xp, int yp) {
		mImage img = ImageEffectAuto.setImage(id);
		if (img == null || img.image == null)
			return;
		int w = mImage.getImageWidth(img.image);
		int n = mImage.getImageHeight(img.image) / w;
		if (n < 1)
			return;
		g.drawRegion(img, 0, f / 3 % n * w, w, w, 0, xp + dx, yp + dy, 3, false);
	}

	public void update() {
		f++;
		dx += dxx;
		dy += dyy;
		if (timeEnd > 0 && mSystem.currentTimeMillis() >= timeEnd)
			wantdestroy = true;
	}
}
