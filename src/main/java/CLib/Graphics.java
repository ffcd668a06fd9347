package CLib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Graphics {

	public Graphics(Canvas canvas) {
	}

	public void drawArc(int x_0, int y_0, int width_0, int height_0, int startAngle, int arcAngle) {
	}

	public void drawImage(Bitmap image, int x_0, int y_1, int left, boolean isTrue) {
	}

	public void drawLine(int x0, int y0, int x2, int y2, boolean isTrue) {
	}

	public void drawRect(int i, int i1, int w_0, int h_0, boolean isTrue) {
	}

	public void drawRegion(Bitmap image, int x_src_, int y_src_, int width_src_, int height_src_, int transform, int x_des, int y_des, int anchor) {
	}

	public void drawRoundRect(int x_0, int y_0, int width_0, int height_0, int arcWidth_0, int arcHeight_0) {
	}

	public void drawString(String src, int x_de, int y_de, int x, boolean isTrue) {
	}

	public void drawString(String src, int x_de, int y_de, int x, Paint paintFont1, boolean isTrue) {
	}

	public void fillRect(int x_0, int y_0, int width_0, int height_0) {
	}

	public void fillRoundRect(int x_0, int y_0, int width_0, int height_0, int arcWidth_0, int arcHeight_0) {
	}

	public void fillTransparent(int x_0, int y_0, int width_0, int height_0, int alpha) {
	}

	public void fillTransparent(int x_0, int y_0, int width_0, int height_0, int i4, int color) {
	}

	public void fillTriangle(int x_0, int y_0, int width_0, int height_0, int arcWidth_0, int arcHeight_0) {
	}

	public int getTranslateX() {
		return 0;
	}

	public int getTranslateY() {
		return 0;
	}

	public void setCanvas(Canvas canvas) {
	}

	public void setClip(int x_0, int y_0, int width_0, int height_0) {
	}

	public void setColor(int rgb) {
	}

	public void setColor(int rgb, float f) {
	}

	public void translate(int x_0, int y_0) {
	}
}
