/*
 * Plain holder of a short id, an int array, a long and two ints; it has no behaviour.
 */
package BraviVik;

public class DataRebuildItem {
	public short id;
	public int[] mValue;
	public long priceCoin;
	public int priceGold;
	public int valueWing;
}
