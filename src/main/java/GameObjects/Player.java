/*
 * Drives the locally controlled character: each update() handles auto potions, walking to a
 * skill's fire point, the death state and its screen buttons, following a tile road, throttled
 * position reports to the server, auto pickup and auto attack. Target choice (setFocus, nextFocus,
 * nextMonster) writes GameScreen_2.ObjFocus, and setActionHotKey and setPointFocus then act on
 * that target, mostly by sending GlobalService requests. Skill and potion cooldowns live in static
 * arrays indexed by skill id or potion type, and updateDelaySkill counts them down by elapsed
 * milliseconds. Auto attack is governed by the shared isAutoFire, isCurAutoFire and
 * xBeginAutoFire/yBeginAutofire fields.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectCharWearing;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import BraviVik.ChatTextField;
import BraviVik.MsgDialog;
import BraviVik.PopupChat;
import BraviVik.TabConfig;
import BraviVik.TabInfoChar;
import BraviVik.TabMySeftNew;
import BraviVik.TabQuest;
import BraviVik.TabShopNew;
import BraviVik.TabSkillsNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import Skill.HotKey;
import Skill.ListSkill;
import Skill.LvSkill;
import Skill.MainListSkill;
import Skill.Skill_2;
import Skill.SplashSkill;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

/**
 * Drives fields inherited from MainObject such as x, y, vx, vy, toX, toY, posTransRoad and
 * KillFire; Action 4 is the state entered when hp drops to 0, and most actions are refused in it.
 */
public class Player extends MainObject{
    /**
     * Static, yet rebuilt by every Player constructor with that instance as handler;
     * commandPointer maps its index 1 to a gohome(1) request.
     */
    public static iCommand cmdRevice;
	/**
	 * Index 2 opens a confirm dialog whose own command uses index 3, and only that one sends
	 * gohome(0).
	 */
	public static iCommand cmdVeLang;
	public boolean isMaxdame;
	public static byte[] ID_HAIR_NO_HAT;
	/**
	 * Index 0 runs nextFocus; on non-touch screens it is kept as the right soft key while
	 * something can be focused.
	 */
	public static iCommand cmdNextFocus;
    /**
     * When non-null, update calls autoGetItem every fifth tick and nextFocus skips drops so they
     * are left to auto pickup.
     */
    public static AutoGetItem autoItem;
	/**
	 * Selects which row of mhotkey the hotkey and auto-fire code reads.
	 */
	public static int levelTab=0;
	/**
	 * At zero or below, auto attack switches itself off and setFirePlayer refuses non-player
	 * targets with a message.
	 */
	public static int PointSucKhoe=0;
	public static int MaxSkill=21;
	public static MainParty party;
    public static int timeX2=0;
    public static long timeSetX2;
	/**
	 * Set to 60 when an auto-fire session starts and lowered by one on each update while positive.
	 */
	public static int timeResetAuto=0;
	public static int PointArena=0;
	public boolean ispaintHit;
	public byte timeHit;
	public static boolean isNewPlayer= false;
	public static boolean isAutoHPMP=false;
	public static boolean isLockKey=false;
	public static boolean isSendMove=true;
	public static boolean isPhong=false;
	/**
	 * Three states: 1 runs the auto-attack block of updatePlayer, while 0 and -1 leave it off;
	 * dofire starts a session from either, but from -1 it also raises the slot-2 key flags and
	 * leaves isCurAutoFire false.
	 */
	public static byte isAutoFire=1;
	/**
	 * When 1, setAutoFire casts the buffs listed in MsgDialog.Autobuff before choosing an attack.
	 */
	public static byte isAutoBuff=0;
	/**
	 * Recomputed every 200 ticks by autoGetItem against maxInven; while set, type-3 drops are not
	 * picked up automatically.
	 */
	public static boolean isFullInven=false;
	public static long timeFristSkill;

	public int lastX=1000000;
    public int lastY=1000000;

	/**
	 * Indexed by skill id, so ids must stay below MaxSkill; value is the remaining cooldown in
	 * milliseconds and a skill is usable at 0 or below.
	 */
	public static DelaySkill[] timeDelaySkill=new DelaySkill[MaxSkill];
	/**
	 * Indexed by Item.typePotion; the code only reads entries 0 and 1, which hold the HP and MP
	 * potion locks shared by auto and manual use.
	 */
	public static DelaySkill[] timeDelayPotion=new DelaySkill[3];
	
	public static int diemTiemNang=0;
	public static int diemKyNang=0;
	public static int[][] mTiemnang=mSystem.new_M_Int(2, 4);
	public static int timeQuest;
	public static HotKey[][] mhotkey=new HotKey[3][];
	static{
		for(int i=0;i<mhotkey.length;i++){
			mhotkey[i]=new HotKey[5];
		}
	}
	/**
	 * autoGetItem flags the inventory full when MainItem.VecInvetoryPlayer reaches this size.
	 */
	public static short maxInven=42;
	public static short maxChest=20;
	public static short maxPet=24;
	public static byte typeX2=0;
	
	public String[] mKhangChar=new String[5];
	/**
	 * setAddDelaySkill starts a cooldown for a slot only when the entry at that index equals the
	 * skill id reported.
	 */
	public static int[] mKillPlayer=new int[MaxSkill];
	/**
	 * Learned level per skill id, 0 meaning not learned; with mPlusLvSkill it picks
	 * mLvSkill[current+plus-1], so level 3 plus 1 reads index 3.
	 */
	public static int[] mCurentLvSkill=new int[MaxSkill];
	public static int[] mPlusLvSkill=new int[MaxSkill];
	@Override
	public void setPainthit(byte timem,boolean ishit){
		timeHit=timem;
		isMaxdame=ishit;
	}
    /**
     * xBeginAutoFire and yBeginAutofire anchor an auto-fire session; -1 means no anchor.
     */
    public static int xFocus=-1,yFocus=-1,timeFocus=0,skillDefault=0,xBeginAutoFire=-1,yBeginAutofire=-1;
    /**
     * Position reports to the server are spaced at least 250 ms apart using this stamp.
     */
    public long timeSendmove;
    public int timeCombo;

	/**
	 * IDs consulted by setPlayerPk; while own typePk is 10, a listed player stays attackable in
	 * setFirePlayer.
	 */
	public static short[] vecPlayerPk={};
	public MainQuest currentQuest;
	
	/**
	 * Non-null means the character is selling: isSelling returns true, movement is refused and a
	 * dialog appears instead.
	 */
	private PopupChat nameStore;
	long timeAutoBuff;
	int xtam;
	int ytam;
	int skilltam=0;
	/**
	 * Start index for the round-robin scan in setFocus, so repeated scans do not always favour the
	 * list head.
	 */
	int indexFocus=0;
	
	/**
	 * Creating a Player also clears the shared party and replaces both static cooldown arrays with
	 * fresh zeroed entries, so any running cooldowns are discarded.
	 */
	public Player(int id,byte typeObj,String name,int x,int y) {
		super(id,typeObj,name,x, y);
		party=null;
		typeObject=0;
		hOne=40;
		wOne=30;
		vMax=6;
		this.name=name;
			wFocus=140;
        cmdNextFocus=new iCommand(T.next,0,this);
        cmdRevice =new iCommand(T.hoisinh,1,this);
        cmdRevice.setPos(iCommand.wButtonCmd/2,GameCanvas.h-iCommand.hButtonCmd/2-2,null,cmdRevice.caption);
		cmdVeLang=new iCommand(T.velang,2,this);
		cmdVeLang.setPos( GameCanvas.w-iCommand.wButtonCmd/2,GameCanvas.h-iCommand.hButtonCmd/2-2,null,cmdVeLang.caption);
		PlashNow=new SplashSkill();
		
		ListKillNow=new ListSkill();
		isNewPlayer= false;
		xsai=1;
		ysai=2;
		// Every entry is filled here, which is why updateDelaySkill can read the potion array
		// without a null check.
		for(int i=0;i<timeDelaySkill.length;i++){
			timeDelaySkill[i]=new DelaySkill();
			timeDelaySkill[i].value=0;
			timeDelaySkill[i].timebegin=mSystem.currentTimeMillis();
		}
		for(int i=0;i<timeDelayPotion.length;i++){
			timeDelayPotion[i]=new DelaySkill();
			timeDelayPotion[i].value=0;
			timeDelayPotion[i].timebegin=mSystem.currentTimeMillis();
		}
		// Stamping now makes the first position report wait the full 250 ms.
		timeSendmove=mSystem.currentTimeMillis();
		timeCombo=-1;
	}
	public static byte IndexFire=0;
	public static short demUnFire=0;
	public static int testloadmap=0;
	public static int timeStand=0;
    public MainInfoItem[] mInfoChar;
    public static boolean isCurAutoFire=false;
	public void doResetLastXY() {
		lastX=1000000;
		lastY=1000000;
	}

	/**
	 * Builds the tab list for GameCanvas.AllInfo; touch screens get one TabConfig and other
	 * screens two, both sharing the same empty command vector.
	 */
	public void init() {
		TabShopNew tab=new TabShopNew(MainItem.VecInvetoryPlayer,(byte)0,T.tabhanhtrang,-1,TabShopNew.NORMAL);
		mVector v=new mVector("Player (init) v");
		v.addElement(tab);
		TabMySeftNew tabmyseft=new TabMySeftNew(T.tabtrangbi);
		v.addElement(tabmyseft);
		TabInfoChar tabinfochar=new TabInfoChar(T.tabthongtin);
		v.addElement(tabinfochar);
		tabskills=new TabSkillsNew(T.tabkynang);
		v.addElement(tabskills);
        TabQuest tabquest = new TabQuest(T.tabnhiemvu);
        v.addElement(tabquest);
		mVector mcmdTest=new mVector("Player mcmdTest");
		
		if(GameCanvas.isTouch){
			TabConfig tabFunction=new TabConfig(T.tabchucnang,mcmdTest,(byte)11);
			v.addElement(tabFunction);
		}else{
			TabConfig tabconfig=new TabConfig(T.tabhethong,mcmdTest,(byte)7);
			v.addElement(tabconfig);
			TabConfig tabFunction=new TabConfig(T.tabchucnang,mcmdTest,(byte)11);
			v.addElement(tabFunction);
		}
        GameCanvas.AllInfo.addMoreTab(v);
	}

	public TabSkillsNew tabskills;
	@Override
	public void commandPointer(int p,int type) {
		switch(p){
		case 0:
			nextFocus();
			break;
		case 1:
			GameCanvas.start_Ok_Dialog(T.pleaseWait);
			GlobalService.gI().gohome((byte)1);
			break;
		case 2:
			GameCanvas.start_Left_Dialog(T.muonvelang, new iCommand(cmdVeLang.caption, 3, this));
			break;
		case 3:
			GlobalService.gI().gohome((byte)0);
			GameCanvas.end_Dialog();	
			break;
		case 4:
			GlobalService.gI().do_Buy_Sell_Item(4,null,"",(short)0,0,(byte)0);
			break;
		case 5:
			GameCanvas.end_Dialog();
			break;
		}
	}
	@Override
	public void paint(mGraphics g) {
		// Order sets layering: body, then worn effects, then the shop name popup on top.
		paintPlayer(g,100);
		paintEffectCharWearing(g);	
		paintNameStore(g,x,y);
	}
	@Override
	public void paintNameStore(mGraphics g,int x1,int y1){
		if(nameStore!=null && !nameStore.name.equals(""))nameStore.paint(g);
	}
	
	@Override
	public void paintBigAvatar(mGraphics g,int x1,int y1){}
	@Override
	public void update() {
		try{
			// moveToBoss freezes the character for a frame: a non-zero velocity is zeroed with a
			// random leg frame, and on the next frame, velocity now being zero, the flag clears.
			if(moveToBoss && vx==0&&vy==0) moveToBoss=false;
			if(moveToBoss){
				if(vx!=0)vx=0;						
				if(vy!=0)vy=0;
				frameLeg=CRes.random(0, 4);
			}	
			updateActionPerson();
			// Automatic target picking is suspended while a quest dialog is open.
			if(currentQuest==null){
				setFocus();			
			}		
			setMove(true);
			updatePlayer();
			updateEye();
			if(party!=null){
				// party.update returning true ends the party for this client.
				if(party.update()){
					party=null;
				}
			}
			updateDelaySkill();
			updateDataEffect();
			if(timeResetAuto>0)timeResetAuto--;
			
			// Footprints appear every third tick while moving and visible: effect 1 at the exact
			// spot on water or snow, otherwise effect 0 jittered with CRes.random_Am(0, 3) and
			// shifted by mSystem.dyCharStep down when facing 2 and up when facing 3.
			if((vx!=0||vy!=0)&&!isTanHinh){
				if(GameCanvas.gameTick%3==0){
				if(isWater||isFootSnow){
					GameScreen_2.addEffInMap(x, y, 1,Direction);
				}else{
					if(Direction==2){
						GameScreen_2.addEffInMap(x+CRes.random_Am(0, 3), y+CRes.random_Am(0, 3)+mSystem.dyCharStep, 0,Direction);						
					}else if(Direction==3){
						GameScreen_2.addEffInMap(x+CRes.random_Am(0, 3), y+CRes.random_Am(0, 3)-mSystem.dyCharStep, 0,Direction);						
					}else{
						GameScreen_2.addEffInMap(x+CRes.random_Am(0, 3), y+CRes.random_Am(0, 3), 0,Direction);						
					}
				}				
			}}
			updateoverHP_MP();
			updateEffectCharWearing();
			if(nameStore!=null){
				// Keeps the shop-name popup 30 px above the top of the body.
				nameStore.updatePos(x, y-hOne-30);
			}
			super.update();
			if(timeHit>0){
			ispaintHit=true;
			timeHit--;
			}else ispaintHit=false;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	private void updatePlayer(){
		// Auto potions run every fifth tick while alive; the check uses integer percent, so hp 45
		// of 200 gives 22 and a potion is used when that is below MsgDialog.mHPMP[0].
		if(isAutoHPMP &&Action!=4&& GameCanvas.gameTick%5==0){
			if((hp*100/maxHp)<MsgDialog.mHPMP[0]){
			// Slot 4 of the active row is read as the HP potion key and slot 3 as the MP one.
			HotKey hot=mhotkey[levelTab][4];
			if(hot.type==HotKey.POTION&&hot.typePotion==0){
				Item item=Item.getItemInventory(4,hot.id);
				if(item!=null&&item.typePotion<2&&timeDelayPotion[item.typePotion].value<=0){
					GlobalService.gI().Use_Potion((short) item.Id);
					// Locks this potion type for 2000 ms; setActionHotKey checks the same entry,
					// so manual and automatic use share it.
					timeDelayPotion[ item.typePotion].value=2000;
					timeDelayPotion[ item.typePotion].limit=2000;
					timeDelayPotion[ item.typePotion].timebegin=mSystem.currentTimeMillis();
					}
				}
			}
			
			if((mp*100/maxMp)<MsgDialog.mHPMP[1]){
				HotKey hot=mhotkey[levelTab][3];
				
				if(hot!=null&&hot.type==HotKey.POTION&&hot.typePotion==1){
					Item item=Item.getItemInventory(4,hot.id);
					if(item!=null&&timeDelayPotion[item.typePotion].value<=0){
						GlobalService.gI().Use_Potion((short) item.Id);
						timeDelayPotion[item.typePotion].value=2000;
						timeDelayPotion[item.typePotion].limit=2000;
						timeDelayPotion[item.typePotion].timebegin=mSystem.currentTimeMillis();
					 }
				}
			}
		}
		
		// KillFire holds a skill waiting for the player to reach (xFire, yFire); within 4 px on
		// both axes it retries the skill each frame and, once more than five frames have passed in
		// range, drops it with fireSkillFree.
		if(KillFire!=-1){
			if(CRes.abs(x-xFire)<=4 && CRes.abs(y-yFire)<=4){
				timeHuyKill++;
				posTransRoad=null;
				ListKillNow.setFireSkill(this,vecObjFocusSkill,KillFire,(byte)-1);
				if(timeHuyKill>5){
					ListKillNow.fireSkillFree();
					timeHuyKill=0;
					KillFire=-1;				
				}
			}
			// Out of range with no road left, the player walks toward the focus again.
			if(posTransRoad==null &&(CRes.abs(x-xFire)>4 ||CRes.abs(y-yFire)>4 ))
				Move_to_Focus_Person();
		}else{
			timeHuyKill=0;
		}	
		// Runs once at death because Action becomes 4; typeMap 1 shows cmdVeLang centred, typeMap
		// 2 cmdRevice centred, and other maps, except isMapThachdau ones, put both on the soft
		// keys.
		if(hp<=0  &&Action!=4 ){
			resetAction();
			Action=4;
			if(LoadMap.typeMap==1){
				GameScreen_2.gI().center=cmdVeLang;
				cmdVeLang.setPos(GameCanvas.hw,GameCanvas.h-iCommand.hButtonCmd/2-2,null,cmdVeLang.caption);
			}else if(LoadMap.typeMap==2){
				GameScreen_2.gI().center=cmdRevice;
				cmdRevice.setPos(GameCanvas.hw,GameCanvas.h-iCommand.hButtonCmd/2-2,null,cmdRevice.caption);
			}else if(!GameScreen_2.infoGame.isMapThachdau()){
				GameScreen_2.gI().left=cmdRevice;
				GameScreen_2.gI().right=cmdVeLang;
				cmdRevice.setPos(iCommand.wButtonCmd/2,GameCanvas.h-iCommand.hButtonCmd/2-2,null,cmdRevice.caption);
				cmdVeLang.setPos( GameCanvas.w-iCommand.wButtonCmd/2,GameCanvas.h-iCommand.hButtonCmd/2-2,null,cmdVeLang.caption);
			}
			GameScreen_2.addEffectEndKill(11, x, y);
		}
		// Reasserted every frame, so if another screen replaces the death buttons they come back;
		// once alive again the buttons are removed and non-touch screens get cmdMenu and
		// cmdNextFocus back.
		if(currentQuest==null){
			if((Action==4 &&!GameScreen_2.infoGame.isMapThachdau())){
				if(LoadMap.typeMap==1){
					if(GameScreen_2.gI().center!=cmdVeLang){
						GameScreen_2.gI().center=cmdVeLang;
						cmdVeLang.setPos(GameCanvas.hw,GameCanvas.h-iCommand.hButtonCmd/2-2,null,cmdVeLang.caption);
					}
				}else if(LoadMap.typeMap==2){
					if(GameScreen_2.gI().center!=cmdRevice){
						GameScreen_2.gI().center=cmdRevice;
						cmdRevice.setPos(GameCanvas.hw,GameCanvas.h-iCommand.hButtonCmd/2-2,null,cmdRevice.caption);
					}
				}else{
					if(GameScreen_2.gI().left!=cmdRevice){
						GameScreen_2.gI().left=cmdRevice;
						cmdRevice.setPos(iCommand.wButtonCmd/2,GameCanvas.h-iCommand.hButtonCmd/2-2,null,cmdRevice.caption);
					}
					if(GameScreen_2.gI().right!=cmdVeLang){
						GameScreen_2.gI().right=cmdVeLang;
						cmdVeLang.setPos( GameCanvas.w-iCommand.wButtonCmd/2,GameCanvas.h-iCommand.hButtonCmd/2-2,null,cmdVeLang.caption);					
					}						
				}
			}else{
				// remove the revive / go-home buttons
				if(GameCanvas.isTouch){
					if(LoadMap.typeMap==1){
						if(GameScreen_2.gI().center==cmdVeLang){
							GameScreen_2.gI().center=null;
						}
					}else if(LoadMap.typeMap==2){
						if(GameScreen_2.gI().center==cmdRevice){
							GameScreen_2.gI().center=null;
						}
					}else{
						if(GameScreen_2.gI().left==cmdRevice){
							GameScreen_2.gI().left =null;
						}
						if(GameScreen_2.gI().right==cmdVeLang){
							GameScreen_2.gI().right =null;
						}	
					}
				}else{
					if(GameScreen_2.gI().center==cmdRevice){
						GameScreen_2.gI().center =null;
					}
					if(GameScreen_2.gI().right==null||GameScreen_2.gI().right!=cmdNextFocus){
						GameScreen_2.gI().right=cmdNextFocus;
					}			
					if(GameScreen_2.gI().left !=GameScreen_2.gI().cmdMenu){
						GameScreen_2.gI().left =GameScreen_2.gI().cmdMenu;	
					}	
				}						
			}
		}
		// While isBinded, this return skips the rest of updatePlayer for the frame, position
		// reports and auto attack included.
		if(posTransRoad!=null&&!moveToBoss){
			if(isBinded) {return;}				
				// A waypoint counts as reached within 6 px on both axes; then the next road entry
				// becomes the target.
				if(CRes.abs(x-toX)<=6  && CRes.abs(y-toY)<=6){
					if(countAutoMove>posTransRoad.length-1){
						// it stops here (move_to_XY below): with the keys locked or a dialog up
						// (the tutorial's walks) updateKey does not stop the player; on a stop
						// point (a skill's fire point, which wants 4 px) it stops on it
						if(xStopMove>0&&yStopMove>0){
							// Snapping onto a set stop point puts the player exactly where a
							// waiting skill wants to fire.
							x=toX;
							y=toY;
						}
						toX=x;
						toY=y;
						countAutoMove =0;
						posTransRoad=null;
						timeStand=0;
						xStopMove=0;
						yStopMove=0;
					}else{
						// Each entry packs tile x in the high byte and tile y in the low byte;
						// with wTile 24, entry 0x0305 targets (3*24+12, 5*24+12) = (84, 132), the
						// tile centre. The last entry is replaced by the stop point when one is
						// set.
						if(countAutoMove!=posTransRoad.length-1||xStopMove<=0||yStopMove<=0){
							byte xx=(byte)(posTransRoad[countAutoMove]>>8);
							byte yy=(byte)(posTransRoad[countAutoMove] & 0x00FF);
							toX=LoadMap.wTile*xx+LoadMap.wTile/2;
							toY=LoadMap.wTile*yy+LoadMap.wTile/2;
						}else{
							toX=xStopMove;
							toY=yStopMove;
						}
						countAutoMove++;		
					}
			}
				// Called every frame while a road exists so velocity keeps pointing at the current
				// waypoint.
				move_to_XY();	
		}
		else{
			// Re-enabling reports moves the drift reference here so the next distance check starts
			// from zero.
			if(!isSendMove){
				isSendMove=true;
				xStand=x;
				yStand=y;			
			}
			// Key lock is released once GameScreen_2.help.setStep_Next returns false for both
			// (0,-4) and (0,-2).
			if(isLockKey&&!GameScreen_2.help.setStep_Next(0,-4)&&!GameScreen_2.help.setStep_Next(0,-2)){
				isLockKey =false;
			}
		}		
			
		// A report goes out every 250 ms while moving by key (timeStand 0) or along a road, or
		// after more than 20 idle frames with 5 px of drift; xStand/yStand reset even when
		// isSendMove or isMoveOut suppresses the send.
		int dist=getDistance(xStand,yStand,x,y);
		boolean Sendmove=false;
		if(mSystem.currentTimeMillis()-timeSendmove>250L&&timeStand<=0){
			Sendmove=true;
		}
		if(posTransRoad!=null&&mSystem.currentTimeMillis()-timeSendmove>250L){
			Sendmove=true;
		}
		if(Sendmove||(timeStand>20&&dist>=5&&posTransRoad==null)){
			if(isSendMove&&!isMoveOut){
				GlobalService.gI().player_move((short)x,(short)y);
				timeSendmove=mSystem.currentTimeMillis();
			}
			xStand=x;
			yStand=y;
			countSendMove=0;
		}
		
		if( (autoItem!=null)&&GameCanvas.gameTick%5==0){
			autoGetItem();
		}
		// Auto attack only runs while no road is being followed, so the walk back to the anchor is
		// not interrupted.
		if(isAutoFire==1&&posTransRoad==null){
			if(PointSucKhoe<=0){
				isAutoFire=0;
			}
			if(isAutoFire==1){
				// coutauto counts frames spent in Action 0; after 500 of them the target and
				// pending skill are cleared and a message is shown.
				if(Action==0){
					coutauto++;			
				}else{
					coutauto=0;
				}
				if(coutauto>500){
					GameCanvas.addInfoChar(T.farfocus);
					KillFire=-1;
					IDAttack=-1;
					vecObjFocusSkill=null;
					coutauto=0;
					dofire();
				}
			}
			// Leash: beyond 1.5*wFocus from the anchor (210 px when wFocus is 140) or after more
			// than 100 failed target searches, a road back to the anchor is planned; roads longer
			// than 20 steps are dropped.
			if(Action!=2&&Action!=4&& (getDistance(x,y,xBeginAutoFire,yBeginAutofire)>wFocus*3/2||demUnFire>100)){
				
				toX=x;
				toY=y;
				xStopMove=xBeginAutoFire;
				yStopMove=yBeginAutofire;
				posTransRoad=GameCanvas.game.updateFindRoad(xStopMove/LoadMap.wTile,yStopMove/LoadMap.wTile, x/LoadMap.wTile,y/LoadMap.wTile,20);	
				xFocus=-1;
				yFocus=-1;
				if(posTransRoad!= null &&posTransRoad.length>20)
				 posTransRoad=null;
			}
			if(posTransRoad==null&&Action!=2&&Action!=4){
				setAutoFire();
			}
			// At death auto attack is paused, to 0 or -1 depending on isCurAutoFire.
			if(Action==4){
				setCurAutoFire();
			}
			
		}
		// timeFocusLast counts frames, capped at 20, since the focus was lost; setFocus reads it
		// to delay switching to players or NPCs.
		if(GameScreen_2.ObjFocus!=null){
			typeFocusLast=GameScreen_2.ObjFocus.typeObject;
			timeFocusLast=0;
		}else{
			if(timeFocusLast<20){
				timeFocusLast++;				
			}
		}
		// Moving raises timeFocusNPC to 10; it then climbs each frame and after 51 frames past 10
		// sets isFocusNPC, so the next nextFocus tries NPCs first.
		if((vx!=0||vy!=0) && timeFocusNPC<5 )timeFocusNPC=10;
		if(!isFocusNPC&&timeFocusNPC>5){
			timeFocusNPC++;
			if(timeFocusNPC>60){
				isFocusNPC=true;
				timeFocusNPC=0;
			}
		}
	}
	private void autoGetItem(){
		// Fullness is rechecked every 200 ticks with two thresholds: set at size >= maxInven,
		// cleared only once size drops below it; while full, a drop in focus is skipped with
		// nextFocus.
		if(GameCanvas.gameTick%200==0){
		int sizeinven=MainItem.VecInvetoryPlayer.size();
		if(isFullInven){
			if(sizeinven<maxInven){
				isFullInven=false;
			}else {
				GameCanvas.addInfoChar(T.fullInven);
				if(GameScreen_2.ObjFocus!=null&&((GameScreen_2.ObjFocus.typeObject==4||GameScreen_2.ObjFocus.typeObject==3)||GameScreen_2.ObjFocus.typeObject==5||GameScreen_2.ObjFocus.typeObject==7||GameScreen_2.ObjFocus.typeObject==3)){
					nextFocus();
				}
			}
		}else{
			if(sizeinven>=maxInven){
				isFullInven=true;
			}
		}
		}
			// Every call scans the map list for unsent drops within wFocus that setGetItem accepts
			// and requests each one.
			for(int i=0;i<GameScreen_2.Vecplayers.size();i++){
				MainObject obj=(MainObject)GameScreen_2.Vecplayers.elementAt(i);			
				if(obj!=null&&!obj.isSend && (obj.typeObject==4
						||obj.typeObject==3
						||obj.typeObject==5
						||obj.typeObject==7)){
					if(setGetItem(obj)&&getDistance(x, y, obj.x, obj.y)<wFocus){
						GlobalService.gI().Get_Item_Map((short)obj.ID,obj.typeObject);
						// Each drop is marked sent once it has been requested, so it is
						// requested only once.
						obj.isSend=true;
					}
					}
				}

		
	}
	/**
	 * Types 3, 4, 5 and 7 are the drop types used by the pickup and focus code.
	 */
	public boolean isItem(MainObject obj) {
		return  obj.typeObject==4
				||obj.typeObject==3
				||obj.typeObject==5
				||obj.typeObject==7;
	}
	/**
	 * Type 3 needs free space and colorName at least autoItem.valueColorItem, with -1 meaning
	 * never; types 5 and 7 are always taken; type 4 depends on colorName (0 and 1 on the
	 * isGetPotion setting, 2 on isGetMoney being 0, others always).
	 */
	private boolean setGetItem(MainObject obj) {
		boolean isget=false;
		switch(obj.typeObject){
		case 3:
			if(!isFullInven&&autoItem.valueColorItem!=-1&&obj.colorName>=autoItem.valueColorItem){
				isget=true;
			}
			break;
		case 5:
		case 7:
			isget=true;
			break;
		case 4:
			if(obj.colorName==0){
				if(autoItem.isGetPotion==AutoGetItem.POI_NHAT_MAU||autoItem.isGetPotion==AutoGetItem.POI_NHAT_HET){
					isget=true;
				}
				
			}else if(obj.colorName==1) {
				if(autoItem.isGetPotion==AutoGetItem.POI_NHAT_NANG_LUONG||autoItem.isGetPotion==AutoGetItem.POI_NHAT_HET){
					isget=true;
				}
			}else if(obj.colorName==2){
				if(autoItem.isGetMoney==0){
					isget=true;
				}
			}else{
			isget=true;
			}
			break;
		}
		return isget;
	}
	
	/**
	 * Picks a new monster when the focus is missing, dead, not type 1, already sent or isDie, but
	 * clears ObjFocus itself only for isDie; typeBoss 2 targets are never attacked here.
	 */
	public void setAutoFire(){
		if(!ListSkill.canAttack())return;
		long now=System.currentTimeMillis();
		MainObject obj=GameScreen_2.ObjFocus;
		if(obj==null||obj.Action==4||obj.typeObject!=1||obj.isSend||obj.isDie){
			if(obj!=null&&obj.isDie){
				GameScreen_2.ObjFocus=null;
			}
			nextMonster();
		}
		if(GameScreen_2.ObjFocus!=null&&GameScreen_2.ObjFocus.typeObject==1&&GameScreen_2.ObjFocus.typeBoss!=2){
			// Buffs run at most when more than two limitTimeAtt periods have passed; with integer
			// division and a 1000 ms period that means at least 3000 ms since the last round.
			if(isAutoBuff==1&&(now-timeAutoBuff)/ListSkill.limitTimeAtt>2L){
				timeAutoBuff=now;
				for(int i=0;i<MsgDialog.MaxSkillBuff;i++){
					if(MsgDialog.Autobuff[i][1]!=0&&setDelaySkill(MsgDialog.Autobuff[i][0],-1)){
						Skill_2 de=MainListSkill.getSkillFormId(MsgDialog.Autobuff[i][0]);
						if(de.typeSkill==1){
							setAutoBuff(de.typeBuff,MsgDialog.Autobuff[i][0],GameScreen_2.ObjFocus);
						}
					}
				}
			}
			// try the hotkeys after the last one fired first, then wrap around
			if(IndexFire<mhotkey[0].length-1){
				for(int i=IndexFire+1;i<mhotkey[0].length;i++){
					HotKey hot=mhotkey[levelTab][i];
					if(hot.type==HotKey.SKILL&&setDelaySkill(hot.id,-1)){
						setActionHotKey(i,false);
						timeFristSkill=now;
						IndexFire=(byte)i;
						return;
					}
				}
			}
			// The wrap-around pass includes IndexFire itself, so a single ready skill is reused.
			if(IndexFire>=0){
				for(int i=0;i<=IndexFire;i++){
					HotKey hot=mhotkey[levelTab][i];
					if(hot.type==HotKey.SKILL&&setDelaySkill(hot.id,-1)){
						setActionHotKey(i,false);
						timeFristSkill=now;
						IndexFire=(byte)i;
						return;
					}
				}
			}
			// When no hotkey skill is ready, skill 0 is tried through a temporary slot (index -1).
			if(setDelaySkill(0,-1)){
				setActionHotKey(-1,false);
				timeFristSkill=now;
			}
		}
	}
	
	/**
	 * Only sessions with isCurAutoFire search; the nearest living, unsent type-1 monster within
	 * 1.5*wFocus wins, but a typeBoss 2 monster is taken at any distance and ends the scan.
	 */
	public void nextMonster(){
		if(isCurAutoFire){
			int minFocus=wFocus*3/2;
			MainObject objtam=null;
			for(int i=0;i<GameScreen_2.Vecplayers.size();i++){
				MainObject obj=(MainObject)GameScreen_2.Vecplayers.elementAt(i);
				if(obj!=null&&obj.Action!=4&&!obj.isSend&&obj.typeObject==1&&!obj.isLuaThieng()){
					int distance=getDistance(x, y, obj.x, obj.y);
					if(distance<minFocus||obj.typeBoss==2){
						minFocus=distance;
						objtam=obj;
						if(obj.typeBoss==2){
							break;
						}
					}
				}
			}
			if(objtam!=null){
				PaintInfoGameScreen.isPaintInfoFocus=true;
				GameScreen_2.ObjFocus=objtam;
				demUnFire=0;
				return;
			}
			PaintInfoGameScreen.isPaintInfoFocus=false;
			// Each failed search raises demUnFire, which past 100 makes updatePlayer lead the
			// player back to the anchor.
			demUnFire++;
			return;
		}
		// Without isCurAutoFire no search is made and auto attack drops to -1.
		isAutoFire=-1;
	}
	
	public void updateKey(){
		if(!Canmove())return;
		if(LoadMap.isShowEffAuto==LoadMap.EFF_PHOBANG_END) return;
		if(isLockKey)return;
		// With a quest open, keys only count frames while menu2 is hidden; after 100 such frames
		// the quest is dropped and input cleared, and showing the menu restarts the count.
		if(currentQuest!=null){
			if(!GameCanvas.menu2.isShowMenu){
				timeQuest++;
				if(timeQuest>100){
					currentQuest=null;
					GameScreen_2.gI().center=null;
					GameCanvas.clearKeyHold();
					GameCanvas.isPointerSelect=false;
				}
			}else timeQuest=0;
		}else{
			if(Action==4||isTanHinh) {} else {
				if(isBinded||isSleep||isStun||isMoveOut||isDongBang||Action==2||Action==3){}
				else{
					// One direction per frame, checked in the order 2, 3, 1, 0; speed is vMax plus
					// getVmount, and moving by key cancels any pending skill walk and stops auto
					// attack.
					vx = 0;
					vy = 0;
					if (GameCanvas.keyMove(2)) {
						if(!isSelling()){
							Action = 1;
							Direction = 2;
							vx = -(vMax+getVmount());
							vy = 0;
							resetMove();
							setValueAuto(0);
						}else{
							mVector vec=new mVector();
							vec.addElement(new iCommand(T.yes, 4, this));
							vec.addElement(new iCommand(T.cancel, 5, this));
							GameCanvas.start_Select_Dialog(T.can_not_move,vec);
						}
					}
					else if (GameCanvas.keyMove(3)) {
						if(!isSelling()){
							Action = 1;
							Direction = 3;
							vx = vMax+getVmount();
							vy = 0;
							resetMove();
							setValueAuto(0);
						}else{
							mVector vec=new mVector();
							vec.addElement(new iCommand(T.yes, 4, this));
							vec.addElement(new iCommand(T.cancel, 5, this));
							GameCanvas.start_Select_Dialog(T.can_not_move,vec);
						}
					}else if (GameCanvas.keyMove(1)) {
						if(!isSelling()){
							Action = 1;
							Direction = 1;
							vy = -(vMax+getVmount());
							vx = 0;
							resetMove();
							setValueAuto(0);
						}else{
							mVector vec=new mVector();
							vec.addElement(new iCommand(T.yes, 4, this));
							vec.addElement(new iCommand(T.cancel, 5, this));
							GameCanvas.start_Select_Dialog(T.can_not_move,vec);
						}
						}
					else if (GameCanvas.keyMove(0)) {
						if(!isSelling()){
							Action = 1;
							Direction = 0;
							vy = vMax+getVmount();
							vx = 0;
							resetMove();
							setValueAuto(0);	
						}else{
							mVector vec=new mVector();
							vec.addElement(new iCommand(T.yes, 4, this));
							vec.addElement(new iCommand(T.cancel, 5, this));
							GameCanvas.start_Select_Dialog(T.can_not_move,vec);
						}
					}
					
                    // Idle frames feed the drift-based position report in updatePlayer.
                    if(vx==0&&vy==0){
                    	timeStand++;                    	
                    }else{
                    	timeStand=0;
                    }
				}
				if(GameCanvas.keyMyHold[10]&&!GameCanvas.isTouch){
					GameCanvas.clearKeyHold(10);
					ChatTextField.isShow=!ChatTextField.isShow;
				}
				if(GameCanvas.keyMyHold[11]&&!GameCanvas.isTouch){
					GameCanvas.clearKeyHold(11);
					GameCanvas.mevent.init();
					GameCanvas.mevent.Show(GameCanvas.currentScreen);
				}
			}

			// Hotkeys sit outside the movement block, so they are read even while dead or stunned;
			// at most one slot fires per frame, in slot order 0 to 4.
			if(GameCanvas.keyMyPressed[21]){
				setActionHotKey(0,true);
			}else if(GameCanvas.keyMyPressed[23]){
				setActionHotKey(1,true);
			}else if(GameCanvas.keyMyHold[5]||GameCanvas.keyMyPressed[25]){
				setActionHotKey(2,true);			
			}else if(GameCanvas.keyMyPressed[27]){
				setActionHotKey(3,true);
			}else if(GameCanvas.keyMyPressed[29]){
				setActionHotKey(4,true);
			}	
			
		}
		// Key 20 is consumed whether or not it starts a PaintInfoGameScreen change.
		if(GameCanvas.keyMyHold[20]){
			if((GameScreen_2.ObjFocus==null||GameScreen_2.ObjFocus.typeBoss!=2)&&PaintInfoGameScreen.timeChange==0)PaintInfoGameScreen.timeChange=1;
			GameCanvas.clearKeyHold(20);
		}
	}

	/**
	 * Skipped during auto attack and while locked on a typeBoss 2 or isLuaThieng target.
	 */
	public void setFocus(){
		if(isAutoFire==1) return;
		if(GameScreen_2.ObjFocus!=null&&(GameScreen_2.ObjFocus.typeBoss==2||GameScreen_2.ObjFocus.isLuaThieng())) return;
		if(GameScreen_2.ObjFocus!=null){
			// Acquisition uses wFocus but release waits until wFocus+20 (140 vs 160), so a target
			// on the border does not flicker; isMapThachdau maps never release here.
			if((GameScreen_2.ObjFocus.Action==4&&GameScreen_2.ObjFocus.typeObject!=0)||getDistance(GameScreen_2.ObjFocus.x, GameScreen_2.ObjFocus.y, x, y)>wFocus+20 ||(GameScreen_2.ObjFocus.isDie&&GameScreen_2.ObjFocus.typeObject==1)){
				if(!GameScreen_2.infoGame.isMapThachdau()){
					GameScreen_2.ObjFocus=null;
					PaintInfoGameScreen.isPaintInfoFocus=false;
				}
			}else if(!GameCanvas.isTouch&&((GameScreen_2.ObjFocus.typeObject==2)||(GameScreen_2.ObjFocus.typeObject==0&&  !setFirePlayer(GameScreen_2.ObjFocus)
					&& GameScreen_2.gI().center!=GameScreen_2.gI().cmdGiaotiep&&(typePk==-1||typePk==10||GameCanvas.loadmap.mapLang())))){
				GameScreen_2.gI().center=GameScreen_2.gI().cmdGiaotiep;		
			}
		}
				
		if(GameScreen_2.ObjFocus==null){
			if(GameScreen_2.gI().center!=null)GameScreen_2.gI().center=null;		
			
			int size=GameScreen_2.Vecplayers.size();
			
			// With an empty list the loop never runs, so the modulo by size is never evaluated.
			if(indexFocus>size-1) indexFocus=size-1;
			
			MainObject objTam=null;
			int maner=1000;
			int typeFocus=-1;
			int startFocus=indexFocus;
			
			// setTypeFocus ranks drops 2, monsters 1, players and NPCs 0; a higher rank always
			// replaces the current pick and an equal rank needs to be strictly nearer.
			for (int i = 0; i < size; i++) {
			MainObject obj=(MainObject)GameScreen_2.Vecplayers.elementAt((startFocus+i)%size);
			int dist= 0;
			if(obj!=null) dist=getDistance(obj.x, obj.y,x, y);
			if(dist<=wFocus ){
				int valueFocus=setTypeFocus(obj.typeObject);		
				if(obj.ID !=GameScreen_2.player.ID &&(obj.Action !=4||obj.typeObject ==0)&&!obj.isRemove
						&& valueFocus >=typeFocus &&(!obj.isDie||obj.typeObject !=1)&&obj.typeObject !=9
						&&!obj.isLuaThieng()&&!obj.isDongBang
						&&(dist<wFocus ||(objTam!=null&&(objTam.typeObject ==0 ||objTam.typeObject ==2)&&(obj.typeObject ==3 ||obj.typeObject ==1 ||obj.typeObject ==4 ||obj.typeObject ==5 ||obj.typeObject ==7 )))
						&&(dist<maner ||valueFocus >typeFocus)&&(obj.typeObject !=0 &&obj.typeObject !=2 ||(timeFocusLast>=20 ||typeFocusLast ==0 ||typeFocusLast ==2))){
					objTam=obj;
					maner=dist;
					indexFocus=(startFocus+i)%size;
					typeFocus=valueFocus;}
			}}

			// canFocus has the last word; the contact command shows only for NPCs or players
			// setFirePlayer rejects where own typePk allows talk.
			if(objTam!=null){
				if(objTam.canFocus()){
					GameScreen_2.ObjFocus=objTam;
					if(!GameCanvas.isTouch){
						if(GameScreen_2.ObjFocus!=null&&(GameScreen_2.ObjFocus.typeObject ==2 ||(GameScreen_2.ObjFocus.typeObject ==0 &&  !setFirePlayer(GameScreen_2.ObjFocus)&&(typePk ==-1||typePk ==10||GameCanvas.loadmap.mapLang() ))))
							{
							GameScreen_2.gI().center=GameScreen_2.gI().cmdGiaotiep;
						}else {
							if(GameScreen_2.gI().center== GameScreen_2.gI().cmdGiaotiep){
								GameScreen_2.gI().center=null;
							}
						}
						GameScreen_2.gI().right =cmdNextFocus;
					}
				}
			}else{
				// Nothing in range, so the next-target key is removed.
				if(GameScreen_2.gI().right ==cmdNextFocus)GameScreen_2.gI().right =null;
			}
		}
	}

	/**
	 * Returns true, meaning nextFocus may offer the object, except away from mapLang while own
	 * typePk is neither -1 nor 10, where other non-NPC objects (not clan type-7 monsters or
	 * vantieu ones) are excluded and players are excluded by the typePk pairing shown.
	 */
	public boolean setStatusPk(MainObject obj){
		boolean isPk=true;
		if(!GameCanvas.loadmap.mapLang()&&obj.typeObject!=2&&typePk!=-1&&typePk!=10
					&&(obj.typeObject!=1||obj.typeMonster!=7)&&!obj.isMonstervantieu()){
			if(obj.typeObject!=0) {
				isPk= false;
			}else if(obj.typePk!=0
					&&obj.typePk!=10
					&&(obj.typePk==typePk||obj.typePk==-1)
					&&typePk!=0) {
				isPk= false;
			}
		}
		return isPk;
	}
	
	/**
	 * Unknown types map to -1 and so lose to any ranked type.
	 */
	private int setTypeFocus(int countFocus) {
		int result=-1;
		switch(countFocus){
		case 0:
		case 2:
			result=0;
			break;
		case 1:
				result=1;
					break;
		case 3:
		case 4:
		case 5:
		case 7:
			result=2;
			break;
		}
		return result;
	}

	/**
	 * NPC pass (when isFocusNPC): takes the first NPC within wFocus other than the current focus;
	 * in arena maps players with own typePk are skipped.
	 */
	public void nextFocus(){
		 if(GameScreen_2.ObjFocus != null && GameScreen_2.ObjFocus.typeBoss == 2) return;
		setValueAuto(0);
		int i=0;
		int Focus=-1;
		MainObject objTam =null;
		int indexTam=-1;
		if(isFocusNPC){
		for(int j=0;j<GameScreen_2.Vecplayers.size();j++){
		MainObject obj=(MainObject)GameScreen_2.Vecplayers.elementAt(j);
		if((GameScreen_2.infoGame.isMapArena(GameCanvas.loadmap.idMap)&&obj.typePk==typePk&&obj.typeObject==0 )||!obj.isNPC())continue;
				if(GameScreen_2.ObjFocus!=null&&obj==GameScreen_2.ObjFocus ){ 
					Focus=j;
				}
				else if(( i==0||Focus>=0)
						&&getDistance(obj.x,obj.y,x,y) < wFocus ){
								objTam = obj;
								indexFocus=j;
							    GameScreen_2.ObjFocus = objTam;
				    	        if(!GameCanvas.isTouch){
				    	            if((objTam.typeObject == 2 )||(GameScreen_2.ObjFocus!=null&&(GameScreen_2.ObjFocus.typeObject==0&&  !setFirePlayer(GameScreen_2.ObjFocus))
				    			            &&(typePk==-1||typePk==10||GameCanvas.loadmap.mapLang()))){
				    	        		GameScreen_2.gI().center =GameScreen_2.gI().cmdGiaotiep;
				    	            }else {
				    	            	if( GameScreen_2.gI().center== GameScreen_2.gI().cmdGiaotiep){
				    	                	GameScreen_2.gI().center =null;
				    	                }
				    	            }
				    	        }
				    	        isFocusNPC=false;
								return ;
				}
		}}
		objTam=null;
		Focus=-1;
		// Cycles through the list: the first candidate after the current focus wins, otherwise the
		// first candidate before it; for [A, F, B] with F focused B is chosen, for [A, F] A.
		for(int j=0;j<GameScreen_2.Vecplayers.size();j++){
		MainObject obj=(MainObject)GameScreen_2.Vecplayers.elementAt(j);	
		if(obj==GameScreen_2.player)continue;
		if((obj.Action==4&&obj.typeObject!=0))continue;
		if(!setStatusPk(obj))continue;
		if(obj.typeObject==9||obj.typeObject==10)continue;
		if(obj.isLuaThieng()||obj.isDongBang)continue;
		if(!obj.canFocus()) continue;
		// In markets only players that are selling can be cycled to.
		if(( PaintInfoGameScreen.isMarket(GameCanvas.loadmap.idMap))&&obj.typeObject==0&&!obj.isSelling()) {continue;}
		if(isItem(obj)&&(autoItem!=null)) {continue;}
		if(GameScreen_2.ObjFocus!=null&&obj==GameScreen_2.ObjFocus ){ 
			Focus=j;
		}
		else if((objTam==null||Focus>=0)
				&&getDistance(obj.x,obj.y,x,y) < wFocus ){
		objTam = obj;
		indexTam = j;
		
		} 
		if((Focus>=0)&&( indexTam > Focus )){
		indexFocus=j;
		GameScreen_2.ObjFocus=objTam; 
		if(!GameCanvas.isTouch){
		
		if(
		objTam.typeObject==2 ||(GameScreen_2.ObjFocus.typeObject==0&&  !setFirePlayer(GameScreen_2.ObjFocus)
		&& (typePk==-1||typePk==10||GameCanvas.loadmap.mapLang())) 
		){
		GameScreen_2.gI().center =GameScreen_2.gI().cmdGiaotiep;
		}else if( GameScreen_2.gI().center== GameScreen_2.gI().cmdGiaotiep)GameScreen_2.gI().center =null;
		}
		return;
		}
		}
			
		if(objTam!=null){
		GameScreen_2.ObjFocus=objTam; 
		if(!GameCanvas.isTouch){
		
		if(
		objTam.typeObject==2 ||(GameScreen_2.ObjFocus.typeObject==0&&  !setFirePlayer(GameScreen_2.ObjFocus)
		&&(typePk==-1||typePk==10||GameCanvas.loadmap.mapLang())) 
		){
		GameScreen_2.gI().center=GameScreen_2.gI().cmdGiaotiep;
		}else if(GameScreen_2.gI().center==GameScreen_2.gI().cmdGiaotiep)GameScreen_2.gI().center =null;
		}else return;
		} 
	}
	/**
	 * Boss (typeBoss 2) targets turn slots 0 to 5 into Mon_Capchar requests instead of skills;
	 * vantieu and isMiNuong monsters open their info command or abort.
	 */
	public void setActionHotKey(int index,boolean isSetDef){
		GameCanvas.clearAll();
		if(Action!=4&&GameScreen_2.ObjFocus!=null&&GameScreen_2.ObjFocus.typeObject==1 &&GameScreen_2.ObjFocus.typeBoss==2){
			if(index>=0&&index<=5){
				GlobalService.gI().Mon_Capchar((byte)index);
			}
		}else{
			if(GameScreen_2.ObjFocus!=null&&(GameScreen_2.ObjFocus.typeObject==1) ){
				if(GameScreen_2.ObjFocus.isMonstervantieu()){
					if(GameScreen_2.ObjFocus.getnameOwner().equals(name)){
						GameScreen_2.gI().cmdInfoVantieu.perform();
						return;
					}
					if(!GameScreen_2.ObjFocus.getnameOwner().equals(name)&&(typePk!=0&&!isPkVantieu()||(typePk==11?!GameScreen_2.ObjFocus.isMonsterVantieuDen()
							:typePk==12?!GameScreen_2.ObjFocus.isMonsterVantieuTrang()
							:typePk==13&&!GameScreen_2.ObjFocus.isMonsterVantieuDen()))){
						return;
					}
				}
				if(GameScreen_2.ObjFocus.isMiNuong()){
					GameScreen_2.gI().cmdinfoMiNuong.perform();
					return;
				}
			}
			HotKey t;
			// Index -1 builds a throwaway slot holding skill 0, used by auto attack's fallback.
			if(index==-1){
				t=new HotKey();
				t.setHotKey(0, HotKey.SKILL, (byte)0);
			}else t=mhotkey[levelTab][index];
			if(t.type==HotKey.SKILL){
				skillDefault=t.id;
			}	
			if(t.type==HotKey.POTION){
				Item item=Item.getItemInventory(4, t.id);
				if(item!=null&&item.typePotion<2 ){
						if(timeDelayPotion[item.typePotion].value<=0 ){							
							// A potion is not drunk when its stat is already full, so the 2000 ms
							// lock is not wasted.
							if( !(item.typePotion==0&&hp==maxHp)&&!(item.typePotion==1&&mp==maxMp)){
								GlobalService.gI().Use_Potion((short) item.Id);
								timeDelayPotion[item.typePotion].value=2000;
								timeDelayPotion[item.typePotion].limit=2000;
								timeDelayPotion[item.typePotion].timebegin=mSystem.currentTimeMillis();
							}
						}
				}else{
					if(GameScreen_2.ObjFocus!=null&&GameScreen_2.ObjFocus.typeObject==2&&index==2){
						GameScreen_2.gI().cmdGiaotiep.perform();
					}
				}
			}else{
				// With nothing focused only self buffs (typeBuff 1 or 2) can be cast.
				if(GameScreen_2.ObjFocus==null){
					if((t.type==HotKey.SKILL&&setDelaySkill(t.id,index))){
						Skill_2 de=MainListSkill.getSkillFormId(t.id);
						if(de.typeSkill==1 &&(de.typeBuff==1||de.typeBuff==2)){
						posTransRoad=null;
						IDAttack=ID;
						mVector vec=new mVector("Player vec");
						Object_Effect_Skill obj=new Object_Effect_Skill((short)ID,typeObject);
						vec.addElement(obj);
						ListKillNow.setFireSkill(this,vec,t.id,(byte)-1);
						}
					}
					
				}else if(GameScreen_2.ObjFocus.typeObject==3||GameScreen_2.ObjFocus.typeObject==4||GameScreen_2.ObjFocus.typeObject==5||GameScreen_2.ObjFocus.typeObject==7){
					// isSend makes repeated presses request a drop only once.
					if(!GameScreen_2.ObjFocus.isSend){
						GlobalService.gI().Get_Item_Map((short)GameScreen_2.ObjFocus.ID,GameScreen_2.ObjFocus.typeObject);
						GameScreen_2.ObjFocus.isSend=true;
					}
				}else if(GameScreen_2.ObjFocus.typeObject==2&&index==2){
						GameScreen_2.gI().cmdGiaotiep.perform();
				}
				else if(Action!=2&&Action!=4&&currentQuest==null&&!isTanHinh){
						
					// Buff skills go through setAutoBuff; attack skills start only on a target
					// setFirePlayer accepts, while a same-clan type-7 monster is hit directly with
					// fire_monster.
					if(t.type==HotKey.SKILL&&setDelaySkill(t.id,index)){
						Skill_2 de=MainListSkill.getSkillFormId(t.id);
						if(de.typeSkill==1){
							if(setAutoBuff(de.typeBuff,t.id,GameScreen_2.ObjFocus)) return;
						}else if(de.typeSkill==0&&GameScreen_2.ObjFocus.Action!=4&&GameScreen_2.ObjFocus.typeObject!=2){
							if(setFirePlayer(GameScreen_2.ObjFocus)){																		
									setStartSkill(t.id,isSetDef);
									return;
							}else if(GameScreen_2.ObjFocus.typeObject==1&&GameScreen_2.ObjFocus.typeMonster==7
									&&myClan!=null && GameScreen_2.ObjFocus.myClan!=null&&myClan.IdClan==GameScreen_2.ObjFocus.myClan.IdClan){
								mVector vec=new mVector("Player vec2");
								Object_Effect_Skill obj=new Object_Effect_Skill((short)GameScreen_2.ObjFocus.ID,GameScreen_2.ObjFocus.typeObject);
								vec.addElement(obj);
								mSystem.println("Att 1");
								GlobalService.gI().fire_monster(vec,(byte)0);	
								if(isAutoFire==1){
									setCurAutoFire();
								}
								return;
							}
							
						}
				}
				
					// Slot 2 on a player that cannot be attacked opens their shop if selling, or
					// contact where own typePk allows.
					if(GameScreen_2.ObjFocus!=null&&GameScreen_2.ObjFocus.typeObject==0&&index==2&&!setFirePlayer(GameScreen_2.ObjFocus)){
						if(GameScreen_2.ObjFocus.isSelling()){
							GameScreen_2.gI().cmdplayerStore.perform();	
						}
						else if((typePk==-1||typePk==10||GameCanvas.loadmap.mapLang())){
							GameScreen_2.gI().cmdGiaotiep.perform();
						} 
						
						}
						}else if(Action==4&&GameScreen_2.ObjFocus.typeObject==0&&index==2&&(typePk==-1||typePk==10||GameCanvas.loadmap.mapLang())){
								GameScreen_2.gI().cmdGiaotiep.perform();
							}
					
				}
				
		}
	}
	
	/**
	 * The first hit on a monster while auto attack is 0 starts a session anchored here with
	 * isCurAutoFire true.
	 */
	public void setStartSkill(int id,boolean isset){
		posTransRoad=null;
			if(GameScreen_2.ObjFocus!=null){
				IDAttack = GameScreen_2.ObjFocus.ID;
			mVector vec=new mVector("Player vec8");
			Object_Effect_Skill obj=new Object_Effect_Skill((short)GameScreen_2.ObjFocus.ID,GameScreen_2.ObjFocus.typeObject);
				vec.addElement(obj);
				ListKillNow.setFireSkill(this,vec,id,(byte)-1);
				timeFristSkill=System.currentTimeMillis();
				if(GameScreen_2.ObjFocus.typeObject==1&& isAutoFire==0){
				isAutoFire=1;
				isCurAutoFire=true;
				xBeginAutoFire=x;
				yBeginAutofire=y;
				}
			}
		
	}
	
	
	/**
	 * Returns whether skill t can be cast now; an unlearned skill also repairs the calling slot
	 * (slot 2 reset to skill 0, others emptied), and index -1 leaves hotkeys alone.
	 */
	public boolean setDelaySkill(int t,int index){
		boolean isCheck=false;
        if(mCurentLvSkill[t]-1<0){
        	if(index>=0){
        		if(index==2){
        			mhotkey[levelTab][index].setHotKey(0,HotKey.SKILL, (byte)0);
        		}else{
        			mhotkey[levelTab][index].type=HotKey.NULL;
        		}	
        	} 
        }else{
        	if(timeDelaySkill[t].value <= 0){
                // Mana cost comes from the effective level; with current 2 and plus 1 it reads
                // mLvSkill[2].mpLost.
                int mana=MainListSkill.getSkillFormId(t).mLvSkill[mCurentLvSkill[t]+mPlusLvSkill[t]-1].mpLost;
                if(mp>=mana){
                		// typeMount 0 blocks every skill with a message.
                		if(typeMount==0){
                			GameCanvas.addInfoChar(T.TisNguaNau);
                		}else{
                        	// A skill already waiting in KillFire is not started again.
                        	if(KillFire!=t){
                        		isCheck=true;
                        	}
                		}
                }
            }
        }
		return isCheck;
	}
	
	
	/**
	 * Starts with objBe and adds objects of its type within range_lan of objBe until nTarget is
	 * reached; nTarget 3 gives objBe plus two others. An unlearned skill returns just objBe.
	 */
	public mVector setSkillLan(int index,MainObject objBe){
		mVector vec=new mVector("Player vec7");
		Object_Effect_Skill objadd=new Object_Effect_Skill((short)objBe.ID,objBe.typeObject);
		vec.addElement(objadd);
		 byte tem= objBe.typeObject;
		Skill_2 de=MainListSkill.getSkillFormId(index);
		if(mCurentLvSkill[de.Id]!=0){
			if(de.typeSkill==1){
				ListKillNow.classbuff=clazz;
				ListKillNow.typebuff=de.typeBuff;
				// Buffs spread only to players or for typeBuff 3; among players typeBuff 3 skips
				// those not attackable and typeBuff 2 skips attackable ones.
				if(de.mLvSkill[mCurentLvSkill[de.Id]+mPlusLvSkill[de.Id]-1].nTarget>0&&(tem==0||de.typeBuff==3)){
                    int size=1;
                    for(int i=0;i<GameScreen_2.Vecplayers.size();i++){
                    	MainObject obj=(MainObject)GameScreen_2.Vecplayers.elementAt(i);	
                        if(obj.ID==objBe.ID||obj==GameScreen_2.player||(tem!=obj.typeObject||obj.Action==4)||(tem==0&&((de.typeBuff==3&&!setFirePlayer(obj))||(de.typeBuff==2&&setFirePlayer(obj)))))continue;
                    	 if(getDistance(objBe.x, objBe.y, obj.x, obj.y)<=de.mLvSkill[mCurentLvSkill[de.Id]+mPlusLvSkill[de.Id]-1].range_lan){
                    	Object_Effect_Skill objadd1=new Object_Effect_Skill((short)obj.ID,obj.typeObject);
                    	vec.addElement(objadd1);
                    	size++;
                    	}
                    	if(size>=de.mLvSkill[mCurentLvSkill[de.Id]+mPlusLvSkill[de.Id]-1].nTarget)return vec;
                    }
				}
			}else {
				// Attack skills spread only when nTarget exceeds 1, and among players only to
				// attackable ones.
				if(de.mLvSkill[mCurentLvSkill[de.Id]+mPlusLvSkill[de.Id]-1].nTarget>1){
				int size=1;
                for(int i=0;i<GameScreen_2.Vecplayers.size();i++){
                	MainObject obj=(MainObject)GameScreen_2.Vecplayers.elementAt(i);
                    if(obj.ID==objBe.ID||obj==GameScreen_2.player||tem!=obj.typeObject||obj.Action==4||(tem==0&&!setFirePlayer(obj)))continue;
                	
                    if(getDistance(objBe.x, objBe.y, obj.x, obj.y)<=de.mLvSkill[mCurentLvSkill[de.Id]+mPlusLvSkill[de.Id]-1].range_lan){
                	Object_Effect_Skill objadd1=new Object_Effect_Skill((short)obj.ID,obj.typeObject);
                	vec.addElement(objadd1);
                	size++;
                	}
                	if(size>=de.mLvSkill[mCurentLvSkill[de.Id]+mPlusLvSkill[de.Id]-1].nTarget)return vec;
			}}}}
		return vec;
	}

	public static byte typeFocusLast=-1;
	public static byte timeFocusLast=0;
	public static boolean isFocusNPC=false;
	public static int  timeFocusNPC=0;
	int counttam;
	/**
	 * Skill id 35 puts every skill on a 2000 ms lock; otherwise the cooldown comes from the
	 * effective level's getdelay and its mpLost is taken from mp at once.
	 */
	public void setAddDelaySkill(int t,int index){
		if(t==35){
			for(int i=0;i<mKillPlayer.length;i++){
				timeDelaySkill[i].value=2000;
				timeDelaySkill[i].limit=2000;
				timeDelaySkill[i].timebegin=mSystem.currentTimeMillis();
			}	
			return;
		}
		if(mKillPlayer[index]==t){
            LvSkill de=MainListSkill.getSkillFormId(index).mLvSkill[mCurentLvSkill[index]+mPlusLvSkill[index]-1];

            timeDelaySkill[index].value=de.getdelay();
            timeDelaySkill[index].limit=de.getdelay();
            timeDelaySkill[index].typeSkill=HotKey.SKILL;
            timeDelaySkill[index].timebegin=mSystem.currentTimeMillis();
            if(de.mpLost>0){
                mp-=de.mpLost;
            }
            Skill_2 s=MainListSkill.getSkillFormId(index);
            if(s!=null&&s.typeSkill==0){
            	// Marked attack skills are the only ones resetCoolDown clears.
            	timeDelaySkill[index].isSkillAttack=true;
            }

        }
	}
	
	public void resetCoolDown(){
		for(int i=0;i<timeDelaySkill.length;i++){
			if(timeDelaySkill[i].isSkillAttack){
				timeDelaySkill[i].value=0;
			}
		}
	}
	
	/**
	 * Subtracts the milliseconds since each entry's stamp and restamps it; counting stops once
	 * below -150, so a ready value stays near that floor instead of growing. With 2000 ms and 40
	 * ms frames a skill is ready after 50 updates.
	 */
	public void updateDelaySkill(){	
		for(int i=0;i<timeDelaySkill.length;i++){
			if(timeDelaySkill[i]!=null&&timeDelaySkill[i].value >-150){
				timeDelaySkill[i].value -= (int)(mSystem.currentTimeMillis() - timeDelaySkill[i].timebegin);
				timeDelaySkill[i].timebegin=mSystem.currentTimeMillis();
			}
		}
		for(int i=0;i<timeDelayPotion.length;i++){
			if(timeDelayPotion[i].value >-150){
				timeDelayPotion[i].value -= (int)(mSystem.currentTimeMillis() - timeDelayPotion[i].timebegin);
				timeDelayPotion[i].timebegin=mSystem.currentTimeMillis();
			}
		}
	}
	/**
	 * Only a pending skill walk is cancelled; ordinary roads are left alone.
	 */
	public void resetMove() {
		if(KillFire!=-1){
			KillFire=-1;
			posTransRoad=null;
			toX=x;
			toY=y;
			xStopMove=0;
			yStopMove=0;
		}
	}
	
	/**
	 * Whether obj may be attacked: canfire always allows; isLuaThieng targets, mapLang and own
	 * stun or freeze forbid; sleeping or moved-out targets are allowed; typeSpec 1 players are
	 * protected only by same typePk 1-9 or same clan; if either side is dead the answer is no.
	 */
	public boolean setFirePlayer(MainObject obj){
		if(obj.canfire())return true;
            if(obj.isLuaThieng()||GameCanvas.loadmap.mapLang()||obj==null||isStun || isDongBang) return false;
            if(obj.isSleep||obj.isMoveOut) return true;
            if(obj.typeObject==0 &&obj.typeSpec==1){
            	if(obj.typePk>=1&&obj.typePk<=9&&typePk>=1&&typePk<=9&&obj.typePk==typePk){
            		return false;
            	}
            	else if(obj.myClan!=null && GameScreen_2.player.myClan!=null&&obj.myClan.IdClan==GameScreen_2.player.myClan.IdClan ) return false;
            }else if(Action!=4&&obj.Action!=4){
            	 if(obj.typeObject==0){
            		 if(obj.typePk>=1&&obj.typePk<=9&&typePk>=1&&typePk<=9&&obj.typePk==typePk) return false;
            		 // pointPk of 2000 or more forbids attacking any player.
            		 if(pointPk>=2000) return false;
            		 // typePk 11, 12 and 13 pair up: 12 may hit 11 and 13, 11 and 13 may hit 12,
            		 // and no other pair among them is allowed.
            		 if(typePk==12&&(obj.typePk==13||obj.typePk==11)) return true;
            		 if(typePk==12&&obj.typePk==12) return false;
            		 if(typePk==13&&obj.typePk==12) return true;
            		 if(typePk==13&&(obj.typePk==13||obj.typePk==11)) return false;
            		 if(typePk==11&&obj.typePk==12) return true;
            		 if(typePk==11&&(obj.typePk==11||obj.typePk==13)) return false;
            		 // A player is protected when their typePk is not 0 or 10 and matches, is -1,
            		 // or own typePk is -1 or 10, unless both are level-gated or own typePk is 10
            		 // with them listed in vecPlayerPk.
            		 if((typePk!=10||!setPlayerPk((short)obj.ID))&&obj.typePk!=0&&obj.typePk!=10
            				 &&(obj.typePk==-1||typePk==-1||typePk==obj.typePk||typePk==10)
            				 &&(obj.Lv<=10||typePk!=0)){
                    	 return false;
                     }
            	 }else	if(PointSucKhoe<=0){
                    	 GameCanvas.addInfoChar(T.yeusuckhoe) ;
                     	return false;
                 }else if(obj.typeObject==1&&obj.typeMonster==7&&myClan!=null && obj.myClan!=null&&myClan.IdClan==obj.myClan.IdClan ) return false;
            }else return false;
		return true;
	}
	public boolean setPlayerPk(short id) {
		for(int i=0;i<vecPlayerPk.length;i++){
			if(id==vecPlayerPk[i]) return true;
		}
		return false;	
	}
	/**
	 * Does nothing while isAutoFire is already 1; otherwise anchors a session here with a 60-frame
	 * timeResetAuto.
	 */
	public void dofire(){
		if(isAutoFire==0){
			isAutoFire=1;
			xBeginAutoFire=x;
			yBeginAutofire=y;
			timeResetAuto=60;
			isCurAutoFire=true;	
		}else if(isAutoFire==-1){
			GameCanvas.keyMyPressed[25]=true;
			GameCanvas.keyMyPressed[5]=true;
			isAutoFire=1;
			xBeginAutoFire=x;
			yBeginAutofire=y;
			timeResetAuto=60;
			isCurAutoFire=false;
			
		}
	}	
	/**
	 * Starts a tracked session whatever the current state.
	 */
	public void dofire_(){
		isAutoFire=1;
		xBeginAutoFire=x;
		yBeginAutofire=y;
		timeResetAuto=60;
		isCurAutoFire=true;	
	}	
	
	/**
	 * Acts on the focus as a tap would: talk to NPCs, attack or contact players, pick up drops,
	 * attack or inspect monsters; typeBoss 2 targets are ignored.
	 */
	public void setPointFocus(){
		if(GameScreen_2.ObjFocus!=null&&GameScreen_2.ObjFocus.typeBoss!=2){
			if(GameScreen_2.ObjFocus.isNPC()){
				GameScreen_2.gI().cmdGiaotiep.perform();
				if(isAutoFire==1){
					setCurAutoFire();
				}
				GameCanvas.isPointerSelect =false;
			}else if(GameScreen_2.ObjFocus.typeObject==0){
				if(setFirePlayer(GameScreen_2.ObjFocus)){
					// If the remembered slot holds no skill, the first skill slot in the row is
					// used instead.
					HotKey key=mhotkey[levelTab][IndexFire];
					if(key.type!=HotKey.SKILL){
						for(int i=0;i<mhotkey[levelTab].length;i++){
							if(mhotkey[levelTab][i].type==HotKey.SKILL){
								IndexFire=(byte)i;
								if(isAutoFire==1){
									setCurAutoFire();
								}
								break;
							}
						}
					}
					setActionHotKey(IndexFire,false);
				}else{
					if(GameScreen_2.ObjFocus.isSelling()){
						GameScreen_2.gI().cmdplayerStore.perform();
					}else if(typePk==-1||typePk==10||GameCanvas.loadmap.mapLang() ){
						// Places the contact button above the target's head in screen coordinates
						// and shows it for 60 frames.
						GameScreen_2.gI().cmdGiaotiep.setPos(GameScreen_2.ObjFocus.x-GameScreen_2.cameraMain.xCam,GameScreen_2.ObjFocus.y-GameScreen_2.cameraMain.yCam-GameScreen_2.ObjFocus.hOne-30,PaintInfoGameScreen.fraContact,"");
						GameScreen_2.gI().cmdGiaotiep.IdGiaotiep=GameScreen_2.ObjFocus.ID;
						GameScreen_2.timePaintCmdGiaotiep=60;	
					}
				}	
			
			}else if((GameScreen_2.ObjFocus.typeObject==4||GameScreen_2.ObjFocus.typeObject==3||GameScreen_2.ObjFocus.typeObject==5||GameScreen_2.ObjFocus.typeObject==7)){
				if(!GameScreen_2.ObjFocus.isSend){
					GlobalService.gI().Get_Item_Map((short)GameScreen_2.ObjFocus.ID,GameScreen_2.ObjFocus.typeObject);
					GameScreen_2.ObjFocus.isSend=true;
				}
			}else if(GameScreen_2.ObjFocus.typeObject==1 &&GameScreen_2.ObjFocus.Action!=4){
				if(GameScreen_2.ObjFocus.isMiNuong()){
					GameScreen_2.gI().cmdinfoMiNuong.perform();
				}else if(!GameScreen_2.ObjFocus.isMonstervantieu()){
					dofire();
				}else if(GameScreen_2.ObjFocus.isMonstervantieu()){
					if(GameScreen_2.ObjFocus.getnameOwner().equals(name)){
						GameScreen_2.gI().cmdInfoVantieu.perform();
					}else if(!GameScreen_2.ObjFocus.getnameOwner().equals(name)){
						// Another owner's vantieu monster is attacked with own typePk 0, or when
						// the colour check matches typePk 11 or 13 (isMonsterVantieuDen) or 12
						// (isMonsterVantieuTrang).
						if(typePk==0){
							dofire();
						}else if((typePk==11||typePk==13)){
							if(GameScreen_2.ObjFocus.isMonsterVantieuDen()){
								dofire();
							}
						}else if(typePk==12 &&GameScreen_2.ObjFocus.isMonsterVantieuTrang()){
							dofire();
						}
					}
				}
			}
		}
	}
	
	
	public void resetPlayer(){
		party=null;
		currentQuest=null;
		chat=null;		
	}
	
	
	/**
	 * State -1 is left untouched; a session with isCurAutoFire takes value, other sessions drop to
	 * -1, and reaching 0 clears the anchor.
	 */
	public void setValueAuto(int value) {
		if(isAutoFire!=-1){
			if(isCurAutoFire){
				isAutoFire= (byte) value;
			}else{
				isAutoFire= -1;
			}
			if(isAutoFire==0 ){
				xBeginAutoFire=-1;
				yBeginAutofire=-1;
			}		
		} 

	}


	/**
	 * Returns false only when no branch casts; a null target or typeBuff 1 casts on self, typeBuff
	 * 2 on a qualifying player or else self, typeBuff 3 only on an attackable living non-NPC.
	 */
	public boolean setAutoBuff(int typeBuff, int id, MainObject objFo) {
		boolean isbuff=true;
		if(objFo==null){
			posTransRoad=null;
			IDAttack=ID;
			mVector vec=new mVector("Player vec3");
			Object_Effect_Skill obj=new Object_Effect_Skill((short)ID,typeObject);
			vec.addElement(obj);
			ListKillNow.setFireSkill(this,vec,id,(byte)-1);
		}else	if(typeBuff==2){
			posTransRoad=null;
			IDAttack=ID;
			mVector vec=new mVector("Player vec4");
			Object_Effect_Skill obj ;
			if(objFo.Action!=4&&objFo.typeObject!=2&& (typePk!=0&&objFo.typePk!=0&&objFo.typePk!=10)
					&&(objFo.typePk==-1||typePk==-1||typePk==objFo.typePk)
					){
				obj=new Object_Effect_Skill((short)objFo.ID,objFo.typeObject);
			}else{
				obj=new Object_Effect_Skill((short)ID,typeObject);
			}
			vec.addElement(obj);
			ListKillNow.setFireSkill(this,vec,id,(byte)-1);
		}else if(typeBuff==1){		
			posTransRoad=null;
			IDAttack=ID;
			mVector vec=new mVector("Player vec5");
			Object_Effect_Skill obj=new Object_Effect_Skill((short)ID,typeObject);
			vec.addElement(obj);
			ListKillNow.setFireSkill(this,vec,id,(byte)-1);
		}else if(typeBuff==3 &&objFo.Action!=4&&objFo.typeObject!=2&&setFirePlayer( objFo)){
			posTransRoad=null;
			IDAttack=objFo.ID;
			mVector vec=new mVector("Player vec6");
			Object_Effect_Skill obj=new Object_Effect_Skill((short)objFo.ID,objFo.typeObject);
			vec.addElement(obj);
			ListKillNow.setFireSkill(this,vec,id,(byte)-1);
		}else{
			isbuff=false;
		}
		return isbuff;
	}
	
	/**
	 * True for a typeSpec 1 player outside own clan, or when either side has no clan.
	 */
	public static boolean setFirePlayerSpec(MainObject obj){
		return obj!=null&&obj.typeObject==0&&obj.typeSpec==1&&(obj.myClan==null
				||GameScreen_2.player.myClan==null||obj.myClan.IdClan!=GameScreen_2.player.myClan.IdClan);
	}
	
	/**
	 * Talk is offered for NPCs and for non-attackable players or same-clan monsters.
	 */
	public boolean checkGiaoTiep(){
		boolean isgiaotiep=false;
		if(GameScreen_2.ObjFocus!=null){
			if(GameScreen_2.ObjFocus.typeObject==2){
				isgiaotiep=true;
			}else if((GameScreen_2.ObjFocus.typeObject!=1||GameScreen_2.ObjFocus.myClan!=null && GameScreen_2.player.myClan!=null&&GameScreen_2.ObjFocus.myClan.IdClan==GameScreen_2.player.myClan.IdClan)
					&&!setFirePlayer( GameScreen_2.ObjFocus)){
				isgiaotiep=true;
			}
		}
		return isgiaotiep;
	}

	@Override
	public void move_to_XY() {
		if(isSelling()){
			toX=x;
			toY=y;
			posTransRoad=null;
			mVector vec1=new mVector();
			vec1.addElement(new iCommand(T.yes, 4, this));
			vec1.addElement(new iCommand(T.cancel, 5, this));
			GameCanvas.start_Select_Dialog(T.can_not_move,vec1);
		}else{
			// When movement is blocked the target collapses onto the current position so the road
			// logic sees it as reached.
			if(!Canmove()||isBinded){
				toX=x;
				toY=y;
				return;
			}
			if(isMoveOut) return;
			if (x != toX) {
				vy = 0;
				Action = 1;
				if(CRes.abs(x-toX)>(vMax+getVmount())){
					if (x > toX) {
						vx = -(vMax + getVmount());
						PrevDir = Direction;
						Direction = 2;
					} else {
						vx = vMax + getVmount();
						PrevDir = Direction;
						Direction = 3;
					}
				}else if(CRes.abs(x-toX)<(vMax+getVmount())){
					if (x > toX) {
						vx = -CRes.abs(x - toX);
						PrevDir = Direction;
						Direction = 2;
					} else {
						vx = CRes.abs(x - toX);
						PrevDir = Direction;
						Direction = 3;
					}
				}else{		
				if (x > toX) {
					vx = -(vMax + getVmount());
					PrevDir = Direction;
					Direction = 2;
				} else {
					vx = vMax + getVmount();
					PrevDir = Direction;
					Direction = 3;
				}	
				}
			} else if (y != toY) {
				vx = 0;
				Action = 1;
				if(CRes.abs(y-toY)>vMax+getVmount()){
				if (y > toY) {
					vy = -(vMax + getVmount());
					PrevDir = Direction;
					Direction = 1;
	
				} else {
					vy = vMax + getVmount();
					PrevDir = Direction;
					Direction = 0;
				}
				}else
				if(CRes.abs(y-toY)<vMax+getVmount()){
					if (y > toY) {
						vy = -CRes.abs(y-toY);
						PrevDir = Direction;
						Direction = 1;
		
					} else {
						vy = CRes.abs(y-toY);
						PrevDir = Direction;
						Direction = 0;
					}
				}else{			
				if (y > toY) {
					vy = -(vMax + getVmount());
					PrevDir = Direction;
					Direction = 1;
	
				} else {
					vy = vMax + getVmount();
					PrevDir = Direction;
					Direction = 0;
				}
				}
			}
			else {
				vx = 0;
				vy = 0;
				Action = 0;
			}
		}
}
	@Override
	public boolean isMainChar() {
		return true;
	}

	@Override
	public void addEffectCharWearing(int typea,int idIma){
		EffectCharWearing eff=new EffectCharWearing((byte)typea,idIma);
		vecEffectCharWearing.addElement(eff);
	}

	/**
	 * Idle-frame counter for the auto-attack timeout in updatePlayer.
	 */
	int coutauto;
    /**
     * Pauses auto attack: to 0 for tracked sessions, to -1 otherwise.
     */
    public static void setCurAutoFire(){
		
		if(isCurAutoFire){
			isAutoFire=0;
		}else{
			isAutoFire=-1;
		}
	}

	@Override
	public void removeNameStore() {
		nameStore=null;
	}

	@Override
	public void setNameStore( String name) {
		if(nameStore==null){
			nameStore=new PopupChat();
		}
		nameStore.setChat(name, isStop);
		nameStore.updatePos(x, y-hOne-30);
	}

	@Override
	public boolean isSelling() {
		return nameStore!=null;
	}
	
}
