// Part of the stand-in game server (stubs/), not the real one: the captcha monster that checks a player who kills on and on.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;

/**
 * Every so many kills (10, or -Dstandin.captcha=N) a slow flying monster of typeBoss 2, the
 * Watcher, comes to the player (to its client only) with a code of five of the hotkey digits
 * 1 3 5 7 9 in an image (loadImage, -51, id 9999, also sent when the client asks for it) and an
 * aura whose image the client asks for (Data.autoEff). The client keeps its focus on it and its
 * hotkeys send digits (Mon_Capchar, -28); after five the code is judged: right, the Watcher
 * leaves (remove_Actor) and the kills count again; wrong, refused with a new code.
 */
public class Captcha {
	static final int KIND = 6, LENGTH = 5, AURA = 56;
	static final short IMAGE = 9999;
	static final int[] DIGITS = { 1, 3, 5, 7, 9 };
	/** The digits 1 3 5 7 9 drawn on 3 x 5 cells, a row a string. */
	static final String[][] FONT = { { ".#.", "##.", ".#.", ".#.", "###" }, { "###", "..#", "###", "..#", "###" },
			{ "###", "#..", "###", "..#", "###" }, { "###", "..#", "..#", ".#.", ".#." }, { "###", "#.#", "###", "..#", "###" } };
	/** The open code and the digits typed so far, by character name. */
	public static final Hashtable<String, String> codes = new Hashtable<String, String>();
	static final Hashtable<String, String> typed = new Hashtable<String, String>();
	static final Hashtable<GameServer.Char, Integer> kills = new Hashtable<GameServer.Char, Integer>();
	/** Seeded: each start of the stand-in hands out the same codes in the same order. */
	static final Random random = new Random(1);

	static int every() {
		return Integer.getInteger("standin.captcha", 10);
	}

	/**
	 * The Watcher's id on s's client: above an escort cart's (3000 + the character's id, Pk), below
	 * the drops'.
	 */
	static short id(GameServer s) {
		return (short) (6000 + s.ch.id);
	}

	/** Fight.kill: s killed a monster; at every every()-th the Watcher comes. */
	static synchronized void killed(GameServer s) throws IOException {
		Integer n = kills.get(s.ch);
		n = n == null ? 1 : n + 1;
		kills.put(s.ch, n);
		if (n % every() != 0)
			return;
		newCode(s);
		ByteArrayOutputStream b = World.b();
		DataOutputStream d = World.w(b);
		d.writeByte(1);
		d.writeShort(KIND);
		d.writeUTF("Watcher");
		d.writeShort(s.ch.level);
		d.writeInt(1);
		d.writeByte(10);
		s.send(26, b);
		b = World.b();
		d = World.w(b);
		d.writeByte(1);
		d.writeShort(id(s));
		d.writeShort(KIND);
		d.writeShort(s.x);
		d.writeShort(Math.max(World.T, s.y - 2 * World.T));
		d.writeInt(1);
		d.writeShort(s.ch.level);
		d.writeByte(2);
		s.send(7, b);
		b = World.b();
		d = World.w(b);
		d.writeByte(1);
		d.writeShort(id(s));
		d.writeByte(0);
		d.writeShort(AURA);
		for (int i = 0; i < 4; i++)
			d.writeShort(0);
		d.writeByte(0);
		d.writeShort(0);
		d.writeShort(0);
		d.writeByte(1);
		d.writeInt(0);
		d.writeByte(1);
		d.writeShort(0);
		d.writeShort(0);
		s.send(75, b);
		image(s, IMAGE);
		System.out.println(GameServer.NAME + ": " + s.ch.name + " gets the captcha " + codes.get(s.ch.name));
	}

	static void newCode(GameServer s) {
		String c = "";
		for (int i = 0; i < LENGTH; i++)
			c += DIGITS[random.nextInt(DIGITS.length)];
		codes.put(s.ch.name, c);
		typed.put(s.ch.name, "");
	}

	/** load_image: 9999 the code of s, drawn; nothing when s has none. */
	static synchronized void image(GameServer s, int id) throws IOException {
		String c = s.ch == null ? null : codes.get(s.ch.name);
		if (id != IMAGE || c == null)
			return;
		int k = 3 * s.zoom, w = (4 * LENGTH + 1) * k, h = 7 * k;
		int[] px = new int[w * h];
		for (int i = 0; i < px.length; i++)
			px[i] = 0xfff0f0e0;
		for (int n = 0; n < LENGTH; n++) {
			String[] g = FONT[(c.charAt(n) - '1') / 2];
			for (int y = 0; y < 5 * k; y++)
				for (int x = 0; x < 3 * k; x++)
					if (g[y / k].charAt(x / k) == '#')
						px[(k + y) * w + (1 + 4 * n) * k + x] = 0xff202020;
		}
		byte[] img = Data.png(w, h, px);
		ByteArrayOutputStream b = World.b();
		DataOutputStream d = World.w(b);
		d.writeShort(IMAGE);
		d.writeInt(img.length);
		d.write(img);
		s.send(-51, b);
	}

	/** Mon_Capchar: one digit; the fifth judges the code. */
	static synchronized void answer(GameServer s, int digit) throws IOException {
		String c = s.ch == null ? null : codes.get(s.ch.name);
		if (c == null)
			return;
		String t = typed.get(s.ch.name) + digit;
		if (t.length() < LENGTH) {
			typed.put(s.ch.name, t);
			return;
		}
		if (t.equals(c)) {
			codes.remove(s.ch.name);
			typed.remove(s.ch.name);
			kills.put(s.ch, 0);
			ByteArrayOutputStream b = World.b();
			DataOutputStream d = World.w(b);
			d.writeByte(1);
			d.writeShort(id(s));
			s.send(90, b);
			s.sendText(-32, "Right. The Watcher leaves you to your hunt.");
			System.out.println(GameServer.NAME + ": " + s.ch.name + " answers the captcha right");
		} else {
			newCode(s);
			image(s, IMAGE);
			s.sendText(-32, "Wrong code (" + t + "). Look at the new one.");
			System.out.println(GameServer.NAME + ": " + s.ch.name + " answers the captcha wrong: " + t);
		}
	}
}
