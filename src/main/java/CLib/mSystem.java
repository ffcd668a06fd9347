/*
 * Holds client-wide static settings (platform switches and server lists) and small helpers for
 * package name, time, garbage collection, multi-dimensional array creation and string splitting.
 * println, outz and outloi have empty bodies, so log calls routed through them produce no output.
 * The location, store and top-up queries return fixed values here.
 */
package CLib;

import com.fensadex.knightageindo.TemCanvas;

public class mSystem {

	/**
	 * Matches row 2 of listServer, the row labelled "Global Server".
	 */
	public static final byte INDEX_SV_GLOBAL	=2;

	public static boolean isLoad_REGION 		=false;
	public static int ID_REGION;
	public static String link_region 			="http://dl.gameserver.example/geo/kn.php?ip=";

	/**
	 * Each row is a pair of display name and host address; some addresses appear in several
	 * regional lists.
	 */
	public static String[][] listServer =
			{{"Chiến Thần"      ,"203.0.113.1"},
					{"Rồng Lửa"         ,"203.0.113.2"},
					{"Global Server"    ,"203.0.113.3"},
					{"Phượng Hoàng"     ,"203.0.113.4"},
					{"Thách Đấu"     ,"203.0.113.5"}};

	/**
	 * Holds the same five rows as listServer.
	 */
	public static String[][] listServer_VN =
			{{"Chiến Thần"      ,"203.0.113.1"},
					{"Rồng Lửa"         ,"203.0.113.2"},
					{"Global Server"    ,"203.0.113.3"},
					{"Phượng Hoàng"     ,"203.0.113.4"},
					{"Thách Đấu"     ,"203.0.113.5"}};

	public static String[][] listServer_In_Do =
			{{"Kasatria Indo Naga"        ,"203.0.113.6"},
					{"Knight Age (ENG)"           ,"203.0.113.3"}};

	public static String[][] listServer_Usa =
			{{"Fire Dragon (ENG)"        ,"203.0.113.7"},
					{"Sky Dragon (SPN)"        ,"203.0.113.8"},
					{"Knight Age (ENG)"        ,"203.0.113.3"}};

	public static boolean isWinphone=false;
	public static boolean isMaHoa=true;
	public static boolean isIP_TrucTiep=false;
	public static boolean isIP_GDX=false;
	public static boolean isj2me=false;
	public static int dyCharStep=0;
	public static boolean isImgLocal = false;
	public static boolean isIphone = false;

	public static String getPackageName() {
		return TemCanvas.Context.getPackageName();
	}
	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}
	public static void println(String ala) {

	}
	public static void outz(String ala) {

	}
	public static void outloi(String ala) {

	}
	public static void my_Gc() {
		System.gc();
	}
	/**
	 * Array.newInstance with two dimensions allocates every row, giving the same result as new
	 * int[zcount][szog] with all elements zero.
	 */
	public static int[][] new_M_Int(int zcount, int szog) {
		int[][] arrayint = (int[][]) java.lang.reflect.Array.newInstance(
				int.class, zcount, szog);
		return arrayint;
	}

	/**
	 * Same shape as new_M_Int, but every element starts as null.
	 */
	public static String[][] new_M_String(int zcount, int szog) {
		String[][] arrayString = (String[][]) java.lang.reflect.Array
				.newInstance(java.lang.String.class, zcount, szog);
		return arrayString;
	}

	public static byte[][] new_M_Byte(int zcount, int szog) {
		byte[][] arrayByte = (byte[][]) java.lang.reflect.Array.newInstance(
				byte.class, zcount, szog);
		return arrayByte;
	}
	public static byte[][][] new_M_Byte(int zcount, int szog, int szog2) {
		byte[][][] arrayByte = (byte[][][]) java.lang.reflect.Array
				.newInstance(byte.class, zcount, szog, szog2);
		return arrayByte;
	}
	/**
	 * Splits on the separator as literal text, not as a pattern. "a,,b" on "," gives "a", "", "b";
	 * "a," gives "a", "". Text without the separator gives a one-element array holding it.
	 */
	public static String[] split(String original, String separator) {
		mVector nodes = new mVector();
		int index = original.indexOf(separator);
		while (index >= 0) {
			nodes.addElement(original.substring(0, index));
			original = original.substring(index + separator.length());
			index = original.indexOf(separator);
		}
		nodes.addElement(original);
		String[] result = new String[nodes.size()];
		if (nodes.size() > 0) {
			for (int loop = 0; loop < nodes.size(); loop++) {
				result[loop] = (String) nodes.elementAt(loop);
			}
			return result;
		}
		return result;
	}
	public static String getLong(){
		return "";
	}
	public static String getLat(){
		return "";
	}
	public static boolean isIpAppstore(){
		return false;
	}
	public static boolean isHideNaptien(){
		return false;
	}
	public static void doChangeMenuNapapple(){
	}

}
