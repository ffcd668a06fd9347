/*
 * Puts a Host client and a second plain connection in the same world, and waits in start until the
 * Host sees the other player. cart() polls the object list for a cart by owner name, first() taps
 * a menu's first command once it shows, and hits() fires at a cart and compares its HP before and
 * after. The tests use these to check that a cart follows its owner, which player modes (typePk)
 * may hit a cart, and that a delivered cart pays its owner.
 */
package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import BraviVik.iCommand;

import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainObject;
import GameObjects.Monstervantieu;
import GameObjects.Object_Effect_Skill;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import netcommand.global.GlobalService;

import java.io.DataInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Escort carts, the game (Host) and another client (WorldTest.Client) on one stand-in: a cart
 * started at the Carter follows its owner and shows it its info; which modes may attack it; one
 * taken below the Keeper is delivered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartTest {
	static final short CARTER = 32;
	Host host;
	WorldTest.Client other;
	Player p;

	@Before
	public void start() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		p = GameScreen_2.player;
		other = new WorldTest.Client();
		other.enter();
		// Tests look up the other player by its id in category 0, so they must not begin before it
		// appears.
		host.until("the other player", () -> GameScreen_2.findObjByteCat((short) other.id, (byte) 0) != null);
	}

	@After
	public void stop() throws Exception {
		other.close();
		host.stop();
		assertNull(host.thrown);
	}

	Monstervantieu cart(String owner) throws Exception {
		// The one-element array lets the lambda hand out its match. If several carts share the
		// owner's name, the last one in Vecplayers is kept.
		Monstervantieu[] c = new Monstervantieu[1];
		host.until("the cart of " + owner, () -> {
			for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
				MainObject o = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
				if (o.isMonstervantieu() && o.getnameOwner().equals(owner))
					c[0] = (Monstervantieu) o;
			}
			return c[0] != null;
		});
		return c[0];
	}

	/** Taps the first command of the menu shown, once it is up: the NPC's, or the rows of his list (Menu2.startAt). */
	void first(String caption, boolean list) throws Exception {
		Model.Menu2 m = GameCanvas.menu2;
		// Waits until the menu is shown and its first command carries the expected caption.
		// Otherwise the tap below could hit an older menu.
		host.until(caption, () -> m.isShowMenu && ((iCommand) m.menuItems.elementAt(0)).caption.equals(caption));
		host.wait(1000);
		iCommand c = (iCommand) m.menuItems.elementAt(0);
		int z = mGraphics.zoomLevel;
		// For a list, the tap goes to the centre of the top row: half the menu's width across, and
		// menuY + 4 + menuW / 2 down. Otherwise it goes to the command's own place. Both are
		// multiplied by the zoom level to get screen pixels.
		host.tap((list ? m.menuX + m.w / 2 : c.xCmd) * z, (list ? m.menuY + 4 + m.menuW / 2 : c.yCmd) * z);
	}

	@Test
	public void aCartStartedAtTheCarterFollowsItsOwnerAndShowsItItsInfo() throws Exception {
		host.goToNpc(CARTER);
		first("Carts", false);
		first("Start a cart", true);
		Monstervantieu c = cart(p.name);
		assertTrue(c.isMonsterVantieuTrang());
		host.until("the merchant's mode", () -> p.typePk == 11);
		// Moves the owner 100 px left. The other client then skips message 4 until one carries the
		// cart's ID, and the cart's new x must lie left of its current x.
		GlobalService.gI().player_move((short) (p.x - 100), (short) p.y);
		DataInputStream d;
		do
			d = other.next(4);
		while (d.readShort() != c.ID);
		assertEquals(1, d.readByte());
		assertTrue(d.readShort() < c.x);
		GameScreen_2.ObjFocus = c;
		// With the cart focused, this brings up its info dialog, which must show full HP.
		p.setPointFocus();
		host.until("the cart's info", () -> NpcQuestTest.text(GameCanvas.currentDialog).contains("HP 200/200"));
	}

	/** The game fires at the cart (as fire_monster sends it, whatever the client would allow): whether it is hit. */
	boolean hits(Monstervantieu c) throws Exception {
		int hp = c.hp;
		mVector v = new mVector();
		v.addElement(new Object_Effect_Skill((short) c.ID, (byte) 1));
		GlobalService.gI().fire_monster(v, (byte) 0);
		host.wait(1000);
		return c.hp < hp;
	}

	@Test
	public void onlySlaughterersAndTheOtherSideHitAWhiteCart() throws Exception {
		// Sends the same three values that this player's Dynamic_Menu call sends in the delivery
		// test below. The other player then gets a cart under its own name.
		other.send(-30, w -> {
			w.writeShort(CARTER);
			w.writeByte(0);
			w.writeByte(0);
		});
		MainObject owner = GameScreen_2.findObjByteCat((short) other.id, (byte) 0);
		Monstervantieu c = cart(owner.name);
		// The modes are set in turn: the default does not hit, slaughter (typePk 0) hits, the
		// heroes' side (13) does not, and the robbers' side (12) hits. Each check runs in the mode
		// the line before it set.
		assertTrue(!hits(c));
		GameScreen_2.gI().cmdSetDoSat.perform();
		host.until("slaughter", () -> p.typePk == 0);
		assertTrue(hits(c));
		GlobalService.gI().Dynamic_Menu(CARTER, (byte) 0, (byte) 2);
		host.until("the heroes' side", () -> p.typePk == 13);
		assertTrue(!hits(c));
		GlobalService.gI().Dynamic_Menu(CARTER, (byte) 0, (byte) 1);
		host.until("the robbers' side", () -> p.typePk == 12);
		assertTrue(hits(c));
	}

	@Test
	public void aCartTakenBelowTheKeeperIsDeliveredAndItsOwnerPaid() throws Exception {
		GlobalService.gI().Dynamic_Menu(CARTER, (byte) 0, (byte) 0);
		Monstervantieu c = cart(p.name);
		// The coins are read before walking, so the payment can be checked as exactly +100.
		long coins = p.coin;
		FightTest f = new FightTest();
		f.host = host;
		f.p = p;
		// (6,12): the cart, behind, comes within reach of (6,11); a tap on (6,11) would take the Keeper
		f.walkTo(6, 12);
		String text = p.name + "'s cart is delivered: 100 coins to " + p.name + ".";
		host.until("the delivery", () -> {
			// The notice may be the current server info or still queued in VecInfoServer, so both
			// are searched.
			boolean shown = text.equals(GameScreen_2.infoGame.strInfoServer);
			for (int i = 0; i < GameScreen_2.VecInfoServer.size(); i++)
				shown |= text.equals(GameScreen_2.VecInfoServer.elementAt(i));
			// The delivery also leaves the cart at 0 HP and resets the owner's typePk to -1.
			return shown && c.hp == 0 && p.coin == coins + 100 && p.typePk == -1;
		});
	}
}
