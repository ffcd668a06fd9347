package Model;

public class mCamera {
	public int xCam;
	public int xLimit;
	public int xTo;
	public int yCam;
	public int yLimit;
	public int yTo;

	public mCamera() {
	}

	public void moveCamera(int i, int xCamInfo) {
	}

	public void setAll(int i, int cmxLim, int i2, int i3) {
	}

	public void UpdateCamera() {
	}

	public void UpdateCameraCreate() {
	}
}
