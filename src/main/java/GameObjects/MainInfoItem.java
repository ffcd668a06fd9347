/*
 * A plain holder of three ints, id, maxDam and value, with no methods.
 */
package GameObjects;

public class MainInfoItem {
	public int id;
	public int maxDam;
	public int value;
}
