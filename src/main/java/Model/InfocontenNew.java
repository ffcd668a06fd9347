package Model;

public class InfocontenNew {
	public int idimage;

	public InfocontenNew(int id, int index) {
	}
}
