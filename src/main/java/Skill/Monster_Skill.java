package Skill;

/** A monster's or pet's attack: its kind (the effect it shows), reach and after-effect. */
public class Monster_Skill {
	public int range = 40;
	public int typeSkill;
	public byte typeSub;

	public Monster_Skill(byte b) {
		typeSkill = b;
	}
}
