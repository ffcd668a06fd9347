package GameObjects;

public class NPCMini {
	public int type;
	public int x;
	public int y;

	public NPCMini(byte idNPC, int x, int y) {
	}
}
