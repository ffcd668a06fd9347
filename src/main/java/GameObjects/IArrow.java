package GameObjects;

import CLib.mGraphics;

public class IArrow {
	public boolean wantDestroy;

	public IArrow() {
	}

	public void onArrowTouchTarget() {
	}

	public void paint(mGraphics g) {
	}

	public void set(int type, int x, int y, int power, short effect, MainObject owner, MainObject target) {
	}

	public void setAngle(int angle) {
	}

	public void SetEffFollow(int id) {
	}

	public void update() {
	}
}
