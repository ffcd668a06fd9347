package GameObjects;

import CLib.mGraphics;
import CLib.mVector;

public class DataSkillEff {
	public int idEff;
	public boolean isMatna;
	public mVector listFrame;
	public int typRequestImg;
	public boolean wantDetroy;

	public DataSkillEff(int id) {
	}

	public DataSkillEff(byte[] arr, short type, int dxx, int dyy) {
	}

	public DataSkillEff(byte[] arr, short type, int dxx, int dyy, long timelive, byte typemove) {
	}

	public boolean CanpaintByeffauto() {
		return false;
	}

	public boolean isTanghinhbyEffauto() {
		return false;
	}

	public boolean lockmoveByeffAuto() {
		return false;
	}

	public void paintBottom(mGraphics g, int x, int y) {
	}

	public void paintBottom(mGraphics g, int x, int y, int i3, int i4) {
	}

	public void paintBottomPP(mGraphics g, int x, int y, int i3, int i4) {
	}

	public void paintBottomWeaPon(mGraphics g, int x, int y, int i3, int i4) {
	}

	public void paintTop(mGraphics g, int x, int y) {
	}

	public void paintTop(mGraphics g, int x, int y, int i3, int i4) {
	}

	public void paintTopPP(mGraphics g, int x, int y, int i3, int i4) {
	}

	public void paintTopWeaPon(mGraphics g, int x, int y, int i3, int i4) {
	}

	public void update() {
	}
}
