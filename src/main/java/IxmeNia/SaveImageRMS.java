package IxmeNia;

import CLib.mSystem;
import CLib.mVector;

import Model.CRes;

/**
 * Queue of records (images and their data) waiting to be written to RMS; start() writes the
 * waiting ones on a thread of its own, while the loading screen waits for the queue to shrink
 * (LoadMapScreen). Each entry is an Object[] { String name, byte[] data }.
 */
public class SaveImageRMS implements Runnable {
	public static mVector vecSaveImage = new mVector("SaveImageRMS vecSaveImage");
	boolean isRunning;

	public SaveImageRMS() {
	}

	public synchronized void start() {
		if (isRunning || vecSaveImage.size() == 0)
			return;
		isRunning = true;
		new Thread(this, "SaveImageRMS").start();
	}

	public void run() {
		while (true) {
			synchronized (this) {
				if (vecSaveImage.size() == 0) {
					isRunning = false;
					return;
				}
			}
			Object[] rec = (Object[]) vecSaveImage.elementAt(0);
			CRes.saveRMS((String) rec[0], (byte[]) rec[1]);
			vecSaveImage.removeElementAt(0);
			mSystem.println("SaveImageRMS: " + rec[0] + " written");
		}
	}
}
