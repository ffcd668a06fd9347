package com.fensadex.knightageindo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.GameServer;

/**
 * The start: runs the game as Android would, with Robolectric as its host, and plays the input
 * script given in -Dscript, commands split by ';':
 * tap X Y | drag X Y X2 Y2 | type TEXT | back | wait MS | shot FILE.png | drop | restart
 * (drop: the game server stand-in closes every connection and keeps listening; restart: the game
 * ends and starts anew, keeping its files, as after a new start on a device).
 * The stand-ins of stubs/ (the server-list page and the game server) start with it (Host.start).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

	@Test
	public void run() throws Exception {
		Host host = new Host().start();
		String script = System.getProperty("script", "wait 3000; shot shots/start.png");
		for (String line : script.split(";")) {
			String[] a = line.trim().split(" ", 2);
			String arg = a.length > 1 ? a[1].trim() : "";
			System.out.println("> " + line.trim());
			if (a[0].equals("tap")) {
				String[] xy = arg.split(" +");
				host.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			} else if (a[0].equals("hold")) {
				String[] xy = arg.split(" +");
				host.hold(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]), Integer.parseInt(xy[2]));
			} else if (a[0].equals("drag")) {
				String[] p = arg.split(" +");
				host.drag(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]));
			} else if (a[0].equals("type"))
				host.type(arg);
			else if (a[0].equals("back"))
				host.back();
			else if (a[0].equals("wait"))
				host.wait(Integer.parseInt(arg));
			else if (a[0].equals("shot"))
				host.shot(arg);
			else if (a[0].equals("restart")) {
				host.stop();
				host = new Host().start();
			}
			else if (a[0].equals("drop"))
				GameServer.closeConnections();
			else if (a[0].length() > 0)
				throw new IllegalArgumentException("unknown command: " + a[0]);
		}
		host.stop();
	}
}
