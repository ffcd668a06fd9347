package GameObjects;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import Main.ImageEffectAuto;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * An effect drawn with an object from data: arr is a short image id (effauto/eff_<id>.png, square
 * frames stacked down), a byte of flags (1 hides the body, 2 makes it invisible, 4 locks its
 * moves), a byte count of frames and for each a byte image frame, a byte dx, a byte dy and a byte
 * layer (0 behind the body, 1 in front). listFrame holds the frames {image frame, dx, dy, layer};
 * drawn with a body frame (paint*(g, x, y, frame, trans)), 18 of them make one page (6 for each
 * of 3 directions); alone (paintTop/paintBottom(g, x, y)) they play in a loop, (dxx, dyy) from the
 * object, moving typemove px up a tick, for timelive ms (0: until removed). One made from an id
 * (a mask, cape or weapon effect) has no frames until its data comes.
 */
public class DataSkillEff {
	public int idEff;
	public boolean isMatna;
	public mVector listFrame = new mVector("DataSkillEff listFrame");
	public int typRequestImg;
	public boolean wantDetroy;
	public int idImage = -1;
	public int flags;
	int dxx, dyy, f;
	long timeEnd;
	byte typemove;

	public DataSkillEff(int id) {
		this.idEff = id;
	}

	public DataSkillEff(byte[] arr, short type, int dxx, int dyy) {
		this.idEff = type;
		this.dxx = dxx;
		this.dyy = dyy;
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(arr));
			idImage = dis.readShort();
			flags = dis.readByte();
			int n = dis.readUnsignedByte();
			for (int i = 0; i < n; i++)
				listFrame.addElement(new int[] { dis.readByte(), dis.readByte(), dis.readByte(), dis.readByte() });
		} catch (Exception e) {
			mSystem.println("DataSkillEff " + type + " " + e);
		}
	}

	public DataSkillEff(byte[] arr, short type, int dxx, int dyy, long timelive, byte typemove) {
		this(arr, type, dxx, dyy);
		this.timeEnd = timelive > 0 ? mSystem.currentTimeMillis() + timelive : 0;
		this.typemove = typemove;
	}

	public boolean CanpaintByeffauto() {
		return (flags & 1) != 0;
	}

	public boolean isTanghinhbyEffauto() {
		return (flags & 2) != 0;
	}

	public boolean lockmoveByeffAuto() {
		return (flags & 4) != 0;
	}

	void paintFrame(mGraphics g, int x, int y, int frame, int trans, int layer) {
		if (listFrame.size() == 0 || idImage < 0)
			return;
		int[] fr = (int[]) listFrame.elementAt(frame % listFrame.size());
		if (fr == null || fr[3] != layer)
			return;
		mImage img = ImageEffectAuto.setImage(idImage);
		if (img == null || img.image == null)
			return;
		int w = mImage.getImageWidth(img.image);
		int n = mImage.getImageHeight(img.image) / w;
		if (n < 1)
			return;
		g.drawRegion(img, 0, fr[0] % n * w, w, w, trans, x + (trans == 2 ? -fr[1] : fr[1]), y + fr[2], 3, false);
	}

	public void paintBottom(mGraphics g, int x, int y) {
		paintFrame(g, x + dxx, y + dyy, f / 2, 0, 0);
	}

	public void paintBottom(mGraphics g, int x, int y, int frame, int trans) {
		paintFrame(g, x, y, frame, trans, 0);
	}

	public void paintBottomPP(mGraphics g, int x, int y, int frame, int trans) {
		paintFrame(g, x, y, frame, trans, 0);
	}

	public void paintBottomWeaPon(mGraphics g, int x, int y, int frame, int trans) {
		paintFrame(g, x, y, frame, trans, 0);
	}

	public void paintTop(mGraphics g, int x, int y) {
		paintFrame(g, x + dxx, y + dyy, f / 2, 0, 1);
	}

	public void paintTop(mGraphics g, int x, int y, int frame, int trans) {
		paintFrame(g, x, y, frame, trans, 1);
	}

	public void paintTopPP(mGraphics g, int x, int y, int frame, int trans) {
		paintFrame(g, x, y, frame, trans, 1);
	}

	public void paintTopWeaPon(mGraphics g, int x, int y, int frame, int trans) {
		paintFrame(g, x, y, frame, trans, 1);
	}

	public void update() {
		f++;
		dyy -= typemove;
		if (timeEnd > 0 && mSystem.currentTimeMillis() >= timeEnd)
			wantDetroy = true;
	}
}
