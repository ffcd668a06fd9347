/*
 * A plain holder of two public boolean flags, both false until set.
 */
package BraviVik;

public class ScrollResult {
	public boolean isDowning;
	public boolean isFinish;
}
