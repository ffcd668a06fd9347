/*
 * MainTabNew is the shared base for tabbed panels. Its constructor turns the canvas size into a
 * layout: cell size, frame size and position, the money box and an optional right-hand info panel.
 * Most of these values are static, so every instance shares the layout from the most recent
 * construction. paintTab draws the frame, the tab icon column and the inner area.
 * paintPopupContent then draws an item's details, either as a floating box or inside the right
 * panel when longwidth is above zero, and updateCMD drives the popup button at the position that
 * painting records.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.PetItem;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.LoginScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.InfocontenNew;
import Model.T;

public class MainTabNew  extends AvMain {
	public static MainTabNew instance;
	/**
	 * Tab type codes; a tab's typeTab selects its 16-pixel icon row in imgTab[3] inside paintTab.
	 */
	public static final byte TAB = 0, INFO = 1, MY_INFO = 2;
	public static final byte SKILLS = 3, QUEST = 4, CHAT = 5, GOLD = 6,
	CONFIG = 7, SHOP = 8, CHEST = 9, REBUILD = 10, FUNCTION=11,
	CLAN_INVENTORY=12, PET_KEEPER=13, IMFO_VANTIEU = 14, SELLITEM = 15, INVEN_AND_STORE = 16, OTHER_PLAYER_STORE = 17;
	public static final byte INVENTORY = 0, EQUIP = 1;
	
	
	public byte typeTab;
	public String nameTab="";
	public iCommand cmd;
	iCommand cmdBack;
	
	/**
	 * Tab types above this value are drawn with the current tab's own icon row instead of their
	 * own.
	 */
	public static byte maxTypeTab = 13;
	/**
	 * wOneItem is the square cell size in pixels and is raised to 24 or 26 by the constructor;
	 * wOne5 is a fifth of it, rounded down.
	 */
	public static byte wOneItem = 20, wOne5;
	/**
	 * When Focus is 0 on a key-driven device, paintTab outlines the selected tab in violet and
	 * animates its icon.
	 */
	public static byte Focus = 0;
	/**
	 * Slots read in this code: 0 screen background, 1 frame and highlight, 2 inner area, 3 tab
	 * icon strip, 4 money icons, 12 popup and right panel tiles.
	 */
	public static mImage[] imgTab				= new mImage[15];
	public static mImage img_arenaIcn;
	public static mImage img_pkIcn;
	public static mImage img_skIcn;
	mImage imgStarRebuild;
	
	/**
	 * Width of the right info panel; 0 means no panel, so popups fall back to the floating box in
	 * paintContent.
	 */
	public static int longwidth=0;
	public static int timeRequest=15;
	public static boolean is320=false;
	public static int hbackground;

	public static int hMaxContent;
	public static int wbackground,wblack ,hblack ;
	public static int xlongwidth,ylongwidth;
	public  static final byte
	COLOR_WHITE 	= 0,
	COLOR_BLUE 		= 1,
	COLOR_YELLOW 	= 2,
	COLOR_VIOLET 	= 3,
	COLOR_ORANGE 	= 4,
	COLOR_GREEN 	= 5,
	COLOR_RED 		= 6,
	COLOR_BLACK 		= 7,
	COLOR_GREY 		= 8;
	/**
	 * Entries 0 to 8 follow the COLOR_ constants; paintContent also uses entry 10 for the popup's
	 * outer border.
	 */
	public static int[] color= {		
		-5727870,
		-4543854,
		-477112,
		-1315861,
		-5859456,
		-3689060,
		-4807282,
		-9411756,
		-1845826,
		-5267575,
		-460632,
	};
	
	
	
	
	int yBegin,xBegin;
	public mVector moreInfoconten = new mVector("MainTabNew moreInfoconten");
	public String[] mContent, mSubContent;
	public int[] mcolor,mSubColor,mPlusColor;
	public boolean isSetpostCMD;
	public int wContent, xCon, yCon;
	public String name;
	public int colorName;
	public ListNew listContent=null;
	
	
	public  boolean isClan=false;
	public  boolean isPet=false;
	public  boolean isCreate_medal=false;
	public boolean isUPgradeMedal;

	public boolean isTabHopNguyenLieu;

	/**
	 * Creates the instance on first call, which is also when the constructor computes the shared
	 * layout.
	 */
	public static MainTabNew gI(){
		if(instance==null){
			instance=new MainTabNew();
		}
		return instance; 
	}
	public MainTabNew(){
		if(GameCanvas.isTouch)
		{
			// Touch screens get larger cells; a canvas shorter than 240 px is then capped back to
			// 24.
			wOneItem = 26;
		}
		else if (GameCanvas.w>=240)
			wOneItem = 24;
		if(GameCanvas.h<240){
			if(wOneItem>24)
				wOneItem = 24;
		}
		if(GameCanvas.isTouch)
		{
			hMaxContent = GameCanvas.h-GameCanvas.hCommand*2;
		}
		else
		{
			hMaxContent = GameCanvas.h-GameCanvas.hCommand*2;
			
		}

		// Integer division: 26 gives 5, 24 and 20 give 4.
		wOne5 = (byte) (wOneItem / 5);
		
		// Tile counts for 32-pixel background tiles, plus one so a partial tile covers the
		// remainder of the screen.
		wbackground=GameCanvas.w/32+1;
		hbackground=GameCanvas.h/32+1;
		
		int tw,	th;
		// tw counts cell columns and th counts cell rows for the grid, capped at 9 and 8.
		tw = GameCanvas.w / wOneItem;
		if (tw > 9) {
			tw = 9;
		}
		
		int htam = (GameCanvas.h / 5 * 4)-GameCanvas.hCommand/2;
		if(GameCanvas.isTouch)
		{
			htam += GameCanvas.hCommand/2;
		}
		th = htam
				/ wOneItem;
		if (th > 8) {
			th = 8;
		}


		// Worked example on a 320x240 touch canvas with hCommand 20: wOneItem 26, wOne5 5, tw 9,
		// htam 192, th 7, giving wSmall 193 and hSmall 187, which is trimmed to 186.
		int i = (tw - 1) * wOneItem - wOne5 * 3;
		wSmall = i + (GameCanvas.isSmallScreen ? wOne5:0);
		hSmall = (th * wOneItem) + wOne5;
		// Keeps hSmall even.
		if(hSmall%2 != 0)
			hSmall -= 1;

		if (GameCanvas.isTouch) {
			if(GameCanvas.w>=380){
				longwidth= 170;
				timeRequest=5;
				// In the wide branch the panel is 170 px and the grid is centred together with it.
				hMaxContent=hSmall-wOneItem-wOne5;
				xTab=(GameCanvas.w - wOneItem * tw - longwidth) / 2;
				xlongwidth = GameCanvas.w - xTab - longwidth ;
				ylongwidth = yTab + GameCanvas.h / 5 ;
			}else
				if(GameCanvas.w>315){
					// Continuing the 320-wide example: tw 8, wSmall 167, longwidth 130 and
					// hMaxContent 186-26-5 = 155. The is320 block below then recomputes the x
					// positions.
					is320=true;
					if (LoginScreen.indexInfoLogin == 1) {
						LoginScreen.indexInfoLogin = 2;
					}

					tw=8;
					wSmall = wOneItem * 7 - wOne5 * 3;
					longwidth=130;
					timeRequest=5;
					hMaxContent=hSmall-wOneItem-wOne5;
					xlongwidth = GameCanvas.w - xTab - longwidth+5;
					ylongwidth = yTab + GameCanvas.h / 5 ;
				}
			}
			// The frame is pinned 5 px off the left edge and the panel takes all remaining width;
			// in the example xlongwidth = -5+167+26+10 = 198 and longwidth = 122.
			if(is320){
				xTab=-5;
				xlongwidth = xTab + wSmall+wOneItem+wOne5*2;
				longwidth=GameCanvas.w-xlongwidth;
			}else
			xTab = (GameCanvas.w - wOneItem * tw - longwidth) / 2;
		yTab = 0;
		numWSmall = wSmall / 32;
		numHSmall = hSmall / 32;
		// The inner area spans whole cells and has one row fewer than the frame, because the top
		// row holds the title. In the example wblack = 6*26 = 156 and hblack = (7-1)*26 = 156.
		wblack = (wSmall / wOneItem) * wOneItem;
		hblack = ((hSmall / wOneItem) - 1) * wOneItem;
		numWBlack = wblack / 32;
		numHBlack = hblack / 32;
		// The money box sits near the right edge. On touch it is clamped to w-112; in the example
		// 320+14-72 = 262 becomes 208.
		xMoney = GameCanvas.w - (xTab - 9) - 72;
		if(GameCanvas.isTouch && xMoney > GameCanvas.w - 112)
			xMoney = GameCanvas.w - 112;
		yMoney = 5;
		if ((GameCanvas.isSmallScreen)) {
			yMoney = 2;
		}
		xChar = 0;
		yChar = GameCanvas.h / 10 - 21;
		if ((GameCanvas.isSmallScreen)) {
			yChar += 4;
		} 
		// Highlight size is one cell plus a fifth, at most 32 px; in the example it is 31.
		sizeFocus = wOne5 + wOneItem;
		if (sizeFocus > 32) {
			sizeFocus = 32;

		}
	}
	/**
	 * Per-instance layout computed once in the constructor and read by every paint method.
	 */
	public int wSmall, hSmall;
	public int xTab,yTab,numWSmall, numHSmall,numWBlack, numHBlack;
	public  int xMoney, yMoney,xChar,yChar;
	public int sizeFocus;
	
	public void init() {
	}

	public void setNameCmd(String name) {
	}
	/**
	 * Clears the sub-camera, then on touch leaves the current tab screen. AllInfo and shopNpc
	 * return to their lastScreen unless it is null or one of those two screens, in which case the
	 * main game screen is shown. foodPet only checks lastScreen for null. Key-driven devices only
	 * get the camera reset.
	 */
	public void backTab(){
		GameScreen_2.cameraSub.setAll(0, 0, 0, 0);
		if(GameCanvas.isTouch){
			if(GameCanvas.currentScreen == GameCanvas.AllInfo){
				if(GameCanvas.AllInfo.lastScreen!=null&&GameCanvas.AllInfo.lastScreen!=GameCanvas.AllInfo&&GameCanvas.AllInfo.lastScreen!=GameCanvas.shopNpc){
					GameCanvas.AllInfo.lastScreen.Show();
				}else {
					GameCanvas.game.Show();
				}
			}else if(GameCanvas.currentScreen == GameCanvas.shopNpc){
				if(GameCanvas.shopNpc.lastScreen!=null&&GameCanvas.shopNpc.lastScreen!=GameCanvas.AllInfo&&GameCanvas.shopNpc.lastScreen!=GameCanvas.shopNpc){
					GameCanvas.shopNpc.lastScreen.Show();
				}else {
					GameCanvas.game.Show();
				}
			}else if(GameCanvas.currentScreen == GameCanvas.foodPet){
				if(GameCanvas.foodPet.lastScreen!=null){
					GameCanvas.foodPet.lastScreen.Show();
				}else {
					GameCanvas.game.Show();
				}
			}
		}
	}
	@Override
	public void keypress(int keyCode) {

	}
	public void paintHairShop(mGraphics g,int hair) {
		GameCanvas.resetTrans(g);
		GameScreen_2.player.paintShowHairPlayer(g, (GameCanvas.hw), GameCanvas.h/10+15,hair);
	}
	/**
	 * Paints in layers, each covering the last: background tiles, money box, frame border, title,
	 * player info, money values, tab selection, tab icons, inner area, and finally the right panel
	 * if there is one. In low-graphics mode the tile loops are replaced by solid rectangles.
	 */
	public void paintTab(mGraphics g,String nameTab,int idSelect, mVector vec,boolean isClan){
		int size = vec.size();
		if(!GameCanvas.lowGraphic){
			for (int i = 0; i < wbackground; i++) {
				for (int j = 0; j < hbackground; j++) {
					g.drawImage(imgTab[0], i*32, j*32, 0, false);
				}
			}
			
			for (int i = 0; i < 3; i++) {
				g.drawImage(imgTab[1], xMoney + i * 22, yMoney, 0, false);	
			}	
			for (int i = 0; i <= numWSmall; i++) {
				for (int j = 0; j <= numHSmall; j++) {
					// Only the border ring of frame tiles is drawn; the interior is later covered
					// by the inner area.
					if((i == 0) || (i == numWSmall) || (j == numHSmall) || (j == 0)){
						if (i==numWSmall) {
							if (j==numHSmall) {
								// The last column and last row are placed 32 px before the far
								// edge, so the border ends exactly at wSmall and hSmall even when
								// those are not multiples of 32; these tiles overlap their
								// neighbours.
								g.drawImage(imgTab[1], xTab + wOneItem + wOne5 * 2 + wSmall - 32, yTab+GameCanvas.h/5 + hSmall- 32, 0, false);
							}
							else
								g.drawImage(imgTab[1], xTab + wOneItem + wOne5 * 2 + wSmall- 32, (yTab+GameCanvas.h/5 + j* 32), 0, false);
						}else {

							if (j==numHSmall) {
								g.drawImage(imgTab[1], (xTab + wOneItem + wOne5 * 2 + i* 32), yTab+GameCanvas.h/5 + hSmall - 32, 0, false);
							}
							else
								g.drawImage(imgTab[1], (xTab + wOneItem + wOne5 * 2 + i* 32), (yTab+GameCanvas.h/5 + j* 32), 0, false);
						}
					}
				}
			}
			
		}else{
			paintRectLowGraphic(g, 0, 0, GameCanvas.w, GameCanvas.h, 0);
			paintRectLowGraphic(g, xMoney, yMoney, 66, 32, 1);
			paintRectLowGraphic(g, xTab + wOneItem + wOne5 * 2, yTab+GameCanvas.h/5, wSmall, hSmall, 1);
		}
		
		Font3dWhite(g, nameTab, xTab + wOneItem + wOne5 * 2+ wSmall/2, yTab+GameCanvas.h/5 + wOneItem/2-6, 2);

		GameScreen_2.infoGame.paintInfoPlayer(g, 0,0,!GameCanvas.isSmallScreen ,GameCanvas.isSmallScreen ? mFont.tahoma_7_black:mFont.tahoma_7_white);
		g.drawRegion(imgTab[4], 0, 0, 14, 14, 0, xMoney + 4, yMoney + 2, 0, false);
		g.drawRegion(imgTab[4], 0, 14, 14, 14, 0, xMoney + 4, yMoney + 17, 0, false);
		// Clan tabs show the clan's coin and gold; if the player has no clan, only the event frame
		// is drawn.
		if(isClan){	
			PaintInfoGameScreen.fraEvent.drawFrame(10, xMoney - 12, yMoney + 10, 0, 3, g);
			if(GameScreen_2.player.myClan != null){
				mFont.tahoma_7_white.drawString(g, MainItem.getDotNumber(GameScreen_2.player.myClan.coin), xMoney + 19, yMoney + 3, 0, false);
				mFont.tahoma_7_white.drawString(g, MainItem.getDotNumber(GameScreen_2.player.myClan.gold) , xMoney + 19, yMoney + 18, 0, false);
			}
		}else{
			mFont.tahoma_7_white.drawString(g, MainItem.getDotNumber(GameScreen_2.player.coin), xMoney + 19, yMoney + 3, 0, false);
			mFont.tahoma_7_white.drawString(g, MainItem.getDotNumber(GameScreen_2.player.gold) , xMoney + 19, yMoney + 18, 0, false);
		}
		
		if(GameCanvas.lowGraphic){
			paintRectLowGraphic(g, xTab + wOne5, (yTab+GameCanvas.h/5 + wOneItem * idSelect), wOne5+wOneItem, wOneItem, 1);
		}else{
			// The highlight is cut from the origin of a tile laid on a 32-pixel grid, so a width
			// above 32 is assembled from a cell-wide piece plus a fifth-wide piece.
			if((wOne5+wOneItem)>32){
				g.drawRegion(imgTab[1], 0, 0, wOneItem, wOneItem, 0, xTab + wOne5, (yTab+GameCanvas.h/5 + wOneItem * idSelect), 0, false);
				g.drawRegion(imgTab[1], 0, 0, wOne5, wOneItem, 0, xTab + wOne5+wOneItem, (yTab+GameCanvas.h/5 + wOneItem * idSelect), 0, false);
			}
			else{
				g.drawRegion(imgTab[1], 0, 0, wOne5+wOneItem, wOneItem, 0, xTab + wOne5,(yTab+GameCanvas.h/5+wOneItem*idSelect), 0,false);
			}
		}
		
		if (!GameCanvas.isTouch&&Focus == 0) {
			g.setColor(color[COLOR_VIOLET]);
			g.drawRect(xTab + wOne5+1, yTab+GameCanvas.h/5 + wOneItem * idSelect+1, wOne5+wOneItem-3, wOneItem-5, false);
		}
		// White stays the current colour for the tab outlines and for the panel's dashed separator
		// below.
		g.setColor(color[COLOR_WHITE]);
		
		for (int i = 0; i < size; i++) {
			MainTabNew tab = (MainTabNew) vec.elementAt(i);
			int t=0;
			if(i!=idSelect){
				g.drawRect(xTab + wOne5, (yTab+GameCanvas.h/5+wOneItem*i), wOne5+wOneItem, wOneItem, false);
			}else {
				// gameTick/2%3-1 cycles through -1, 0 and 1, shifting the selected icon sideways
				// as a jiggle.
				if(Focus == 0||GameCanvas.isTouch)
					t=GameCanvas.gameTick/2%3-1;
			}
			int indexp =tab.typeTab;
			if (indexp>maxTypeTab) {
				indexp =typeTab;
			}
			g.drawRegion(imgTab[3], 0, 16 * indexp, 16, 16, 0, xTab + wOne5 +wOne5/2 + wOneItem / 2+t, yTab+GameCanvas.h/5 + wOneItem / 2+wOneItem * i, 3, false);
			
			// Badge frames 0 and 1 alternate every 4 ticks on the info tab while potential points
			// remain; frames 2 and 3 do the same on the skills tab while skill points remain.
			if(tab.typeTab == MainTabNew.MY_INFO && Player.diemTiemNang > 0){
				PaintInfoGameScreen.fralevelup.drawFrame(GameCanvas.gameTick/4%2, xTab + wOne5 +wOne5/2 + wOneItem+t-4,(yTab+GameCanvas.h/5 + wOneItem+wOneItem*i-6),0,3,g);
				
			} else if(tab.typeTab == MainTabNew.SKILLS && Player.diemKyNang > 0){
				 
				PaintInfoGameScreen.fralevelup.drawFrame(2+GameCanvas.gameTick/4%2, xTab + wOne5 +wOne5/2 + wOneItem+t-4, (yTab+GameCanvas.h/5 + wOneItem+wOneItem*i-6), 0,3, g);
				
			}
		}

		
		// The inner area starts one cell below the frame top, leaving room for the title row, and
		// one fifth further right than the frame.
		if (GameCanvas.lowGraphic) {
			paintRectLowGraphic(g, xTab +wOneItem+ wOne5*3, yTab+GameCanvas.h/5+wOneItem, wblack, hblack, 2);
		}else{
			for (int i = 0; i <=numWBlack; i++) {
				for (int j = 0; j <= numHBlack; j++) {
					if (i==numWBlack) {
						if (j==numHBlack) {
							g.drawImage(imgTab[2], xTab + wOneItem +wOne5 * 3 + wblack - 32, 
									yTab+GameCanvas.h/5+wOneItem + hblack - 32, 0, false);
						}
						else
							g.drawImage(imgTab[2], xTab +wOneItem+ wOne5 * 3 + wblack - 32, yTab+GameCanvas.h/5+wOneItem + j * 32, 0, false);
					}else {
						if (j==numHBlack) {
							g.drawImage(imgTab[2], xTab +wOneItem+ wOne5 * 3 + i * 32, 
									yTab+GameCanvas.h/5+wOneItem + hblack - 32, 0, false);
						}
						else
							g.drawImage(imgTab[2], xTab +wOneItem+ wOne5 * 3 + i * 32, yTab+GameCanvas.h/5+wOneItem + j * 32, 0, false);
					}
				}
			}
		}
		// paint right
		if(longwidth>0){
			GameCanvas.resetTrans(g);
			int indexPaint=12;
			if(GameCanvas.lowGraphic){
				// colorLow has five colours; the panel takes that of the inner area.
				paintRectLowGraphic(g, xlongwidth, ylongwidth, longwidth, hSmall, 2);
			}else{
				
				int maxw=longwidth/32;
				int maxh=hSmall/32;
				for (int i = 0; i <= maxw; i++) {
					for (int j = 0; j <= maxh; j++) {
						indexPaint=12;
						if(j==0)
							indexPaint=12;
						if(i==maxw){
								if(j==maxh){
									g.drawImage(imgTab[indexPaint], xlongwidth + longwidth - 32, 
											ylongwidth + hSmall - 32, 0, false);
								}
								else
								g.drawImage(imgTab[indexPaint], xlongwidth + longwidth - 32, ylongwidth + j * 32, 0, false);
							}else {
								if (j==maxh) {
									g.drawImage(imgTab[indexPaint], (xlongwidth+ i* 32), 
											ylongwidth + hSmall - 32, 0, false);
								}
								else
									g.drawImage(imgTab[indexPaint], (xlongwidth+ i* 32), (ylongwidth + j* 32), 0, false);
							}
					}
				}
			}
			// Draws a dashed line one cell below the panel top: 4-pixel dashes every 6 px across
			// the panel width.
			for (int i = xlongwidth; i < xlongwidth+longwidth; i+=6) {
				g.fillRect(i, ylongwidth + wOneItem, 4, 1, false);
			}
		}
	}
	/**
	 * The right panel exists only when longwidth is above zero, which the constructor sets on
	 * touch canvases wider than 315 px.
	 */
	public void paintPopupContent(mGraphics g,boolean isOnlyName){
		if(longwidth>0){
			paintContentNew(g,isOnlyName);
		}else{
			paintContent(g,isOnlyName);
		}
	}
	/**
	 * Draws the details as a floating box at xCon and yCon. Its height is the line count plus one
	 * name row, times hText, plus 8, capped at hMaxContent; with 3 lines and hText 12 that gives
	 * 56.
	 */
	public void paintContent(mGraphics g,boolean isOnlyName){
		int begin=4;
		TabScreenNew.timeRepaint = 10;
		// Widens the clip to the whole screen in untranslated coordinates, so the box frame is not
		// cut by a clip left over from earlier drawing.
		g.setClip(-g.getTranslateX(), -g.getTranslateY(), GameCanvas.w, GameCanvas.h);
		int th = 1;
		if(mContent != null)
			th = mContent.length;//tinh so dong dua vao so phan tu cua mcontent
		if(mPlusContent != null)
			th += mPlusContent.length;
		int h = (th + 1) * GameCanvas.hText+8;//tinh chieu cao khi biet duoc so phan tu
		if(h>hMaxContent)
			h=hMaxContent;
		// A box that would run off the right edge is centred horizontally instead.
		if (xCon + wContent > GameCanvas.w)
			xCon = GameCanvas.w / 2 - wContent / 2;//tinh vi tri X dua vao chieu rong
		int yp=yCon;
		g.setColor(color[10]);
		// The border colour is filled 1 px larger on every side, then the yellow fill and tiles go
		// on top, leaving a 1-pixel outline.
		g.fillRect(xCon - 1, yp - 1, wContent + 2, h + 2, true);
		g.setColor(color[COLOR_YELLOW]);
		g.fillRect(xCon, yp, wContent + 1, h + 1, true);
		
		int maxw=wContent/32;
		int maxh=h/32;
		if(GameCanvas.lowGraphic)
			paintRectLowGraphic(g, xCon, yp, wContent, h, 4);
		else{
			for (int i = 0; i <= maxw; i++) {
				for (int j = 0; j <= maxh; j++) {
					if(i==maxw){
						if(j==maxh){
							g.drawImage(imgTab[12], xCon + wContent - 32, yp
									+ h - 32, 0, true);
						}
						else
							g.drawImage(imgTab[12], xCon + wContent - 32, yp + j * 32, 0, true);
					}else {
						if (j==maxh) {
							g.drawImage(imgTab[12], xCon + i * 32, yp + h
									- 32, 0, true);
						}
						else
							g.drawImage(imgTab[12], xCon + i * 32, yp + j * 32,
									0, true);
					}
				}
			}
		}
		
		g.setClip(xCon + 1, yp + 1, wContent - 2, h - 2);//set lai vi tri clip
		if (!isOnlyName) {
			if(name != null){
				int yn = yp + 2;
				if(mContent == null && mSystem.isj2me)
					yn = yp + 6;
				paintNameItem(g, xCon + wContent / 2, yn, wContent, name, colorName);
			}
			//Tinh toan cho list content
			if(listContent != null){
				// With a scrolling list, the text below the name row is clipped and shifted up by
				// the list's scroll offset cmx.
				g.setClip(xCon, yp + GameCanvas.hText, wContent, hMaxContent-GameCanvas.hText);
				g.translate(0, -listContent.cmx);
			}
		}
		
		if(mPlusContent != null){
			for (int j = 0; j < mPlusContent.length; j++) {
				 yp+=+GameCanvas.hText;
				// mPlusColor must be at least as long as mPlusContent; each extra line moves yp
				// down one row.
				setTextColor(mPlusColor[j]).drawString(g, mPlusContent[j], xCon+begin, yp+2, 0,true);
			}
		}
		if(mPlusContent == null && moreInfoconten.size()>0){
			yp+=GameCanvas.hText ;
		}
		for (int i = 0; i < moreInfoconten.size(); i++) {
			InfocontenNew item=(InfocontenNew) moreInfoconten.elementAt(i);
			if(item!=null){
				
				// Effect icons sit 15 px apart, starting just after the first extra line, whose
				// width is estimated as 5 px per character plus 3.
				if(mPlusContent!=null)
					Item.eff_UpLv.paintUpgradeEffect(xCon+begin+ mPlusContent[0].length()*5+3+i*15, yp-GameCanvas.hText/2+(mPlusContent.length==1?GameCanvas.hText:0), 13, 13, g,0);
				else Item.eff_UpLv.paintUpgradeEffect(xCon+begin+ 16 +i*15, yp-GameCanvas.hText/2, 13, 13, g,0);
				if(item.idimage!=-1){
					MainItem eff= Item.getMaterial(item.idimage);
					if(eff!=null){	
						if(mPlusContent!=null&&mPlusContent[0]!=null)
							eff.paintItem_not_num (g, xCon+begin+mPlusContent[0].length()*5+3+i*15+1, yp-GameCanvas.hText/2+1+(mPlusContent.length==1?GameCanvas.hText:0), 21,1,0);
						else eff.paintItem_not_num (g, xCon+begin+16+i*15, yp-GameCanvas.hText/2+1, 21,1,0);
					}else
						Item.put_Material(item.idimage);
				}
			}
		}
		if(mContent != null){
			for (int j = 0; j < mContent.length; j++) {
				 mFont m ;
				if(mContent[j] !=null){
					if(mcolor !=null)
						 m =  setTextColor(mcolor[j]);	
					else m = mFont.tahoma_7_white;
					// Row j is drawn at j+1 rows down, so the first row stays free for the name.
					// mcolor, mSubContent and mSubColor are indexed by j when present.
					m.drawString(g, mContent[j], xCon+begin, yp+2+GameCanvas.hText*(j+1), 0,true);
					if(mSubContent != null){
						// The sub text follows the main text 5 px after its measured width, in its
						// own colour.
						int t = m.getWidth(mContent[j])+5;
						  m =  setTextColor(mSubColor[j]);
						m.drawString(g, mSubContent[j], xCon+t+begin, yp+2+GameCanvas.hText*(j+1), 0,true);
							
					}
				}
			}
			
		} else {
			if (!isOnlyName) {
				if (name != null) {
					int yn = yp + 2;
					if(mContent == null && mSystem.isj2me)
						yn = yp + 6;
					paintNameItem(g, xCon + wContent / 2, yn, wContent, name, colorName);
				}
			} else {
				if (name != null) {
					paintNameItem(g, xCon + wContent / 2, yp + GameCanvas.hText/4, wContent, name, colorName);
				}
			}			
		}
		
		if(cmd != null){
			cmd.paint(g, xCon+wContent-iCommand.wButtonCmd/2, yp+h-iCommand.hButtonCmd);	
			
			// The first paint records the button position; 0 in either coordinate counts as unset.
			if(xpos_cmd == 0 || ypos_cmd == 0){
				xpos_cmd = xCon+wContent-iCommand.wButtonCmd/2;
				ypos_cmd = yp+h-iCommand.hButtonCmd;
			}
		}
		g.endClip();
		GameCanvas.resetTrans(g);
	}
	public int xpos_cmd = 0;
	public int ypos_cmd = 0;
	/**
	 * Moves the button to the position recorded by the last paint. A touch device then polls the
	 * pointer; otherwise key 5 is consumed before perform, so a single press fires only once.
	 */
	public void updateCMD(){
		if(cmd != null){
			if (xpos_cmd != 0 && ypos_cmd != 0) {
				cmd.setPos(xpos_cmd, ypos_cmd, PaintInfoGameScreen.fraButton, cmd.caption);
			}
			if(GameCanvas.isTouch){
				cmd.updatePointer();
			}
			else if(GameCanvas.keyMyPressed[5]){
				GameCanvas.keyMyPressed[5] = false;
				cmd.perform();
			}
		}
	}
	@Override
	public void update() {
		updateCMD();
	}
	public String[] mPlusContent=null;
	
	/**
	 * Draws the details inside the right panel at xlongwidth and ylongwidth, clipped to the
	 * panel's interior. Pets use their own layout when isPet is set and MsgDialog.pet is present.
	 */
	public void paintContentNew(mGraphics g,boolean isOnlyName){
		int begin=4;
		TabScreenNew.timeRepaint = 10;
		GameCanvas.resetTrans(g);
		int xpaint = xlongwidth;
		int ypaint =ylongwidth;
		int yp=ypaint;
		g.setClip(xpaint + 1, yp + 1, longwidth- 2, hSmall - 2);
		if (!isOnlyName) {
				paintNameItem(g, xpaint + longwidth / 2, yp +wOneItem/2-5, longwidth, name, colorName);
			if(listContent != null){
				g.setClip(xpaint, yp + wOneItem+2, longwidth, hMaxContent-wOneItem-2);
				g.translate(0, -listContent.cmx);
			}
			// Moves yp to just below the panel header so that the first content row lands under
			// the dashed separator.
			yp +=wOneItem - GameCanvas.hText+ GameCanvas.hText/4;
		}
		if(mPlusContent != null){
			for (int j = 0; j < mPlusContent.length; j++) {
				yp+=GameCanvas.hText;
				
				setTextColor(mPlusColor[j]).drawString(g, mPlusContent[j], xpaint+begin, yp+2, 0,true);
				
			}
		}
		if(mPlusContent == null && moreInfoconten.size()>0){
			yp+=GameCanvas.hText;
		}
		
		for (int i = 0; i < moreInfoconten.size(); i++) {
			InfocontenNew item=(InfocontenNew) moreInfoconten.elementAt(i);
			if(item!=null){
				
				if(mPlusContent!=null)
					Item.eff_UpLv.paintUpgradeEffect(xpaint+begin+ mPlusContent[0].length()*5+3+i*15, yp-GameCanvas.hText/2+(mPlusContent.length==1?GameCanvas.hText:0), 13, 13, g,0);
				else Item.eff_UpLv.paintUpgradeEffect(xpaint+begin+ 16 +i*15, yp-GameCanvas.hText/2+GameCanvas.hText, 13, 13, g,0);
				if(item.idimage!=-1){
					MainItem eff= Item.getMaterial(item.idimage);
					if(eff!=null){	
						if(mPlusContent!=null&&mPlusContent[0]!=null)
							eff.paintItem_not_num (g, xpaint+begin+mPlusContent[0].length()*5+3+i*15+1, yp-GameCanvas.hText/2+1+(mPlusContent.length==1?GameCanvas.hText:0), 21,1,0);
						else
							eff.paintItem_not_num (g,xpaint+begin+16+i*15, yp-GameCanvas.hText/2+GameCanvas.hText+1, 21,1,0);
					}else Item.put_Material(item.idimage);
				}
			}
		}
		
		if(mContent != null){
			if (!isPet || MsgDialog.pet == null) {
				for (int j = 0; j < mContent.length; j++) {
					if (mContent[j] != null) {
						mFont m;
						if (mcolor != null)
							m = setTextColor(mcolor[j]);
						else
							m = mFont.tahoma_7_white;
						m.drawString(g, mContent[j], xpaint + begin, yp + 2
								+ GameCanvas.hText * (j + 1), 0, true);
						if (mSubContent != null) {
							int t = m.getWidth(mContent[j]) + 5;
							m = setTextColor(mSubColor[j]);
							m.drawString(g, mSubContent[j], xpaint + t + begin, yp + 2
									+ GameCanvas.hText * (j + 1), 0, true);
						}
					}
				}
			} else {
				PetItem pet = MsgDialog.pet;
//				level thu cung
				yp += GameCanvas.hText;
				// Experience is shown in tenths of a percent: 537 gives "53,7%".
				mFont.tahoma_7_white.drawString(g,
						T.level + pet.LvItem + " + " + pet.experience / 10
								+ "," + pet.experience % 10 + "%", xpaint + begin,
						yp + 2, 0, true);

//				thoi gian su dung thu cung
				yp += GameCanvas.hText;
					// age is split by 24, so 50 gives 2d 2h.
					int day = pet.age / 24;
					int hour = pet.age % 24;
					
				// The division by 60000L happens before the subtraction; a positive result adds a
				// red remaining-time line before the age line.
				int time30 = (int) (pet.timeDefaultItemFashion - pet
						.getTimeItemFashion() / 60000L);
				if (time30 > 0) {

					mFont.tahoma_7_red.drawString(g, T.sudungsau + " " + PaintInfoGameScreen.getStringTime(time30),
							xpaint + begin, yp + 2, 0, true);
					yp += GameCanvas.hText;
				}

//				tuoi thu cung
				mFont.tahoma_7_white.drawString(g, T.tuoi + day + "d "
						+ hour + "h", xpaint + begin, yp + 2, 0, true);

//				sat thuong thu cung
				yp += GameCanvas.hText;
				if (pet.petAttack != null)
					setTextColor(Item.colorInfoItem[pet.petAttack.id])
							.drawString(g,
									Item.nameInfoItem[pet.petAttack.id]
											+ ": "
											+ pet.petAttack.value
											+ "-"
											+ pet.petAttack.maxDam,
									xpaint + begin, yp + 2, 0, true);
				
				yp += GameCanvas.hText;
				mFont.tahoma_7_white.drawString(g, T.choan + ": " + pet.growpoint + "/"
						+ pet.maxgrow, xpaint + begin, yp + 2, 0, true);
				yp += GameCanvas.hText;
				for(int m = 0; m < T.mKynangPet.length; m++){
					mFont.tahoma_7_white.drawString(g, T.mKynangPet[m] + ": " + pet.mvaluetiemnang[m] + "/"
							+ pet.maxtiemnang, xpaint + begin, yp + 2, 0, true);
					yp += GameCanvas.hText;
				}
	
//				 thong tin bo sung
				for (int i = 0; i < pet.mInfo.length; i++) {
					String info = "";
					// Only info ids above 6 are listed, formatted as a percent or a plain value
					// according to PetItem.isPercentInfoItem.
					if(pet.mInfo[i].id > 6){
	
						info = Item.nameInfoItem[pet.mInfo[i].id] + ": "
								+ MainItem.getPercent(PetItem.isPercentInfoItem[pet.mInfo[i].id], pet.mInfo[i].value);
						setTextColor(Item.colorInfoItem[pet.mInfo[i].id]).drawString(
								g, info, xpaint + begin, yp + 2, 0, true);
						yp += GameCanvas.hText;
					}
				}
	
			}
		} else {
			// With no content lines, only-name mode shows the name in bold white in the header.
			if(isOnlyName)
				mFont.tahoma_7b_white.drawString(g, name, xpaint + longwidth/2, wOneItem/2 + yp-5, 2, true);
		}
		
		
		
		g.endClip();
		GameCanvas.resetTrans(g);
	}
	/**
	 * Holds the last trimmed name split by getTextName, so namePaint is rebuilt only when the name
	 * changes.
	 */
	static String nameCur="";
	/**
	 * A name that fits in w, measured with the bold font, is drawn on one line in bold. A longer
	 * name is drawn as two lines at y-6 and y+6, in the regular font of the same colour.
	 */
	public static void paintNameItem(mGraphics g,int x,int y,int w,String name, int colorName) {
		if(mFont.tahoma_7b_black.getWidth(name)<=w){
			mFont font = setTextColorName(colorName);
			font.drawString(g, name, x, y, 2,true);
		}else{
			
			if(nameCur.compareTo(name.trim())!=0)
				getTextName(name);
			mFont font = setTextColor(colorName);
			font.drawString(g, namePaint[0], x, y - 6, 2,true);
			font.drawString(g, namePaint[1], x, y + 6, 2,true);
		}
	}
	static String[] namePaint = new String[2];
	/**
	 * Words 0 to n/2 form the first line and the rest form the second. Five words split 3/2, four
	 * split 3/1, and a single word leaves the second line empty.
	 */
	public static void getTextName(String name){
		nameCur=name.trim();
		namePaint = new String[2];
		String[] m ;
		for (int j = 0; j < namePaint.length; j++) {
			namePaint[j]="";
		}
		m = mFont.split(nameCur, " ");
		for (int i = 0; i < m.length; i++) {
			if(i<=m.length/2){
				namePaint[0]+=(m[i]);
				if(i<m.length/2)
					namePaint[0]+=(" ");
			}else{
				namePaint[1]+=(m[i]);
				if(i<m.length-1)
					namePaint[1]+=(" ");
			}
		}
	}

	
	public static int timePaintInfo=0;
	
	
	public  void setPaintInfo(){
		
	}
	public void setYCon( MainItem item) {
	}

	/**
	 * Each call appends one entry; entries are drawn in order, 15 px apart, by both content
	 * painters.
	 */
	public void setinfoContennew(int id,int index) {
		InfocontenNew info = new InfocontenNew(id,index);
		moreInfoconten.addElement(info);
	}
	/**
	 * Ids from 20 to 49 fold to their last digit, so 25 becomes green. There is no case for
	 * COLOR_RED here, so 6 or 26 falls to bold white, and grey uses the non-bold grey font.
	 */
	public static mFont setTextColorName(int id) {
		mFont mfont ;
		int idFont = id;
		if(id>=20 && id<30)
			idFont = id-20;
		else if(id>=30 && id<40)
			idFont = id-30;
		else if(id>=40 && id<50)
			idFont = id-40;
		switch (idFont) {
		case COLOR_WHITE:
			mfont = mFont.tahoma_7b_white;
			break;
		case COLOR_BLUE:
			mfont = mFont.tahoma_7b_blue;
			break;
		case COLOR_YELLOW:
			mfont = mFont.tahoma_7b_yellow;
			break;
		case COLOR_VIOLET:
			mfont = mFont.tahoma_7b_violet;
			break;
		case COLOR_ORANGE:
			mfont = mFont.tahoma_7b_orange;
			break;
		case COLOR_GREEN:
			mfont = mFont.tahoma_7b_green;
			break;
		case COLOR_BLACK:
			mfont = mFont.tahoma_7b_black;
			break;
		case COLOR_GREY:
			mfont = mFont.tahoma_7_gray;
			break;
		default:
			mfont = mFont.tahoma_7b_white;
			break;
		}
		return mfont;
	}
	/**
	 * Same folding as setTextColorName, but with regular-weight fonts and a red case.
	 */
	public static mFont setTextColor(int id) {
		mFont mfont ;
		int idFont = id;
		if(id>=20 && id<30)
			idFont = id-20;
		else if(id>=30 && id<40)
			idFont = id-30;
		else if(id>=40 && id<50)
			idFont = id-40;
		switch (idFont) {
		case COLOR_WHITE:
			mfont = mFont.tahoma_7_white;
			break;
		case COLOR_BLUE:
			mfont = mFont.tahoma_7_blue;
			break;
		case COLOR_YELLOW:
			mfont = mFont.tahoma_7_yellow;
			break;
		case COLOR_VIOLET:
			mfont = mFont.tahoma_7_violet;
			break;
		case COLOR_ORANGE:
			mfont = mFont.tahoma_7_orange;
			break;
		case COLOR_GREEN:
			mfont = mFont.tahoma_7_green;
			break;
		case COLOR_RED:
			mfont = mFont.tahoma_7_red;
			break;
		case COLOR_BLACK:
			mfont = mFont.tahoma_7_black;
			break;
		case COLOR_GREY:
			mfont = mFont.tahoma_7_gray;
			break;
		default:
			mfont = mFont.tahoma_7_white;
			break;
		}
		return mfont;
	}
	
	/**
	 * Lays buttons out along the bottom of the right panel. One button is centred, two sit at a
	 * quarter and three-quarters of the width, and more fill two columns in rows 30 px apart (22
	 * on is320) rising from the bottom. An odd last button is centred. is320 uses the fraButton2
	 * frame; other layouts pass null.
	 */
	public void setPosCmd(mVector vecListCmd) {
		if(vecListCmd != null){
			int z = vecListCmd.size();
			if(z != 0){
				
				{
					int yp = ylongwidth + hSmall;
					int xp = xlongwidth;
					if(z ==1){
						iCommand cmd = (iCommand)vecListCmd.elementAt(0);
						if(is320)
						cmd.setPos(xp +longwidth/2 ,yp-10,PaintInfoGameScreen.fraButton2, cmd.caption);
						else
							cmd.setPos(xp +longwidth/2 ,yp-15,null, cmd.caption);	
							
					}else if(z == 2){
						iCommand cmd = (iCommand)vecListCmd.elementAt(0);
						if(is320)
						cmd.setPos(xp + longwidth/4,yp-10,PaintInfoGameScreen.fraButton2, cmd.caption);
						else
							cmd.setPos(xp + longwidth/4,yp-15,null, cmd.caption);
						iCommand cmd2 = (iCommand)vecListCmd.elementAt(1);

						if(is320)
						cmd2.setPos(xp + longwidth/4*3 + 2 ,yp-10,PaintInfoGameScreen.fraButton2, cmd2.caption);
						else 
							cmd2.setPos(xp + longwidth/4*3 + 2 ,yp-15,null, cmd2.caption);
					}else{
						for (int i = 0; i < z; i++) {
							iCommand cmd = (iCommand)vecListCmd.elementAt(i);
							// For z = 3 without is320: buttons 0 and 1 sit at yp-45 in the left
							// and right columns, and button 2 is centred at yp-15.
							if(i == z - 1 && z%2 == 1){
								if(is320)
								cmd.setPos(xp +longwidth/2,yp-10,PaintInfoGameScreen.fraButton2, cmd.caption);
								else cmd.setPos(xp +longwidth/2,yp - 15 - ((z-1)/2*30) + (i/2*30) ,null, cmd.caption);	
								
							}else{
								if(is320)
								cmd.setPos(xp + longwidth/4 + (i%2)*(longwidth/2 + 2) ,yp-10-((z-1)/2*22) + (i/2*22),PaintInfoGameScreen.fraButton2, cmd.caption);
								else
								
								cmd.setPos(xp + longwidth/4 + (i%2)*(longwidth/2 + 2) ,yp - 15 - ((z-1)/2*30) + (i/2*30),null, cmd.caption);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Low-graphics fill colours; slot 0 is the screen, 1 the frame and money box, 2 the inner area
	 * and panel, 4 the popup.
	 */
	static int[] colorLow = {
		-2701394,
		-6517641,
		-9411756,
		-7832985,
		-11844807
	};
	public static void paintRectLowGraphic(mGraphics g, int x, int y, int w,
			int h,int indexColor) {
		g.setColor(colorLow[indexColor]);
		g.fillRect(x, y, w, h, false);
	}
}
