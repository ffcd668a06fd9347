package Model;

import CLib.mVector;
import GameObjects.CharPartInfo;
import GameObjects.MainInfoItem;
import GameObjects.WPSplashInfo;
import GameObjects.WeaponInfo;
import java.io.InputStream;

public class CRes {
	public static WPSplashInfo[][][] wpSplashInfos;

	public static int abs(int vxDie) {
		return 0;
	}

	public static int angle(int i, int i1) {
		return 0;
	}

	public static boolean CheckDelRMS(String str) {
		return false;
	}

	public static int cos(int goc) {
		return 0;
	}

	public static int fixangle(int gocT_Arc) {
		return 0;
	}

	public static CharPartInfo getCharPartInfo(int type, int head) {
		return null;
	}

	public static void getImgWeaPone(int iImgWeaPone, int jImgWeaPone, int indexWeapone) {
	}

	public static void GetWPSplashInfo(int claz, int currentWP, int currentSkillType) {
	}

	public static boolean ktvc(int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
		return false;
	}

	public static WeaponInfo loadImgWeaPone(int clazz, int typeWeapone, int weaIndex) {
		return null;
	}

	public static byte[] loadRMS(String path) {
		return null;
	}

	public static int random(int length) {
		return 0;
	}

	public static int random(int i, int i1) {
		return 0;
	}

	public static int random_Am(int i, int l) {
		return 0;
	}

	public static int random_Am_0(int i) {
		return 0;
	}

	public static int readSignByte(InputStream is) {
		return 0;
	}

	public static void saveRMSName(byte auto, byte[] data) {
	}

	public static void selectionSort(MainInfoItem[] minfo) {
	}

	public static mVector selectionSortInven(mVector vec) {
		return null;
	}

	public static int sin(int goc) {
		return 0;
	}

	public static int sqrt(int i) {
		return 0;
	}
}
