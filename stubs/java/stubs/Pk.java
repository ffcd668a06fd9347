// Part of the stand-in game server (stubs/), not the real one: PK modes and who may hit whom between players.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Each character's PK mode (set_Pk 42, sent to its area as pk 42 and in charInfo), the players
 * who hit it lately (List_Pk 57, whom it may hit back in PK mode) and the rule of Player.setFirePlayer
 * that Fight asks before a player's hit on a player. Payloads are written in the order the
 * client's readers (netcommand.global.ReadMessenge) read them.
 */
class Pk {
	/** MainObject.typePk: peace, slaughter, PK, and the escort sides merchant, robber, hero. */
	static final byte PEACE = -1, SLAUGHTER = 0, PK = 10, MERCHANT = 11, ROBBER = 12, HERO = 13;
	/** A slaughterer may hit a peaceful player only above this level. */
	static final int NEWBIE = 10;
	static final Hashtable<GameServer, Byte> modes = new Hashtable<GameServer, Byte>();
	static final Hashtable<GameServer, Vector<Integer>> hitBy = new Hashtable<GameServer, Vector<Integer>>();

	static byte mode(GameServer s) {
		Byte b = modes.get(s);
		return b == null ? PEACE : b;
	}

	/** A character entering the world is at peace. */
	static void enter(GameServer s) {
		modes.remove(s);
		hitBy.remove(s);
	}

	/**
	 * set_Pk (42): byte mode. The PK (10) and Slaughter (0) icons ask for their mode or for peace
	 * (-1) again; other modes are not chosen so. The mode goes to the area (pk 42) and the list of
	 * those who hit the character is cleared (List_Pk).
	 */
	static synchronized void set(GameServer s, byte pk) throws IOException {
		if (s.ch == null || (pk != PEACE && pk != SLAUGHTER && pk != PK))
			return;
		byte now = mode(s);
		if (now != PEACE && now != SLAUGHTER && now != PK) {
			s.sendText(53, "Your mode cannot change now.");
			return;
		}
		setMode(s, pk);
		System.out.println(GameServer.NAME + ": " + s.ch.name + " takes PK mode " + pk);
	}

	/** The mode of s, to every client of its area (s too). */
	static void setMode(GameServer s, byte pk) throws IOException {
		modes.put(s, pk);
		hitBy.remove(s);
		sendList(s);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(s.ch.id);
		d.writeByte(pk);
		if (s.onMap)
			Fight.toArea(s.area, 42, b);
		else
			s.send(42, b);
	}

	/** List_Pk (57): byte n, n times short id of a player who hit s. */
	static void sendList(GameServer s) throws IOException {
		Vector<Integer> v = hitBy.get(s);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(v == null ? 0 : v.size());
		for (int i = 0; v != null && i < v.size(); i++)
			d.writeShort(v.elementAt(i));
		s.send(57, b);
	}

	/**
	 * Whether a may hit t, as Player.setFirePlayer decides it for players: both alive; a side of a
	 * duel (1..9) never hits its own; robbers (12) and merchants or heroes (11, 13) hit each other,
	 * not their own; otherwise anyone may hit a slaughterer (0) or a PK player (10), a slaughterer
	 * also anyone above level 10, a PK player those who hit it lately; no one else is hit.
	 */
	static boolean mayHit(GameServer a, GameServer t) {
		byte pa = mode(a), pt = mode(t);
		if (a.ch.hp <= 0 || t.ch.hp <= 0)
			return false;
		if (pt >= 1 && pt <= 9 && pa >= 1 && pa <= 9 && pt == pa)
			return false;
		if (pa >= MERCHANT && pt >= MERCHANT)
			return (pa == ROBBER) != (pt == ROBBER);
		Vector<Integer> v = hitBy.get(a);
		boolean hitBack = pa == PK && v != null && v.contains(t.ch.id);
		return !(!hitBack && pt != SLAUGHTER && pt != PK && (pt == PEACE || pa == PEACE || pa == pt || pa == PK)
				&& (t.ch.level <= NEWBIE || pa != SLAUGHTER));
	}

	/** a hit t: t may hit a back while in PK mode (List_Pk to t). */
	static void hit(GameServer a, GameServer t) throws IOException {
		Vector<Integer> v = hitBy.get(t);
		if (v == null)
			hitBy.put(t, v = new Vector<Integer>());
		if (!v.contains(a.ch.id)) {
			v.addElement(a.ch.id);
			sendList(t);
		}
	}

	/** s died by by's hit: those who hit it are forgotten. */
	static void died(GameServer s, GameServer by) throws IOException {
		if (hitBy.remove(s) != null)
			sendList(s);
	}
}
