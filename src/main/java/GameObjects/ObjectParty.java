package GameObjects;

/**
 * A member of the player's party (MainParty.vecPartys): where the member is and its health.
 */
public class ObjectParty {
	public int hp;
	public int idMap;
	public boolean ischeck;
	public boolean isRemove;
	public int maxhp;
	public String name;
	public int x;
	public int y;

	public ObjectParty(String name, short lv, byte idMap, byte idarea) {
		this.name = name;
		this.idMap = idMap;
	}
}
