package BraviVik;

import CLib.mVector;

public class TabSkillsNew extends MainTabNew {
	public static mVector vecPaintSkill;

	public TabSkillsNew(String tabkynang) {
	}

	public static void loadSkill(byte[] mdata) {
	}

	public static void saveSkill() {
	}
}
