package Skill;

import GameObjects.MainObject;
import GameObjects.Player;

import BraviVik.TabSkillsNew;

/**
 * The skill tables that ListSkill reads. A class (row 6: pets) holds Player.MaxSkill slots; a
 * slot resolves to a skill id of the whole game (mSkillAllClasses), and a skill id gives the
 * caster's swing (mPlash), the swing frame on which it hits (mFramePlash), the reach of casters
 * other than the player (mRange) and the effect it shows (mEffectKill: the slot's effect).
 */
public class MainListSkill {
	public static final int NUM_CLASS = 7;
	/** The swing of each class: the two blade classes quick, the others slower. */
	static final byte[] PLASH_CLASS = { SplashSkill.PLASH_MIN_4, SplashSkill.PLASH_MIN_6, SplashSkill.PLASH_MIN_8,
			SplashSkill.PLASH_MIN_6, SplashSkill.PLASH_MIN_4, SplashSkill.PLASH_MIN_4, SplashSkill.PLASH_MIN_4 };
	static final int[] RANGE_CLASS = { 40, 40, 120, 120, 40, 40, 60 };
	public static int[][] mBuffAllClasses;
	public static int[] mEffectKill;
	public static int[] mFramePlash;
	public static int[] mPlash;
	public static int[] mRange;
	public static int[][] mSkillAllClasses;

	public MainListSkill() {
	}

	/** The player's reach with the skill in this slot, as its skill list gives it. */
	public static int getRange(int skill) {
		Skill_2 s = getSkillFormId(skill);
		return s == null ? 0 : s.range;
	}

	/** The player's skill in this slot, from the skill list the server sent (Skill_List). */
	public static Skill_2 getSkillFormId(int id) {
		if (TabSkillsNew.vecPaintSkill == null)
			return null;
		for (int i = 0; i < TabSkillsNew.vecPaintSkill.size(); i++) {
			Skill_2 s = (Skill_2) TabSkillsNew.vecPaintSkill.elementAt(i);
			if (s.Id == id)
				return s;
		}
		return null;
	}

	/** Fills the tables: slot s of class c is skill c * Player.MaxSkill + s. */
	public static void loadIndexEffKill() {
		mSkillAllClasses = new int[NUM_CLASS][Player.MaxSkill];
		mBuffAllClasses = new int[NUM_CLASS][Player.MaxSkill];
		mPlash = new int[NUM_CLASS * Player.MaxSkill];
		mFramePlash = new int[mPlash.length];
		mRange = new int[mPlash.length];
		mEffectKill = new int[mPlash.length];
		SplashSkill swing = new SplashSkill();
		for (int c = 0; c < NUM_CLASS; c++)
			for (int s = 0; s < Player.MaxSkill; s++) {
				int id = c * Player.MaxSkill + s;
				mSkillAllClasses[c][s] = id;
				mBuffAllClasses[c][s] = c;
				mPlash[id] = PLASH_CLASS[c];
				// it hits as the wind-up ends (SplashSkill.min)
				swing.setPlash(PLASH_CLASS[c]);
				mFramePlash[id] = swing.min;
				mRange[id] = RANGE_CLASS[c];
				mEffectKill[id] = s;
			}
	}

	/** Faces the target along the longer of the two distances. */
	public int setDirection(MainObject obj, MainObject objBeKill) {
		int dx = objBeKill.x - obj.x, dy = objBeKill.y - obj.y;
		if (Math.abs(dx) >= Math.abs(dy))
			return dx < 0 ? MainObject.DIR_LEFT : MainObject.DIR_RIGHT;
		return dy < 0 ? MainObject.DIR_UP : MainObject.DIR_DOWN;
	}
}
