// Part of the stand-in game server (stubs/), not the real one: the Smith's shop, selling to him, and the Keeper's chest.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The Smith (getlist_from_npc answered with npcInfo: his tabs of arms and potions with prices),
 * buying from him (buy_item: coins and room in the bag checked), selling to him (delete_Item with
 * 1: the price of Items.SELL, as the client shows it), and the Keeper's chest (getlist_from_npc
 * answered with CharChest; Update_Char_Chest puts in and takes out). A change is answered with
 * the coins (mainCharInfo), the bag (charInventory) and the chest (CharChest); a refusal with its
 * reason (Dialog_server).
 */
class Shop {
	static final int SMITH = 2, KEEPER = 3;
	/** A new character's coins: enough for a couple of things, not for all. */
	static final long COINS = 150;
	/** The chest's size (Player.maxChest). */
	static final int CHEST = 20;
	/** The Smith's tabs; their ids count from 1 (0 is the client's event shop, SHOP_ITEM_EVENT). */
	static final String[] TABS = { "Arms", "Potions" };
	/** The Smith's goods: tab, category (3 equipment, 4 potion), template id, price in coins. */
	static final int[][] GOODS = { { 0, 3, 10, 80 }, { 0, 3, 11, 80 }, { 0, 3, 12, 80 }, { 0, 3, 13, 80 },
			{ 0, 3, 20, 60 }, { 0, 3, 21, 60 }, { 0, 3, 22, 60 }, { 0, 3, 23, 60 }, { 1, 4, 0, 20 },
			{ 1, 4, 1, 20 }, { 1, 4, 62, 100 }, { 1, 4, 2, 10 } };

	/** getlist_from_npc: the Smith's tabs (after the templates of his arms), the Keeper's chest. */
	static void open(GameServer s, int npc) throws IOException {
		if (s.ch == null)
			return;
		if (Forge.open(s, npc))
			return;
		if (npc == KEEPER) {
			sendChest(s, 0);
			return;
		}
		if (npc == Pets.KEEPER) {
			Pets.open(s);
			return;
		}
		if (npc == Clans.HERALD) {
			Clans.shop(s);
			return;
		}
		if (npc != SMITH) {
			Quests.talk(s, npc);
			return;
		}
		for (int i = 0; i < GOODS.length; i++)
			if (GOODS[i][1] == 3)
				Items.template(s, GOODS[i][2]);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(npc);
		d.writeByte(TABS.length);
		for (int t = 0; t < TABS.length; t++) {
			d.writeUTF(TABS[t]);
			d.writeByte(t + 1);
			int n = 0;
			for (int i = 0; i < GOODS.length; i++)
				if (GOODS[i][0] == t)
					n++;
			d.writeByte(n);
			for (int i = 0; i < GOODS.length; i++)
				if (GOODS[i][0] == t) {
					d.writeByte(GOODS[i][1]);
					d.writeShort(GOODS[i][2]);
					d.writeLong(GOODS[i][3]);
					d.writeByte(0);
					if (GOODS[i][1] == 3)
						d.writeShort(1);
				}
		}
		s.send(23, b);
	}

	/** buy_item: count of the good id of a tab, if the coins and the bag's room suffice. */
	static void buy(GameServer s, int tab, int id, int count) throws IOException {
		if (tab == Clans.ICON_TAB) {
			Clans.pick(s, id);
			return;
		}
		GameServer.Char c = s.ch;
		int[] good = null;
		for (int i = 0; i < GOODS.length; i++)
			if (GOODS[i][0] + 1 == tab && GOODS[i][2] == id)
				good = GOODS[i];
		if (c == null || good == null || count < 1)
			return;
		boolean potion = good[1] == 4;
		long cost = (long) good[3] * count;
		if (cost > c.coin) {
			s.sendText(-32, "Not enough coins: that costs " + cost + ", you have " + c.coin + ".");
			return;
		}
		Items.Thing stack = potion ? find(c.bag, 4, id) : null;
		if (stack == null && c.bag.size() + (potion ? 1 : count) > Items.BAG) {
			s.sendText(-32, "Your bag is full.");
			return;
		}
		c.coin -= cost;
		if (stack != null)
			stack.count += count;
		else if (potion)
			c.bag.addElement(Items.potion(id, count));
		else
			for (int i = 0; i < count; i++)
				c.bag.addElement(Items.piece(c, id));
		changed(s, false);
	}

	/** delete_Item with 1: the Smith buys the carried thing at the price the client shows. */
	static void sell(GameServer s, int cat, int id) throws IOException {
		GameServer.Char c = s.ch;
		Items.Thing t = c == null ? null : find(c.bag, cat, id);
		if (t == null)
			return;
		short[] f = Items.SELL;
		long price;
		if (t.cat() != 3)
			price = t.count * f[4];
		else
			price = Math.min(f[3], (t.level / f[1] + 1) * f[0] * (t.colour * f[2] + 100) / 100);
		c.bag.removeElement(t);
		c.coin += price;
		changed(s, false);
	}

	/**
	 * Update_Char_Chest: type 1 puts num of the carried thing (category cat, id) in the chest, 0
	 * takes it out; a potion joins its stack. Refused when the other side has no room.
	 */
	static void chest(GameServer s, int type, int id, int cat, int num) throws IOException {
		GameServer.Char c = s.ch;
		if (c == null)
			return;
		Vector<Items.Thing> from = type == 1 ? c.bag : c.chest, to = type == 1 ? c.chest : c.bag;
		Items.Thing t = find(from, cat, id);
		if (t == null || num < 1)
			return;
		Items.Thing stack = t.cat() != 3 ? find(to, cat, id) : null;
		if (stack == null && to.size() >= (type == 1 ? CHEST : Items.BAG)) {
			s.sendText(-32, type == 1 ? "Your chest is full." : "Your bag is full.");
			return;
		}
		if (t.cat() != 3) {
			int n = Math.min(num, t.count);
			t.count -= n;
			if (t.count == 0)
				from.removeElement(t);
			if (stack != null)
				stack.count += n;
			else
				to.addElement(t.material ? Forge.material(t.tem, n) : Items.potion(t.tem, n));
		} else {
			from.removeElement(t);
			to.addElement(t);
		}
		changed(s, true);
	}

	/** The carried or kept thing of a category (4 potion: by template, else by piece id). */
	static Items.Thing find(Vector<Items.Thing> v, int cat, int id) {
		for (int i = 0; i < v.size(); i++) {
			Items.Thing t = v.elementAt(i);
			if (t.cat() == (cat == 4 || cat == 7 ? cat : 3) && t.id == id)
				return t;
		}
		return null;
	}

	/** What changed to the client: the coins and the bag, or the chest and the bag. */
	static void changed(GameServer s, boolean chest) throws IOException {
		if (chest)
			sendChest(s, 1);
		else
			World.mainChar(s, s.ch);
		s.send(16, Items.inventory(s.ch));
		Quests.send(s);
	}

	/** CharChest: 0 opens the chest and the bag, 1 the chest changed; its size and what it keeps. */
	static void sendChest(GameServer s, int action) throws IOException {
		Vector<Items.Thing> v = s.ch.chest;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(action);
		d.writeShort(CHEST);
		d.writeByte(v.size());
		for (int i = 0; i < v.size(); i++) {
			Items.writeThing(d, v.elementAt(i));
		}
		s.send(65, b);
	}
}
