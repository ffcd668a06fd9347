package GameObjects;

import Skill.Monster_Skill;

/**
 * A kind of monster as the server describes it (MainMonster.VecCatalogyMonSter); typeMove picks
 * the class MainMonster.createMonster builds.
 */
public class CatalogyMonster {
	public int id;
	public int lv;
	public int maxHp;
	public String name;
	public int typeMove;
	/** Its attack (ReadMessenge.monsterSkillInfo), or null for a kind that does not attack. */
	public Monster_Skill skill;

	public CatalogyMonster(int id, String name, int lv, int maxHp, int typeMove) {
		this.id = id;
		this.name = name;
		this.lv = lv;
		this.maxHp = maxHp;
		this.typeMove = typeMove;
	}
}
