/*
 * Wraps an mImage with its width and height, read once at construction.
 */
package Model;

import CLib.mImage;

/**
 * An image and its logical size.
 */
public class MainImage {
	public short h;
	public mImage img;
	public short w;

	public MainImage(mImage cc1) {
		img = cc1;
		// With no image, w and h stay 0.
		if (cc1 != null && cc1.image != null) {
			w = (short) mImage.getImageWidth(cc1.image);
			h = (short) mImage.getImageHeight(cc1.image);
		}
	}
}
