package BraviVik;

import CLib.mVector;

public class MainList {
	public int cmx;
	public int value;

	public MainList(int x, int y, int w, int h, int hItem, int length, int hmax, int idSelect, mVector vecChoice) {
	}

	public void updateMenu() {
	}
}
