package Model;

import CLib.mImage;
import java.io.InputStream;

public class FilePack {
	public static String[] charAvatar;
	public static FilePack instance;

	public static mImage getImg(String path) {
		return null;
	}

	public static void initByArray(byte[] data) {
	}

	public InputStream loadData(String str) {
		return null;
	}

	public static void reset() {
	}
}
