package CLib;

public class TemGraphics {
	public Graphics g;

	public TemGraphics() {
	}
}
