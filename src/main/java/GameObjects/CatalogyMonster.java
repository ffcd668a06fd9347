package GameObjects;

public class CatalogyMonster {
	public int id;
	public int lv;
	public int maxHp;
	public String name;
	public int typeMove;
}
