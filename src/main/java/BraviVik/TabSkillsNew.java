package BraviVik;

import CLib.mVector;

/**
 * The skills tab of the character menu; its list (vecPaintSkill) is painted by a later job, so the
 * tab shows the empty list area that MainTabNew.paintTab draws.
 */
public class TabSkillsNew extends MainTabNew {
	public static mVector vecPaintSkill;

	public TabSkillsNew(String tabkynang) {
		typeTab = SKILLS;
		nameTab = tabkynang;
	}

	public static void loadSkill(byte[] mdata) {
	}

	public static void saveSkill() {
	}
}
