package Model;

import CLib.mImage;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

/**
 * A pack of named files in one array, as the server's data update (UpdateDataAndroid) sends it:
 * short n, n times UTF name and int size, then the n files one after another. An image is the
 * file of its name, its data the file of its name + ".d".
 */
public class FilePack {
	public static String[] charAvatar;
	public static FilePack instance;
	public String[] names;
	public byte[][] files;

	public static mImage getImg(String path) {
		byte[] b = instance == null ? null : instance.get(path);
		return b == null ? null : mImage.createImage(b, 0, 0, path);
	}

	/**
	 * Opens the pack; a broken one leaves no pack open.
	 */
	public static void initByArray(byte[] data) {
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			FilePack p = new FilePack();
			int n = dis.readShort();
			p.names = new String[n];
			p.files = new byte[n][];
			for (int i = 0; i < n; i++) {
				p.names[i] = dis.readUTF();
				p.files[i] = new byte[dis.readInt()];
			}
			for (int i = 0; i < n; i++)
				dis.readFully(p.files[i]);
			instance = p;
		} catch (Exception e) {
			instance = null;
		}
	}

	public byte[] get(String name) {
		for (int i = 0; names != null && i < names.length; i++)
			if (names[i].equals(name))
				return files[i];
		return null;
	}

	public InputStream loadData(String str) {
		byte[] b = get(str);
		return b == null ? null : new ByteArrayInputStream(b);
	}

	public static void reset() {
		instance = null;
	}
}
