package GameObjects;

import Skill.Monster_Skill;

public class Object_Effect_Skill {
	public int hpShow;
	public int ID;
	public Monster_Skill skillMonster;
	public byte tem;

	public Object_Effect_Skill(short id, byte typeObject) {
	}
}
