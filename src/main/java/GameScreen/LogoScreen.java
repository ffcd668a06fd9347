package GameScreen;

public class LogoScreen extends MainScreen {
	public static String strListserver;

	public LogoScreen() {
	}

	public static void getServerList(String strListserver, boolean flag1) {
	}

	public static void setChangeLang() {
	}
}
