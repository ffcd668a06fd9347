package BraviVik;

import CLib.mVector;
import GameObjects.MainItem;
import GameObjects.MainQuest;
import GameObjects.PetItem;

public class MsgDialog extends MainDialog {
	public static byte[][] Autobuff;
	public static int hPlus;
	public static boolean isAutologin;
	public static byte isInven_Equip;
	public static int MaxSkillBuff;
	public static byte[] mHPMP;
	public static byte[] mvalueVolume;
	public static PetItem pet;

	public MsgDialog() {
	}

	public void setDiaHelp(String str, iCommand cmdNext, int xDia, int yDia, int i4, boolean flag5, int wDia) {
	}

	public void setinfo(String str, mVector cmd) {
	}

	public void setinfo(String str, iCommand cmd, boolean flag2) {
	}

	public void setInfoAutoBuff() {
	}

	public void setinfoAutoGetItem() {
	}

	public void setinfoAutoHP_MP() {
	}

	public void setinfoDownload(String str, String link, boolean flag2) {
	}

	public void setinfoParty() {
	}

	public void setinfoQuest(String str, String status, int id, int type, byte mainsub) {
	}

	public void setinfoQuestRead(MainQuest quest) {
	}

	public void setinfoSHOW(String str, iCommand iCommand, boolean flag2, String name) {
	}

	public void setInfoTime(String info, short time) {
	}

	public void setinfoVolume() {
	}

	public void setinfoWait(String str, iCommand cmd) {
	}

	public static void setMusic() {
	}

	public void setPetInfo(PetItem pet, byte type) {
	}

	public void setShowChangeItem(String name, String info, MainItem[] datanguyenlieu, MainItem sanpham) {
	}

	public void setShowOpenBox(String name, MainItem[] data, String info, byte typeOpen, byte isLottery) {
	}

	public void setUpdateData() {
	}
}
