package CLib;

public class mVector {

	public mVector() {
	}

	public mVector(String str) {
	}

	public void addElement(Object p) {
	}

	public Object elementAt(int i) {
		return null;
	}

	public void removeAllElements() {
	}

	public void removeElement(Object p) {
	}

	public void removeElementAt(int i) {
	}

	public int size() {
		return 0;
	}
}
