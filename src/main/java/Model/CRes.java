package Model;

import CLib.mHashtable;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.CharPartInfo;
import GameObjects.Item;
import GameObjects.MainInfoItem;
import GameObjects.MainObject;
import GameObjects.WPSplashInfo;
import GameObjects.WeaponInfo;

import IxmeNia.Load_Data_And_Img;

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
	public static WPSplashInfo[][][] wpSplashInfos = new WPSplashInfo[4][5][1];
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

	/**
	 * Loader thread: the weapon image of a type (/wp/<type>.img, one plain shape) held beside the
	 * body, the same region in every direction, three poses each.
	 */
	public static void getImgWeaPone(int iImgWeaPone, int jImgWeaPone, int indexWeapone) {
		WeaponInfo wi = new WeaponInfo();
		wi.img = mImage.createImage("/wp/" + jImgWeaPone + ".img");
		if (wi.img == null || wi.img.image == null) {
			mSystem.println("no weapon image " + jImgWeaPone);
			return;
		}
		wi.himg = mImage.getImageHeight(wi.img.image);
		int w = mImage.getImageWidth(wi.img.image);
		wi.mRegion = new int[4][];
		wi.mPos = new int[4][3][];
		for (int d = 0; d < 4; d++) {
			wi.mRegion[d] = new int[] { 0, w };
			for (int t = 0; t < 3; t++)
				wi.mPos[d][t] = new int[] { d == 1 || d == 2 ? -11 : 7, -24 + t % 2 };
		}
		MainObject.imgWeapone[iImgWeaPone][jImgWeaPone][indexWeapone] = wi;
	}

	/**
	 * The swing of a class's weapon (weapon frames 4 to 9 of an attack): its own image moved
	 * forward and down frame by frame.
	 */
	public static void GetWPSplashInfo(int claz, int currentWP, int currentSkillType) {
		WPSplashInfo wp = new WPSplashInfo();
		wp.image = mImage.createImage("/wp/" + claz + ".img");
		if (wp.image == null || wp.image.image == null)
			return;
		int w = mImage.getImageWidth(wp.image.image), h = mImage.getImageHeight(wp.image.image);
		wp.P0_X = new int[4][10];
		wp.P0_Y = new int[4][10];
		wp.PF_W = new int[4][10];
		wp.PF_H = new int[4][10];
		wp.PF_X = new int[4][10];
		wp.PF_Y = new int[4][10];
		for (int d = 0; d < 4; d++) {
			for (int f = 0; f < 10; f++) {
				wp.PF_W[d][f] = w;
				wp.PF_H[d][f] = h;
				wp.PF_X[d][f] = (d == 1 || d == 2 ? -11 - f : 7 + f);
				wp.PF_Y[d][f] = -24 + f;
			}
		}
		wpSplashInfos[claz][currentWP][currentSkillType] = wp;
	}

	/**
	 * True when the boxes (ax1..ax2, ay1..ay2) and (bx1..bx2, by1..by2) overlap.
	 */
	public static boolean ktvc(int ax1, int ax2, int bx1, int bx2, int ay1, int ay2, int by1, int by2) {
		return ax1 <= bx2 && bx1 <= ax2 && ay1 <= by2 && by1 <= ay2;
	}

	/**
	 * The weapon image once the loader thread (Load_Data_And_Img) has made it, else null and
	 * the request goes to that thread.
	 */
	public static WeaponInfo loadImgWeaPone(int clazz, int typeWeapone, int weaIndex) {
		if (clazz < 0 || clazz >= 4 || typeWeapone < 0 || typeWeapone >= 40 || weaIndex < 0 || weaIndex >= 8)
			return null;
		WeaponInfo wi = MainObject.imgWeapone[clazz][typeWeapone][weaIndex];
		if (wi == null)
			Load_Data_And_Img.load.loadImgWeaPone(clazz, typeWeapone, weaIndex);
		return wi;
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
