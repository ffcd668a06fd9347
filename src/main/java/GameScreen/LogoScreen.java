package GameScreen;

import CLib.mGraphics;
import CLib.mSystem;

import Main.GameCanvas;


/**
 * The first screen: the logo on black for a moment, then the server list.
 */
public class LogoScreen extends MainScreen {
	public static String strListserver;
	int timeShow;

	public LogoScreen() {
	}

	/**
	 * The list is one server a line: name,ip,port,language (0 = the game's own language). A
	 * missing or empty answer keeps the built-in list.
	 */
	public static void getServerList(String strListserver, boolean flag1) {
		if (strListserver == null || strListserver.trim().length() == 0)
			return;
		String[] lines = mSystem.split(strListserver.trim(), "\n");
		String[][] list = new String[lines.length][];
		int[] port = new int[lines.length];
		int[] lang = new int[lines.length];
		for (int i = 0; i < lines.length; i++) {
			String[] f = mSystem.split(lines[i].trim(), ",");
			list[i] = new String[] { f[0], f[1] };
			port[i] = Integer.parseInt(f[2]);
			lang[i] = Integer.parseInt(f[3]);
		}
		mSystem.listServer = list;
		GameCanvas.portServer = port;
		GameCanvas.langServer = lang;
	}

	/**
	 * Puts the captions of the current language (GameCanvas.t) on every command.
	 */
	public static void setChangeLang() {
		GameCanvas.loadCaptionCmd();
	}

	public void paint(mGraphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
		g.drawImage(LoginScreen.logo, GameCanvas.hw, GameCanvas.hh, 3, false);
	}

	public void update() {
		timeShow++;
		if (timeShow == 40) {
			GameCanvas.listIp = new List_Ip_Server_Screen();
			GameCanvas.listIp.Show();
		}
	}
}
