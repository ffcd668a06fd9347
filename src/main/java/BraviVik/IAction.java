/*
 * A no-argument perform callback; MsgDialog gives anonymous ones to iCommand buttons as their
 * actions.
 */
package BraviVik;

public interface IAction {
	void perform();
}
