package Model;

/**
 * Camera of a screen or list: position (xCam, yCam) eases toward the target (xTo, yTo) within
 * 0..xLimit and 0..yLimit.
 */
public class mCamera {
	public int xCam;
	public int xLimit;
	public int xTo;
	public int yCam;
	public int yLimit;
	public int yTo;

	public mCamera() {
	}

	public void moveCamera(int x, int y) {
		xTo = x;
		yTo = y;
	}

	public void setAll(int xLimit, int yLimit, int xCam, int yCam) {
		this.xLimit = xLimit;
		this.yLimit = yLimit;
		this.xCam = this.xTo = xCam;
		this.yCam = this.yTo = yCam;
	}

	public void UpdateCamera() {
		if (xTo < 0)
			xTo = 0;
		if (xTo > xLimit)
			xTo = xLimit;
		if (yTo < 0)
			yTo = 0;
		if (yTo > yLimit)
			yTo = yLimit;
		UpdateCameraCreate();
	}

	/**
	 * Eases toward the target without the limits, so CreateChar can start outside them.
	 */
	public void UpdateCameraCreate() {
		xCam = ease(xCam, xTo);
		yCam = ease(yCam, yTo);
	}

	private static int ease(int cur, int to) {
		int d = (to - cur) / 3;
		if (d == 0 && cur != to)
			d = to > cur ? 1 : -1;
		return cur + d;
	}
}
