/*
 * A standalone mount (typeObject 10) drawn over a shadow; updateMount steps frameMount through the
 * Dir row picked by Direction, and paint draws that frame.
 */
package GameObjects;

import CLib.mGraphics;

import Model.FrameImage;

public class Mount extends MainObject
{
	/**
	 * Rows are indexed by Direction (0 to 3) and columns by frameMount, which wraps after 11; each
	 * row holds one frame for six ticks and then another, with row 0 using 5 and 6 and the other
	 * rows 0 and 1.
	 */
	public static byte	Dir[][]	= new byte[][] { new byte[] { 5, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6 },
			new byte[] { 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1 },
			new byte[] { 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1 },
			new byte[] { 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1 }, };
	
	public Mount(byte typemount, byte dir, int x, int y)
	{
		this.typeMount = typemount;
		this.x = x;
		this.y = y;
		this.Direction = dir;
		this.Action = 0;
		typeObject = 10;
	}
	
	@Override
	public void updateMount()
	{
		frameMount++;
		if (frameMount > Dir[Direction].length - 1)
			frameMount = 0;
	}
	
	@Override
	public void paint(mGraphics g)
	{
		if (typeMount != -1)
		{
			FrameImage fraIMG = FrameImage.getFrameImageMount(typeMount, 3, 5, 0);
			if (fraIMG != null)
			{
				g.drawImage(shadow,this.x, y - 8, 3, false);
				byte frame = Dir[Direction][frameMount];
				fraIMG.drawFrameNew(frame, this.x + xMount, y - ysai - dy + yMount, Direction > 2 ? 2 : 0, 33, g);
			}
		}
	}
	

}
