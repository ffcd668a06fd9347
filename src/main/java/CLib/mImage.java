/*
 * Loads game images from the app's assets into Android bitmaps wrapped in mImage, and reports
 * their sizes and a drawing context in logical units. Asset paths get a prefix of "x" plus the
 * current mGraphics.zoomLevel, so one logical path picks the copy for the current zoom. Paths
 * ending in ".img" take the byte-decoding route and other paths are decoded directly. Size helpers
 * divide pixel sizes by the zoom level and createImage(w, h) multiplies by it, so callers work in
 * unscaled units.
 */
package CLib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.fensadex.knightageindo.TemMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class mImage {
	private Graphics graphics;
	public  Bitmap image;
	/**
	 * Asset paths are relative to the asset root, so one leading slash is stripped, e.g. "/a.png"
	 * becomes "a.png".
	 */
	public static String getLink(String url){
		if(url.charAt(0)=='/')
			url=url.substring(1);
		return url;
	}

	public static mImage createEncodedImage(String url) {
		mImage temp = new mImage();
		// With zoomLevel 2 and url "/img/a.img" the path becomes "x2/img/a.img"; getLink then
		// leaves it unchanged because it no longer starts with a slash.
		url="x"+mGraphics.zoomLevel+url;		
		DataInputStream file = null;
		try {
			 file = new DataInputStream(TemMidlet.asset.open(getLink(url)));
			 // The buffer is sized from available() and filled by a single read, so the whole
			 // asset is expected to be readable at once.
			 int size= file.available();
			 byte [] byteData = new byte[size];
			 file.read(byteData,0,size);
			 // encoded images are XOR-ed with 3
			 for(int i=0;i<byteData.length;i++){
				 byteData[i]^=3;
			 }
			 temp.image = BitmapFactory.decodeByteArray(byteData,0,size);
		} catch (IOException e) {
			mSystem.outz("IOException :"+e.getMessage());
			return  null;
		} catch (IllegalArgumentException e) {
			mSystem.outz(url+" IllegalArgumentException :"+e.getMessage());
			return  null ;
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
				}
			}
		}
		// A null bitmap means the bytes did not decode as an image; it is turned into a null
		// result, so callers check one value for every failure.
		if (temp.image == null)
			temp = null;
		return temp;
	}
	public static mImage createImage(String url) {
		// The extension is the text after the last dot, e.g. "/m/a.img" gives "img"; a dot at
		// index 0 or no dot leaves the type empty.
		int i = url.lastIndexOf('.');
		String type = "";
		if ( i > 0)
			type = url.substring( i + 1, url.length() );
		if (type.compareTo("img") == 0) 
			return createEncodedImage(url);
		else {
			mImage temp = new mImage();
			InputStream is = null;
			boolean isNull = false;
			try {
				// Unlike the encoded route, getLink is not applied here, so "/a.png" at zoom 1
				// opens "x1/a.png".
				is=TemMidlet.asset.open("x"+mGraphics.zoomLevel+ url);
			} catch (IOException e1) {
				isNull = true;
				System.out.println("!!!!!!!    error loadImage:/x"+ mGraphics.zoomLevel + url);

			}
			if (isNull)
				temp=null;
			else {
				temp.image = BitmapFactory.decodeStream(is);
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			return temp;
		}		
	}
	public static mImage createImageAll(String url) {
		mImage temp = new mImage();
		InputStream is = null;
		try {
			// The path is opened exactly as given, with no zoom prefix and no slash stripping.
			is=TemMidlet.asset.open(url);
		} catch (IOException e1) {
			System.out.println("!!!!!!!    error loadImage:" + url);

		}
		temp.image = BitmapFactory.decodeStream(is);
				
			return temp;
	}
	public static mImage createImageZoom(String url,int zoomLevel) {
		mImage temp = new mImage();
		
		return temp;
	}
	public static DataInputStream openFile(String nameFile){		
		DataInputStream temp = null;
		try {
			temp = new DataInputStream(TemMidlet.asset.open( getLink(nameFile)));
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return temp;
	}
	public static mImage createImage(int w, int h) {
		mImage temp = new mImage();
		// Sizes are in logical units, e.g. 10x20 at zoom 3 gives a 30x60 pixel bitmap.
		temp.image = Bitmap.createBitmap(w*mGraphics.zoomLevel,h*mGraphics.zoomLevel, Bitmap.Config.ARGB_8888);
		return temp;
	}
	
	public static mImage createImage(byte[] imageData,int w,int h,String url) {
		mImage temp = new mImage();	
		temp.image = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
		return temp;
	}
	/**
	 * Each call returns a new TemGraphics wrapper, but all of them share one Graphics built on the
	 * first call, so every drawing lands on this bitmap.
	 */
	public TemGraphics getGraphics() {
		TemGraphics temp = new TemGraphics();
		if (graphics == null) {
			Canvas canvas = new Canvas();
			canvas.setBitmap(image);
			graphics = new Graphics(canvas);
		}
		temp.g = graphics;
		return temp;
	}

	public static int getImageWidth(Bitmap image) {
		// Integer division truncates, e.g. 61 pixels at zoom 3 gives 20.
		return image.getWidth() / mGraphics.zoomLevel;
	}

	public static int getImageHeight(Bitmap image) {
		return image.getHeight()/mGraphics.zoomLevel;
	}

	public void getRGB(int[] data, int offset, int stride, int x, int y,int width, int height) {
		image.getPixels(data, offset, stride, x, y, width, height);
	}

	public static mImage createRGBImage(int[] rgb, int width, int height,
			boolean processAlpha) {
		mImage temp = new mImage();
		temp.image = Bitmap.createBitmap(rgb, width, height,Bitmap.Config.ARGB_8888);
		return temp;
	}

}
