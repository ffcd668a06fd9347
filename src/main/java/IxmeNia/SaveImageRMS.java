package IxmeNia;

import CLib.mVector;

public class SaveImageRMS {
	public static mVector vecSaveImage;

	public SaveImageRMS() {
	}

	public void start() {
	}
}
