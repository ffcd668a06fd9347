package DrameTro;

import CLib.mGraphics;

public class EffectSkill {
	public static int[][] arrInfoEff;
	public static int[][] colorStar;

	public EffectSkill(int id, int x, int y, int time, short s4, byte b5) {
	}

	public void paintUpgradeEffect(int i, int i1, int i2, int i3, mGraphics g, int i5) {
	}
}
