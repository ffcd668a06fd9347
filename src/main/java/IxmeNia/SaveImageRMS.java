package IxmeNia;

import CLib.mVector;

/**
 * Queue of images waiting to be written to RMS; start() writes the waiting ones.
 */
public class SaveImageRMS {
	public static mVector vecSaveImage = new mVector("SaveImageRMS vecSaveImage");

	public SaveImageRMS() {
	}

	public void start() {
	}
}
