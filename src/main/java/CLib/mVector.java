package CLib;

import java.util.Vector;

/**
 * The J2ME Vector the game code uses for every list; the name is only a debug label.
 */
public class mVector {
	private Vector v = new Vector();

	public mVector() {
	}

	public mVector(String str) {
	}

	public void addElement(Object p) {
		v.addElement(p);
	}

	/**
	 * Null past the end: callers read a page past the last item and skip what is null
	 * (TabShopNew.paint).
	 */
	public Object elementAt(int i) {
		return i < v.size() ? v.elementAt(i) : null;
	}

	public void removeAllElements() {
		v.removeAllElements();
	}

	public void removeElement(Object p) {
		v.removeElement(p);
	}

	/** Nothing past the end: PetTool.update drops a way point that may not be there. */
	public void removeElementAt(int i) {
		if (i < v.size())
			v.removeElementAt(i);
	}

	public int size() {
		return v.size();
	}
}
