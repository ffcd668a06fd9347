package Main;

public class CreateImageStatic {

	public static void LoadImage() {
	}
}
