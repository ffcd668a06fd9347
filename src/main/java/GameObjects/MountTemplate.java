/*
 * Holds one mount template's id, name, move type, image id and level, plus static offset, frame
 * and speed tables shared by all templates; gI creates a single shared instance on first use.
 */
package GameObjects;

public class MountTemplate
{
	public short		idTemplate;
	public String		name			= "";
	
	public byte			typemove;
	// id anh doi ngua
	public short		idImage;
	/**
	 * The static tables have no initial value, so they stay null until they are assigned.
	 */
	public static byte	dx[][];
	public static byte	dy[][];
	
	public static byte	DY_CHAR_MOVE[][], DY_CHAR_STAND[][];
	
	public static byte	FRAME_MOVE_DOWN[][];
																			
	public static byte	FRAME_MOVE_LR[][];
																			
	public static byte	FRAME_MOVE_UP[][];
																			
	public static byte	FRAME_VE_TRUOC[][];
	
	public static byte	speed[];
	
	public short		lv;
	
	public static final byte	NGUA_NAU		= 0;
	public static final byte	NGUA_TRANG		= 1;
	public static final byte	NGUA_CHIENGIAP	= 2;
	public static final byte	NGUA_DO			= 3;
	public static final byte	NGUA_DEN		= 4;
	
	public static MountTemplate me;
	
	public static MountTemplate gI()
	{
		if (me == null)
			me = new MountTemplate();
		return me;
	}
}
