// Part of the stand-in game server (stubs/), not the real one: its item templates and what each character carries and wears.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The templates (potions in itemTemplate, equipment one by one in get_Item_Tem), a character's bag
 * and worn slots (charInventory), and the details of an equipment item (Item_More_Info), written
 * in the order the client's readers (netcommand.global.ReadMessenge) read them. Attribute ids are
 * those of World.ATTR_NAMES; icon ids those of the client's objects/item/<id>.img.
 */
class Items {
	/** The bag's size: Player.maxInven, one page of the bag tab (42 cells). */
	static final int BAG = 42;
	static final int ICON_WEAPON = 0, ICON_ARMOUR = 1, ICON_RING = 2, ICON_HP = 3, ICON_MP = 4, ICON_HORSE = 13;
	/** Kinds of MainTemplateItem: body armour 0, ring 4, the weapons 8 + class; class 4 is any. */
	static final int TYPE_ARMOUR = 0, TYPE_RING = 4, TYPE_WEAPON = 8, ANY = 4;
	/** The slot (MainTemplateItem.I_*) of each kind, as the client's mItem_Rotate_Tem_Equip; a ring 3 or 9. */
	static final int[] SLOT = { 1, 7, 6, 2, 3, 4, 8, 10, 0, 0, 0, 0, 5 };
	/**
	 * Potions: id, icon, potion type (0 HP, 1 MP, TICKET the store ticket: a player store,
	 * Social; 3 a mount: Travel), value restored, price; names below.
	 */
	static final int[][] POTIONS = { { 0, ICON_HP, 0, 100, 20 }, { 1, ICON_MP, 1, 50, 20 }, { 2, 5, 2, 0, 10 },
			{ 62, ICON_HORSE, 3, 0, 100 } };
	static final String[] POTION_NAMES = { "HP Potion", "MP Potion", "Store Ticket", "Brown Horse" };
	/**
	 * Sell factors (TabShopNew's): price per step of levels, levels per step, colour bonus in %,
	 * cap, a potion, a quest item; Shop pays what they give.
	 */
	static final short[] SELL = { 10, 10, 50, 1000, 5, 1 };
	/** Potion type of the trading ticket (Item.ID_TEM_VE_MUA_BAN), the store ticket. */
	static final int TICKET = 2;
	/**
	 * Equipment templates: id, kind, class, icon, then pairs of attribute id and base value; the
	 * weapon and the armour of each class (T.mClass order). Names below.
	 */
	static final int[][] EQUIP = { { 10, TYPE_WEAPON, 0, ICON_WEAPON, 0, 12, 4, 100 },
			{ 11, TYPE_WEAPON + 1, 1, ICON_WEAPON, 0, 10, 4, 200 }, { 12, TYPE_WEAPON + 2, 2, ICON_WEAPON, 0, 9, 3, 20 },
			{ 13, TYPE_WEAPON + 3, 3, ICON_WEAPON, 0, 11, 4, 150 }, { 20, TYPE_ARMOUR, 0, ICON_ARMOUR, 1, 10, 2, 30 },
			{ 21, TYPE_ARMOUR, 1, ICON_ARMOUR, 1, 8, 2, 25 }, { 22, TYPE_ARMOUR, 2, ICON_ARMOUR, 1, 5, 3, 30 },
			{ 23, TYPE_ARMOUR, 3, ICON_ARMOUR, 1, 7, 2, 20 }, { 30, TYPE_RING, ANY, ICON_RING, 2, 30 },
			{ Forge.WING, 7, ANY, Forge.ICON_WING, 1, 10 }, { Forge.MEDAL, 5, ANY, Forge.ICON_MEDAL, 0, 5 } };
	static final String[] EQUIP_NAMES = { "Iron Sword", "Twin Daggers", "Oak Staff", "Short Bow", "Chain Mail",
			"Leather Vest", "Cloth Robe", "Hunter's Coat", "Copper Ring", "Wings", "Medal" };

	/**
	 * One thing carried or worn: a stack of a potion or of a material (tem is its template, id too)
	 * or a piece of equipment.
	 */
	static class Thing {
		int id, tem, count, tier, colour, level;
		boolean potion, material;

		/** Its category in the client's lists: 4 a potion, 7 a material, 3 equipment. */
		int cat() {
			return potion ? 4 : material ? 7 : 3;
		}
	}

	static int[] equip(int tem) {
		for (int i = 0; i < EQUIP.length; i++)
			if (EQUIP[i][0] == tem)
				return EQUIP[i];
		return null;
	}

	/**
	 * What a new character starts with: HP and MP potions, the weapon and the armour of its class,
	 * a ring (two ring slots to choose from) and the weapon of the next class (which it cannot wear).
	 */
	static void start(GameServer.Char c) {
		c.bag.addElement(potion(0, 5));
		c.bag.addElement(potion(1, 3));
		c.bag.addElement(piece(c, 10 + c.clazz));
		c.bag.addElement(piece(c, 20 + c.clazz));
		c.bag.addElement(piece(c, 30));
		c.bag.addElement(piece(c, 10 + (c.clazz + 1) % 4));
	}

	static Thing potion(int tem, int count) {
		Thing t = new Thing();
		t.potion = true;
		t.id = t.tem = tem;
		t.count = count;
		return t;
	}

	/**
	 * Use_Potion: the potion id carried restores its value of HP or MP up to the maximum; one fewer
	 * is left, none left takes it from the bag. use_Potion answers: short id, short count left,
	 * int hp, int mp. Nothing for a potion not carried.
	 */
	static void use(GameServer s, short id) throws IOException {
		GameServer.Char c = s.ch;
		for (int i = 0; c != null && i < c.bag.size(); i++) {
			Thing t = c.bag.elementAt(i);
			if (!t.potion || t.tem != id)
				continue;
			for (int k = 0; k < POTIONS.length; k++)
				if (POTIONS[k][0] == id) {
					if (POTIONS[k][2] == 0)
						c.hp = Math.min(c.maxHp(), c.hp + POTIONS[k][3]);
					else
						c.mp = Math.min(c.maxMp(), c.mp + POTIONS[k][3]);
				}
			if (--t.count <= 0)
				c.bag.removeElementAt(i);
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			d.writeShort(id);
			d.writeShort(t.count);
			d.writeInt(c.hp);
			d.writeInt(c.mp);
			s.send(32, b);
			return;
		}
	}

	static Thing piece(GameServer.Char c, int tem) {
		Thing t = new Thing();
		t.id = ++c.lastItemId;
		t.tem = tem;
		t.level = 1;
		return t;
	}

	/** What itemTemplate carries after the attribute table: potion templates, sell factors, ticket. */
	static void writeTemplates(DataOutputStream d) throws IOException {
		d.writeByte(POTIONS.length);
		for (int i = 0; i < POTIONS.length; i++) {
			int[] p = POTIONS[i];
			d.writeShort(p[0]);
			d.writeShort(p[1]);
			d.writeLong(p[4]);
			d.writeUTF(POTION_NAMES[i]);
			d.writeUTF(p[2] == 3 ? "A horse to ride." : p[2] == TICKET ? "Opens your own store to sell to other players." : "Restores " + p[3] + (p[2] == 0 ? " HP." : " MP."));
			d.writeByte(p[2]);
			d.writeByte(0);
			d.writeByte(1);
			d.writeShort(p[3]);
			d.writeBoolean(true);
		}
		for (int i = 0; i < SELL.length; i++)
			d.writeShort(SELL[i]);
		d.writeByte(TICKET);
	}

	/** charInventory: the bag's size, sort it, what c carries, what it wears. */
	static ByteArrayOutputStream inventory(GameServer.Char c) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(BAG);
		d.writeBoolean(true);
		d.writeByte(c.bag.size());
		for (int i = 0; i < c.bag.size(); i++) {
			writeThing(d, c.bag.elementAt(i));
		}
		d.writeByte(c.worn.size());
		for (Integer slot : c.worn.keySet()) {
			d.writeByte(slot);
			writePiece(d, c.worn.get(slot));
		}
		return b;
	}

	/** A carried or kept thing: byte category, then a stack's short template and short count, or a piece. */
	static void writeThing(DataOutputStream d, Thing t) throws IOException {
		d.writeByte(t.cat());
		if (t.cat() != 3) {
			d.writeShort(t.tem);
			d.writeShort(t.count);
		} else
			writePiece(d, t);
	}

	static void writePiece(DataOutputStream d, Thing t) throws IOException {
		d.writeByte(t.id);
		d.writeShort(t.tem);
		d.writeByte(t.tier);
		d.writeByte(t.colour);
		d.writeShort(t.level);
		d.writeByte(1);
		d.writeByte(1);
	}

	/** get_Item_Tem: an equipment template the client asks for; none for an unknown id. */
	static void template(GameServer s, int id) throws IOException {
		int[] e = equip(id);
		if (e == null)
			return;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(id);
		for (int i = 0; i < EQUIP.length; i++)
			if (EQUIP[i] == e)
				d.writeUTF(EQUIP_NAMES[i]);
		d.writeByte(e[1]);
		d.writeByte(e[2]);
		d.writeByte(e[2]);
		d.writeShort(e[3]);
		d.writeByte((e.length - 4) / 2);
		for (int i = 4; i < e.length; i += 2) {
			d.writeByte(e[i]);
			d.writeInt(e[i + 1]);
		}
		s.send(28, b);
	}

	/**
	 * Item_More_Info: byte where (0 carried, 1 worn), byte id; the attributes of that piece: its
	 * template's, each a tenth more per tier. Nothing for a thing c does not have.
	 */
	static void details(GameServer s, DataInputStream in) throws IOException {
		byte where = in.readByte(), id = in.readByte();
		if (s.ch == null)
			return;
		Vector<Thing> v = where == 0 ? s.ch.bag : new Vector<Thing>(s.ch.worn.values());
		for (int i = 0; i < v.size(); i++) {
			Thing t = v.elementAt(i);
			int[] e = equip(t.tem);
			if (t.potion || t.id != id || e == null)
				continue;
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			d.writeByte(where);
			d.writeByte(id);
			d.writeByte((e.length - 4) / 2);
			for (int k = 4; k < e.length; k += 2) {
				d.writeByte(e[k]);
				d.writeInt(e[k + 1] + e[k + 1] * t.tier / 10 + (e[k] == 0 ? Forge.gemDamage(t) : 0) + (k == 4 && Forge.engraved.contains(t) ? 5 : 0));
			}
			s.send(21, b);
		}
	}

	/**
	 * Use_Item (11): byte id of a carried piece, byte slot (MainTemplateItem.I_*). Worn when its
	 * class is c's (or any), its level at most c's and the slot its kind's (a ring 3 or 9); what was
	 * in that slot takes its place in the bag. Then the bag and worn slots (charInventory) to c and
	 * c's look (charWearing) to c and its area; otherwise the refusal (Dialog_server).
	 */
	static void wear(GameServer s, DataInputStream in) throws IOException {
		byte id = in.readByte(), slot = in.readByte();
		GameServer.Char c = s.ch;
		if (c == null)
			return;
		Thing t = null;
		for (int i = 0; i < c.bag.size(); i++)
			if (!c.bag.elementAt(i).potion && c.bag.elementAt(i).id == id)
				t = c.bag.elementAt(i);
		int[] e = t == null ? null : equip(t.tem);
		String no = null;
		if (e == null)
			no = "You carry no such thing to wear.";
		else if (e[2] != ANY && e[2] != c.clazz)
			no = "Your class cannot wear " + EQUIP_NAMES[indexOf(e)] + ".";
		else if (t.level > c.level)
			no = "You need level " + t.level + " to wear that.";
		else if (e[1] >= SLOT.length || (SLOT[e[1]] != slot && !(e[1] == TYPE_RING && slot == 9)))
			no = "That is not worn there.";
		if (no != null) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			new DataOutputStream(b).writeUTF(no);
			s.send(-32, b);
			return;
		}
		Thing old = c.worn.put((int) slot, t);
		if (old != null)
			c.bag.setElementAt(old, c.bag.indexOf(t));
		else
			c.bag.removeElement(t);
		System.out.println(GameServer.NAME + ": " + c.name + " wears " + EQUIP_NAMES[indexOf(e)] + " in slot " + slot);
		s.send(16, inventory(c));
		sendWearing(s);
	}

	/** What s's character wears (15: short id, then World.writeWearing) to s and the others of its area. */
	static void sendWearing(GameServer s) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(s.ch.id);
		World.writeWearing(d, s.ch);
		s.send(15, b);
		if (!s.onMap)
			return;
		Vector<GameServer> v = World.others(s, s.area);
		for (int i = 0; i < v.size(); i++)
			v.elementAt(i).send(15, b);
	}

	static int indexOf(int[] e) {
		for (int i = 0; i < EQUIP.length; i++)
			if (EQUIP[i] == e)
				return i;
		return -1;
	}

	/** The part id of what c wears in a slot (its template's part, here its class), or -1. */
	static int part(GameServer.Char c, int slot) {
		Thing t = c.worn.get(slot);
		int[] e = t == null ? null : equip(t.tem);
		return e == null ? -1 : e[2];
	}

	/**
	 * delete_Item (18) with its last byte 0, drop: byte category (4 a potion stack, else a piece),
	 * short id, byte 0. The stack or piece leaves c's bag; the bag again (charInventory).
	 */
	static void drop(GameServer s, byte cat, short id) throws IOException {
		GameServer.Char c = s.ch;
		if (c == null)
			return;
		for (int i = 0; i < c.bag.size(); i++) {
			Thing t = c.bag.elementAt(i);
			if (t.cat() == (cat == 4 || cat == 7 ? cat : 3) && t.id == id) {
				c.bag.removeElementAt(i);
				System.out.println(GameServer.NAME + ": " + c.name + " drops item " + id);
				s.send(16, inventory(c));
				return;
			}
		}
	}
}
