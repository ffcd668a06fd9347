package GameObjects;

import CLib.mGraphics;

/**
 * A shot in flight (MagicBeam): set from its owner to its target, updated and painted each tick
 * until it reaches the target (onArrowTouchTarget), which makes it wantDestroy.
 */
public abstract class IArrow {
	public boolean wantDestroy;

	public IArrow() {
	}

	public abstract void onArrowTouchTarget();

	public abstract void paint(mGraphics g);

	public abstract void set(int type, int x, int y, int power, short effect, MainObject owner, MainObject target);

	public abstract void setAngle(int angle);

	public abstract void SetEffFollow(int id);

	public abstract void update();
}
