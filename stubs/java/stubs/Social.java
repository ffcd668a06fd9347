// Part of the stand-in game server (stubs/), not the real one: what players do together (chat, friends, parties, trades, player stores).
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Chat relayed to the right clients (map chat to the area, a tab message to its one receiver,
 * world chat to everyone), friend lists, parties, trades between two players and player stores,
 * kept in memory by character name. A request to another player becomes an event at that
 * client; each step is checked (both online, the things owned, the money enough) and a refusal
 * comes back as a dialog (Dialog_server, -32). Payloads are written in the order the client's
 * readers (netcommand.global.ReadMessenge) read them.
 */
class Social {
	/** A party has at most this many members (Info_Other_Player offers invites below it). */
	static final int PARTY_MAX = 5;
	static final Hashtable<String, Vector<String>> friends = new Hashtable<String, Vector<String>>();
	/** Who asked whom: invitations by the invited name, to the names who asked. */
	static final Hashtable<String, Vector<String>> friendAsks = new Hashtable<String, Vector<String>>();
	static final Hashtable<String, String> partyAsks = new Hashtable<String, String>();
	static final Hashtable<String, String> tradeAsks = new Hashtable<String, String>();
	static final Hashtable<String, Party> parties = new Hashtable<String, Party>();
	static final Hashtable<String, Trade> trades = new Hashtable<String, Trade>();
	static final Hashtable<String, Store> stores = new Hashtable<String, Store>();

	static class Party {
		String leader;
		Vector<String> members = new Vector<String>();
	}

	/** Side 0 asked, side 1 accepted; what each puts in, its money, lock and confirmation. */
	static class Trade {
		GameServer[] side = new GameServer[2];
		Vector<Items.Thing>[] things = new Vector[] { new Vector<Items.Thing>(), new Vector<Items.Thing>() };
		long[] money = new long[2];
		boolean[] locked = new boolean[2], confirmed = new boolean[2];

		int sideOf(GameServer s) {
			return side[0] == s ? 0 : 1;
		}
	}

	/** What a player sells: each {cat, id, price, count}, and its slogan. */
	static class Store {
		String slogan;
		Vector<int[]> goods = new Vector<int[]>();
	}

	/** The client playing this character, or null when it is not online. */
	static GameServer online(String name) {
		synchronized (GameServer.sessions) {
			for (int i = 0; i < GameServer.sessions.size(); i++) {
				GameServer o = GameServer.sessions.elementAt(i);
				if (o.ch != null && o.ch.name.equals(name))
					return o;
			}
		}
		return null;
	}

	static void send(GameServer to, int cmd, Object... fields) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		for (Object f : fields) {
			if (f instanceof String)
				d.writeUTF((String) f);
			else if (f instanceof Byte)
				d.writeByte((Byte) f);
			else if (f instanceof Short)
				d.writeShort((Short) f);
			else if (f instanceof Boolean)
				d.writeBoolean((Boolean) f);
			else if (f instanceof Long)
				d.writeLong((Long) f);
			else
				d.writeInt((Integer) f);
		}
		to.send(cmd, b);
	}

	static void say(GameServer s, String text) throws IOException {
		s.sendText(-32, text);
	}

	// ---- chat

	/** chatPopup (27): the speaker's id and text to the others of its area. */
	static void chatMap(GameServer s, String text) throws IOException {
		if (!s.onMap || text.trim().length() == 0)
			return;
		Vector<GameServer> v = World.others(s, s.area);
		for (int i = 0; i < v.size(); i++)
			send(v.elementAt(i), 27, (short) s.ch.id, text);
	}

	/** chatTab (34): to the one player named (the sender's name and the text), else a dialog; the clan's tab is Clans.chat's. */
	static void chatTo(GameServer s, String name, String text) throws IOException {
		if (s.ch == null || Clans.chat(s, name, text))
			return;
		GameServer o = online(name);
		if (o == null || o == s)
			say(s, name + " is not online.");
		else
			send(o, 34, s.ch.name, text);
	}

	/** Chat_World (71): the line to every client that plays a character, as a notice (53). */
	static void chatWorld(GameServer s, String text) throws IOException {
		if (s.ch == null || text.trim().length() == 0)
			return;
		synchronized (GameServer.sessions) {
			for (int i = 0; i < GameServer.sessions.size(); i++)
				if (GameServer.sessions.elementAt(i).ch != null)
					GameServer.sessions.elementAt(i).sendText(53, s.ch.name + ": " + text);
		}
	}

	// ---- friends

	static Vector<String> list(Hashtable<String, Vector<String>> t, String name) {
		Vector<String> v = t.get(name);
		if (v == null)
			t.put(name, v = new Vector<String>());
		return v;
	}

	/** Friend (35): 0 ask name, 1 accept name's ask, 2 remove name, 3 the list, 4 refuse name's ask. */
	static synchronized void friend(GameServer s, byte type, String name) throws IOException {
		if (s.ch == null)
			return;
		String me = s.ch.name;
		GameServer o = online(name);
		if (type == 0) {
			if (o == null || o == s)
				say(s, name + " is not online.");
			else if (list(friends, me).contains(name))
				say(s, name + " is your friend already.");
			else {
				if (!list(friendAsks, name).contains(me))
					list(friendAsks, name).addElement(me);
				send(o, 35, (byte) 0, me, "wants to be your friend.");
				say(s, "You asked " + name + " to be your friend.");
			}
		} else if (type == 1) {
			if (!list(friendAsks, me).removeElement(name))
				return;
			list(friends, me).addElement(name);
			if (!list(friends, name).contains(me))
				list(friends, name).addElement(me);
			sendFriends(s);
			if (o != null)
				say(o, me + " is your friend now.");
		} else if (type == 2) {
			list(friends, me).removeElement(name);
			list(friends, name).removeElement(me);
			sendFriends(s);
		} else if (type == 3)
			sendFriends(s);
		else if (type == 4 && list(friendAsks, me).removeElement(name) && o != null)
			say(o, me + " does not want to be your friend.");
	}

	/** The friend list: byte 3, byte n, each name, level, online. */
	static void sendFriends(GameServer s) throws IOException {
		Vector<String> v = list(friends, s.ch.name);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(3);
		d.writeByte(v.size());
		for (int i = 0; i < v.size(); i++) {
			GameServer o = online(v.elementAt(i));
			d.writeUTF(v.elementAt(i));
			d.writeShort(o == null ? 0 : o.ch.level);
			d.writeBoolean(o != null);
		}
		s.send(35, b);
	}

	// ---- party

	/**
	 * Party (48): 0 the party again, 1 invite name, 2 accept name's invitation, 3 kick name (the
	 * leader), 4 leave, 5 disband (the leader).
	 */
	static synchronized void party(GameServer s, byte type, String name) throws IOException {
		if (s.ch == null)
			return;
		String me = s.ch.name;
		Party p = parties.get(me);
		if (type == 0)
			sendParty(s, p);
		else if (type == 1) {
			GameServer o = online(name);
			if (o == null || o == s)
				say(s, name + " is not online.");
			else if (parties.get(name) != null)
				say(s, name + " is in a party already.");
			else if (p != null && !p.leader.equals(me))
				say(s, "Only the leader of your party invites.");
			else if (p != null && p.members.size() >= PARTY_MAX)
				say(s, "Your party is full.");
			else {
				partyAsks.put(name, me);
				send(o, 48, (byte) 1, me);
			}
		} else if (type == 2) {
			if (!name.equals(partyAsks.remove(me)) || p != null)
				return;
			p = parties.get(name);
			if (p == null) {
				p = new Party();
				p.leader = name;
				p.members.addElement(name);
				parties.put(name, p);
			}
			if (p.members.size() >= PARTY_MAX) {
				say(s, "The party of " + name + " is full.");
				return;
			}
			p.members.addElement(me);
			parties.put(me, p);
			sendParty(p);
		} else if (type == 3 && p != null && p.leader.equals(me) && !name.equals(me))
			out(p, name);
		else if (type == 4 && p != null)
			out(p, me);
		else if (type == 5 && p != null && p.leader.equals(me))
			while (p.members.size() > 0)
				out(p, p.members.lastElement());
	}

	/** name leaves p; the others see it gone, a party of one is no party. */
	static void out(Party p, String name) throws IOException {
		if (!p.members.removeElement(name))
			return;
		parties.remove(name);
		GameServer o = online(name);
		if (o != null)
			sendParty(o, null);
		if (p.members.size() == 1)
			out(p, p.members.firstElement());
		else if (p.members.size() > 1) {
			if (name.equals(p.leader))
				p.leader = p.members.firstElement();
			sendParty(p);
		}
	}

	static void sendParty(Party p) throws IOException {
		for (int i = 0; i < p.members.size(); i++) {
			GameServer o = online(p.members.elementAt(i));
			if (o != null)
				sendParty(o, p);
		}
	}

	/**
	 * The party (48 type 0): UTF leader, byte n, each name, level, map, area, x, y, hp, max hp;
	 * n 0 for none.
	 */
	static void sendParty(GameServer s, Party p) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(0);
		d.writeUTF(p == null ? "" : p.leader);
		d.writeByte(p == null ? 0 : p.members.size());
		for (int i = 0; p != null && i < p.members.size(); i++) {
			GameServer o = online(p.members.elementAt(i));
			d.writeUTF(p.members.elementAt(i));
			d.writeShort(o == null ? 0 : o.ch.level);
			d.writeByte(World.MAP_ID);
			d.writeByte(o == null ? 0 : o.area);
			d.writeShort(o == null ? 0 : o.x);
			d.writeShort(o == null ? 0 : o.y);
			d.writeInt(o == null ? 0 : o.ch.hp);
			d.writeInt(o == null ? 1 : o.ch.maxHp());
		}
		s.send(48, b);
	}

	/** A member walked or its HP changed: the party again to its members. */
	static synchronized void moved(GameServer s) throws IOException {
		Party p = s.ch == null ? null : parties.get(s.ch.name);
		if (p != null)
			sendParty(p);
	}

	// ---- trade

	/**
	 * Buy_Sell (36): 0 ask name, 1 accept name's ask, 2 put in (byte cat, short id), 3 take out,
	 * 4 lock (byte 1: both are locked now), 5 confirm (both locked), 6 cancel, 7 money (int), 9 chat (UTF). Both confirmed swap
	 * what each put in and its money.
	 */
	static synchronized void trade(GameServer s, DataInputStream in) throws IOException {
		byte type = in.readByte();
		if (s.ch == null)
			return;
		String me = s.ch.name;
		Trade t = trades.get(me);
		if (type == 0 || type == 1) {
			String name = in.readUTF();
			GameServer o = online(name);
			if (o == null || o == s || !o.onMap)
				say(s, name + " is not online.");
			else if (t != null || trades.get(name) != null)
				say(s, (t != null ? "You are" : name + " is") + " trading already.");
			else if (type == 0) {
				tradeAsks.put(name, me);
				send(o, 36, (byte) 0, me);
			} else if (me.equals(tradeAsks.get(name)) || name.equals(tradeAsks.get(me))) {
				tradeAsks.remove(me);
				t = new Trade();
				t.side[0] = o;
				t.side[1] = s;
				trades.put(me, t);
				trades.put(name, t);
				send(o, 36, (byte) 1, me);
				send(s, 36, (byte) 1, name);
			}
			return;
		}
		if (t == null)
			return;
		int i = t.sideOf(s);
		GameServer o = t.side[1 - i];
		if (type == 2 || type == 3) {
			byte cat = in.readByte();
			short id = in.readShort();
			Items.Thing th = Shop.find(type == 2 ? s.ch.bag : t.things[i], cat, id);
			if (t.locked[i] || th == null || (type == 2 && t.things[i].contains(th)))
				return;
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(b);
			d.writeByte(type);
			d.writeByte(cat);
			if (type == 2) {
				t.things[i].addElement(th);
				writeThing(d, th);
			} else {
				t.things[i].removeElement(th);
				d.writeShort(id);
			}
			o.send(36, b);
		} else if (type == 7) {
			int m = in.readInt();
			if (t.locked[i] || m < 0 || m > s.ch.coin)
				return;
			t.money[i] = m;
			send(o, 36, (byte) 7, m);
		} else if (type == 4 && !t.locked[i]) {
			t.locked[i] = true;
			send(o, 36, (byte) 4, (byte) (t.locked[1 - i] ? 1 : 0));
			if (t.locked[1 - i])
				send(s, 36, (byte) 4, (byte) 1);
		} else if (type == 5 && t.locked[0] && t.locked[1] && !t.confirmed[i]) {
			t.confirmed[i] = true;
			send(s, 36, (byte) 5, (byte) 0);
			send(o, 36, (byte) 5, (byte) 1);
			if (t.confirmed[1 - i])
				swap(t);
		} else if (type == 6)
			endTrade(t, 6, me + " cancelled the trade.");
		else if (type == 9)
			send(o, 36, (byte) 9, in.readUTF());
	}

	/** A thing as the bag writes it: 3 its equipment entry, 4 the potion and its count. */
	static void writeThing(DataOutputStream d, Items.Thing th) throws IOException {
		if (th.potion) {
			d.writeShort(th.tem);
			d.writeShort(th.count);
		} else
			Items.writePiece(d, th);
	}

	/** Both confirmed: each side's things and money go to the other, if each still has them. */
	static void swap(Trade t) throws IOException {
		for (int i = 0; i < 2; i++) {
			GameServer.Char c = t.side[i].ch, other = t.side[1 - i].ch;
			boolean owned = c.coin >= t.money[i];
			for (int k = 0; k < t.things[i].size(); k++)
				owned &= c.bag.contains(t.things[i].elementAt(k));
			if (!owned || other.bag.size() - t.things[1 - i].size() + t.things[i].size() > Items.BAG) {
				endTrade(t, 6, owned ? other.name + " has no room in the bag." : c.name + " no longer has what was put in.");
				return;
			}
		}
		for (int i = 0; i < 2; i++) {
			GameServer.Char c = t.side[i].ch, other = t.side[1 - i].ch;
			c.coin -= t.money[i];
			other.coin += t.money[i];
			for (int k = 0; k < t.things[i].size(); k++)
				give(c, other, t.things[i].elementAt(k), t.things[i].elementAt(k).count);
		}
		endTrade(t, 8, "The trade is done.");
	}

	/** th (count of it, a potion) goes from c's bag to o's: a potion joins o's stack, a piece gets o's next id. */
	static void give(GameServer.Char c, GameServer.Char o, Items.Thing th, int count) {
		if (th.potion) {
			th.count -= count;
			if (th.count <= 0)
				c.bag.removeElement(th);
			Items.Thing mine = Shop.find(o.bag, 4, th.tem);
			if (mine != null)
				mine.count += count;
			else
				o.bag.addElement(Items.potion(th.tem, count));
		} else {
			c.bag.removeElement(th);
			th.id = ++o.lastItemId;
			o.bag.addElement(th);
		}
	}

	/** The trade ends for both (type 6 cancelled, 8 done): a done one sends each its coins and bag first (their reader ends every dialog), then the text. */
	static void endTrade(Trade t, int type, String text) throws IOException {
		for (int i = 0; i < 2; i++) {
			trades.remove(t.side[i].ch.name);
			try {
				if (type == 8)
					Shop.changed(t.side[i], false);
				send(t.side[i], 36, (byte) type, text);
			} catch (IOException e) {
			}
		}
	}

	// ---- player stores

	/**
	 * do_Buy_Sell_Item (-102): 0 open a store (byte n, each short id, int price, short count,
	 * byte category; UTF slogan; one store ticket is used), 1 look at the store of a character
	 * (short id), 2 buy from it (short item id, short character id, byte category), 4 stop
	 * selling. A sale moves the thing and its price once.
	 */
	static synchronized void store(GameServer s, DataInputStream in) throws IOException {
		byte type = in.readByte();
		if (s.ch == null)
			return;
		String me = s.ch.name;
		if (type == 0) {
			Store st = new Store();
			int n = in.readByte();
			for (int i = 0; i < n; i++) {
				short id = in.readShort();
				int price = in.readInt();
				short count = in.readShort();
				byte cat = in.readByte();
				Items.Thing th = Shop.find(s.ch.bag, cat, id);
				if (th != null && price >= 0 && count > 0)
					st.goods.addElement(new int[] { cat, id, price, th.potion ? Math.min(count, th.count) : 1 });
			}
			st.slogan = in.readUTF();
			Items.Thing ticket = Shop.find(s.ch.bag, 4, ticketId());
			if (stores.get(me) != null || st.goods.size() == 0 || ticket == null) {
				say(s, ticket == null ? "You need a store ticket." : "Put something in your store first.");
				return;
			}
			if (--ticket.count <= 0)
				s.ch.bag.removeElement(ticket);
			s.send(16, Items.inventory(s.ch));
			stores.put(me, st);
			storeSign(s, st);
		} else if (type == 1) {
			GameServer o = byId(in.readShort());
			Store st = o == null ? null : stores.get(o.ch.name);
			if (st == null)
				say(s, "That player sells nothing.");
			else
				sendStore(s, o, st);
		} else if (type == 2) {
			short id = in.readShort();
			GameServer o = byId(in.readShort());
			byte cat = in.readByte();
			Store st = o == null || o == s ? null : stores.get(o.ch.name);
			int[] g = null;
			for (int i = 0; st != null && i < st.goods.size(); i++)
				if (st.goods.elementAt(i)[0] == cat && st.goods.elementAt(i)[1] == id)
					g = st.goods.elementAt(i);
			Items.Thing th = g == null ? null : Shop.find(o.ch.bag, cat, id);
			if (th == null || (th.potion && th.count < g[3]))
				say(s, "That is not for sale any more.");
			else if (s.ch.coin < g[2])
				say(s, "You have too little money.");
			else if (Shop.find(s.ch.bag, cat, id) == null && s.ch.bag.size() >= Items.BAG)
				say(s, "Your bag is full.");
			else {
				st.goods.removeElement(g);
				s.ch.coin -= g[2];
				o.ch.coin += g[2];
				give(o.ch, s.ch, th, th.potion ? g[3] : 1);
				Shop.changed(s, false);
				Shop.changed(o, false);
				say(o, me + " bought from your store for " + g[2] + ".");
				if (st.goods.size() == 0)
					stopStore(o);
				else
					sendStore(s, o, st);
			}
		} else if (type == 4)
			stopStore(s);
	}

	static int ticketId() {
		for (int i = 0; i < Items.POTIONS.length; i++)
			if (Items.POTIONS[i][2] == Items.TICKET)
				return Items.POTIONS[i][0];
		return -1;
	}

	static GameServer byId(int id) {
		synchronized (GameServer.sessions) {
			for (int i = 0; i < GameServer.sessions.size(); i++) {
				GameServer o = GameServer.sessions.elementAt(i);
				if (o.ch != null && o.ch.id == id)
					return o;
			}
		}
		return null;
	}

	/** StoreInfo 0: the seller's id and slogan, to it and its area (its name shown over it). */
	static void storeSign(GameServer s, Store st) throws IOException {
		Vector<GameServer> v = World.others(s, s.area);
		v.addElement(s);
		for (int i = 0; i < v.size(); i++)
			send(v.elementAt(i), -102, (byte) 0, (short) s.ch.id, st.slogan);
	}

	/** StoreInfo 4: the seller's id, its store closed; to it and its area. */
	static void stopStore(GameServer s) throws IOException {
		if (stores.remove(s.ch.name) == null)
			return;
		Vector<GameServer> v = World.others(s, s.area);
		v.addElement(s);
		for (int i = 0; i < v.size(); i++)
			send(v.elementAt(i), -102, (byte) 4, (short) s.ch.id);
	}

	/**
	 * StoreInfo 1: short seller id, UTF name, UTF slogan, byte n, each byte category, the thing
	 * as the bag writes it, int price, short count.
	 */
	static void sendStore(GameServer s, GameServer o, Store st) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(1);
		d.writeShort(o.ch.id);
		d.writeUTF(o.ch.name);
		d.writeUTF(st.slogan);
		d.writeByte(st.goods.size());
		for (int i = 0; i < st.goods.size(); i++) {
			int[] g = st.goods.elementAt(i);
			d.writeByte(g[0]);
			writeThing(d, Shop.find(o.ch.bag, g[0], g[1]));
			d.writeInt(g[2]);
			d.writeShort(g[3]);
		}
		s.send(-102, b);
	}

	/** A client leaves: its trade ends, it leaves its party, its store closes. */
	static synchronized void left(GameServer s) {
		try {
			Trade t = trades.get(s.ch.name);
			if (t != null)
				endTrade(t, 6, s.ch.name + " left.");
			if (parties.get(s.ch.name) != null)
				out(parties.get(s.ch.name), s.ch.name);
			stopStore(s);
		} catch (Exception e) {
		}
	}
}
