package CLib;

/**
 * Holder of the Graphics to draw with. A new one already has a Graphics without a canvas, so
 * TemCanvas can call g.setCanvas before the first draw; mImage.getGraphics replaces g.
 */
public class TemGraphics {
	public Graphics g;

	public TemGraphics() {
		g = new Graphics(null);
	}
}
