/*
 * Shows a titled countdown. update takes one second off whenever at least 1000 ms of wall time
 * have passed and raises wantdestroy at zero; paint draws a backdrop and the title with the
 * formatted time.
 */
package GameObjects;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;

import Main.GameCanvas;

import Model.AvMain;

import IxmeNia.LoadMap;

public class TimecountDown {
	short mysecond;
	public int x, y;
	private long currT, lastT;
	public boolean wantdestroy;
	public String tile;

	public TimecountDown(int second, String tile, int x, int y) {
		// Stored as a short, so values above 32767 wrap.
		this.mysecond = (short) second;
		this.tile = tile;
		this.x = x;
		this.y = y;
		currT = mSystem.currentTimeMillis();
		lastT = mSystem.currentTimeMillis();
	}

	public void paint(mGraphics g) {
		g.drawImage(AvMain.imgBackInfo, x, y + GameCanvas.hText / 2,
				3, false);
		mFont.tahoma_7b_white.drawString(g,
				tile + " : " + LoadMap.converSecon2hours(mysecond), x, y,
				2, false);
	}

	public void update() {
		currT = mSystem.currentTimeMillis();
		if (currT - lastT >= 1000) {
			// lastT is reset to the current time, so a long stall still removes only one second.
			lastT = mSystem.currentTimeMillis();
			mysecond--;
		}
		if (mysecond <= 0) {
			wantdestroy = true;
		}
	}
}
