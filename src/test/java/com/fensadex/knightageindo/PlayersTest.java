/*
 * Drives the game through Host alongside a second client that speaks the protocol, and checks what
 * each side sees. The host acts through its screens, menus and GlobalService, while the other
 * client sends and reads numbered messages. Each test then waits with host.until for the game's
 * static state to change: GameScreen_2, GameCanvas, Player.party and the Item vectors. Setup logs
 * in, enters the other client and caches its map object in otherObj. Helpers such as openInfo,
 * partyOfTwo, trade and otherSells build the shared steps, and the party and trade helpers start
 * from the other's info screen.
 */
package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import BraviVik.ChatTextField;

import GameObjects.Item;
import GameObjects.MainEvent;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.ObjectParty;
import GameObjects.Player;

import GameScreen.Buy_Sell_Screen;
import GameScreen.EventScreen;
import GameScreen.GameScreen_2;
import GameScreen.Info_Other_Player;

import Main.GameCanvas;

import Model.T;

import java.io.DataInputStream;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Players together, played on the game (Host) with another client speaking the protocol
 * (WorldTest.Client) on the same stand-in: map chat, private and world chat, friends, a party,
 * another player's info, a trade.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayersTest {
	Host host;
	WorldTest.Client other;
	/**
	 * Assigned inside the setup's wait condition, so it stays null until the other player is found
	 * as a category 0 object; tests read it afterwards.
	 */
	MainObject otherObj;

	@Before
	public void start() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		other = new WorldTest.Client();
		other.enter();
		host.until("the other player", new Callable<Boolean>() {
			public Boolean call() {
				return (otherObj = GameScreen_2.findObjByteCat((short) other.id, (byte) 0)) != null;
			}
		});
	}

	@After
	public void stop() throws Exception {
		other.close();
		host.stop();
	}

	String me() {
		return GameScreen_2.player.name;
	}

	void until(String what, Callable<Boolean> done) throws Exception {
		host.until(what, done);
	}

	/** The other client's next message cmd whose first text is first (what follows it unread). */
	DataInputStream nextWith(int cmd, String first) throws Exception {
		while (true) {
			DataInputStream d = other.next(cmd);
			if (d.readUTF().equals(first))
				return d;
		}
	}

	@Test
	public void mapChatShowsTheBubbleAtTheOtherClientAndGoesToItsAreaOnly() throws Exception {
		// A third client sends 51 and waits for its reply; the check below expects it to receive
		// no 27, so this step must leave it outside the area of the other two.
		WorldTest.Client away = new WorldTest.Client();
		away.enter();
		away.send(51, d -> d.writeByte(1));
		away.next(51);
		// the game says something: the other client of the area hears it
		ChatTextField.gI().setChat();
		host.type("hello there");
		// The area's listener gets 27 as the speaker's ID followed by the text.
		DataInputStream d = other.next(27);
		assertEquals(GameScreen_2.player.ID, d.readShort());
		assertEquals("hello there", d.readUTF());
		// the other says something: its bubble on the game's map, and a line of the log
		other.send(27, w -> w.writeUTF("hi you"));
		until("the bubble", () -> otherObj.chat != null && otherObj.chat.name.equals("hi you"));
		away.send(27, w -> w.writeUTF("far away"));
		// After a half-second pause, every message the far client got is scanned by its first
		// element, the cmd; none may be 27, not even an echo of its own line.
		host.wait(500);
		for (int i = 0; i < away.got.size(); i++)
			assertTrue((Byte) away.got.elementAt(i)[0] != 27);
		away.close();
	}

	@Test
	public void aPrivateChatGoesBothWaysAndToSomeoneOfflineADialog() throws Exception {
		// A chat tab named after the other player turns typed text into private message 34, which
		// the other reads as the recipient's name and then the text.
		GameCanvas.msgchat.addNewChat(otherObj.name, "", "", (byte) 0, true);
		GameCanvas.start_Chat_Dialog();
		host.type("just you");
		assertEquals("just you", nextWith(34, me()).readUTF());
		other.send(34, w -> {
			w.writeUTF(me());
			w.writeUTF("just you too");
		});
		// Holds once setEvent returns an event for the other's name with the CHAT kind.
		until("the answer as an event", () -> EventScreen.setEvent(otherObj.name, MainEvent.CHAT) != null);
		// No player named nobody00 has entered, so a private line to it ends in a dialog instead.
		GameCanvas.msgchat.addNewChat("nobody00", "", "", (byte) 0, true);
		GameCanvas.start_Chat_Dialog();
		host.type("are you there");
		until("the offline dialog", () -> GameCanvas.currentDialog != null
				&& GameCanvas.currentDialog.strinfo[0].startsWith("nobody00 is not online"));
	}

	@Test
	public void worldChatReachesEveryoneAsANotice() throws Exception {
		// A tab named T.tinden sends typed text as world message 53, which the other reads as
		// "name: text".
		GameCanvas.msgchat.addNewChat(T.tinden, "", "", (byte) 0, true);
		GameCanvas.start_Chat_Dialog();
		host.type("to all");
		nextWith(53, me() + ": to all");
		// The notice may still wait in VecInfoServer or may already be shown as strInfoServer, so
		// both places count.
		until("the notice", () -> {
			for (int i = 0; i < GameScreen_2.VecInfoServer.size(); i++)
				if (GameScreen_2.VecInfoServer.elementAt(i).equals(me() + ": to all"))
					return true;
			return (me() + ": to all").equals(GameScreen_2.infoGame.strInfoServer);
		});
	}

	/** The other player tapped: its info (49) with its HP and what it wears. */
	void openInfo() throws Exception {
		// The wait also requires that the screen shows this player's ID, so an info screen of
		// someone else does not pass.
		otherObj.GiaoTiep();
		until("the other player's info", () -> GameCanvas.currentScreen == GameCanvas.info_other_player
				&& Info_Other_Player.showObject.ID == other.id);
	}

	@Test
	public void theOtherPlayersInfoShowsItsHpAndWhatItWears() throws Exception {
		// the other wears its ring (bag piece 3) in slot 3
		other.send(11, d -> {
			d.writeByte(3);
			d.writeByte(3);
		});
		other.next(15);
		// (the first was the one of its entering)
		other.next(15);
		openInfo();
		// A new character starts at 60 of 100 HP, so these are the other's values as sent by
		// message 49.
		assertEquals(60, Info_Other_Player.showObject.hp);
		assertEquals(100, Info_Other_Player.showObject.maxHp);
		assertTrue(Info_Other_Player.vecEquipShow.get("3") != null);
	}

	@Test
	public void aFriendAddedAcceptedListedAndRemoved() throws Exception {
		openInfo();
		// Row 1 of the info menu sends friend request 35 as type 0 and the host's name; the
		// other's reply of type 1 accepts it and type 2 later removes it.
		GameCanvas.info_other_player.commandMenu(1, 0);
		DataInputStream d = other.next(35);
		assertEquals(0, d.readByte());
		assertEquals(me(), d.readUTF());
		other.send(35, w -> {
			w.writeByte(1);
			w.writeUTF(me());
		});
		until("the new friend's notice", () -> GameCanvas.currentDialog != null
				&& GameCanvas.currentDialog.strinfo[0].endsWith("is your friend now."));
		GameCanvas.end_Dialog();
		GameScreen_2.gI().cmdListFriend.perform();
		// A listed friend's row begins with "* " and its name.
		until("the friend list", () -> GameCanvas.menu2.isShowMenu
				&& ((BraviVik.iCommand) GameCanvas.menu2.menuItems.elementAt(0)).caption.startsWith("* " + otherObj.name));
		other.send(35, w -> {
			w.writeByte(2);
			w.writeUTF(me());
		});
		// its lists: after accepting, after removing
		other.next(35);
		other.next(35);
		GameCanvas.menu2.doCloseMenu();
		GameScreen_2.gI().cmdListFriend.perform();
		until("an empty list", () -> GameCanvas.currentDialog != null && GameCanvas.currentDialog.strinfo[0].equals(T.listFriend + ": 0"));
	}

	/** The game invites the other through its info's menu, the other accepts: a party of two. */
	void partyOfTwo() throws Exception {
		openInfo();
		// Row 2 of the info menu sends party invite 48 as type 1 and the host's name; the other's
		// type 2 accepts it.
		GameCanvas.info_other_player.commandMenu(2, 0);
		DataInputStream d = other.next(48);
		assertEquals(1, d.readByte());
		assertEquals(me(), d.readUTF());
		other.send(48, w -> {
			w.writeByte(2);
			w.writeUTF(me());
		});
		// The size counts the host too, so the member joined is read at index 1.
		until("the party", () -> Player.party != null && Player.party.vecPartys.size() == 2);
	}

	@Test
	public void aPartyShowsTheMembersHpAndPlaceUntilItLeaves() throws Exception {
		partyOfTwo();
		assertTrue(otherObj.isParty);
		ObjectParty m = (ObjectParty) Player.party.vecPartys.elementAt(1);
		assertEquals(otherObj.name, m.name);
		assertEquals(100, m.maxhp);
		assertEquals(60, m.hp);
		// the member walks: its dot on the full minimap follows
		final int x = otherObj.x / 24 * 24 + 12 + 48;
		other.move(x, otherObj.y / 24 * 24 + 12);
		until("the member's new place", () -> ((ObjectParty) Player.party.vecPartys.elementAt(1)).x == x);
		// A type 4 from the member leaves the party; with only the host left, the party itself
		// becomes null.
		other.send(48, w -> w.writeByte(4));
		until("no party", () -> Player.party == null);
		assertFalse(otherObj.isParty);
	}

	@Test
	public void aPartyHasAtMostFiveAndTheLeaderKicks() throws Exception {
		partyOfTwo();
		WorldTest.Client[] more = new WorldTest.Client[4];
		// The first three extra clients each accept, so n = i + 3 grows the party to 3, 4 and 5;
		// the fourth invite, at i = 3, meets a full party, so no accept is sent and the loop
		// breaks.
		for (int i = 0; i < more.length; i++) {
			final WorldTest.Client c = more[i] = new WorldTest.Client();
			c.enter();
			until("a new player", () -> GameScreen_2.findObjByteCat((short) c.id, (byte) 0) != null);
			final String name = GameScreen_2.findObjByteCat((short) c.id, (byte) 0).name;
			// Clears the previous dialog before each invite, so the full-party wait can only match
			// a new one.
			GameCanvas.end_Dialog();
			netcommand.global.GlobalService.gI().Party((byte) 1, name);
			if (i == 3) {
				until("the full party's dialog", () -> GameCanvas.currentDialog != null
						&& GameCanvas.currentDialog.strinfo[0].equals("Your party is full."));
				break;
			}
			c.next(48);
			c.send(48, w -> {
				w.writeByte(2);
				w.writeUTF(me());
			});
			final int n = i + 3;
			until("a party of " + n, () -> Player.party != null && Player.party.vecPartys.size() == n);
		}
		GameCanvas.end_Dialog();
		GameCanvas.start_Party_Dialog();
		final String row = otherObj.name + " HP";
		assertTrue(String.join(" ", GameCanvas.subDialog.strinfo).contains(row));
		// Party type 3 with a member's name kicks that member; the wait also checks that the open
		// party dialog dropped the member's row.
		netcommand.global.GlobalService.gI().Party((byte) 3, otherObj.name);
		until("a party of four, its dialog too", () -> Player.party.vecPartys.size() == 4
				&& !String.join(" ", GameCanvas.subDialog.strinfo).contains(row));
		for (int i = 0; i < more.length; i++)
			more[i].close();
	}

	/** The game asks the other to trade through its info's menu, the other accepts. */
	Buy_Sell_Screen trade() throws Exception {
		openInfo();
		// Row 3 of the info menu sends trade request 36 as type 0; once the other accepts with
		// type 1, it also receives a 36 of type 1.
		GameCanvas.info_other_player.commandMenu(3, 0);
		DataInputStream d = other.next(36);
		assertEquals(0, d.readByte());
		assertEquals(me(), d.readUTF());
		other.send(36, w -> {
			w.writeByte(1);
			w.writeUTF(me());
		});
		until("the trade", () -> GameCanvas.currentScreen == GameCanvas.buy_sell && GameCanvas.buy_sell != null);
		assertEquals(1, other.next(36).readByte());
		return GameCanvas.buy_sell;
	}

	/** The game puts its weapon (bag place 2) in the trade; the other sees it. */
	MainItem putWeapon(Buy_Sell_Screen b) throws Exception {
		MainItem weapon = (MainItem) Item.VecInvetoryPlayer.elementAt(2);
		// Offering the bag's third item makes the other read 36 as type 2, then 3, then the item's
		// Id.
		b.setmIdBuy(weapon);
		DataInputStream d = other.next(36);
		assertEquals(2, d.readByte());
		assertEquals(3, d.readByte());
		assertEquals(weapon.Id, d.readByte());
		return weapon;
	}

	/**
	 * Sends a trade message that carries only its type byte; the tests use 4 to lock, 5 to confirm
	 * and 6 to cancel.
	 */
	void otherSends(final int type) throws Exception {
		other.send(36, w -> w.writeByte(type));
	}

	@Test
	public void aTradeSwapsAnItemForMoneyOnlyWhenBothConfirm() throws Exception {
		Buy_Sell_Screen b = trade();
		putWeapon(b);
		// Type 7 with an int offers money; the host shows it in moneyBuySell[1].
		other.send(36, w -> {
			w.writeByte(7);
			w.writeInt(50);
		});
		until("the other's money", () -> b.moneyBuySell[1] == 50);
		// Row 0 locks the host's side; together with the other's 4, typeLock reaches 2 and the
		// left command becomes the trade command.
		b.commandMenu(0, 0);
		otherSends(4);
		until("both locked: the trade command", () -> b.typeLock == 2 && b.left == b.cmdGiaodich);
		// it asks, its yes sends the confirmation
		b.left.perform();
		host.wait(500);
		host.tap(300, 224);
		until("the game's confirmation", () -> b.typeActionBuySell == Buy_Sell_Screen.TYPE_BUY_MOI);
		host.wait(500);
		// The host's own confirmation moves nothing: coin stays 150 and the bag keeps 6 items
		// until the other's 5 arrives, after which coin is 150 + 50 = 200 and the bag holds 5.
		assertEquals(150, GameScreen_2.player.coin);
		assertEquals(6, Item.VecInvetoryPlayer.size());
		otherSends(5);
		until("the trade done", () -> GameCanvas.currentScreen == GameCanvas.game && GameScreen_2.player.coin == 200);
		until("the weapon gone", () -> Item.VecInvetoryPlayer.size() == 5);
		// the text comes after the character, whose reader ends every dialog
		until("the text stays", () -> GameCanvas.currentDialog != null && GameCanvas.currentDialog.strinfo[0].equals("The trade is done."));
	}

	@Test
	public void aCancelledTradeMovesNothing() throws Exception {
		Buy_Sell_Screen b = trade();
		putWeapon(b);
		otherSends(6);
		until("the map again", () -> GameCanvas.currentScreen == GameCanvas.game && GameCanvas.currentDialog != null);
		// The cancel leaves both sides as they were: 6 items in the bag and 150 coin.
		host.wait(300);
		assertEquals(6, Item.VecInvetoryPlayer.size());
		assertEquals(150, GameScreen_2.player.coin);
	}

	/** The other buys a store ticket from the Smith and sells two HP potions for 30 in its store. */
	void otherSells() throws Exception {
		other.send(24, d -> {
			d.writeByte(2);
			d.writeShort(2);
			d.writeShort(1);
		});
		other.send(-102, d -> {
			d.writeByte(0);
			d.writeByte(1);
			d.writeShort(0);
			d.writeInt(30);
			d.writeShort(2);
			d.writeByte(4);
			d.writeUTF("Cheap potions");
		});
		until("the store's slogan over the other", () -> otherObj.isSelling());
	}

	@Test
	public void aPlayerWhoDropsTheConnectionLeavesItsPartyAndItsStoreCloses() throws Exception {
		partyOfTwo();
		otherSells();
		GameScreen_2.ObjFocus = otherObj;
		GameScreen_2.gI().cmdplayerStore.perform();
		// With the other focused, the store command opens its shop, which lists a single entry.
		until("the store", () -> GameCanvas.currentScreen == GameCanvas.shopNpc && Item.VecItemSell.size() == 1);
		// Closing the other client ends both the party and the open store screen.
		other.close();
		until("no party, the store closed", () -> Player.party == null && GameCanvas.currentScreen == GameCanvas.game);
	}

	MainItem hpPotion() {
		for (int i = 0; i < Item.VecInvetoryPlayer.size(); i++) {
			MainItem it = (MainItem) Item.VecInvetoryPlayer.elementAt(i);
			// Category 4 with Id 0 is the HP potion; the method returns null when the bag holds
			// none.
			if (it.ItemCatagory == 4 && it.Id == 0)
				return it;
		}
		return null;
	}

	@Test
	public void aStoreSellsToAnotherPlayerOnce() throws Exception {
		otherSells();
		// the game looks at the store and buys (its first cell, then the buy button)
		GameScreen_2.ObjFocus = otherObj;
		GameScreen_2.gI().cmdplayerStore.perform();
		until("the store", () -> GameCanvas.currentScreen == GameCanvas.shopNpc && Item.VecItemSell.size() == 1);
		// Taps the first cell and then the buy button; the wait expects 150 - 30 = 120 coin and 5
		// + 2 = 7 HP potions.
		host.tap(106, 176);
		host.wait(800);
		host.tap(634, 437);
		until("the potions bought", () -> GameScreen_2.player.coin == 120 && hpPotion().numPotion == 7);
		// the store is empty: it closes
		until("the store closed, at the buyer too", () -> !otherObj.isSelling() && GameCanvas.currentScreen == GameCanvas.game);
		// Buying again from the other's id after the store emptied gets a refusal, and the coin
		// stays at 120.
		netcommand.global.GlobalService.gI().do_Buy_Sell_Item(2, null, "", (short) other.id, 0, (byte) 4);
		until("the refusal", () -> GameCanvas.currentDialog != null
				&& GameCanvas.currentDialog.strinfo[0].equals("That is not for sale any more."));
		assertEquals(120, GameScreen_2.player.coin);
	}
}
