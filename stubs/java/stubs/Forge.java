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
	static final int WING = 40, MEDAL = 41, WING_TOP = 3, MEDAL_TOP = 5;
	/** What the first talk to a work NPC gives: material, count. */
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
		}
		return true;
	}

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
