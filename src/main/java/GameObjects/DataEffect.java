package GameObjects;

import CLib.mGraphics;
import CLib.mImage;

public class DataEffect {
	public int isFly;

	public DataEffect.Anim getAnim(int status, int huongY) {
		return null;
	}

	public Object getFrame(int frame, int status, int huongY) {
		return null;
	}

	public void paintPet(mGraphics g, Object object, int xStart, int i3, int flip, mImage img) {
	}
	public static class Anim { public byte[] frame; }
}
