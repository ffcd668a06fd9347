package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainItem;
import GameObjects.MainRMS;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import Skill.HotKey;
import Skill.Skill_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import netcommand.global.GlobalService;

/**
 * The skills tab of the character menu: the skill points left, then the skills of the player's
 * class (vecPaintSkill, from Skill_List) one a row with icon, name and level. A tapped row shows
 * its content (Skill_2.getContent) in the right panel with its commands: learn or raise it with a
 * skill point (Add_Base_Skill_Point type 1, the skill's id) and put it on a hotkey of the page the
 * HUD shows (Player.mhotkey[Player.levelTab]). loadSkill/saveSkill keep Player.mhotkey in the
 * server's record MainRMS.SKILL.
 */
public class TabSkillsNew extends MainTabNew {
	public static mVector vecPaintSkill;
	static final int CMD_LEARN = 0, CMD_KEY = 1, CMD_SET_KEY = 2;
	/** The row tapped, -1 for none. */
	public int idSelect = -1;
	int hRow;
	mVector vecListCmd;
	/** The level of the selected skill its commands were made for. */
	int lvCmd = -1;

	public TabSkillsNew(String tabkynang) {
		typeTab = SKILLS;
		nameTab = tabkynang;
		xBegin = xTab + wOneItem + wOne5 * 3;
		yBegin = yTab + GameCanvas.h / 5 + wOneItem;
		hRow = wOneItem + wOne5;
	}

	/** The top of the first skill row, under the line of the points. */
	int yRow() {
		return yBegin + GameCanvas.hText + 6;
	}

	Skill_2 getSkill() {
		if (vecPaintSkill == null || idSelect < 0 || idSelect >= vecPaintSkill.size())
			return null;
		return (Skill_2) vecPaintSkill.elementAt(idSelect);
	}

	public void paint(mGraphics g) {
		GameCanvas.resetTrans(g);
		mFont.tahoma_7b_white.drawString(g, T.diemkynang + Player.diemKyNang, xBegin + 4, yBegin + 3, 0, false);
		for (int i = 0; vecPaintSkill != null && i < vecPaintSkill.size(); i++) {
			Skill_2 s = (Skill_2) vecPaintSkill.elementAt(i);
			int yp = yRow() + i * hRow;
			int lv = Player.mCurentLvSkill[s.Id];
			if (i == idSelect) {
				g.setColor(color[COLOR_VIOLET]);
				g.drawRect(xBegin + 1, yp, wblack - 2, hRow - 1, false);
			}
			s.paint(g, xBegin + wOneItem / 2 + 2, yp + hRow / 2, 3);
			(lv > 0 ? mFont.tahoma_7b_white : mFont.tahoma_7_gray).drawString(g, s.name, xBegin + wOneItem + 8, yp + 3, 0, false);
			String sub = lv > 0 ? T.level + lv : GameScreen_2.player.Lv < s.lvMin ? T.yeucau + T.level + s.lvMin : T.chuahoc;
			mFont.tahoma_7_yellow.drawString(g, sub, xBegin + wOneItem + 8, yp + 3 + GameCanvas.hText, 0, false);
		}
		if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && getSkill() != null && timePaintInfo > timeRequest) {
			paintPopupContent(g, false);
			for (int i = 0; vecListCmd != null && i < vecListCmd.size(); i++) {
				iCommand cmd = (iCommand) vecListCmd.elementAt(i);
				cmd.paint(g, cmd.xCmd, cmd.yCmd);
			}
		}
		super.paint(g);
	}

	/** The content rests timeRequest ticks after a tap, then shows; a new level makes new commands. */
	public void update() {
		Skill_2 s = getSkill();
		if (s == null) {
			timePaintInfo = 0;
			return;
		}
		if (timePaintInfo < timeRequest + 2) {
			timePaintInfo++;
			if (timePaintInfo == timeRequest)
				setPaintInfo();
		}
		mContent = s.getContent();
		if (lvCmd != Player.mCurentLvSkill[s.Id])
			setCmd(s);
	}

	public void setPaintInfo() {
		Skill_2 s = getSkill();
		if (s == null)
			return;
		name = s.name;
		colorName = COLOR_WHITE;
		mContent = s.getContent();
		mcolor = null;
		mSubContent = null;
		mPlusContent = null;
		listContent = null;
		wContent = longwidth > 0 ? longwidth : 136;
		xCon = xBegin;
		yCon = yBegin;
	}

	/** Learn (or Upgrade) while a level is left, and Set key once learned. */
	void setCmd(Skill_2 s) {
		lvCmd = Player.mCurentLvSkill[s.Id];
		vecListCmd = new mVector("TabSkillsNew cmd");
		if (lvCmd < s.mLvSkill.length)
			vecListCmd.addElement(new iCommand(lvCmd == 0 ? T.hoc : T.nangcap, CMD_LEARN, this));
		if (lvCmd > 0 && s.typeSkill != Skill_2.PASSIVE)
			vecListCmd.addElement(new iCommand(T.setKey, CMD_KEY, this));
		setPosCmd(vecListCmd);
	}

	public void updatePointer() {
		if (vecPaintSkill != null && GameCanvas.isPointSelect(xBegin, yRow(), wblack, vecPaintSkill.size() * hRow)) {
			GameCanvas.isPointerSelect = false;
			int select = (GameCanvas.py - yRow()) / hRow;
			if (select != idSelect) {
				idSelect = select;
				timePaintInfo = 0;
				mContent = null;
				listContent = null;
				setCmd(getSkill());
			}
		}
		if (vecListCmd != null && timePaintInfo > timeRequest)
			for (int i = 0; i < vecListCmd.size(); i++)
				((iCommand) vecListCmd.elementAt(i)).updatePointer();
		super.updatePointer();
	}

	public void commandPointer(int index, int subIndex) {
		Skill_2 s = getSkill();
		if (s == null)
			return;
		int lv = Player.mCurentLvSkill[s.Id];
		switch (index) {
		case CMD_LEARN:
			// a skill point, and the skill's level to learn it, each level more what the level reached asks
			int need = lv == 0 ? s.lvMin : s.mLvSkill[lv - 1].LvRe;
			if (Player.diemKyNang <= 0)
				GameCanvas.start_Ok_Dialog(T.khongthecong + Player.diemKyNang);
			else if (GameScreen_2.player.Lv < need)
				GameCanvas.start_Ok_Dialog((lv == 0 ? T.yeucau + T.level : T.nangcapyeucau) + need);
			else
				GlobalService.gI().Add_Base_Skill_Point((byte) 1, (byte) s.Id, (short) 1);
			break;
		case CMD_KEY:
			mVector vec = new mVector("TabSkillsNew menu key");
			for (int i = 0; i < Player.mhotkey[0].length; i++)
				vec.addElement(new iCommand(T.oso + (i + 1), CMD_SET_KEY, i, this));
			GameCanvas.menu2.startAt(vec, 2, T.setKey, false, null);
			break;
		case CMD_SET_KEY:
			if (lv > 0) {
				Player.mhotkey[Player.levelTab][subIndex].setHotKey(s.Id, HotKey.SKILL, (byte) 0);
				saveSkill();
			}
			break;
		}
	}

	/**
	 * The record MainRMS.SKILL: per hotkey page and slot short id, byte type, byte potion type.
	 * Without one (a new character), slot 2 holds the strike (skill 0) on every page, slots 3 and
	 * 4 the MP and HP potions of the bag (MainItem.setAddHotKey), the others nothing.
	 */
	public static void loadSkill(byte[] mdata) {
		try {
			DataInputStream dis = mdata == null ? null : new DataInputStream(new ByteArrayInputStream(mdata));
			for (int i = 0; i < Player.mhotkey.length; i++)
				for (int j = 0; j < Player.mhotkey[i].length; j++) {
					HotKey hot = new HotKey();
					if (dis != null)
						hot.setHotKey(dis.readShort(), dis.readByte(), dis.readByte());
					else
						hot.setHotKey(0, j == 2 ? HotKey.SKILL : HotKey.NULL, (byte) 0);
					Player.mhotkey[i][j] = hot;
				}
		} catch (Exception e) {
		}
		if (mdata == null) {
			int tab = Player.levelTab;
			for (Player.levelTab = 0; Player.levelTab < Player.mhotkey.length; Player.levelTab++) {
				MainItem.setAddHotKey((byte) 1, false);
				MainItem.setAddHotKey((byte) 0, false);
			}
			Player.levelTab = tab;
		}
	}

	public static void saveSkill() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			for (int i = 0; i < Player.mhotkey.length; i++)
				for (int j = 0; j < Player.mhotkey[i].length; j++) {
					dos.writeShort(Player.mhotkey[i][j].id);
					dos.writeByte(Player.mhotkey[i][j].type);
					dos.writeByte(Player.mhotkey[i][j].typePotion);
				}
			CRes.saveRMSName(MainRMS.SKILL, bos.toByteArray());
		} catch (Exception e) {
		}
	}
}
