package BraviVik;

import CLib.mFont;
import CLib.mGraphics;

public class RunWord {
	public Object dlgChainInfo;

	public RunWord() {
	}

	public boolean checkDlgStep() {
		return false;
	}

	public boolean nextDlgStep() {
		return false;
	}

	public void paintText(mGraphics g) {
	}

	public void paintText(mGraphics g, int archorRunText) {
	}

	public void startDialogChain(String name, int i1, int i2, int hh, int i4, mFont tahoma_7b_white) {
	}

	public void updateDlg() {
	}
}
