/*
 * An image plus six two-dimensional int tables, P0_* and PF_*; plain data, no methods.
 */
package GameObjects;

import CLib.mImage;

public class WPSplashInfo {
	public mImage image;
	public int[][] P0_X;
	public int[][] P0_Y;
	public int[][] PF_H;
	public int[][] PF_W;
	public int[][] PF_X;
	public int[][] PF_Y;
}
