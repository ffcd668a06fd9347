/*
 * Hosts a set of MainTabNew tabs in one screen: a vertical tab strip on the left, with the
 * selected tab drawn, updated and fed input. MainTabNew.Focus sets where keys go. At 0, up and
 * down move between tabs. At 1, keys go into the current tab. Close returns to the previous
 * screen. Tutorial steps in GameScreen_2.help advance when certain tab types get selected.
 * VecTabScreen must be filled through addMoreTab before paint or update, since getCurrentTab
 * indexes it with selectTab.
 */
package GameScreen;

import CLib.mGraphics;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import BraviVik.MainTabNew;
import BraviVik.TabRebuildItem;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.T;

public class TabScreenNew extends MainScreen {
	/**
	 * Index into VecTabScreen of the tab shown and highlighted in the strip.
	 */
	public int selectTab = 0;
	public mVector VecTabScreen = new mVector("TabScreenNew VecTabScreen");
	public static final int CMD_TAB_CLOSE = 0;
	public static final int CMD_BACK_TAB = 1;
	public static iCommand cmdBack, cmdTab;
	public static int xback, yback;
	/**
	 * Static countdown, shared by every instance. It is set to 10 while a menu or dialog is open
	 * or the tab changes, and update counts it down otherwise.
	 */
	public static int timeRepaint = 0;
	public TabScreenNew() {
		// Each construction replaces the static cmdBack. On touch screens it sits 20 pixels from
		// the right edge at y 17.
		cmdBack = new iCommand(T.close, CMD_TAB_CLOSE, this);
		xback = GameCanvas.w - 20;
		yback = 17;
		if (GameCanvas.isTouch)
			cmdBack.setPos(xback, yback,PaintInfoGameScreen.fraCloseMenu,"");
	}
	
	public void setCaptionCmd(){
		if (!GameCanvas.isTouch)
			cmdBack.caption = T.close;
	}

	@Override
	public void Show() {
		mSystem.outloi("goi ham co truyen lastScreen");
	}
	
	/**
	 * Sets up focus and the starting tab, then stores last as lastScreen on whatever
	 * GameCanvas.currentScreen is once super.Show() has run.
	 */
	public void Show(MainScreen last) {
		timeRepaint = 10;
		// During tutorial step (6,2) the screen opens on the third tab, so VecTabScreen needs at
		// least three entries then.
		if(GameScreen_2.help.setStep_Next(6, 2))
			selectTab = 2;
		// Touch input starts with focus inside the tab, so the tab is initialised at once. Key
		// input starts on the strip.
		if (GameCanvas.isTouch) {
			MainTabNew.Focus = 1;
			MainTabNew msg = getCurrentTab();
			msg.init();
			MainTabNew.timePaintInfo = 0;
			right = (iCommand) cmdBack;
		} else {
			MainTabNew.Focus = 0;
		}
		
		super.Show();
		GameCanvas.currentScreen.lastScreen = last;
	}
	
	@Override
    public void commandPointer(int index, int subIndex) {
		switch(index){
		case CMD_TAB_CLOSE:
			// Goes back to lastScreen unless it is null, this screen or AllInfo; in those cases
			// the game screen is shown.
			if (lastScreen != null && lastScreen != GameCanvas.currentScreen && lastScreen != GameCanvas.AllInfo)
				lastScreen.Show(lastScreen.lastScreen);
            else GameCanvas.game.Show();
			if (GameScreen_2.help.setStep_Next(4, 9)) {
				GameScreen_2.help.NextStep();
				GameScreen_2.help.setNext();
			}
			break;
		}
    }
	
	//vector tabshop
	public void addMoreTab(mVector t) {
		// The old vector is emptied, so anyone still holding it sees no tabs. selectTab is kept,
		// so it must still be valid for t.
		VecTabScreen.removeAllElements();
		VecTabScreen = t;
	}
	
	public void setvecShop(mVector vec) {
	
	}
	
	public void paint(mGraphics g) {
		MainTabNew tab = getCurrentTab();
		GameCanvas.resetTrans(g);
		// Draws the strip first, then the tab's contents, resetting the translation around the tab
		// since the tab may change it.
		MainTabNew.gI().paintTab(g, tab.nameTab, selectTab, VecTabScreen, tab.isClan);
		tab.paint(g);
		GameCanvas.resetTrans(g);
		// Commands are drawn only when no menu or dialog covers this screen. Otherwise timeRepaint
		// is held at 10.
		if((!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog==null && GameCanvas.subDialog==null && GameCanvas.currentScreen == this)){
			// Touch draws the screen's own commands. With keys, Focus 0 shows the screen's text
			// commands and Focus 1 shows the tab's.
			if (GameCanvas.isTouch) {
				super.paintCmd(g);
			} else if(MainTabNew.Focus == 0) {
				paintCmd_OnlyText(g);
			} else {
				tab.paintCmd_OnlyText(g);				
			}
		} else
			timeRepaint = 10;
			
		// The tutorial overlay appears only while help is active and the tab's typeTab is not 0.
		if(GameScreen_2.help.Step >= 0){
			if(!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog==null && GameCanvas.subDialog==null)
				if(tab.typeTab != 0)
					GameScreen_2.help.itemTabHelp(g, null, tab.typeTab);
		}
	}
	
	public void update() {
		// When opened over the game screen, the game keeps updating underneath.
		if(lastScreen == GameCanvas.game){
			lastScreen.update();
		}
		MainTabNew tab =getCurrentTab();
		if(!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog==null && GameCanvas.currentScreen == this){
			tab.update();
		}
		if(!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog==null){
			if(timeRepaint>0)timeRepaint--;
		} else
			timeRepaint = 10;
	}
	
	/**
	 * No bounds check: selectTab must index an existing element.
	 */
	private MainTabNew getCurrentTab() {
		return (MainTabNew)VecTabScreen.elementAt(selectTab);
	}

	public  void updatekey() {
		if ((!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog==null && GameCanvas.subDialog==null)) {
			if(MainTabNew.Focus == 0){
				timeRepaint = 10;
				left = null;
				center = null;
				right = (iCommand) cmdBack;
				int cur = selectTab;
				// Key indices 2 and 8 step through the tabs. Leaving a tab drops TabRebuildItem's
				// pending items when resetItemReplace is set.
				if (GameCanvas.keyMyHold[2]) {
					selectTab--;
					GameCanvas.clearKeyHold();
					if(TabRebuildItem.resetItemReplace){
						TabRebuildItem.itemFree = null;	TabRebuildItem.itemPlus = null;	TabRebuildItem.itemWing = null;	TabRebuildItem.resetItemReplace = false;
					}
				} else if (GameCanvas.keyMyHold[8]) {
					selectTab++;
					GameCanvas.clearKeyHold();
					if(TabRebuildItem.resetItemReplace){
						TabRebuildItem.itemFree = null;	TabRebuildItem.itemPlus = null;	TabRebuildItem.itemWing = null;	TabRebuildItem.resetItemReplace = false;
					}
				} else if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]) {
					GameCanvas.clearKeyHold();
					GameCanvas.clearKeyPressed();
					SetInit();
				}
				selectTab = resetSelect(selectTab,VecTabScreen.size()-1, true);
				// Changing tab scrolls the shared sub-camera back to the top.
				if(cur != selectTab)
					GameScreen_2.cameraSub.yCam = 0;
				MainTabNew msg = getCurrentTab();
				// Tabs of type 7 and 11 are re-initialised on every key pass while focus is on the
				// strip.
				if (msg.typeTab == 7 || msg.typeTab == 11)
					msg.init();
				// Each tutorial step waits for one tab type: step (3,8) for type 1, (7,9) for type
				// 3, (9,1) for type 4. The last bumps help.Next directly instead of calling
				// NextStep.
				if(GameScreen_2.help.setStep_Next(3, 8)){
					if(msg.typeTab==1){
						msg.init();
						GameScreen_2.help.NextStep();
						GameScreen_2.help.setNext();
					}
				}
				else if(GameScreen_2.help.setStep_Next(7, 9)){
					if(msg.typeTab==3){
						msg.init();
						GameScreen_2.help.NextStep();
						GameScreen_2.help.setNext();
					}
				} else if(GameScreen_2.help.setStep_Next(9, 1)){
					if(msg.typeTab == 4){
						msg.init();
						GameScreen_2.help.Next++;
						GameScreen_2.help.setNext();
					}
				}
				super.updatekey();
			} else {
				// With Focus 1 the current tab handles the keys, unless a menu or dialog is open.
				MainTabNew msg = getCurrentTab();
				if(!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog==null)
					msg.updatekey();			
			}
		}
	}
	

	public void updatePointer() {
		if (GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog!=null || GameCanvas.subDialog!=null) return;
		MainTabNew msg = getCurrentTab();
			// tab 10 ignores pointer input while its effect is running
			if(msg.typeTab == 10 && TabRebuildItem.isBeginEff != 0){
				return;
			} else{
				// The strip's hit box starts at xTab and yTab plus a fifth of the screen height.
				// Its width is wOneItem plus two wOne5, and each tab adds wOneItem of height.
				if (GameCanvas.isPointSelect(MainTabNew.gI().xTab, MainTabNew.gI().yTab + GameCanvas.h/5, MainTabNew.wOneItem + MainTabNew.wOne5*2, MainTabNew.wOneItem * VecTabScreen.size())) {
					// Row under the pointer. Example: yTab 10 and h 320 put the top at 74. With
					// wOneItem 30 and py 140, (140-74)/30 = 2, the third tab.
					int select = (GameCanvas.py - (MainTabNew.gI().yTab + GameCanvas.h/5)) / MainTabNew.wOneItem;
					select = resetSelect(select,VecTabScreen.size()-1, false);
					if(select != selectTab){
						if(TabRebuildItem.resetItemReplace){
							TabRebuildItem.itemFree = null;	TabRebuildItem.itemPlus = null;	TabRebuildItem.itemWing = null;	TabRebuildItem.resetItemReplace = false;
						}
						timeRepaint = 10;
						selectTab = select;
						SetInit();
						// msg is fetched again so the tutorial checks and the pointer handling
						// below act on the newly chosen tab.
						msg = getCurrentTab();
						if(GameScreen_2.help.setStep_Next(3, 8)){
							if(msg.typeTab == 1){
								GameScreen_2.help.NextStep();
								GameScreen_2.help.setNext();
							}
						}
						else if(GameScreen_2.help.setStep_Next(7, 9)){
							if(msg.typeTab == 3){
								GameScreen_2.help.NextStep();
								GameScreen_2.help.setNext();
							}
						}else if (GameScreen_2.help.setStep_Next(9, 1)) {
							if(msg.typeTab == 4){
								GameScreen_2.help.Next++;
								GameScreen_2.help.setNext();
							}
						}
						mSound.playSound(41, mSound.volumeSound);
					}
					// The tap is cleared before the tab's own pointer handler runs.
					GameCanvas.isPointerSelect = false;
				} 
				
				msg.updatePointer();
				super.updatePointer();
			}
	}
	
	/**
	 * Moves focus into the current tab and re-initialises it.
	 */
	public void SetInit() {
		MainTabNew.Focus = 1;
		MainTabNew msg = getCurrentTab();
		msg.init();
	}

	@Override
	public void keyPress(int keyCode) {
		// The tab handles the key before the base screen does.
		MainTabNew msg = getCurrentTab();
		msg.keypress(keyCode);
		super.keyPress(keyCode);
	}
}
