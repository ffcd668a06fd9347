package GameObjects;

import Skill.Monster_Skill;

/** One target of a skill: its id and kind, the HP it loses, and a monster's attack on it. */
public class Object_Effect_Skill {
	public int hpShow;
	public int ID;
	public Monster_Skill skillMonster;
	public byte tem;

	public Object_Effect_Skill(short id, byte typeObject) {
		ID = id;
		tem = typeObject;
	}
}
