/*
 * An image, the int himg and two int tables, mPos and mRegion; no methods.
 */
package GameObjects;

import CLib.mImage;

public class WeaponInfo {
	public int himg;
	public mImage img;
	public int[][][] mPos;
	public int[][] mRegion;
}
