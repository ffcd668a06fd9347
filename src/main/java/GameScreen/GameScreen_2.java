package GameScreen;

import BraviVik.iCommand;
import CLib.mVector;
import GameObjects.MainHelp;
import GameObjects.MainObject;
import GameObjects.Player;
import Main.GameCanvas;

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
	public static int ID_DLG_BUY_KC;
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
	public static int xCur;
	public static int xMoveCam;
	public static int yCur;
	public static int yMoveCam;

	public GameScreen_2() {
		help = new MainHelp();
		infoGame = new PaintInfoGameScreen();
		Vecplayers = new mVector("GameScreen_2 Vecplayers");
		VecInfoChar = new mVector("GameScreen_2 VecInfoChar");
		VecInfoServer = new mVector("GameScreen_2 VecInfoServer");
		vecStep = new mVector("GameScreen_2 vecStep");
	}

	public static void addEffectEndFromSv(int i, int effend, int x, int y) {
	}

	public static void addEffectEndKill(int end_phao_hoa, int x, int y) {
	}

	public static void addEffectEndKill_Direction(int i, int x, int y, int direction, byte b4) {
	}

	public static void addEffectKill(int i, int x, int y, int i3, short s4, byte b5) {
	}

	public static void addEffectKill(int i, int id, byte typeObject, mVector vecObjBeKill) {
	}

	public static void addEffectKill(int typeSkill, int id, byte b2, mVector vecObjskill, byte typeSub) {
	}

	public static void addEffectKill(int i, int id, byte typeObject, int id2, byte typeObject2, int i5, int hp) {
	}

	public static void addEffectKill(int i, int id, byte b2, int id2, byte typeObject, int i5, int hp, byte b7) {
	}

	public static void addEffectKillSubTime(int i, int id, byte typeObject, mVector vecObjBeKill, byte b4, int i5) {
	}

	public static void addEffectKillTime(int i, int id, byte typeObject, mVector vecObjBeKill, int i4, int i5) {
	}

	public static void addEffectNum(String str, int x, int i2, int i3, int id) {
	}

	public static void addEffInMap(int x, int y, int i2, int direction) {
	}

	public static void addPlayer(MainObject npc) {
	}

	public void checkRemoveImage() {
	}

	public static String converSecon2minutes(int currTime) {
		return null;
	}

	public void doMenuAuto() {
	}

	public void doMenuUseNgua(mVector vecngua) {
	}

	public void doSellItem() {
	}

	public static MainObject findObjByteCat(short idCharLoiDai1, byte b1) {
		return null;
	}

	public static GameScreen_2 gI() {
		return GameCanvas.game;
	}

	public static boolean isWater(int x, int y) {
		return false;
	}

	public void setCaptionCmd() {
	}

	public static boolean setIsInScreen(int x, int y) {
		return false;
	}

	public static void StartEffect_Chiemthanh(int typeSkill, int id, byte b2, mVector vecObjskill, byte typeSub) {
	}

	public static void startNewMagicBeam(int type, MainObject from, MainObject target, int x, int y, int power, short effect, int i7, int i8) {
	}

	public short[] updateFindRoad(int xM, int yM, int xE, int yE, int i4) {
		return null;
	}
}
