// Part of the stand-in game server (stubs/), not the real one: what the NPCs say (the Elder's menus, form, help and bubbles), the quests of each character, the weather and timers of the areas, and the spirit one does not fight.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The Elder's talk (getlist_from_npc answered with a menu, Dynamic_Menu: its rows lead to a text
 * (Dialog_server), a nested menu, a form (Dialog_More_server, each field must be filled), a bubble
 * (chat_npc) or his help (Help_From_Server)); the quests of each character (quest: take one near
 * the NPC who gives it, hand it in near the one who takes it, for XP and coins, or cancel it; the
 * four lists of onReceiveInfoQuest are sent again after each change); weather (EffWeather) in
 * area 2 and a timer (onFillRec_Time) in area 3; the Pond Spirit (a MiNuong monster,
 * RequestInfo_MiNuong answered with MiNuongInfo); the Elder's lines on a timer; a player's chat
 * (chatPopup) to the others of its area. A kill quest counts the kills of its monster kind (Fight
 * tells each kill) and is offered from a level; handing it in gives double XP from kills for a
 * while (x2_Xp, sent again on entering and turned off once it ran out). With "opening"
 * (-Dopening=true) a new character starts on map 0, where the client's tutorial runs, with no help
 * records, so the story shows first.
 */
class Quests {
	/** The opening is on (-Dopening=true). */
	static boolean opening() {
		return Boolean.getBoolean("opening");
	}

	static final int ELDER = 1;
	/** quest: take, hand in, cancel (MainQuest.TAKE ...). */
	static final int TAKE = 0, HAND_IN = 1, CANCEL = 2;
	/** A character's quest: offered, under way, done. */
	static final int OFFERED = 0, TAKEN = 1, DONE = 2;
	/** Kinds of quests (MainQuest.typeQuest): items carried, monsters killed, a talk. */
	static final int ITEMS = 0, KILLS = 1, TALK = 2;
	/**
	 * Quests: id, main (1) or side (0), NPC giving it, NPC taking it, kind, the potion or monster
	 * kind it asks for, how many, XP, coins, the level it is offered from, minutes of double XP
	 * (x2_Xp) it gives; texts below.
	 */
	static final int[][] QUESTS = { { 1, 1, ELDER, Shop.SMITH, TALK, 0, 0, 60, 40, 1, 0 },
			{ 2, 0, ELDER, Shop.KEEPER, ITEMS, 0, 8, 40, 100, 1, 0 }, { 3, 0, ELDER, ELDER, KILLS, 7, 2, 40, 50, 2, 10 } };
	/** Name, goal, the giver's words, the taker's words, help. */
	static final String[][] QUEST_TEXT = {
			{ "A word for the Smith", "Tell the Smith that the Elder sends his greetings.",
					"The Smith missed our meeting. Go and tell him I send my greetings.",
					"Greetings from the Elder? Thank him, and take this for your trouble.",
					"Talk to the Smith, right of the start." },
			{ "Potions for the road", "Bring the Keeper 8 HP potions.",
					"The Keeper needs potions for the road. Bring her 8 HP potions; the Smith sells them.",
					"Eight potions, thank you! Here is your reward.", "Buy HP potions from the Smith, then see the Keeper." },
			{ "Totems in the field", "Break 2 totems for the Elder.",
					"Someone raised a totem on our field, and it grows again. Break it twice; it stands below the start.",
					"Twice broken! Take this, and my blessing: double XP for a while.",
					"Tap the totem below the start to break it." } };
	/** How near (px, each way) a character must stand to an NPC to take or hand in its quest. */
	static final int NEAR = 200;
	/** The Elder's menus and form. */
	static final int MENU_MAIN = 0, MENU_ASK = 1, FORM_BOOK = 2;
	static final String[] MAIN_ROWS = { "News", "Ask about", "Sign the book", "Say hello", "Help" };
	static final String[] BOOK_FIELDS = { "Your name", "Your town" };
	/** The Pond Spirit: its kind (typeMove 15, MainMonster.MONSTER_MI_NUONG), tile, id 2000 + area. */
	static final int SPIRIT_KIND = 9, SPIRIT_X = 4, SPIRIT_Y = 11, MI_NUONG = 15;
	static final String SPIRIT = "Pond Spirit";
	/** Area 2 has snow (AnimateEffect.SNOW); area 3 counts down to the night, every 120 s. */
	static final int SNOW = 2, NIGHT = 120;

	/** Per character id: the state of each quest, its kills for each, until when its XP counts double, where it signed the book. */
	static final Hashtable<Integer, int[]> states = new Hashtable<Integer, int[]>();
	static final Hashtable<Integer, int[]> kills = new Hashtable<Integer, int[]>();
	static final Hashtable<Integer, Long> x2 = new Hashtable<Integer, Long>();
	static final Hashtable<Integer, String> book = new Hashtable<Integer, String>();
	static Thread lines;

	static int[] states(GameServer.Char c) {
		int[] v = states.get(c.id);
		if (v == null) {
			v = new int[QUESTS.length];
			states.put(c.id, v);
		}
		return v;
	}

	static int[] kills(GameServer.Char c) {
		int[] v = kills.get(c.id);
		if (v == null) {
			v = new int[QUESTS.length];
			kills.put(c.id, v);
		}
		return v;
	}

	/** How many of its target a quest's character has (an items quest: the potions carried; a kill quest: its kills). */
	static int got(GameServer.Char c, int i) {
		int[] q = QUESTS[i];
		if (q[4] == KILLS)
			return Math.min(kills(c)[i], q[6]);
		if (q[4] != ITEMS)
			return 0;
		Items.Thing t = Shop.find(c.bag, 4, q[5]);
		return t == null ? 0 : Math.min(t.count, q[6]);
	}

	/** A quest under way whose goal is reached: a talk at once, items once carried. */
	static boolean ready(GameServer.Char c, int i) {
		return states(c)[i] == TAKEN && got(c, i) >= QUESTS[i][6];
	}

	static int[] npc(int id) {
		for (int i = 0; i < World.NPCS.length; i++)
			if (World.NPCS[i][0] == id)
				return World.NPCS[i];
		return null;
	}

	static String npcName(int id) {
		for (int i = 0; i < World.NPCS.length; i++)
			if (World.NPCS[i][0] == id)
				return World.NPC_TEXT[i][0];
		return "";
	}

	static boolean near(GameServer s, int id) {
		int[] n = npc(id);
		return n != null && Math.abs(s.x - n[2] * World.T) <= NEAR && Math.abs(s.y - (n[3] * World.T + World.T)) <= NEAR;
	}

	/** Ok_Change_Map: the quests, and what the area has. */
	static void arrive(GameServer s) throws IOException {
		send(s);
		x2(s);
		area(s);
		startLines();
	}

	/** The weather, the timer and the spirit of s's area. */
	static void area(GameServer s) throws IOException {
		ByteArrayOutputStream b = World.b();
		DataOutputStream d = World.w(b);
		d.writeByte(s.area == 1 ? SNOW : -1);
		d.writeShort(-1);
		d.writeInt(0);
		s.send(76, b);
		if (s.area == 2) {
			b = World.b();
			d = World.w(b);
			d.writeShort((int) (NIGHT - System.currentTimeMillis() / 1000 % NIGHT));
			d.writeUTF("Night falls in");
			s.send(-108, b);
		}
		b = World.b();
		d = World.w(b);
		d.writeByte(1);
		d.writeShort(SPIRIT_KIND);
		d.writeUTF(SPIRIT);
		d.writeShort(10);
		d.writeInt(500);
		d.writeByte(MI_NUONG);
		s.send(26, b);
		b = World.b();
		d = World.w(b);
		d.writeByte(1);
		d.writeShort(2000 + s.area);
		d.writeShort(SPIRIT_KIND);
		d.writeShort(SPIRIT_X * World.T + World.T / 2);
		d.writeShort(SPIRIT_Y * World.T + World.T / 2);
		d.writeInt(500);
		d.writeShort(10);
		d.writeByte(0);
		s.send(7, b);
	}

	/** onReceiveInfoQuest: offered, under way (main, side), finished; each quest as the reader reads it. */
	static void send(GameServer s) throws IOException {
		GameServer.Char c = s.ch;
		if (c == null)
			return;
		int[] st = states(c);
		Vector<Integer>[] lists = new Vector[4];
		for (int l = 0; l < 4; l++)
			lists[l] = new Vector<Integer>();
		for (int i = 0; i < QUESTS.length; i++) {
			if (st[i] == OFFERED && c.level >= QUESTS[i][9])
				lists[0].addElement(i);
			else if (ready(c, i))
				lists[3].addElement(i);
			else if (st[i] == TAKEN)
				lists[QUESTS[i][1] == 1 ? 1 : 2].addElement(i);
		}
		ByteArrayOutputStream b = World.b();
		DataOutputStream d = World.w(b);
		for (int l = 0; l < 4; l++) {
			d.writeByte(lists[l].size());
			for (int k = 0; k < lists[l].size(); k++) {
				int i = lists[l].elementAt(k);
				int[] q = QUESTS[i];
				d.writeShort(q[0]);
				d.writeByte(q[1]);
				d.writeUTF(QUEST_TEXT[i][0]);
				d.writeByte(q[2]);
				d.writeByte(q[3]);
				d.writeByte(q[4]);
				d.writeUTF(QUEST_TEXT[i][1]);
				d.writeUTF(npcName(l == 3 ? q[3] : q[2]) + ": " + QUEST_TEXT[i][l == 3 ? 3 : 2]);
				d.writeByte(1);
				d.writeUTF(QUEST_TEXT[i][4]);
				if (q[4] == ITEMS || q[4] == KILLS) {
					d.writeByte(1);
					d.writeShort(q[5]);
					d.writeShort(got(c, i));
					d.writeShort(q[6]);
				} else
					d.writeByte(0);
			}
		}
		s.send(52, b);
	}

	/** quest: take, hand in or cancel the quest id, then the lists again; a refusal says why. */
	static void quest(GameServer s, short id, byte type, byte mainSub) throws IOException {
		GameServer.Char c = s.ch;
		int i = 0;
		while (i < QUESTS.length && QUESTS[i][0] != id)
			i++;
		if (c == null || i == QUESTS.length)
			return;
		int[] st = states(c), q = QUESTS[i];
		String text = null;
		if (type == TAKE) {
			if (st[i] != OFFERED)
				text = "You have this quest already.";
			else if (c.level < q[9])
				text = "Come back at level " + q[9] + ".";
			else if (!near(s, q[2]))
				text = "Talk to the " + npcName(q[2]) + " to take this quest.";
			else {
				st[i] = TAKEN;
				kills(c)[i] = 0;
			}
		} else if (type == HAND_IN) {
			if (!ready(c, i))
				text = "The quest is not finished yet.";
			else if (!near(s, q[3]))
				text = "Talk to the " + npcName(q[3]) + " to hand this in.";
			else {
				st[i] = DONE;
				reward(s, i);
				text = "Quest done: " + QUEST_TEXT[i][0] + ". +" + q[7] + " XP, +" + q[8] + " coins.";
			}
		} else if (type == CANCEL) {
			if (st[i] == TAKEN)
				st[i] = OFFERED;
			kills(c)[i] = 0;
		}
		send(s);
		if (text != null)
			s.sendText(-32, text);
	}

	/** The items asked for leave the bag; XP (Fight.addXp) and coins come. */
	static void reward(GameServer s, int i) throws IOException {
		GameServer.Char c = s.ch;
		int[] q = QUESTS[i];
		if (q[4] == ITEMS) {
			Items.Thing t = Shop.find(c.bag, 4, q[5]);
			t.count -= q[6];
			if (t.count <= 0)
				c.bag.removeElement(t);
		}
		c.coin += q[8];
		Fight.addXp(s, q[7]);
		Shop.changed(s, false);
		if (q[10] > 0) {
			x2.put(c.id, System.currentTimeMillis() + q[10] * 60000L);
			x2(s);
		}
	}

	/**
	 * A kill by s of a monster of this kind counts for each kill quest of it under way, up to what
	 * it asks; the lists again when one counted.
	 */
	static void killed(GameServer s, int kind) throws IOException {
		GameServer.Char c = s.ch;
		int[] st = states(c), k = kills(c);
		boolean counted = false;
		for (int i = 0; i < QUESTS.length; i++)
			if (st[i] == TAKEN && QUESTS[i][4] == KILLS && QUESTS[i][5] == kind && k[i] < QUESTS[i][6]) {
				k[i]++;
				counted = true;
			}
		if (counted)
			send(s);
	}

	/** How many times the XP of a kill counts for s's character: 2 while its double XP lasts. */
	static int xpTimes(GameServer s) {
		Long until = x2.get(s.ch.id);
		return until != null && until > System.currentTimeMillis() ? 2 : 1;
	}

	/** x2_Xp (62): byte 1 on, short minutes left (rounded up), or byte 0 off, short 0; off once it ran out. */
	static void x2(GameServer s) throws IOException {
		Long until = x2.get(s.ch.id);
		if (until == null)
			return;
		long left = until - System.currentTimeMillis();
		if (left <= 0)
			x2.remove(s.ch.id);
		ByteArrayOutputStream b = World.b();
		DataOutputStream d = World.w(b);
		d.writeByte(left > 0 ? 1 : 0);
		d.writeShort(left > 0 ? (int) ((left + 59999) / 60000) : 0);
		s.send(62, b);
	}

	/** getlist_from_npc for the Elder: his menu (Dynamic_Menu). */
	static void talk(GameServer s, int npc) throws IOException {
		if (npc == ELDER)
			menu(s, npc, MENU_MAIN, MAIN_ROWS);
	}

	static void menu(GameServer s, int npc, int id, String[] rows) throws IOException {
		ByteArrayOutputStream b = World.b();
		DataOutputStream d = World.w(b);
		d.writeShort(npc);
		d.writeByte(id);
		d.writeUTF(npcName(npc));
		d.writeByte(rows.length);
		for (int i = 0; i < rows.length; i++)
			d.writeUTF(rows[i]);
		s.send(-30, b);
	}

	/** The NPCs one may ask the Elder about: the others and the spirit. */
	static String[] askRows() {
		String[] r = new String[World.NPCS.length];
		for (int i = 1; i < World.NPCS.length; i++)
			r[i - 1] = World.NPC_TEXT[i][0];
		r[r.length - 1] = SPIRIT;
		return r;
	}

	/** Dynamic_Menu: the row chosen of the Elder's menu. */
	static void menu(GameServer s, short npc, byte id, byte row) throws IOException {
		if (s.ch == null || npc != ELDER)
			return;
		if (id == MENU_MAIN) {
			switch (row) {
			case 0:
				int n = World.others(null, s.area).size(), done = 0;
				int[] st = states(s.ch);
				for (int i = 0; i < st.length; i++)
					if (st[i] == DONE)
						done++;
				s.sendText(-32, n + " player(s) in this area. You have done " + done + " of my town's " + QUESTS.length + " quests.");
				break;
			case 1:
				menu(s, npc, MENU_ASK, askRows());
				break;
			case 2:
				ByteArrayOutputStream b = World.b();
				DataOutputStream d = World.w(b);
				d.writeShort(npc);
				d.writeShort(FORM_BOOK);
				d.writeUTF(MAIN_ROWS[2]);
				d.writeByte(BOOK_FIELDS.length);
				for (int i = 0; i < BOOK_FIELDS.length; i++)
					d.writeUTF(BOOK_FIELDS[i]);
				s.send(-31, b);
				break;
			case 3:
				say(s, npc, "Hello, " + s.ch.name + "!");
				break;
			case 4:
				b = World.b();
				d = World.w(b);
				d.writeByte(npc);
				d.writeUTF("Yellow over someone: a quest to take; orange: a quest of yours ends there; green: hand it in there. "
						+ "Your quests are in the Quests tab.");
				s.send(64, b);
				break;
			}
		} else if (id == MENU_ASK) {
			String[] r = askRows();
			if (row < 0 || row >= r.length)
				return;
			s.sendText(-32, row < r.length - 1 ? r[row] + ": " + World.NPC_TEXT[row + 1][2] : spiritInfo());
		}
	}

	static String spiritInfo() {
		return "The " + SPIRIT + " lives by the pond. It does not fight; it watches over the field.";
	}

	/** sendMoreServerInfo: the book's form; every field must be filled. */
	static void form(GameServer s, DataInputStream in) throws IOException {
		short npc = in.readShort(), id = in.readShort();
		String[] f = new String[in.readByte()];
		for (int i = 0; i < f.length; i++)
			f[i] = in.readUTF().trim();
		if (s.ch == null || npc != ELDER || id != FORM_BOOK)
			return;
		for (int i = 0; i < BOOK_FIELDS.length; i++)
			if (i >= f.length || f[i].length() == 0) {
				s.sendText(-32, "Fill in every field: " + BOOK_FIELDS[i] + " is empty.");
				return;
			}
		String old = book.get(s.ch.id);
		book.put(s.ch.id, f[0] + " of " + f[1]);
		s.sendText(-32, (old == null ? "" : "In place of " + old + ": ") + f[0] + " of " + f[1] + " is in the Elder's book.");
	}

	/** chat_npc: a bubble over the NPC. */
	static void say(GameServer s, int npc, String text) throws IOException {
		ByteArrayOutputStream b = World.b();
		DataOutputStream d = World.w(b);
		d.writeByte(npc);
		d.writeUTF(text);
		s.send(60, b);
	}

	/** RequestInfo_MiNuong: type 0 and the id of a spirit of s's area. */
	static void miNuong(GameServer s, DataInputStream in) throws IOException {
		if (in.readByte() != 0 || in.readShort() != 2000 + s.area)
			return;
		ByteArrayOutputStream b = World.b();
		DataOutputStream d = World.w(b);
		d.writeShort(2000 + s.area);
		d.writeUTF(SPIRIT);
		d.writeUTF(spiritInfo());
		s.send(-103, b);
	}

	/**
	 * Every 20 s the Elder speaks to each character on his map: of a quest he offers it, else of
	 * the day; a double XP that ran out is turned off.
	 */
	static synchronized void startLines() {
		if (lines != null)
			return;
		lines = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						Thread.sleep(20000);
						Vector<GameServer> v = new Vector<GameServer>();
						for (int a = 0; a < World.AREAS; a++)
							v.addAll(World.others(null, a));
						for (int i = 0; i < v.size(); i++) {
							GameServer s = v.elementAt(i);
							int[] st = states(s.ch);
							boolean offers = false;
							for (int k = 0; k < QUESTS.length; k++)
								offers |= QUESTS[k][2] == ELDER && st[k] == OFFERED && s.ch.level >= QUESTS[k][9];
							if (s.map == World.MAP_ID)
								say(s, ELDER, offers ? s.ch.name + ", I have a task for you." : "A fine day on the field.");
							Long until = x2.get(s.ch.id);
							if (until != null && until <= System.currentTimeMillis())
								x2(s);
						}
					} catch (Exception e) {
					}
				}
			}
		}, "Quests lines");
		lines.setDaemon(true);
		lines.start();
	}
}
