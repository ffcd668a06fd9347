package Skill;

import GameObjects.MainObject;

public class MainListSkill {
	public int[][] mBuffAllClasses;
	public int[] mEffectKill;
	public int[] mFramePlash;
	public int[] mPlash;
	public int[] mRange;
	public int[][] mSkillAllClasses;

	public MainListSkill() {
	}

	public static int getRange(int skill) {
		return 0;
	}

	public static Skill_2 getSkillFormId(int id) {
		return null;
	}

	public static void loadIndexEffKill() {
	}

	public int setDirection(MainObject obj, MainObject objBeKill) {
		return 0;
	}
}
