// Part of the stand-in game server (stubs/), not the real one: clans (kept in memory while it runs) and the arena map.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Clans: the Herald's emblem shop (its pages), creating a clan with an emblem and a name (the
 * price in coins checked), its details, members and their ranks (127 leader, 126 vice leader, 125
 * grand knight down to 122 new member, as MainClan counts them), what each rank may do (invite:
 * 127 and 126; put out a lower rank: 127 to 125; raise and lower ranks, change the slogan, rules
 * and notice: 127), gifts of coins, invitations and their answers, leaving, the clan's bag, its
 * chat tab, and the clan of each player over its head for the players of its area. Requests are the clan
 * command (69) in the layouts GlobalService writes; answers are the Clan reader's (69).
 */
class Clans {
	static final int HERALD = 31, ICON_TAB = 50, ICONS = 8, PAGE = 4, MAX_MEM = 20, MIN_NAME = 4, MAX_NAME = 16;
	/** An emblem's price in coins: a new character (Shop.COINS) can pay it once. */
	static final int PRICE = 100;
	static final byte LEADER = 127, VICE = 126, GRAND = 125, NEW = 122;

	static class Member {
		GameServer.Char c;
		byte rank;
		long given;
	}

	static class Clan {
		int id;
		short icon;
		String name, shortName, slogan = "", rules = "", notice = "";
		long coin;
		Vector<Member> members = new Vector<Member>();
		/** The emblems it bought, in its bag. */
		Vector<Short> bag = new Vector<Short>();
	}

	static final Vector<Clan> clans = new Vector<Clan>();
	static int nextId = 1;
	/** Per client: the emblem page shown, the emblem chosen for a clan still to be named. */
	static final Hashtable<GameServer, Integer> page = new Hashtable<GameServer, Integer>();
	static final Hashtable<GameServer, Short> chosen = new Hashtable<GameServer, Short>();
	/** Invitations: invitee name -> inviter names. */
	static final Hashtable<String, Vector<String>> invites = new Hashtable<String, Vector<String>>();

	static synchronized Member member(GameServer.Char c) {
		for (int i = 0; i < clans.size(); i++)
			for (int k = 0; k < clans.elementAt(i).members.size(); k++)
				if (clans.elementAt(i).members.elementAt(k).c == c)
					return clans.elementAt(i).members.elementAt(k);
		return null;
	}

	static synchronized Clan clanOf(GameServer.Char c) {
		for (int i = 0; i < clans.size(); i++)
			for (int k = 0; k < clans.elementAt(i).members.size(); k++)
				if (clans.elementAt(i).members.elementAt(k).c == c)
					return clans.elementAt(i);
		return null;
	}

	static Member member(Clan clan, String name) {
		for (int k = 0; k < clan.members.size(); k++)
			if (clan.members.elementAt(k).c.name.equals(name))
				return clan.members.elementAt(k);
		return null;
	}

	static GameServer online(String name) {
		synchronized (GameServer.sessions) {
			for (int i = 0; i < GameServer.sessions.size(); i++) {
				GameServer o = GameServer.sessions.elementAt(i);
				if (o.ch != null && o.ch.name.equals(name))
					return o;
			}
		}
		return null;
	}

	static ByteArrayOutputStream b(int type) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(type);
		return b;
	}

	/** The Herald's first button (getlist_from_npc): the emblem shop from its first page. */
	static void shop(GameServer s) throws IOException {
		page.put(s, 0);
		icons(s);
	}

	/** NEXT_ICON_LIST: a page of emblems; asked again, the next one. */
	static void icons(GameServer s) throws IOException {
		Integer p = page.get(s);
		int first = p == null ? 0 : p * PAGE % ICONS;
		ByteArrayOutputStream b = b(8);
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(ICON_TAB);
		d.writeShort(PRICE);
		d.writeByte(0);
		d.writeByte(PAGE);
		for (int i = 0; i < PAGE; i++)
			d.writeShort(first + i);
		s.send(69, b);
		page.put(s, p == null ? 1 : p + 1);
	}

	/** buy_item on the emblem tab: the emblem is kept and the clan's name asked for. */
	static void pick(GameServer s, int icon) throws IOException {
		if (s.ch == null || icon < 0 || icon >= ICONS)
			return;
		if (clanOf(s.ch) != null) {
			s.sendText(-32, "You are in a clan already.");
			return;
		}
		if (s.ch.coin < PRICE) {
			s.sendText(-32, "Not enough coins: a clan costs " + PRICE + ", you have " + s.ch.coin + ".");
			return;
		}
		chosen.put(s, (short) icon);
		ByteArrayOutputStream b = b(1);
		new DataOutputStream(b).writeUTF("The name of your clan (" + MIN_NAME + " to " + MAX_NAME + " letters):");
		s.send(69, b);
	}

	/** The clan command (69): type, then what GlobalService writes for it. */
	static void request(GameServer s, DataInputStream in) throws IOException {
		byte type = in.readByte();
		if (s.ch == null)
			return;
		switch (type) {
		case 8:
			icons(s);
			break;
		case 1:
			create(s, in.readUTF().trim());
			break;
		case 15:
			detail(s, in.readInt());
			break;
		case 13:
			members(s, in.readInt());
			break;
		case 14:
			memberDetail(s, in.readUTF());
			break;
		case 6:
		case 7:
			give(s, type, in.readInt());
			break;
		case 2:
		case 16:
		case 17:
			text(s, type, in.readUTF());
			break;
		case 10:
			invite(s, in.readUTF());
			break;
		case 11:
			accept(s, in.readUTF());
			break;
		case 18:
			remove(s, in.readUTF());
			break;
		case 4:
		case 5:
			in.readByte();
			rank(s, type == 4 ? 1 : -1, in.readUTF());
			break;
		case 21:
			bag(s);
			break;
		default:
			s.heard("clan, type " + type);
		}
	}

	/** Add_And_AnS_MemClan 1: the name of the clan to create with the chosen emblem. */
	static void create(GameServer s, String name) throws IOException {
		Short icon = chosen.get(s);
		String refused = null;
		boolean badName = false;
		Clan clan = null;
		synchronized (Clans.class) {
			if (icon == null)
				refused = "Choose an emblem first.";
			else if (clanOf(s.ch) != null)
				refused = "You are in a clan already.";
			else if (s.ch.coin < PRICE)
				refused = "Not enough coins: a clan costs " + PRICE + ", you have " + s.ch.coin + ".";
			else {
				badName = true;
				if (name.length() < MIN_NAME || name.length() > MAX_NAME)
					refused = "A clan's name has " + MIN_NAME + " to " + MAX_NAME + " letters.";
				for (int i = 0; i < clans.size(); i++)
					if (clans.elementAt(i).name.equalsIgnoreCase(name))
						refused = "The name " + name + " is taken.";
			}
			if (refused == null) {
				s.ch.coin -= PRICE;
				clan = new Clan();
				clan.id = nextId++;
				clan.icon = icon;
				clan.name = name;
				clan.shortName = name.substring(0, 3).toUpperCase();
				clan.bag.addElement(icon);
				Member m = new Member();
				m.c = s.ch;
				m.rank = LEADER;
				clan.members.addElement(m);
				clans.addElement(clan);
				chosen.remove(s);
			}
		}
		if (refused != null) {
			if (!badName) {
				s.sendText(-32, refused);
				return;
			}
			// a bad name is asked again (ERROR_CREATE_NAME)
			ByteArrayOutputStream b = b(20);
			new DataOutputStream(b).writeUTF(refused);
			s.send(69, b);
			return;
		}
		World.mainChar(s, s.ch);
		showAll(s);
		detail(s, clan.id);
	}

	static synchronized Clan find(int id) {
		for (int i = 0; i < clans.size(); i++)
			if (clans.elementAt(i).id == id)
				return clans.elementAt(i);
		return null;
	}

	/** CLAN_DETAIL: a clan as its screen shows it, with the asker's rank in it. */
	static void detail(GameServer s, int id) throws IOException {
		Clan clan = find(id);
		if (clan == null) {
			s.sendText(-32, "There is no such clan.");
			return;
		}
		ByteArrayOutputStream b = b(15);
		DataOutputStream d = new DataOutputStream(b);
		synchronized (Clans.class) {
			Member me = member(clan, s.ch.name);
			d.writeInt(clan.id);
			d.writeShort(clan.icon);
			d.writeUTF(clan.shortName);
			d.writeUTF(clan.name);
			d.writeShort(1);
			d.writeShort(0);
			d.writeShort(clans.indexOf(clan) + 1);
			d.writeShort(clan.members.size());
			d.writeShort(MAX_MEM);
			d.writeUTF(clan.slogan);
			d.writeUTF(clan.rules);
			d.writeUTF(clan.members.elementAt(0).c.name);
			d.writeLong(clan.coin);
			d.writeInt(0);
			d.writeByte(me == null ? -1 : me.rank);
			d.writeByte(0);
		}
		s.send(69, b);
	}

	/** MEMBER_LIST: the members of a clan, their ranks, levels and whether they play now. */
	static void members(GameServer s, int id) throws IOException {
		Clan clan = find(id);
		if (clan == null)
			return;
		ByteArrayOutputStream b = b(13);
		DataOutputStream d = new DataOutputStream(b);
		synchronized (Clans.class) {
			d.writeInt(clan.id);
			d.writeByte(clan.members.size());
			for (int i = 0; i < clan.members.size(); i++) {
				Member m = clan.members.elementAt(i);
				d.writeUTF(m.c.name);
				d.writeByte(m.rank);
				d.writeShort(m.c.level);
				d.writeByte(online(m.c.name) != null ? 1 : 0);
			}
		}
		s.send(69, b);
	}

	/** MEMBER_DETAIL: a member of the asker's clan. */
	static void memberDetail(GameServer s, String name) throws IOException {
		Clan clan = clanOf(s.ch);
		Member m = clan == null ? null : member(clan, name);
		if (m == null)
			return;
		ByteArrayOutputStream b = b(14);
		DataOutputStream d = new DataOutputStream(b);
		d.writeUTF(m.c.name);
		d.writeByte(m.rank);
		d.writeShort(m.c.level);
		d.writeLong(m.given);
		s.send(69, b);
	}

	/** gop_Xu_Luong_Clan: coins (6) go from the member to the clan; gems (7) it has none of. */
	static void give(GameServer s, byte type, int n) throws IOException {
		Clan clan = clanOf(s.ch);
		if (clan == null || n <= 0)
			return;
		if (type == 7) {
			s.sendText(-32, "You have no gems to give.");
			return;
		}
		synchronized (Clans.class) {
			if (n > s.ch.coin) {
				s.sendText(-32, "Not enough coins: you have " + s.ch.coin + ".");
				return;
			}
			s.ch.coin -= n;
			clan.coin += n;
			member(clan, s.ch.name).given += n;
		}
		World.mainChar(s, s.ch);
		detail(s, clan.id);
	}

	/** Change_Slo_NoiQuy_Clan: the leader changes the slogan (16), the rules (17) or the notice (2). */
	static void text(GameServer s, byte type, String text) throws IOException {
		Clan clan = clanOf(s.ch);
		if (clan == null)
			return;
		if (member(s.ch).rank != LEADER) {
			s.sendText(-32, "Only the leader may change that.");
			return;
		}
		if (type == 16)
			clan.slogan = text;
		else if (type == 17)
			clan.rules = text;
		else {
			clan.notice = text;
			tell(clan, text);
		}
		detail(s, clan.id);
	}

	/** THONG_BAO to every member playing now. */
	static void tell(Clan clan, String text) throws IOException {
		Vector<Member> v = new Vector<Member>(clan.members);
		for (int i = 0; i < v.size(); i++) {
			GameServer o = online(v.elementAt(i).c.name);
			if (o != null) {
				ByteArrayOutputStream b = b(2);
				new DataOutputStream(b).writeUTF(text);
				o.send(69, b);
			}
		}
	}

	/** The client's name of the clan's chat tab (T.tabBangHoi: Klan, or Clan in its other languages). */
	static final String[] CHAT_TABS = { "Klan", "Clan" };

	/**
	 * chatTab (34) in the clan's tab: the tab's name and the line with the sender's name ("name:
	 * text") to the other members playing now; a dialog when there are none or s has no clan.
	 * False for any other tab.
	 */
	static boolean chat(GameServer s, String tab, String text) throws IOException {
		if (!tab.equals(CHAT_TABS[0]) && !tab.equals(CHAT_TABS[1]))
			return false;
		Clan clan = clanOf(s.ch);
		Vector<Member> v = clan == null ? new Vector<Member>() : new Vector<Member>(clan.members);
		int n = 0;
		for (int i = 0; i < v.size(); i++) {
			GameServer o = online(v.elementAt(i).c.name);
			if (o != null && o != s) {
				Social.send(o, 34, tab, s.ch.name + ": " + text);
				n++;
			}
		}
		if (n == 0)
			s.sendText(-32, clan == null ? "You are in no clan." : "No other member of " + clan.name + " is online.");
		return true;
	}

	/** INVITE_CLAN: the leader or the vice leader invites a player who plays now and has no clan. */
	static void invite(GameServer s, String name) throws IOException {
		Clan clan = clanOf(s.ch);
		GameServer o = online(name);
		String refused = null;
		if (clan == null || member(s.ch).rank < VICE)
			refused = "Only the leader and the vice leader may invite.";
		else if (o == null)
			refused = name + " is not playing now.";
		else if (clanOf(o.ch) != null)
			refused = name + " is in a clan already.";
		else if (clan.members.size() >= MAX_MEM)
			refused = "The clan is full.";
		if (refused != null) {
			s.sendText(-32, refused);
			return;
		}
		synchronized (Clans.class) {
			Vector<String> v = invites.get(o.ch.name);
			if (v == null)
				invites.put(o.ch.name, v = new Vector<String>());
			if (!v.contains(s.ch.name))
				v.addElement(s.ch.name);
		}
		ByteArrayOutputStream b = b(10);
		DataOutputStream d = new DataOutputStream(b);
		d.writeUTF(s.ch.name);
		d.writeUTF(clan.name);
		o.send(69, b);
		s.sendText(-32, "Invitation sent to " + name + ".");
	}

	/**
	 * OK_INVITE_CLAN: the invited player joins the inviter's clan as a new member; the inviter is
	 * sent the clan's details again (its count).
	 */
	static void accept(GameServer s, String inviter) throws IOException {
		GameServer.Char from = null;
		GameServer o;
		Clan clan = null;
		synchronized (Clans.class) {
			Vector<String> v = invites.get(s.ch.name);
			if (v == null || !v.removeElement(inviter))
				return;
			o = online(inviter);
			from = o == null ? null : o.ch;
			clan = from == null ? null : clanOf(from);
			if (clan == null || clanOf(s.ch) != null || clan.members.size() >= MAX_MEM || member(from).rank < VICE)
				clan = null;
			else {
				Member m = new Member();
				m.c = s.ch;
				m.rank = NEW;
				clan.members.addElement(m);
			}
		}
		if (clan == null) {
			s.sendText(-32, "The invitation is no longer good.");
			return;
		}
		showAll(s);
		tell(clan, s.ch.name + " joined " + clan.name + ".");
		detail(o, clan.id);
	}

	/**
	 * REMOVE_MEM: a member leaves (the leader cannot), or a rank 125 and above puts out a member of a
	 * lower rank and is sent the clan's details (its count) and members again.
	 */
	static void remove(GameServer s, String name) throws IOException {
		Clan clan = clanOf(s.ch);
		if (clan == null)
			return;
		Member me = member(s.ch), m = member(clan, name);
		if (m == null)
			return;
		if (m == me ? me.rank == LEADER : me.rank < GRAND || me.rank <= m.rank) {
			s.sendText(-32, m == me ? "The leader cannot leave the clan." : "Your rank may not put out " + name + ".");
			return;
		}
		synchronized (Clans.class) {
			clan.members.removeElement(m);
		}
		GameServer o = online(name);
		if (o != null)
			showAll(o);
		tell(clan, name + " left " + clan.name + ".");
		if (o == s)
			s.sendText(-32, "You left " + clan.name + ".");
		else if (o != null) {
			ByteArrayOutputStream b = b(2);
			new DataOutputStream(b).writeUTF("You were put out of " + clan.name + ".");
			o.send(69, b);
		}
		if (m != me) {
			detail(s, clan.id);
			members(s, clan.id);
		}
	}

	/** PHONG_CAP / HA_CAP: the leader raises (up to vice leader) or lowers (down to new member) a rank. */
	static void rank(GameServer s, int by, String name) throws IOException {
		Clan clan = clanOf(s.ch);
		Member m = clan == null ? null : member(clan, name);
		if (m == null)
			return;
		if (member(s.ch).rank != LEADER || m.rank == LEADER) {
			s.sendText(-32, "Only the leader may change ranks.");
			return;
		}
		int r = m.rank + by;
		if (r < NEW || r > VICE) {
			s.sendText(-32, name + " cannot go further.");
			return;
		}
		m.rank = (byte) r;
		GameServer o = online(name);
		if (o != null)
			showAll(o);
		members(s, clan.id);
	}

	/** INVENTORY_CLAN: what the clan keeps, to the ranks that see it (125 and above). */
	static void bag(GameServer s) throws IOException {
		Clan clan = clanOf(s.ch);
		if (clan == null || member(s.ch).rank < GRAND)
			return;
		ByteArrayOutputStream b = b(21);
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(clan.bag.size());
		for (int i = 0; i < clan.bag.size(); i++) {
			d.writeByte(8);
			d.writeShort(clan.bag.elementAt(i));
			d.writeShort(1);
		}
		s.send(69, b);
	}

	/** UPDATE_INFO_CLAN_OBJ of c: its clan, emblem, rank and name, or -1 for none. */
	static ByteArrayOutputStream obj(GameServer.Char c) throws IOException {
		ByteArrayOutputStream b = b(19);
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(c.id);
		Clan clan = clanOf(c);
		Member m = member(c);
		d.writeInt(clan == null ? -1 : clan.id);
		if (clan != null) {
			d.writeShort(clan.icon);
			d.writeUTF(clan.shortName);
			d.writeByte(m.rank);
			d.writeUTF(clan.name);
		}
		return b;
	}

	/** s's clan to s and to the players of its area. */
	static void showAll(GameServer s) throws IOException {
		s.send(69, obj(s.ch));
		Vector<GameServer> v = World.others(s, s.area);
		for (int i = 0; i < v.size(); i++)
			v.elementAt(i).send(69, obj(s.ch));
	}

	/** On arriving in an area: s's clan to s and them, theirs to s. */
	static void show(GameServer s, Vector<GameServer> others) throws IOException {
		s.send(69, obj(s.ch));
		for (int i = 0; i < others.size(); i++) {
			GameServer o = others.elementAt(i);
			s.send(69, obj(o.ch));
			o.send(69, obj(s.ch));
		}
	}

	// The arena: a map of its own (id 54, one of the client's arena maps), reached by a way on the
	// field (World) and left by a way back; its players are kept in an area of their own. Each
	// player fights on one of four sides (by its id), as the client's arena status counts them,
	// with its side's type (Pk.mode) while there: players of different sides may hit each other.
	static final int ARENA = 10, ARENA_MAP = 54, AW = 24, AH = 16;
	static final String ARENA_NAME = "Arena";
	/** The ways, in tiles: on the field to the arena, in the arena back to the field. */
	static final int[] FIELD_WAY = { 5, 14 }, ARENA_WAY = { 2, 8 };
	/** The sides' types (the client's typePK order) and the houses each holds. */
	static final byte[] SIDES = { 1, 4, 5, 2 };
	static final byte[] houses = { 1, 1, 1, 1 };
	/** Each arena player's type before it came, given back when it leaves; each character's killer marks. */
	static final Hashtable<GameServer, Byte> former = new Hashtable<GameServer, Byte>();
	static final Hashtable<GameServer.Char, Integer> marks = new Hashtable<GameServer.Char, Integer>();

	/** The arena's tiles, built once: sent on the way in, read by each move there (World.move). */
	static final byte[] ARENA_TILES = arenaTiles();

	static byte[] arenaTiles() {
		byte[] t = new byte[AW * AH];
		for (int y = 0; y < AH; y++)
			for (int x = 0; x < AW; x++)
				t[y * AW + x] = (byte) (x == 0 || y == 0 || x == AW - 1 || y == AH - 1 ? 1 : 0);
		return t;
	}

	/** The field's way to the arena (after Travel's gates): x, y in pixels. */
	static void fieldWays(DataOutputStream d) throws IOException {
		d.writeShort(FIELD_WAY[0] * World.T + World.T / 2);
		d.writeShort(FIELD_WAY[1] * World.T + World.T / 2);
	}

	static boolean at(GameServer s, int[] way) {
		return s.x / World.T == way[0] && s.y / World.T == way[1];
	}

	/**
	 * player_move onto a way: the character goes to the arena (or back to the field's first area)
	 * and is sent the map there (changeMap); it arrives with Ok_Change_Map.
	 */
	static boolean way(GameServer s) throws IOException {
		boolean inArena = s.area == ARENA;
		if (!(inArena ? at(s, ARENA_WAY) : at(s, FIELD_WAY)))
			return false;
		World.leave(s);
		if (inArena)
			leave(s);
		s.area = inArena ? 0 : ARENA;
		int[] to = inArena ? FIELD_WAY : ARENA_WAY;
		s.x = (to[0] + 2) * World.T + World.T / 2;
		s.y = to[1] * World.T + World.T / 2;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(inArena ? World.MAP_ID : ARENA_MAP);
		d.writeUTF(inArena ? World.MAP_NAME : ARENA_NAME);
		d.writeByte(0);
		d.writeByte(0);
		d.writeByte(0);
		d.writeShort(inArena ? World.W : AW);
		d.writeShort(inArena ? World.H : AH);
		d.write(inArena ? World.tiles : ARENA_TILES);
		d.writeShort(s.x);
		d.writeShort(s.y);
		if (inArena)
			Travel.writeGates(d, World.MAP_ID);
		else {
			d.writeByte(1);
			d.writeShort(ARENA_WAY[0] * World.T + World.T / 2);
			d.writeShort(ARENA_WAY[1] * World.T + World.T / 2);
		}
		s.send(12, b);
		return true;
	}

	/**
	 * Ok_Change_Map in the arena: s takes its side's type, its players to s and s to them, their
	 * clans, the killer marks of each (updateMarkKiller) to s and s's to them, and the status to
	 * all (UpdateInfoArena).
	 */
	static boolean arrive(GameServer s) throws IOException {
		if (s.area != ARENA)
			return false;
		s.onMap = true;
		former.put(s, Pk.mode(s));
		Pk.setMode(s, SIDES[s.ch.id % SIDES.length]);
		Vector<GameServer> v = World.others(s, ARENA);
		for (int i = 0; i < v.size(); i++) {
			GameServer o = v.elementAt(i);
			s.send(5, World.charInfo(o));
			o.send(5, World.charInfo(s));
			s.send(-95, mark(o.ch));
			o.send(-95, mark(s.ch));
		}
		show(s, v);
		s.send(-95, mark(s.ch));
		status();
		return true;
	}

	/** updateMarkKiller of c: short id, short the players it killed in the arena. */
	static ByteArrayOutputStream mark(GameServer.Char c) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		Integer n = marks.get(c);
		d.writeShort(c.id);
		d.writeShort(n == null ? 0 : n);
		return b;
	}

	/** by killed s (Pk.died): in the arena one killer mark more for by, to the arena, and the status. */
	static void killed(GameServer s, GameServer by) throws IOException {
		if (s.area != ARENA)
			return;
		Integer n = marks.get(by.ch);
		marks.put(by.ch, n == null ? 1 : n + 1);
		Fight.toArea(ARENA, -95, mark(by.ch));
		status();
	}

	/** s leaves the arena (by its way, or home when dead): its former type again, the status to those there. */
	static void leave(GameServer s) throws IOException {
		Byte m = former.remove(s);
		if (m == null)
			return;
		Pk.setMode(s, m);
		status();
	}

	/** UpdateInfoArena to everyone in the arena: each side's houses and players there now. */
	static void status() throws IOException {
		Vector<GameServer> v = World.others(null, ARENA);
		short[] players = new short[SIDES.length];
		for (int i = 0; i < v.size(); i++)
			players[v.elementAt(i).ch.id % SIDES.length]++;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(SIDES.length);
		for (int i = 0; i < SIDES.length; i++) {
			d.writeByte(SIDES[i]);
			d.writeByte(houses[i]);
			d.writeShort(players[i]);
		}
		for (int i = 0; i < v.size(); i++)
			v.elementAt(i).send(-94, b);
	}
}
