// Part of the stand-in game server (stubs/), not the real one: its client and data versions, the data update and the effect images it hands out.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

/**
 * After a login: a client older than the newest one the stand-in knows is told where to get it
 * (InfoServer_Download, 37), then every client gets the data version (SoSanhDataAndroid, -54); one
 * that asks (UpdateData, -57) gets the data: the stand-in's character parts, as records in the
 * layout CharPartInfo.getFromRms reads, in one FilePack. The newest client is the client's own
 * version and the data version -1 (none kept yet) unless the JVM is started with
 * -Dstandin.clientVersion=... or -Dstandin.dataVersion=N.
 */
class Data {
	static final String LINK = "http://127.0.0.1/";

	static String clientVersion() {
		return System.getProperty("standin.clientVersion", "2.0.5");
	}

	static short dataVersion() {
		return Short.parseShort(System.getProperty("standin.dataVersion", "-1"));
	}

	/** Dotted versions compared number by number: 2.0.5 is older than 2.1.0. */
	static boolean older(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
			if (p != q)
				return p < q;
		}
		return false;
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** After Login_Ok: the update prompt for an old client, then the data version. */
	static void check(GameServer s, String version) throws IOException {
		if (older(version, clientVersion())) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			d.writeUTF("Version " + clientVersion() + " is out; you have " + version + ". Get it now?");
			d.writeUTF(LINK);
			s.send(37, b);
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(dataVersion());
		d.writeUTF("New game data (version " + dataVersion() + ") is ready. Update now?");
		s.send(-54, b);
	}

	/**
	 * UpdateData (the client's kept version): first delete_rms (63, no payload: the client drops
	 * its cached records, keeping those named is*), then the data version, a text and the pack.
	 */
	static void update(GameServer s, int kept) throws IOException {
		short v = dataVersion();
		s.send(63, new ByteArrayOutputStream());
		ByteArrayOutputStream files = new ByteArrayOutputStream();
		ByteArrayOutputStream index = new ByteArrayOutputStream();
		DataOutputStream ix = new DataOutputStream(index);
		int n = 0;
		for (int type = 0; type < GameServer.PART.length; type++)
			for (int k = 0; k < 4; k++) {
				int id = type == 4 ? 8 + k : k;
				byte[] rec = record(s, type, id);
				ix.writeUTF("img_data_char_" + type + "_" + id);
				ix.writeInt(rec.length);
				files.write(rec);
				n++;
			}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(v);
		d.writeUTF("Game data updated from version " + kept + " to " + v + ": " + n + " records.");
		d.writeInt(2 + index.size() + files.size());
		d.writeShort(n);
		index.writeTo(d);
		files.writeTo(d);
		s.send(-57, b);
		System.out.println(GameServer.NAME + ": data version " + v + " sent, " + n + " records");
	}

	/** A part as CharPartInfo.getFromRms reads it: short id, int n + image, short m + regions. */
	static byte[] record(GameServer s, int type, int id) throws IOException {
		int[] p = GameServer.PART[type];
		ByteArrayOutputStream r = new ByteArrayOutputStream();
		for (int k = 0; k < 3; k++)
			for (int i = 0; i < GameServer.REGIONS[type]; i++)
				r.write(new byte[] { 0, 0, (byte) p[0], (byte) p[1] });
		for (int k = 0; k < 4; k++)
			for (int f = 0; f < 6; f++) {
				r.write(p[2]);
				r.write(p[3]);
			}
		byte[] img = GameServer.png(p[0] * s.zoom, p[1] * s.zoom, GameServer.COLOR[type][id % 4]);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(id);
		d.writeInt(img.length);
		d.write(img);
		d.writeShort(r.size());
		r.writeTo(d);
		return b.toByteArray();
	}

	/** load_image_data_part_char's type for an auto effect's image (ImageEffectAuto.setImage). */
	static final int AUTO_EFF = 111;

	/**
	 * load_image_data_part_char of type AUTO_EFF, an auto effect's image the client lacks:
	 * loadImageDataAutoEff (-49), short id, int n + a sheet of 4 square frames stacked down (a
	 * disc growing, its colour from the id), short 0 (no positions). False for another type.
	 */
	static boolean autoEff(GameServer s, int type, int id) throws IOException {
		if (type != AUTO_EFF)
			return false;
		int w = 24 * s.zoom, rgb = id * 0x3b7a1f & 0xffffff | 0x808080;
		int[] px = new int[w * w * 4];
		for (int f = 0; f < 4; f++)
			for (int y = 0; y < w; y++)
				for (int x = 0; x < w; x++) {
					int dx = 2 * x - w + 1, dy = 2 * y - w + 1, r = w * (f + 3) / 6;
					if (dx * dx + dy * dy <= r * r)
						px[(f * w + y) * w + x] = 0xc0000000 | rgb;
				}
		byte[] img = png(w, w * 4, px);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(id);
		d.writeInt(img.length);
		d.write(img);
		d.writeShort(0);
		s.send(-49, b);
		return true;
	}

	/** A w x h PNG of the pixels given as ARGB. */
	static byte[] png(int w, int h, int[] argb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				int c = argb[y * w + x];
				raw.write(c >> 16);
				raw.write(c >> 8);
				raw.write(c);
				raw.write(c >>> 24);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		DeflaterOutputStream dz = new DeflaterOutputStream(z);
		raw.writeTo(dz);
		dz.close();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		DataOutputStream hd = new DataOutputStream(head);
		hd.writeInt(w);
		hd.writeInt(h);
		hd.write(new byte[] { 8, 6, 0, 0, 0 });
		GameServer.chunk(o, "IHDR", head.toByteArray());
		GameServer.chunk(o, "IDAT", z.toByteArray());
		GameServer.chunk(o, "IEND", new byte[0]);
		return b.toByteArray();
	}
}
