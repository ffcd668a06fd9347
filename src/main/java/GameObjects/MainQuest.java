package GameObjects;

import CLib.mVector;

import GameScreen.GameScreen_2;

import IxmeNia.MiniMap;

import Main.GameCanvas;

import Model.T;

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
	/**
	 * The player's quests: offered (vecQuestList), under way (main, side) and finished; none until
	 * they come.
	 */
	public static mVector vecQuestDoing_Main = new mVector("MainQuest vecQuestDoing_Main");
	public static mVector vecQuestDoing_Sub = new mVector("MainQuest vecQuestDoing_Sub");
	public static mVector vecQuestFinish = new mVector("MainQuest vecQuestFinish");
	public static mVector vecQuestList = new mVector("MainQuest vecQuestList");
	/** What quest (52) asks: take an offered quest, hand in a finished one, cancel one under way. */
	public static final byte TAKE = 0, HAND_IN = 1, CANCEL = 2;
	/**
	 * The marks of MainObject.fraQuest above an NPC (typeNPC) and on the minimap (NPCMini.type):
	 * none, a quest to take, one under way that ends here, one to hand in here.
	 */
	public static final int MARK_NONE = 0, MARK_OFFER = 1, MARK_DOING = 2, MARK_FINISH = 3;

	/**
	 * An offered quest: its NPC's words with Accept (TAKE); a finished one: the words for the
	 * hand-in with Accept (HAND_IN).
	 */
	public void beginQuest() {
		byte type = TAKE;
		for (int i = 0; i < vecQuestFinish.size(); i++)
			if (vecQuestFinish.elementAt(i) == this)
				type = HAND_IN;
		GameCanvas.start_Quest_Dialog(strShowDialog, type == HAND_IN ? strShortDetail : null, ID, type, (byte) (isMain ? 0 : 1));
	}

	/** A quest under way at the NPC where it ends: its goal and how far it is. */
	public void show_Info_Quest_Doing() {
		String s = strShortDetail + "\n " + T.mucdohoanthanh;
		for (int i = 0; mIdQuest != null && i < mIdQuest.length; i++)
			s += "\n " + mQuestGot[i] + "/" + mtotalQuest[i];
		GameCanvas.start_Quest_Dialog(s, null, ID, -1, (byte) (isMain ? 0 : 1));
	}

	/**
	 * The mark of each NPC on the map and on the minimap from the four lists: a quest to hand in
	 * there comes first, then one to take, then one under way that ends there.
	 */
	public static void setMarks() {
		for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) {
			MainObject o = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
			if (o.typeObject == MainObject.TEM_NPC)
				o.typeNPC = mark(o.ID);
		}
		for (int i = 0; i < MiniMap.vecNPC_Map.size(); i++) {
			NPCMini n = (NPCMini) MiniMap.vecNPC_Map.elementAt(i);
			n.type = mark(n.idNPC);
		}
	}

	static int mark(int idNPC) {
		if (find(vecQuestFinish, idNPC, false))
			return MARK_FINISH;
		if (find(vecQuestList, idNPC, true))
			return MARK_OFFER;
		if (find(vecQuestDoing_Main, idNPC, false) || find(vecQuestDoing_Sub, idNPC, false))
			return MARK_DOING;
		return MARK_NONE;
	}

	static boolean find(mVector v, int idNPC, boolean from) {
		for (int i = 0; i < v.size(); i++) {
			MainQuest q = (MainQuest) v.elementAt(i);
			if ((from ? q.idNPC_From : q.idNPC_To) == idNPC)
				return true;
		}
		return false;
	}
}
