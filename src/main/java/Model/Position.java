package Model;

public class Position {

	public Position(int x, int y) {
	}
}
