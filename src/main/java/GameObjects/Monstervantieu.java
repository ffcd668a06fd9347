package GameObjects;

/**
 * An escort cart (MainMonster.MONSTER_VANTIEU): it walks as MonsterWalk does, but only where the
 * server moves it (after its owner), not about a place of its own. Its owner (getnameOwner) gets
 * its info panel on a tap (GameScreen_2.cmdInfoVantieu); others may attack it only in a PK mode
 * that goes for its colour (Player.setPointFocus): white (a merchant's) or black (a robber's).
 */
public class Monstervantieu extends MonsterWalk {
	String nameOwner = "";
	/** 0 white, 1 black (monsterInfo). */
	public byte color;

	public Monstervantieu(int id, int monster, int typeMonster, String name, int x, int y, int maxHp, int lv) {
		super(id, monster, 0, name, x, y, maxHp, lv);
		this.typeMonster = typeMonster;
		toX = x;
		toY = y;
	}

	@Override
	public String getnameOwner() {
		return nameOwner;
	}

	@Override
	public void SetnameOwner(String name) {
		nameOwner = name;
	}

	@Override
	public boolean isMonstervantieu() {
		return true;
	}

	@Override
	public boolean isMonsterVantieuTrang() {
		return color == 0;
	}

	@Override
	public boolean isMonsterVantieuDen() {
		return color == 1;
	}

	/** It keeps its owner's pace. */
	@Override
	public void setspeedVantieu(int vmax) {
		vMax = vmax;
	}

	/** It goes where the server last moved it (objectMove), and stays there. */
	@Override
	public void auto_Move() {
		xAnchor = toX;
		yAnchor = toY;
		move_to_XY();
		if (vx == 0 && vy == 0)
			Action = 0;
	}
}
