package Model;

/**
 * One gem line of an item's details: the gem's material id (its icon; -1 for none) and its place.
 */
public class InfocontenNew {
	public int idimage;
	public int index;

	public InfocontenNew(int id, int index) {
		idimage = id;
		this.index = index;
	}
}
