package Model;

import CLib.mImage;

public class MainImage {
	public short h;
	public mImage img;
	public short w;

	public MainImage(mImage cc1) {
	}
}
