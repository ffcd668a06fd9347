package Model;

public class Line {
	public int f;
	public int fRe;
	public int idColor;
	public boolean is2Line;
	public int x0;
	public int x1;
	public int y0;
	public int y1;

	public Line() {
	}

	public void setLine(int xp, int yp, int xp2, int i3, int i4, int i5, boolean is2Line) {
	}

	public void update() {
	}
}
