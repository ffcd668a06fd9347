package com.fensadex.knightageindo;

import CLib.Session_ME;
import CLib.myEditText;

import Main.GameCanvas;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import GameObjects.MainObject;

import GameScreen.GameScreen_2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.GameServer;
import stubs.ListServer;

/**
 * Plays the host's part for the launcher and the tests: starts TemMidlet as Android would, shows
 * its surface so the game's own thread paints, and feeds it touches, text, keys and time.
 */
public class Host {
	public TemMidlet activity;
	/** What a thread of the game threw, while this host runs. */
	public Throwable thrown;

	/** Starts the stand-ins (stubs/) unless they run already, then the game. */
	public Host start() {
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				thrown = e;
			}
		});
		ListServer.start();
		GameServer.start();
		// A player used in a wrong state (music that never loaded) reports an error as on a
		// device, instead of going on without media.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			}
		});
		// The host plays whatever music the game hands over, ready at once and an hour long to the
		// shadow: a looping track that ends there is started again twice (its end event and its
		// loop each schedule the next end), so the main looper's events would double every loop.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(3600000, 0);
			}
		});
		activity = Robolectric.buildActivity(TemMidlet.class).setup().get();
		View v = TemMidlet.temCanvas;
		GameSurfaceShadow.current.create(v.getResources().getDisplayMetrics().widthPixels,
				v.getResources().getDisplayMetrics().heightPixels);
		return this;
	}

	/** Lets the game thread run while the main looper gets its messages and the clock moves. */
	public void wait(int ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
			}
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
	}

	/** Screen pixels, as a finger gives them. */
	public void tap(int x, int y) {
		hold(x, y, 150);
	}

	/** Where the last finger was lifted. */
	int lastX, lastY;

	/** A finger held on (x, y) for ms, then lifted. */
	public void hold(int x, int y, int ms) {
		lastX = x;
		lastY = y;
		touch(MotionEvent.ACTION_DOWN, x, y);
		wait(ms);
		touch(MotionEvent.ACTION_UP, x, y);
		wait(250);
	}

	/** A finger put down, moved in ten steps and lifted (a list scrolled). */
	public void drag(int x, int y, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++) {
			wait(30);
			touch(MotionEvent.ACTION_MOVE, x + (x2 - x) * i / 10, y + (y2 - y) * i / 10);
		}
		wait(150);
		touch(MotionEvent.ACTION_UP, x2, y2);
		wait(250);
	}

	void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		TemMidlet.temCanvas.onTouchEvent(e);
		e.recycle();
	}

	/**
	 * Types into the native field that is shown (waiting up to 5 s for it to come up after the
	 * tap, which is given again after 2.5 s, as a user does when a tap went unseen) and presses
	 * Done.
	 */
	public void type(String text) {
		myEditText edit = null;
		for (int t = 0; t < 5000 && edit == null; t += 50) {
			if (t == 2500)
				tap(lastX, lastY);
			for (int i = TemMidlet.subview.getChildCount() - 1; i >= 0 && edit == null; i--)
				if (TemMidlet.subview.getChildAt(i) instanceof myEditText)
					edit = (myEditText) TemMidlet.subview.getChildAt(i);
			if (edit == null)
				wait(50);
		}
		if (edit == null)
			throw new IllegalStateException("no text field is shown");
		edit.setText(text);
		wait(100);
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		wait(250);
	}

	public void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		wait(250);
	}

	public Bitmap frame() {
		return GameSurfaceShadow.current.lastFrame();
	}

	public void shot(String path) throws Exception {
		File f = new File(path);
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		FileOutputStream os = new FileOutputStream(f);
		frame().compress(Bitmap.CompressFormat.PNG, 100, os);
		os.close();
	}

	/**
	 * Ends the game. The connection and the dialogs, which live in static fields, go too, so a
	 * later start in this JVM begins as a new process does.
	 */
	public void stop() {
		GameSurfaceShadow.current.destroy();
		Session_ME.gI().close();
		wait(100);
		GameCanvas.currentDialog = null;
		GameCanvas.subDialog = null;
		// a menu left open (a work screen's outcome) would take the next start's taps
		GameCanvas.menu2.isShowMenu = false;
		GameScreen_2.player = null;
		// the tutorial's lock of the keys and its end
		GameObjects.Player.isLockKey = false;
		GameScreen_2.isFinishHelp = false;
		// auto fire and where it began (the next player would go back there), the focus, the
		// objects near the last taps, which a tap cycles through, and the NPC-first pick that a
		// walk arms (a tap would take the first NPC in reach, not the nearest)
		GameObjects.Player.isFocusNPC = false;
		GameObjects.Player.timeFocusNPC = 0;
		GameObjects.Player.isAutoFire = 1;
		GameObjects.Player.isCurAutoFire = false;
		GameObjects.Player.xBeginAutoFire = GameObjects.Player.yBeginAutofire = -1;
		GameScreen_2.ObjFocus = null;
		GameScreen.PaintInfoGameScreen.vecfocus.removeAllElements();
		GameCanvas.clearAll();
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/** Starts the game and waits for its server list. */
	public Host startToServerList() throws Exception {
		start();
		until("the server list", new Callable<Boolean>() {
			public Boolean call() {
				return GameCanvas.listIp != null && GameCanvas.currentScreen == GameCanvas.listIp;
			}
		});
		return this;
	}

	/** A new account and character enter the world (WorldTest.enterWorld). */
	public void enterWorld() throws Exception {
		WorldTest w = new WorldTest();
		w.host = this;
		w.enterWorld();
	}

	/**
	 * Walks up to the NPC as a user does, a tap within the reach of a tap's pick at a time: by (10,5)
	 * below the row of work NPCs above the start to the tile below it, or to the column right of the
	 * start (by (16,5) for its top, else by (16,11)) to the tile left of it; then taps it.
	 */
	public void goToNpc(int id) throws Exception {
		FightTest f = new FightTest();
		f.host = this;
		f.p = GameScreen_2.player;
		MainObject o = NpcQuestTest.npc(id);
		int tx = o.x / FightTest.T, ty = o.y / FightTest.T - 1;
		if (ty <= 7) {
			f.walkTo(10, 7);
			f.walkTo(10, 5);
		}
		if (ty > 3)
			f.walkTo(16, ty <= 7 ? 5 : 11);
		f.walkTo(ty > 3 ? 17 : tx, ty > 3 ? ty : 5);
		NpcQuestTest n = new NpcQuestTest();
		n.host = this;
		n.tapNpc(id);
	}

	/** Lets the game run until done is true, for 15 s at most. */
	public void until(String what, Callable<Boolean> done) throws Exception {
		for (int t = 0; t < 15000; t += 50) {
			if (done.call())
				return;
			wait(50);
		}
		shot("target/until-fail.png");
		Assert.fail("no " + what + " after 15 s; screen " + GameCanvas.currentScreen + ", dialog " + GameCanvas.currentDialog);
	}

	static final Random random = new Random();

	/** The last name's number: names count up from a random start, so no two of a run meet. */
	static int lastName = 10000 + random.nextInt(40000);

	static String newName(String prefix) {
		return prefix + ++lastName;
	}

	/** The objects of this kind on the map. */
	static int count(int kind) {
		int n = 0;
		for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++)
			if (((MainObject) GameScreen_2.Vecplayers.elementAt(i)).typeObject == kind)
				n++;
		return n;
	}
}
