package BraviVik;

import CLib.mFont;
import CLib.mGraphics;

import Main.GameCanvas;

/**
 * A text that shows letter by letter (an NPC's talk in its menu, a page of the story):
 * startDialogChain splits it into lines at (x, y) and into pages of the lines that fit between y
 * and the command row at the screen's bottom; updateDlg shows one more letter of the page each
 * update. nextDlgStep shows a running page whole, or turns to the next page; the chain is done
 * (checkDlgStep) once the last page shows whole.
 */
public class RunWord {
	/** The lines (String[]) of the page being shown; null when there is none. */
	public Object dlgChainInfo;
	String[] lines;
	int x, y, nShow, nTotal, first, perPage;
	mFont font;

	public RunWord() {
	}

	/** True when the last page shows whole. */
	public boolean checkDlgStep() {
		return nShow >= nTotal && first + perPage >= lines.length;
	}

	/**
	 * A page still running shows whole at once, a whole one gives way to the next page (false);
	 * after the last page the chain is done (true).
	 */
	public boolean nextDlgStep() {
		if (checkDlgStep())
			return true;
		if (nShow < nTotal)
			nShow = nTotal;
		else
			setPage(first + perPage);
		return false;
	}

	public void paintText(mGraphics g) {
		paintText(g, 0);
	}

	public void paintText(mGraphics g, int archorRunText) {
		String[] page = (String[]) dlgChainInfo;
		if (page == null)
			return;
		int left = nShow;
		for (int i = 0; i < page.length && left > 0; i++) {
			font.drawString(g, page[i].length() > left ? page[i].substring(0, left) : page[i], x, y + i * GameCanvas.hText,
					archorRunText, false);
			left -= page[i].length();
		}
	}

	public void startDialogChain(String text, int i1, int x, int y, int width, mFont font) {
		this.font = font;
		lines = font.splitFontArray(text, width);
		this.x = x;
		this.y = y;
		perPage = (GameCanvas.h - GameCanvas.hCommand - y) / GameCanvas.hText;
		if (perPage < 1 || y < 0)
			perPage = lines.length;
		setPage(0);
	}

	void setPage(int first) {
		this.first = first;
		int n = Math.min(perPage, lines.length - first);
		String[] page = new String[n];
		System.arraycopy(lines, first, page, 0, n);
		dlgChainInfo = page;
		nShow = 0;
		nTotal = 0;
		for (int i = 0; i < n; i++)
			nTotal += page[i].length();
	}

	public void updateDlg() {
		if (nShow < nTotal)
			nShow++;
	}
}
