package GameObjects;

public class Other_Players extends MainObject {

	public Other_Players(int idImage, byte b1, String name, int x, int y) {
	}
}
