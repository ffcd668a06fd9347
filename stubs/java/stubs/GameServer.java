// A stand-in for the game server, not the real one: it answers the account and map requests on 127.0.0.1:19129 from its own small in-memory state.
package stubs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.CRC32;

/**
 * Speaks the client's framing (CLib.Session_ME) both ways: 1 signed byte command id, 4-byte
 * big-endian payload length, payload. Requests are read in the order GlobalService writes them,
 * answers are written in the order the ReadMessenge readers read them. State: accounts
 * (user -> password), up to 3 characters per account, the last logout of each account, and the
 * map of World with the characters of every client on it. Requests whose answers belong to later
 * jobs are read, printed and dropped (heard); others it does not know are dropped.
 */
public class GameServer implements Runnable {
	public static final int PORT = 19129;
	public static final String NAME = "Local stand-in";
	static final int MAX_CHAR = 3, MIN_NAME = 6;

	static ServerSocket server;
	static final Hashtable<String, String> accounts = new Hashtable<String, String>();
	static final Hashtable<String, Vector<Char>> chars = new Hashtable<String, Vector<Char>>();
	static final Hashtable<String, Date> lastLogout = new Hashtable<String, Date>();
	static final Vector<GameServer> sessions = new Vector<GameServer>();
	/** Above the NPCs' ids: the client's NPC lookup (MainObject.get_Object) takes a player of an NPC's id for it. */
	static int nextCharId = 100;

	static class Char {
		int id;
		String name;
		byte clazz, hair, eye, head;
		short level = 1;
		/** A new character starts wounded (60 of 100 HP), so a potion shows HP rising. */
		int hp = 60, mp = 50;
		/** Strength, agility, vitality, spirit, and the stat points not spent yet. */
		short[] stats = { 5, 5, 5, 5 };
		short statPoints = 5;
		/** Its level of each skill of its class (Skills), and the skill points not spent yet. */
		byte[] skillLv = { 1, 0, 0, 0 };
		short skillPoints = 2;
		/** Stamina: fighting needs some (suckhoe). */
		short stamina = 100;
		/** XP gained in its level (Fight). */
		int xp;

		/**
		 * Max HP and MP: 100 and 50 at the start's 5 vitality and spirit; each point more adds what
		 * the client's Info tab says it adds for the class (TabInfoChar.infoShow).
		 */
		int maxHp() {
			return 100 + (clazz == 0 ? 320 : clazz == 2 ? 310 : 300) * (stats[2] - 5);
		}

		int maxMp() {
			return 50 + (clazz >= 2 ? 11 : 10) * (stats[3] - 5) + (clazz == 2 ? stats[2] - 5 : 0);
		}
		/** Records the client keeps here (MainRMS ids), by id. */
		Hashtable<Byte, byte[]> records = new Hashtable<Byte, byte[]>();
		/** What it carries, what it wears by slot (MainTemplateItem.I_*), the last piece's id (Items). */
		Vector<Items.Thing> bag = new Vector<Items.Thing>();
		Hashtable<Integer, Items.Thing> worn = new Hashtable<Integer, Items.Thing>();
		int lastItemId;
		/** Its coins, and what it keeps in its chest (Shop). */
		long coin = Shop.COINS;
		/** Its gems, earned by playing (Forge: boxes); none at the start. */
		long gold;
		Vector<Items.Thing> chest = new Vector<Items.Thing>();
	}

	Socket socket;
	DataOutputStream out;
	String user;
	int zoom = 1;
	Vector<String> partsSent = new Vector<String>();
	/** The character played, its place and area, and whether it is on the map (World). */
	Char ch;
	int x, y, area;
	boolean onMap;
	/** The map it is on (World's or one of Travel's). */
	int map = World.MAP_ID;

	GameServer(Socket socket) {
		this.socket = socket;
	}

	/** Runs the list page and the game server until the process is stopped. */
	public static void main(String[] args) throws Exception {
		ListServer.start();
		start();
		System.out.println(NAME + ": list on http://127.0.0.1:" + ListServer.PORT + "/, game on 127.0.0.1:" + PORT);
		Thread.currentThread().join();
	}

	/** Starts the game server in this process unless one listens already (the bind fails). */
	public static synchronized void start() {
		if (server != null)
			return;
		server = listen(PORT);
		if (server == null)
			return;
		daemon(new Runnable() {
			public void run() {
				while (true) {
					try {
						GameServer s = new GameServer(server.accept());
						sessions.addElement(s);
						daemon(s, "GameServer client");
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "GameServer");
	}

	/** A socket bound on 127.0.0.1:port, or null when the port is taken. */
	static ServerSocket listen(int port) {
		try {
			ServerSocket ss = new ServerSocket();
			ss.setReuseAddress(true);
			ss.bind(new InetSocketAddress("127.0.0.1", port));
			return ss;
		} catch (IOException e) {
			return null;
		}
	}

	static void daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	/** Closes every client connection, as a server going away does. */
	public static void closeConnections() {
		Vector<GameServer> v = new Vector<GameServer>(sessions);
		for (int i = 0; i < v.size(); i++)
			v.elementAt(i).close();
	}

	public void run() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			while (true) {
				byte cmd = in.readByte();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				answer(cmd, new DataInputStream(new ByteArrayInputStream(data)));
			}
		} catch (Exception e) {
		}
		close();
	}

	void close() {
		sessions.removeElement(this);
		Social.left(this);
		World.leave(this);
		synchronized (GameServer.class) {
			if (user != null)
				lastLogout.put(user, new Date());
			user = null;
		}
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	void answer(byte cmd, DataInputStream in) throws IOException {
		switch (cmd) {
		case 1:
			login(in);
			break;
		case 39:
			register(in.readUTF().trim(), in.readUTF());
			break;
		case 14:
			createChar(in);
			break;
		case 13:
			in.readByte();
			selectChar(in.readInt());
			break;
		case 55:
			World.record(this, in);
			break;
		case 12:
			if (!Travel.arrive(this))
				World.arrive(this);
			break;
		case 4: {
			short x = in.readShort(), y = in.readShort();
			if (!Travel.move(this, x, y))
				World.move(this, x, y);
			break;
		}
		case 5:
			World.charInfo(this, in.readShort());
			break;
		case 7:
			World.monsterInfo(this, in.readShort());
			break;
		case -44:
			World.npcInfo(this, in.readShort());
			break;
		case 54:
			World.areas(this);
			break;
		case 51:
			World.changeArea(this, in.readByte());
			break;
		case 49:
			World.playerInfo(this, in.readUTF(), in.readByte());
			break;
		case -52:
			sendPart(in.readByte(), in.readShort());
			break;
		case -51:
			Captcha.image(this, in.readShort());
			break;
		case -28:
			Captcha.answer(this, in.readByte());
			break;
		case 28:
			Items.template(this, in.readShort());
			break;
		case 21:
			Items.details(this, in);
			break;
		case 32: {
			short id = in.readShort();
			if (!Travel.useItem(this, id))
				Items.use(this, id);
			break;
		}
		case 22:
			World.addPoint(this, in.readByte(), in.readByte(), in.readShort());
			break;
		case 11:
			Items.wear(this, in);
			break;
		case 23: {
			byte npc = in.readByte();
			if (!Travel.npc(this, npc) && !Pk.carter(this, npc))
				Shop.open(this, npc);
			break;
		}
		case 24:
			Shop.buy(this, in.readByte(), in.readShort(), in.readShort());
			break;
		case 18: {
			// delete_Item: byte category, short id, byte 0 drop or 1 sell
			byte cat = in.readByte();
			short id = in.readShort();
			if (in.readByte() == 0)
				Items.drop(this, cat, id);
			else
				Shop.sell(this, cat, id);
			break;
		}
		case 40:
			Skills.buff(this, in);
			break;
		case 65:
			Shop.chest(this, in.readByte(), in.readShort(), in.readByte(), in.readShort());
			break;
		case 67:
			Forge.rebuild(this, in);
			break;
		case -106:
			Forge.template(this, in.readShort());
			break;
		case -107:
			Forge.use(this, in.readShort());
			break;
		case 77:
			Forge.wing(this, in);
			break;
		case 73:
			Forge.transfer(this, in.readByte(), in.readShort());
			break;
		case -100:
			Forge.gems(this, in);
			break;
		case -105:
			Forge.recycle(this, in);
			break;
		case -91:
			Forge.lottery(this, in);
			break;
		case 44:
			Pets.container(this, in);
			break;
		case 45:
			Pets.eat(this, in);
			break;
		case 35:
			Social.friend(this, in.readByte(), in.readUTF());
			break;
		case 42:
			Pk.set(this, in.readByte());
			break;
		case -97:
			Travel.useMount(this, in.readByte());
			break;
		case -98:
			Travel.ship(this, in.readByte());
			break;
		case -53:
			TopUp.card(this, in);
			break;
		case -57:
			Data.update(this, in.readByte());
			break;
		case -102:
			Social.store(this, in);
			break;
		case -103:
			if (!Pk.info(this, in))
				Quests.miNuong(this, in);
			break;
		case 69:
			Clans.request(this, in);
			break;
		case 48:
			Social.party(this, in.readByte(), in.available() > 1 ? in.readUTF() : "");
			break;
		case 36:
			Social.trade(this, in);
			break;
		case 68:
			Pk.challenge(this, in.readByte(), in.readUTF());
			break;
		case 34:
			Social.chatTo(this, in.readUTF(), in.readUTF());
			break;
		case 27:
			Social.chatMap(this, in.readUTF());
			break;
		case 52:
			Quests.quest(this, in.readShort(), in.readByte(), in.readByte());
			break;
		case -30:
			if (!Pk.carterMenu(this, in))
				Quests.menu(this, in.readShort(), in.readByte(), in.readByte());
			break;
		case -31:
			Quests.form(this, in);
			break;
		case 9:
			Pets.ownerFights(this, in);
			if (!Pk.fire(this, in))
				Fight.fire(this, in, false);
			break;
		case 6:
			Fight.fire(this, in, true);
			break;
		case 20:
			Fight.pick(this, in.readShort(), in.readByte());
			break;
		case 31:
			Fight.revive(this, in.readByte());
			break;
		case 59:
			Fight.stamina(this);
			break;
		case 71:
			Social.chatWorld(this, in.readUTF());
			break;
		}
	}

	/** The requests whose answers belong to later jobs, as they were read (then dropped). */
	public static final Vector<String> heard = new Vector<String>();

	void heard(String what) {
		String line = NAME + ": " + (ch != null ? ch.name : user) + " asks: " + what;
		System.out.println(line);
		heard.addElement(line);
	}

	/** select_char: a character of the account enters the map. */
	void selectChar(int id) throws IOException {
		Char c = null;
		synchronized (GameServer.class) {
			Vector<Char> list = user == null ? null : chars.get(user);
			for (int i = 0; list != null && i < list.size(); i++)
				if (list.elementAt(i).id == id)
					c = list.elementAt(i);
		}
		if (c == null)
			sendText(-32, "There is no such character.");
		else
			World.enter(this, c);
	}

	/** GlobalService.login: user, pass, version, clinePro, pro, agent, zoomLevel, ... */
	void login(DataInputStream in) throws IOException {
		String u = in.readUTF().trim();
		String p = in.readUTF();
		String version = in.readUTF();
		for (int i = 0; i < 3; i++)
			in.readUTF();
		zoom = Math.max(1, (int) in.readByte());
		String pass;
		Date last;
		synchronized (GameServer.class) {
			pass = accounts.get(u);
			last = lastLogout.get(u);
		}
		if (pass == null) {
			sendText(2, "Account " + u + " does not exist.");
			return;
		}
		if (!pass.equals(p)) {
			sendText(2, "Wrong password for " + u + ".");
			return;
		}
		user = u;
		send(1, new ByteArrayOutputStream());
		sendText(61, NAME);
		if (last != null)
			sendText(-99, "Last logout: " + last);
		sendList();
		Data.check(this, version);
	}

	void register(String u, String p) throws IOException {
		String text;
		synchronized (GameServer.class) {
			if (u.length() == 0 || p.length() == 0)
				text = "User name and password must not be empty.";
			else if (accounts.containsKey(u))
				text = "Account " + u + " already exists.";
			else {
				accounts.put(u, p);
				chars.put(u, new Vector<Char>());
				text = null;
			}
		}
		if (text != null) {
			sendText(39, text);
			return;
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream w = new DataOutputStream(b);
		w.writeUTF(u);
		w.writeUTF(p);
		send(31, b);
		sendText(39, "Account " + u + " registered. Log in to play.");
	}

	/** GlobalService.create_char: class, name, hair, eye, head. */
	void createChar(DataInputStream in) throws IOException {
		byte clazz = in.readByte();
		String name = in.readUTF().trim();
		byte hair = in.readByte(), eye = in.readByte(), head = in.readByte();
		String text = null;
		synchronized (GameServer.class) {
			if (user == null)
				return;
			Vector<Char> list = chars.get(user);
			if (name.length() < MIN_NAME)
				text = "The name needs at least " + MIN_NAME + " characters.";
			else if (clazz < 0 || clazz > 3)
				text = "There is no such class.";
			else if (list.size() >= MAX_CHAR)
				text = "This account has no free place for a character.";
			else if (findChar(name))
				text = "The name " + name + " is taken.";
			else {
				Char c = new Char();
				c.id = nextCharId++;
				c.name = name;
				c.clazz = clazz;
				c.hair = hair;
				c.eye = eye;
				c.head = head;
				Items.start(c);
				list.addElement(c);
			}
		}
		if (text != null)
			sendText(-32, text);
		else
			sendList();
	}

	static boolean findChar(String name) {
		for (Vector<Char> v : chars.values())
			for (int i = 0; i < v.size(); i++)
				if (v.elementAt(i).name.equalsIgnoreCase(name))
					return true;
		return false;
	}

	/**
	 * The parts the characters wear (the client asks for none on its list screen), then the list
	 * (listChar).
	 */
	void sendList() throws IOException {
		Vector<Char> list;
		synchronized (GameServer.class) {
			list = new Vector<Char>(chars.get(user));
		}
		for (int i = 0; i < list.size(); i++) {
			Char c = list.elementAt(i);
			sendPart(0, c.clazz);
			sendPart(1, c.clazz);
			sendPart(2, c.head);
			sendPart(4, c.eye < 8 ? c.eye + 8 : c.eye);
			sendPart(5, c.hair);
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream w = new DataOutputStream(b);
		w.writeByte(list.size());
		for (int i = 0; i < list.size(); i++) {
			Char c = list.elementAt(i);
			w.writeInt(c.id);
			w.writeUTF(c.name);
			w.writeByte(c.clazz);
			w.writeShort(c.level);
			w.writeByte(c.head);
			w.writeByte(c.eye);
			w.writeByte(c.hair);
			// wearing: 0 body, 1 leg, 2 hat, 7 wing, 8..11 weapons; a new character wears its
			// class's clothes and nothing else
			w.writeByte(12);
			for (int k = 0; k < 12; k++)
				w.writeByte(k < 2 ? c.clazz : -1);
		}
		send(13, b);
	}

	// Placeholder art, per part type 0 leg, 1 body, 2 head, 3 hat, 4 eye, 5 hair, 6 wing: size
	// and place (from the feet) of one plain rectangle, and the colours by part id.
	static final int[][] PART = { { 10, 9, -5, -9 }, { 14, 12, -7, -20 }, { 14, 12, -7, -31 }, { 16, 5, -8, -35 },
			{ 8, 3, -4, -26 }, { 16, 5, -8, -34 }, { 24, 12, -12, -22 } };
	static final int[][] COLOR = { { 0x803020, 0x307030, 0x204080, 0x603080 },
			{ 0xc04030, 0x40a040, 0x3060c0, 0x9040b0 }, { 0xf0c8a0, 0xe0b080, 0xc89060, 0xa07048 },
			{ 0x808080, 0xc0c0c0, 0x606060, 0xa0a0a0 }, { 0x202020, 0x2040a0, 0x206020, 0x602020 },
			{ 0x402010, 0xd0a030, 0x202020, 0xa03020 }, { 0xf0f0f0, 0xd0e0ff, 0xffe0a0, 0xc0c0c0 } };
	// regions per part type, as CharPartInfo counts them
	static final int[] REGIONS = { 5, 5, 1, 1, 1, 1, 2 };

	/**
	 * loadImageDataCharPart: type, id, the image (scaled by the zoom the client logged in with)
	 * and its regions in the order CharPartInfo.loadNew reads them.
	 */
	void sendPart(int type, int id) throws IOException {
		if (Data.autoEff(this, type, id))
			return;
		if (type < 0 || type >= PART.length || id < 0 || partsSent.contains(type + "_" + id))
			return;
		partsSent.addElement(type + "_" + id);
		int[] p = PART[type];
		ByteArrayOutputStream d = new ByteArrayOutputStream();
		for (int k = 0; k < 3; k++)
			for (int i = 0; i < REGIONS[type]; i++)
				d.write(new byte[] { 0, 0, (byte) p[0], (byte) p[1] });
		for (int k = 0; k < 4; k++)
			for (int f = 0; f < 6; f++) {
				// the legs step on the walking frames 2 and 3
				int step = type == 0 && (f == 2 || f == 3) ? (f == 2 ? -1 : 1) : 0;
				d.write(p[2] + step);
				d.write(p[3]);
			}
		byte[] img = png(p[0] * zoom, p[1] * zoom, COLOR[type][id % 4]);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream w = new DataOutputStream(b);
		w.writeByte(type);
		w.writeShort(id);
		w.writeInt(img.length);
		w.write(img);
		w.writeShort(d.size());
		w.write(d.toByteArray());
		send(-52, b);
	}

	/** A w x h PNG of one colour with a darker one-pixel edge. */
	static byte[] png(int w, int h, int rgb) throws IOException {
		int[] argb = new int[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				boolean edge = x == 0 || y == 0 || x == w - 1 || y == h - 1;
				argb[y * w + x] = 0xff000000 | (edge ? (rgb >> 1) & 0x7f7f7f : rgb);
			}
		return Data.png(w, h, argb);
	}

	static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes("US-ASCII");
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		o.writeInt(data.length);
		o.write(t);
		o.write(data);
		o.writeInt((int) crc.getValue());
	}

	void sendText(int cmd, String text) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		new DataOutputStream(b).writeUTF(text);
		send(cmd, b);
	}

	synchronized void send(int cmd, ByteArrayOutputStream payload) throws IOException {
		out.writeByte(cmd);
		out.writeInt(payload.size());
		payload.writeTo(out);
		out.flush();
	}
}
