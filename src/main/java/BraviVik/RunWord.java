package BraviVik;

import CLib.mFont;
import CLib.mGraphics;

import Main.GameCanvas;

/**
 * A text that shows letter by letter (an NPC's talk in its menu, a page of the story):
 * startDialogChain splits it into lines at (x, y), updateDlg shows one more letter each update,
 * and the step is done once every letter shows.
 */
public class RunWord {
	/** The lines (String[]) of the text being shown; null when there is none. */
	public Object dlgChainInfo;
	int x, y, nShow, nTotal;
	mFont font;

	public RunWord() {
	}

	/** True when the whole text shows. */
	public boolean checkDlgStep() {
		return nShow >= nTotal;
	}

	/** A text still running shows whole at once (false); a whole one is done (true). */
	public boolean nextDlgStep() {
		if (checkDlgStep())
			return true;
		nShow = nTotal;
		return false;
	}

	public void paintText(mGraphics g) {
		paintText(g, 0);
	}

	public void paintText(mGraphics g, int archorRunText) {
		String[] lines = (String[]) dlgChainInfo;
		if (lines == null)
			return;
		int left = nShow;
		for (int i = 0; i < lines.length && left > 0; i++) {
			font.drawString(g, lines[i].length() > left ? lines[i].substring(0, left) : lines[i], x, y + i * GameCanvas.hText,
					archorRunText, false);
			left -= lines[i].length();
		}
	}

	public void startDialogChain(String name, int i1, int i2, int hh, int i4, mFont tahoma_7b_white) {
		font = tahoma_7b_white;
		String[] lines = font.splitFontArray(name, i4);
		dlgChainInfo = lines;
		x = i2;
		y = hh;
		nShow = 0;
		nTotal = 0;
		for (int i = 0; i < lines.length; i++)
			nTotal += lines[i].length();
	}

	public void updateDlg() {
		if (nShow < nTotal)
			nShow++;
	}
}
