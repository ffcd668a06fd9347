/*
 * Shared box bounds and wrapped text lines; MsgDialog's setBox and MsgChat's init fill them before
 * paint reads them.
 */
package BraviVik;

import Model.AvMain;

public class MainDialog extends AvMain {
	public int hDia;
	public int numh;
	public int numw;
	public String[] strinfo;
	public int wDia;
	public int xDia;
	public int yDia;

	public MainDialog() {
	}
}
