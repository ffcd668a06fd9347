package GameScreen;

public class List_Server extends MainScreen {

	public static List_Server gI() {
		return null;
	}
}
