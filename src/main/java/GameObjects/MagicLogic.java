package GameObjects;

public class MagicLogic {
	public int headTransform;
	public boolean isEnd;
	public int x;
	public int y;

	public MagicLogic() {
	}

	public void set(int type, int x, int y, int i3, MainObject target) {
	}

	public void setAngle(int angle) {
	}

	public void updateAngle() {
	}
}
