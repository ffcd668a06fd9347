/*
 * Shows one clan's details as a centred panel drawn over the previous screen, and for the player's
 * own clan adds a command menu of clan actions. setInfoClan has to be called after construction:
 * it stores the clan, lays out the text through updateShow and builds iCommands whose numeric ids
 * come back into commandPointer. There they either send a request through GlobalService or open an
 * InputDialog whose confirm command re-enters commandPointer as case 5 or 10, with a second number
 * read as subIndex. update keeps the camera in step with the touch list or with key input, and
 * paint scrolls the clipped content by that camera.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainClan;
import GameObjects.MainItem;
import GameObjects.ObjectData;

import BraviVik.InputDialog;
import BraviVik.ListNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.MainImage;
import Model.T;
import Model.mCamera;

import netcommand.global.GlobalService;

public class Clan_Screen extends MainScreen{

	public static final byte MY_CLAN = 0;
	public static final byte VIEW_CLAN = 1;
	/**
	 * Static so other code can ask for a relayout: while it is true, the next update calls
	 * updateShow, which clears it.
	 */
	public static boolean isUpdateThongTin=true;
	MainClan clanShow;
	String []mnoiquy,mslogan;
	/**
	 * hTouch is the height of the button strip reserved at the bottom on touch devices and 0
	 * otherwise; it is taken off the visible content height.
	 */
	int xbegin,ybegin,wScreen,hScreen,hTouch = 0;
	mCamera cam=new mCamera();
	
	iCommand cmdClose,cmdXemList,cmdGopXu,cmdGopLuong,cmdInfoMySeft,cmdChucNang;
	iCommand cmdPhongcap,cmdMenu,cmdChangeSlogan,cmdRoiClan,cmdChatBang,cmdChangeNoiQuy;
	iCommand cmdThongBao,cmdXinvao,cmdInvenClan;
	ListNew list;
	InputDialog inputDialog;
	/**
	 * Either MY_CLAN or VIEW_CLAN; it picks which commands are built and what the menu holds.
	 */
	byte type;

	public Clan_Screen(){
		if(GameCanvas.isTouch) hTouch = iCommand.hButtonCmd;
		init(180);
	}

	/**
	 * Makes a square of side w, clamped to the canvas minus a 20 px margin on each axis, then
	 * centres it; e.g. w=180 on a 160x200 canvas gives wScreen 140, hScreen 180 and xbegin
	 * 80-70=10.
	 */
	public void init(int w){
		wScreen = w;
		hScreen = w;
		if (hScreen>GameCanvas.h-20)hScreen = GameCanvas.h-20;
		if (wScreen>GameCanvas.w-20) wScreen = GameCanvas.w-20;
		xbegin = GameCanvas.hw-wScreen/2;
		ybegin = GameCanvas.hh-hScreen/2;
	}

	public void Show(MainScreen screen) {
		super.Show(screen);
		GameCanvas.end_Dialog();
	}

	/**
	 * A null clan just returns to the previous screen and builds no commands; otherwise the left
	 * soft key is the member list for a viewed clan or the menu for the player's own.
	 */
	public void setInfoClan(MainClan clan,byte type){
		this.type = type;
		clanShow = clan;
		if(clanShow == null){
			lastScreen.Show(lastScreen.lastScreen);
		}else{
			updateShow();
			//init
			cmdClose = new iCommand(T.close,-1,this);
			cmdXemList = new iCommand(T.xemdanhsach,2,this);
			if(type == VIEW_CLAN){
				cmdXemList.caption = T.thanhvien;
				left=cmdXemList;
			}else if(type == MY_CLAN){

				cmdMenu = new iCommand(T.menu,0,this);
				cmdGopXu = new iCommand(T.gop+T.coin,3,this);
				cmdGopLuong = new iCommand(T.gop+T.gem,4,this);
				cmdInfoMySeft = new iCommand(T.info+" "+T.banthan,6,this);
				//chuc nang
				cmdChucNang = new iCommand(T.chucnang,7,this);
				cmdChangeSlogan = new iCommand(T.doiSlogan,8,this);
				cmdChangeNoiQuy = new iCommand(T.doiNoiquy,9,this);
				cmdPhongcap = new iCommand(T.phonghacap,2,this);
				cmdRoiClan= new iCommand(T.roiclan,11,this);
				cmdChatBang = new iCommand(T.chattoanbang,12,this);
				
				cmdThongBao = new iCommand(T.doithongbao,13,this);
				cmdInvenClan = new iCommand(T.tabhanhtrang+" "+T.clan,14,this);
				

				left = cmdMenu;
			}
			right=cmdClose;

			if(GameCanvas.isTouch){
				left.setPos(xbegin + wScreen/2, ybegin + hScreen - iCommand.hButtonCmd/2 - 4, PaintInfoGameScreen.fraButton, left.caption);
				right.setPos(xbegin + wScreen - 12 , ybegin + 10 , PaintInfoGameScreen.fraCloseMenu, "");

			}
		}
	}

	/**
	 * Cases match the ids given to the iCommands in setInfoClan and to the confirm commands of the
	 * input dialogs.
	 */
	public void commandPointer(int index, int subIndex) {		
		switch (index) {
		case -1 :
			lastScreen.Show(lastScreen.lastScreen);
			break;
		case 0:
			mVector menu = new mVector("Clan_Screen menu");
			if(type == VIEW_CLAN){
				menu.addElement(cmdXemList);
				menu.addElement(cmdXinvao);
			}else if(type == MY_CLAN){
				// Membership is checked again each time the menu opens, since the player may have
				// lost the clan while this screen was up.
				if(GameScreen_2.player.myClan==null || GameScreen_2.player.myClan.isRemove){
					lastScreen.Show(lastScreen.lastScreen);
					GameCanvas.start_Ok_Dialog(T.bankhongconclan);
					break;
				}
				menu.addElement(cmdXemList);			
				menu.addElement(cmdInfoMySeft);
				menu.addElement(cmdChatBang);

				if(GameScreen_2.player.myClan.getChucNang()){
					menu.addElement(cmdChucNang);
					menu.addElement(cmdInvenClan);
				}
				menu.addElement(cmdGopXu);
				menu.addElement(cmdGopLuong);

				// Rank 127 gets no leave option here and, in case 7, is the only rank given the
				// full function submenu.
				if(GameScreen_2.player.myClan.chucvu != (byte)127){
					menu.addElement(cmdRoiClan);
				}


			}
			GameCanvas.menu2.startAt(menu,2, T.chucnang,false,null);
			break;
		case 1:
			GlobalService.gI().ChucNang_Clan((byte)0, clanShow.IdClan);
			GameCanvas.start_Ok_Dialog(T.dagoidangky);
			break;
		case 2:
			GameCanvas.start_Wait_Dialog(T.danglaydulieu, new iCommand(T.close, -1));
			GlobalService.gI().ChucNang_Clan((byte)13, clanShow.IdClan);
			break;
		case 3:
			inputDialog = new InputDialog();
			inputDialog.setinfo(T.nhapsoxumuongop, 
					new iCommand(T.gop, 5, 6, this),true, T.gop+T.coin);
			GameCanvas.currentDialog = inputDialog;
			break;
		case 4:
			inputDialog = new InputDialog();
			inputDialog.setinfo(T.nhapsoluongmuongop, 
					new iCommand(T.gop, 5, 7, this),true, T.gop+T.gem);
			GameCanvas.currentDialog = inputDialog;
			break;
		case 5:
			// A non-numeric or non-positive amount returns silently; subIndex is 6 for coins or 7
			// for gems, as set by the dialog command in case 3 or 4.
			int t = 0;
			try {
				t = Integer.parseInt(inputDialog.tfInput.getText());				
				if(t <= 0)break;
			} catch (Exception e) {
				break;
			}
			GlobalService.gI().gop_Xu_Luong_Clan((byte)subIndex, t);
			GameCanvas.start_Ok_Dialog(T.pleaseWait);
			break;
		case 6:
			GameCanvas.start_Wait_Dialog(T.danglaydulieu, new iCommand(T.close, -1));
			GlobalService.gI().info_Mem_Clan((byte)14, GameScreen_2.player.name);
			break;
		case 7:
			if(GameScreen_2.player.myClan == null || GameScreen_2.player.myClan.isRemove){
				lastScreen.Show(lastScreen.lastScreen);
				GameCanvas.start_Ok_Dialog(T.bankhongconclan);
				break;
			}
			if(GameScreen_2.player.myClan.chucvu == (byte)127){
				mVector menu2 = new mVector("Clan_Screen menu2");				
				menu2.addElement(cmdPhongcap);
				menu2.addElement(cmdChangeSlogan);
				menu2.addElement(cmdChangeNoiQuy);
				menu2.addElement(cmdThongBao);
				
				GameCanvas.menu2.startAt(menu2, 2, T.chucnang,false,null);
			}else{
				// cmdPhongcap carries id 2, so for other ranks this sends the same request as the
				// member list command.
				cmdPhongcap.perform();
			}
			break;
		case 8:
			inputDialog = new InputDialog();
			inputDialog.setinfo(T.nhapthongtindoi, 
					new iCommand(T.change, 10, 16, this), false, T.change+" "+T.slogan);
			GameCanvas.currentDialog = inputDialog;
			break;
		case 9:
			inputDialog = new InputDialog();
			inputDialog.setinfo(T.nhapthongtindoi, 
					new iCommand(T.change, 10, 17, this), false, T.change+" "+T.noiquy);
			GameCanvas.currentDialog = inputDialog;
			break;
		case 10:
			// subIndex tells the server which text changes: 16 for the slogan, 17 for the rules, 2
			// for the notice, all sent through one call.
			String str = inputDialog.tfInput.getText();
			if(str!= null){
				GlobalService.gI().Change_Slo_NoiQuy_Clan((byte)subIndex, str);
				GameCanvas.start_Ok_Dialog(T.pleaseWait);
			}
			break;
		case 11:
			// Only asks for confirmation; the leave request itself is sent in case 15.
			GameCanvas.start_Left_Dialog(T.hoiroiClan, new iCommand(T.roiclan, 15, this));
			break;
		case 12:
			GameCanvas.msgchat.addNewChat(T.tabBangHoi, "", "", (byte) 0, true);
			GameCanvas.start_Chat_Dialog();
			break;
		case 15:
			// Sends the leave request for the player's own name, then closes this screen at once.
			GlobalService.gI().Delete_Mem_Clan((byte)18, GameScreen_2.player.name);
			lastScreen.Show(lastScreen.lastScreen);
			break;
		case 14:
			GlobalService.gI().InvenClan((byte)21);
			GameCanvas.start_Ok_Dialog(T.pleaseWait);
			break;
		case 13:
			inputDialog = new InputDialog();
			inputDialog.setinfo(T.nhapthongtindoi, 
					new iCommand(T.change, 10, 2, this), false, T.change+" "+T.thongbao);
			GameCanvas.currentDialog = inputDialog;
			
			break;
		}
	}
	
	public void paint(mGraphics g) {	
		// The previous screen is painted first as the backdrop; nothing more is drawn unless this
		// screen is current.
		if(lastScreen != null) lastScreen.paint(g);
		if(GameCanvas.currentScreen != this) return;
		GameCanvas.resetTrans(g);
		int ypaint = ybegin;
		int xpaint = xbegin;
		paintFormList(g, xpaint, ypaint, wScreen, hScreen,T.clan);
		xpaint=xpaint+5;;
		ypaint=ypaint+GameCanvas.hCommand+2;
		// The clip begins below the title bar and stops 5 px above the touch strip, so scrolled
		// lines never cover the buttons; translating by -yCam does the scrolling.
		g.setClip(xbegin, ypaint , wScreen, hScreen -GameCanvas.hCommand-hTouch-5);
		g.translate(0, -cam.yCam);
		
		Font3dWhite(g, clanShow.name, xbegin + wScreen/2, ypaint + 4 , 2);

		ypaint += GameCanvas.hText + GameCanvas.hText/2;
		mFont.tahoma_7b_white.drawString(g,T.bieutuong,xpaint,ypaint,0,true);
		
		MainImage img = ObjectData.getImageIconClan(clanShow.IdIcon);
		if(img.img!=null)g.drawImage(img.img, xpaint+70, ypaint+6,3,true);
		mFont.tahoma_7b_white.drawString(g,clanShow.shortName,xpaint+70+8,ypaint,0,true);
		ypaint += GameCanvas.hText;
		// ptLv holds progress in tenths of a percent; ptLv 57 is shown as "+5,7%".
		mFont.tahoma_7b_white.drawString(g,T.level+clanShow.Lv+" +"+clanShow.ptLv/10+","
				+clanShow.ptLv%10+"%"+"    "+T.hang+": "+clanShow.hang,xpaint,ypaint,0,true);
		ypaint += GameCanvas.hText;
		mFont.tahoma_7b_white.drawString(g,T.members+clanShow.numMem+"/"+clanShow.maxMem,xpaint,ypaint,0,true);
		ypaint += GameCanvas.hText;
		mFont.tahoma_7b_white.drawString(g,T.mChucVuClan[0]+": "+clanShow.nameThuLinh,xpaint,ypaint,0,true);
		ypaint += GameCanvas.hText;
		
		for(int i = 0; i < mslogan.length; i++){
			mFont.tahoma_7_white.drawString(g,mslogan[i],xpaint,ypaint,0,true);
			ypaint += GameCanvas.hText;
		}
	
		mFont.tahoma_7b_white.drawString(g,T.quyxu+MainItem.getDotNumber(clanShow.coin),xpaint,ypaint,0,true);
		ypaint += GameCanvas.hText;
		mFont.tahoma_7b_white.drawString(g,T.quyngoc+MainItem.getDotNumber(clanShow.gold),xpaint,ypaint,0,true);
		
		
		
		if(clanShow.mthanhtich!=null){
			for(int i = 0; i < clanShow.mthanhtich.length;i++){
				// Each achievement row takes 20 px, and the rows end with 5 px more, matching the
				// 20*length+5 added in updateShow.
				ypaint+=20;
				img = ObjectData.getImageIconArCheClan((short)clanShow.mthanhtich[i].id);
				if(img.img != null)g.drawImage(img.img, xpaint+9,ypaint+5,3,true);
				mFont.tahoma_7_yellow.drawString(g, clanShow.mthanhtich[i].num+"", xpaint+16, ypaint+4,2, true);
				mFont.tahoma_7b_white.drawString(g,": "+clanShow.mthanhtich[i].nameThanhTich,xpaint + 22,ypaint, 0, true);
			}
			ypaint+=5;
		}

		ypaint += GameCanvas.hText;
		for(int i = 0; i < mnoiquy.length; i++){
			mFont.tahoma_7_white.drawString(g,mnoiquy[i],xpaint,ypaint,0,true);
			ypaint += GameCanvas.hText;
		}		
		g.endClip();
		GameCanvas.resetTrans(g);
		// Soft keys are painted only when no menu, dialog or sub-dialog covers the screen.
		if(GameCanvas.currentScreen != this) return;
		if(!GameCanvas.menu2.isShowMenu)
			if(GameCanvas.currentDialog == null)
				if( GameCanvas.subDialog == null )
					super.paint(g);

	}	
	
	public void updateShow(){
		
		// A slogan or rules text over 100 chars widens the panel to 220, still clamped by init.
		if(clanShow.slogan.length() > 100){
			init(220);			
		}else if(clanShow.noiquy.length()>100)
			init(220);
		
		mnoiquy=mFont.tahoma_7_white.splitFontArray(clanShow.noiquy, wScreen - 10);
		mslogan=mFont.tahoma_7_white.splitFontArray(clanShow.slogan, wScreen - 10);
		
		// Estimates content height as the title bar plus 2, six fixed text lines and the wrapped
		// slogan and rule lines; e.g. hCommand 20, hText 12, 3 rule and 2 slogan lines give
		// 22+11*12=154, which fits a visible 180-20-0-5=155, so the limit is 0.
		int hlist = GameCanvas.hCommand + 2 + (mnoiquy.length+6+mslogan.length) * GameCanvas.hText;
		if(clanShow.mthanhtich!=null)hlist+=(20*clanShow.mthanhtich.length+5);

		// The scroll limit is how far the content runs past the visible clip height.
		if(hlist > hScreen -GameCanvas.hCommand-hTouch-5)
			list =new ListNew(xbegin, ybegin, wScreen, hScreen, 0, 0, hlist - (hScreen -GameCanvas.hCommand-hTouch-5));
		else 
			list =new ListNew(xbegin, ybegin, wScreen, hScreen, 0, 0, 0);
		// Hands the list's limit to the camera so key scrolling and touch dragging share one
		// range.
		cam.setAll(0, list.cmxLim, 0, 0);		
		isUpdateThongTin = false;
	}

	public void update() {
		if(lastScreen != null) lastScreen.update();
		if(isUpdateThongTin){
			updateShow();
			isUpdateThongTin = false;
		}
		// On touch the camera follows the list's drag position; otherwise the camera moves on its
		// own toward yTo, which the keys set.
		if(GameCanvas.isTouch) {
			list.moveCamera();
			cam.yCam=list.cmx;
		}else cam.UpdateCamera();
		super.update();
	}

	/**
	 * Keys 2 and 8 move the target one text line up or down, clamped to 0..yLimit; clearing the
	 * hold makes each press move one step, and nothing happens when the content fits.
	 */
	public void updatekey() {
		if(cam.yLimit>0){
			if(GameCanvas.keyMyHold[2]){
				if(cam.yTo>0) cam.yTo -=GameCanvas.hText;
				if(cam.yTo<0) cam.yTo = 0;
				GameCanvas.clearKeyHold(2);
			}else if(GameCanvas.keyMyHold[8]){
				if(cam.yTo<cam.yLimit) cam.yTo += GameCanvas.hText;
				if(cam.yTo>cam.yLimit) cam.yTo = cam.yLimit;
				GameCanvas.clearKeyHold(8);
			}
		}
		super.updatekey();
	}

	public void updatePointer() {
		// Passes touch drags to the list, which moves the camera on the next update.
		if(GameCanvas.isTouch) list.update_Pos_UP_DOWN();
		super.updatePointer();
	}
	
}
