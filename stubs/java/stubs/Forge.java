// Part of the stand-in game server (stubs/), not the real one: the upgrade NPCs (forge, crafting, wings, plus transfer, gems, recycling and medals, the lottery), materials and boxes.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**
 * The work NPCs: each one's getlist_from_npc opens its screen (the forge and the crafting with
 * Rebuild_Item 67, wings 77, plus transfer 73, gems -100, recycling and medals -105, the lottery
 * -91); what the client then asks is computed from the character's bag, coins and gems: chance
 * from a rate (a roll of 0..99 below the rate succeeds; the property forge.roll fixes the roll),
 * costs taken once, refusals with their reason (Dialog_server), and after each change the money
 * (mainCharInfo) and the bag (charInventory) before the result. Materials (category 7) have their
 * templates (Material_Template -106); a box used from the bag (-107) opens (Open_Box 78).
 * Gems come from boxes, and the first talk to a work NPC gives the materials of its work.
 */
class Forge {
	static final int ARTISAN = 4, CRAFTER = 5, WINGER = 6, TRANSFER = 7, JEWELLER = 8, BINDER = 9, DRILLER = 10,
			RECYCLER = 11, MEDALIST = 12, FORTUNE = 13;
	/** Material ids; their icon, kind (Item.typeMaterial) and price in MATERIALS. */
	static final int IRON = 0, SILVER = 1, GOLD = 2, STAR = 3, LUCKY = 4, RUBY = 5, FINE_RUBY = 6, CHARM = 7, BOX = 8,
			FEATHER = 9, SHARD = 10;
	/** The kinds the client tells apart: 11 the lucky stone, a gem (Item.TYPE_NGOC_KHAM), the socket charm, a box. */
	static final int KIND_LUCKY = 11, KIND_GEM = 49, KIND_CHARM = 50, KIND_BOX = 20;
	static final int ICON_MATERIAL = 5, ICON_GEM = 7, ICON_BOX = 8, ICON_WING = 9, ICON_MEDAL = 10, ICON_LUCKY = 11, ICON_CHARM = 12;
	static final int[][] MATERIALS = { { IRON, ICON_MATERIAL, 0 }, { SILVER, ICON_MATERIAL, 0 }, { GOLD, ICON_MATERIAL, 0 },
			{ STAR, ICON_MATERIAL, 0 }, { LUCKY, ICON_LUCKY, KIND_LUCKY }, { RUBY, ICON_GEM, KIND_GEM },
			{ FINE_RUBY, ICON_GEM, KIND_GEM }, { CHARM, ICON_CHARM, KIND_CHARM }, { BOX, ICON_BOX, KIND_BOX },
			{ FEATHER, ICON_MATERIAL, 0 }, { SHARD, ICON_MATERIAL, 0 } };
	static final String[][] MATERIAL_TEXT = { { "Iron Ore", "Forging needs it." }, { "Silver Dust", "Crafted from iron ore." },
			{ "Gold Dust", "A rare material." }, { "Star Shard", "A very rare material." },
			{ "Lucky Stone", "In the forge it adds 20% to the rate." }, { "Ruby", "A gem for a socket: +5 damage." },
			{ "Fine Ruby", "Five rubies in one: +30 damage." }, { "Socket Charm", "Adds a socket to an item." },
			{ "Treasure Box", "Use it to open it." }, { "Feather", "Wings are made of it." },
			{ "Medal Shard", "Recycled from materials; medals are made of it." } };
	/** The four materials of the forge, then the lucky stone (TabRebuildItem.idMaterial). */
	static final int[] FORGE_MATERIALS = { IRON, SILVER, GOLD, STAR, LUCKY };
	/** The forge's top level (the client shows none above it) and the rows of its table (0..TOP). */
	static final int TOP = 15;
	/** Wing and medal templates (Items.EQUIP) and their top levels. */
	static final int WING = 40, MEDAL = 41, WING_TOP = 2, MEDAL_TOP = 5;
	/** What the first talk to a work NPC gives: material, count; and a +4 weapon of the class to transfer from. */
	static final int[][] GIFT = { { IRON, 8 }, { LUCKY, 1 }, { BOX, 1 }, { RUBY, 7 }, { CHARM, 1 }, { FEATHER, 8 } };
	static final Random random = new Random();

	/** What lies in a character's work screens. */
	static class Work {
		int item = -1, craft = -1, plus = -1, free = -1, wing = -1, reward = -1;
		boolean lucky, gifted;
		Vector<Integer> queue = new Vector<Integer>();
	}

	static final Hashtable<Integer, Work> works = new Hashtable<Integer, Work>();
	/** Sockets and set gems of a piece of equipment (by the Thing): sockets, then the damage the gems add. */
	static final Hashtable<Items.Thing, int[]> sockets = new Hashtable<Items.Thing, int[]>();

	static Work work(GameServer.Char c) {
		Work w = works.get(c.id);
		if (w == null) {
			w = new Work();
			works.put(c.id, w);
		}
		return w;
	}

	/** 0..99; below the rate succeeds. The property forge.roll fixes it (tests and scripts). */
	static int roll() {
		String r = System.getProperty("forge.roll");
		return r != null ? Integer.parseInt(r) : random.nextInt(100);
	}

	/** getlist_from_npc of a work NPC: its screen (true), after the gift of the first talk. */
	static boolean open(GameServer s, int npc) throws IOException {
		if (npc < ARTISAN || npc > FORTUNE)
			return false;
		GameServer.Char c = s.ch;
		Work w = work(c);
		if (!w.gifted) {
			w.gifted = true;
			for (int i = 0; i < GIFT.length; i++)
				give(c, GIFT[i][0], GIFT[i][1]);
			Items.Thing p = Items.piece(c, 10 + c.clazz);
			p.tier = 4;
			c.bag.addElement(p);
			s.send(16, Items.inventory(c));
			s.sendText(53, "You are given materials to work with.");
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		switch (npc) {
		case ARTISAN:
		case CRAFTER:
			w.item = w.craft = -1;
			w.lucky = false;
			d.writeByte(npc == ARTISAN ? 0 : 3);
			writeTable(d);
			if (npc == CRAFTER) {
				d.writeByte(1);
				d.writeShort(IRON);
			}
			s.send(67, b);
			break;
		case WINGER:
			w.wing = -1;
			wingData(s, 0);
			break;
		case TRANSFER:
			w.plus = w.free = -1;
			d.writeByte(0);
			s.send(73, b);
			break;
		case JEWELLER:
		case BINDER:
		case DRILLER:
			d.writeByte(npc - JEWELLER);
			d.writeByte(KIND_GEM);
			d.writeByte(KIND_CHARM);
			writeTable(d);
			s.send(-100, b);
			break;
		case RECYCLER:
		case MEDALIST:
			w.queue.clear();
			w.item = -1;
			d.writeByte(npc == RECYCLER ? 0 : 1);
			writeTable(d);
			s.send(-105, b);
			if (npc == MEDALIST)
				medalNeeds(s, null);
			break;
		case FORTUNE:
			rewards(s);
			s.send(-91, one(5));
			break;
		}
		return true;
	}

	static ByteArrayOutputStream one(int b) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(b);
		return o;
	}

	// ---- boxes

	/** doUseMaterial (-107): a box opens (gems, iron ore, by the roll a ruby); nothing else is used so. */
	static void use(GameServer s, short id) throws IOException {
		GameServer.Char c = s.ch;
		if (c == null)
			return;
		if (id != BOX || !take(c, BOX, 1)) {
			s.sendText(-32, "That cannot be used.");
			return;
		}
		int r = roll();
		int gems = 3 + r % 5, ore = 2 + r % 3;
		c.gold += gems;
		give(c, IRON, ore);
		int[][] got = r < 50 ? new int[][] { { IRON, ore }, { RUBY, 1 } } : new int[][] { { IRON, ore } };
		if (r < 50)
			give(c, RUBY, 1);
		for (int i = 0; i < got.length; i++)
			template(s, (short) got[i][0]);
		changed(s);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeUTF(MATERIAL_TEXT[BOX][0]);
		d.writeUTF("You find " + gems + " gems and:");
		d.writeByte(got.length);
		for (int i = 0; i < got.length; i++)
			writeThing(d, 7, got[i][0], got[i][1]);
		d.writeByte(0);
		d.writeByte(0);
		s.send(78, b);
	}

	static void writeThing(DataOutputStream d, int cat, int id, int count) throws IOException {
		d.writeByte(cat);
		d.writeShort(id);
		d.writeShort(count);
	}

	// ---- wings

	/** Wings: created with 3 feathers and 30 coins; level L to L + 1 takes 3 L feathers and 30 L coins. */
	static int[] wingCost(int level) {
		return new int[] { level == 0 ? 3 : 3 * level, level == 0 ? 30 : 30 * level };
	}

	/** Rebuild_Wing answer 0 (open) or 1 (a wing put in): what creating or upgrading takes. */
	static void wingData(GameServer s, int action) throws IOException {
		GameServer.Char c = s.ch;
		Items.Thing t = piece(c, work(c).wing);
		int[] cost = wingCost(t == null ? 0 : t.tier);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(action);
		d.writeShort(t == null ? -1 : t.id);
		d.writeUTF(t == null ? "Wings" : "Wings +" + t.tier);
		d.writeInt(cost[1]);
		d.writeShort(1);
		d.writeInt(0);
		d.writeByte(1);
		d.writeShort(FEATHER);
		d.writeInt(cost[0]);
		d.writeInt(count(c, FEATHER));
		s.send(77, b);
	}

	/** Rebuild_Wing (77): byte type (1 create, 2 put in, 3 upgrade), int isChetao, short id. */
	static void wing(GameServer s, DataInputStream in) throws IOException {
		byte type = in.readByte();
		in.readInt();
		short id = in.readShort();
		GameServer.Char c = s.ch;
		if (c == null)
			return;
		Work w = work(c);
		Items.Thing t = piece(c, id);
		if (type == 2) {
			w.wing = t != null && t.tem == WING ? t.id : -1;
			wingData(s, 1);
			return;
		}
		if (type == 3 && t == null)
			return;
		int level = type == 1 ? 0 : t.tier;
		if (level >= WING_TOP) {
			s.sendText(-32, "The wings are at the top level, +" + WING_TOP + ".");
			return;
		}
		int[] cost = wingCost(level);
		String no = count(c, FEATHER) < cost[0] ? "Not enough Feather: that needs " + cost[0] + ", you carry " + count(c, FEATHER) + "."
				: c.coin < cost[1] ? "Not enough coins: that costs " + cost[1] + ", you have " + c.coin + "." : null;
		if (no != null) {
			s.sendText(-32, no);
			return;
		}
		if (type == 1 && c.bag.size() >= Items.BAG) {
			s.sendText(-32, "Your bag is full.");
			return;
		}
		take(c, FEATHER, cost[0]);
		c.coin -= cost[1];
		if (type == 1) {
			t = Items.piece(c, WING);
			c.bag.addElement(t);
		}
		t.tier++;
		w.wing = -1;
		changed(s);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(2);
		d.writeShort(t.id);
		d.writeUTF(type == 1 ? "You have new wings." : "The wings are now +" + t.tier + ".");
		s.send(77, b);
	}

	// ---- plus transfer

	/**
	 * Replace_Item (73): byte type, short id. 0 puts in an item (the first with a level gives it,
	 * the next receives; put in again, it comes out), 1 transfers for 30 coins: the receiver gets
	 * the giver's level less 2, the giver goes back to +0.
	 */
	static void transfer(GameServer s, byte type, short id) throws IOException {
		GameServer.Char c = s.ch;
		if (c == null)
			return;
		Work w = work(c);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		if (type == 0) {
			Items.Thing t = piece(c, id);
			if (t == null)
				return;
			if (w.plus == id)
				w.plus = -1;
			else if (w.free == id)
				w.free = -1;
			else if (w.plus < 0 && t.tier > 0)
				w.plus = id;
			else
				w.free = id;
			d.writeByte(1);
			d.writeShort(w.plus);
			d.writeShort(w.free);
			s.send(73, b);
			return;
		}
		Items.Thing plus = piece(c, w.plus), free = piece(c, w.free);
		if (plus == null || free == null)
			return;
		String no = plus.tier < 3 ? "The giving item needs +3 or more; it gives its level less 2."
				: free.tier >= plus.tier - 2 ? "The receiving item is +" + free.tier + " already." : c.coin < 30 ? "Not enough coins: that costs 30, you have " + c.coin + "." : null;
		if (no != null) {
			s.sendText(-32, no);
			return;
		}
		c.coin -= 30;
		free.tier = plus.tier - 2;
		plus.tier = 0;
		w.plus = w.free = -1;
		changed(s);
		d.writeByte(2);
		d.writeUTF("The receiving item is now +" + free.tier + "; the giving one +0.");
		s.send(73, b);
	}

	// ---- gems

	/** A piece's sockets: its count (1 at first, up to 3), then the gems set, each a gem id. */
	static int[] sockets(Items.Thing t) {
		int[] v = sockets.get(t);
		if (v == null) {
			v = new int[] { 1 };
			sockets.put(t, v);
		}
		return v;
	}

	/** The damage a piece's gems add (Items.details). */
	static int gemDamage(Items.Thing t) {
		int[] v = sockets.get(t);
		int n = 0;
		for (int i = 1; v != null && i < v.length; i++)
			n += v[i] == FINE_RUBY ? 30 : 5;
		return n;
	}

	/** KhamNgoc (-100): byte type; 0 short item, three short gems (-1 none); 1 short gem; 2 short item, short charm. */
	static void gems(GameServer s, DataInputStream in) throws IOException {
		byte type = in.readByte();
		short id = in.readShort();
		GameServer.Char c = s.ch;
		if (c == null)
			return;
		if (type == 1) {
			if (id != RUBY) {
				s.sendText(-32, "Only rubies combine; a fine ruby is the best gem.");
				return;
			}
			if (count(c, RUBY) < 5 || c.coin < 20) {
				s.sendText(-32, count(c, RUBY) < 5 ? "Not enough Ruby: combining needs 5, you carry " + count(c, RUBY) + "."
						: "Not enough coins: that costs 20, you have " + c.coin + ".");
				return;
			}
			take(c, RUBY, 5);
			c.coin -= 20;
			give(c, FINE_RUBY, 1);
			template(s, (short) FINE_RUBY);
			outcome(s, -100, true, "Five rubies make a " + MATERIAL_TEXT[FINE_RUBY][0] + ".", 7, FINE_RUBY);
			return;
		}
		Items.Thing t = piece(c, id);
		if (t == null)
			return;
		int[] v = sockets(t);
		if (type == 2) {
			short charm = in.readShort();
			String no = v[0] >= 3 ? "It has three sockets already." : charm != CHARM || count(c, CHARM) < 1 ? "Put in a Socket Charm."
					: c.coin < 20 ? "Not enough coins: that costs 20, you have " + c.coin + "." : null;
			if (no != null) {
				s.sendText(-32, no);
				return;
			}
			take(c, CHARM, 1);
			c.coin -= 20;
			v[0]++;
			outcome(s, -100, true, "It has " + v[0] + " sockets now.", 3, t.id);
			return;
		}
		int[] set = new int[3];
		int n = 0;
		for (int i = 0; i < 3; i++) {
			int g = in.readShort();
			if (g >= 0)
				set[n++] = g;
		}
		int free = v[0] - (v.length - 1);
		int rubies = 0, fine = 0;
		for (int i = 0; i < n; i++)
			if (set[i] == RUBY)
				rubies++;
			else
				fine++;
		String no = n > free ? "It has " + free + " free socket" + (free == 1 ? "" : "s") + "."
				: count(c, RUBY) < rubies || count(c, FINE_RUBY) < fine ? "You do not carry those gems."
				: c.coin < 10 * n ? "Not enough coins: that costs " + 10 * n + ", you have " + c.coin + "." : null;
		if (no != null) {
			s.sendText(-32, no);
			return;
		}
		take(c, RUBY, rubies);
		take(c, FINE_RUBY, fine);
		c.coin -= 10 * n;
		int[] nv = new int[v.length + n];
		System.arraycopy(v, 0, nv, 0, v.length);
		System.arraycopy(set, 0, nv, v.length, n);
		sockets.put(t, nv);
		outcome(s, -100, true, n + " gem" + (n == 1 ? "" : "s") + " set: +" + gemDamage(t) + " damage.", 3, t.id);
	}

	/** The money and the bag, then the outcome (3 of -100, of -105): what the tab shows in its centre. */
	static void outcome(GameServer s, int cmd, boolean ok, String text, int cat, int id) throws IOException {
		changed(s);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(3);
		d.writeByte(ok ? 3 : 4);
		d.writeUTF(text);
		d.writeByte(cat);
		d.writeShort(id);
		s.send(cmd, b);
	}

	// ---- recycling and medals

	/**
	 * Hop_rac (-105): byte type, then short id and byte category for 0 (put in: a material queued
	 * for recycling, or the medal to upgrade), 1 (take out), 2 (recycle), 4 (upgrade the medal); 3
	 * creates a medal. Recycling turns every three materials queued into a medal shard; a medal
	 * takes 5 shards and 50 coins, its level L to L + 1 takes 3 L shards and succeeds at 100 - 15 L.
	 */
	static void recycle(GameServer s, DataInputStream in) throws IOException {
		byte type = in.readByte();
		short id = in.available() >= 2 ? in.readShort() : -1;
		GameServer.Char c = s.ch;
		if (c == null)
			return;
		Work w = work(c);
		Items.Thing t = piece(c, id);
		if (type == 0 && t != null && t.tem == MEDAL) {
			w.item = t.id;
			medalNeeds(s, t);
		} else if (type == 0 || type == 1) {
			if (type == 1)
				w.queue.removeElement((int) id);
			else if (!w.queue.contains((int) id) && count(c, id) > 0 && id != SHARD) {
				if (w.queue.size() >= 5) {
					s.sendText(-32, "Five kinds are queued already.");
					return;
				}
				w.queue.addElement((int) id);
			}
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			d.writeByte(2);
			d.writeByte(w.queue.size());
			for (int i = 0; i < w.queue.size(); i++) {
				d.writeShort(w.queue.elementAt(i));
				d.writeUTF("" + count(c, w.queue.elementAt(i)));
				d.writeByte(1);
			}
			s.send(-105, b);
		} else if (type == 2) {
			int n = 0;
			for (int i = 0; i < w.queue.size(); i++)
				n += count(c, w.queue.elementAt(i));
			if (n < 3) {
				s.sendText(-32, "Not enough materials: three make a shard, " + n + " are queued.");
				return;
			}
			for (int i = 0; i < w.queue.size(); i++)
				take(c, w.queue.elementAt(i), count(c, w.queue.elementAt(i)));
			w.queue.clear();
			give(c, SHARD, n / 3);
			template(s, (short) SHARD);
			outcome(s, -105, true, n + " materials make " + n / 3 + " " + MATERIAL_TEXT[SHARD][0] + (n / 3 == 1 ? "." : "s."), 7, SHARD);
		} else if (type == 3 || type == 4) {
			Items.Thing m = type == 4 ? piece(c, w.item) : null;
			if (type == 4 && m == null)
				return;
			int level = m == null ? 0 : m.tier;
			int shards = level == 0 ? 5 : 3 * level;
			String no = level >= MEDAL_TOP ? "The medal is at the top level, +" + MEDAL_TOP + "."
					: count(c, SHARD) < shards ? "Not enough Medal Shard: that needs " + shards + ", you carry " + count(c, SHARD) + "."
					: m == null && c.coin < 50 ? "Not enough coins: that costs 50, you have " + c.coin + "." : null;
			if (no != null) {
				s.sendText(-32, no);
				return;
			}
			take(c, SHARD, shards);
			boolean ok = true;
			if (m == null) {
				c.coin -= 50;
				m = Items.piece(c, MEDAL);
				m.tier = 1;
				c.bag.addElement(m);
			} else if (ok = roll() < 100 - 15 * level)
				m.tier++;
			w.item = m.id;
			outcome(s, -105, ok, m == null ? "" : ok ? "The medal is +" + m.tier + "." : "The upgrade failed; the medal stays +" + m.tier + ".", 3, m.id);
		}
	}

	/** Hop_rac answer 2 of the medals: the shards creating (m null) or upgrading m takes. */
	static void medalNeeds(GameServer s, Items.Thing m) throws IOException {
		int need = m == null ? 5 : 3 * m.tier, have = count(s.ch, SHARD);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(2);
		d.writeByte(1);
		d.writeShort(SHARD);
		d.writeUTF(have + "/" + need);
		d.writeByte(have >= need ? 1 : 0);
		s.send(-105, b);
	}

	// ---- the lottery and engraving

	/** The lottery's rewards: category, id, count; a round costs 10 coins and wins at 20%. */
	static final int[][] REWARDS = { { 7, IRON, 3 }, { 7, RUBY, 1 }, { 7, LUCKY, 1 }, { 7, FEATHER, 2 }, { 7, BOX, 1 }, { 4, 0, 5 } };

	static void rewards(GameServer s) throws IOException {
		for (int i = 0; i < REWARDS.length; i++)
			if (REWARDS[i][0] == 7)
				template(s, (short) REWARDS[i][1]);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(0);
		d.writeUTF("Lottery");
		d.writeByte(REWARDS.length);
		for (int i = 0; i < REWARDS.length; i++)
			writeThing(d, REWARDS[i][0], REWARDS[i][1], REWARDS[i][2]);
		s.send(-91, b);
	}

	/** -91: byte step; 0 the rewards again, 1 byte reward (a round begins), 2 byte glass; 6 engraving (byte category, short id). */
	static void lottery(GameServer s, DataInputStream in) throws IOException {
		byte step = in.readByte();
		GameServer.Char c = s.ch;
		if (c == null)
			return;
		Work w = work(c);
		if (step == 0) {
			rewards(s);
		} else if (step == 1) {
			int r = in.readByte();
			if (r < 0 || r >= REWARDS.length)
				return;
			if (c.coin < 10) {
				s.sendText(-32, "Not enough coins: a round costs 10, you have " + c.coin + ".");
				return;
			}
			c.coin -= 10;
			w.reward = r;
			World.mainChar(s, c);
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			d.writeByte(1);
			d.writeByte(random.nextInt(5));
			s.send(-91, b);
		} else if (step == 2) {
			int glass = in.readByte();
			if (w.reward < 0)
				return;
			int[] r = REWARDS[w.reward];
			boolean win = roll() < 20;
			w.reward = -1;
			if (win) {
				if (r[0] == 7)
					give(c, r[1], r[2]);
				else {
					Items.Thing p = Shop.find(c.bag, 4, r[1]);
					if (p != null)
						p.count += r[2];
					else
						c.bag.addElement(Items.potion(r[1], r[2]));
				}
				s.send(16, Items.inventory(c));
			}
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			d.writeByte(2);
			d.writeByte(win ? 1 : 0);
			d.writeByte(win ? glass : (glass + 1 + random.nextInt(4)) % 5);
			d.writeUTF(win ? "You won the reward!" : "The reward was under another glass.");
			s.send(-91, b);
		} else if (step == 6) {
			byte cat = in.readByte();
			engrave(s, Shop.find(c.bag, cat, in.readShort()));
		}
	}

	/** Engraving a piece of equipment: 20 coins, +5 to its first attribute (a weapon's damage, armour's defence), once. */
	static void engrave(GameServer s, Items.Thing t) throws IOException {
		GameServer.Char c = s.ch;
		String no = t == null || t.cat() != 3 ? "Only equipment can be engraved." : engraved.contains(t) ? "It is engraved already."
				: c.coin < 20 ? "Not enough coins: engraving costs 20, you have " + c.coin + "." : null;
		if (no != null) {
			s.sendText(-32, no);
			return;
		}
		c.coin -= 20;
		engraved.addElement(t);
		changed(s);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(6);
		d.writeUTF("Engraved");
		d.writeUTF(Items.EQUIP_NAMES[Items.indexOf(Items.equip(t.tem))] + " bears " + c.name + "'s name: +5 " + World.ATTR_NAMES[Items.equip(t.tem)[4]].toLowerCase() + ", for 20 coins.");
		d.writeByte(0);
		writeThing(d, 3, t.tem, 1);
		s.send(-91, b);
	}

	static final Vector<Items.Thing> engraved = new Vector<Items.Thing>();

	/** The forge's table: per level its coins, gems and the four materials; the materials' ids. */
	static void writeTable(DataOutputStream d) throws IOException {
		d.writeByte(TOP + 1);
		for (int t = 0; t <= TOP; t++) {
			int[] need = need(t);
			d.writeLong(coins(t));
			d.writeInt(gems(t));
			d.writeByte(need.length);
			for (int i = 0; i < need.length; i++)
				d.writeInt(need[i]);
		}
		d.writeByte(FORGE_MATERIALS.length);
		for (int i = 0; i < FORGE_MATERIALS.length; i++)
			d.writeShort(FORGE_MATERIALS[i]);
	}

	/** Forging from level t costs 20 + 10 t coins or 2 + t gems, */
	static long coins(int t) {
		return 20 + 10 * t;
	}

	static int gems(int t) {
		return 2 + t;
	}

	/** needs 3 + 3 t iron ore, silver dust from +5, gold dust from +10, a star shard from +13, */
	static int[] need(int t) {
		return new int[] { 3 + 3 * t, t >= 5 ? t - 4 : 0, t >= 10 ? t - 9 : 0, t >= 13 ? 1 : 0 };
	}

	/** and succeeds at 90 - 6 t percent (the lucky stone adds 20, up to 100). */
	static int rate(int t, boolean lucky) {
		return Math.min(100, Math.max(5, 90 - 6 * t) + (lucky ? 20 : 0));
	}

	/** Rebuild_Item (67): byte type, short id, byte category. */
	static void rebuild(GameServer s, DataInputStream in) throws IOException {
		byte type = in.readByte();
		short id = in.readShort();
		byte cat = in.readByte();
		GameServer.Char c = s.ch;
		if (c == null)
			return;
		Work w = work(c);
		Items.Thing t = Shop.find(c.bag, cat, id);
		switch (type) {
		case 0:
			// put in: the item to forge, or the lucky stone
			if (t != null && t.material && t.tem == LUCKY)
				w.lucky = true;
			else if (t != null && t.cat() == 3)
				w.item = t.id;
			placed(s, w);
			break;
		case 1:
			if (t != null && t.material)
				w.lucky = false;
			else
				w.item = -1;
			placed(s, w);
			break;
		case 2:
			forge(s, w, cat == 1);
			break;
		case 4:
		case 6:
			w.craft = type == 4 && t != null && t.material && t.tem == IRON ? IRON : -1;
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			d.writeByte(4);
			d.writeByte(w.craft < 0 ? 0 : 7);
			d.writeShort(w.craft < 0 ? 0 : IRON);
			d.writeUTF("5 " + MATERIAL_TEXT[IRON][0] + " make 1 " + MATERIAL_TEXT[SILVER][0] + ".");
			d.writeUTF("10 coins");
			d.writeShort(SILVER);
			s.send(67, b);
			break;
		case 5:
			craft(s, w);
			break;
		}
	}

	/** Rebuild_Item answer 1: what lies in the forge and its rate. */
	static void placed(GameServer s, Work w) throws IOException {
		Items.Thing t = piece(s.ch, w.item);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(1);
		d.writeByte(t == null ? 0 : 3);
		d.writeShort(t == null ? 0 : t.id);
		d.writeBoolean(w.lucky);
		writeCarried(d, s.ch);
		d.writeUTF(t == null ? "" : rate(t.tier, w.lucky) + "%");
		s.send(67, b);
	}

	/** How many of each forge material c carries. */
	static void writeCarried(DataOutputStream d, GameServer.Char c) {
		try {
			d.writeByte(4);
			for (int i = 0; i < 4; i++)
				d.writeInt(count(c, FORGE_MATERIALS[i]));
		} catch (IOException e) {
		}
	}

	/** Forge the item in: refused at the top level, without the materials or the money. */
	static void forge(GameServer s, Work w, boolean withGems) throws IOException {
		GameServer.Char c = s.ch;
		Items.Thing t = piece(c, w.item);
		if (t == null)
			return;
		String name = Items.EQUIP_NAMES[Items.indexOf(Items.equip(t.tem))];
		if (t.tier >= TOP) {
			s.sendText(-32, name + " is at the top level, +" + TOP + ".");
			return;
		}
		int[] need = need(t.tier);
		for (int i = 0; i < need.length; i++)
			if (count(c, FORGE_MATERIALS[i]) < need[i]) {
				s.sendText(-32, "Not enough " + MATERIAL_TEXT[FORGE_MATERIALS[i]][0] + ": forging +" + t.tier + " needs " + need[i]
						+ ", you carry " + count(c, FORGE_MATERIALS[i]) + ".");
				return;
			}
		long cost = withGems ? gems(t.tier) : coins(t.tier);
		if (cost > (withGems ? c.gold : c.coin)) {
			s.sendText(-32, "Not enough " + (withGems ? "gems" : "coins") + ": forging costs " + cost + ", you have "
					+ (withGems ? c.gold : c.coin) + ".");
			return;
		}
		if (withGems)
			c.gold -= cost;
		else
			c.coin -= cost;
		for (int i = 0; i < need.length; i++)
			take(c, FORGE_MATERIALS[i], need[i]);
		boolean lucky = w.lucky && take(c, LUCKY, 1);
		int rate = rate(t.tier, lucky);
		boolean ok = roll() < rate;
		if (ok)
			t.tier++;
		w.lucky = false;
		System.out.println(GameServer.NAME + ": " + c.name + " forges " + name + " at " + rate + "%: " + (ok ? "+" + t.tier : "failed"));
		result(s, ok, ok ? name + " is now +" + t.tier + "." : "The forge failed; " + name + " stays +" + t.tier + ".",
				rate(t.tier, false) + "%");
	}

	/** The money and the bag, then Rebuild_Item answer 2: the outcome. */
	static void result(GameServer s, boolean ok, String text, String rate) throws IOException {
		changed(s);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(2);
		d.writeByte(ok ? 3 : 4);
		d.writeUTF(text);
		d.writeUTF(rate);
		writeCarried(d, s.ch);
		s.send(67, b);
	}

	/** Craft: 5 iron ore and 10 coins make a silver dust. */
	static void craft(GameServer s, Work w) throws IOException {
		GameServer.Char c = s.ch;
		if (w.craft < 0)
			return;
		if (count(c, IRON) < 5) {
			s.sendText(-32, "Not enough " + MATERIAL_TEXT[IRON][0] + ": crafting needs 5, you carry " + count(c, IRON) + ".");
			return;
		}
		if (c.coin < 10) {
			s.sendText(-32, "Not enough coins: crafting costs 10, you have " + c.coin + ".");
			return;
		}
		c.coin -= 10;
		take(c, IRON, 5);
		give(c, SILVER, 1);
		w.craft = -1;
		result(s, true, "You crafted 1 " + MATERIAL_TEXT[SILVER][0] + ".", "");
	}

	/** The money (mainCharInfo) and the bag (charInventory) after a change. */
	static void changed(GameServer s) throws IOException {
		World.mainChar(s, s.ch);
		s.send(16, Items.inventory(s.ch));
	}

	/** Material_Template (-106): a material's template. */
	static void template(GameServer s, short id) throws IOException {
		if (id < 0 || id >= MATERIALS.length)
			return;
		int[] m = MATERIALS[id];
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(id);
		d.writeUTF(MATERIAL_TEXT[id][0]);
		d.writeShort(m[1]);
		d.writeLong(5);
		d.writeByte(0);
		d.writeUTF(MATERIAL_TEXT[id][1]);
		d.writeShort(0);
		d.writeByte(m[2]);
		d.writeByte(m[2] == KIND_GEM ? 2 : 0);
		d.writeByte(1);
		d.writeByte(1);
		s.send(-106, b);
	}

	static Items.Thing material(int tem, int count) {
		Items.Thing t = new Items.Thing();
		t.material = true;
		t.id = t.tem = tem;
		t.count = count;
		return t;
	}

	static Items.Thing piece(GameServer.Char c, int id) {
		for (int i = 0; id >= 0 && i < c.bag.size(); i++)
			if (c.bag.elementAt(i).cat() == 3 && c.bag.elementAt(i).id == id)
				return c.bag.elementAt(i);
		return null;
	}

	static int count(GameServer.Char c, int tem) {
		Items.Thing t = Shop.find(c.bag, 7, tem);
		return t == null ? 0 : t.count;
	}

	/** Takes n of a material when c carries them. */
	static boolean take(GameServer.Char c, int tem, int n) {
		Items.Thing t = Shop.find(c.bag, 7, tem);
		if (n <= 0)
			return true;
		if (t == null || t.count < n)
			return false;
		t.count -= n;
		if (t.count == 0)
			c.bag.removeElement(t);
		return true;
	}

	static void give(GameServer.Char c, int tem, int n) {
		Items.Thing t = Shop.find(c.bag, 7, tem);
		if (t != null)
			t.count += n;
		else
			c.bag.addElement(material(tem, n));
	}
}
