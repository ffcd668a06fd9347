package Model;

import CLib.mHashtable;
import CLib.mVector;

import GameObjects.CharPartInfo;
import GameObjects.Item;
import GameObjects.MainInfoItem;
import GameObjects.WPSplashInfo;
import GameObjects.WeaponInfo;

import com.fensadex.knightageindo.TemMidlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import netcommand.global.GlobalService;

/**
 * Static helpers: random numbers, integer trigonometry in degrees (scaled by 1000), RMS records
 * and sorting.
 */
public class CRes {
	public static WPSplashInfo[][][] wpSplashInfos;
	static Random r = new Random();
	static mHashtable hashCharPart = new mHashtable();

	public static int abs(int vxDie) {
		return vxDie < 0 ? -vxDie : vxDie;
	}

	/**
	 * Angle of the vector (dx, dy) in whole degrees, 0..359.
	 */
	public static int angle(int dx, int dy) {
		return fixangle((int) Math.round(Math.toDegrees(Math.atan2(dy, dx))));
	}

	/**
	 * Local records named is... hold settings and stay; the others are caches and may go.
	 */
	public static boolean CheckDelRMS(String str) {
		return !str.startsWith("is");
	}

	public static int cos(int goc) {
		return (int) Math.round(Math.cos(Math.toRadians(fixangle(goc))) * 1000);
	}

	public static int sin(int goc) {
		return (int) Math.round(Math.sin(Math.toRadians(fixangle(goc))) * 1000);
	}

	public static int fixangle(int gocT_Arc) {
		gocT_Arc %= 360;
		if (gocT_Arc < 0)
			gocT_Arc += 360;
		return gocT_Arc;
	}

	/**
	 * One CharPartInfo per part type and id, made on first use; it loads its image and regions
	 * by itself (CharPartInfo.loadNew).
	 */
	public static CharPartInfo getCharPartInfo(int type, int head) {
		CharPartInfo part = (CharPartInfo) hashCharPart.get(type + "_" + head);
		if (part == null) {
			part = new CharPartInfo((byte) type, (short) head);
			hashCharPart.put(type + "_" + head, part);
		}
		return part;
	}

	public static void getImgWeaPone(int iImgWeaPone, int jImgWeaPone, int indexWeapone) {
	}

	public static void GetWPSplashInfo(int claz, int currentWP, int currentSkillType) {
	}

	/**
	 * True when the boxes (ax1..ax2, ay1..ay2) and (bx1..bx2, by1..by2) overlap.
	 */
	public static boolean ktvc(int ax1, int ax2, int bx1, int bx2, int ay1, int ay2, int by1, int by2) {
		return ax1 <= bx2 && bx1 <= ax2 && ay1 <= by2 && by1 <= ay2;
	}

	public static WeaponInfo loadImgWeaPone(int clazz, int typeWeapone, int weaIndex) {
		return null;
	}

	public static byte[] loadRMS(String path) {
		return TemMidlet.loadRMS(path);
	}

	/**
	 * A local record (a file of the app), read again by loadRMS after a new start.
	 */
	public static void saveRMS(String path, byte[] data) {
		TemMidlet.saveRMS(path, data);
	}

	/**
	 * 0 .. length - 1.
	 */
	public static int random(int length) {
		if (length <= 0)
			return 0;
		return r.nextInt(length);
	}

	/**
	 * a .. b - 1.
	 */
	public static int random(int a, int b) {
		return a + random(b - a);
	}

	/**
	 * a .. b - 1 with a random sign.
	 */
	public static int random_Am(int a, int b) {
		int v = random(a, b);
		return r.nextBoolean() ? v : -v;
	}

	/**
	 * -(a - 1) .. a - 1.
	 */
	public static int random_Am_0(int a) {
		return random_Am(0, a);
	}

	public static int readSignByte(InputStream is) {
		try {
			return (byte) is.read();
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * Records of MainRMS (skill, help, auto...) are kept by the server for the character.
	 */
	public static void saveRMSName(byte id, byte[] data) {
		GlobalService.gI().Save_RMS_Server((byte) 0, id, data);
	}

	/**
	 * Orders the attribute lines by attribute id.
	 */
	public static void selectionSort(MainInfoItem[] minfo) {
		sort(minfo);
	}

	/**
	 * A new vector of the items ordered by IndexSort.
	 */
	public static mVector selectionSortInven(mVector vec) {
		Object[] a = new Object[vec.size()];
		for (int i = 0; i < a.length; i++)
			a[i] = vec.elementAt(i);
		sort(a);
		mVector v = new mVector("CRes selectionSortInven");
		for (int i = 0; i < a.length; i++)
			v.addElement(a[i]);
		return v;
	}

	static int key(Object o) {
		return o instanceof Item ? ((Item) o).IndexSort : ((MainInfoItem) o).id;
	}

	static void sort(Object[] a) {
		for (int i = 0; i < a.length - 1; i++) {
			int min = i;
			for (int j = i + 1; j < a.length; j++)
				if (key(a[j]) < key(a[min]))
					min = j;
			Object t = a[i];
			a[i] = a[min];
			a[min] = t;
		}
	}

	public static int sqrt(int i) {
		return (int) Math.sqrt(i);
	}
}
