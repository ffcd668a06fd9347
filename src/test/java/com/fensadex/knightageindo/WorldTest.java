package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import GameObjects.MainObject;

import GameScreen.GameScreen_2;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;
import IxmeNia.MiniMapFull_Screen;

import Main.GameCanvas;

import CLib.mGraphics;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.GameServer;

/**
 * The map jobs, played on the game as a user does (Host taps and types on the 800x480 screen)
 * against the stand-in of stubs/: select a character and see the map with the player, an NPC and
 * monsters; tap a spot and walk there; see another client's player appear and walk; open the
 * minimap; change area. The other client is a plain connection speaking the same protocol.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldTest {
	static final int T = LoadMap.wTile;
	Host host;

	@Before
	public void start() throws Exception {
		host = new Host().startToServerList();
	}

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void selectingACharacterShowsTheMapWithThePlayerAnNpcAndMonsters() throws Exception {
		enterWorld();
		assertTrue(GameScreen_2.Vecplayers.size() > 1);
		assertSame(GameScreen_2.player, GameScreen_2.findObjByteCat((short) GameScreen_2.player.ID, (byte) 0));
		assertTrue(Host.count(MainObject.TEM_NPC) >= 1);
		assertTrue(Host.count(1) >= 1);
		assertEquals(48, GameCanvas.loadmap.mapW);
		assertEquals(32, GameCanvas.loadmap.mapH);
		// the tiles and the character are painted: grass right below the Smith, where no monster
		// wanders, other colours under the player
		Bitmap f = host.frame();
		int z = mGraphics.zoomLevel;
		assertEquals(0xff5f9e46, f.getPixel(300 * z, 150 * z));
		int xp = (GameScreen_2.player.x - GameScreen_2.cameraMain.xCam) * z;
		int yp = (GameScreen_2.player.y - GameScreen_2.cameraMain.yCam - 12) * z;
		assertTrue(f.getPixel(xp, yp) != 0xff5f9e46);
	}

	@Test
	public void tappingASpotWalksThereAndTheStandInSeesIt() throws Exception {
		enterWorld();
		// a spot up left of the player, away from the monsters (a tap near one focuses it instead)
		int tx = GameScreen_2.player.x / T - 2, ty = GameScreen_2.player.y / T - 2;
		tapTile(tx, ty);
		untilAt(GameScreen_2.player, tx, ty);
		// another client on the map asks the stand-in where the player is (a player that stopped
		// sends its last place after a short while)
		Client other = new Client();
		other.enter();
		int sx = -1, sy = -1;
		for (int t = 0; t < 5000 && (sx != tx || sy != ty); t += 200) {
			DataInputStream d = other.ask(5, GameScreen_2.player.ID);
			assertEquals(GameScreen_2.player.ID, d.readShort());
			d.readUTF();
			d.skipBytes(4 + 2 + 8);
			sx = d.readShort() / T;
			sy = d.readShort() / T;
			host.wait(200);
		}
		assertEquals(tx, sx);
		assertEquals(ty, sy);
		other.close();
	}

	@Test
	public void eachClientSeesTheOtherAppearAndWalk() throws Exception {
		enterWorld();
		final Client other = new Client();
		other.enter();
		// the game sees the other player come, then walk
		host.until("the other player", new Callable<Boolean>() {
			public Boolean call() {
				return GameScreen_2.findObjByteCat((short) other.id, (byte) 0) != null;
			}
		});
		MainObject o = GameScreen_2.findObjByteCat((short) other.id, (byte) 0);
		int tx = o.x / T, ty = o.y / T + 3;
		other.move(tx * T + T / 2, ty * T + T / 2);
		untilAt(o, tx, ty);
		// the other client was told of the game's player and sees it walk
		DataInputStream d = other.next(5);
		assertEquals(GameScreen_2.player.ID, d.readShort());
		// up left, between the NPCs and out of the boar's and the bat's wandering (a tap near one
		// focuses it instead)
		int mx = GameScreen_2.player.x / T - 2, my = GameScreen_2.player.y / T - 2;
		tapTile(mx, my);
		while (true) {
			d = other.next(4);
			if (d.readShort() == GameScreen_2.player.ID && d.readByte() == 0 && d.readShort() / T == mx
					&& d.readShort() / T == my)
				break;
		}
		other.close();
		host.until("the other player to leave", new Callable<Boolean>() {
			public Boolean call() {
				return GameScreen_2.findObjByteCat((short) other.id, (byte) 0) == null;
			}
		});
	}

	@Test
	public void theMinimapOpensTheFullMinimap() throws Exception {
		enterWorld();
		int z = mGraphics.zoomLevel;
		// the corner map is 20 x 14 tiles; the full one grows over the whole map
		assertEquals(20, GameCanvas.minimap.maxX);
		host.tap((GameCanvas.w - 10) * z, 10 * z);
		host.until("the full minimap", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == MiniMapFull_Screen.gI();
			}
		});
		host.wait(800);
		int full = 0;
		Bitmap f = host.frame();
		for (int x = GameCanvas.w - GameCanvas.loadmap.mapW * 3; x < GameCanvas.w - GameCanvas.minimap.maxX * MiniMap.wMini; x++)
			if (f.getPixel(x * z, 30 * z) == 0xff9ad07a)
				full++;
		assertTrue(full > 20);
		host.tap(400, 240);
		host.until("the map again", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == GameCanvas.game;
			}
		});
	}

	@Test
	public void changingAreaShowsTheOtherArea() throws Exception {
		enterWorld();
		Client other = new Client();
		other.enter();
		final short otherId = (short) other.id;
		host.until("the other player", new Callable<Boolean>() {
			public Boolean call() {
				return GameScreen_2.findObjByteCat(otherId, (byte) 0) != null;
			}
		});
		assertNotNull(GameScreen_2.findObjByteCat((short) 1000, (byte) 1));
		int z = mGraphics.zoomLevel;
		// the area line under the minimap lists the areas
		host.tap((GameCanvas.w - 20) * z, (GameCanvas.minimap.maxY * MiniMap.wMini + 8) * z);
		host.until("the list of areas", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.menu2.isShowMenu;
			}
		});
		host.tap(400, 280);
		host.until("area 2", new Callable<Boolean>() {
			public Boolean call() {
				return LoadMap.area == 1 && GameScreen_2.findObjByteCat((short) 1100, (byte) 1) != null;
			}
		});
		assertNull(GameScreen_2.findObjByteCat((short) 1000, (byte) 1));
		assertNull(GameScreen_2.findObjByteCat(otherId, (byte) 0));
		assertTrue(Host.count(MainObject.TEM_NPC) >= 1);
		other.close();
	}

	// ---- the user's steps

	/** A new account and character, selected: the map. */
	void enterWorld() throws Exception {
		selectNew();
		host.until("the map", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == GameCanvas.game && Host.count(1) > 0 && Host.count(MainObject.TEM_NPC) > 0;
			}
		});
		host.wait(300);
	}

	/** A new account and character, selected. */
	void selectNew() throws Exception {
		host.tap(400, 264);
		host.until("the login screen", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == GameCanvas.login;
			}
		});
		host.tap(440, 220);
		host.type(Host.newName("u"));
		host.tap(440, 276);
		host.type("secret");
		host.tap(220, 438);
		host.until("the registration", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentDialog != null && GameCanvas.currentDialog.strinfo != null
						&& !GameCanvas.currentDialog.strinfo[0].equals(Model.T.dangdangnhap);
			}
		});
		host.tap(400, 224);
		host.tap(400, 438);
		host.until("the character list", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == GameCanvas.selectChar && GameCanvas.currentDialog == null;
			}
		});
		host.tap(270, 330);
		host.until("the create screen", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == GameCanvas.createChar;
			}
		});
		host.tap(270, 270);
		host.type(Host.newName("K"));
		host.tap(300, 430);
		host.until("the new character", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentScreen == GameCanvas.selectChar && GameScreen.SelectCharScreen.VecSelectChar.size() == 1;
			}
		});
		host.tap(270, 330);
	}

	/** Taps the middle of a tile of the map, as the camera shows it now. */
	void tapTile(int tx, int ty) {
		int z = mGraphics.zoomLevel;
		host.tap((tx * T + T / 2 - GameScreen_2.cameraMain.xCam) * z, (ty * T + T / 2 - GameScreen_2.cameraMain.yCam) * z);
	}

	void untilAt(final MainObject o, final int tx, final int ty) throws Exception {
		host.until("the walk to " + tx + "," + ty, new Callable<Boolean>() {
			public Boolean call() {
				return o.x / T == tx && o.y / T == ty && o.vx == 0 && o.vy == 0 && o.posTransRoad == null;
			}
		});
	}

	/**
	 * Another client: a plain connection to the stand-in that writes requests in the order
	 * GlobalService writes them and keeps what comes back.
	 */
	static class Client {
		Socket socket = new Socket("127.0.0.1", GameServer.PORT);
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		Vector<Object[]> got = new Vector<Object[]>();
		int id;

		Client() throws Exception {
			Thread t = new Thread(new Runnable() {
				public void run() {
					try {
						DataInputStream in = new DataInputStream(socket.getInputStream());
						while (true) {
							byte cmd = in.readByte();
							byte[] data = new byte[in.readInt()];
							in.readFully(data);
							got.addElement(new Object[] { cmd, data });
						}
					} catch (Exception e) {
					}
				}
			});
			t.setDaemon(true);
			t.start();
		}

		interface Fields {
			void write(DataOutputStream d) throws Exception;
		}

		synchronized void send(int cmd, Fields f) throws Exception {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			f.write(new DataOutputStream(b));
			out.writeByte(cmd);
			out.writeInt(b.size());
			b.writeTo(out);
			out.flush();
		}

		/** The next message with this id (the earlier ones of other ids stay unread). */
		DataInputStream next(int cmd) throws Exception {
			for (int t = 0; t < 15000; t += 20) {
				for (int i = 0; i < got.size(); i++)
					if ((Byte) got.elementAt(i)[0] == cmd)
						return new DataInputStream(new ByteArrayInputStream((byte[]) got.remove(i)[1]));
				Thread.sleep(20);
			}
			throw new AssertionError("the other client got no message " + cmd);
		}

		/** Registers, logs in, makes a character and brings it on the map. */
		void enter() throws Exception {
			final String user = Host.newName("c"), pass = "secret";
			send(39, d -> {
				d.writeUTF(user);
				d.writeUTF(pass);
			});
			next(39);
			send(1, d -> {
				d.writeUTF(user);
				d.writeUTF(pass);
				for (int i = 0; i < 4; i++)
					d.writeUTF("");
				d.writeByte(1);
			});
			next(13);
			send(14, d -> {
				d.writeByte(1);
				d.writeUTF(Host.newName("R"));
				d.writeByte(0);
				d.writeByte(0);
				d.writeByte(0);
			});
			DataInputStream list = next(13);
			list.readByte();
			id = list.readInt();
			send(13, d -> {
				d.writeByte(0);
				d.writeInt(id);
			});
			next(12);
			send(12, d -> {
			});
			next(7);
		}

		void move(final int x, final int y) throws Exception {
			send(4, d -> {
				d.writeShort(x);
				d.writeShort(y);
			});
		}

		/** A request with a short id, and its answer. */
		DataInputStream ask(final int cmd, final int objId) throws Exception {
			for (int i = got.size() - 1; i >= 0; i--)
				if ((Byte) got.elementAt(i)[0] == cmd)
					got.removeElementAt(i);
			send(cmd, d -> d.writeShort(objId));
			return next(cmd);
		}

		void close() throws Exception {
			socket.close();
		}
	}
}
