/*
 * Drives the game UI through Host taps and typing at fixed screen points and checks the static
 * state of GameCanvas, SelectCharScreen, mSystem and CRes as the account flows run against
 * stubs.GameServer: server list, login, register, character creation and selection. Each test
 * starts a fresh Host at the server list and stops it afterwards. The helpers at the end hold the
 * coordinates of the user's steps (pick server, fill fields, confirm dialog) and the readers of
 * what the game shows. Server replies are awaited with host.until polls rather than asserted
 * straight after a tap.
 */
package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import BraviVik.MainDialog;
import CLib.Session_ME;
import CLib.mSystem;
import GameObjects.Other_Players;
import GameScreen.CreateChar;
import GameScreen.List_Ip_Server_Screen;
import GameScreen.LoadMapScreen;
import GameScreen.LoginScreen;
import GameScreen.SelectCharScreen;
import Main.GameCanvas;
import Model.CRes;
import Model.T;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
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
 * The account jobs, played on the game as a user does (Host taps and types on the 800x480
 * screen) against the stand-ins of stubs/: server list, login, register, create and select a
 * character, and the rules under them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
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
	public void serverListComesFromTheListStandIn() {
		// Each listServer row holds a name and an address; portServer holds the port at the same
		// index.
		assertEquals(1, mSystem.listServer.length);
		assertEquals(GameServer.NAME, mSystem.listServer[0][0]);
		assertEquals("127.0.0.1", mSystem.listServer[0][1]);
		assertEquals(GameServer.PORT, GameCanvas.portServer[0]);
	}

	@Test
	public void pickingTheServerShowsTheLoginScreen() throws Exception {
		toLogin();
		assertEquals(0, GameCanvas.IndexServer);
		// Picking a server only shows the login screen; no connection is made until login or
		// register is pressed.
		assertFalse(Session_ME.gI().isConnected());
	}

	@Test
	public void emptyFieldShowsTheCheckAndConnectsNot() throws Exception {
		toLogin();
		// The login button with both fields empty shows the check; then, with only the user
		// filled, the register button must refuse the same way.
		host.tap(400, 438);
		assertEquals(T.chuanhapdu, dialogText());
		ok();
		host.tap(440, 220);
		host.type("someone");
		host.tap(220, 438);
		assertEquals(T.chuanhapdu, dialogText());
		assertFalse(Session_ME.gI().isConnected());
	}

	@Test
	public void wrongPasswordShowsTheRefusal() throws Exception {
		String user = Host.newName("u");
		toLogin();
		fill(user, "secret");
		host.tap(400, 438);
		assertEquals("Account " + user + " does not exist.", waitDialog());
		ok();
		// Registering the account, so the next login fails on the password rather than on the
		// name.
		host.tap(220, 438);
		waitDialog();
		ok();
		// Typing more into the password field makes it differ from the registered one.
		host.tap(440, 276);
		host.type("wrong1");
		host.tap(400, 438);
		assertEquals("Wrong password for " + user + ".", waitDialog());
		// A refusal keeps the login screen both while the dialog shows and after it is dismissed.
		assertSame(GameCanvas.login, GameCanvas.currentScreen);
		ok();
		assertSame(GameCanvas.login, GameCanvas.currentScreen);
	}

	@Test
	public void registerThenLoginShowsTheCharacterList() throws Exception {
		String user = Host.newName("u");
		toLogin();
		fill(user, "secret");
		host.tap(220, 438);
		assertTrue(waitDialog().startsWith("Account " + user + " registered."));
		// the server's account record is kept on the device
		assertEquals(user + "/secret", savedAccount());
		ok();
		host.tap(220, 438);
		// Registering the same name a second time must be refused.
		assertEquals("Account " + user + " already exists.", waitDialog());
		ok();
		host.tap(400, 438);
		untilScreen("the character list", SelectCharScreen.class);
		assertEquals(0, SelectCharScreen.VecSelectChar.size());
		assertNull(GameCanvas.currentDialog);
	}

	@Test
	public void createdCharacterAppearsInTheList() throws Exception {
		loginNew();
		// On the empty character list this point opens the create screen.
		host.tap(270, 330);
		untilScreen("the create screen", CreateChar.class);
		createChar("abcde");
		// Five characters are rejected with T.nameMin6char, and the create screen stays current.
		assertEquals(T.nameMin6char, dialogText());
		ok();
		assertSame(GameCanvas.createChar, GameCanvas.currentScreen);
		String name = Host.newName("K");
		createChar(name);
		untilScreen("the character list", SelectCharScreen.class);
		assertEquals(1, SelectCharScreen.VecSelectChar.size());
		final Other_Players p = (Other_Players) SelectCharScreen.VecSelectChar.elementAt(0);
		assertEquals(name, p.name);
		assertEquals(1, p.Lv);
		// A freshly created character has a body equal to its clazz.
		assertEquals(p.clazz, p.body);
		// its parts come from the server and get painted
		host.until("the body image", new Callable<Boolean>() {
			public Boolean call() {
				// The image is polled because the part data arrives from the server after the list
				// shows.
				return CRes.getCharPartInfo(1, p.body).image != null;
			}
		});
	}

	@Test
	public void selectingTheCharacterStartsLoading() throws Exception {
		loginNew();
		host.tap(270, 330);
		untilScreen("the create screen", CreateChar.class);
		createChar(Host.newName("S"));
		untilScreen("the character list", SelectCharScreen.class);
		// The ID is taken before selecting, to compare with SelectCharScreen.IDCHAR afterwards.
		int id = ((Other_Players) SelectCharScreen.VecSelectChar.elementAt(0)).ID;
		// The loading screen may pass between two polls of until, so a thread looks every ms.
		final boolean[] seen = new boolean[1];
		// A one-element array lets the anonymous thread write the flag that the until callback
		// reads.
		Thread watch = new Thread() {
			public void run() {
				while (!seen[0] && !isInterrupted()) {
					seen[0] = GameCanvas.currentScreen instanceof LoadMapScreen;
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		watch.start();
		host.tap(270, 330);
		host.until("the loading screen", new Callable<Boolean>() {
			public Boolean call() {
				return seen[0];
			}
		});
		// Interrupting ends the watcher either through the loop check or through the sleep's
		// exception.
		watch.interrupt();
		assertEquals(id, SelectCharScreen.IDCHAR);
	}

	@Test
	public void rememberedAccountLogsInWhenTheServerIsPicked() throws Exception {
		String user = Host.newName("u");
		toLogin();
		fill(user, "secret");
		host.tap(220, 438);
		waitDialog();
		ok();
		// This point leads back to the server list; picking the server again should log in with
		// the remembered account.
		host.tap(580, 438);
		untilScreen("the server list", List_Ip_Server_Screen.class);
		host.tap(400, 264);
		untilScreen("the character list", SelectCharScreen.class);
		// The user field is filled from the saved account, not typed by the test.
		assertEquals(user, GameCanvas.login.tfUser.getText());
	}

	// ---- the user's steps

	void toLogin() throws Exception {
		host.tap(400, 264);
		untilScreen("the login screen", LoginScreen.class);
	}

	void fill(String user, String pass) {
		host.tap(440, 220);
		host.type(user);
		host.tap(440, 276);
		host.type(pass);
	}

	/** A new account, logged in: the empty character list. */
	void loginNew() throws Exception {
		toLogin();
		fill(Host.newName("u"), "secret");
		host.tap(220, 438);
		waitDialog();
		ok();
		host.tap(400, 438);
		untilScreen("the character list", SelectCharScreen.class);
	}

	void createChar(String name) {
		host.tap(270, 270);
		host.type(name);
		host.tap(300, 430);
		// A fixed wait, since a rejected name shows a dialog while an accepted one changes the
		// screen; the caller checks whichever is expected.
		host.wait(200);
	}

	/** Taps the only button of the dialog. */
	void ok() throws Exception {
		host.tap(400, 224);
		// Waiting for the dialog to go stops the next tap from landing on it.
		host.until("the dialog to close", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.currentDialog == null;
			}
		});
	}

	// ---- what the game shows

	static String dialogText() {
		MainDialog d = GameCanvas.currentDialog;
		if (d == null || d.strinfo == null)
			return null;
		StringBuilder b = new StringBuilder();
		// Lines are trimmed and joined with single spaces, so {"a ", " b"} becomes "a b" and the
		// comparisons ignore line breaks.
		for (int i = 0; i < d.strinfo.length; i++)
			b.append(i > 0 ? " " : "").append(d.strinfo[i].trim());
		return b.toString();
	}

	/** The text of the next dialog that is not a wait dialog. */
	String waitDialog() throws Exception {
		host.until("a dialog", new Callable<Boolean>() {
			public Boolean call() {
				String s = dialogText();
				// T.dangdangnhap is the dialog shown while waiting for the server, so it is
				// skipped until the real answer replaces it.
				return s != null && !s.equals(T.dangdangnhap);
			}
		});
		return dialogText();
	}

	static String savedAccount() throws Exception {
		byte[] data = CRes.loadRMS("isUserPass");
		// A missing record fails the test here rather than with a null pointer below.
		assertNotNull(data);
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
		return dis.readUTF() + "/" + dis.readUTF();
	}

	void untilScreen(String what, final Class<?> screen) throws Exception {
		host.until(what, new Callable<Boolean>() {
			public Boolean call() {
				// The class must match exactly; a subclass of the screen does not count.
				return GameCanvas.currentScreen != null && GameCanvas.currentScreen.getClass() == screen;
			}
		});
	}
}
