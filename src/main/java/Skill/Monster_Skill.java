package Skill;

public class Monster_Skill {
	public int range;
	public int typeSkill;
	public byte typeSub;

	public Monster_Skill(byte b) {
	}
}
