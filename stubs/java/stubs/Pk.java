// Part of the stand-in game server (stubs/), not the real one: PK modes, who may hit whom between players, and duels.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Each character's PK mode (set_Pk 42, sent to its area as pk 42 and in charInfo), the players
 * who hit it lately (List_Pk 57, whom it may hit back in PK mode) and the rule of Player.setFirePlayer
 * that Fight asks before a player's hit on a player; duels (Thach_Dau 68, ThachDau -101): a
 * challenge, its acceptance, the two fighters as sides 1 and 2 until one dies, leaves or the
 * time (DUEL_TIME s, or -Dstandin.duelSeconds) runs out. Payloads are written in the order the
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

	/** s died by by's hit: those who hit it are forgotten; a duel of s is lost. */
	static synchronized void died(GameServer s, GameServer by) throws IOException {
		if (hitBy.remove(s) != null)
			sendList(s);
		Duel d = duel(s);
		if (d != null)
			end(d, d.a == s ? d.b : d.a);
	}

	/** A duel under way: its fighters, their modes before it, where it is fought, when its time is up. */
	static class Duel {
		GameServer a, b;
		byte modeA, modeB;
		int map, area;
		long end;

		boolean here(GameServer s) {
			return s.onMap && s.map == map && s.area == area;
		}
	}

	static final int DUEL_TIME = 30;
	static final Vector<Duel> duels = new Vector<Duel>();
	/** Each challenger and the name of the one it challenged, until that one accepts. */
	static final Hashtable<GameServer, String> challenges = new Hashtable<GameServer, String>();
	static Thread clock;

	static Duel duel(GameServer s) {
		for (int i = 0; i < duels.size(); i++)
			if (duels.elementAt(i).a == s || duels.elementAt(i).b == s)
				return duels.elementAt(i);
		return null;
	}

	/**
	 * Thach_Dau (68): byte type, UTF name of a player in s's area. Type 0 challenges it (Thach_Dau
	 * 0 with s's name to it, a notice to s); type 1 accepts its challenge, and the duel starts.
	 * Refused with a dialog when that player is not there, one of them is dead or in a duel, or
	 * (type 1) it challenged no one of that name.
	 */
	static synchronized void challenge(GameServer s, byte type, String name) throws IOException {
		if (s.ch == null || !s.onMap)
			return;
		GameServer o = null;
		Vector<GameServer> v = World.others(s, s.area);
		for (int i = 0; i < v.size(); i++)
			if (v.elementAt(i).ch.name.equals(name))
				o = v.elementAt(i);
		String no = null;
		if (o == null)
			no = name + " is not here.";
		else if (duel(s) != null || duel(o) != null)
			no = "A duel is under way.";
		else if (s.ch.hp <= 0 || o.ch.hp <= 0)
			no = "The dead do not duel.";
		else if (type == 1 && !s.ch.name.equals(challenges.get(o)))
			no = name + " has not challenged you.";
		System.out.println(GameServer.NAME + ": " + s.ch.name + (type == 0 ? " challenges " : " accepts the challenge of ") + name + (no != null ? ": " + no : ""));
		if (no != null) {
			s.sendText(-32, no);
			return;
		}
		if (type == 0) {
			challenges.put(s, name);
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			d.writeByte(0);
			d.writeUTF(s.ch.name);
			o.send(68, b);
			s.sendText(53, "You challenge " + name + " to a duel.");
			return;
		}
		challenges.remove(o);
		Duel d = new Duel();
		d.a = o;
		d.b = s;
		d.modeA = mode(o);
		d.modeB = mode(s);
		d.map = s.map;
		d.area = s.area;
		int sec = Integer.getInteger("standin.duelSeconds", DUEL_TIME);
		d.end = System.currentTimeMillis() + sec * 1000L;
		duels.addElement(d);
		setMode(o, (byte) 1);
		setMode(s, (byte) 2);
		sendStart(o, s, sec);
		sendStart(s, o, sec);
		start();
	}

	/** ThachDau (-101) type 1: short id of s, short id of its opponent, short seconds. */
	static void sendStart(GameServer s, GameServer o, int sec) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(1);
		d.writeShort(s.ch.id);
		d.writeShort(o.ch.id);
		d.writeShort(sec);
		s.send(-101, b);
	}

	/** The duel ends: the fighters' modes again, ThachDau (-101) type 0 with who won to both. */
	static void end(Duel d, GameServer winner) {
		duels.removeElement(d);
		String text = winner == null ? "Time is up: the duel ends in a draw." : winner.ch.name + " wins the duel.";
		System.out.println(GameServer.NAME + ": " + d.a.ch.name + " - " + d.b.ch.name + ": " + text);
		GameServer[] f = { d.a, d.b };
		byte[] m = { d.modeA, d.modeB };
		for (int i = 0; i < 2; i++)
			try {
				setMode(f[i], m[i]);
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				DataOutputStream o = new DataOutputStream(b);
				o.writeByte(0);
				o.writeUTF(text);
				f[i].send(-101, b);
			} catch (IOException e) {
			}
	}

	/** The clock of the duels: one whose fighter left its area is won by the other, one whose time is up is drawn. */
	static synchronized void start() {
		if (clock != null)
			return;
		clock = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						Thread.sleep(250);
						tick(System.currentTimeMillis());
					} catch (Exception e) {
					}
				}
			}
		}, "Duels");
		clock.setDaemon(true);
		clock.start();
	}

	static synchronized void tick(long now) {
		for (int i = duels.size() - 1; i >= 0; i--) {
			Duel d = duels.elementAt(i);
			boolean aHere = d.here(d.a), bHere = d.here(d.b);
			if (!aHere || !bHere)
				end(d, aHere ? d.a : bHere ? d.b : null);
			else if (now >= d.end)
				end(d, null);
		}
	}
}
