package GameObjects;

/**
 * A monster one does not fight (MainMonster.MONSTER_MI_NUONG): it stands at its place, drawn as
 * MonsterWalk draws, and a tap on it when focused asks the server about it
 * (GameScreen_2.cmdinfoMiNuong) instead of attacking.
 */
public class Minuong extends MonsterWalk {

	public Minuong(int id, int monster, int typeMonster, String name, int x, int y, int maxHp, int lv) {
		super(id, monster, 0, name, x, y, maxHp, lv);
		this.typeMonster = typeMonster;
	}

	@Override
	public boolean isMiNuong() {
		return true;
	}

	@Override
	public boolean canNotMove() {
		return true;
	}
}
