package GameObjects;

/**
 * An NPC's mark on the minimap: its place in map pixels; type picks the mark (frame type + 4 of
 * AvMain.fraObjMiniMap), MainQuest.setMarks sets it from the quests of the NPC idNPC.
 */
public class NPCMini {
	public int type;
	public int x;
	public int y;
	public byte idNPC;

	public NPCMini(byte idNPC, int x, int y) {
		this.idNPC = idNPC;
		this.x = x;
		this.y = y;
		this.type = MainQuest.mark(idNPC);
	}
}
