package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Stand-in: the skills of every class, by slot (the client's Skill_2.Id, 0..20), a
 * character's level of each (Char.skillLv; the strike starts learned), raising them with skill
 * points and the guard's buff.
 */
class Skills {
	static final String[] NAMES = { "Strike", "Heavy blow", "Guard", "Sweep" };
	static final String[] DETAILS = { "A plain blow.", "A slow, hard blow.", "Raises your defence for a while.",
			"Hits up to three foes side by side." };
	/** Level needed, type (0 attack, 1 buff), buff type (1 self), reach, levels. */
	static final int[] LV_MIN = { 1, 1, 1, 3 }, TYPE = { 0, 0, 1, 0 }, BUFF = { 0, 0, 1, 0 };
	static final int LEVELS = 5;

	/** The reach, a buff's too: the client casts a self buff on its own place (ListSkill.FireSkill). */
	static int range(int clazz, int slot) {
		return clazz < 2 ? 48 : 130;
	}

	/** Skill_List (29), in the order its javadoc gives. */
	static ByteArrayOutputStream list(GameServer.Char c) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(NAMES.length);
		for (int s = 0; s < NAMES.length; s++) {
			d.writeShort(s);
			d.writeUTF(NAMES[s]);
			d.writeUTF(DETAILS[s]);
			d.writeByte(c.clazz * NAMES.length + s);
			d.writeShort(LV_MIN[s]);
			d.writeByte(TYPE[s]);
			d.writeByte(BUFF[s]);
			d.writeShort(300 + 200 * s);
			d.writeShort(range(c.clazz, s));
			d.writeByte(LEVELS);
			for (int l = 1; l <= LEVELS; l++) {
				d.writeShort(need(s, l));
				d.writeShort(mp(s, l));
				d.writeInt(1000 + 500 * s);
				d.writeShort(s == 3 ? 80 : 0);
				d.writeByte(s == 3 ? 3 : 1);
				d.writeInt(TYPE[s] == 1 ? time(l) : 0);
				// what a level adds: damage in percent, or defence for the buff
				d.writeByte(1);
				d.writeByte(TYPE[s] == 1 ? 1 : 0);
				d.writeInt((s + 1) * 10 * l);
			}
		}
		for (int s = 0; s < NAMES.length; s++)
			d.writeByte(c.skillLv[s]);
		return b;
	}

	/** The character level a skill at level lv needs to go one higher (0: to be learned). */
	static int need(int slot, int lv) {
		return LV_MIN[slot] + 2 * lv;
	}

	static int mp(int slot, int lv) {
		return slot == 0 ? 0 : 3 * slot + lv;
	}

	static int time(int lv) {
		return 20000 + 5000 * lv;
	}

	/**
	 * Add_Base_Skill_Point type 1: a skill point learns the skill of this slot or raises it one
	 * level, when one is left, the skill is below its last level and the character has the level
	 * it needs; the skills (29) and the character (3, its points) come again. Otherwise nothing.
	 */
	static void raise(GameServer s, int slot, int value) throws IOException {
		GameServer.Char c = s.ch;
		if (c == null || slot < 0 || slot >= NAMES.length || value != 1 || c.skillPoints < 1 || c.skillLv[slot] >= LEVELS
				|| c.level < (c.skillLv[slot] == 0 ? LV_MIN[slot] : need(slot, c.skillLv[slot] - 1)))
			return;
		c.skillLv[slot]++;
		c.skillPoints--;
		s.send(29, list(c));
		World.mainChar(s, c);
	}

	/**
	 * BuffMore: byte slot, byte kind of the first target, byte n + n target ids. The guard, learned
	 * and paid in MP, is on the caster itself: Buff (40) with its class's buff (MainBuff.BUFF_KIEM_1
	 * + class), the time and the defence of its level, and eff_plus_time (50) the armour mark
	 * (MainBuff.EFF_BUFF_AMOR) as long, to it and to the players of its area.
	 */
	static void buff(GameServer s, DataInputStream in) throws IOException {
		GameServer.Char c = s.ch;
		int slot = in.readByte();
		if (c == null || slot < 0 || slot >= NAMES.length || TYPE[slot] != 1 || c.skillLv[slot] == 0
				|| c.mp < mp(slot, c.skillLv[slot]))
			return;
		int lv = c.skillLv[slot];
		c.mp -= mp(slot, lv);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(1);
		d.writeShort(c.id);
		d.writeByte(0);
		d.writeByte(c.clazz);
		d.writeByte(slot);
		d.writeInt(time(lv));
		d.writeByte(c.clazz * NAMES.length + slot);
		d.writeByte(1);
		d.writeByte(1);
		d.writeInt((slot + 1) * 10 * lv);
		ByteArrayOutputStream e = new ByteArrayOutputStream();
		DataOutputStream de = new DataOutputStream(e);
		de.writeShort(c.id);
		de.writeByte(0);
		de.writeByte(12);
		de.writeInt(time(lv) / 1000);
		Vector<GameServer> to = World.others(s, s.area);
		to.addElement(s);
		for (int i = 0; i < to.size(); i++) {
			to.elementAt(i).send(40, b);
			to.elementAt(i).send(50, e);
		}
	}
}
