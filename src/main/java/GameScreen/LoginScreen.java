package GameScreen;

import CLib.mImage;

public class LoginScreen extends MainScreen {
	public static int hShowServer;
	public static int indexInfoLogin;
	public static String ip;
	public static boolean isPaintHotLine;
	public static mImage logo;
	public static int MusicRandom;
	public static int wLine;

	public LoginScreen() {
	}

	public void checkLoginAgain(byte indexServer) {
	}

	public void setCaptionCmd() {
	}
}
