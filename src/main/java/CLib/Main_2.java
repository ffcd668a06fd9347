/*
 * Holds static platform flags, a level counter and an empty exit hook.
 */
package CLib;

public class Main_2 {
	public static boolean isPC = false;
	public static int level = 0;

	public static void exit() {

	}
}
