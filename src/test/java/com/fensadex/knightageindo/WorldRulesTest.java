package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import GameObjects.MainObject;

import GameScreen.GameScreen_2;
import GameScreen.List_Ip_Server_Screen;

import IxmeNia.LoadMap;

import Main.GameCanvas;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import net.Message;

import netcommand.global.GlobalMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules the map jobs rest on, with the map and its objects given to the client's own readers
 * as the server would send them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldRulesTest {
	static final int T = LoadMap.wTile;

	interface Fields {
		void write(DataOutputStream d) throws Exception;
	}

	static void receive(int cmd, Fields f) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		f.write(new DataOutputStream(b));
		GlobalMessageHandler.gI().onMessage(new Message(cmd, b.toByteArray()));
	}

	/**
	 * Starts the client, lets it reach the server list, then enters a map of w x h tiles as the
	 * server would: the character, its skills and records, the map; then waits for the game screen.
	 */
	static Host enter(final int w, final int h, final byte[] tiles, final int x, final int y) throws Exception {
		Host host = new Host().start();
		for (int t = 0; t < 8000 && !(GameCanvas.currentScreen instanceof List_Ip_Server_Screen); t += 100)
			host.wait(100);
		receive(3, d -> {
			d.writeShort(7);
			d.writeUTF("walker");
			d.writeByte(0);
			d.writeByte(1);
			d.writeByte(2);
			d.writeByte(2);
			d.writeShort(5);
			d.writeShort(0);
			d.writeInt(100);
			d.writeInt(100);
			d.writeInt(50);
			d.writeInt(50);
			d.writeLong(0);
			d.writeLong(0);
			d.writeShort(0);
			d.writeShort(0);
		});
		receive(29, d -> d.writeByte(0));
		receive(55, d -> {
			d.writeByte(2);
			d.writeShort(1);
			d.writeByte(0);
		});
		receive(55, d -> {
			d.writeByte(1);
			d.writeShort(2);
			d.writeByte(-1);
			d.writeByte(0);
		});
		receive(12, d -> {
			d.writeByte(1);
			d.writeUTF("Test field");
			d.writeByte(0);
			d.writeByte(0);
			d.writeByte(0);
			d.writeShort(w);
			d.writeShort(h);
			d.write(tiles);
			d.writeShort(x);
			d.writeShort(y);
			d.writeByte(0);
		});
		for (int t = 0; t < 5000 && GameCanvas.currentScreen != GameCanvas.game; t += 100)
			host.wait(100);
		assertSame(GameCanvas.game, GameCanvas.currentScreen);
		return host;
	}

	/** A map with blocked borders; wallX (if >= 0) is a blocked column with an opening at gapY. */
	static byte[] field(int w, int h, int wallX, int gapY) {
		byte[] t = new byte[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				t[y * w + x] = (byte) (x == 0 || y == 0 || x == w - 1 || y == h - 1 || (x == wallX && y != gapY) ? 1 : 0);
		return t;
	}

	@Test
	public void blockedCellsStopMovement() throws Exception {
		Host host = enter(12, 8, field(12, 8, 6, -1), 4 * T + T / 2, 3 * T + T / 2);
		GameScreen_2 game = GameCanvas.game;
		// no way through the wall
		assertNull(game.updateFindRoad(8, 3, 4, 3, 100));
		// walking into it with the key stops in front of it
		GameCanvas.keyMyHold[6] = true;
		host.wait(1500);
		GameCanvas.keyMyHold[6] = false;
		host.wait(200);
		assertTrue(GameScreen_2.player.x < 6 * T);
		assertTrue(GameScreen_2.player.x > 4 * T + T / 2);
		assertEquals(0, GameCanvas.loadmap.getTile(GameScreen_2.player.x, GameScreen_2.player.y));
		host.stop();

		// with an opening the way goes round through it, over open cells only, and is walked
		host = enter(12, 8, field(12, 8, 6, 5), 4 * T + T / 2, 3 * T + T / 2);
		short[] road = GameCanvas.game.updateFindRoad(8, 3, 4, 3, 100);
		assertNotNull(road);
		for (int i = 0; i < road.length; i++)
			assertEquals(0, GameCanvas.loadmap.getTile((road[i] >> 8) * T, (road[i] & 0xff) * T));
		assertEquals(8 << 8 | 3, road[road.length - 1]);
		GameScreen_2.player.posTransRoad = road;
		host.wait(3000);
		assertEquals(8, GameScreen_2.player.x / T);
		assertEquals(3, GameScreen_2.player.y / T);
		host.stop();
	}

	@Test
	public void cameraStaysInsideTheMap() throws Exception {
		Host host = enter(48, 32, field(48, 32, -1, -1), 2 * T, 2 * T);
		LoadMap map = GameCanvas.loadmap;
		host.wait(500);
		assertEquals(0, GameScreen_2.cameraMain.xCam);
		assertEquals(0, GameScreen_2.cameraMain.yCam);
		GameScreen_2.player.x = GameScreen_2.player.toX = map.maxWMap - 2 * T;
		GameScreen_2.player.y = GameScreen_2.player.toY = map.maxHMap - 2 * T;
		host.wait(1000);
		assertEquals(map.maxWMap - GameCanvas.w, GameScreen_2.cameraMain.xCam);
		assertEquals(map.maxHMap - GameCanvas.h, GameScreen_2.cameraMain.yCam);
		// in the middle the player is in the middle of the screen
		GameScreen_2.player.x = GameScreen_2.player.toX = 24 * T;
		GameScreen_2.player.y = GameScreen_2.player.toY = 16 * T;
		host.wait(1000);
		assertEquals(24 * T - GameCanvas.hw, GameScreen_2.cameraMain.xCam);
		assertEquals(16 * T - GameCanvas.hh, GameScreen_2.cameraMain.yCam);
		host.stop();
	}

	static void charInfo(final int id, final int x, final int y) throws Exception {
		receive(5, d -> {
			d.writeShort(id);
			d.writeUTF("other" + id);
			d.writeByte(1);
			d.writeByte(1);
			d.writeByte(2);
			d.writeByte(2);
			d.writeShort(3);
			d.writeInt(80);
			d.writeInt(80);
			d.writeShort(x);
			d.writeShort(y);
			d.writeByte(-1);
			d.writeByte(0);
		});
	}

	@Test
	public void objectsAreAddedAndRemovedById() throws Exception {
		Host host = enter(20, 12, field(20, 12, -1, -1), 5 * T, 5 * T);
		receive(26, d -> {
			d.writeByte(1);
			d.writeShort(1);
			d.writeUTF("Slime");
			d.writeShort(2);
			d.writeInt(60);
			d.writeByte(0);
		});
		receive(7, d -> {
			d.writeByte(2);
			for (int i = 0; i < 2; i++) {
				d.writeShort(8 + i);
				d.writeShort(1);
				d.writeShort(10 * T);
				d.writeShort((3 + i) * T);
				d.writeInt(60);
				d.writeShort(2);
				d.writeByte(0);
			}
		});
		charInfo(8, 3 * T, 8 * T);
		charInfo(8, 4 * T, 8 * T);
		// the same id again is the same player, a monster may share its number
		assertEquals(2, Host.count(0));
		assertEquals(2, Host.count(1));
		MainObject other = GameScreen_2.findObjByteCat((short) 8, (byte) 0);
		assertEquals(4 * T, other.toX);
		assertEquals(1, GameScreen_2.findObjByteCat((short) 8, (byte) 1).typeObject);
		receive(4, d -> {
			d.writeShort(8);
			d.writeByte(0);
			d.writeShort(6 * T);
			d.writeShort(8 * T);
		});
		assertEquals(6 * T, other.toX);
		receive(8, d -> d.writeShort(8));
		assertNull(GameScreen_2.findObjByteCat((short) 8, (byte) 0));
		assertNotNull(GameScreen_2.findObjByteCat((short) 8, (byte) 1));
		receive(90, d -> {
			d.writeByte(1);
			d.writeShort(8);
		});
		assertNull(GameScreen_2.findObjByteCat((short) 8, (byte) 1));
		assertEquals(1, Host.count(1));
		assertSame(GameScreen_2.player, GameScreen_2.findObjByteCat((short) 7, (byte) 0));
		host.stop();
	}
}
