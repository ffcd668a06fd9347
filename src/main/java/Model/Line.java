package Model;

/**
 * A streak of light (MainBuff's crazy buff): from (x0, y0) to (x1, y1), moving (vx, vy) a tick;
 * f counts its ticks, fRe is its life.
 */
public class Line {
	public int f;
	public int fRe;
	public int idColor;
	public boolean is2Line;
	public int x0;
	public int x1;
	public int y0;
	public int y1;
	public int vx;
	public int vy;

	public Line() {
	}

	public void setLine(int xp, int yp, int xp2, int yp2, int vx, int vy, boolean is2Line) {
		x0 = xp;
		y0 = yp;
		x1 = xp2;
		y1 = yp2;
		this.vx = vx;
		this.vy = vy;
		this.is2Line = is2Line;
	}

	public void update() {
		f++;
		x0 += vx;
		x1 += vx;
		y0 += vy;
		y1 += vy;
	}
}
