package GameScreen;

import CLib.mGraphics;
import CLib.mImage;

import Main.GameCanvas;

import Model.AvMain;
import Model.mCamera;

/**
 * Base of every screen: GameCanvas paints and updates the current one.
 */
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

	/**
	 * A light panel with a dark frame, for the tabs of the character screens.
	 */
	public void paintTabNew(mGraphics g, int x, int y, int w, int h, boolean isFrame, byte type) {
		g.setColor(0xe8d8b0);
		g.fillRect(x, y, w, h, false);
		if (isFrame) {
			g.setColor(0x5a3a1a);
			g.drawRect(x, y, w - 1, h - 1, false);
			g.drawRect(x + 1, y + 1, w - 3, h - 3, false);
		}
	}

	public void Show() {
		GameCanvas.currentScreen = this;
	}

	public void Show(MainScreen lastScreen) {
		this.lastScreen = lastScreen;
		Show();
	}
}
