// Part of the stand-in game server (stubs/), not the real one: the pet keeper, eggs, pets and a pet's part in its owner's fights.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The pet keeper (an NPC; getlist_from_npc answered with UpdatePetContainer 0: the pets kept and
 * the Bag, and an egg for a character that carries none), hatching an egg from the bag
 * (Update_Pet_Container 1), a pet taken out to follow its owner or put back
 * (Update_Pet_Container 0: the pet out is the owner's worn pet, charWearing slot 5, to it and its
 * area), a pet's info (Update_Pet_Eat 2) and feeding it a potion (Pet_Eat), and the pet out
 * attacking the first monster its owner fires at (petAttack). Written in the order the client's
 * readers (netcommand.global.ReadMessenge) read them.
 */
class Pets {
	static final int KEEPER = 30;
	/** The egg: an equipment template of kind MainTemplateItem.TYPE_PET, its icon objects/item/14. */
	static final int EGG = 45, ICON_EGG = 14, TYPE_PET = 14;
	/** A pet item's icon, by kind: objects/pet/<ICON + kind>. */
	static final int ICON = 10;
	/** How many pets the keeper keeps (Player.maxPet), the food a pet holds, a potion's food. */
	static final int MAX = 24, MAX_FOOD = 100, FOOD = 10;
	/**
	 * Kinds: image id (objects/pet/<id>), kind (PetItem type: 0 owl, 2 wolf, 4 elf), frames high,
	 * typemove (0 walks, 1 flies), whether it has a DataEffect (a PetTool). Eggs hatch in turn.
	 */
	static final int[][] KINDS = { { 0, 0, 3, 1, 0 }, { 1, 2, 3, 0, 0 }, { 2, 4, 3, 0, 1 } };
	static final String[] NAMES = { "Owl", "Wolf", "Sprite" };
	/** The attack attribute (World.ATTR_NAMES) a pet shows with its damage. */
	static final int ATTR_ATTACK = 0;

	static class Pet {
		int id, kind, level = 1, food, exp;
		long born = System.currentTimeMillis();
		short[] skills = { 1, 1, 1, 1 };

		int damage() {
			return 5 + 3 * level;
		}
	}

	/** A character's pets at the keeper and the one out with it. */
	static class Keep {
		Vector<Pet> pets = new Vector<Pet>();
		Pet out;
		int lastId, hatched;
	}

	static final Hashtable<GameServer.Char, Keep> keeps = new Hashtable<GameServer.Char, Keep>();

	static synchronized Keep keep(GameServer.Char c) {
		Keep k = keeps.get(c);
		if (k == null) {
			k = new Keep();
			keeps.put(c, k);
		}
		return k;
	}

	/** On entering: the egg's template (get_Item_Tem) and the kinds of pets (UpdatePetContainer 3). */
	static void enter(GameServer s) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(EGG);
		d.writeUTF("Pet Egg");
		d.writeByte(TYPE_PET);
		d.writeByte(-1);
		d.writeByte(Items.ANY);
		d.writeShort(ICON_EGG);
		d.writeByte(0);
		s.send(28, b);
		b = new ByteArrayOutputStream();
		d = new DataOutputStream(b);
		d.writeByte(3);
		d.writeByte(KINDS.length);
		for (int i = 0; i < KINDS.length; i++) {
			for (int k = 0; k < 4; k++)
				d.writeByte(KINDS[i][k]);
			byte[] data = KINDS[i][4] == 1 ? toolData() : new byte[0];
			d.writeShort(data.length);
			d.write(data);
		}
		s.send(44, b);
	}

	/**
	 * A DataEffect (ReadMessenge's layout) of the 2 x 3 cells of 16 px: stand on cell 0, walk on
	 * 0-2, attack on 3-5 (the lighter column), facing down or up alike; it walks.
	 */
	static byte[] toolData() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(0);
		b.write(6);
		for (int i = 0; i < 6; i++)
			b.write(new byte[] { (byte) (i / 3 * 16), (byte) (i % 3 * 16), 16, 16, 0, 0 }, 0, 6);
		byte[][] anims = { { 0 }, { 0 }, { 0, 1, 2, 1 }, { 3, 4, 5, 4 } };
		b.write(anims.length);
		for (int i = 0; i < anims.length; i++)
			for (int j = 0; j < 2; j++) {
				b.write(anims[i].length);
				b.write(anims[i], 0, anims[i].length);
			}
		return b.toByteArray();
	}

	/** getlist_from_npc of the keeper: the keeper's tabs, and an egg (with a notice over the tabs) for one that carries none. */
	static void open(GameServer s) throws IOException {
		GameServer.Char c = s.ch;
		Keep k = keep(c);
		if (egg(c, -1) == null && k.pets.size() < MAX && c.bag.size() < Items.BAG) {
			c.bag.addElement(Items.piece(c, EGG));
			s.send(16, Items.inventory(c));
			send(s, 0);
			s.sendText(-32, "The keeper gives you an egg. Hatch it here.");
		} else
			send(s, 0);
	}

	static Items.Thing egg(GameServer.Char c, int id) {
		for (int i = 0; i < c.bag.size(); i++) {
			Items.Thing t = c.bag.elementAt(i);
			if (!t.potion && t.tem == EGG && (id < 0 || t.id == id))
				return t;
		}
		return null;
	}

	/** UpdatePetContainer 0 (the keeper opens) or 1 (the pets changed). */
	static void send(GameServer s, int type) throws IOException {
		Keep k = keep(s.ch);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(type);
		if (type == 0)
			d.writeUTF("Pets");
		d.writeShort(MAX);
		d.writeByte(k.pets.size());
		for (int i = 0; i < k.pets.size(); i++)
			writePet(d, k.pets.elementAt(i), k.pets.elementAt(i) == k.out);
		s.send(44, b);
	}

	static void writePet(DataOutputStream d, Pet p, boolean out) throws IOException {
		int[] kind = KINDS[p.kind];
		d.writeShort(p.id);
		d.writeUTF(NAMES[p.kind] + (out ? " (out)" : ""));
		d.writeShort(ICON + p.kind);
		d.writeByte(out ? 2 : 0);
		d.writeShort(p.level);
		d.writeByte(kind[1]);
		d.writeByte(kind[2]);
		d.writeByte(kind[0]);
		d.writeInt((int) ((System.currentTimeMillis() - p.born) / 3600000));
		short[] v = { (short) p.food, p.skills[0], p.skills[1], p.skills[2], p.skills[3], MAX_FOOD, 10, (short) p.exp };
		for (int i = 0; i < v.length; i++)
			d.writeShort(v[i]);
		d.writeByte(1);
		d.writeByte(ATTR_ATTACK);
		d.writeInt(p.damage());
		d.writeInt(p.damage() + 4);
	}

	/**
	 * Update_Pet_Container / Update_Pet_Eat (44): byte type; 2 short id: that pet again; 1 short
	 * id, byte category, short count: the egg carried hatches into a new pet at the keeper; 0
	 * short id, byte category, short count: that pet goes out with its owner, or back to the keeper
	 * when it is out.
	 */
	static void container(GameServer s, DataInputStream in) throws IOException {
		GameServer.Char c = s.ch;
		if (c == null)
			return;
		Keep k = keep(c);
		byte type = in.readByte();
		short id = in.readShort();
		Pet p = find(k, id);
		if (type == 2) {
			if (p != null)
				sendPet(s, k, p);
			return;
		}
		if (type == 1) {
			Items.Thing egg = egg(c, id);
			if (egg == null)
				return;
			if (k.pets.size() >= MAX) {
				s.sendText(-32, "The keeper has no room for another pet.");
				return;
			}
			c.bag.removeElement(egg);
			Pet n = new Pet();
			n.id = ++k.lastId;
			n.kind = k.hatched++ % KINDS.length;
			k.pets.addElement(n);
			System.out.println(GameServer.NAME + ": " + c.name + "'s egg hatches: " + NAMES[n.kind]);
			s.send(16, Items.inventory(c));
			send(s, 1);
			return;
		}
		if (p == null)
			return;
		k.out = k.out == p ? null : p;
		System.out.println(GameServer.NAME + ": " + c.name + "'s " + NAMES[p.kind] + (k.out == p ? " comes out" : " goes back to the keeper"));
		send(s, 1);
		Items.sendWearing(s);
	}

	static Pet find(Keep k, int id) {
		for (int i = 0; i < k.pets.size(); i++)
			if (k.pets.elementAt(i).id == id)
				return k.pets.elementAt(i);
		return null;
	}

	/** UpdatePetContainer 2: one pet. */
	static void sendPet(GameServer s, Keep k, Pet p) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(2);
		writePet(d, p, p == k.out);
		s.send(44, b);
	}

	/**
	 * Pet_Eat (45): short pet id, short item id, byte category, byte where. A potion carried
	 * feeds the pet (one fewer): food up to the most it holds, experience (tenths of a percent) up,
	 * a level and a point of each skill at 100 %. Then the bag and the pet; anything else is
	 * refused.
	 */
	static void eat(GameServer s, DataInputStream in) throws IOException {
		GameServer.Char c = s.ch;
		if (c == null)
			return;
		Keep k = keep(c);
		Pet p = find(k, in.readShort());
		short id = in.readShort();
		byte cat = in.readByte();
		Items.Thing food = null;
		for (int i = 0; i < c.bag.size(); i++)
			if (cat == 4 && c.bag.elementAt(i).potion && c.bag.elementAt(i).id == id)
				food = c.bag.elementAt(i);
		if (p == null)
			return;
		if (food == null) {
			s.sendText(-32, "Your pet does not eat that.");
			return;
		}
		if (p.food >= MAX_FOOD) {
			s.sendText(-32, "Your pet is full.");
			return;
		}
		if (--food.count <= 0)
			c.bag.removeElement(food);
		p.food = Math.min(MAX_FOOD, p.food + FOOD);
		p.exp += 250;
		if (p.exp >= 1000) {
			p.exp -= 1000;
			p.level++;
			for (int i = 0; i < p.skills.length; i++)
				p.skills[i]++;
		}
		s.send(16, Items.inventory(c));
		sendPet(s, k, p);
	}

	/** The part of the pet out (charWearing slot 5): its image id, or -1. */
	static int part(GameServer.Char c) {
		Keep k = keeps.get(c);
		return k == null || k.out == null ? -1 : KINDS[k.out.kind][0];
	}

	/** other_player_info's end: whether c has a pet out, and that pet. */
	static void writeShow(DataOutputStream d, GameServer.Char c) throws IOException {
		Keep k = keeps.get(c);
		d.writeBoolean(k != null && k.out != null);
		if (k != null && k.out != null)
			writePet(d, k.out, true);
	}

	/**
	 * fire_monster (9): byte skill, byte n + n monster ids. The pet out attacks the first
	 * (petAttack to the owner and its area: attack type 2, one target, its damage), its damage
	 * taken off that monster as its owner's hit is (Fight.petHit). The request is left unread for
	 * the fight.
	 */
	static void ownerFights(GameServer s, DataInputStream in) throws IOException {
		Keep k = s.ch == null ? null : keeps.get(s.ch);
		in.mark(0);
		in.readByte();
		int n = in.readByte();
		short first = n > 0 ? in.readShort() : -1;
		in.reset();
		if (k == null || k.out == null || n <= 0 || !s.onMap)
			return;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeShort(s.ch.id);
		d.writeByte(2);
		d.writeByte(1);
		d.writeByte(1);
		d.writeShort(first);
		d.writeInt(k.out.damage());
		System.out.println(GameServer.NAME + ": " + s.ch.name + "'s " + NAMES[k.out.kind] + " attacks monster " + first);
		s.send(84, b);
		Vector<GameServer> v = World.others(s, s.area);
		for (int i = 0; i < v.size(); i++)
			v.elementAt(i).send(84, b);
		Fight.petHit(s, first, k.out.damage());
	}
}
