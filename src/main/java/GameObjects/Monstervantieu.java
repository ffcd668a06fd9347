package GameObjects;

public class Monstervantieu extends MainMonster {

	public Monstervantieu(int id, int id2, int monster_vantieu, String name, int x, int y, int maxHp, int lv) {
		super();
	}
}
