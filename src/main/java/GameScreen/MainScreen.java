package GameScreen;

import CLib.mGraphics;
import CLib.mImage;
import Model.AvMain;
import Model.mCamera;

public class MainScreen extends AvMain {
	public static mCamera cameraMain;
	public static mCamera cameraSub;
	public mImage imgWorldMap;
	public MainScreen lastScreen;

	public MainScreen() {
	}

	public void commandMenu(int index, int subIndex) {
	}

	public void keyBack() {
	}

	public void keyPress(int keyCode) {
	}

	public void paintTabNew(mGraphics g, int i1, int i2, int wRectChar, int hRectChar, boolean flag5, byte b6) {
	}

	public void Show() {
	}

	public void Show(MainScreen lastScreen) {
	}
}
