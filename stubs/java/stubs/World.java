// Part of the stand-in game server (stubs/), not the real one: the one small map its characters enter, with its NPCs, monsters and the players of every client on it.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The map (48 x 32 tiles of 24 px: 0 open, 1 blocked, 2 water), its areas (each with its own
 * monsters and players), its NPCs and the kinds of its monsters, and the map part of the
 * protocol: what a client is told when its character enters, walks, asks about an object or
 * changes area, and what the other clients on the map are told of it. Payloads are written in
 * the order the client's readers (netcommand.global.ReadMessenge) read them.
 */
class World {
	static final int MAP_ID = 1, W = 48, H = 32, T = 24, AREAS = 3;
	static final String MAP_NAME = "Green Field";
	static final int SPAWN_X = 10 * T + T / 2, SPAWN_Y = 10 * T + T / 2;
	static final byte[] tiles = makeTiles();
	/** Monster kinds: id, level, max hp, typeMove (0 walks, 3 flies, 13 a box, 7 a quest's monster); names in KIND_NAMES. */
	static final int[][] KINDS = { { 1, 2, 60, 0 }, { 2, 4, 300, 0 }, { 3, 3, 80, 3 }, { 4, 1, 40, 13 }, { 5, 2, 100, 0 }, { 7, 1, 40, 7 } };
	static final String[] KIND_NAMES = { "Slime", "Boar", "Bat", "Crate", "Bomb", "Totem" };
	/**
	 * NPCs: id, image, tile x, tile y; names, talk captions and texts below. The Elder, the Smith
	 * and the Keeper stand near the start; the work NPCs in a row above it and the others in a
	 * zigzag right of it, two tiles apart: out of the start's sight, clear of where other players
	 * arrive and of the monsters' reach.
	 */
	static final int[][] NPCS = { { 1, 0, 14, 7 }, { Shop.SMITH, 0, 15, 9 }, { Shop.KEEPER, 0, 6, 9 },
			{ Forge.ARTISAN, 0, 5, 3 }, { Forge.CRAFTER, 0, 7, 3 }, { Forge.WINGER, 0, 9, 3 }, { Forge.TRANSFER, 0, 11, 3 },
			{ Forge.JEWELLER, 0, 13, 3 }, { Forge.BINDER, 0, 15, 3 }, { Forge.DRILLER, 0, 17, 3 },
			{ Forge.RECYCLER, 0, 19, 3 }, { Forge.MEDALIST, 0, 20, 5 }, { Forge.FORTUNE, 0, 19, 7 },
			{ Pk.CARTER, 0, 20, 9 }, { Pets.KEEPER, 0, 19, 11 }, { Clans.HERALD, 0, 20, 13 } };
	static final String[][] NPC_TEXT = { { "Elder", "Talk", "The elder of the field." },
			{ "Smith", "Trade", "He sells arms and potions and buys what you carry." },
			{ "Keeper", "Chest", "She keeps what you leave in your chest." },
			{ "Artisan", "Forge", "He forges items up a level, by chance." }, { "Crafter", "Craft", "She crafts materials." },
			{ "Wingmaker", "Wings", "She makes and upgrades wings." }, { "Binder", "Transfer", "He moves levels between items." },
			{ "Jeweller", "Socket", "He sets gems in sockets." }, { "Gemcutter", "Combine", "She combines five gems into one." },
			{ "Driller", "Drill", "He adds sockets." }, { "Recycler", "Recycle", "She turns materials into medal shards." },
			{ "Medalist", "Medals", "He makes and upgrades medals." }, { "Fortune", "Lottery", "Pick a reward, then a glass." },
			{ "Carter", "Carts", "He sends escort carts on the road, and takes who wants to rob them or guard them." },
			{ "Pet keeper", "Pets", "He hatches eggs and keeps your pets." },
			{ "Herald", "Clans", "He registers clans and sells their emblems." } };
	/** Monsters of every area: kind, tile x, tile y. Their ids are 1000 + 100 * area + index. */
	static final int[][] MONSTERS = { { 1, 9, 15 }, { 2, 2, 12 }, { 1, 25, 20 }, { 1, 37, 12 }, { 3, 8, 15 }, { 4, 10, 16 }, { 5, 18, 20 }, { 7, 15, 17 } };
	/**
	 * The attributes a character has (itemTemplate): names, colours (MainTabNew.COLOR_*); the
	 * critical rate is a percent in hundredths. Damage and critical grow with strength, defence
	 * with agility.
	 */
	static final String[] ATTR_NAMES = { "Damage", "Defence", "Max HP", "Max MP", "Critical" };
	static final int[] ATTR_COLORS = { 0, 1, 5, 1, 2 };
	static final int ATTR_CRIT = 4;
	static final int[][] monsterHp = new int[AREAS][MONSTERS.length];
	static {
		for (int a = 0; a < AREAS; a++)
			for (int i = 0; i < MONSTERS.length; i++)
				monsterHp[a][i] = kind(MONSTERS[i][0])[2];
	}

	/** Blocked border, a wall of rock with two gaps, a few rocks and a pond. */
	static byte[] makeTiles() {
		byte[] t = new byte[W * H];
		for (int y = 0; y < H; y++)
			for (int x = 0; x < W; x++) {
				int v = 0;
				if (x == 0 || y == 0 || x == W - 1 || y == H - 1)
					v = 1;
				else if (x == 21 && y >= 3 && y <= 24 && y != 8 && y != 19)
					v = 1;
				else if ((x == 6 && y == 20) || (x == 7 && y == 20) || (x == 40 && y == 5) || (x == 12 && y == 26))
					v = 1;
				else if (x >= 31 && x <= 36 && y >= 21 && y <= 26)
					v = 2;
				t[y * W + x] = (byte) v;
			}
		return t;
	}

	static int[] kind(int id) {
		for (int i = 0; i < KINDS.length; i++)
			if (KINDS[i][0] == id)
				return KINDS[i];
		return null;
	}

	/** Open or water, inside the map. */
	static boolean walkable(int x, int y) {
		return walkable(tiles, W, H, x, y);
	}

	/** Open or water, inside a map of w x h tiles (the field, the arena, Travel's places). */
	static boolean walkable(byte[] t, int w, int h, int x, int y) {
		if (x < 0 || y < 0 || x >= w * T || y >= h * T)
			return false;
		return t[(y / T) * w + x / T] != 1;
	}

	static ByteArrayOutputStream b() {
		return new ByteArrayOutputStream();
	}

	static DataOutputStream w(ByteArrayOutputStream b) {
		return new DataOutputStream(b);
	}

	/** The clients whose characters are on the map in this area, but s. */
	static Vector<GameServer> others(GameServer s, int area) {
		Vector<GameServer> v = new Vector<GameServer>();
		synchronized (GameServer.sessions) {
			for (int i = 0; i < GameServer.sessions.size(); i++) {
				GameServer o = GameServer.sessions.elementAt(i);
				if (o != s && o.onMap && o.area == area && (s == null || o.map == s.map))
					v.addElement(o);
			}
		}
		return v;
	}

	/**
	 * select_char: the attributes and potion templates (itemTemplate), the character, what it
	 * wears, its bag (charInventory), its skills, its hotkeys (record 0), auto settings (3) and touch setting (4), then the map (changeMap). The
	 * client loads, asks for its records and then for what is on the map.
	 */
	static void enter(GameServer s, GameServer.Char c) throws IOException {
		leave(s);
		s.ch = c;
		Pk.enter(s);
		s.area = 0;
		s.map = MAP_ID;
		// side by side with those already there
		s.x = SPAWN_X + 2 * T * others(s, 0).size();
		s.y = SPAWN_Y;
		ByteArrayOutputStream b = b();
		DataOutputStream d = w(b);
		d.writeByte(ATTR_NAMES.length);
		for (int i = 0; i < ATTR_NAMES.length; i++) {
			d.writeUTF(ATTR_NAMES[i]);
			d.writeByte(ATTR_COLORS[i]);
			d.writeBoolean(i == ATTR_CRIT);
		}
		Items.writeTemplates(d);
		s.send(25, b);
		mainChar(s, c);
		Pets.enter(s);
		b = b();
		d = w(b);
		d.writeShort(c.id);
		writeWearing(d, c);
		s.send(15, b);
		s.send(16, Items.inventory(c));
		s.send(29, Skills.list(c));
		sendRecord(s, 0);
		sendRecord(s, 3);
		b = b();
		w(b).writeShort(c.stamina);
		s.send(59, b);
		sendRecord(s, 4);
		b = b();
		d = w(b);
		d.writeByte(Quests.opening() ? 0 : MAP_ID);
		d.writeUTF(MAP_NAME);
		d.writeByte(0);
		d.writeByte(0);
		d.writeByte(s.area);
		d.writeShort(W);
		d.writeShort(H);
		d.write(tiles);
		d.writeShort(s.x);
		d.writeShort(s.y);
		Travel.writeGates(d, MAP_ID);
		s.send(12, b);
	}

	/** Worn parts in the layout of MainObject.setWearingEquip: the part of what it wears, else the class's clothes. */
	static void writeWearing(DataOutputStream d, GameServer.Char c) throws IOException {
		d.writeByte(11);
		for (int k = 0; k < 11; k++) {
			int part = k == 5 ? Pets.part(c) : Items.part(c, k);
			d.writeByte(part != -1 ? part : k == 1 || k == 7 ? c.clazz : -1);
		}
	}

	/**
	 * Save_RMS_Server: type 0 keeps the record the client sends, type 1 asks for one. A new
	 * character has been through the opening already (BEGIN_GAME and HELP) and walks by taps
	 * (TOUCH).
	 */
	static void record(GameServer s, DataInputStream in) throws IOException {
		byte type = in.readByte(), id = in.readByte();
		if (s.ch == null)
			return;
		if (type == 0 && in.available() < 2)
			s.ch.records.remove(id);
		else if (type == 0) {
			byte[] data = new byte[in.readShort()];
			in.readFully(data);
			s.ch.records.put(id, data);
		} else
			sendRecord(s, id);
	}

	static void sendRecord(GameServer s, int id) throws IOException {
		byte[] data = s.ch.records.get((byte) id);
		if (data == null && (id == 4 || !Quests.opening())) {
			if (id == 2)
				data = new byte[] { 0 };
			else if (id == 1)
				data = new byte[] { -1, 0 };
			else if (id == 4)
				data = new byte[] { 1, 1 };
		}
		ByteArrayOutputStream b = b();
		DataOutputStream d = w(b);
		d.writeByte(id);
		d.writeShort(data == null ? 0 : data.length);
		if (data != null)
			d.write(data);
		s.send(55, b);
	}

	/** Ok_Change_Map: the character is on the map now; what is in its area, and a welcome. */
	static void arrive(GameServer s) throws IOException {
		if (s.ch == null)
			return;
		if (Clans.arrive(s))
			return;
		s.onMap = true;
		sendArea(s);
		// chatTab: a welcome from the server to the character, its first event
		ByteArrayOutputStream b = b();
		DataOutputStream d = w(b);
		d.writeUTF(GameServer.NAME);
		d.writeUTF("Welcome to " + MAP_NAME + ", " + s.ch.name + "!");
		s.send(34, b);
		Quests.arrive(s);
	}

	/**
	 * The kinds of monsters, the NPCs, the monsters and the players of s's area to s, and s to
	 * those players.
	 */
	static void sendArea(GameServer s) throws IOException {
		ByteArrayOutputStream b = b();
		DataOutputStream d = w(b);
		d.writeByte(KINDS.length);
		for (int i = 0; i < KINDS.length; i++) {
			d.writeShort(KINDS[i][0]);
			d.writeUTF(KIND_NAMES[i]);
			d.writeShort(KINDS[i][1]);
			d.writeInt(KINDS[i][2]);
			d.writeByte(KINDS[i][3]);
		}
		s.send(26, b);
		Fight.skills(s);
		b = b();
		d = w(b);
		d.writeByte(NPCS.length);
		for (int i = 0; i < NPCS.length; i++) {
			d.writeUTF(NPC_TEXT[i][0]);
			d.writeUTF(NPC_TEXT[i][1]);
			d.writeByte(NPCS[i][0]);
			d.writeByte(NPCS[i][1]);
			d.writeShort(NPCS[i][2] * T);
			d.writeShort(NPCS[i][3] * T + T);
			d.writeByte(T);
			d.writeByte(T);
			d.writeByte(2);
			d.writeByte(0);
			d.writeUTF(NPC_TEXT[i][2]);
			d.writeByte(1);
		}
		s.send(-50, b);
		b = b();
		d = w(b);
		d.writeByte(MONSTERS.length);
		for (int i = 0; i < MONSTERS.length; i++)
			writeMonster(d, s.area, i);
		s.send(7, b);
		Vector<GameServer> v = others(s, s.area);
		for (int i = 0; i < v.size(); i++) {
			GameServer o = v.elementAt(i);
			s.send(5, charInfo(o));
			o.send(5, charInfo(s));
		}
		Travel.seen(s, v);
		Pk.seen(s);
		Clans.show(s, v);
		ByteArrayOutputStream t = b();
		w(t).writeUTF(MAP_NAME + ", area " + (s.area + 1) + ": " + (v.size() + 1) + " player(s) here.");
		s.send(53, t);
	}

	static void writeMonster(DataOutputStream d, int area, int i) throws IOException {
		d.writeShort(1000 + 100 * area + i);
		d.writeShort(MONSTERS[i][0]);
		d.writeShort(MONSTERS[i][1] * T + T / 2);
		d.writeShort(MONSTERS[i][2] * T + T / 2);
		d.writeInt(monsterHp[area][i]);
		d.writeShort(kind(MONSTERS[i][0])[1]);
		d.writeByte(0);
	}

	/**
	 * mainCharInfo: the character, its coins, its stats and the attributes they give; on entering,
	 * when a stat point is spent and when its coins change (Shop).
	 */
	static void mainChar(GameServer s, GameServer.Char c) throws IOException {
		ByteArrayOutputStream b = b();
		DataOutputStream d = w(b);
		writeLook(d, c);
		d.writeShort(Fight.xpTenths(c));
		d.writeInt(c.hp);
		d.writeInt(c.maxHp());
		d.writeInt(c.mp);
		d.writeInt(c.maxMp());
		d.writeLong(c.coin);
		d.writeLong(c.gold);
		d.writeShort(c.statPoints);
		d.writeShort(c.skillPoints);
		// base stats, then what worn items add (nothing is worn yet)
		for (int i = 0; i < 8; i++)
			d.writeShort(i < 4 ? c.stats[i] : 0);
		int[] attr = { 4 * c.stats[0], 20 * c.stats[1], c.maxHp(), c.maxMp(), 2 * c.stats[0] };
		d.writeByte(attr.length);
		for (int i = 0; i < attr.length; i++) {
			d.writeByte(i);
			d.writeInt(attr[i]);
		}
		s.send(3, b);
	}

	/**
	 * Add_Base_Skill_Point: type 0 spends value stat points on the base stat index (T.mKyNang
	 * order); with the points at hand the stat rises and the character comes again (mainCharInfo)
	 * with the attributes it gives; otherwise nothing changes. Type 1 is a skill point (Skills.raise).
	 */
	static void addPoint(GameServer s, byte type, byte index, short value) throws IOException {
		if (type == 1) {
			Skills.raise(s, index, value);
			return;
		}
		GameServer.Char c = s.ch;
		if (c == null || type != 0 || index < 0 || index >= c.stats.length || value < 1 || value > c.statPoints)
			return;
		c.stats[index] += value;
		c.statPoints -= value;
		mainChar(s, c);
	}

	/** What mainCharInfo and charInfo begin with: id, name, class, head, eye, hair, level. */
	static void writeLook(DataOutputStream d, GameServer.Char c) throws IOException {
		d.writeShort(c.id);
		d.writeUTF(c.name);
		d.writeByte(c.clazz);
		d.writeByte(c.head);
		d.writeByte(c.eye);
		d.writeByte(c.hair);
		d.writeShort(c.level);
	}

	static ByteArrayOutputStream charInfo(GameServer o) throws IOException {
		ByteArrayOutputStream b = b();
		DataOutputStream d = w(b);
		GameServer.Char c = o.ch;
		writeLook(d, c);
		d.writeInt(c.hp);
		d.writeInt(c.maxHp());
		d.writeShort(o.x);
		d.writeShort(o.y);
		d.writeByte(Pk.mode(o));
		writeWearing(d, c);
		return b;
	}

	/** player_move: a place on the map (or the arena) it can stand on is taken and shown to the area. */
	static void move(GameServer s, int x, int y) throws IOException {
		if (!s.onMap || !(s.area == Clans.ARENA ? walkable(Clans.ARENA_TILES, Clans.AW, Clans.AH, x, y)
				: walkable(x, y)))
			return;
		s.x = x;
		s.y = y;
		System.out.println(GameServer.NAME + ": " + s.ch.name + " walks to " + x + "," + y + " (tile " + x / T + "," + y / T + ")");
		if (Clans.way(s))
			return;
		Vector<GameServer> v = others(s, s.area);
		for (int i = 0; i < v.size(); i++) {
			ByteArrayOutputStream b = b();
			DataOutputStream d = w(b);
			d.writeShort(s.ch.id);
			d.writeByte(0);
			d.writeShort(x);
			d.writeShort(y);
			v.elementAt(i).send(4, b);
		}
		Social.moved(s);
		Pk.moved(s);
	}

	/** char_info: a player of s's area. */
	static void charInfo(GameServer s, int id) throws IOException {
		Vector<GameServer> v = others(s, s.area);
		for (int i = 0; i < v.size(); i++)
			if (v.elementAt(i).ch.id == id)
				s.send(5, charInfo(v.elementAt(i)));
	}

	/** monster_info: a monster of s's area. */
	static void monsterInfo(GameServer s, int id) throws IOException {
		int i = id - 1000 - 100 * s.area;
		if (!s.onMap || i < 0 || i >= MONSTERS.length)
			return;
		ByteArrayOutputStream b = b();
		DataOutputStream d = w(b);
		d.writeByte(1);
		writeMonster(d, s.area, i);
		s.send(7, b);
	}

	/** new_npc_info: the texts of an NPC. */
	static void npcInfo(GameServer s, int id) throws IOException {
		for (int i = 0; i < NPCS.length; i++)
			if (NPCS[i][0] == id) {
				ByteArrayOutputStream b = b();
				DataOutputStream d = w(b);
				d.writeShort(id);
				d.writeUTF(NPC_TEXT[i][0]);
				d.writeUTF(NPC_TEXT[i][1]);
				d.writeUTF(NPC_TEXT[i][2]);
				s.send(-44, b);
			}
	}

	/** Request_Area: how many players each area has. */
	static void areas(GameServer s) throws IOException {
		ByteArrayOutputStream b = b();
		DataOutputStream d = w(b);
		d.writeByte(AREAS);
		for (int a = 0; a < AREAS; a++)
			d.writeByte(others(null, a).size());
		s.send(54, b);
	}

	/** Change_Area: s leaves its area and is shown what is in the new one. */
	static void changeArea(GameServer s, int area) throws IOException {
		if (!s.onMap || s.area == Clans.ARENA || area < 0 || area >= AREAS || area == s.area)
			return;
		leave(s);
		s.area = area;
		s.onMap = true;
		ByteArrayOutputStream b = b();
		w(b).writeByte(area);
		s.send(51, b);
		sendArea(s);
		Quests.area(s);
	}

	/** Re_Info_Other_Object: a player on the map, by name. */
	static void playerInfo(GameServer s, String name, byte type) throws IOException {
		synchronized (GameServer.sessions) {
			for (int i = 0; i < GameServer.sessions.size(); i++) {
				GameServer o = GameServer.sessions.elementAt(i);
				if (o.onMap && o.ch.name.equals(name)) {
					ByteArrayOutputStream b = b();
					DataOutputStream d = w(b);
					d.writeByte(type);
					d.writeShort(o.ch.id);
					d.writeUTF(o.ch.name);
					d.writeByte(o.ch.clazz);
					d.writeShort(o.ch.level);
					d.writeByte(o.ch.head);
					d.writeByte(o.ch.eye);
					d.writeByte(o.ch.hair);
					writeWearing(d, o.ch);
					d.writeInt(o.ch.hp);
					d.writeInt(o.ch.maxHp());
					d.writeByte(o.ch.worn.size());
					for (Integer slot : o.ch.worn.keySet()) {
						d.writeByte(slot);
						Items.writePiece(d, o.ch.worn.get(slot));
					}
					Pets.writeShow(d, o.ch);
					s.send(49, b);
				}
			}
		}
	}

	/** s's character leaves its area (another area, another character, or the client goes). */
	static void leave(GameServer s) {
		if (!s.onMap)
			return;
		s.onMap = false;
		Vector<GameServer> v = others(s, s.area);
		for (int i = 0; i < v.size(); i++) {
			ByteArrayOutputStream b = b();
			try {
				w(b).writeShort(s.ch.id);
				v.elementAt(i).send(8, b);
			} catch (IOException e) {
			}
		}
	}
}
