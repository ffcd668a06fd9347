/*
 * Loads and saves the client's locally stored settings records, identified by the byte ids SKILL,
 * HELP, BEGIN_GAME, AUTO and TOUCH. setLoadRMS sends each loaded byte array to the code that
 * applies it. setSaveAuto and setSaveTouch build the AUTO and TOUCH records, and setLoadAuto and
 * the TOUCH case read them back at the same byte offsets, so writer and reader must change
 * together. setLoadAuto also builds a text summary of the active auto settings and shows it in a
 * dialog once while isLoadShowAuto is true.
 */
package GameObjects;

import VelteRel.IndoServer;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import BraviVik.MsgDialog;
import BraviVik.TabSkillsNew;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import Skill.Skill_2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import netcommand.global.GlobalService;

public class MainRMS {

	public final static byte
	SKILL = 0, // skill
	HELP = 1, // help
	BEGIN_GAME = 2, // first play game
	AUTO = 3, // auto
	TOUCH = 4; // touch
	
	public static boolean isLoadBegin = false;
	public static boolean isLoadShowAuto = true;
	public static String showAuto = "";

	/**
	 * Asks the server through Save_RMS_Server with arguments 1, 0 and no data, then applies the
	 * SKILL record with null data.
	 */
	public static void RequietRMS() {
		GlobalService.gI().Save_RMS_Server(
				(byte) 1, (byte) 0, null);
		MainRMS.setLoadRMS(SKILL, null);
	}

	public static void setLoadRMS(byte id, byte[] mdata) {
		switch (id) {
		case SKILL:
			if (GameScreen_2.player != null) {
				TabSkillsNew.loadSkill(mdata);
			}
			break;
		case HELP:
			GameScreen_2.help.LoadStep(mdata);
			GameCanvas.load.isLoadHelp = true;
			// Outside the VN language and the Indo server, a stored step above 0 or a Next above
			// -5 ends the help: the flag is set, the dialog closes and keys unlock.
			if ((!GameCanvas.isVNLanguage&&!IndoServer.isIndoSv) && (GameScreen_2.help.Step > 0 || GameScreen_2.help.Next > -5)) {
				GameScreen_2.isFinishHelp = true;
				GameCanvas.end_Dialog();
				Player.isLockKey = false;
			}
			break;

		case BEGIN_GAME:
			GameScreen_2.help.loadBeginGame(mdata);
			MainRMS.isLoadBegin = true;
			break;
			
		case AUTO:
			if(mdata != null){
				MainRMS.setLoadAuto(mdata);
			}
			break;
		case TOUCH:
			if(mdata != null){
				if(GameCanvas.isTouch){
					// Byte 0 is applied only on touch devices, but byte 1 is read either way.
					PaintInfoGameScreen.isLevelPoint = (mdata[0] == 1);
					PaintInfoGameScreen.setPosTouch();
				}
				// The length check lets a one-byte record load without touching isShowInfoAuto.
				if(mdata.length > 1)
					PaintInfoGameScreen.isShowInfoAuto = (mdata[1] == 1);
			}
			break;
		}
	}

	/**
	 * Expects the setSaveAuto layout: byte 0 auto HP/MP flag, bytes 1 and 2 the two percentages,
	 * byte 3 auto-item flag, bytes 4 to 6 its settings, byte 7 buff mode, then one flag per buff
	 * skill; fewer than 8 bytes throws.
	 */
	public static void setLoadAuto(byte[] data){

		MainRMS.showAuto = "";
		// isShow records whether a section is already in showAuto, so the next section is preceded
		// by a newline.
		boolean isShow = false;
		
		Player.isAutoHPMP = (data[0] == 1);
		MsgDialog.mHPMP[0] = data[1];
		MsgDialog.mHPMP[1] = data[2];
		
		if(Player.isAutoHPMP && PaintInfoGameScreen.isShowInfoAuto){
			isShow = true;
			MainRMS.showAuto += T.autoHP+"\n  +"+T.mAuto[0]+MsgDialog.mHPMP[0]+"%\n  +"+T.mAuto[1]+ MsgDialog.mHPMP[1]+"%";
		}
		boolean isAutoGetItem = (data[3] == 1);
		// When the flag is 0, Player.autoItem keeps its previous value.
		if(isAutoGetItem){
			Player.autoItem = new AutoGetItem(data[4], data[5], data[6]);
		}
		
		if(isAutoGetItem && PaintInfoGameScreen.isShowInfoAuto){
			if(isShow)
				MainRMS.showAuto += "\n";
			else
				isShow = true;
			MainRMS.showAuto += T.autoItem + "\n  +"+ T.mAutoItem[0] +": "+ T.mValueAutoItem[0][Player.autoItem.valueColorItem];
			MainRMS.showAuto += "\n  +"+ T.mAutoItem[1] +": "+ T.mValueAutoItem[1][Player.autoItem.isGetMoney];
			MainRMS.showAuto += "\n  +"+ T.mAutoItem[2] +": "+ T.mValueAutoItem[2][Player.autoItem.isGetPotion];
		}
		Player.isAutoBuff = data[7];

		int l = MsgDialog.MaxSkillBuff;
		// flags of buff skills the record holds, at most this class's
		if ((data.length - 8) < l) {
			// For example, an 11-byte record with MaxSkillBuff 5 gives l = 3, and flags 3 and 4
			// keep their earlier values.
			l = data.length - 8;
		}

		for (int i = 0; i < l; i++) {
			MsgDialog.Autobuff[i][1] = data[i + 8];
		}
		
		if(Player.isAutoBuff == 1 && PaintInfoGameScreen.isShowInfoAuto){
			if(isShow){
				MainRMS.showAuto += "\n";
			}
			MainRMS.showAuto += T.autoBuff;
			
			for (int i = 0; i < l; i++) {
				if (MsgDialog.Autobuff[i][1] == 1) {
					// Column 2 of Autobuff is the index of the skill in TabSkillsNew.vecPaintSkill
					// used to get its name.
					Skill_2 s = (Skill_2) TabSkillsNew.vecPaintSkill.elementAt(MsgDialog.Autobuff[i][2]);
					MainRMS.showAuto += "\n  "+ s.name;
				}
			}
		}

		// The dialog appears only on the game screen and only once, because isLoadShowAuto is
		// cleared here.
		if (MainRMS.showAuto.length() > 0 && isLoadShowAuto && GameCanvas.currentScreen == GameCanvas.game) {
			isLoadShowAuto = false;
			GameCanvas.start_Show_Dialog(T.autoFire+"\n  "+MainRMS.showAuto, T.auto);
		}
		
	}
	
	
	public static void setSaveAuto() {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			// auto Hp Mp
			dos.writeByte((Player.isAutoHPMP) ? 1 : 0);
			dos.writeByte(MsgDialog.mHPMP[0]);
			dos.writeByte(MsgDialog.mHPMP[1]);
			// auto item
			dos.writeByte((Player.autoItem != null) ? 1 : 0);
			// Three zero bytes keep the item settings at offsets 4 to 6 and the buff mode at 7,
			// which setLoadAuto expects.
			if (Player.autoItem == null) {
				// 3 bytes
				dos.writeByte(0);
				dos.writeByte(0);
				dos.writeByte(0);
			} else {
				dos.writeByte(Player.autoItem.valueColorItem);
				dos.writeByte(Player.autoItem.isGetMoney);
				dos.writeByte(Player.autoItem.isGetPotion);
			}

			// auto buff
			dos.writeByte(Player.isAutoBuff);

			for (int i = 0; i < MsgDialog.MaxSkillBuff; i++) {
				dos.writeByte(MsgDialog.Autobuff[i][1]);
			}
			byte[] data = bos.toByteArray();
			CRes.saveRMSName(AUTO, data);
			dos.close();
		} catch (Exception e) {
		}
	}
	
	public static void setSaveTouch() {

		// Byte order matches the TOUCH case of setLoadRMS: level-point flag first, then the
		// show-auto-info flag.
		byte[] data = new byte[2];
		data[0] = (byte) (PaintInfoGameScreen.isLevelPoint ? 1 : 0);
		data[1] = (byte) (PaintInfoGameScreen.isShowInfoAuto ? 1 : 0);
		try {
			CRes.saveRMSName(TOUCH, data);
		} catch (Exception ex) {

		}
	}

}
