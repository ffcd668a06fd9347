package BraviVik;

public class ListNew {
	public int cmtoX;
	public int cmx;
	public int cmxLim;
	public int maxH;
	public int maxW;
	public int x;
	public int y;

	public ListNew(int xlongwidth, int ylongwidth, int longwidth, int hMaxContent, int hitem, int i5, int yLimit) {
	}

	public void moveCamera() {
	}

	public void update_Pos_UP_DOWN() {
	}
}
