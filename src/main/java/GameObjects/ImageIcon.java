/*
 * Plain mutable record of five public fields; a new one has img null and isLoad false.
 */
package GameObjects;

import CLib.mImage;

public class ImageIcon {
	public short id;
	public mImage img;
	public boolean isLoad;
	public long timeGetBack;
	public int timeRemove;

	public ImageIcon() {
	}
}
