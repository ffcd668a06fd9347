package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import GameObjects.MainObject;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import Skill.MainListSkill;

import java.io.DataInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * PK between players, the game (Host) and another client (WorldTest.Client) on one stand-in: the
 * PK icon's mode at both, a fight to the death, and who may hit whom.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PkTest {
	Host host;
	WorldTest.Client other;
	MainObject o;
	Player p;

	@Before
	public void start() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
		p = GameScreen_2.player;
		other = new WorldTest.Client();
		other.enter();
		// it arrives at (12,10), right of the player, where no NPC or monster stands in a tap's way
		host.until("the other player", () -> (o = GameScreen_2.findObjByteCat((short) other.id, (byte) 0)) != null);
	}

	@After
	public void stop() throws Exception {
		other.close();
		host.stop();
		assertNull(host.thrown);
	}

	/** The other client's next pk (42) of this player. */
	byte modeAtOther(int id) throws Exception {
		while (true) {
			DataInputStream d = other.next(42);
			if (d.readShort() == id)
				return d.readByte();
		}
	}

	void fireAtHost() throws Exception {
		other.send(6, d -> {
			d.writeByte(0);
			d.writeByte(1);
			d.writeShort(p.ID);
		});
	}

	@Test
	public void thePkIconSetsTheModeAtBothAndTwoPkPlayersFightToADeath() throws Exception {
		assertFalse(p.setFirePlayer(o));
		GameScreen_2.gI().cmdSetPk.perform();
		host.until("PK mode", () -> p.typePk == 10);
		assertEquals(10, modeAtOther(p.ID));
		other.send(42, d -> d.writeByte(10));
		host.until("the other's PK mode", () -> o.typePk == 10);
		assertTrue(p.setFirePlayer(o));
		// out of reach below, the player walks up as the client approaches (its reach - 5) and its hit lands
		final int y = p.y + MainListSkill.getRange(0) + 40, hp = o.hp;
		other.move(p.x, y);
		host.until("the other away", () -> Math.abs(o.y - y) < 6 && o.vy == 0);
		for (int i = 0; i < 20 && o.Action != 4; i++) {
			GameScreen_2.ObjFocus = o;
			p.setActionHotKey(-1, false);
			if (i == 0)
				host.until("the hit after the walk", () -> o.hp < hp);
			host.wait(1200);
		}
		host.until("the other's death", () -> o.hp == 0 && o.Action == 4);
		DataInputStream d = other.next(41);
		assertEquals(other.id, d.readShort());
		assertEquals(0, d.readByte());
	}

	@Test
	public void aPkPlayerHitsAPeacefulOneOnlyBackAfterItWasHit() throws Exception {
		other.send(42, d -> d.writeByte(10));
		host.until("the other's PK mode", () -> o.typePk == 10);
		// the peaceful player may hit the PK player, not the other way round
		assertTrue(p.setFirePlayer(o));
		int hp = p.hp;
		fireAtHost();
		host.wait(1000);
		assertEquals(hp, p.hp);
		// hit once, the PK player may hit back (List_Pk)
		other.got.clear();
		GameScreen_2.ObjFocus = o;
		p.setActionHotKey(-1, false);
		DataInputStream list = other.next(57);
		assertEquals(1, list.readByte());
		assertEquals(p.ID, list.readShort());
		fireAtHost();
		host.until("the blow back", () -> p.hp < hp);
	}
}
