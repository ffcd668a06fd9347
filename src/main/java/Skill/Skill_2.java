/*
 * Builds the hover/info text for one skill and draws its icon. paint and paintSmall draw the icon
 * from ObjectData, or an animated placeholder while it is not loaded. getContent builds the text
 * lines once and caches them in mcontent: a level-requirement notice when the player's level is
 * below lvMin, otherwise the lines from mInfoSkill, the chosen LvSkill's getinfo lines and one
 * line per stat entry. resetContent clears the cache on every skill in TabSkillsNew.vecPaintSkill
 * so the text is rebuilt on next use.
 */
package Skill;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mHashtable;

import GameObjects.MainItem;
import GameObjects.ObjectData;
import GameObjects.Player;

import GameScreen.GameScreen_2;

import BraviVik.MainTabNew;
import BraviVik.TabSkillsNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.MainImage;
import Model.T;

public class Skill_2 {
	public int Id;
	public String detail;
	public byte iconId;
	public short lvMin;
	public short performDur;
	public short range;
	public byte subEff;
	public LvSkill[] mLvSkill;
	public String name;
	public byte typeSkill;
	public byte typeBuff;
	public byte typePaint;
	/**
	 * Values for typeSkill; mInfoSkill turns them into the bracketed type tag.
	 */
	public static final byte ACTIVE = 0;
	public static final byte BUFF = 1;
	public static final byte PASSIVE = 2;
	/**
	 * Values for typeBuff, only read when typeSkill is BUFF.
	 */
	public static final byte BUFF_ALL = 0;
	public static final byte BUFF_ME = 1;
	public static final byte BUFF_TEAM = 2;
	public static final byte BUFF_ENEMY = 3;

	public static mHashtable hashImageSkill = new mHashtable();

	public void setContent() {

	}

	/**
	 * Cached result of getContent; null means the next call rebuilds it.
	 */
	public String[] mcontent;

	public void paint(mGraphics g, int x, int y, int achor) {
		MainImage img = ObjectData.getImageSkill((short) iconId);
		// While the icon is not loaded, one 16x16 frame of imgLoadImg is drawn, stepping down 16
		// pixels per tick and looping after 12 frames (tick 13 gives row 16).
		if (img.img != null)
			g.drawImage(img.img, x, y, achor, true);
		else
			g.drawRegion(AvMain.imgLoadImg, 0, GameCanvas.gameTick % 12 * 16,
					16, 16, 0, x, y, achor, true);

	}

	public void paintSmall(mGraphics g, int x, int y, int achor) {
		MainImage img = ObjectData.getImageSkill((short) iconId);
		// Crops an 18x18 area starting at (1,1) of the icon.
		if (img.img != null)
			g.drawRegion(img.img, 1, 1, 18, 18, 0, x, y, achor, false);
		else
			g.drawRegion(AvMain.imgLoadImg, 0, GameCanvas.gameTick % 12 * 16,
					16, 16, 0, x, y, achor, false);
	}

	public String[] getContent() {
		if (mcontent == null) {
			if (GameScreen_2.player.Lv < lvMin) {
				// Wraps detail to the tab width less 10, or to 126 when longwidth is not positive.
				String[] mde = mFont.tahoma_7_white.splitFontArray(detail,
						MainTabNew.longwidth > 0 ? MainTabNew.longwidth - 10
								: 126);
				mcontent = new String[mde.length + 1];
				if (GameScreen_2.player.Lv < lvMin)
					mcontent[0] = T.yeucau + T.level + lvMin;
				for (int i = 1; i < mcontent.length; i++) {
					mcontent[i] = mde[i - 1];
				}
			} else {
				// Effective level is the learned level plus the bonus level, with the bonus only
				// added once the skill is learned; for example 3 learned plus 2 bonus gives t = 5
				// and index 4.
				int t = Player.mCurentLvSkill[Id];
				if (t > 0)
					t += Player.mPlusLvSkill[Id];
				int curLv = t - 1;
				if (curLv < 0)
					curLv = 0;
				// Skill 0, or an index of 15 or more, falls back to the first LvSkill entry, which
				// keeps the mLvSkill lookup within the level table.
				if (Id == 0 || curLv >= 15)
					curLv = 0;
				LvSkill lv = mLvSkill[curLv];
				String[] infoLevel = lv.getinfo();
				// The second argument is true only when the learned level is zero.
				String[] mInfoSkill = mInfoSkill(curLv, Player.mCurentLvSkill[Id] == 0);
				// The array is sized exactly for the three parts copied below, in this order: the
				// skill header, the level info, then the stat lines.
				int sizecontent = infoLevel.length + mInfoSkill.length
						+ lv.minfo.length;
				mcontent = new String[sizecontent];
				sizecontent = 0;
				for (int i = 0; i < mInfoSkill.length; i++) {
					mcontent[sizecontent] = mInfoSkill[i];
					sizecontent++;
				}
				for (int i = 0; i < infoLevel.length; i++) {
					mcontent[sizecontent] = infoLevel[i];
					sizecontent++;
				}

				for (int i = 0; i < lv.minfo.length; i++) {
					// Each stat line is the stat name plus its value, formatted through getPercent
					// using that stat's percent flag.
					mcontent[sizecontent] = MainItem.nameInfoItem[lv.minfo[i].id]
							+ ": "
							+ MainItem.getPercent(
									MainItem.isPercentInfoItem[lv.minfo[i].id],
									lv.minfo[i].value);
					sizecontent++;
				}

			}

		}

		return mcontent;

	}

	/**
	 * Builds the header lines in two passes: first counting the lines, then filling them. Each
	 * condition in the counting pass must match the one in the filling pass, or the array is too
	 * short or ends with null entries.
	 */
	public String[] mInfoSkill(int levelSkill, boolean ischuahoc) {
		int sizecontent = 0;
		String[] mde = mFont.tahoma_7_white.splitFontArray(detail,
				MainTabNew.longwidth > 0 ? MainTabNew.longwidth - 10 : 126);
		// The extra 1 reserves the bracketed type tag line.
		sizecontent += mde.length + 1;
		if (ischuahoc) {
			sizecontent += 1;
		} else if (Player.mCurentLvSkill[Id] < 10 && Id != 0) {
			sizecontent += 1;

		}
		if (typeSkill == BUFF) {
			sizecontent += 1;
		} 
		if (mLvSkill[levelSkill].range_lan > 0) {
			sizecontent += 1;
		}
		String[] minfo = new String[sizecontent];
		int sizecontent1 = 0;
		if (ischuahoc) {
			minfo[sizecontent1++] = T.chuahoc;
		} else if (Player.mCurentLvSkill[Id] < 10 && Id != 0) {
			minfo[sizecontent1++] = T.nangcapyeucau
					+ mLvSkill[levelSkill].LvRe;;

		}
		// ACTIVE is the default tag; any typeSkill other than BUFF or PASSIVE keeps it.
		String strtype = "[" + T.kynang + T.active + "]";
		if (typeSkill == BUFF) {
			strtype = "[" + T.kynang + T.buff + "]";
		} else if (typeSkill == PASSIVE) {
			strtype = "[" + T.kynang + T.passive + "]";
		}
		minfo[sizecontent1++] = strtype;
		for (int i = 0; i < mde.length; i++) {
			minfo[sizecontent1++] = mde[i];
		}
		if (typeSkill == BUFF) {
			String buf = T.tacdunglen + " : ";
			// An unmatched typeBuff leaves only the prefix text on this line.
			switch (typeBuff) {
			case BUFF_ME:
				buf += T.banthan;
				break;
			case BUFF_ENEMY:
				buf += T.kethu;
				break;
			case BUFF_ALL:
				buf += T.moinguoi;
				break;
			case BUFF_TEAM:
				buf += T.trongdoi;
				break;
			}
			minfo[sizecontent1++] = buf;
		}
		// The range line is added only for a positive range_lan at the chosen level.
		if (mLvSkill[levelSkill].range_lan > 0) {
			minfo[sizecontent1++] = T.phamvilan
			+ mLvSkill[levelSkill].range_lan;
		}
		return minfo;
	}
	
	/**
	 * Call after anything that changes levels or wording, so the cached text is not stale.
	 */
	public static void resetContent(){
		for (int i = 0; i < TabSkillsNew.vecPaintSkill.size(); i++) {
			((Skill_2) TabSkillsNew.vecPaintSkill.elementAt(i)).mcontent = null;
		}
	}
}
