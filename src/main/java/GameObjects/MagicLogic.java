package GameObjects;

import Model.CRes;

/**
 * The flight of a beam (MagicBeam): from where it starts it turns towards its target's middle and
 * moves speed px a tick; isEnd once it is there (or the target has left the map). headTransform
 * turns the beam's image (drawn pointing right) to its heading.
 */
public class MagicLogic {
	public int headTransform;
	public boolean isEnd;
	public int x;
	public int y;
	public int type;
	int angle;
	int speed = 12;
	MainObject target;

	public MagicLogic() {
	}

	/**
	 * i3: the owner's direction (MainObject.DIR_*), the first heading when there is no target.
	 */
	public void set(int type, int x, int y, int direction, MainObject target) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.target = target;
		this.isEnd = false;
		if (target != null)
			setAngle(CRes.angle(target.x - x, target.y - target.hOne / 2 - y));
		else
			setAngle(direction == MainObject.DIR_DOWN ? 90 : direction == MainObject.DIR_UP ? 270 : direction == MainObject.DIR_LEFT ? 180 : 0);
	}

	public void setAngle(int angle) {
		this.angle = CRes.fixangle(angle);
		// 0 right, 90 down, 180 left, 270 up (the screen's y grows downwards)
		int a = (this.angle + 45) % 360 / 90;
		headTransform = a == 0 ? 0 : a == 1 ? 5 : a == 2 ? 2 : 6;
	}

	/**
	 * One tick of flight.
	 */
	public void updateAngle() {
		if (isEnd)
			return;
		if (target == null || target.isRemove) {
			isEnd = true;
			return;
		}
		int tx = target.x, ty = target.y - target.hOne / 2;
		if (MainObject.getDistance(x, y, tx, ty) <= speed) {
			x = tx;
			y = ty;
			isEnd = true;
			return;
		}
		setAngle(CRes.angle(tx - x, ty - y));
		x += CRes.cos(angle) * speed / 1000;
		y += CRes.sin(angle) * speed / 1000;
	}
}
