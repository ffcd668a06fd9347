package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in: the skills of every class, by slot (the client's Skill_2.Id, 0..20), and a
 * character's level of each (Char.skillLv; the strike starts learned).
 */
class Skills {
	static final String[] NAMES = { "Strike", "Heavy blow", "Guard", "Sweep" };
	static final String[] DETAILS = { "A plain blow.", "A slow, hard blow.", "Raises your defence for a while.",
			"Hits up to three foes side by side." };
	/** Level needed, type (0 attack, 1 buff), buff type (1 self), reach, levels. */
	static final int[] LV_MIN = { 1, 2, 3, 4 }, TYPE = { 0, 0, 1, 0 }, BUFF = { 0, 0, 1, 0 };
	static final int LEVELS = 5;

	static int range(int clazz, int slot) {
		return TYPE[slot] == 1 ? 0 : clazz < 2 ? 48 : 130;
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
				d.writeShort(LV_MIN[s] + 2 * (l - 1));
				d.writeShort(s == 0 ? 0 : 3 * s + l);
				d.writeInt(1000 + 500 * s);
				d.writeShort(s == 3 ? 80 : 0);
				d.writeByte(s == 3 ? 3 : 1);
				d.writeInt(TYPE[s] == 1 ? 20000 + 5000 * l : 0);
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
}
