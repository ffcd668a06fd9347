/*
 * Wraps an Android Bitmap built from an app asset, a byte range or an ARGB pixel array. getWidth
 * and getHeight divide by the shared mGraphics.zoomLevel to give logical units, while the
 * underscore versions return raw pixels.
 */
package CLib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fensadex.knightageindo.TemMidlet;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	public android.graphics.Bitmap image;

	/**
	 * Strips one leading slash, so "/img/a.png" becomes "img/a.png". An empty string throws,
	 * because charAt(0) is read unconditionally.
	 */
	public static String getLink(String strs) {
		String temp = strs;
		if (temp.charAt(0) == '/') {
			temp = temp.substring(1);
		}
		return temp;
	}

	public static Image createImage(String path) throws IOException
			{
		Image imgs = new Image();
		InputStream is = TemMidlet.asset.open(path);
		try {
			imgs.image = BitmapFactory.decodeStream(is);
		} finally {
			is.close();
		}
		return imgs;
	}

	public static Image createImage(byte[] imageData, int imageOffset,
			int imageLength) {
		Image imgs = new Image();
		imgs.image = BitmapFactory.decodeByteArray(imageData, imageOffset,
				imageLength);
		return imgs;
	}

	public int getWidth() {
		// Integer division: a 97-pixel-wide bitmap at zoomLevel 2 reports 48.
		return image.getWidth()/mGraphics.zoomLevel;
	}
	public int getHeight() {
		return image.getHeight()/mGraphics.zoomLevel;
	}
	public int _getWidth() {
		return image.getWidth();
	}

	public int _getHeight() {
		if(image==null)mSystem.println("getImageHeight:null");
		return image.getHeight();
	}

	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y,
			int width, int height) {
		image.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}


	public static Image createRGBImage(int[] rgb, int width, int height,
			boolean processAlpha) {
		Image imgs = new Image();
		imgs.image = android.graphics.Bitmap.createBitmap(rgb, width, height,
				Bitmap.Config.ARGB_8888);
		return imgs;
	}
}
