package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * How a pet image (Pet.PET_DATA) is drawn. Its data: byte isFly (-5 or less: it flies), byte n
 * frames, each byte x, y, w, h of a cell of the image and byte dx, dy of the cell's bottom centre
 * from the pet's feet; byte n statuses (PetTool.M_*), each for huongY 0 (down) and 1 (up) byte n
 * + n frame numbers.
 */
public class DataEffect {
	public int isFly;
	byte[][] frames;
	Anim[][] anims;

	public DataEffect(byte[] data) throws IOException {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
		isFly = dis.readByte();
		frames = new byte[dis.readByte()][6];
		for (int i = 0; i < frames.length; i++)
			dis.readFully(frames[i]);
		anims = new Anim[dis.readByte()][2];
		for (int i = 0; i < anims.length; i++)
			for (int j = 0; j < 2; j++) {
				anims[i][j] = new Anim();
				anims[i][j].frame = new byte[dis.readByte()];
				dis.readFully(anims[i][j].frame);
			}
	}

	/** The animation of a status (the first one for a status it has not) facing down or up. */
	public DataEffect.Anim getAnim(int status, int huongY) {
		return anims[status < anims.length ? status : 0][huongY == 1 ? 1 : 0];
	}

	/** The cell drawn at the frame-th step of that animation. */
	public Object getFrame(int frame, int status, int huongY) {
		byte[] f = getAnim(status, huongY).frame;
		return frames[f[frame % f.length]];
	}

	/**
	 * The cell (of getFrame) with its bottom centre at (xStart, yBottom) and its offset, mirrored by
	 * flip.
	 */
	public void paintPet(mGraphics g, Object object, int xStart, int yBottom, int flip, mImage img) {
		byte[] f = (byte[]) object;
		g.drawRegion(img, f[0], f[1], f[2], f[3], flip, xStart + (flip != 0 ? -f[4] : f[4]), yBottom + f[5], 33, false);
	}

	public static class Anim { public byte[] frame; }
}
