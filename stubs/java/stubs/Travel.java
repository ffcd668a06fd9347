// Part of the stand-in game server (stubs/), not the real one: its ways between maps (a gate, the ship between two ports, going home) and its mounts.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The maps besides World's (the Harbour, 19, and the Far Shore, 67, the two ports the client's
 * ship knows), the gates between World's map and the Harbour, the ship (a Captain at each port),
 * going home and the mounts. A map change is changeMap (12) as World.enter writes it; what is on
 * a port is sent when the client has loaded it (Ok_Change_Map). Payloads are written in the order
 * the client's readers (netcommand.global.ReadMessenge) read them.
 */
class Travel {
	static final int HARBOUR = 19, FAR_SHORE = 67, T = World.T;
	/** The Captains: NPC id by port. */
	static final int CAPTAIN = 40, CAPTAIN_FAR = 41;
	/** The voyage in seconds; the client's ShipScr counts it down. */
	static final short VOYAGE = 30;
	/** useShip: 1 the voyage from the Harbour ends, 2 "Faster", 3 the voyage from the Far Shore ends. */
	static final int SHIP_FROM_HARBOUR = 1, SHIP_FASTER = 2, SHIP_FROM_FAR = 3;
	/** Mount items: potion templates 62.. (Menu2.isNgua), the mount's type their id - 62. */
	static final int MOUNT_FIRST = 62, MOUNT_LAST = 66;

	/** A map: id, name, size in tiles, tiles, gates (x, y in pixels, to map, to tile x, to tile y), NPCs. */
	static class Place {
		int id, w, h;
		String name;
		byte[] tiles;
		int[][] gates;
		int[][] npcs;
		String[][] npcText;
	}

	static final Place FIELD = place(World.MAP_ID, World.MAP_NAME, World.W, World.H, World.tiles,
			new int[][] { { 3 * T + T / 2, 12 * T + T / 2, HARBOUR, 40, 6 } }, new int[0][], new String[0][]);
	static final Place PORT = place(HARBOUR, "Harbour", 56, 20, harbour(),
			new int[][] { { 34 * T + T / 2, 8 * T + T / 2, World.MAP_ID, 6, 12 } }, new int[][] { { CAPTAIN, 0, 44, 4 }, { TopUp.BANKER, 0, 42, 8 } },
			new String[][] { { "Captain", "Sail", "His ship sails to the Far Shore." },
					{ "Banker", "Top up", "He takes cards to top up." } });
	static final Place FAR = place(FAR_SHORE, "Far Shore", 40, 30, farShore(), new int[0][],
			new int[][] { { CAPTAIN_FAR, 0, 18, 24 } },
			new String[][] { { "Captain", "Sail", "His ship sails back to the Harbour." } });
	static final Place[] PLACES = { FIELD, PORT, FAR };

	/** The map of each client on one of these maps, who sails (and since when), who rides what. */
	static final Hashtable<GameServer, Long> sailing = new Hashtable<GameServer, Long>();
	static final Hashtable<GameServer, Boolean> faster = new Hashtable<GameServer, Boolean>();
	static final Hashtable<GameServer.Char, Integer> mounts = new Hashtable<GameServer.Char, Integer>();

	static Place place(int id, String name, int w, int h, byte[] tiles, int[][] gates, int[][] npcs, String[][] text) {
		Place p = new Place();
		p.id = id;
		p.name = name;
		p.w = w;
		p.h = h;
		p.tiles = tiles;
		p.gates = gates;
		p.npcs = npcs;
		p.npcText = text;
		return p;
	}

	/** A blocked border; water in the top four rows right of x 30, where the ship lies (1080, 96). */
	static byte[] harbour() {
		byte[] t = new byte[56 * 20];
		for (int y = 0; y < 20; y++)
			for (int x = 0; x < 56; x++)
				t[y * 56 + x] = (byte) (x == 0 || y == 19 || x == 55 ? 1 : y < 4 && x >= 30 ? 2 : 0);
		return t;
	}

	/** A blocked border; water in the bottom rows, where the ship lies (360, 672). */
	static byte[] farShore() {
		byte[] t = new byte[40 * 30];
		for (int y = 0; y < 30; y++)
			for (int x = 0; x < 40; x++)
				t[y * 40 + x] = (byte) (x == 0 || y == 0 || x == 39 ? 1 : y >= 26 ? 2 : 0);
		return t;
	}

	static Place place(int id) {
		for (int i = 0; i < PLACES.length; i++)
			if (PLACES[i].id == id)
				return PLACES[i];
		return null;
	}

	/** The end of changeMap: byte n, then the gates' x and y (on World's map, the arena's way last). */
	static void writeGates(DataOutputStream d, int map) throws IOException {
		Place p = place(map);
		d.writeByte(p.gates.length + (map == World.MAP_ID ? 1 : 0));
		for (int i = 0; i < p.gates.length; i++) {
			d.writeShort(p.gates[i][0]);
			d.writeShort(p.gates[i][1]);
		}
		if (map == World.MAP_ID)
			Clans.fieldWays(d);
	}

	/** changeMap (12): s leaves its map and goes to map at (x, y), in area 0; it loads, then asks (Ok_Change_Map). */
	static void changeMap(GameServer s, int map, int x, int y) throws IOException {
		Place p = place(map);
		World.leave(s);
		sailing.remove(s);
		s.map = map;
		s.area = 0;
		s.x = x;
		s.y = y;
		ByteArrayOutputStream b = World.b();
		DataOutputStream d = World.w(b);
		d.writeByte(p.id);
		d.writeUTF(p.name);
		d.writeByte(0);
		d.writeByte(0);
		d.writeByte(0);
		d.writeShort(p.w);
		d.writeShort(p.h);
		d.write(p.tiles);
		d.writeShort(x);
		d.writeShort(y);
		writeGates(d, map);
		s.send(12, b);
		System.out.println(GameServer.NAME + ": " + s.ch.name + " goes to " + p.name + " (" + map + ")");
	}

	/**
	 * Ok_Change_Map on a port: its NPCs and the players there (World.arrive does World's map);
	 * false when s is on World's map.
	 */
	static boolean arrive(GameServer s) throws IOException {
		Place p = place(s.map);
		if (s.ch == null || p == null || p == FIELD)
			return false;
		s.onMap = true;
		ByteArrayOutputStream b = World.b();
		DataOutputStream d = World.w(b);
		d.writeByte(p.npcs.length);
		for (int i = 0; i < p.npcs.length; i++) {
			d.writeUTF(p.npcText[i][0]);
			d.writeUTF(p.npcText[i][1]);
			d.writeByte(p.npcs[i][0]);
			d.writeByte(p.npcs[i][1]);
			d.writeShort(p.npcs[i][2] * T);
			d.writeShort(p.npcs[i][3] * T + T);
			d.writeByte(T);
			d.writeByte(T);
			d.writeByte(2);
			d.writeByte(0);
			d.writeUTF(p.npcText[i][2]);
			d.writeByte(1);
		}
		s.send(-50, b);
		Vector<GameServer> v = World.others(s, s.area);
		for (int i = 0; i < v.size(); i++) {
			s.send(5, World.charInfo(v.elementAt(i)));
			v.elementAt(i).send(5, World.charInfo(s));
		}
		seen(s, v);
		b = World.b();
		World.w(b).writeUTF(p.name + ": " + (v.size() + 1) + " player(s) here.");
		s.send(53, b);
		return true;
	}

	/**
	 * player_move: onto a gate, s goes through it; on a port a place it can stand on is taken and
	 * shown to the players there. False for a place on World's map (World.move).
	 */
	static boolean move(GameServer s, int x, int y) throws IOException {
		Place p = place(s.map);
		if (sailing.containsKey(s))
			return true;
		if (!s.onMap || p == null)
			return false;
		for (int i = 0; i < p.gates.length; i++) {
			int[] g = p.gates[i];
			if (Math.abs(x - g[0]) <= T && Math.abs(y - g[1]) <= T) {
				changeMap(s, g[2], g[3] * T + T / 2, g[4] * T + T / 2);
				return true;
			}
		}
		if (p == FIELD)
			return false;
		if (!World.walkable(p.tiles, p.w, p.h, x, y))
			return true;
		s.x = x;
		s.y = y;
		Vector<GameServer> v = World.others(s, s.area);
		for (int i = 0; i < v.size(); i++) {
			ByteArrayOutputStream b = World.b();
			DataOutputStream d = World.w(b);
			d.writeShort(s.ch.id);
			d.writeByte(0);
			d.writeShort(x);
			d.writeShort(y);
			v.elementAt(i).send(4, b);
		}
		return true;
	}

	/**
	 * getlist_from_npc: a Captain of the port s is on takes it aboard (useShip 0 with the
	 * voyage's seconds), the Banker offers the card form (TopUp); false for another NPC.
	 */
	static boolean npc(GameServer s, int id) throws IOException {
		if (s.ch != null && id == TopUp.BANKER && s.map == HARBOUR) {
			TopUp.form(s);
			return true;
		}
		if (s.ch == null || !(id == CAPTAIN && s.map == HARBOUR || id == CAPTAIN_FAR && s.map == FAR_SHORE))
			return false;
		if (sailing.containsKey(s))
			return true;
		sailing.put(s, System.currentTimeMillis());
		faster.remove(s);
		ByteArrayOutputStream b = World.b();
		DataOutputStream d = World.w(b);
		d.writeByte(0);
		d.writeShort(VOYAGE);
		s.send(-98, b);
		System.out.println(GameServer.NAME + ": " + s.ch.name + " boards the ship at " + place(s.map).name);
		return true;
	}

	/**
	 * useShip from the voyage screen: "Faster" is granted once (useShip 1); the end of the voyage
	 * (its time gone, or sooner when faster) lands s at the other port. Nothing for one not
	 * sailing, or from the wrong port.
	 */
	static void ship(GameServer s, int type) throws IOException {
		Long since = sailing.get(s);
		if (since == null)
			return;
		if (type == SHIP_FASTER) {
			if (faster.put(s, true) == null) {
				ByteArrayOutputStream b = World.b();
				World.w(b).writeByte(1);
				s.send(-98, b);
			}
			return;
		}
		boolean early = System.currentTimeMillis() - since < (VOYAGE - 2) * 1000L && faster.get(s) == null;
		if (early || type != (s.map == HARBOUR ? SHIP_FROM_HARBOUR : SHIP_FROM_FAR))
			return;
		if (s.map == HARBOUR)
			changeMap(s, FAR_SHORE, 13 * T + T / 2, 24 * T + T / 2);
		else
			changeMap(s, HARBOUR, 40 * T + T / 2, 6 * T + T / 2);
	}

	/** gohome 0: back to the spawn of World's map, whole again (out of the arena: Clans.leave). */
	static void goHome(GameServer s, int type) throws IOException {
		if (s.ch == null || type != 0)
			return;
		s.ch.hp = s.ch.maxHp();
		s.ch.mp = s.ch.maxMp();
		World.mainChar(s, s.ch);
		changeMap(s, World.MAP_ID, World.SPAWN_X, World.SPAWN_Y);
		Clans.leave(s);
	}

	/**
	 * Use_Potion of a mount item: carried, s rides it (useMount to it and its area); false for
	 * any other potion (Items.use).
	 */
	static boolean useItem(GameServer s, int id) throws IOException {
		if (id < MOUNT_FIRST || id > MOUNT_LAST)
			return false;
		if (s.ch != null && Shop.find(s.ch.bag, 4, id) != null) {
			mounts.put(s.ch, id - MOUNT_FIRST);
			sendMount(s);
		}
		return true;
	}

	/** useMount 0: off the mount. */
	static void useMount(GameServer s, int type) throws IOException {
		if (s.ch != null && type == 0 && mounts.remove(s.ch) != null)
			sendMount(s);
	}

	/** useMount: short id, byte the mount's type or -1, to s and the players of its area. */
	static void sendMount(GameServer s) throws IOException {
		ByteArrayOutputStream b = mount(s.ch);
		s.send(-97, b);
		Vector<GameServer> v = World.others(s, s.area);
		for (int i = 0; i < v.size(); i++)
			v.elementAt(i).send(-97, b);
	}

	static ByteArrayOutputStream mount(GameServer.Char c) throws IOException {
		Integer m = mounts.get(c);
		ByteArrayOutputStream b = World.b();
		DataOutputStream d = World.w(b);
		d.writeShort(c.id);
		d.writeByte(m == null ? -1 : m);
		return b;
	}

	/** s arrived where the players v are: the mounts ridden there to s, s's to them. */
	static void seen(GameServer s, Vector<GameServer> v) throws IOException {
		for (int i = 0; i < v.size(); i++) {
			GameServer o = v.elementAt(i);
			if (mounts.containsKey(o.ch))
				s.send(-97, mount(o.ch));
			if (mounts.containsKey(s.ch))
				o.send(-97, mount(s.ch));
		}
	}
}
