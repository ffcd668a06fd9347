package Model;

/**
 * A point or a move on the screen (TabLottery's glasses and the reward flying to one).
 */
public class Vector2 {
	public float x;
	public float y;

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void add(float dx, float dy) {
		x += dx;
		y += dy;
	}

	public static float distance(Vector2 a, Vector2 b) {
		return (float) Math.sqrt((b.x - a.x) * (b.x - a.x) + (b.y - a.y) * (b.y - a.y));
	}

	/** To length 1 (a zero move stays zero). */
	public void normalize() {
		float l = (float) Math.sqrt(x * x + y * y);
		if (l > 0) {
			x /= l;
			y /= l;
		}
	}

	public void set(Vector2 vector2) {
		x = vector2.x;
		y = vector2.y;
	}

	/** The move from a to b (TabLottery adds it to a to go towards b). */
	public static Vector2 substract(Vector2 a, Vector2 b) {
		return new Vector2(b.x - a.x, b.y - a.y);
	}
}
