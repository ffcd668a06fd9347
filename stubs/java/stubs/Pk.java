// Part of the stand-in game server (stubs/), not the real one: PK modes, who may hit whom between players, duels and escort carts.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Each character's PK mode (set_Pk 42, sent to its area as pk 42 and in charInfo), the players
 * who hit it lately (List_Pk 57, whom it may hit back in PK mode) and the rule of Player.setFirePlayer
 * that Fight asks before a player's hit on a player; duels (Thach_Dau 68, ThachDau -101): a
 * challenge, its acceptance, the two fighters as sides 1 and 2 until one dies, leaves or the
 * time (DUEL_TIME s, or -Dstandin.duelSeconds) runs out; escort carts: the Carter (NPC 32) starts
 * one (its owner a merchant, or a robber's black cart) or changes a character's side, the cart
 * follows its owner, shows its info to it (-103), is hit (fire_monster 9) only as
 * Player.setPointFocus lets a mode go for its colour, and is delivered at the Keeper's, where its
 * owner is paid. Payloads are written in the order the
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
	 * (-1) again; other modes are not chosen so, nor any in the arena. The mode goes to the area
	 * (pk 42) and the list of those who hit the character is cleared (List_Pk).
	 */
	static synchronized void set(GameServer s, byte pk) throws IOException {
		if (s.ch == null || (pk != PEACE && pk != SLAUGHTER && pk != PK))
			return;
		byte now = mode(s);
		if (now != PEACE && now != SLAUGHTER && now != PK) {
			s.sendText(53, s.area == Clans.ARENA ? "In the arena you fight for your side." : now < MERCHANT ? "Not during a duel."
					: "Ask the Carter to change your side.");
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

	/** s died by by's hit: those who hit it are forgotten; a duel of s is lost; in the arena by has a killer mark. */
	static synchronized void died(GameServer s, GameServer by) throws IOException {
		Clans.killed(s, by);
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
		for (int i = carts.size() - 1; i >= 0; i--)
			if (!carts.elementAt(i).here(carts.elementAt(i).owner))
				lose(carts.elementAt(i), null, "lost.");
	}

	/** The Carter: his NPC id, his menu's rows (Dynamic_Menu -30). */
	static final int CARTER = 32;
	static final String[] CARTER_ROWS = { "Start a cart", "Join the robbers", "Join the heroes", "Go in peace" };
	/** Cart kinds (white, black): id, level, HP, typeMove 14 (MainMonster.MONSTER_VANTIEU); their ids are 3000 + the owner's. */
	static final int[][] CART_KINDS = { { 20, 1, 200, 14 }, { 21, 1, 200, 14 } };
	static final String[] CART_NAMES = { "Cart", "Black cart" };
	/** The cart keeps this far behind its owner, at the walking speed (MainObject.vMax) of a player. */
	static final int BEHIND = 36, CART_SPEED = 4;
	/** Where a cart is delivered (tile x, y: below the Keeper), within how many px, and what its owner is paid. */
	static final int[] DEST = { 6, 11 };
	static final int DELIVER = 48, PAY = 100;

	/** An escort cart: its owner, colour (0 white, 1 black), HP, place, where it goes, since when. */
	static class Cart {
		GameServer owner;
		int id, color, hp, x, y, map, area;
		long since;

		boolean here(GameServer s) {
			return s.onMap && s.map == map && s.area == area;
		}
	}

	static final Vector<Cart> carts = new Vector<Cart>();

	static Cart cartOf(GameServer s) {
		for (int i = 0; i < carts.size(); i++)
			if (carts.elementAt(i).owner == s)
				return carts.elementAt(i);
		return null;
	}

	/** getlist_from_npc (23) for the Carter: his menu. */
	static boolean carter(GameServer s, int npc) throws IOException {
		if (npc != CARTER || s.ch == null)
			return false;
		Quests.menu(s, CARTER, 0, CARTER_ROWS);
		return true;
	}

	/**
	 * Dynamic_Menu (-30) of the Carter: short npc, byte menu, byte row. Start a cart (a robber's is
	 * black, anyone else becomes a merchant with a white one), or take the robbers' side (12), the
	 * heroes' (13) or peace again; refused while a cart or a duel is under way.
	 */
	static synchronized boolean carterMenu(GameServer s, DataInputStream in) throws IOException {
		in.mark(8);
		if (in.readShort() != CARTER || s.ch == null) {
			in.reset();
			return false;
		}
		in.readByte();
		byte row = in.readByte();
		byte now = mode(s);
		String no = cartOf(s) != null ? "You escort a cart already." : now >= 1 && now <= 9 ? "Not during a duel." : null;
		if (no != null || row < 0 || row >= CARTER_ROWS.length) {
			if (no != null)
				s.sendText(-32, no);
			return true;
		}
		System.out.println(GameServer.NAME + ": " + s.ch.name + " at the Carter: " + CARTER_ROWS[row]);
		if (row > 0) {
			setMode(s, row == 1 ? ROBBER : row == 2 ? HERO : PEACE);
			return true;
		}
		Cart c = new Cart();
		c.owner = s;
		c.id = 3000 + s.ch.id;
		c.color = now == ROBBER ? 1 : 0;
		c.hp = CART_KINDS[c.color][2];
		c.x = s.x - BEHIND;
		c.y = s.y;
		c.map = s.map;
		c.area = s.area;
		c.since = System.currentTimeMillis();
		carts.addElement(c);
		if (now != ROBBER)
			setMode(s, MERCHANT);
		Vector<GameServer> v = World.others(null, s.area);
		for (int i = 0; i < v.size(); i++)
			if (v.elementAt(i).map == c.map)
				sendCart(v.elementAt(i), c);
		s.sendText(53, "Your cart follows you. Take it to the Keeper, west of the Elder, for " + PAY + " coins; keep it from "
				+ (c.color == 0 ? "robbers." : "merchants and heroes."));
		start();
		return true;
	}

	/** The cart kinds (catalogyMonster 26), then the cart (monsterInfo 7 with its owner, speed and colour). */
	static void sendCart(GameServer s, Cart c) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(CART_KINDS.length);
		for (int i = 0; i < CART_KINDS.length; i++) {
			d.writeShort(CART_KINDS[i][0]);
			d.writeUTF(CART_NAMES[i]);
			d.writeShort(CART_KINDS[i][1]);
			d.writeInt(CART_KINDS[i][2]);
			d.writeByte(CART_KINDS[i][3]);
		}
		s.send(26, b);
		b = new ByteArrayOutputStream();
		d = new DataOutputStream(b);
		d.writeByte(1);
		d.writeShort(c.id);
		d.writeShort(CART_KINDS[c.color][0]);
		d.writeShort(c.x);
		d.writeShort(c.y);
		d.writeInt(c.hp);
		d.writeShort(CART_KINDS[c.color][1]);
		d.writeByte(0);
		d.writeUTF(c.owner.ch.name);
		d.writeByte(CART_SPEED);
		d.writeByte(c.color);
		s.send(7, b);
	}

	/** s comes to an area (World.sendArea): the carts there. */
	static synchronized void seen(GameServer s) throws IOException {
		for (int i = 0; i < carts.size(); i++)
			if (carts.elementAt(i).here(s))
				sendCart(s, carts.elementAt(i));
	}

	/**
	 * s walked (World.move): its cart follows, BEHIND px back on the line to it (objectMove 4 to the
	 * area); within DELIVER px of DEST it is delivered: its owner paid (the character again), the
	 * cart gone (as lose).
	 */
	static synchronized void moved(GameServer s) throws IOException {
		Cart c = cartOf(s);
		if (c == null || !c.here(s))
			return;
		int dist = Fight.dist(c.x, c.y, s.x, s.y);
		if (dist <= BEHIND)
			return;
		c.x = s.x + (c.x - s.x) * BEHIND / dist;
		c.y = s.y + (c.y - s.y) * BEHIND / dist;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(c.id);
		d.writeByte(1);
		d.writeShort(c.x);
		d.writeShort(c.y);
		Fight.toArea(c.area, 4, b);
		if (Fight.dist(c.x, c.y, DEST[0] * World.T + World.T / 2, DEST[1] * World.T + World.T / 2) > DELIVER)
			return;
		s.ch.coin += PAY;
		Shop.changed(s, false);
		lose(c, null, "delivered: " + PAY + " coins to " + s.ch.name + ".");
	}

	/** RequestInfo_MiNuong (-103) type 1: s's cart (its id, name, what it says) or a dialog that s has none. */
	static synchronized boolean info(GameServer s, DataInputStream in) throws IOException {
		in.mark(4);
		if (in.readByte() != 1 || s.ch == null) {
			in.reset();
			return false;
		}
		Cart c = cartOf(s);
		if (c == null) {
			s.sendText(-32, "You escort no cart.");
			return true;
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(c.id);
		d.writeUTF(s.ch.name + "'s " + CART_NAMES[c.color].toLowerCase());
		d.writeUTF("HP " + c.hp + "/" + CART_KINDS[c.color][2] + ", on the road for " + (System.currentTimeMillis() - c.since) / 1000
				+ " s. It follows you. " + (c.color == 0 ? "Robbers" : "Merchants and heroes") + " and slaughterers may attack it.");
		s.send(-103, b);
		return true;
	}

	/**
	 * Whether s may hit cart c, as Player.setPointFocus lets a tap go for it: not its owner; a
	 * slaughterer any cart, a merchant or hero (11, 13) a black one, a robber (12) a white one.
	 */
	static boolean mayHit(GameServer s, Cart c) {
		byte m = mode(s);
		return c.owner != s && s.ch.hp > 0 && (m == SLAUGHTER || (m == MERCHANT || m == HERO) && c.color == 1 || m == ROBBER && c.color == 0);
	}

	/**
	 * fire_monster (9) at carts: byte slot, byte n, n times short id. When the first target is a
	 * cart, each cart of s's area that s may hit and reaches takes the hit (fireMonster 9 to the
	 * area); one at 0 HP is lost. Otherwise the request is Fight's.
	 */
	static synchronized boolean fire(GameServer s, DataInputStream in) throws IOException {
		in.mark(256);
		byte slot = in.readByte();
		int n = in.readByte();
		Cart first = n > 0 ? cart(s, in.readShort()) : null;
		in.reset();
		if (first == null)
			return false;
		in.readByte();
		in.readByte();
		GameServer.Char ch = s.ch;
		if (!s.onMap || slot < 0 || slot >= ch.skillLv.length || ch.skillLv[slot] == 0 || ch.stamina <= 0)
			return true;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		Vector<Cart> hit = new Vector<Cart>();
		for (int k = 0; k < n; k++) {
			Cart c = cart(s, in.readShort());
			if (c == null || !mayHit(s, c) || Fight.dist(s.x, s.y, c.x, c.y) > Skills.range(ch.clazz, slot) + Fight.LEASH)
				continue;
			int dmg = Fight.damage(ch, slot);
			c.hp = Math.max(0, c.hp - dmg);
			hit.addElement(c);
			d.writeShort(c.id);
			d.writeInt(dmg);
			d.writeInt(c.hp);
		}
		System.out.println(GameServer.NAME + ": " + ch.name + " hits " + hit.size() + " cart(s)");
		if (hit.size() == 0)
			return true;
		ByteArrayOutputStream a = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(a);
		h.writeShort(ch.id);
		h.writeByte(slot);
		h.writeByte(hit.size());
		b.writeTo(a);
		Fight.toArea(s.area, 9, a);
		for (int k = 0; k < hit.size(); k++)
			if (hit.elementAt(k).hp == 0)
				lose(hit.elementAt(k), s, "destroyed by " + ch.name + ".");
		return true;
	}

	static Cart cart(GameServer s, int id) {
		for (int i = 0; i < carts.size(); i++)
			if (carts.elementAt(i).id == id && carts.elementAt(i).here(s))
				return carts.elementAt(i);
		return null;
	}

	/**
	 * Cart c is lost, destroyed by s, left by its owner or delivered (how it ends, in the text):
	 * dieMonster (17) to its area, its owner at peace again.
	 */
	static void lose(Cart c, GameServer by, String how) {
		carts.removeElement(c);
		String text = c.owner.ch.name + "'s cart is " + how;
		System.out.println(GameServer.NAME + ": " + text);
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			d.writeShort(c.id);
			d.writeShort(by != null ? by.ch.id : c.owner.ch.id);
			// never to come back (0 would revive it at the clients a second later)
			d.writeShort(-1);
			Fight.toArea(c.area, 17, b);
			if (by != null)
				by.sendText(53, text);
			if (c.owner.onMap) {
				setMode(c.owner, PEACE);
				c.owner.sendText(53, text);
			}
		} catch (IOException e) {
		}
	}
}
