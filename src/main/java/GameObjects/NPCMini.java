package GameObjects;

/**
 * An NPC's mark on the minimap: its place in map pixels; type picks the mark (frame type + 4 of
 * AvMain.fraObjMiniMap).
 */
public class NPCMini {
	public int type;
	public int x;
	public int y;

	public NPCMini(byte idNPC, int x, int y) {
		this.x = x;
		this.y = y;
	}
}
