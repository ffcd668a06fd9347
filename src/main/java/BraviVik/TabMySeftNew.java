package BraviVik;

public class TabMySeftNew extends MainTabNew {
	public static int delta;
	public static int maxSize;

	public TabMySeftNew(String tabtrangbi) {
	}
}
