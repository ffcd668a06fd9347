package IxmeNia;

import CLib.mVector;

public class LoadMap {
	public static final byte EFF_PHOBANG_END = 0;
	public int idMap;
	public static byte isShowEffAuto;
	public int mapH;
	public int mapW;
	public int maxHMap;
	public int maxWMap;
	public static int timeVibrateScreen;
	public static int typeMap;
	public static mVector vecPointChange;
	public static int wTile;

	public LoadMap() {
	}

	public static String converSecon2hours(short mysecond) {
		return null;
	}

	public static String convertSecondsToHMmSs(long temp) {
		return null;
	}

	public static int getAreaPaint() {
		return 0;
	}

	public int getIndex(int i, int i1) {
		return 0;
	}

	public int getTile(int x, int y) {
		return 0;
	}

	public static String getTimeCountDown(long timeStart, short maxTime) {
		return null;
	}

	public boolean mapLang() {
		return false;
	}

	public void setBlockNPC(short x, int i1, byte w, byte h) {
	}

	public void setBlockNPC_Server(int i, short yBlock, short wBlock, short hBlock) {
	}
}
