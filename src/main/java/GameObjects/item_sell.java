/*
 * Plain data: an item's id, category, price and soluuong.
 */
package GameObjects;

public class item_sell {
	public int cat;
	public int id;
	public int price;
	public short soluuong;

	public item_sell() {
	}

	public item_sell(short iditem, int price, int num, int itemCatagory) {
		id = iditem;
		this.price = price;
		// The cast to short wraps any num above 32767.
		soluuong = (short) num;
		cat = itemCatagory;
	}
}
