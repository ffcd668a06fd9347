package Map;

import CLib.mGraphics;

public class BackGround {

	public static void paint(mGraphics g) {
	}

	public static void paint_CloudOnLogo(mGraphics g) {
	}

	public static void paint_FloatingPlatform(mGraphics g) {
	}

	public static void paint_SeaAuto(mGraphics g) {
	}

	public static void paint_SeaCloud(mGraphics g) {
	}

	public static void paint_StaticCloud(mGraphics g) {
	}

	public static void paintLight(mGraphics g) {
	}

	public static void updateSky() {
	}
}
