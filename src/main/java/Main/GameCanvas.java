/*
 * Acts as the game's central loop and input hub: the constructor loads saved settings and builds
 * the shared screens, then the host canvas calls update and paint each frame and forwards raw key
 * and pointer events. Those events are turned into per-slot pressed and hold flags and scaled
 * pointer coordinates that screens and dialogs poll. Input goes to one layer per call, chosen from
 * the top down: the current dialog, the menu, the sub-dialog, the chat field, then the current
 * screen. Dialogs are opened by the start_ helpers, which fill the currentDialog or subDialog
 * slot, and are closed by end_Dialog.
 */
package Main;

import VelteRel.IndoServer;

import SelraNex.Usa_Server;

import CLib.Session_ME;
import CLib.TField;
import CLib.TemGraphics;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.MainItem;
import GameObjects.MainQuest;
import GameObjects.PetItem;

import GameScreen.Buy_Sell_Screen;
import GameScreen.Clan_Screen;
import GameScreen.CreateChar;
import GameScreen.EventScreen;
import GameScreen.GameScreen_2;
import GameScreen.Info_Other_Player;
import GameScreen.List_Ip_Server_Screen;
import GameScreen.List_Server;
import GameScreen.LoadMapScreen;
import GameScreen.LoginScreen;
import GameScreen.LogoScreen;
import GameScreen.MainScreen;
import GameScreen.MapScr;
import GameScreen.PaintInfoGameScreen;
import GameScreen.SelectCharScreen;
import GameScreen.StoryScreen;
import GameScreen.TabScreenNew;
import GameScreen.WorldMapScreen;

import BraviVik.ChatTextField;
import BraviVik.Info_Quayso;
import BraviVik.InputDialog;
import BraviVik.MainDialog;
import BraviVik.MainTabNew;
import BraviVik.MsgChat;
import BraviVik.MsgDialog;
import BraviVik.TabShopNew;
import BraviVik.iCommand;

import Map.MapBackGround;

import Model.CRes;
import Model.Menu2;
import Model.Position;
import Model.T;
import Model.mCamera;

import Skill.ListSkill;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;
import IxmeNia.MiniMapFull_Screen;
import IxmeNia.SaveImageRMS;

import com.fensadex.knightageindo.TemCanvas;
import com.fensadex.knightageindo.TemMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import netcommand.global.GlobalService;
import netcommand.global.ReadMessenge;

public class GameCanvas {

	public static TabScreenNew AllInfo;
	public static Buy_Sell_Screen buy_sell;
	public static Clan_Screen clan;
	public static CreateChar createChar;
	public static MainDialog currentDialog;
	public static MainScreen currentScreen;
	public static TabScreenNew foodPet;
	public static MiniMapFull_Screen fullMiniMap;
	public static GameScreen_2 game;
	/**
	 * Frame counter advanced by update; it wraps to 0 once it passes 10000, so modulo checks on it
	 * keep working.
	 */
	public static int gameTick;
	public static int h;
	public static int hNormal;
	public static int hh;
	public static int hw;
	public static Info_Other_Player info_other_player;
	public static GameCanvas instance;
	public static boolean isTouch;
	public static List_Ip_Server_Screen listIp;
	/**
	 * Holds raw, unscaled drag positions; the list is created only in the constructor's touch
	 * branch.
	 */
	public static mVector listPoint;
	public static LoadMapScreen load;
	public static LoadMap loadmap;
	public static LoginScreen login;
	public static LogoScreen logo;
	public static MainTabNew maintab;
	public static MapBackGround mapBack;
	public static EventScreen mevent;
	public static MiniMap minimap;
	public static MsgChat msgchat;
	/**
	 * Latest pointer position, already divided by mGraphics.zoomLevel so it matches screen
	 * coordinates.
	 */
	public static int px;
	/**
	 * Position where the current press began, also scaled; pointerDragged measures its drag
	 * threshold from here.
	 */
	public static int pxLast;
	public static int py;
	public static int pyLast;
	public static ReadMessenge readMessenge;
	public static SaveImageRMS saveImage;
	public static SelectCharScreen selectChar;
	public static TabScreenNew shopNpc;
	public static StoryScreen story;
	public static MainDialog subDialog;
	public static long timenextLogin;
	public static int w;
	public static WorldMapScreen worldmap;
	public static T t = new T();
	public static Menu2 menu2 = new Menu2();
	public static boolean isSmallScreen = false;
	public static boolean isVNLanguage = true;
	public static byte device = 0;
	public static String stringPackageName = "";

	public static int wCommand;

	public static boolean lowGraphic = false;

	/**
	 * Restored from the "isIndexRes" record; stays -1 when that record is absent or unreadable.
	 */
	public static byte IndexRes = -1;
	/**
	 * Index into mSystem.listServer and portServer, so connect needs it to be within 0..4.
	 */
	public static byte IndexServer = 3;


	/**
	 * Restored as a two-byte short from the "isIndexPart" record; stays -1 when the record is
	 * missing.
	 */
	public static short IndexCharPar = -1;

	/**
	 * Parallel to langServer and indexed by IndexServer.
	 */
	public static int[] portServer = {19129,19129, 19129, 19129,19129};
	public static int[] langServer = {0, 0, 1, 0, 0};
	public static long countLogin = 0L;
	public static String linkIP = "http://game-host.example/srvip/";
	public static boolean isBB = false;
	public static boolean isPointerDown = false;
	public static boolean isPointerRelease = false;
	public static boolean isPointerSelect = false;
	public static boolean isPointerMove = false;
	public static boolean isPointerClick = false;
	public static boolean isPointerEnd = false;
	public static int hCommand = 25;
	public static int hText = 14;
	/**
	 * Height of the black overlay that hides the screen; update shrinks it by h/10 per tick, so a
	 * value equal to h clears in ten ticks.
	 */
	public static int hLoad = 0;
	public static long timeNow = 0L;
	/**
	 * Thirty key slots shared by the pressed, released and hold arrays: 2, 4, 5, 6, 8, 12 and 13
	 * for the negative device codes, 10 and 11 for the star and hash keys, and 20 to 29 for the
	 * digit keys.
	 */
	public static boolean[] keyMyPressed = new boolean[30];
	public static boolean[] keyMyReleased = new boolean[30];
	public static boolean[] keyMyHold = new boolean[30];
	/**
	 * Time of the last server info message; 0 means resetTip has never run, so tips stay off.
	 */
	public static long countTips = 0L;
	public static int iTips = 0;
	
	public static int naptien;
	
	public static int hFontF;
	public static int hFontBorder;

	/**
	 * Reused wrapper whose g field is pointed at the host graphics at the start of every paint.
	 */
	mGraphics g = new mGraphics();
	TemCanvas mainCanvas;

	/**
	 * Order matters here: the screen size must be known before the small-screen and touch sizes
	 * are chosen, and the saved records are read before the screens are built. Each record read
	 * sits in its own try block, so a missing or short record leaves that one setting at its
	 * default without stopping start-up.
	 */
	public GameCanvas() {
		super();
		GameCanvas.instance = this;
		mainCanvas=TemMidlet.temCanvas;
		device = 8;
		stringPackageName = mSystem.getPackageName();

		TField.setVendorTypeMode(0);
		getSize();
		mFont.loadmFont();

		Usa_Server.setLinkIp();
		IndoServer.setLinkIp();

		// A screen under 200 pixels on either side counts as small, which shrinks the command
		// buttons and moves login info mode 1 to 2.
		if (GameCanvas.w < 200 || GameCanvas.h < 200) {
			isSmallScreen = true;
			if (LoginScreen.indexInfoLogin == 1) {
				LoginScreen.indexInfoLogin = 2;
			}
			iCommand.wButtonCmd = 56;
		}
		wCommand = 36;
		
		// Touch sizing wins over small-screen sizing: wCommand becomes 40 for touch, 30 for a
		// small non-touch screen, and 36 otherwise.
		if (isTouch) {
			wCommand = 40;
			listPoint = new mVector("GameCanvas listPoint");
			iCommand.hButtonCmd = 30;
			iCommand.wButtonCmd = 80;
			MsgDialog.hPlus = 58;
		} else if (isSmallScreen) {
			wCommand = 30;
		}
		saveImage = new SaveImageRMS();

		// Only the presence of the "isQty" record matters; its contents are not read.
		if (CRes.loadRMS("isQty") != null) {
			TField.isQwerty = true;
		}
		try {
			byte[] bData = CRes.loadRMS("isLowDevice");
			if (bData != null) {
				ByteArrayInputStream bis = new ByteArrayInputStream(bData);
				DataInputStream dis = new DataInputStream(bis);
				// Any stored byte other than 1 turns low graphics off.
				int lowValue = dis.readByte();
				if (lowValue == 1) {
					lowGraphic = true;
				} else {
					lowGraphic = false;
				}
			}

		} catch (Exception e) {
		}
		try {
			byte[] bDataRes = CRes.loadRMS("isIndexRes");
			if (bDataRes != null) {
				ByteArrayInputStream bis = new ByteArrayInputStream(bDataRes);
				DataInputStream dis = new DataInputStream(bis);
				IndexRes = dis.readByte();
			}
		} catch (Exception e) {
		}
		try {
			byte[] bDataPart = CRes.loadRMS("isIndexPart");
			if (bDataPart != null) {
				ByteArrayInputStream bis = new ByteArrayInputStream(bDataPart);
				DataInputStream dis = new DataInputStream(bis);
				IndexCharPar = dis.readShort();
			}
		} catch (Exception e) {
		}
		// The server index resets to 3, is then replaced by the first byte of the stored record,
		// and is forced to 0 after the reads below when either regional flag is set.
		IndexServer = 3;
		try {
			byte[] bDataServer = CRes.loadRMS("isIndexServer");
			if (bDataServer != null) {
				IndexServer = bDataServer[0];
			}
		} catch (Exception e) {
		}
		try {
			// Both volume values start at 0, so setMusic runs with zeros when no "isVolume" record
			// exists.
			MsgDialog.mvalueVolume = new byte[2];
			MsgDialog.mvalueVolume[0] = 0;
			MsgDialog.mvalueVolume[1] = 0;
			byte[] bVolume = CRes.loadRMS("isVolume");
			if (bVolume != null) {
				ByteArrayInputStream bis = new ByteArrayInputStream(bVolume);
				DataInputStream dis = new DataInputStream(bis);
				MsgDialog.mvalueVolume[0] = dis.readByte();
				MsgDialog.mvalueVolume[1] = dis.readByte();
			}
			MsgDialog.setMusic();
		} catch (Exception e) {
		}

		if (IndoServer.isIndoSv) {
			IndexServer = 0;
		} else if (Usa_Server.isUsa_server) {
			IndexServer = 0;
		}
		 

		CreateImageStatic.LoadImage();
		MainScreen.cameraMain = new mCamera();
		MainScreen.cameraSub = new mCamera();
		loadmap = new LoadMap();
		minimap = new MiniMap();
         
		login = new LoginScreen();
		game = new GameScreen_2();
		load = new LoadMapScreen();
		worldmap = new WorldMapScreen();

		readMessenge = new ReadMessenge();

		maintab = new MainTabNew();
		AllInfo = new TabScreenNew();

		msgchat = new MsgChat();

		selectChar = new SelectCharScreen();
		mevent = new EventScreen();
		ListSkill.loadIndexEffKill();
		// The logo screen is created last and shown, so it becomes the first screen painted once
		// every shared screen it may switch to already exists.
		logo = new LogoScreen();
		logo.Show();
		StoryScreen.setTypeStory();
	}

	/**
	 * Refreshes the command captions of the shared screens, for use after the caption text
	 * changes; it needs the constructor to have created those screens first.
	 */
	public static void loadCaptionCmd() {
		login.setCaptionCmd();
		game.setCaptionCmd();
		AllInfo.setCaptionCmd();
		msgchat.setCaptionCmd();
		selectChar.setCaptionCmd();
		mevent.setCaptionCmd();
		GameScreen_2.help.setCaptionCmd();
	}

	/**
	 * Paints from the bottom up, so later layers cover earlier ones: the screen, the event and
	 * character info overlay, the sub-dialog, then at most one of the dialog, the menu or the chat
	 * field. The loading overlay goes last, after resetTrans, so that it covers the full screen
	 * even if a layer left the graphics translated or clipped.
	 */
	public void paint(TemGraphics gx) {
		g.g=gx.g;
		currentScreen.paint(g);
		if (setShowEvent()) {
			GameScreen_2.infoGame.paintShowEvent(g);
			GameScreen_2.infoGame.paintInfoChar(g);
		}

		if (subDialog != null) {
			subDialog.paint(g);
		}
		if (currentDialog != null) {
			currentDialog.paint(g);
		} else if (menu2.isShowMenu) {
			menu2.paintMenu(g);
		} else if (ChatTextField.isShow) {
			ChatTextField.gI().paint(g);
		}
		resetTrans(g);
		if (GameCanvas.hLoad > 0) {
			g.setColor(0);
			g.fillRect(0, 0, w, h, false);
		}
	}

	/**
	 * Lists the screens that show the event and character info overlay; paint and update both use
	 * it, so a screen added here gets both the overlay drawing and its per-tick updates.
	 */
	public boolean setShowEvent() {
		return currentScreen == game || currentScreen == AllInfo || currentScreen == shopNpc
				|| currentScreen == foodPet || currentScreen == worldmap || currentScreen == buy_sell
				|| currentScreen == info_other_player || currentScreen == mevent || currentScreen == clan
				|| currentScreen == MiniMapFull_Screen.gI() || currentScreen == List_Server.gI();
	}

	/**
	 * Only one layer receives input each tick, but currentScreen.update runs on every tick, so the
	 * screen keeps animating under dialogs.
	 */
	public void update() {
		GameCanvas.gameTick++;
		if (GameCanvas.gameTick > 10000) {
			GameCanvas.gameTick = 0;
		}
		// The cached clock is refreshed only every fifth tick, so timeNow can lag real time by up
		// to four ticks.
		if (GameCanvas.gameTick % 5 == 0) {
			GameCanvas.timeNow = mSystem.currentTimeMillis();
		}
		if (GameCanvas.hLoad > 0) {
			GameCanvas.hLoad -= GameCanvas.h / 10;
		}
		if (setShowEvent()) {
			GameScreen_2.infoGame.updateEvent();
			GameScreen_2.infoGame.updateInfoServer();
			GameScreen_2.infoGame.updateInfoChar();
			GameScreen_2.infoGame.updateInfoCharServer();
		}

		if (currentDialog != null) {
			currentDialog.update();
		} else if (menu2.isShowMenu) {
			menu2.updateMenu();
			menu2.updateMenuKey();
		} else if (subDialog != null) {
			subDialog.update();
		} else if (ChatTextField.isShow) {
			ChatTextField.gI().updatekey();
			ChatTextField.gI().updatePointer();
		} else {
			currentScreen.updatekey();
			currentScreen.updatePointer();
		}
		currentScreen.update();

		// A click lasts a single tick: it is cleared after the screen has had its chance to read
		// it.
		isPointerClick = false;
		if (GameScreen_2.timeResetCam > 0) {
			GameScreen_2.timeResetCam--;
			if (GameScreen_2.timeResetCam == 0) {
				GameScreen_2.isMoveCamera = false;
			}
		}
		updateCountTick();
	}

	/**
	 * Translating by the negative of the current offset returns the origin to 0,0; the clip is
	 * then set to the whole screen.
	 */
	public static void resetTrans(mGraphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.translate(0, 0);
		g.setClip(0, 0, w, h);;
	}

	/**
	 * Fills currentDialog, which replaces any open dialog in that slot and takes input ahead of
	 * the sub-dialog.
	 */
	public static void start_Ok_Dialog(String str) {
		MsgDialog msg = new MsgDialog();
		msg.setinfo(str, new iCommand("Ok", -1), true);
		currentDialog = msg;
	}

	public static void start_Info_Quayso_Dialog() {
		Info_Quayso msg_info = new Info_Quayso();
		// Fixed values passed to the lucky-spin info dialog along with the T.info_Quayso text.
		msg_info.setInfo(T.info_Quayso, 60, 1, "1.01%");
		currentDialog = msg_info;
	}

	public static void start_Ok_Dialog(String str, byte type) {
		MsgDialog msg = new MsgDialog();
		msg.setinfo(str, new iCommand("Ok", type), true);
		currentDialog = msg;
	}

	public static void start_Download_Dialog(String str, String link) {
		MsgDialog msg = new MsgDialog();
		msg.setinfoDownload(str, link, false);
		currentDialog = msg;
	}

	public static void start_Show_Dialog(String str, String name) {
		MsgDialog msg = new MsgDialog();
		msg.setinfoSHOW(str, new iCommand(T.close, -1), true, name);
		currentDialog = msg;
	}

	public static void start_Wait_Dialog(String str, iCommand cmd) {
		MsgDialog msg = new MsgDialog();
		msg.setinfoWait(str, cmd);
		currentDialog = msg;
	}

	public static void start_Select_Dialog(String str, mVector cmd) {
		MsgDialog msg = new MsgDialog();
		msg.setinfo(str, cmd);
		currentDialog = msg;
	}

	public static void start_Center_Dialog_Only(String str, iCommand cmd) {
		MsgDialog msg = new MsgDialog();
		msg.setinfo(str, cmd, true);
		currentDialog = msg;
	}

	public static void start_Left_Dialog(String str, iCommand cmd) {
		MsgDialog msg = new MsgDialog();
		msg.setinfo(str, cmd, false);
		currentDialog = msg;
	}

	/**
	 * Quest, party, buff, chat, input, time and pet dialogs go into subDialog, which is painted
	 * under currentDialog and gets input only when no currentDialog is open.
	 */
	public static void start_Quest_Dialog(String str, String status, int ID, int type, byte mainsub) {
		MsgDialog msg = new MsgDialog();
		msg.setinfoQuest(str, status, ID, type, mainsub);
		subDialog = msg;
	}

	public static void start_Quest_DialogRead(MainQuest quest) {
		MsgDialog msg = new MsgDialog();
		msg.setinfoQuestRead(quest);
		subDialog = msg;
	}

	public static void start_Party_Dialog() {
		MsgDialog msg = new MsgDialog();
		msg.setinfoParty();
		subDialog = msg;
	}

	public static void start_Auto_HPMP_Dialog() {
		MsgDialog msg = new MsgDialog();
		msg.setinfoAutoHP_MP();
		currentDialog = msg;
	}

	public static void start_Auto_Item_Dialog() {
		MsgDialog msg = new MsgDialog();
		msg.setinfoAutoGetItem();
		currentDialog = msg;
	}

	public static void start_Volume_Dialog() {
		MsgDialog msg = new MsgDialog();
		msg.setinfoVolume();
		currentDialog = msg;
	}

	public static void start_Auto_Buff() {
		MsgDialog msg = new MsgDialog();
		msg.setInfoAutoBuff();
		subDialog = msg;
	}

	public static void start_Chat_Dialog() {
		msgchat.checkRemoveText();
		msgchat.init();
		subDialog = msgchat;
	}

	public static void start_More_Input_Dialog(String[] str, iCommand cmd, short type, short idNPC, String name) {
		InputDialog input = new InputDialog();
		input.setinfo(str, cmd, type, idNPC, name);
		subDialog = input;
	}

	/**
	 * Unlike the shorter overload, this one calls end_Dialog first, which closes both dialog slots
	 * and clears every key flag before the input dialog opens.
	 */
	public static void start_More_Input_Dialog(String[] str, iCommand cmd, short type, short idNPC, String name,
			String[] infomacdinh, byte typemo) {
		end_Dialog();
		InputDialog input = new InputDialog();
		input.setinfo(str, cmd, type, idNPC, name, infomacdinh, typemo);
		subDialog = input;
	}

	public static void start_Time_Dialog(String info, short time) {
		MsgDialog msg = new MsgDialog();
		msg.setInfoTime(info, time);
		subDialog = msg;
	}

	public static void start_Change_Item(String name, String info, MainItem[] datanguyenlieu, MainItem sanpham) {
		MsgDialog msg = new MsgDialog();
		msg.setShowChangeItem(name, info, datanguyenlieu, sanpham);
		currentDialog = msg;
	}

	public static void start_Open_Box(String name, String info, MainItem[] data, byte typeOpen, byte isLottery) {
		// A blank or whitespace-only info string becomes null before it reaches the dialog.
		if (info != null) {
			if (info.trim().length() == 0) {
				info = null;
			}
		}

		MsgDialog msg = new MsgDialog();
		msg.setShowOpenBox(name, data, info, typeOpen, isLottery);
		currentDialog = msg;

	}

	public static void start_Update_Data() {
		MsgDialog msg = new MsgDialog();
		msg.setUpdateData();
		currentDialog = msg;
	}

	public static void start_Pet_Info(PetItem pet, byte type) {
		MsgDialog msg = new MsgDialog();
		msg.setPetInfo(pet, type);
		subDialog = msg;

		// With a non-null pet, opening the dialog also sends a request with the pet's id cast to
		// short.
		if (pet != null) {
			GlobalService.gI().Update_Pet_Eat(TabShopNew.UPDATE_PET_EAT, (short) pet.Id);
		}
	}

	/**
	 * Key flags are cleared so that the key which closed the dialog does not also act on the
	 * screen below; an active help step gets a reset timer of 20.
	 */
	public static void end_Dialog() {
		currentDialog = null;
		subDialog = null;
		clearKeyHold();
		clearKeyPressed();
		if (GameScreen_2.help.Step >= 0) {
			GameScreen_2.help.timeReset = 20;
		}
	}

	/**
	 * Closes only currentDialog, leaving subDialog and the key flags as they were.
	 */
	public static void end_Dialog_Help() {
		currentDialog = null;
	}

	/**
	 * Any call restarts the tip timer, even when the string is null or empty and so is not queued.
	 */
	public static void addInfoCharServer(String str) {
		resetTip();
		if (str != null && str.length() > 0) {
			GameScreen_2.VecInfoServer.addElement(str);
		}
	}

	/**
	 * Text wider than 140 pixels in tahoma_7_black goes to the queued list; shorter text replaces
	 * the single info line at once, with its offset set to 10 and its timer set to 0.
	 */
	public static void addInfoChar(String str) {
		if (str != null && str.length() > 0) {
			if (mFont.tahoma_7_black.getWidth(str) > 140) {
				addInfoCharCline(str);
			} else {
				GameScreen_2.infoGame.strInfoCharCline = str;
				GameScreen_2.infoGame.ydInfoChar = 10;
				GameScreen_2.infoGame.timeInfoCharCline = 0;
			}
		}

	}

	public static void addInfoCharCline(String str) {
		if (str != null && str.length() > 0) {
			GameScreen_2.VecInfoChar.addElement(str);
		}
	}

	/**
	 * Input goes first to the topmost open layer, then the key code is also stored in the shared
	 * slot arrays, so a screen can read it by polling even while a dialog took the event.
	 */
	public void mapKeyPress(int keyCode) {
		PaintInfoGameScreen.timeDoNotClick = timeNow;
		PaintInfoGameScreen.isShowInGame = true;

		if (currentDialog != null) {
			currentDialog.keypress(keyCode);
		} else if (subDialog != null) {
			subDialog.keypress(keyCode);
		} else if (ChatTextField.isShow) {
			ChatTextField.gI().keyPressed(keyCode);
		} else

		{
			currentScreen.keyPress(keyCode);
		}

		// keyAsciiPress was set by keyPressed just before this call, so the letter match uses this
		// same key event.
		if (TField.isQwerty) {
			// letters r, t, y, u, i (either case) map to the extra key slots
			if (keyAsciiPress == 114 || keyAsciiPress == 82) {
				keyMyHold[21] = true;
				keyMyPressed[21] = true;
			} else if (keyAsciiPress == 116 || keyAsciiPress == 84) {
				keyMyHold[23] = true;
				keyMyPressed[23] = true;
			} else if (keyAsciiPress == 121 || keyAsciiPress == 89) {
				keyMyHold[25] = true;
				keyMyPressed[25] = true;
			} else if (keyAsciiPress == 117 || keyAsciiPress == 85) {
				keyMyHold[27] = true;
				keyMyPressed[27] = true;
			} else if (keyAsciiPress == 105 || keyAsciiPress == 73) {
				keyMyHold[29] = true;
				keyMyPressed[29] = true;
			}
		}
	

		switch (keyCode) {
		case -6:
			keyMyHold[12] = true;
			keyMyPressed[12] = true;
			break;

		case -7:
			keyMyHold[13] = true;
			keyMyPressed[13] = true;
			break;
		case 10:
		case -5:
			keyMyHold[5] = true;
			keyMyPressed[5] = true;
			break;
		case -1:
			keyMyHold[2] = true;
			keyMyPressed[2] = true;
			break;
		case -2:
			keyMyHold[8] = true;
			keyMyPressed[8] = true;
			break;
		case -3:
			keyMyHold[4] = true;
			keyMyPressed[4] = true;
			break;
		case -4:
			keyMyHold[6] = true;
			keyMyPressed[6] = true;
			break;
		// Digit codes 48 to 57 map to slots 20 to 29 by subtracting 28; for example '8' (56) lands
		// in slot 28, which keyMove reads as direction 0 next to slot 8.
		default:
				switch (keyCode) {
				case 48:
				case 49:
				case 50:
				case 51:
				case 52:
				case 53:
				case 54:
				case 55:
				case 56:
				case 57:
					keyMyHold[keyCode - 28] = true;
					keyMyPressed[keyCode - 28] = true;
					break;
				case 42:
					keyMyHold[10] = true;
					keyMyPressed[10] = true;
					break;
				case 35:
					keyMyHold[11] = true;
					keyMyPressed[11] = true;
					break;
				}
			break;
		}

	}

	/**
	 * Release clears only the hold flag for the soft keys, the digits, star and hash, so their
	 * pressed flag stays set until clearKeyPressed runs; the other device codes clear both flags.
	 */
	public void mapKeyRelease(int keyCode) {
		// keyAsciiPress is already reset here, so the qwerty letters are matched by keyCode.
		if (TField.isQwerty) {
			if (keyCode == 114 || keyCode == 82) {
				keyMyHold[21] = false;
			} else if (keyCode == 116 || keyCode == 84) {
				keyMyHold[23] = false;
			} else if (keyCode == 121 || keyCode == 89) {
				keyMyHold[25] = false;
			} else if (keyCode == 117 || keyCode == 85) {
				keyMyHold[27] = false;
			} else if (keyCode == 105 || keyCode == 73) {
				keyMyHold[29] = false;
			}
		}
		switch (keyCode) {
		case -6:
			keyMyHold[12] = false;
			break;

		case -7:
			keyMyHold[13] = false;
			break;

		case -5:
		case 10:
			keyMyHold[5] = false;
			keyMyPressed[5] = false;
			break;
		case -1:
			keyMyHold[2] = false;
			keyMyPressed[2] = false;
			break;
		case -2:
			keyMyHold[8] = false;
			keyMyPressed[8] = false;
			break;
		case -3:
			keyMyHold[4] = false;
			keyMyPressed[4] = false;
			break;
		case -4:
			keyMyHold[6] = false;
			keyMyPressed[6] = false;
			break;
		default:
				switch (keyCode) {
				case 48:
				case 49:
				case 50:
				case 51:
				case 52:
				case 53:
				case 54:
				case 55:
				case 56:
				case 57:
					keyMyHold[keyCode - 28] = false;
					break;
				case 42:
					keyMyHold[10] = false;
					break;
				case 35:
					keyMyHold[11] = false;
					break;
				}
			break;
		}

	}

	/**
	 * ASCII code of the last qwerty key pressed; keyReleased sets it back to 0 in qwerty mode.
	 */
	public static int keyAsciiPress;

	public void keyPressed(int key) {

		if (TField.isQwerty) {

			// Only digits, the codes 65 to 122, enter, back, 13 and space are recorded; any other
			// key leaves the previous value.
			if ((key >= 48 && key <= 57) || (key >= 65 && key <= 122) || (key == 10) // enter
					|| (key == 8) // back
					|| (key == 13)
					|| (key == 32)
			) {
				keyAsciiPress = key;

			}
		}

		mapKeyPress(key);
	}

	public void keyReleased(int key) {
		if (TField.isQwerty) {
			keyAsciiPress = 0;
		}
		mapKeyRelease(key);
	}

	public static boolean isKeyPressed(int index) {
		return keyMyPressed[index];
	}

	/**
	 * The drag flag turns on once the scaled pointer moves 15 or more pixels from the press point
	 * on either axis; from then on raw, unscaled positions are appended to listPoint.
	 */
	public void pointerDragged(int x, int y) {
		px = x / mGraphics.zoomLevel;
		py = y / mGraphics.zoomLevel;

		if (isPointerMove) {
			listPoint.addElement(new Position(x, y));
		} else if (CRes.abs(px - pxLast) >= 15
				|| CRes.abs(py - pyLast) >= 15) {
			isPointerMove = true;
		}
	}

	public void pointerPressed(int x, int y) {
		PaintInfoGameScreen.timeDoNotClick = timeNow;
		PaintInfoGameScreen.isShowInGame = true;
		isPointerDown = true;
		isPointerMove = false;
		isPointerSelect = false;
		isPointerRelease = false;
		isPointerEnd = false;
		// On the map screen a press already counts as a click; on other screens only a release
		// sets it.
		if (GameCanvas.currentScreen == MapScr.gI()) isPointerClick = true;
		pxLast = x / mGraphics.zoomLevel;
		pyLast = y / mGraphics.zoomLevel;
		px = x / mGraphics.zoomLevel;
		py = y / mGraphics.zoomLevel;
	}

	/**
	 * A release with no drag counts as a selection. The key flags are cleared before the new
	 * pointer flags are set, because the clear methods also reset isPointerRelease and
	 * isPointerDown and would otherwise wipe them.
	 */
	public void pointerReleased(int x, int y) {
		if (!isPointerMove && !isPointerEnd) {
			isPointerSelect = true;
		}
		clearKeyHold();
		clearKeyPressed();

		isPointerDown = false;
		isPointerRelease = true;
		isPointerMove = false;
		isPointerClick = true;
		isPointerEnd = false;
		px = x / mGraphics.zoomLevel;
		py = y / mGraphics.zoomLevel;
	}

	/**
	 * Every clear method also resets isPointerRelease and isPointerDown, so a pointer hit test
	 * made after a clear in the same tick returns false.
	 */
	public static void clearKeyPressed() {
		isPointerRelease = false;
		isPointerDown = false;
		for (int i = 0; i < keyMyPressed.length; i++) {
			keyMyPressed[i] = false;
		}
	}

	public static void clearKeyPressed(int keycode) {
		isPointerRelease = false;
		isPointerDown = false;
		keyMyPressed[keycode] = false;
	}

	public static void clearKeyHold() {
		isPointerRelease = false;
		isPointerDown = false;
		for (int i = 0; i < keyMyHold.length; i++) {
			keyMyHold[i] = false;
		}
	}

	public static void clearKeyHold(int keycode) {
		isPointerRelease = false;
		isPointerDown = false;
		keyMyHold[keycode] = false;
	}

	public static void clearKeyReleased() {
		isPointerDown = false;
		isPointerRelease = false;
		for (int i = 0; i < keyMyReleased.length; i++) {
			keyMyReleased[i] = false;
		}
	}

	public static void clearAll() {
		clearKeyHold();
		clearKeyPressed();
		clearKeyReleased();
		isPointerSelect = false;
		isPointerMove = false;
		isPointerClick = false;
		isPointerDown = false;
	}

	/**
	 * Does nothing if already connected; a manually set LoginScreen.ip uses the fixed port 19129,
	 * and otherwise the host and port come from IndexServer.
	 */
	public static void connect() {

		if (!Session_ME.gI().isConnected()) {
			if (LoginScreen.ip != null) {
				Session_ME.gI().connect(LoginScreen.ip, 19129);
				
			} else {
				String ip = mSystem.listServer[IndexServer][1];
				int port =  portServer[IndexServer];
				
				Session_ME.gI().connect(ip,port);
			}
		}
	}

	/**
	 * Half sizes use integer division, so a width of 241 gives hw 120.
	 */
	public void getSize() {
		w = TemCanvas.wMain;
		h = TemCanvas.hMain;
		hw = w / 2;
		hh = h / 2;

	}

	/**
	 * Whole seconds since the epoch, truncated to int.
	 */
	public static int getSecond() {
		return (int) (mSystem.currentTimeMillis() / 1000);

	}

	/**
	 * Matches only while the pointer is down or was just released; isPointSelect needs a tap with
	 * no drag instead.
	 */
	public static boolean isPointer(int x, int y, int width, int height) {

		if (!isPointerDown && !isPointerRelease) {
			return false;
		}

		return isPoint(x, y, width, height);

	}

	public static boolean isPointSelect(int x, int y, int width, int height) {

		if (!isPointerSelect) {
			return false;
		}

		return isPoint(x, y, width, height);

	}

	/**
	 * Bounds are inclusive on both ends: x 0 with width 10 accepts px 0 through 10.
	 */
	public static boolean isPoint(int x, int y, int width, int height) {
		return px >= x && px <= x + width && py >= y
				&& py <= y + height;
	}

	public static boolean isPointLast(int x, int y, int width, int height) {
		return pxLast >= x && pxLast <= x + width && pyLast >= y
				&& pyLast <= y + height;
	}

	/**
	 * Directions 0 to 3 each accept a device key slot (8, 2, 4, 6) or the matching digit slot (28,
	 * 22, 24, 26); any other value returns false.
	 */
	public static boolean keyMove(int Dir) {
		boolean moving = true;
		switch (Dir) {
		case 0:
			if (keyMyHold[8] || keyMyHold[28]) {
				return moving;
			}

			break;
		case 1:
			if (keyMyHold[2] || keyMyHold[22]) {
				return moving;
			}
			break;
		case 2:
			if (keyMyHold[4] || keyMyHold[24]) {
				return moving;
			}
			break;
		case 3:
			if (keyMyHold[6] || keyMyHold[26]) {
				return moving;
			}
			break;
		}
		return false;
	}

	public void clearKeyMove(int Dir) {
		switch (Dir) {
		case 0:
			keyMyHold[8] = false;
			keyMyHold[28] = false;
			break;

		case 1:
			keyMyHold[2] = false;
			keyMyHold[22] = false;
			break;

		case 2:
			keyMyHold[4] = false;
			keyMyHold[24] = false;
			break;

		case 3:
			keyMyHold[6] = false;
			keyMyHold[26] = false;
			break;

		}

	}

	/**
	 * Once 600000 ms (ten minutes) pass with no server info, a random tip is queued; queuing it
	 * calls resetTip, so further tips come at most once per ten minutes.
	 */
	public void updateCountTick() {
		// after ten minutes without server info, show a random tip
		if (countTips != 0) {
			if (mSystem.currentTimeMillis() - countTips >= 1000 * 60 * 10) {
				iTips = CRes.random(T.mTips.length);
				addInfoCharServer(T.Tips + T.mTips[iTips]);
			}
		}

	}

	public static void resetTip() {
		countTips = mSystem.currentTimeMillis();
		iTips = 0;
	}
}
