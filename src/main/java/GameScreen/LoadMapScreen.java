/*
 * Shows a black loading screen with the login logo and an animated spinner while a map loads. It
 * then switches to the game screen once the next map, skills and saved data are ready, and the
 * image save queue has shrunk to five or fewer entries or 45 seconds have passed. Show() stamps
 * the start time that update() measures both its 45-second and 180-second limits from. update()
 * also counts down a relogin wait, which paint() shows under the logo, and retries login when it
 * runs out. NPCBig reads a list of NPCs from a server message into the game screen and the
 * minimap.
 */
package GameScreen;

import VelteRel.IndoServer;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;

import DrameTro.EffectMonster;

import GameObjects.MainRMS;
import GameObjects.NPC;
import GameObjects.NPCMini;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

import IxmeNia.MiniMap;
import IxmeNia.SaveImageRMS;

import net.Message;

import netcommand.global.GlobalService;

  public class LoadMapScreen extends MainScreen {

	// music id per map id
	public static byte[] mMusic = {
			2, 0, 3, 2, 3, 2, 6, 2, 2, 2, 6, 5, 5, 5, 6,
			4, 4, 3, 6, 8, 8, 8, 8, 8, 8, 4, 4, 4, 6, 3,
			3, 3, 6, 1, 1, 1, 5, 5, 5, 5, 5, 5, 8, 8, 8,
			8, 5, 6, 5, 5, 5, 2, 5, 0
	};
	public static boolean isNextMap = false;
	public boolean isLoadSkill = false;
	public boolean isTele = false;
	public boolean isLoadHelp = false;

	@Override
	public void Show() {
		mSystem.my_Gc();
		super.Show();
		time = GameCanvas.timeNow;
		GameCanvas.saveImage.start();
		PaintInfoGameScreen.timeChange = 0;
	}

	@Override
	public void paint(mGraphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
		if (LoginScreen.logo != null) {
			g.drawImage(LoginScreen.logo, GameCanvas.hw, GameCanvas.hh - 16, 3, false);
			// The spinner frame is picked from 12 frames, each 16 pixels high and stacked
			// vertically; for example, tick 25 gives frame 1, at source y 16.
			g.drawRegion(AvMain.imgLoadImg, 0, (GameCanvas.gameTick % 12) * 16, 16, 16, 0, GameCanvas.hw,
					GameCanvas.hh + mImage.getImageHeight(LoginScreen.logo.image) / 2 - 9, 3, false);

			if (timeWait > 0) {
				mFont.tahoma_7_white.drawString(g, timeWait + "", GameCanvas.hw, GameCanvas.hh + mImage.getImageHeight(LoginScreen.logo.image) / 2 - 15, 2, false);
			}
		}
	}
	long time;
	long timeWait;

	@Override
	public void update() {

		// The 180-second limit counts from Show(), and the disconnect dialog is shown only when
		// no dialog is open.
		if (((GameCanvas.timeNow - time) / 1000) > 180 && GameCanvas.currentDialog == null) {// mất mạng hoặc máy chậm k  xử ký kịp
			GameCanvas.start_Center_Dialog_Only(T.disconnect, new iCommand(T.exit, 0));
			if (GameScreen_2.player != null) {
				GameScreen_2.player.resetAction();
			}
		} else if (GameCanvas.currentDialog != null) {

		}
		// For example, 3 pending images after 10 seconds let the switch happen, while 20 pending
		// images hold it until more than 45 seconds have passed since Show().
		if (isNextMap && isLoadSkill && MainRMS.isLoadBegin
				&& (SaveImageRMS.vecSaveImage.size() <= 5 || ((GameCanvas.timeNow - time) / 1000) > 45)) {
			// When this help check returns true, a story screen replaces the game screen; the
			// help, server and music steps after this if/else run in both cases.
			if (GameScreen_2.help.setStep_Next(0, -5)) {
				GameCanvas.story = new StoryScreen();
				GameCanvas.story.setContent();
				GameCanvas.story.Show();
			} else {
				GameScreen_2.player.resetMove();
				GameScreen_2.player.posTransRoad = null;
				GameScreen_2.player.resetAction();
				GameCanvas.game.Show();
				GameCanvas.game.checkRemoveImage();
				if (MainRMS.showAuto.length() > 0 && MainRMS.isLoadShowAuto) {
					MainRMS.isLoadShowAuto = false;
					GameCanvas.start_Show_Dialog(T.autoFire + "\n" + MainRMS.showAuto, T.auto);
				}
				// Integer division runs first, so a height of 320 gives 320 / 4 * 3 = 240.
				GameCanvas.hLoad = GameCanvas.h / 4 * 3;
				PaintInfoGameScreen.setNameMap();

				if (isTele) {
					GameScreen_2.addEffectKill(58, GameScreen_2.player.ID, GameScreen_2.player.typeObject,
							GameScreen_2.player.ID, GameScreen_2.player.typeObject, 0, GameScreen_2.player.hp);
					GameScreen_2.player.isTanHinh = true;
				}
				// The extra help step runs only on map 0, and only for the Vietnamese language or
				// the Indo server.
				if (GameCanvas.loadmap.idMap == 0 && (GameScreen_2.help.setStep_Next(5, 8)) && ((GameCanvas.isVNLanguage || IndoServer.isIndoSv))) {

					GameScreen_2.help.NextStep();
					GameScreen_2.help.setNext();
				}
			}
			if (isLoadHelp) {
				GameScreen_2.help.setNext();
				isLoadHelp = false;
			}
			SelectCharScreen.isSelectOk = true;
			GlobalService.gI().Ok_Change_Map();
			GlobalService.gI().send_cmd_server((byte) 59);
			EffectMonster.listEffectMonster.removeAllElements();
			PlayMusicLang();
		}
		boolean relogin = false;
		// Whole seconds are left, so 4500 ms remaining shows 4.
		if ((GameCanvas.timenextLogin - mSystem.currentTimeMillis()) > 0)
			timeWait = (GameCanvas.timenextLogin - mSystem.currentTimeMillis()) / 1000;
		// Relogin fires only when a deadline was set (greater than 0) and has passed; clearing it
		// below stops the retry from repeating on later frames.
		if ((GameCanvas.timenextLogin - mSystem.currentTimeMillis()) <= 0 && GameCanvas.timenextLogin > 0) {
			relogin = true;
		}
		if (relogin == true) {
			timeWait = 0;
			GameCanvas.timenextLogin = 0;
			GameCanvas.login.checkLoginAgain(GameCanvas.IndexServer);
			SelectCharScreen.reSelect = true;
			SelectCharScreen.Canselect = true;
		}
		// countLogin holds the time a login started; after more than 15 seconds the failure dialog
		// appears, and the reset to 0 shows it once.
		if (GameCanvas.countLogin > 0 && ((mSystem.currentTimeMillis() - GameCanvas.countLogin) / 1000) > 15) {
			GameCanvas.countLogin = 0;
			GameCanvas.start_Wait_Dialog(T.Logifail, new iCommand(T.close, 16));
		}
	}

	private void PlayMusicLang() {
		mSound.stopSoundAll();
		// A map id at or past the last index, or a negative entry, falls back to track 0; for
		// example, map 60 plays track 0.
		if (GameCanvas.loadmap.idMap < mMusic.length - 1 && mMusic[GameCanvas.loadmap.idMap] >= 0) {
			mSound.playMus(mMusic[GameCanvas.loadmap.idMap], mSound.volumeMusic, true);
		} else
			mSound.playMus(0, mSound.volumeMusic, true);
	}

	public byte[] mEffMap, mItemMap, mNPCMap;

	/**
	 * Each NPC's fields are read in this fixed order; any exception, such as a message that is too
	 * short, ends the loop silently, and the NPCs already added are kept.
	 */
	public static void NPCBig(Message msg) {
		try {
			byte sizeNPC = msg.reader().readByte();
			for (int i = 0; i < sizeNPC; i++) {
				String nameNPC = msg.reader().readUTF();
				String nameGiaoTiep = msg.reader().readUTF();
				byte idNPC = msg.reader().readByte();
				byte idImageNPC = msg.reader().readByte();
				short xNPC = msg.reader().readShort();
				short yNPC = msg.reader().readShort();
				byte wBlockNPC = msg.reader().readByte();
				byte hBlockNPC = msg.reader().readByte();
				byte nFrameNPC = msg.reader().readByte();
				NPC npc = new NPC(nameNPC, nameGiaoTiep, idNPC, idImageNPC, xNPC, yNPC, wBlockNPC, hBlockNPC, nFrameNPC);
				// The avatar byte is offset by 500, so values from -128 to 127 give ids from 372
				// to 627.
				npc.IdBigAvatar = 500 + msg.reader().readByte();
				npc.infoObject = msg.reader().readUTF();
				npc.isPerson = msg.reader().readByte();
				npc.typeObject = 2;
				GameScreen_2.addPlayer(npc);
				MiniMap.addNPCMini(new NPCMini(idNPC, xNPC, yNPC));
			}

		} catch (Exception ex) {

		}
	}
}
