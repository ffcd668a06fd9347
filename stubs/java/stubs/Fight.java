// Part of the stand-in game server (stubs/), not the real one: fights on its map, monsters' HP, death and respawn, XP and levels, drops and picking them up, the player's death and revival.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A player's hit (fire_monster 9, fire_Pk 6) takes damage from its level, strength and skill level
 * off the monsters (World.monsterHp) or players it reaches; a monster hit keeps striking back its
 * last attacker while it stays near (monsterFire 10), an aggressive one any player who comes near,
 * and can kill it (diePlayer 41). A monster at
 * 0 HP dies (dieMonster 17), gives XP (Set_XP 30, Level_Up 33 with stat and skill points at each
 * level; double while a quest's x2_Xp lasts), counts for kill quests (Quests), costs a point of
 * stamina (59), drops its kind's thing (ItemDrop 19) and comes back after RESPAWN ms (updateHpNPC
 * 70). A bomb hit runs at its attacker's place (monsterDetonate 85) and blows up there once it got
 * there, hurting the players near and dying by it. A drop is picked up (GetItemMap 20) when it is
 * there, near and the bag has room; a dead player revives in place with half its HP or in the village with all (31).
 * Payloads are written in the order the client's readers (netcommand.global.ReadMessenge) read them.
 */
class Fight {
	static final int RESPAWN = 10000, STRIKE = 1500, DROP_LIFE = 60000;
	/**
	 * How far from its place a monster wanders (the client's leash), a drop may be picked up, a
	 * monster chases, an aggressive monster sees a player.
	 */
	static final int LEASH = 90, PICK = 150, CHASE = 150, SEE = 60;
	/**
	 * How far a player walks between two of its places sent (6 px a 30 ms frame, a place at most
	 * every 250 ms): the client fires on arrival, from a place the stand-in may not have yet.
	 */
	static final int STEP = 50;
	/**
	 * A bomb's run (px a second, as the client walks a monster: 3 px a 30 ms frame), the time it
	 * stands there lit (ms) before its blast, and the blast's reach.
	 */
	static final int RUN = 100, FUSE = 300, BLAST = 48;
	/**
	 * Each kind's attack by World.KINDS index: Monster_Skill typeSkill, range, typeSub, 1 when it
	 * goes for a player who comes near (the boar) rather than only for its attacker, 2 when it runs
	 * to its attacker's place and blows itself up there (the bomb); a box has none.
	 */
	static final int[][] SKILL = { { 0, 40, 0, 0 }, { 0, 40, 0, 1 }, { 1, 60, 0, 0 }, null, { 0, 40, 0, 2 }, null };
	/**
	 * Each kind's drop by World.KINDS index: Item_Drop type (3 equipment, 4 potion or coins), template
	 * (potion, piece, or the coins' amount), icon, colour (for type 4: 0 HP, 1 MP, 2 coins).
	 */
	static final int[][] DROP = { { 4, 0, Items.ICON_HP, 0 }, { 4, 1, Items.ICON_MP, 1 }, { 4, 30, 6, 2 },
			{ 3, 30, Items.ICON_RING, 0 }, { 4, 20, 6, 2 }, { 4, 10, 6, 2 } };
	static final long[][] respawnAt = new long[World.AREAS][World.MONSTERS.length];
	static final long[][] strikeAt = new long[World.AREAS][World.MONSTERS.length];
	static final GameServer[][] aggro = new GameServer[World.AREAS][World.MONSTERS.length];
	/** A bomb's blast: when (0: none lit), where. */
	static final long[][] blastAt = new long[World.AREAS][World.MONSTERS.length];
	static final int[][] blastX = new int[World.AREAS][World.MONSTERS.length], blastY = new int[World.AREAS][World.MONSTERS.length];
	static final Vector<Drop> drops = new Vector<Drop>();
	/**
	 * Above the NPCs', characters' (GameServer.nextCharId), monsters' and carts' ids: the client's
	 * NPC lookup (MainObject.get_Object) takes a drop of an NPC's id for it.
	 */
	static int lastDrop = 10000;
	static Thread clock;

	/** A thing on the ground of an area: its id, Item_Drop type, what it gives, where, until when. */
	static class Drop {
		int id, area, type, tem, icon, colour, x, y;
		long until;
		String name;
	}

	static ByteArrayOutputStream b() {
		return new ByteArrayOutputStream();
	}

	static DataOutputStream w(ByteArrayOutputStream b) {
		return new DataOutputStream(b);
	}

	/** Every client on the map in this area. */
	static void toArea(int area, int cmd, ByteArrayOutputStream b) {
		Vector<GameServer> v = World.others(null, area);
		for (int i = 0; i < v.size(); i++)
			try {
				v.elementAt(i).send(cmd, b);
			} catch (IOException e) {
			}
	}

	static int dist(int x, int y, int x2, int y2) {
		return (int) Math.sqrt((double) (x - x2) * (x - x2) + (double) (y - y2) * (y - y2));
	}

	static int mx(int i) {
		return World.MONSTERS[i][1] * World.T + World.T / 2;
	}

	static int my(int i) {
		return World.MONSTERS[i][2] * World.T + World.T / 2;
	}

	static int kindIndex(int i) {
		for (int k = 0; k < World.KINDS.length; k++)
			if (World.KINDS[k][0] == World.MONSTERS[i][0])
				return k;
		return 0;
	}

	/** A hit of the level's strength, more by a tenth per skill level for each slot up. */
	static int damage(GameServer.Char c, int slot) {
		return (4 * c.stats[0] + 2 * c.level) * (100 + (slot + 1) * 10 * c.skillLv[slot]) / 100;
	}

	/** The XP a level needs before the next. */
	static int need(int level) {
		return 30 * level;
	}

	/** XP of the level in tenths of a percent (mainCharInfo, Set_XP). */
	static int xpTenths(GameServer.Char c) {
		return c.xp * 1000 / need(c.level);
	}

	/**
	 * fire_monster (9) or fire_Pk (6): byte skill slot, byte n, n times short target id (a monster
	 * of s's area, or a character). A learned skill of a live character with stamina and the MP of
	 * its level (Skills.mp, paid as the client pays it) hits each live target within its reach (a
	 * monster's wandering or a player's STEP added); fireMonster or firePK to the area. Too few MP:
	 * the character again (mainCharInfo, its MP), no hit.
	 */
	static synchronized void fire(GameServer s, DataInputStream in, boolean pk) throws IOException {
		byte slot = in.readByte();
		int n = in.readByte();
		GameServer.Char c = s.ch;
		if (!s.onMap || c.hp <= 0 || slot < 0 || slot >= c.skillLv.length || c.skillLv[slot] == 0 || c.stamina <= 0)
			return;
		int mp = Skills.mp(slot, c.skillLv[slot]);
		if (c.mp < mp) {
			log(c.name + " has " + c.mp + " MP, too few for " + Skills.NAMES[slot] + " (" + mp + ")");
			World.mainChar(s, c);
			return;
		}
		c.mp -= mp;
		int reach = Skills.range(c.clazz, slot) + (pk ? STEP : LEASH);
		ByteArrayOutputStream b = b();
		DataOutputStream d = w(b);
		Vector<Integer> hit = new Vector<Integer>();
		Vector<GameServer> dead = new Vector<GameServer>();
		for (int k = 0; k < n; k++) {
			int id = in.readShort();
			int i = id - 1000 - 100 * s.area;
			GameServer o = pk ? target(s, id) : null;
			if (pk ? o == null || !Pk.mayHit(s, o) || dist(s.x, s.y, o.x, o.y) > reach
					: i < 0 || i >= World.MONSTERS.length || World.monsterHp[s.area][i] <= 0 || dist(s.x, s.y, mx(i), my(i)) > reach)
				continue;
			int dmg = damage(c, slot);
			int hp;
			if (pk) {
				hp = o.ch.hp = Math.max(0, o.ch.hp - dmg);
				Pk.hit(s, o);
				if (hp == 0)
					dead.addElement(o);
			} else
				hp = hurt(s, i, dmg);
			hit.addElement(i);
			d.writeShort(id);
			d.writeInt(dmg);
			d.writeInt(hp);
		}
		if (hit.size() == 0)
			return;
		ByteArrayOutputStream a = b();
		DataOutputStream h = w(a);
		h.writeShort(c.id);
		h.writeByte(slot);
		h.writeByte(hit.size());
		b.writeTo(a);
		toArea(s.area, pk ? 6 : 9, a);
		log(c.name + " hits " + hit.size() + (pk ? " player(s)" : " monster(s)") + " for " + damage(c, slot));
		for (int k = 0; k < dead.size(); k++) {
			die(dead.elementAt(k));
			Pk.died(dead.elementAt(k), s);
		}
		for (int k = 0; !pk && k < hit.size(); k++)
			if (World.monsterHp[s.area][hit.elementAt(k)] == 0)
				kill(s, hit.elementAt(k));
	}

	/** dmg off monster i of s's area, which strikes back s from then on; its HP left. */
	static int hurt(GameServer s, int i, int dmg) {
		int hp = World.monsterHp[s.area][i] = Math.max(0, World.monsterHp[s.area][i] - dmg);
		if (SKILL[kindIndex(i)] != null && aggro[s.area][i] != s) {
			aggro[s.area][i] = s;
			strikeAt[s.area][i] = System.currentTimeMillis() + STRIKE * 2 / 3;
		}
		return hp;
	}

	/**
	 * The pet out of s's character hits monster id of s's area (a live one) for dmg: its HP to the
	 * area (hpToArea), its death by s at 0.
	 */
	static synchronized void petHit(GameServer s, int id, int dmg) throws IOException {
		int i = id - 1000 - 100 * s.area;
		if (i < 0 || i >= World.MONSTERS.length || World.monsterHp[s.area][i] <= 0)
			return;
		hurt(s, i, dmg);
		hpToArea(s.area, i);
		if (World.monsterHp[s.area][i] == 0)
			kill(s, i);
	}

	/** updateHpNPC (70) of monster i of area a to the area: short id, byte 1, int hp, int max hp. */
	static void hpToArea(int a, int i) throws IOException {
		ByteArrayOutputStream b = b();
		DataOutputStream d = w(b);
		d.writeShort(1000 + 100 * a + i);
		d.writeByte(1);
		d.writeInt(World.monsterHp[a][i]);
		d.writeInt(World.KINDS[kindIndex(i)][2]);
		toArea(a, 70, b);
	}

	static GameServer target(GameServer s, int id) {
		Vector<GameServer> v = World.others(s, s.area);
		for (int i = 0; i < v.size(); i++)
			if (v.elementAt(i).ch.id == id)
				return v.elementAt(i);
		return null;
	}

	/** Monster i of s's area died by s's hit: its death, s's XP and stamina, its drop. */
	static void kill(GameServer s, int i) throws IOException {
		int area = s.area, kind = kindIndex(i);
		respawnAt[area][i] = System.currentTimeMillis() + RESPAWN;
		aggro[area][i] = null;
		blastAt[area][i] = 0;
		ByteArrayOutputStream b = b();
		DataOutputStream d = w(b);
		d.writeShort(1000 + 100 * area + i);
		d.writeShort(s.ch.id);
		d.writeShort(RESPAWN / 1000);
		toArea(area, 17, b);
		log(s.ch.name + " kills " + World.KIND_NAMES[kind] + " " + (1000 + 100 * area + i));
		addXp(s, 10 * World.KINDS[kind][1] * Quests.xpTimes(s));
		Quests.killed(s, World.MONSTERS[i][0]);
		GameServer.Char c = s.ch;
		c.stamina = (short) Math.max(0, c.stamina - 1);
		stamina(s);
		int[] p = DROP[kind];
		Drop t = new Drop();
		t.id = ++lastDrop;
		t.area = area;
		t.type = p[0];
		t.tem = p[1];
		t.icon = p[2];
		t.colour = p[3];
		t.x = mx(i);
		t.y = my(i);
		t.until = System.currentTimeMillis() + DROP_LIFE;
		t.name = t.type == 3 ? Items.EQUIP_NAMES[Items.indexOf(Items.equip(t.tem))] : t.colour == 2 ? t.tem + " coins" : Items.POTION_NAMES[t.tem];
		drops.addElement(t);
		b = b();
		d = w(b);
		d.writeShort(t.id);
		d.writeByte(t.type);
		d.writeUTF(t.name);
		d.writeShort(t.x);
		d.writeShort(t.y);
		d.writeShort(t.icon);
		d.writeByte(t.colour);
		toArea(area, 19, b);
		log(World.KIND_NAMES[kind] + " drops " + t.name);
		Captcha.killed(s);
	}

	static void log(String what) {
		System.out.println(GameServer.NAME + ": " + what);
	}

	/**
	 * XP to s's character; each level's need passed is a level more with 5 stat points, a skill
	 * point and full HP (Level_Up to the area, the character again to s), then Set_XP.
	 */
	static void addXp(GameServer s, int xp) throws IOException {
		GameServer.Char c = s.ch;
		c.xp += xp;
		boolean up = false;
		while (c.xp >= need(c.level)) {
			c.xp -= need(c.level);
			c.level++;
			c.statPoints += 5;
			c.skillPoints += 1;
			c.hp = c.maxHp();
			up = true;
		}
		ByteArrayOutputStream b;
		if (up) {
			b = b();
			DataOutputStream d = w(b);
			d.writeShort(c.id);
			d.writeShort(c.level);
			d.writeShort(c.statPoints);
			d.writeShort(c.skillPoints);
			toArea(s.area, 33, b);
			log(c.name + " reaches level " + c.level);
			World.mainChar(s, c);
			Quests.send(s);
		}
		b = b();
		DataOutputStream d = w(b);
		d.writeShort(c.level);
		d.writeShort(xpTenths(c));
		s.send(30, b);
	}

	/** suckhoe (59): the character's stamina; also the answer to the client's ask (59). */
	static void stamina(GameServer s) throws IOException {
		if (s.ch == null)
			return;
		ByteArrayOutputStream b = b();
		w(b).writeShort(s.ch.stamina);
		s.send(59, b);
	}

	/** diePlayer (41): short id, byte 0 dead or 1 alive again, int hp; to the area. */
	static void sendLife(GameServer s, boolean alive) throws IOException {
		ByteArrayOutputStream b = b();
		DataOutputStream d = w(b);
		d.writeShort(s.ch.id);
		d.writeByte(alive ? 1 : 0);
		d.writeInt(s.ch.hp);
		if (s.onMap)
			toArea(s.area, 41, b);
		else
			s.send(41, b);
	}

	/** s's character died: no monster chases it any more. */
	static void die(GameServer s) throws IOException {
		for (int a = 0; a < World.AREAS; a++)
			for (int i = 0; i < World.MONSTERS.length; i++)
				if (aggro[a][i] == s)
					aggro[a][i] = null;
		sendLife(s, false);
		log(s.ch.name + " dies");
	}

	/**
	 * gohome (31): byte 1 revives a dead character in place with half its HP; 0 takes it to the
	 * village (the map's start) with all its HP, entering the map again.
	 */
	static synchronized void revive(GameServer s, byte type) throws IOException {
		GameServer.Char c = s.ch;
		if (c == null || (type == 1 && c.hp > 0))
			return;
		log(c.name + (type == 1 ? " revives in place" : " goes to the village"));
		if (type == 1) {
			c.hp = Math.max(1, c.maxHp() / 2);
			sendLife(s, true);
			return;
		}
		boolean dead = c.hp <= 0;
		c.hp = c.maxHp();
		if (dead)
			sendLife(s, true);
		Travel.goHome(s, 0);
	}

	/**
	 * Get_Item_Map (20): short drop id, byte type. Taken when it lies in s's area, within PICK of s
	 * and the bag has room (a potion joins its stack, coins need none): GetItemMap to the area, the
	 * coins and bag to s (mainCharInfo, charInventory); else refused to s with why.
	 */
	static synchronized void pick(GameServer s, short id, byte type) throws IOException {
		GameServer.Char c = s.ch;
		if (c == null || !s.onMap)
			return;
		Drop t = null;
		for (int i = 0; i < drops.size(); i++)
			if (drops.elementAt(i).id == id && drops.elementAt(i).type == type && drops.elementAt(i).area == s.area)
				t = drops.elementAt(i);
		boolean coins = t != null && t.type == 4 && t.colour == 2;
		boolean stack = t != null && t.type == 4 && !coins && Shop.find(c.bag, 4, t.tem) != null;
		String no = null;
		if (t == null)
			no = "There is nothing there to pick up.";
		else if (dist(s.x, s.y, t.x, t.y) > PICK)
			no = "That is too far away to pick up.";
		else if (!coins && !stack && c.bag.size() >= Items.BAG)
			no = "Your bag is full.";
		ByteArrayOutputStream b = b();
		DataOutputStream d = w(b);
		d.writeShort(id);
		d.writeByte(type);
		log(c.name + " picks up " + (t == null ? "drop " + id : t.name) + (no != null ? ": " + no : ""));
		if (no != null) {
			d.writeByte(1);
			d.writeUTF(no);
			s.send(20, b);
			return;
		}
		drops.removeElement(t);
		if (coins)
			c.coin += t.tem;
		else if (stack)
			Shop.find(c.bag, 4, t.tem).count++;
		else
			c.bag.addElement(t.type == 4 ? Items.potion(t.tem, 1) : Items.piece(c, t.tem));
		d.writeByte(0);
		d.writeShort(c.id);
		toArea(s.area, 20, b);
		Shop.changed(s, false);
	}

	/** monsterSkillInfo (86): byte n, per kind that attacks: short kind id, byte typeSkill, short range, byte typeSub. */
	static void skills(GameServer s) throws IOException {
		ByteArrayOutputStream b = b();
		DataOutputStream d = w(b);
		int n = 0;
		for (int k = 0; k < SKILL.length; k++)
			if (SKILL[k] != null)
				n++;
		d.writeByte(n);
		for (int k = 0; k < SKILL.length; k++)
			if (SKILL[k] != null) {
				d.writeShort(World.KINDS[k][0]);
				d.writeByte(SKILL[k][0]);
				d.writeShort(SKILL[k][1]);
				d.writeByte(SKILL[k][2]);
			}
		s.send(86, b);
		start();
	}

	/** The clock of the fights, from the first client on the map. */
	static synchronized void start() {
		if (clock != null)
			return;
		clock = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						Thread.sleep(100);
						tick(System.currentTimeMillis());
					} catch (Exception e) {
					}
				}
			}
		}, "Fight");
		clock.setDaemon(true);
		clock.start();
	}

	/**
	 * Respawns due (full HP, updateHpNPC to the area), aggressive monsters that see a player, strikes
	 * due (monsterFire: 3 damage a monster level on its attacker while it is near, alive and in the
	 * area; else it gives up), drops whose time ran out.
	 */
	static synchronized void tick(long now) throws IOException {
		for (int a = 0; a < World.AREAS; a++)
			for (int i = 0; i < World.MONSTERS.length; i++) {
				int id = 1000 + 100 * a + i, kind = kindIndex(i);
				if (respawnAt[a][i] != 0 && now >= respawnAt[a][i]) {
					respawnAt[a][i] = 0;
					World.monsterHp[a][i] = World.KINDS[kind][2];
					hpToArea(a, i);
				}
				if (aggro[a][i] == null && SKILL[kind] != null && SKILL[kind][3] == 1 && World.monsterHp[a][i] > 0) {
					Vector<GameServer> v = World.others(null, a);
					for (int k = 0; k < v.size(); k++)
						if (v.elementAt(k).ch.hp > 0 && dist(v.elementAt(k).x, v.elementAt(k).y, mx(i), my(i)) <= SEE) {
							aggro[a][i] = v.elementAt(k);
							strikeAt[a][i] = now + STRIKE / 3;
						}
				}
				if (blastAt[a][i] != 0 && now >= blastAt[a][i])
					blast(a, i);
				GameServer g = aggro[a][i];
				if (g == null || now < strikeAt[a][i] || blastAt[a][i] != 0)
					continue;
				if (!g.onMap || g.area != a || g.ch.hp <= 0 || World.monsterHp[a][i] <= 0 || dist(g.x, g.y, mx(i), my(i)) > CHASE) {
					aggro[a][i] = null;
					continue;
				}
				if (SKILL[kind][3] == 2) {
					blastAt[a][i] = now + FUSE + dist(g.x, g.y, mx(i), my(i)) * 1000 / RUN;
					blastX[a][i] = g.x;
					blastY[a][i] = g.y;
					ByteArrayOutputStream b = b();
					DataOutputStream d = w(b);
					d.writeShort(id);
					d.writeShort(g.x);
					d.writeShort(g.y);
					toArea(a, 85, b);
					log(World.KIND_NAMES[kind] + " runs at " + g.ch.name);
					continue;
				}
				strikeAt[a][i] = now + STRIKE;
				int dmg = 3 * World.KINDS[kind][1];
				g.ch.hp = Math.max(0, g.ch.hp - dmg);
				ByteArrayOutputStream b = b();
				DataOutputStream d = w(b);
				d.writeShort(id);
				d.writeByte(1);
				d.writeShort(g.ch.id);
				d.writeInt(dmg);
				d.writeInt(g.ch.hp);
				toArea(a, 10, b);
				log(World.KIND_NAMES[kind] + " hits " + g.ch.name + " for " + dmg + ", HP " + g.ch.hp);
				if (g.ch.hp == 0)
					die(g);
			}
		for (int i = drops.size() - 1; i >= 0; i--)
			if (now >= drops.elementAt(i).until)
				drops.removeElementAt(i);
	}

	/**
	 * Bomb i of area a blows up where it ran: 5 damage a monster level to each live player within
	 * BLAST of there (monsterFire), and it dies by it (dieMonster, killed by the one it ran at; no
	 * XP, no drop), back after RESPAWN.
	 */
	static void blast(int a, int i) throws IOException {
		int id = 1000 + 100 * a + i, kind = kindIndex(i), dmg = 5 * World.KINDS[kind][1];
		GameServer at = aggro[a][i];
		blastAt[a][i] = 0;
		aggro[a][i] = null;
		World.monsterHp[a][i] = 0;
		respawnAt[a][i] = System.currentTimeMillis() + RESPAWN;
		Vector<GameServer> v = World.others(null, a), hit = new Vector<GameServer>();
		ByteArrayOutputStream b = b();
		DataOutputStream d = w(b);
		for (int k = 0; k < v.size(); k++) {
			GameServer g = v.elementAt(k);
			if (g.ch.hp <= 0 || dist(g.x, g.y, blastX[a][i], blastY[a][i]) > BLAST)
				continue;
			g.ch.hp = Math.max(0, g.ch.hp - dmg);
			hit.addElement(g);
			d.writeShort(g.ch.id);
			d.writeInt(dmg);
			d.writeInt(g.ch.hp);
		}
		log(World.KIND_NAMES[kind] + " " + id + " blows up, " + hit.size() + " player(s) hit for " + dmg);
		if (hit.size() > 0) {
			ByteArrayOutputStream h = b();
			DataOutputStream e = w(h);
			e.writeShort(id);
			e.writeByte(hit.size());
			b.writeTo(h);
			toArea(a, 10, h);
		}
		b = b();
		d = w(b);
		d.writeShort(id);
		d.writeShort(at != null ? at.ch.id : 0);
		d.writeShort(RESPAWN / 1000);
		toArea(a, 17, b);
		for (int k = 0; k < hit.size(); k++)
			if (hit.elementAt(k).ch.hp == 0)
				die(hit.elementAt(k));
	}
}
