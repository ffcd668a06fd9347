package BraviVik;

import CLib.mGraphics;

public class Scroll {

	public Scroll() {
	}

	public void setClip(mGraphics g, int xlongwidth, int textY, int longwidth, int i4) {
	}

	public void setStyle(int i, int i1, int xlongwidth, int i3, int longwidth, int i5, boolean flag6, int i7) {
	}

	public void updatecm() {
	}

	public ScrollResult updateKey() {
		return null;
	}
}
