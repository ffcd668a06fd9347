/*
 * A plain holder of an id, the text nameThanhTich and the int num.
 */
package GameObjects;

public class MainThanhTichClan {
	public int id;
	public String nameThanhTich;
	public int num;
}
