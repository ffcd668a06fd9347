/*
 * A mutable pair of integer coordinates, set at construction.
 */
package Model;

public class Position {
	public int x;
	public int y;

	public Position(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
