package BraviVik;

import CLib.Session_ME;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;
import GameObjects.AutoGetItem;
import GameObjects.Item;
import GameObjects.MainHelp;
import GameObjects.MainItem;
import GameObjects.MainParty;
import GameObjects.MainQuest;
import GameObjects.ObjectParty;
import GameObjects.MainRMS;
import GameObjects.PetItem;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import Skill.Skill_2;

import com.fensadex.knightageindo.TemMidlet;

import netcommand.global.GlobalService;

/**
 * The generic message dialog: a box of word-wrapped text with a row of buttons (vecCmd) at its
 * bottom. A button without its own target comes back to commandTab here.
 */
public class MsgDialog extends MainDialog {
	public static byte[][] Autobuff = new byte[0][3];
	public static int hPlus;
	public static boolean isAutologin;
	public static byte isInven_Equip;
	public static int MaxSkillBuff = 0;
	public static byte[] mHPMP = new byte[2];
	public static byte[] mvalueVolume;
	public static PetItem pet;

	static final byte TYPE_TEXT = 0, TYPE_HELP = 1, TYPE_TIME = 2, TYPE_PARTY = 3;
	/**
	 * Volume levels in mvalueVolume run from 0 (silent) to MAX_VOLUME (full).
	 */
	static final int MAX_VOLUME = 10;
	static final int CMD_VOLUME = 1, CMD_AUTO_HP = 2, CMD_AUTO_ITEM = 3, CMD_AUTO_BUFF = 4, CMD_QUEST = 5;
	int questId;
	byte questType, questMainSub;

	byte typeDia = TYPE_TEXT;
	mVector vecCmd = new mVector("MsgDialog vecCmd");
	int idSelect;
	String title;
	boolean isWait;
	int tick;
	// help popup
	iCommand cmdNext;
	int archor;
	// time dialog
	long timeEnd;
	// party dialog: the party it shows
	MainParty party;

	public MsgDialog() {
	}

	/**
	 * Sizes the box for str (and a title bar when title is set) above the bottom of the screen
	 * and puts the buttons of vecCmd in a row at its bottom.
	 */
	void setBox(String str, String title) {
		this.title = title;
		int n = vecCmd.size();
		wDia = GameCanvas.w - 30;
		if (wDia > 200) {
			wDia = 200;
		}
		if (n * (iCommand.wButtonCmd + 6) > wDia) {
			wDia = n * (iCommand.wButtonCmd + 6);
			if (wDia > GameCanvas.w - 4)
				wDia = GameCanvas.w - 4;
		}
		strinfo = mFont.tahoma_7_white.splitFontArray(str, wDia - 20);
		hDia = strinfo.length * GameCanvas.hText + 16;
		if (title != null)
			hDia += GameCanvas.hCommand;
		if (isWait)
			hDia += 18;
		if (typeDia == TYPE_TIME)
			hDia += GameCanvas.hText;
		if (n > 0)
			hDia += iCommand.hButtonCmd + 8;
		xDia = GameCanvas.hw - wDia / 2;
		yDia = GameCanvas.h - GameCanvas.hCommand * 2 - hDia - hPlus;
		if (yDia < 2)
			yDia = 2;
		numw = (wDia - 6) / 32;
		numh = (hDia - 6) / 32;
		for (int i = 0; i < n; i++) {
			iCommand cmd = (iCommand) vecCmd.elementAt(i);
			cmd.setPos(xDia + wDia * (2 * i + 1) / (2 * n), yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, cmd.caption);
		}
		idSelect = 0;
	}

	void setClose(String str, String title) {
		vecCmd.removeAllElements();
		vecCmd.addElement(new iCommand(T.close, -1));
		setBox(str, title);
	}

	/**
	 * The text for a first-level help step, placed by MainHelp: (xDia, yDia) is the bottom-left
	 * corner of the popup and archor where its arrow points (MainHelp.paintPopup). Any tap or the
	 * fire key runs cmdNext.
	 */
	public void setDiaHelp(String str, iCommand cmdNext, int xDia, int yDia, int archor, boolean flag5, int wDia) {
		typeDia = TYPE_HELP;
		this.cmdNext = cmdNext;
		this.archor = archor;
		this.xDia = xDia;
		this.yDia = yDia;
		this.wDia = wDia;
		strinfo = mFont.tahoma_7_black.splitFontArray(str, wDia - 4);
		hDia = strinfo.length * GameCanvas.hText;
	}

	/**
	 * Text with several buttons, chosen by tap, or by left/right and fire.
	 */
	public void setinfo(String str, mVector cmd) {
		if (cmd != null)
			vecCmd = cmd;
		setBox(str, null);
	}

	/**
	 * isOnly: cmd is the only button; otherwise it is a question with cmd and a close button.
	 */
	public void setinfo(String str, iCommand cmd, boolean isOnly) {
		vecCmd.removeAllElements();
		if (cmd != null)
			vecCmd.addElement(cmd);
		if (!isOnly)
			vecCmd.addElement(new iCommand(T.close, -1));
		setBox(str, null);
	}

	/**
	 * Auto-buff on or off (Player.isAutoBuff) and, for each buff skill (Autobuff), whether auto
	 * fire casts it; a button switches each, kept with MainRMS.setSaveAuto.
	 */
	public void setInfoAutoBuff() {
		String str = T.autoBuff + " " + onOff(Player.isAutoBuff == 1);
		vecCmd.removeAllElements();
		vecCmd.addElement(new iCommand(onOff(Player.isAutoBuff != 1), CMD_AUTO_BUFF, -1, this));
		for (int i = 0; i < MaxSkillBuff; i++) {
			String name = ((Skill_2) TabSkillsNew.vecPaintSkill.elementAt(Autobuff[i][2])).name;
			str += "\n" + name + ": " + onOff(Autobuff[i][1] == 1);
			vecCmd.addElement(new iCommand(name, CMD_AUTO_BUFF, i, this));
		}
		vecCmd.addElement(new iCommand(T.close, -1));
		setBox(str, T.auto);
	}

	/**
	 * Auto pick-up on or off (Player.autoItem) and what it picks up: items from a colour up, coins,
	 * potions (T.mValueAutoItem); a button switches or steps each.
	 */
	public void setinfoAutoGetItem() {
		AutoGetItem a = Player.autoItem;
		String str = T.autoItem + " " + onOff(a != null);
		vecCmd.removeAllElements();
		vecCmd.addElement(new iCommand(onOff(a == null), CMD_AUTO_ITEM, -1, this));
		for (int i = 0; a != null && i < T.mAutoItem.length; i++) {
			int v = i == 0 ? a.valueColorItem : i == 1 ? a.isGetMoney : a.isGetPotion;
			str += "\n" + T.mAutoItem[i] + ": " + T.mValueAutoItem[i][v];
			vecCmd.addElement(new iCommand(T.mAutoItem[i], CMD_AUTO_ITEM, i, this));
		}
		vecCmd.addElement(new iCommand(T.close, -1));
		setBox(str, T.auto);
	}

	/**
	 * Auto HP/MP on or off (Player.isAutoHPMP) and the percents under which the potions of the
	 * hotkeys 5 (HP) and 4 (MP) are drunk (mHPMP), each stepped by 10 from 10 to 90.
	 */
	public void setinfoAutoHP_MP() {
		String str = T.autoHP + " " + onOff(Player.isAutoHPMP);
		vecCmd.removeAllElements();
		vecCmd.addElement(new iCommand(onOff(!Player.isAutoHPMP), CMD_AUTO_HP, -1, this));
		for (int i = 0; i < 2; i++) {
			str += "\n" + T.mAuto[i] + mHPMP[i] + "%";
			vecCmd.addElement(new iCommand(T.mAuto[i] + mHPMP[i] + "%", CMD_AUTO_HP, i, this));
		}
		vecCmd.addElement(new iCommand(T.close, -1));
		setBox(str, T.auto);
	}

	static String onOff(boolean on) {
		return on ? T.bat : T.tat;
	}

	/**
	 * Text with a yes button that opens link, and a close button.
	 */
	public void setinfoDownload(String str, final String link, boolean flag2) {
		vecCmd.removeAllElements();
		vecCmd.addElement(new iCommand(T.yes, new IAction() {
			public void perform() {
				GameCanvas.end_Dialog();
				TemMidlet.openUrl(link);
			}
		}));
		vecCmd.addElement(new iCommand(T.close, -1));
		setBox(str, null);
	}

	/**
	 * The party's members with their HP, the leader first; leave (Party 4), and for the leader
	 * kick (a menu of the others, Party 3) and disband (Party 5).
	 */
	public void setinfoParty() {
		String str = "";
		vecCmd.removeAllElements();
		typeDia = TYPE_PARTY;
		party = Player.party;
		if (Player.party != null) {
			final MainParty p = Player.party;
			for (int i = 0; i < p.vecPartys.size(); i++) {
				ObjectParty o = (ObjectParty) p.vecPartys.elementAt(i);
				str += (i > 0 ? "\n" : "") + o.name + (o.name.equals(p.nameMain) ? " *" : "") + "  HP " + o.hp + "/" + o.maxhp;
			}
			vecCmd.addElement(new iCommand("Leave", new IAction() {
				public void perform() {
					GlobalService.gI().Party((byte) 4, null);
					GameCanvas.subDialog = null;
				}
			}));
			if (p.nameMain.equals(GameScreen_2.player.name)) {
				vecCmd.addElement(new iCommand("Kick", new IAction() {
					public void perform() {
						mVector menu = new mVector("MsgDialog kick");
						for (int i = 0; i < p.vecPartys.size(); i++) {
							final String name = ((ObjectParty) p.vecPartys.elementAt(i)).name;
							if (!name.equals(p.nameMain))
								menu.addElement(new iCommand(name, new IAction() {
									public void perform() {
										GlobalService.gI().Party((byte) 3, name);
										GameCanvas.subDialog = null;
									}
								}));
						}
						GameCanvas.menu2.startAt(menu, 2, "Kick", false, null);
					}
				}));
				vecCmd.addElement(new iCommand("Disband", new IAction() {
					public void perform() {
						GlobalService.gI().Party((byte) 5, null);
						GameCanvas.subDialog = null;
					}
				}));
			}
		}
		vecCmd.addElement(new iCommand(T.close, -1));
		setBox(str, T.party);
	}

	/**
	 * A quest's words; a type of MainQuest (TAKE, HAND_IN) adds Accept, which sends it with the
	 * quest's id and main or side (mainsub 0 or 1). Any other type only shows the words.
	 */
	public void setinfoQuest(String str, String status, int id, int type, byte mainsub) {
		String text = status != null && status.length() > 0 ? str + "\n" + status : str;
		setClose(text, T.quest);
		if (type == MainQuest.TAKE || type == MainQuest.HAND_IN) {
			questId = id;
			questType = (byte) type;
			questMainSub = mainsub;
			vecCmd.removeAllElements();
			vecCmd.addElement(new iCommand(T.chapnhan, CMD_QUEST, this));
			vecCmd.addElement(new iCommand(T.close, -1));
			setBox(text, T.quest);
		}
	}

	public void setinfoQuestRead(MainQuest quest) {
		setClose(quest.strShowDialog != null ? quest.strShowDialog : quest.strShortDetail, quest.name);
	}

	public void setinfoSHOW(String str, iCommand cmd, boolean flag2, String name) {
		vecCmd.removeAllElements();
		if (cmd != null)
			vecCmd.addElement(cmd);
		setBox(str, name);
	}

	/**
	 * Text with a countdown of time seconds; the dialog closes itself at 0.
	 */
	public void setInfoTime(String info, short time) {
		typeDia = TYPE_TIME;
		timeEnd = mSystem.currentTimeMillis() + time * 1000L;
		setClose(info, null);
	}

	/**
	 * A button each for the music and the sound, which switches it on (MAX_VOLUME) or off (0),
	 * keeps both levels in the local record "isVolume" that GameCanvas reads at the start and
	 * applies them (setMusic).
	 */
	public void setinfoVolume() {
		int sel = idSelect;
		vecCmd.removeAllElements();
		for (int i = 0; i < 2; i++)
			vecCmd.addElement(new iCommand((i == 0 ? T.nhacnen : T.amthanh) + (mvalueVolume[i] > 0 ? T.bat : T.tat), CMD_VOLUME, i, this));
		vecCmd.addElement(new iCommand(T.close, -1));
		setBox("", T.amluong);
		idSelect = sel;
	}

	public void commandPointer(int index, int subIndex) {
		if (index == CMD_VOLUME) {
			mvalueVolume[subIndex] = (byte) (mvalueVolume[subIndex] > 0 ? 0 : MAX_VOLUME);
			CRes.saveRMS("isVolume", mvalueVolume);
			setMusic();
			setinfoVolume();
			return;
		} else if (index == CMD_QUEST) {
			GameCanvas.end_Dialog();
			GlobalService.gI().quest((short) questId, questMainSub, questType);
			return;
		}
		int sel = idSelect;
		if (index == CMD_AUTO_HP) {
			if (subIndex == -1) {
				Player.isAutoHPMP = !Player.isAutoHPMP;
				if (mHPMP[0] == 0 && mHPMP[1] == 0)
					mHPMP[0] = mHPMP[1] = 30;
			} else
				mHPMP[subIndex] = (byte) (mHPMP[subIndex] >= 90 ? 10 : mHPMP[subIndex] / 10 * 10 + 10);
			setinfoAutoHP_MP();
		} else if (index == CMD_AUTO_ITEM) {
			AutoGetItem a = Player.autoItem;
			if (subIndex == -1)
				Player.autoItem = a == null ? new AutoGetItem((byte) 0, AutoGetItem.POI_NHAT_HET, (byte) 0) : null;
			else if (subIndex == 0)
				a.valueColorItem = (byte) ((a.valueColorItem + 1) % T.mValueAutoItem[0].length);
			else if (subIndex == 1)
				a.isGetMoney = (byte) (1 - a.isGetMoney);
			else
				a.isGetPotion = (byte) ((a.isGetPotion + 1) % T.mValueAutoItem[2].length);
			setinfoAutoGetItem();
		} else if (index == CMD_AUTO_BUFF) {
			if (subIndex == -1)
				Player.isAutoBuff = (byte) (1 - Player.isAutoBuff);
			else
				Autobuff[subIndex][1] = (byte) (1 - Autobuff[subIndex][1]);
			setInfoAutoBuff();
		} else
			return;
		idSelect = sel;
		MainRMS.setSaveAuto();
	}

	/**
	 * Text with a loading mark; cmd (may be null) is the only button.
	 */
	public void setinfoWait(String str, iCommand cmd) {
		isWait = true;
		vecCmd.removeAllElements();
		if (cmd != null)
			vecCmd.addElement(cmd);
		setBox(str, null);
	}

	/**
	 * mvalueVolume[0] is the music level, [1] the sound level, both 0..MAX_VOLUME.
	 */
	public static void setMusic() {
		if (mvalueVolume == null)
			return;
		mSound.volumeMusic = getVolume(mvalueVolume[0]);
		mSound.volumeSound = getVolume(mvalueVolume[1]);
		if (mSound.music != null) {
			for (int i = 0; i < mSound.music.length; i++) {
				try {
					if (mSound.music[i] != null)
						mSound.music[i].setVolume(mSound.volumeMusic, mSound.volumeMusic);
				} catch (Exception e) {
				}
			}
			// The current track again: a music level of 0 pauses it, a level above 0 plays it.
			mSound.playMus(mSound.CurMusic, mSound.volumeMusic, true);
		}
	}

	static float getVolume(int level) {
		if (level < 0)
			level = 0;
		if (level > MAX_VOLUME)
			level = MAX_VOLUME;
		return (float) level / MAX_VOLUME;
	}

	/**
	 * A pet's level and experience, age, attack, food and skills (as the pet tab's details), its
	 * name the title; shown again when the pet comes again (UpdatePetContainer).
	 */
	public void setPetInfo(PetItem pet, byte type) {
		if (pet == null) {
			setClose("", T.info);
			return;
		}
		String str = T.level + pet.LvItem + " + " + pet.experience / 10 + "," + pet.experience % 10 + "%\n" + T.tuoi
				+ pet.age / 24 + "d " + pet.age % 24 + "h";
		if (pet.petAttack != null)
			str += "\n" + Item.nameInfoItem[pet.petAttack.id] + ": " + pet.petAttack.value + "-" + pet.petAttack.maxDam;
		str += "\n" + T.choan + ": " + pet.growpoint + "/" + pet.maxgrow;
		for (int m = 0; m < T.mKynangPet.length; m++)
			str += "\n" + T.mKynangPet[m] + ": " + pet.mvaluetiemnang[m] + "/" + pet.maxtiemnang;
		setClose(str, pet.itemName);
	}

	/**
	 * What was used (each with its count) and what it made, under the text.
	 */
	public void setShowChangeItem(String name, String info, MainItem[] datanguyenlieu, MainItem sanpham) {
		String str = info != null ? info : "";
		if (datanguyenlieu != null && datanguyenlieu.length > 0)
			str += "\n" + T.nguyenlieu + " " + listItems(datanguyenlieu);
		if (sanpham != null)
			str += "\n> " + listItems(new MainItem[] { sanpham });
		setClose(str, name);
	}

	/**
	 * What a box held, each with its count, under the text (none when info is null).
	 */
	public void setShowOpenBox(String name, MainItem[] data, String info, byte typeOpen, byte isLottery) {
		String str = info != null ? info + "\n" : "";
		if (data != null)
			str += listItems(data);
		setClose(str, name);
	}

	/** The names of items, a count above one after each. */
	static String listItems(MainItem[] items) {
		String str = "";
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null)
				continue;
			str += (str.length() > 0 ? ", " : "") + items[i].itemName + (items[i].numPotion > 1 ? " x" + items[i].numPotion : "");
		}
		return str;
	}

	/**
	 * The version check's text (SoSanhDataAndroid): yes asks for the new data (UpdateData) and
	 * waits for it.
	 */
	public static String infoUpdateData = "";

	public void setUpdateData() {
		vecCmd.removeAllElements();
		vecCmd.addElement(new iCommand(T.yes, new IAction() {
			public void perform() {
				netcommand.global.GlobalService.gI().UpdateData();
				GameCanvas.start_Wait_Dialog(T.danglaydulieu, null);
			}
		}));
		vecCmd.addElement(new iCommand(T.close, -1));
		setBox(infoUpdateData, T.info);
	}

	/**
	 * Buttons without a target of their own: -1 closes; 0 (again / exit after a lost
	 * connection) logs in again and selects the character by itself; 6 (exit) goes back to the
	 * login screen; 7 (close while logging in) drops the connection. Any other index closes.
	 */
	public void commandTab(int index, int subIndex) {
		GameCanvas.end_Dialog();
		switch (index) {
		case 0:
			isAutologin = true;
			GameCanvas.login.checkLoginAgain(GameCanvas.IndexServer);
			break;
		case 6:
			GameCanvas.login.Show();
			break;
		case 7:
			GameCanvas.countLogin = 0;
			Session_ME.gI().close();
			break;
		}
	}

	boolean isShowing() {
		return GameCanvas.currentDialog == this || GameCanvas.subDialog == this;
	}

	void close() {
		if (GameCanvas.currentDialog == this)
			GameCanvas.currentDialog = null;
		if (GameCanvas.subDialog == this)
			GameCanvas.subDialog = null;
	}

	public void paint(mGraphics g) {
		GameCanvas.resetTrans(g);
		if (typeDia == TYPE_HELP) {
			paintHelp(g);
			return;
		}
		int ypaint = yDia + 8;
		if (title != null) {
			paintFormList(g, xDia, yDia, wDia, hDia, title);
			ypaint += GameCanvas.hCommand;
		} else {
			paintDialog(g, xDia, yDia, wDia, hDia, 2);
		}
		for (int i = 0; i < strinfo.length; i++) {
			mFont.tahoma_7_white.drawString(g, strinfo[i], xDia + wDia / 2, ypaint, 2, false);
			ypaint += GameCanvas.hText;
		}
		if (typeDia == TYPE_TIME) {
			long t = (timeEnd - mSystem.currentTimeMillis()) / 1000;
			mFont.tahoma_7b_yellow.drawString(g, GameScreen_2.converSecon2minutes((int) (t < 0 ? 0 : t)), xDia + wDia / 2, ypaint, 2, false);
			ypaint += GameCanvas.hText;
		}
		if (isWait && imgLoadImg != null) {
			g.drawRegion(imgLoadImg, 0, GameCanvas.gameTick % 12 * 16, 16, 16, 0, xDia + wDia / 2, ypaint + 8, 3, false);
		}
		for (int i = 0; i < vecCmd.size(); i++) {
			iCommand cmd = (iCommand) vecCmd.elementAt(i);
			cmd.isSelect = !GameCanvas.isTouch && i == idSelect;
			cmd.paint(g, cmd.xCmd, cmd.yCmd);
		}
	}

	void paintHelp(mGraphics g) {
		if (PopupChat.mPopup[0] != null && imgSelect != null) {
			MainHelp.paintPopup(g, xDia, yDia, wDia, hDia, archor, strinfo);
			return;
		}
		g.setColor(MainHelp.color[0]);
		g.fillRect(xDia - 3, yDia - hDia - 3, wDia + 6, hDia + 6, false);
		g.setColor(MainHelp.color[1]);
		g.fillRect(xDia - 2, yDia - hDia - 2, wDia + 4, hDia + 4, false);
		for (int i = 0; i < strinfo.length; i++) {
			mFont.tahoma_7_black.drawString(g, strinfo[i], xDia + wDia / 2, yDia - hDia + 1 + GameCanvas.hText * i, 2, false);
		}
	}

	public void update() {
		tick++;
		if (typeDia == TYPE_HELP) {
			// A few ticks pass first, so the tap that opened the step does not also close it.
			if (tick > 5 && cmdNext != null
					&& (GameCanvas.isPointerSelect || GameCanvas.keyMyPressed[5] || GameCanvas.keyMyPressed[12])) {
				GameCanvas.isPointerSelect = false;
				GameCanvas.clearKeyPressed();
				cmdNext.perform();
			}
			return;
		}
		if (typeDia == TYPE_TIME && mSystem.currentTimeMillis() >= timeEnd) {
			close();
			return;
		}
		// the party changed (a member came, left or was put out): shown as it is now
		if (typeDia == TYPE_PARTY && party != Player.party)
			setinfoParty();
		if (vecCmd.size() == 0)
			return;
		for (int i = 0; i < vecCmd.size(); i++) {
			((iCommand) vecCmd.elementAt(i)).updatePointer();
			if (!isShowing())
				return;
		}
		int n = vecCmd.size();
		if (GameCanvas.keyMyPressed[4]) {
			idSelect--;
			GameCanvas.clearKeyPressed(4);
		} else if (GameCanvas.keyMyPressed[6]) {
			idSelect++;
			GameCanvas.clearKeyPressed(6);
		}
		idSelect = resetSelect(idSelect, n - 1, true);
		iCommand cmd = null;
		if (GameCanvas.keyMyPressed[5])
			cmd = (iCommand) vecCmd.elementAt(idSelect);
		else if (GameCanvas.keyMyPressed[12])
			cmd = (iCommand) vecCmd.elementAt(0);
		else if (GameCanvas.keyMyPressed[13])
			cmd = (iCommand) vecCmd.elementAt(n - 1);
		if (cmd != null) {
			GameCanvas.clearKeyPressed();
			cmd.perform();
		}
	}
}
