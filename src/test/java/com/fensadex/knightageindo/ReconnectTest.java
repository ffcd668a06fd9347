package com.fensadex.knightageindo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import BraviVik.MsgDialog;
import CLib.Session_ME;
import CLib.mSystem;
import CLib.mVector;
import GameScreen.GameScreen_2;
import Main.GameCanvas;
import Model.T;

import java.util.concurrent.Callable;

import netcommand.global.GlobalLogicHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.GameServer;

/**
 * Leaving and coming back, played on the game as a user does against the stand-in of stubs/:
 * logout from the quick bar and the last-logout notice at the next login; a connection the
 * server closes, taken up again by the dialog's again button or by itself after its time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReconnectTest {
	Host host;

	@After
	public void stop() {
		if (host != null)
			host.stop();
	}

	@Test
	public void logoutReturnsToLoginAndTheNextLoginShowsTheLastLogout() throws Exception {
		enterWorld();
		host.tap(400, 300);
		// the quick bar's button, bottom left of the HUD; Logout is its last icon
		host.tap(30, 464);
		host.tap(720, 440);
		assertEquals(GameCanvas.login, GameCanvas.currentScreen);
		assertFalse(Session_ME.gI().isConnected());
		host.tap(400, 438);
		host.until("the last-logout notice", new Callable<Boolean>() {
			public Boolean call() {
				String s = GameScreen_2.infoGame.strInfoServer;
				mVector v = GameScreen_2.VecInfoServer;
				return s != null && s.startsWith("Last logout: ")
						|| v.size() > 0 && ((String) v.elementAt(v.size() - 1)).startsWith("Last logout: ");
			}
		});
	}

	@Test
	public void closedConnectionShowsDisconnectAndAgainReturnsToTheMap() throws Exception {
		enterWorld();
		GameServer.closeConnections();
		host.until("the disconnect dialog", new Callable<Boolean>() {
			public Boolean call() {
				return T.disconnect.equals(AccountJobsTest.dialogText());
			}
		});
		assertFalse(Session_ME.gI().isConnected());
		host.tap(300, 224);
		untilBackOnTheMap();
	}

	@Test
	public void lostConnectionReconnectsByItselfAfterThirtySeconds() throws Exception {
		enterWorld();
		GameServer.closeConnections();
		host.until("the disconnect dialog", new Callable<Boolean>() {
			public Boolean call() {
				return GlobalLogicHandler.isDisConect;
			}
		});
		long left = GlobalLogicHandler.timeReconnect - mSystem.currentTimeMillis();
		assertTrue(left > 25000 && left <= 30000);
		host.wait(1000);
		assertFalse(Session_ME.gI().isConnected());
		// the time has come
		GlobalLogicHandler.timeReconnect = mSystem.currentTimeMillis();
		untilBackOnTheMap();
	}

	@Test
	public void vectorGivesNullPastItsEnd() {
		mVector v = new mVector();
		v.addElement("a");
		assertEquals("a", v.elementAt(0));
		assertNull(v.elementAt(1));
	}

	void enterWorld() throws Exception {
		host = new Host().startToServerList();
		host.enterWorld();
	}

	/** Logged in again, the character selected by itself, the map shown. */
	void untilBackOnTheMap() throws Exception {
		host.until("the map again", new Callable<Boolean>() {
			public Boolean call() {
				return Session_ME.gI().isConnected() && !MsgDialog.isAutologin
						&& GameCanvas.currentScreen == GameCanvas.game && GameCanvas.currentDialog == null;
			}
		});
		assertFalse(GlobalLogicHandler.isDisConect);
	}
}
