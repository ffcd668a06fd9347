package Model;

public class Vector2 {
	public float x;
	public float y;

	public Vector2(float x, float y) {
	}

	public void add(float dx, float dy) {
	}

	public static float distance(Vector2 a, Vector2 b) {
		return 0;
	}

	public void normalize() {
	}

	public void set(Vector2 vector2) {
	}

	public static Vector2 substract(Vector2 a, Vector2 b) {
		return null;
	}
}
