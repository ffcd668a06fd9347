package GameObjects;

import CLib.mVector;

public class MainQuest {
	public int ID;
	public int idNPC_From;
	public int idNPC_To;
	public boolean isMain;
	public int[] mIdQuest;
	public int[] mQuestGot;
	public String[] mstrHelp;
	public int[] mtotalQuest;
	public String name;
	public String strShortDetail;
	public String strShowDialog;
	public int typeQuest;
	/** The player's quests: offered, under way (main, side) and finished; none until they come. */
	public static mVector vecQuestDoing_Main = new mVector("MainQuest vecQuestDoing_Main");
	public static mVector vecQuestDoing_Sub = new mVector("MainQuest vecQuestDoing_Sub");
	public static mVector vecQuestFinish = new mVector("MainQuest vecQuestFinish");
	public static mVector vecQuestList = new mVector("MainQuest vecQuestList");

	public void beginQuest() {
	}

	public void show_Info_Quest_Doing() {
	}
}
