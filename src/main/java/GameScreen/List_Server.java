package GameScreen;

/**
 * The server list screen that GameCanvas compares the current screen with.
 */
public class List_Server extends MainScreen {
	static List_Server instance;

	public static List_Server gI() {
		if (instance == null)
			instance = new List_Server();
		return instance;
	}
}
