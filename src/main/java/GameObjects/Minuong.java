package GameObjects;

public class Minuong extends MainMonster {

	public Minuong(int id, int id2, int monster_vantieu, String name, int x, int y, int maxHp, int lv) {
		super();
	}
}
