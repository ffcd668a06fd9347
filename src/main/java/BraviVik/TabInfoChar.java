/*
 * Shows the character's unspent potential points, the four skill rows and a scrollable list of
 * character stats, and lets the player spend points on the selected skill. Spending goes through
 * chained commands on commandPointer: index 0 opens either a one-point confirmation (index 2) or a
 * number-input dialog (index 3); index 3 validates the input and opens a confirmation with an
 * infoShow preview, whose command (index 1) sends the amount to the server. idSelect is shared by
 * paint, updatekey, updatePointer and infoShow, with values 0 to 3 for skills and 4 for the stats
 * list.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;

import GameObjects.MainBuff;
import GameObjects.MainInfoItem;
import GameObjects.MainItem;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

public class TabInfoChar extends MainTabNew{

	ListNew list;
	/**
	 * Row height per skill, set in the constructor; plusTouch is its difference from 20 and widens
	 * or shrinks each skill's value box.
	 */
	int hitem = 20;
	int plusTouch = 0;
	int xplus = 30;
	/**
	 * Frames left to draw the focus box on touch screens; set to 10 by a tap and counted down in
	 * update.
	 */
	int timePaintFocus = 0;
	int idSelect;
	InputDialog inputDialog;
	String strInfoSmall = "";
	/**
	 * xCamInfo is the key-driven scroll offset of the stats list; hmax is how far that list can
	 * scroll, in pixels.
	 */
	int xCamInfo, hmax;
	int w4;
	public TabInfoChar(String nameTab) {
		this.typeTab = 2;
		this.nameTab = nameTab;
		// The small-screen check runs second, so it wins: a touch device with h <= 200 gets 18,
		// giving plusTouch = -2, while a larger touch device gets 22 and plusTouch = 2.
		if(GameCanvas.isTouch) hitem = 22;
		if(GameCanvas.h<=200) hitem = 18;
		plusTouch = hitem - 20;
		xBegin = xTab + wOneItem + wOne5 * 3;
		yBegin = yTab + GameCanvas.h / 5  + wOneItem;
		w4 = wblack/4;
		init();
		cmdBack = new iCommand(T.back, -1, this);
		if(GameCanvas.isTouch)
			cmdBack.caption = T.close;
		cmdSetPoint = new iCommand(T.setPoint, 0, this);
		cmdHoiSendSetPoint = new iCommand(T.cong, 3, this);
		cmdSendSetPoint = new iCommand(T.cong, 1, this);
		cmdSendSetPointOne = new iCommand(T.cong, 2, this);
		
	}

	public void init(){
		// The list starts below the points line and the skill rows; rect is the height left for
		// it, so hmax is the stats overflow beyond that height plus a 5 px margin.
		int yp = this.yBegin + 4 + GameCanvas.hText + hitem * T.mKyNang.length + 2;
		int rect = hblack - (GameCanvas.hText+2 + hitem  * T.mKyNang.length);
		hmax = GameScreen_2.player.mInfoChar.length * GameCanvas.hText - rect + 5;
		list = new ListNew(xBegin, yp, wblack, rect, 0, 0,hmax);
		
		// In the wide layout the stats list moves to the side panel, and its scroll limit is based
		// on hSmall instead.
		if(longwidth > 0){
			list.x = this.xlongwidth;
			list.y = this.ylongwidth + wOneItem;
			list.maxW = longwidth;
			list.maxH = hblack - wOneItem;
			list.cmxLim = GameScreen_2.player.mInfoChar.length * GameCanvas.hText
			- hSmall + wOneItem + 10;
		}
		if(hmax <0)hmax=0;
		// The camera gets the list's limit, so key scrolling and touch scrolling share one range.
		MainScreen.cameraSub.setAll(0, list.cmxLim, 0, 0);
		if(!GameCanvas.isTouch){
			this.right = this.cmdBack;
			if(Player.diemTiemNang > 0)center = this.cmdSetPoint;
		}
		this.timePaintFocus = 0;
		super.init();
			// On small screens the stats are shown in a dialog instead, so they are built into one
			// text here, skipping ids 23 to 26 just as paint does.
			if(GameCanvas.isSmallScreen)
			for (int i = 0; i < GameScreen_2.player.mInfoChar.length; i++) {
				MainInfoItem item = GameScreen_2.player.mInfoChar[i];
				if(item.id < 23 || item.id > 26)
					this.strInfoSmall += MainItem.nameInfoItem[item.id] + ": " 
					+ MainItem.getPercent(MainItem.isPercentInfoItem[item.id],item.value) + "\n";
			}
	}
	
	public void backTab() {
		Focus = 0;
		this.idSelect = 0;
		super.backTab();
	}
	iCommand cmdSetPoint, cmdHoiSendSetPoint, cmdSendSetPoint, cmdSendSetPointOne;
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case -1:
			backTab();
			break;
		case 0:
			// A single point skips the input dialog and sends exactly one point through
			// cmdSendSetPointOne.
			if(Player.diemTiemNang==1){
				GameCanvas.start_Left_Dialog(T.cong1diem + T.mKyNang[idSelect] + T.nhandc + this.infoShow(1), cmdSendSetPointOne);
			}else	if(Player.diemTiemNang>0) {
				inputDialog = new InputDialog();
				inputDialog.setinfo(T.nhapsodiem + T.mKyNang[idSelect] + " (" + T.nhohonhoacbang + Player.diemTiemNang+") ", cmdHoiSendSetPoint,true, T.kynang);
				
				GameCanvas.currentDialog = inputDialog;
			}
			break;
		case 2:
			GlobalService.gI().Add_Base_Skill_Point((byte) 0, (byte) idSelect, (short)1);
			
			if(GameScreen_2.help.setStep_Next(7, 6)){
				GameScreen_2.help.Next ++;
			}
			GameCanvas.end_Dialog();
			
			break;
		case 1:
			// A parse failure leaves t at 0, and the return then skips super.commandPointer, so
			// the input dialog stays open.
			short t = 0;
			
			try {
				// The amount is read again from the text field, not carried over from case 3, so
				// inputDialog must still be the dialog that produced the confirmation.
				t = Short.parseShort(inputDialog.tfInput.getText());
			} catch (Exception e) {
			}
			if(t < 1) return;
			if(t > Player.diemTiemNang){
				GameCanvas.start_Ok_Dialog(T.khongthecong +Player.diemTiemNang);
				break;
			}
			GlobalService.gI().Add_Base_Skill_Point((byte) 0, (byte) idSelect, (short)t);
			GameCanvas.end_Dialog();
			if(GameScreen_2.help.setStep_Next(7, 6)){
				GameScreen_2.help.Next ++;
				GameScreen_2.help.setNext();
			}
			break;
		case 3:
			short t1 = 0;
			try {
				t1 = Short.parseShort(inputDialog.tfInput.getText());
			} catch (Exception e) {
			}
			if(t1 < 1) return;
			if(t1 > Player.diemTiemNang){
				GameCanvas.start_Ok_Dialog(T.khongthecong +Player.diemTiemNang);
				break;
			}
			GameCanvas.start_Left_Dialog(t1 +T.diemcongvao + T.mKyNang[idSelect] + T.nhandc + this.infoShow(t1), cmdSendSetPoint);
			break;
		}
		super.commandPointer(index, subIndex);
	}

	public void paint(mGraphics g) {
		int yp = yBegin + 4;
		int xp = xBegin + 4;

		mFont.tahoma_7_white.drawString(g, T.diemtiemnang + Player.diemTiemNang, xp, yp, 0, false);
		yp += GameCanvas.hText + 2;
		for (int i = 0; i < T.mKyNang.length; i++) {
			// xt is the left edge of each skill's value box; the label is drawn to its left and
			// the bonus to its right.
			int xt = xBegin + w4-w4/4+xplus;
			int yt = hitem * i + yp+ plusTouch;
			if(GameCanvas.lowGraphic){
				MainTabNew.paintRectLowGraphic(g, xt + 2 - plusTouch / 2, yt - 1 - plusTouch / 2, plusTouch + 24, plusTouch + 13, 4);
			}else{
				g.drawRegion(imgTab[12], 0, 0, plusTouch + 24, plusTouch + 13, 0, xt + 2 - plusTouch / 2, yt - 1 - plusTouch / 2, 0, false);
			}
			mFont.tahoma_7b_white.drawString(g, T.mKyNang[i] + ":", xt-plusTouch/2-xplus-w4/2-(GameCanvas.isSmallScreen?4:0) , yt, 0, true);
			// Row 0 of mTiemnang holds the base value of each skill and row 1 the extra points,
			// drawn in blue only when positive.
			mFont.tahoma_7b_white.drawString(g, Player.mTiemnang[0][i] + "", xt +14, yt, 2, true);
			if(Player.mTiemnang[1][i] > 0){
				mFont.tahoma_7b_blue.drawString(g, "+"+Player.mTiemnang[1][i], xt + 26+plusTouch, yt, 0, false);
			}
		}
		g.setColor(color[3]);
		// No box is drawn on the stats row; on touch screens it shows only while timePaintFocus
		// counts down after a tap.
		if(idSelect != 4 && (timePaintFocus >0|| !GameCanvas.isTouch) && Focus == 1){
			int xt = xBegin + w4-w4/4+xplus+2-plusTouch / 2;
			int yt = hitem * idSelect + yp+ plusTouch/2 -1;
			g.drawRect(xt, yt, plusTouch + 24, plusTouch + 13, false);
		}
		yp += hitem * T.mKyNang.length;
		if(longwidth > 0){
			GameCanvas.resetTrans(g);
			mFont.tahoma_7b_white.drawString(g, T.info, this.xlongwidth + longwidth / 2, ylongwidth + wOneItem / 4 , 2, false);
			g.setClip(xlongwidth, ylongwidth + wOneItem + 4, longwidth, hSmall- wOneItem-6);
			g.translate(xlongwidth, ylongwidth + wOneItem);
			g.translate(0, -MainScreen.cameraSub.yCam);
			xp = 4;
			yp = 4;
			
		} else {
			if(!GameCanvas.isSmallScreen && idSelect == 4){

				// Arrows show only when more stats lie above or below the visible area.
				if(MainScreen.cameraSub.yCam > 0){
					g.drawRegion(imgTab[7], 0, 0, 13, 8, 0, xBegin + wblack- 16, yp - 2 + GameCanvas.gameTick % 3, 0, false);
				}
				if(MainScreen.cameraSub.yCam < MainScreen.cameraSub.yLimit){
					g.drawRegion(imgTab[7], 0, 8, 13, 8, 0, xBegin + wblack - 16, yBegin + hblack - 10 - GameCanvas.gameTick % 3, 0, false);
				}
			}
			if(!GameCanvas.isSmallScreen){
				g.setClip(xBegin, yp - 5, wblack, yBegin + hblack - yp + 3);
				g.translate(0, -MainScreen.cameraSub.yCam);
			}
		}
		if(!GameCanvas.isSmallScreen){
		for (int i = 0; i < GameScreen_2.player.mInfoChar.length; i++) {

			MainInfoItem item = GameScreen_2.player.mInfoChar[i];
			if(item.id < 23 || item.id > 26){
				mFont f = setTextColor(MainItem.colorInfoItem[item.id]);
				String s1 = MainItem.nameInfoItem[item.id] + ": " + MainItem.getPercent(MainItem.isPercentInfoItem[item.id], item.value);
				f.drawString(g, s1, xp, yp, 0, true);
				int value = 0;
				// Every buff entry whose id matches this stat adds to value, so the line shows the
				// stat plus its total buff change, green when positive and red when negative.
				if(GameScreen_2.player.vecBuff != null){
					for (int j = 0; j < GameScreen_2.player.vecBuff.size(); j++) {
						MainBuff bu = (MainBuff) GameScreen_2.player.vecBuff.elementAt(j);
						if(bu.minfo != null){
							for (int k = 0; k < bu.minfo.length; k++) {
								if(item.id == bu.minfo[k].id){
									value += bu.minfo[k].value;
								}
							}
						}
					}
				}
				if(value != 0){
					mFont f1 = mFont.tahoma_7_green;
					String s2;
					if(value > 0)
						s2 = " +" + MainItem.getPercent(MainItem.isPercentInfoItem[item.id], value);
					else{ s2 = " " + MainItem.getPercent(MainItem.isPercentInfoItem[item.id], value);
						f1 = mFont.tahoma_7_red;
					}
					// The buff text is placed right after the stat text, measured with the white
					// font.
					int wshow = mFont.tahoma_7_white.getWidth(s1);
					f1.drawString(g, " " + s2, xp + wshow, yp, 0, true);
				}
				yp += GameCanvas.hText;
			}
		}
		}else{
			mFont.tahoma_7b_white.drawString(g, T.info, xp + wblack / 2, yp-GameCanvas.hText / 2, 2, true);
		}
		g.endClip();
		
	}
	public void update() {
		
		if(GameCanvas.isTouch){
			list.moveCamera();
			list.update_Pos_UP_DOWN();
			// On touch screens the list's own scroll position drives the camera, and update does
			// not call cameraSub.UpdateCamera.
			GameScreen_2.cameraSub.yCam = list.cmx;
			
		}else{
			MainScreen.cameraSub.UpdateCamera();
		}
		if(!GameCanvas.isTouch){
			// The center soft key offers point spending only while points remain and a skill row
			// is selected.
			if(Player.diemTiemNang > 0 && idSelect!=4){
				if(center == null){
					center = this.cmdSetPoint;
				}
			}else{
				if(center != null){
					center = null;
				}
			}
		}
		if(timePaintFocus >0 && GameCanvas.currentDialog == null) timePaintFocus --;
	}
	public void updatekey() {
		if(Focus == 1){
			if(idSelect == 4){//xem thong tin
				// Small screens have no scrolling stats area, so selecting it opens the prepared
				// text in a dialog and moves the selection back to the last skill.
				if(GameCanvas.isSmallScreen){
					idSelect = 3;
					GameCanvas.start_Show_Dialog(strInfoSmall, T.info);
				}else{
					if(GameCanvas.keyMyHold[2]){
						xCamInfo -= GameCanvas.hText;
						// Scrolling up past the top of the stats returns the selection to skill 3.
						if(xCamInfo < 0){
							idSelect = 3;
						}
						GameCanvas.clearKeyHold(2);
						GameScreen_2.cameraSub.moveCamera(0, xCamInfo);
					}else if(GameCanvas.keyMyHold[8]){
						xCamInfo += GameCanvas.hText;
						if(xCamInfo > hmax){
							xCamInfo = hmax;
						}
						GameCanvas.clearKeyHold(8);
						GameScreen_2.cameraSub.moveCamera(0, xCamInfo);
					}
				}
			}else{
				if(GameCanvas.keyMyHold[2]){
					idSelect --;
					GameCanvas.clearKeyHold(2);
				}else if(GameCanvas.keyMyHold[8]){
					idSelect ++;
					GameCanvas.clearKeyHold(8);
				}else if(GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]){
					Focus = 0;
					GameCanvas.clearKeyHold(4);
					GameCanvas.clearKeyHold(6);
				}
				int t = T.mKyNang.length-1;
					// The stats row (index 4) can be selected only when the stats overflow their
					// area.
					if(hmax > 0) t ++;
				idSelect = resetSelect(idSelect, t, false);
				xCamInfo = 0;
			}
		}
		super.updatekey();
	}
	public void updatePointer() {
		if(GameCanvas.isPointerSelect){
			for (int i = 0; i < 4; i++) {
				int xt = xBegin + w4-w4/4+xplus;
				int yt = yBegin+GameCanvas.hText+4+ hitem * i + plusTouch+2;
				// The tap area is 4 px larger on every side than the drawn box: it starts 4 px
				// further left and up and is 8 px wider and taller.
				if(GameCanvas.isPoint(xt - 2 - plusTouch/2, yt -5- plusTouch/2, plusTouch+32, plusTouch+21)){
					idSelect = i;
					cmdSetPoint.perform();
					GameCanvas.isPointerSelect = false;
					timePaintFocus = 10;
					break;
				}
			}
		}
		super.updatePointer();
	}
	
	/**
	 * Builds the preview lines for adding point points to the selected skill, with some lines
	 * depending on player.clazz; for example 5 points on skill 0 give setpercent(2, 5) = "+0.1%"
	 * and setpercent(20, 5) = "+1%".
	 */
	public String infoShow(int point){
		String str="";
		switch (idSelect) {
		case 0://suc manh
			str+="\n"+T.chimang+setpercent(2, point);
			str+="\n"+T.tatcasatthuong+setpercent(20, point);
			if(GameScreen_2.player.clazz==0){
				str+="\n"+T.satthuongvatly+"+"+point*4;
				str+="\n"+T.satthuonglua+"+"+point*4;
			} else if(GameScreen_2.player.clazz==1){
				str+="\n"+T.satthuongvatly+"+"+point*4;
				str+="\n"+T.satthuongdoc+"+"+point*4;
			}
			break;
		case 1://tao khang
			str+="\n"+T.nedon+setpercent(2, point);
			str+="\n"+T.phongthu+setpercent(10, point);
			if(GameScreen_2.player.clazz==3){
				str+="\n"+T.phongthu+"+"+point*22;
			} else if(GameScreen_2.player.clazz==1){
				str+="\n"+T.phongthu+"+"+point*22;
			} else {
				str+="\n"+T.phongthu+"+"+point*20;
			}
			break;
		case 2://truc qua
			str+="\n"+T.phansatthuong+setpercent(2, point);
			if(GameScreen_2.player.clazz ==0)
				str+="\n"+T.mau+"+"+point*320;
			else if(GameScreen_2.player.clazz ==2){
				str+="\n"+T.mau+"+"+point*310;
				str+="\n"+T.nangluong+"+"+point*1;
				str+="\n"+T.khangtatcast+setpercent(5, point);
			} else{
				str+="\n"+T.mau+"+"+point*300;
			}
			break;
		case 3://xuyen giap
			str +="\n"+T.xuyengiap+setpercent(2, point);
			if(GameScreen_2.player.clazz==2){
				str +="\n"+T.nangluong+"+"+point*11;
				str +="\n"+T.satthuongvatly+"+"+point*4;
				str +="\n"+T.satthuongbang+"+"+point*4;
				str +="\n"+T.satthuongvatly+setpercent(18, point);
				str +="\n"+T.satthuongbang+setpercent(18, point);
			}else if(GameScreen_2.player.clazz==3){
				str +="\n"+T.nangluong+"+"+point*11;
				str +="\n"+T.satthuongvatly+"+"+point*4;
				str +="\n"+T.satthuongdien+"+"+point*4;
				str +="\n"+T.satthuongvatly+setpercent(18, point);
				str +="\n"+T.satthuongdien+setpercent(18, point);
			}else {
				str +="\n"+T.nangluong+"+"+point*10;
			}
			break;
		}
		return str;
		
	}
	// value is in hundredths of a percent per point
	public String setpercent(int value, int point){
		// Example: 2 x 15 = 30 gives "+0.3%", 18 x 7 = 126 gives "+1.26%", and 5 x 20 = 100 gives
		// "+1%".
		int t = value*point;
		String str ;
		if(t%100 ==0) str ="+"+t/100+"%";
		else if(t%10 ==0) str ="+"+t/100+"."+(t%100)/10+"%";
		else str ="+"+t/100+"."+(t%100)/10+(t%10)+"%";
		return str;
	}
}
