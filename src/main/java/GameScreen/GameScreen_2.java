package GameScreen;

import BraviVik.MainTabNew;
import BraviVik.MsgDialog;
import BraviVik.TabShopNew;
import BraviVik.iCommand;

import DrameTro.AnimateEffect;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectEnd;
import DrameTro.EffectNum;
import DrameTro.EffectSkill;
import DrameTro.MainEffect;

import GameObjects.MagicBeam;
import GameObjects.MainHelp;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.Object_Effect_Skill;
import GameObjects.Player;
import GameObjects.TimecountDown;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.EffectManager;
import Model.FrameImage;
import Model.Point;
import Model.T;

import netcommand.global.GlobalLogicHandler;
import netcommand.global.GlobalService;

/**
 * The map screen (GameCanvas.game) and the state of the world the player is in: the player, every
 * object on the map (Vecplayers), the focus, the notices, the help and the HUD painter. It paints
 * the tiles the camera sees, the objects in the order of their feet, then the HUD; it moves the
 * player by keys and by taps (through PaintInfoGameScreen) and keeps the camera on it.
 */
public class GameScreen_2 extends MainScreen {
	public iCommand cmdGiaotiep;
	public iCommand cmdinfoMiNuong;
	public iCommand cmdInfoVantieu;
	public iCommand cmdListFriend;
	public iCommand cmdMenu;
	public iCommand cmdParty;
	public iCommand cmdplayerStore;
	public iCommand cmdQuickChat;
	public iCommand cmdSetDoSat;
	public iCommand cmdSetPk;
	public static MainHelp help;
	public static int ID_DLG_BUY_KC = 1000;
	public static PaintInfoGameScreen infoGame;
	public static boolean isFinishHelp;
	public static boolean isMapLang;
	public static boolean isMoveCamera;
	public static boolean isShowHoiSinh;
	public static MainObject ObjFocus;
	public static Player player;
	public static int timePaintCmdGiaotiep;
	public static int timeResetCam;
	public static mVector VecInfoChar;
	public static mVector VecInfoServer;
	public static mVector Vecplayers;
	public static mVector vecStep;
	/**
	 * The beams in flight (MagicBeam, startNewMagicBeam); they go when they reach their target.
	 */
	public static mVector vecArrow = new mVector("GameScreen_2 vecArrow");
	public static int xCur;
	public static int xMoveCam;
	public static int yCur;
	public static int yMoveCam;
	/** The weather of the area (EffWeather) and the timers shown (onFillRec_Time). */
	public static AnimateEffect effWeather;
	public static mVector vecTime = new mVector("GameScreen_2 vecTime");
	/**
	 * Command indexes of this screen; CMD_AREA carries the area in subIndex; CMD_MENU opens the
	 * tabs of Player.init (bag, equip, info, skills, quests, settings). The others send their
	 * request (the answer opens what it shows) or open their dialog: CMD_AUTO with the dialog in
	 * subIndex, CMD_USE_NGUA with the mount item's id.
	 */
	public static final int CMD_GIAOTIEP = 0, CMD_AREA = 1, CMD_MENU = 3, CMD_QUICK_CHAT = 10,
			CMD_LIST_FRIEND = 11, CMD_PARTY = 12, CMD_DO_SAT = 13, CMD_PK = 14, CMD_PLAYER_STORE = 15,
			CMD_INFO_MINUONG = 16, CMD_INFO_VANTIEU = 17, CMD_AUTO = 18, CMD_USE_NGUA = 19;
	/**
	 * Friend type 3 asks for the friend list (0 asks someone to be a friend, the answers to a
	 * request come from the events).
	 */
	static final byte FRIEND_LIST = 3;
	/**
	 * MainObject.typePk: -1 peace, 0 slaughter (may hit anyone), 10 PK (may be hit by anyone).
	 */
	static final byte PK_NONE = -1, PK_DO_SAT = 0, PK_ON = 10;

	public GameScreen_2() {
		help = new MainHelp();
		infoGame = new PaintInfoGameScreen();
		Vecplayers = new mVector("GameScreen_2 Vecplayers");
		VecInfoChar = new mVector("GameScreen_2 VecInfoChar");
		VecInfoServer = new mVector("GameScreen_2 VecInfoServer");
		vecStep = new mVector("GameScreen_2 vecStep");
		cmdGiaotiep = new iCommand(T.giaotiep, CMD_GIAOTIEP, this);
		cmdMenu = new iCommand(T.menu, CMD_MENU, this);
		cmdQuickChat = new iCommand(T.chat, CMD_QUICK_CHAT, this);
		cmdListFriend = new iCommand(T.listFriend, CMD_LIST_FRIEND, this);
		cmdParty = new iCommand(T.party, CMD_PARTY, this);
		cmdSetDoSat = new iCommand(T.dosat, CMD_DO_SAT, this);
		cmdSetPk = new iCommand(T.setPk, CMD_PK, this);
		cmdplayerStore = new iCommand(T.sell, CMD_PLAYER_STORE, this);
		cmdinfoMiNuong = new iCommand(T.info, CMD_INFO_MINUONG, this);
		cmdInfoVantieu = new iCommand(T.info, CMD_INFO_VANTIEU, this);
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case CMD_GIAOTIEP:
			if (ObjFocus != null)
				ObjFocus.GiaoTiep();
			break;
		case CMD_AREA:
			GlobalService.gI().Change_Area((byte) subIndex);
			break;
		case CMD_MENU:
			GameCanvas.AllInfo.Show(GameCanvas.currentScreen);
			break;
		case CMD_QUICK_CHAT:
			GameCanvas.start_Chat_Dialog();
			break;
		case CMD_LIST_FRIEND:
			// the dialog first: the answer that closes it may come at once
			GameCanvas.start_Wait_Dialog(T.danglaydulieu, new iCommand(T.close, -1));
			GlobalService.gI().Friend(FRIEND_LIST, "");
			break;
		case CMD_PARTY:
			GameCanvas.start_Party_Dialog();
			break;
		case CMD_DO_SAT:
			GlobalService.gI().set_Pk(player.typePk == PK_DO_SAT ? PK_NONE : PK_DO_SAT);
			break;
		case CMD_PK:
			GlobalService.gI().set_Pk(player.typePk == PK_ON ? PK_NONE : PK_ON);
			break;
		case CMD_PLAYER_STORE:
			// type 1: the store of another player
			if (ObjFocus != null) {
				GameCanvas.start_Wait_Dialog(T.danglaydulieu, new iCommand(T.close, -1));
				GlobalService.gI().do_Buy_Sell_Item(1, null, "", (short) ObjFocus.ID, 0, (byte) 0);
			}
			break;
		case CMD_INFO_MINUONG:
			// type 0 with the monster's id
			if (ObjFocus != null)
				GlobalService.gI().RequestInfo_MiNuong((byte) 0, (short) ObjFocus.ID);
			break;
		case CMD_INFO_VANTIEU:
			// type 1 carries no id: the escort is the player's own
			GlobalService.gI().RequestInfo_MiNuong((byte) 1, (short) 0);
			break;
		case CMD_AUTO:
			if (subIndex == 0)
				GameCanvas.start_Auto_HPMP_Dialog();
			else if (subIndex == 1)
				GameCanvas.start_Auto_Item_Dialog();
			else if (subIndex == 2)
				GameCanvas.start_Auto_Buff();
			else if (Player.isCurAutoFire) {
				// auto fight off: no next monster once the target is gone
				Player.isCurAutoFire = false;
				Player.setCurAutoFire();
			} else
				player.dofire_();
			break;
		case CMD_USE_NGUA:
			GlobalService.gI().Use_Potion((short) subIndex);
			break;
		}
	}

	/**
	 * A walking player leaves these on the map: footprints (type 0) and ripples in water (1).
	 */
	public static void addEffInMap(int x, int y, int type, int direction) {
		Point p = new Point(x, y);
		p.color = type;
		p.fRe = type == 0 ? 60 : 12;
		p.maxframe = type == 0 ? 1 : 3;
		vecStep.addElement(p);
	}

	/**
	 * An effect goes under the objects when its levelPaint is -1 (EffectManager.lowEffects), over
	 * them otherwise (hiEffects).
	 */
	static void addEffect(MainEffect eff) {
		if (eff.levelPaint == -1)
			EffectManager.addLowEffect(eff);
		else
			EffectManager.addHiEffect(eff);
	}

	/**
	 * The frames of effect image effend, once, at (x, y) (EffectEnd of that type, END_ENY).
	 */
	public static void addEffectEndFromSv(int type, int effend, int x, int y) {
		addEffect(new EffectEnd(type, effend, x, y));
	}

	public static void addEffectEndKill(int type, int x, int y) {
		addEffect(new EffectEnd(type, x, y));
	}

	public static void addEffectEndKill_Direction(int type, int x, int y, int direction, byte levelPaint) {
		addEffect(new EffectEnd(type, x, y, direction, levelPaint));
	}

	/**
	 * Skill effect typeEffect at (x, y) for time ms (0: one pass of its frames).
	 */
	public static void addEffectKill(int typeEffect, int x, int y, int time, short idFrom, byte typeSub) {
		addEffect(new EffectSkill(typeEffect, x, y, time, idFrom, typeSub));
	}

	/**
	 * Skill effect typeEffect of the object id on each of its targets (Object_Effect_Skill).
	 */
	public static void addEffectKill(int typeEffect, int id, byte typeObject, mVector vecObjBeKill) {
		addEffectKillSubTime(typeEffect, id, typeObject, vecObjBeKill, (byte) 0, 0);
	}

	public static void addEffectKill(int typeSkill, int id, byte typeObject, mVector vecObjskill, byte typeSub) {
		addEffectKillSubTime(typeSkill, id, typeObject, vecObjskill, typeSub, 0);
	}

	public static void addEffectKill(int typeEffect, int id, byte typeObject, int id2, byte typeObject2, int time, int hp) {
		addEffectKill(typeEffect, id, typeObject, id2, typeObject2, time, hp, (byte) 0);
	}

	/**
	 * Skill effect typeEffect of the object id on the object id2, for time ms (0: one pass); hp is
	 * the target's.
	 */
	public static void addEffectKill(int typeEffect, int id, byte typeObject, int id2, byte typeObject2, int time, int hp, byte typeSub) {
		EffectSkill eff = new EffectSkill(typeEffect, 0, 0, time, (short) id, typeSub);
		eff.valueEffect = hp;
		eff.setObjFrom((short) id2, typeObject2);
		if (eff.objBeKillMain != null)
			addEffect(eff);
	}

	/**
	 * Skill effect typeEffect on each target of vecObjBeKill, shown after delay ms (buffs wait for
	 * the cast), with the sub type typeSub.
	 */
	public static void addEffectKillSubTime(int typeEffect, int id, byte typeObject, mVector vecObjBeKill, byte typeSub, int delay) {
		if (vecObjBeKill == null)
			return;
		for (int k = 0; k < vecObjBeKill.size(); k++) {
			Object_Effect_Skill o = (Object_Effect_Skill) vecObjBeKill.elementAt(k);
			EffectSkill eff = new EffectSkill(typeEffect, 0, 0, 0, (short) id, typeSub);
			eff.timeDelay = delay;
			eff.setObjFrom((short) o.ID, o.tem);
			if (eff.objBeKillMain != null)
				addEffect(eff);
		}
	}

	/**
	 * Effect typeEffect on the caster id itself for time ms (the glow of a cast), with the sub type
	 * typeSub.
	 */
	public static void addEffectKillTime(int typeEffect, int id, byte typeObject, mVector vecObjBeKill, int time, int typeSub) {
		EffectSkill eff = new EffectSkill(typeEffect, 0, 0, time, (short) id, (byte) typeSub);
		eff.setObjFrom((short) id, typeObject);
		if (eff.objBeKillMain != null)
			addEffect(eff);
	}

	/**
	 * A number rising from (x, y) in the colour color (EffectNum.COLOR_*) over the object id.
	 */
	public static void addEffectNum(String str, int x, int y, int color, int id) {
		addEffect(new EffectNum(str, x, y, color));
	}

	/**
	 * Puts an object on the map; one already there with the same id and kind is replaced.
	 */
	public static void addPlayer(MainObject npc) {
		MainObject old = findObjByteCat((short) npc.ID, npc.typeObject);
		if (old != null && old != npc) {
			Vecplayers.removeElement(old);
			if (ObjFocus == old)
				ObjFocus = null;
		}
		if (old != npc)
			Vecplayers.addElement(npc);
	}

	/**
	 * The placeholder images are few and shared, so nothing is left to free after a map change.
	 */
	public void checkRemoveImage() {
	}

	/**
	 * Seconds as minutes and seconds, 125 gives 2:05.
	 */
	public static String converSecon2minutes(int currTime) {
		return currTime / 60 + ":" + (currTime % 60 < 10 ? "0" : "") + currTime % 60;
	}

	/**
	 * The auto settings: HP/MP, picking up, buffs, and auto fight (Player.dofire_: fire at the
	 * nearest monsters one after another from where it began).
	 */
	public void doMenuAuto() {
		mVector menu = new mVector("GameScreen_2 menu auto");
		menu.addElement(new iCommand(T.tudanh + (Player.isCurAutoFire ? T.bat : T.tat), CMD_AUTO, 3, this));
		menu.addElement(new iCommand(T.autoHP, CMD_AUTO, 0, this));
		menu.addElement(new iCommand(T.autoItem, CMD_AUTO, 1, this));
		menu.addElement(new iCommand(T.autoBuff, CMD_AUTO, 2, this));
		GameCanvas.menu2.startAt(menu, 2, T.auto, false, null);
	}

	/**
	 * The mounts of the bag (MainItem of Menu2.isNgua); one chosen is used as items of category 4
	 * are (Use_Potion).
	 */
	public void doMenuUseNgua(mVector vecngua) {
		mVector menu = new mVector("GameScreen_2 menu ngua");
		for (int i = 0; i < vecngua.size(); i++) {
			MainItem item = (MainItem) vecngua.elementAt(i);
			menu.addElement(new iCommand(item.itemName, CMD_USE_NGUA, item.Id, this));
		}
		GameCanvas.menu2.startAt(menu, 2, T.TuseNgua, false, null);
	}

	/**
	 * The store ticket used: the bag, whose items are put in the store with a price
	 * (TabShopNew.SHOP_ANY_NGUYEN_LIEU), and the store's tab, whose finish asks for the slogan and
	 * opens it (do_Buy_Sell_Item 0).
	 */
	public void doSellItem() {
		MainItem.VecItem_Sell_in_store.removeAllElements();
		MainItem.VecItemSell.removeAllElements();
		mVector tabs = new mVector("GameScreen_2 store");
		tabs.addElement(new TabShopNew(MainItem.VecInvetoryPlayer, TabShopNew.SHOP_ANY_NGUYEN_LIEU, T.tabhanhtrang, -1, TabShopNew.SHOP_ANY_NGUYEN_LIEU));
		tabs.addElement(new TabShopNew(MainItem.VecItemSell, TabShopNew.SHOP_STORE_OTHER_PLAYER, T.sell, -1, (byte) 0));
		GameCanvas.shopNpc = new TabScreenNew();
		GameCanvas.shopNpc.selectTab = 0;
		GameCanvas.shopNpc.addMoreTab(tabs);
		GameCanvas.shopNpc.Show(GameCanvas.game);
	}

	/**
	 * The object with this id and kind (typeObject: 0 player, 1 monster, 2 NPC ...), or null.
	 */
	public static MainObject findObjByteCat(short id, byte cat) {
		for (int i = Vecplayers.size() - 1; i >= 0; i--) {
			MainObject obj = (MainObject) elementAt(i);
			if (obj != null && obj.ID == id && obj.typeObject == cat)
				return obj;
		}
		return null;
	}

	/**
	 * Another thread (the network) may take objects away meanwhile.
	 */
	static Object elementAt(int i) {
		try {
			return Vecplayers.elementAt(i);
		} catch (Exception e) {
			return null;
		}
	}

	public static GameScreen_2 gI() {
		return GameCanvas.game;
	}

	public static boolean isWater(int x, int y) {
		return GameCanvas.loadmap.getTile(x, y) == 2;
	}

	@Override
	public void Show() {
		super.Show();
		setCamera();
		cameraMain.moveCamera(xCamTo(), yCamTo());
		cameraMain.UpdateCamera();
		cameraMain.xCam = cameraMain.xTo;
		cameraMain.yCam = cameraMain.yTo;
	}

	/**
	 * The camera keeps inside the map.
	 */
	static void setCamera() {
		int xl = GameCanvas.loadmap.maxWMap - GameCanvas.w, yl = GameCanvas.loadmap.maxHMap - GameCanvas.h;
		cameraMain.xLimit = xl < 0 ? 0 : xl;
		cameraMain.yLimit = yl < 0 ? 0 : yl;
	}

	/**
	 * Where the camera goes: on the player, or where a drag of the map put it.
	 */
	static int xCamTo() {
		return isMoveCamera ? xCur - xMoveCam : player.x - GameCanvas.hw;
	}

	static int yCamTo() {
		return isMoveCamera ? yCur - yMoveCam : player.y - GameCanvas.hh;
	}

	public void setCaptionCmd() {
		cmdGiaotiep.caption = T.giaotiep;
		cmdMenu.caption = T.menu;
		cmdQuickChat.caption = T.chat;
		cmdListFriend.caption = T.listFriend;
		cmdParty.caption = T.party;
		cmdSetDoSat.caption = T.dosat;
		cmdSetPk.caption = T.setPk;
		cmdplayerStore.caption = T.sell;
		cmdinfoMiNuong.caption = cmdInfoVantieu.caption = T.info;
	}

	public static boolean setIsInScreen(int x, int y) {
		return x >= cameraMain.xCam && x <= cameraMain.xCam + GameCanvas.w && y >= cameraMain.yCam
				&& y <= cameraMain.yCam + GameCanvas.h;
	}

	/**
	 * A castle's shot (monster skill 124): a beam of image typeSkill from the object id to each
	 * target, which shows the damage (hpShow) and the same image where it hits.
	 */
	public static void StartEffect_Chiemthanh(int typeSkill, int id, byte typeObject, mVector vecObjskill, byte typeSub) {
		MainObject from = MainObject.get_Object(id, typeObject);
		if (from == null || vecObjskill == null)
			return;
		for (int k = 0; k < vecObjskill.size(); k++) {
			Object_Effect_Skill o = (Object_Effect_Skill) vecObjskill.elementAt(k);
			MainObject to = MainObject.get_Object(o.ID, o.tem);
			if (to != null)
				startNewMagicBeam(typeSub, from, to, from.x, from.y - from.hOne / 2, -o.hpShow, (short) typeSkill, -1, typeSkill);
		}
	}

	/**
	 * A beam of effect image effect from (x, y) to target; trail the image of its trail, hit of its
	 * hit (-1 none), where power shows as a number.
	 */
	public static void startNewMagicBeam(int type, MainObject from, MainObject target, int x, int y, int power, short effect, int trail, int hit) {
		MagicBeam beam = new MagicBeam();
		beam.set(type, x, y, power, effect, from, target);
		beam.setEff(trail, hit);
		vecArrow.addElement(beam);
	}

	/**
	 * The shortest way over open and water tiles from the tile (xE, yE) to the tile (xM, yM), at
	 * most max steps: each entry is a tile, column in the high byte and row in the low byte,
	 * starting with (xE, yE). Null when there is none.
	 */
	public short[] updateFindRoad(int xM, int yM, int xE, int yE, int max) {
		LoadMap map = GameCanvas.loadmap;
		int w = map.mapW, h = map.mapH;
		if (xM < 0 || yM < 0 || xM >= w || yM >= h || xE < 0 || yE < 0 || xE >= w || yE >= h)
			return null;
		int[] next = new int[w * h];
		int[] dist = new int[w * h];
		for (int i = 0; i < next.length; i++)
			dist[i] = -1;
		int[] queue = new int[w * h];
		int head = 0, tail = 0, goal = yE * w + xE;
		queue[tail++] = yM * w + xM;
		dist[yM * w + xM] = 0;
		next[yM * w + xM] = -1;
		while (head < tail && dist[goal] < 0) {
			int c = queue[head++];
			if (dist[c] >= max)
				continue;
			for (int d = 0; d < 4; d++) {
				int x = c % w + (d == 0 ? 1 : d == 1 ? -1 : 0), y = c / w + (d == 2 ? 1 : d == 3 ? -1 : 0);
				if (x < 0 || y < 0 || x >= w || y >= h || dist[y * w + x] >= 0)
					continue;
				int t = map.getTile(x * LoadMap.wTile, y * LoadMap.wTile);
				if (t != 0 && t != 2 && y * w + x != goal)
					continue;
				dist[y * w + x] = dist[c] + 1;
				next[y * w + x] = c;
				queue[tail++] = y * w + x;
			}
		}
		if (dist[goal] < 0)
			return null;
		short[] road = new short[dist[goal] + 1];
		for (int i = 0, c = goal; c >= 0; c = next[c], i++)
			road[i] = (short) ((c % w) << 8 | c / w);
		return road;
	}

	@Override
	public void update() {
		if (player == null)
			return;
		// a lost connection (GlobalLogicHandler.onDisconnect) is taken up again when its time
		// comes, as the dialog's again does: log in with the kept account, select the character
		if (GlobalLogicHandler.isDisConect && mSystem.currentTimeMillis() >= GlobalLogicHandler.timeReconnect) {
			GlobalLogicHandler.isDisConect = false;
			GameCanvas.end_Dialog();
			MsgDialog.isAutologin = true;
			GameCanvas.login.checkLoginAgain(GameCanvas.IndexServer);
		}
		help.updateHelp();
		infoGame.updateShowIngame();
		infoGame.countTimeHS();
		EventScreen.updateNumMess();
		for (int i = Vecplayers.size() - 1; i >= 0; i--) {
			MainObject obj = (MainObject) elementAt(i);
			if (obj == null)
				continue;
			try {
				obj.update();
			} catch (Exception e) {
				mSystem.println("GameScreen_2 update " + obj.name + " " + e);
			}
			if (obj.isRemove && obj != player) {
				Vecplayers.removeElement(obj);
				if (ObjFocus == obj)
					ObjFocus = null;
			}
		}
		for (int i = vecStep.size() - 1; i >= 0; i--) {
			Point p = (Point) vecStep.elementAt(i);
			p.updateInMap();
			if (p.isRemove)
				vecStep.removeElementAt(i);
		}
		updateEffects(EffectManager.lowEffects);
		updateEffects(EffectManager.hiEffects);
		for (int i = vecArrow.size() - 1; i >= 0; i--) {
			MagicBeam beam = (MagicBeam) vecArrow.elementAt(i);
			beam.update();
			if (beam.wantDestroy)
				vecArrow.removeElementAt(i);
		}
		if (Player.timeFocus > 0 && player.posTransRoad == null)
			Player.timeFocus--;
		if (timePaintCmdGiaotiep > 0)
			timePaintCmdGiaotiep--;
		if (LoadMap.timeVibrateScreen > 0)
			LoadMap.timeVibrateScreen--;
		if (effWeather != null) {
			AnimateEffect.updateWind();
			effWeather.update();
			if (effWeather.isStop && effWeather.list.size() == 0)
				effWeather = null;
		}
		for (int i = vecTime.size() - 1; i >= 0; i--) {
			TimecountDown t = (TimecountDown) vecTime.elementAt(i);
			t.update();
			if (t.wantdestroy)
				vecTime.removeElementAt(i);
		}
		setCamera();
		cameraMain.xTo = xCamTo();
		cameraMain.yTo = yCamTo();
		cameraMain.UpdateCamera();
	}

	/**
	 * An effect ends by isRemove (EffectManager.updateAll) or, as the numbers do, by isStop.
	 */
	static void updateEffects(EffectManager list) {
		list.updateAll();
		for (int i = list.size() - 1; i >= 0; i--) {
			MainEffect eff = (MainEffect) list.elementAt(i);
			if (eff != null && eff.isStop)
				list.removeElementAt(i);
		}
	}

	@Override
	public void updatekey() {
		if (player == null)
			return;
		player.updateKey();
		super.updatekey();
	}

	/**
	 * A tap on the area line under the minimap asks for the areas; the other taps go to the
	 * commands and the HUD, and what they leave moves the player.
	 */
	@Override
	public void updatePointer() {
		if (player == null)
			return;
		super.updatePointer();
		// the contact that a tap on a player put over it (Player.setPointFocus), for a while
		if (timePaintCmdGiaotiep > 0)
			cmdGiaotiep.updatePointer();
		if (GameCanvas.isPointSelect(GameCanvas.w - 50, GameCanvas.minimap.maxY * MiniMap.wMini - 8, 50, 30)) {
			GameCanvas.isPointerSelect = false;
			GlobalService.gI().Request_Area();
			return;
		}
		infoGame.updatePoiterAll();
	}

	@Override
	public void paint(mGraphics g) {
		GameCanvas.resetTrans(g);
		g.setColor(0);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
		if (player == null)
			return;
		int dx = LoadMap.timeVibrateScreen > 0 ? CRes.random_Am_0(3) : 0;
		g.translate(-cameraMain.xCam + dx, -cameraMain.yCam);
		GameCanvas.loadmap.paintMap(g, cameraMain.xCam, cameraMain.yCam);
		help.paintHelpFrist(g);
		for (int i = 0; i < vecStep.size(); i++)
			((Point) vecStep.elementAt(i)).paint(g);
		if (Player.timeFocus > 0 && Player.xFocus >= 0)
			g.drawRegion(AvMain.imgFocusMap, 0, GameCanvas.gameTick % 3 * 10, 10, 10, 0, Player.xFocus, Player.yFocus, 3, false);
		EffectManager.lowEffects.paintAll(g);
		MainObject[] objs = sortedObjects();
		for (int i = 0; i < objs.length; i++) {
			if (!MainObject.isInScreen(objs[i]) && objs[i] != player)
				continue;
			try {
				objs[i].paint(g);
			} catch (Exception e) {
				mSystem.println("GameScreen_2 paint " + objs[i].name + " " + e);
			}
		}
		infoGame.paintShip(g);
		// what the objects say, over them all
		for (int i = 0; i < objs.length; i++)
			if (objs[i].chat != null && MainObject.isInScreen(objs[i]))
				objs[i].chat.paint(g);
		if (effWeather != null)
			effWeather.paint(g);
		MainObject.paintFocus(g);
		EffectManager.hiEffects.paintAll(g);
		for (int i = 0; i < vecArrow.size(); i++)
			((MagicBeam) vecArrow.elementAt(i)).paint(g);
		help.paintHelpLast(g);
		GameCanvas.resetTrans(g);
		if (player.ispaintHit)
			PaintInfoGameScreen.paintHitscr(g, player.isMaxdame);
		GameCanvas.minimap.paint(g);
		mFont.tahoma_7_yellow.drawString(g, T.Area + LoadMap.getAreaPaint(), GameCanvas.w - 3,
				GameCanvas.minimap.maxY * MiniMap.wMini + 2, 1, false);
		infoGame.paintPos_minimap(g, GameCanvas.w - 3, GameCanvas.minimap.maxY * MiniMap.wMini + 12);
		infoGame.paintInfoPlayer(g, MainTabNew.gI().xChar, MainTabNew.gI().yChar - PaintInfoGameScreen.hShowInGame, true,
				mFont.tahoma_7_white);
		infoGame.PaintIconPlayer(g);
		infoGame.paintBuffPlayer(g);
		infoGame.paintInfoFocus(g);
		infoGame.paintPoiterAll(g);
		EventScreen.paintNumMess(g);
		infoGame.paintNameMap(g);
		// a duel's bars and time (isShowHoiSinh), an arena's count-down
		infoGame.paintInfoThachDau(g, 10, GameCanvas.h * 2 / 3 - 20);
		infoGame.paintInfoThachDauOtherPlayer(g, GameCanvas.hw + 10, GameCanvas.h * 2 / 3 - 20);
		infoGame.paintTimeHS(g);
		for (int i = 0; i < vecTime.size(); i++)
			((TimecountDown) vecTime.elementAt(i)).paint(g);
		infoGame.paintIconClan(g);
		if (timePaintCmdGiaotiep > 0)
			cmdGiaotiep.paint(g, cmdGiaotiep.xCmd, cmdGiaotiep.yCmd);
		super.paint(g);
	}

	/**
	 * The objects of the map, farther ones (smaller y) first.
	 */
	static MainObject[] sortedObjects() {
		int n = Vecplayers.size();
		MainObject[] a = new MainObject[n];
		int k = 0;
		for (int i = 0; i < n; i++) {
			MainObject o = (MainObject) elementAt(i);
			if (o != null)
				a[k++] = o;
		}
		for (int i = 1; i < k; i++) {
			MainObject o = a[i];
			int j = i - 1;
			for (; j >= 0 && a[j].y > o.y; j--)
				a[j + 1] = a[j];
			a[j + 1] = o;
		}
		MainObject[] r = new MainObject[k];
		System.arraycopy(a, 0, r, 0, k);
		return r;
	}
}
