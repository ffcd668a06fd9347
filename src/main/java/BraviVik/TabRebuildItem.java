/*
 * Runs one tab of an item-working screen in one of seven modes, picked by the typeRebuild byte
 * given to the constructor. The mode fixes the slot layout in posMaterial, the background image
 * and which action button exists. Static fields hold the chosen items, gems and requirement tables
 * (itemRe, itemPlus, itemFree, itemWing, vecGem, dataRebuild, dataWing), so every instance shares
 * them, and commandPointer turns button and menu presses into GlobalService requests. Each frame,
 * update() advances that mode's animation state machine, keyed on the static isBeginEff, and
 * paint() draws the matching slots, effects and info panel. This class never sets isBeginEff to 1
 * or isNextRebuild to 3 or 4, so the animation is started and resolved from outside it.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;

import DrameTro.EffectEnd;
import DrameTro.EffectSkill;
import DrameTro.MainEffect;

import GameObjects.Item;
import GameObjects.MainItem;

import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.Menu2;
import Model.T;

import netcommand.global.GlobalService;

public class TabRebuildItem extends MainTabNew {
	/**
	 * Mode values for typeRebuild. The constructor, init, update, paint and paintInfo all branch
	 * on them. TYPE_KHAM_NGOC, TYPE_GHEP_NGOC, TYPE_DUC_LO and TYPE_ANY share TYPE_REBUILD's
	 * six-slot layout and its initRebuild path.
	 */
	public static byte TYPE_REBUILD = 0, TYPE_REPLACE_PLUS = 1, TYPE_REBUILD_WING = 2,TYPE_KHAM_NGOC=3,TYPE_GHEP_NGOC=4, TYPE_DUC_LO=5,TYPE_ANY=6;
	/**
	 * Requirement tables. dataRebuild is indexed by itemRe.tier and read for mValue, priceCoin and
	 * priceGold. dataWing has one entry per wing material slot, giving id and valueWing. This
	 * class only ever clears dataWing, after a wing animation ends.
	 */
	public static DataRebuildItem[] dataRebuild, dataWing;	
	/**
	 * Controls whether the info panel is drawn when longwidth is 0. When longwidth is above 0 the
	 * panel is drawn regardless, and the init methods force this flag to true.
	 */
	public static boolean isShow = false;
	/**
	 * Material ids for the first rebuild slots. The arrays line up by index: numMaterialInven
	 * holds owned counts and mNameMaterial holds names cached by paintInfoRebuild.
	 * numWingMaterialInven lines up with dataWing in the same way.
	 */
	public static short idMaterial[];
	public static int numMaterialInven[], timeUseWing,numWingMaterialInven[];
	public static String mNameMaterial[];
	/**
	 * Operation codes, passed as the first argument of KhamNgoc in commandPointer.
	 */
	public static byte KHAM_NGOC=0,GHEP_NGOC=1,DUC_LO=2;
	/**
	 * Per-gem quantity text and colour flags for paintconTenAny, indexed by the gem's position in
	 * vecGem. A numColor of 0 draws the quantity in red instead of green.
	 */
	public static String numofGem[]={"","","","",""};
	public static byte numColor[] = new byte[5];
	/**
	 * Wing parameters used in the index 4 confirmation text and in the wing panel. isChetao is
	 * forwarded unchanged to Rebuild_Wing. idWingOk is looked up in inventory category 3 to reload
	 * itemWing after the animation.
	 */
	public static int priceWing = 0;
	public static String nameWing = "";
	public static int isChetao = 0;
	public static short lvReWing = 0;
	public static short idWingOk = 0;
	/**
	 * Items currently placed. itemRe serves the rebuild-family modes, itemPlus and itemFree fill
	 * the two replace slots (0 and 1), and itemWing fills the wing centre slot.
	 */
	public static MainItem itemRe, itemWing, itemPlus, itemFree;

	/**
	 * Text drawn under the tilemayman heading in paintInfoRebuild. State 5 of the rebuild,
	 * gem-insert and hole state machines overwrites it with tilemaymanafter.
	 */
	public static String tilemayman = "test nao", tilemaymanafter;
	/**
	 * isBeginEff is the animation state shared by all modes: 0 idle, 1 begin, 2 waiting, 3 or 4
	 * the two outcomes, 5 effects playing, 6 restore the buttons. isNextRebuild holds the outcome,
	 * 3 or 4, that state 2 moves to.
	 */
	public static byte isBeginEff = 0, isNextRebuild = 0;
	/**
	 * When true, slot 4 shows the typeMaterial 11 item (or itemDaMayMan), and the start of an
	 * animation adds a flying effect from slot 4. checkAddIsLucky turns it off once no matching
	 * inventory item remains.
	 */
	public static boolean isLucky = false;
	/**
	 * Running effects. update advances each one and drops those that have stopped, paint draws
	 * them, and state 5 waits for this list to empty or for 100 frames to pass.
	 */
	public static mVector vecEffRe = new mVector("TabRebuildItem vecEffRe");
	/**
	 * Length of the replace animation in milliseconds, set to itemPlus.tier * 120. For example,
	 * tier 7 gives 840.
	 */
	int timeShowReplace;
	/**
	 * Message that menu2 shows when an animation reaches state 5's end.
	 */
	public static String contentShow = "";
	byte typeRebuild = 0;
	public byte typekham;
	
	/**
	 * Gems or materials placed for the gem, hole and TYPE_ANY modes, added through addGem. Element
	 * i is drawn in slot i. commandPointer sends the ids and, in TYPE_ANY, then clears the list.
	 */
	public static  mVector vecGem= new mVector("TabRebuildItem vecGem");
	/**
	 * winfo is the info panel width: 140 unless longwidth replaces it. indexPaint is the imgTab
	 * frame used for every background tile.
	 */
	int indexPaint = 12, winfo = 140;
	/**
	 * Buttons drawn and polled on touch screens. The init and update methods rebuild this list,
	 * where non-touch screens set left and center instead.
	 */
	mVector vecListCmd = new mVector("TabRebuildItem vecListCmd");
	iCommand cmdHopThanh,cmcloseInfo;
	Scroll scr=new Scroll();
	public boolean ispaintitemRe=false;
	public static boolean resetItemReplace = false;
	/**
	 * Serves two roles. In state 2 it first counts frames from 0 to 10 and then holds a
	 * GameCanvas.timeNow timestamp. State 5 uses it as a frame counter again.
	 */
	long time;
	/**
	 * Tile counts across and down the inner area. For example, wblack 208 gives (208-8)/32 = 6, so
	 * paintRect draws columns 0 to 6.
	 */
	int maxw, maxh; 
	/**
	 * Set by command 9. It makes updateRebuild skip the state 2 wait and report the outcome with
	 * addInfoChar instead of a menu.
	 */
	public static boolean isDapnhanh=false;
	/**
	 * Item drawn in slot 4 instead of the stock material when isLucky is on. checkAddIsLucky
	 * matches inventory ids against it.
	 */
	public static Item itemDaMayMan=null;
	/**
	 * Frames left in which the update methods call setPaintInfo. State 5 of updateKhamNgoc and
	 * updateDucLo sets it to 1, so the panel is rebuilt on the following frame.
	 */
	public static byte countSetpaintinfo=0;
	int xinfo, yinfo; 
	iCommand cmdView;
	/**
	 * Slot centres, stored as [slot][x or y] and sized by mode. Rebuild-family modes have 6 slots
	 * with slot 5 at the centre. Replace has 2. Wing has 7 with slot 6 at the centre.
	 */
	int[][] posMaterial;
	iCommand cmdHoiDap;
	iCommand cmdDapnhanh;
	iCommand cmdHoiReplace;
	iCommand cmdHoiReWing;

	/**
	 * Builds the tab for one mode in this order: the content origin, the info panel position, the
	 * slot layout and mode button, then init, then the background image. cmdHoiDap is created only
	 * for the rebuild-family modes, cmdHoiReplace only for replace, and cmdHoiReWing only for
	 * wing.
	 */
	public TabRebuildItem(String nameTab, byte typeRebuild) {	
		// These statics outlive any one tab, so each construction resets them.
		isDapnhanh=false;
		isTabHopNguyenLieu = false;
		imgStarRebuild = null;
		this.typeRebuild = typeRebuild;
		this.typeTab = 10;
		this.nameTab = nameTab;
		xBegin = xTab + wOneItem + wOne5 * 3;
		yBegin = yTab+ GameCanvas.h / 5 + wOneItem;
		
		maxw = (wblack - 8) / 32;
		maxh = (hblack - 8) / 32;
		
		
		// With longwidth set, the panel uses the shared wide column. Otherwise it is centred over
		// the content, and its top is capped so a 150-pixel panel plus two command bars fit. For
		// example, h 320 and hCommand 20 cap yinfo at 320-20-150-20 = 130.
		if (longwidth > 0) {
			winfo = longwidth;
			xinfo = xlongwidth;
			yinfo = ylongwidth + wOneItem / 2;
		} else {
			xinfo = xBegin + wblack / 2 - winfo / 2;
			yinfo = yBegin + 4;
			if (yinfo > GameCanvas.h - GameCanvas.hCommand - 150 - GameCanvas.hCommand) {
				yinfo = GameCanvas.h - GameCanvas.hCommand - 150 - GameCanvas.hCommand;
			}
		}
		// Small screens always take the capped position, overriding both branches above.
		if (GameCanvas.isSmallScreen) {
			yinfo = GameCanvas.h - GameCanvas.hCommand - 150 - GameCanvas.hCommand;
		}
		
		// commandPointer sends index -1 to backTab, and index 1 toggles the info panel.
		cmdBack = new iCommand(T.back, -1, this);		
		cmdView = new iCommand(T.info, 1, this);
		if (GameCanvas.isTouch)
			cmdBack.caption = T.close;
		
		// Five material slots surround centre slot 5. Slot 4 is 52 px above it. Slots 0 and 2 are
		// 52 px left and right and 16 px up. Slots 3 and 1 are 32 px left and right and 45 px
		// down.
		if (typeRebuild==TYPE_REBUILD|| typeRebuild==TYPE_KHAM_NGOC|| typeRebuild==TYPE_DUC_LO||typeRebuild==TYPE_GHEP_NGOC||typeRebuild==TYPE_ANY) {
			posMaterial = mSystem.new_M_Int(6, 2);
			
			posMaterial[4][0] = xBegin + wblack / 2;
			posMaterial[4][1] = yBegin + hblack / 2 - 52;
			
			
			posMaterial[2][0] = xBegin + wblack / 2 + 52;
			posMaterial[2][1] = yBegin + hblack / 2 - 16;
			
			posMaterial[1][0] = xBegin + wblack / 2 + 32;
			posMaterial[1][1] = yBegin + hblack / 2 +  45;
			
			posMaterial[3][0] = xBegin + wblack / 2 - 32;
			posMaterial[3][1] = yBegin + hblack / 2 +  45;
			
			posMaterial[0][0] = xBegin + wblack / 2 - 52;
			posMaterial[0][1] = yBegin + hblack / 2 - 16;
			
			posMaterial[5][0] = xBegin + wblack / 2;
			posMaterial[5][1] = yBegin + hblack / 2;
			isLucky=false;
			
			
			// Cleared here. initRebuild sets right to cmdBack again on non-touch screens.
			right = null;
			isShow = false; 
			// Index 9 is the quick variant. commandPointer handles it together with index 0 after
			// setting isDapnhanh.
			cmdHoiDap = new iCommand(T.dapdo, 0, this);
			cmdDapnhanh = new iCommand(T.dapnhanh, 9, this);
			
			// With the wide column, buttons go under it, with a framed button lifted 10 px on
			// is320 or 15 px otherwise. Without it, touch screens put the action at bottom-left
			// and cmdView at bottom-right.
			if (longwidth > 0) {							
				int yp = ylongwidth + hSmall;
				int xp = xlongwidth;					
				if (is320) {
					cmdHoiDap.setPos(longwidth / 2 + xp, yp - 10, PaintInfoGameScreen.fraButton2, cmdHoiDap.caption);
					cmdDapnhanh.setPos(longwidth / 2 + xp, yp - 10, PaintInfoGameScreen.fraButton2, cmdDapnhanh.caption);
				} else {
					cmdHoiDap.setPos(longwidth / 2 + xp, yp - 15, null, cmdHoiDap.caption);
					cmdDapnhanh.setPos(longwidth / 2 + xp, yp - 15, null, cmdDapnhanh.caption);
				}
			} else if (GameCanvas.isTouch) {
				cmdHoiDap.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null,
						cmdHoiDap.caption);
				cmdDapnhanh.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null,
						cmdDapnhanh.caption);
				cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2 - 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2,
						null, cmdView.caption);
			}	
		} else if (typeRebuild == TYPE_REPLACE_PLUS) {
			// Two slots sit 52 px either side of the centre and 16 px up. paintReplace draws
			// itemPlus in slot 0 and itemFree in slot 1.
			posMaterial = mSystem.new_M_Int(2, 2);		
			
			posMaterial[1][0] = xBegin + wblack / 2 + 52;
			posMaterial[1][1] = yBegin + hblack / 2 - 16;
			
			posMaterial[0][0] = xBegin + wblack / 2 - 52;
			posMaterial[0][1] = yBegin + hblack / 2 - 16;
			
			
			
			cmdHoiReplace = new iCommand(T.replace, 3, this);
			if (longwidth > 0) {
				int yp = ylongwidth + hSmall;
				int xp = xlongwidth;
				if (is320) {
					cmdHoiReplace.setPos(longwidth / 2 + xp, yp - 10, PaintInfoGameScreen.fraButton2, cmdHoiReplace.caption);
				} else
					cmdHoiReplace.setPos(longwidth / 2 + xp, yp - 15, null, cmdHoiReplace.caption);
			} else if (GameCanvas.isTouch) {
				cmdHoiReplace.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdHoiReplace.caption);
				cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2 - 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdView.caption);
			}			
		} else if (typeRebuild == TYPE_REBUILD_WING) {
			// Six material slots form a hexagon around centre slot 6. Slots 1 and 4 are 52 px
			// above and below; the others are 46 px sideways and 26 px up or down. dataWing entry
			// i is drawn in slot i.
			posMaterial = mSystem.new_M_Int(7, 2);
			
			posMaterial[1][0] = xBegin + wblack / 2;
			posMaterial[1][1] = yBegin + hblack / 2 - 52;
			
			posMaterial[5][0] = xBegin + wblack / 2 + 46;
			posMaterial[5][1] = yBegin + hblack / 2 - 26;
			
			posMaterial[2][0] = xBegin + wblack / 2 + 46;
			posMaterial[2][1] = yBegin + hblack / 2 + 26;
			
			posMaterial[4][0] = xBegin + wblack / 2;
			posMaterial[4][1] = yBegin + hblack / 2 + 52;
			
			posMaterial[0][0] = xBegin + wblack / 2 - 46;
			posMaterial[0][1] = yBegin + hblack / 2 + 26;
			
			posMaterial[3][0] = xBegin + wblack / 2 - 46;
			posMaterial[3][1] = yBegin + hblack / 2 - 26;
			
			posMaterial[6][0] = xBegin + wblack / 2;
			posMaterial[6][1] = yBegin + hblack / 2;
					
			
			cmdHoiReWing = new iCommand(T.nangcap, 4, this);
			if (longwidth > 0) {
				int yp = ylongwidth + hSmall;
				int xp = xlongwidth;
				if (is320) {
					cmdHoiReWing.setPos(longwidth / 2 + xp, yp - 10, PaintInfoGameScreen.fraButton2,
							cmdHoiReWing.caption);
				} else {
					cmdHoiReWing.setPos(longwidth / 2 + xp, yp - 15, null, cmdHoiReWing.caption);
				}
			} else if (GameCanvas.isTouch) {
				cmdHoiReWing.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null,
						cmdHoiReWing.caption);
				cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2 - 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2,
						null, cmdView.caption);	
			}	
		}
		// init assigns cmdView and the mode button to left, center or vecListCmd, so it has to run
		// after they are created above.
		init();
		// Only the wing mode loads rebuild2.img; every other mode loads rebuild.img.
		if (typeRebuild == TYPE_DUC_LO||typeRebuild == TYPE_GHEP_NGOC||typeRebuild == TYPE_KHAM_NGOC) {
			imgStarRebuild = mImage.createImage("/interface/rebuild.img");
	    } else if (typeRebuild == TYPE_REBUILD) {
	    	imgStarRebuild = mImage.createImage("/interface/rebuild.img");
	    } else if (typeRebuild == TYPE_REPLACE_PLUS) {	    	
	    	imgStarRebuild = mImage.createImage("/interface/rebuild.img");
	    } else if (typeRebuild == TYPE_REBUILD_WING) {
	    	imgStarRebuild = mImage.createImage("/interface/rebuild2.img");
	    }else if (typeRebuild ==TYPE_ANY) {
	    	imgStarRebuild = mImage.createImage("/interface/rebuild.img");
	    }
	}

	
	/**
	 * Copies itemRe's content arrays and colours into the inherited panel fields, then sizes
	 * listContent. tam counts one line plus the mcontent and mPlusContent lines. When tam lines at
	 * hText each exceed hMaxContent-30, the list scrolls by the overflow. For example, hText 12,
	 * tam 12 and hMaxContent 130 give 144 > 100, so the scroll range is 44. Touch screens get a
	 * non-scrolling list otherwise. With no itemRe the content fields are cleared.
	 */
	@Override
	public void setPaintInfo() {
		mContent = null;
		mSubContent = null;
		mPlusContent=null;
		if (itemRe != null && itemRe.itemName != null)
			name = itemRe.itemName;
		listContent = null;
		if (itemRe != null) {
			int tam = 1;
			mContent=itemRe.mcontent;
			moreInfoconten=itemRe.moreContenGem;
			mPlusContent=itemRe.mPlusContent;
			mPlusColor=itemRe.mPlusColor;
			mcolor=itemRe.mColor;
			colorName=itemRe.colorNameItem;
		
			if (itemRe.mcontent != null) {
				tam += mContent.length;
			}
			if (itemRe.mPlusContent != null) {
				tam += itemRe.mPlusContent.length;
			}
			if (GameCanvas.hText * tam > hMaxContent - 30) {
				listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, GameCanvas.hText * tam - (hMaxContent - 30));
			} else if (GameCanvas.isTouch) {
				listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, 0);
			}
		}
	}
	/**
	 * Dispatches button and menu indices. -1 goes back. 0 and 9 are the mode's main action. 1
	 * toggles the panel. 2 is the paid rebuild request. 3 is replace. 4 opens the wing question. 5
	 * and 6 are the wing requests. 7 is the isTabHopNguyenLieu request. super.commandPointer runs
	 * after the switch, except when the TYPE_ANY upgrade branch returns early.
	 */
	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case -1:
			backTab();
			break;

		case 0:
		case 9://dapnhanh
			// Index 9 falls through into index 0 after setting isDapnhanh, which updateRebuild
			// reads later.
			if(index==9){
			isDapnhanh=true;	
			}
			if(typeRebuild==TYPE_ANY){
				// TYPE_ANY chooses one request, in this priority order: upgrade with itemRe (code
				// 4), creation with no item (code 3), else the first gem (code 2). vecGem is
				// emptied after each request is sent.
				if (isUPgradeMedal&&itemRe!=null ) {
					if (itemRe !=null) {
						GlobalService.gI().Hop_rac((byte)4,(short) itemRe.Id,(byte) itemRe.ItemCatagory);
						vecGem.removeAllElements();
					}
					
					// Returning here skips super.commandPointer, for this branch only.
					return;
				}
				if (isCreate_medal) {
					 GlobalService.gI().Hop_rac((byte)3);
					 vecGem.removeAllElements();
					 break;
				}
				// Only the first gem's id and category are sent; clearing the list discards the
				// others.
				if (vecGem.size()>0) {
					MainItem item =(MainItem)vecGem.elementAt(0);
					if (item!=null) {
						 GlobalService.gI().Hop_rac((byte)2, (short)item.Id, (byte)item.ItemCatagory);
						 vecGem.removeAllElements();	
					}
					
				} else {
					GameCanvas.start_Ok_Dialog(T.bonguyenlieu);
				}
				
			} else if (typeRebuild == TYPE_GHEP_NGOC) {
				if (vecGem.size()>0) {
					MainItem item =(MainItem)vecGem.elementAt(0);
					if (item!=null) {
						// Arguments of -1 fill the positions this operation does not use in the
						// five-argument KhamNgoc call.
						GlobalService.gI().KhamNgoc(GHEP_NGOC, item.Id, -1, -1, -1);
					}
				} else {
					GameCanvas.start_Ok_Dialog(T.bongoc);
				}
			} else if (typeRebuild == TYPE_DUC_LO) {
				// id stays -1 if the first vecGem entry is null; the request still carries
				// itemRe.Id.
				int id=-1;
				if (itemRe !=null&&vecGem.size()>0) {
					MainItem ite = (MainItem)vecGem.elementAt(0);
					if (ite!=null) {
						 id = ite.Id;
					}
					 GlobalService.gI().KhamNgoc(DUC_LO, itemRe.Id, id, -1, -1);
				} else {
					GameCanvas.start_Ok_Dialog(T.chuaboduclo);
				}				
			} else if (typeRebuild == TYPE_KHAM_NGOC) {
				if (itemRe != null&&vecGem.size()>0) {
					// Up to three gem ids go into fixed positions, with -1 marking empty ones. For
					// example, two gems give {idA, idB, -1}.
					int []arrID= {-1,-1,-1};	
					 for (int i = 0; i < vecGem.size(); i++) {
						MainItem ite = (MainItem)vecGem.elementAt(i);
						if (ite!=null) {
							arrID[i] = ite.Id;
						}
					 }
					 GlobalService.gI().KhamNgoc(KHAM_NGOC, itemRe.Id, arrID[0], arrID[1], arrID[2]);
				} else {
					GameCanvas.start_Ok_Dialog(T.chuaboitem);
				}
				
			} else if (itemRe != null) {
				String text = "";
				int value = 0;
				mVector menu = new mVector("TabRebuildItem menu");
				if (dataRebuild[itemRe.tier].priceCoin != 0) {
					menu.addElement(new iCommand(T.coin, 2, 0, this));
					text = T.dapbangxu + (MainItem.getDotNumber(dataRebuild[itemRe.tier].priceCoin)) + " " + T.coin
							+ "?";
					value++;
				}
				if (dataRebuild[itemRe.tier].priceGold != 0) {
					menu.addElement(new iCommand(T.gem, 2, 1, this));
					text = T.dapbangxu + (dataRebuild[itemRe.tier].priceGold) + " " + T.gem + "?";
					value++;
				}
				// value counts the payment options. When both exist, the combined question
				// replaces the single-price text built above.
				if (value == 2) {
					text = T.hoidapxuluong + MainItem.getDotNumber(dataRebuild[itemRe.tier].priceCoin) + " " + T.coin
							+ T.hay + dataRebuild[itemRe.tier].priceGold + " " + T.gem + "?";
				}

				GameCanvas.menu2.startAt_NPC( menu, text, Menu2.IdNPCLast, (byte) 2, false, 0);
			}
			break;
		case 1: // info
			// The toggle applies only without the wide column, where the panel is hidden by
			// default. It opens or closes only when the mode has something to show; otherwise it
			// forces the panel shut.
			if (longwidth == 0) {
				if ((itemRe != null && (typeRebuild == TYPE_REBUILD||typeRebuild == TYPE_KHAM_NGOC)) || (itemPlus != null && itemFree != null && typeRebuild == TYPE_REPLACE_PLUS) || (typeRebuild == TYPE_REBUILD_WING && dataWing != null)||typeRebuild==TYPE_ANY) {
					isShow = !isShow;
				} else {
					isShow = false;
				}

				// On touch screens, an open panel turns cmdView into a caption-less close icon at
				// the panel's top-right. Closing it moves cmdView back to the bottom-right corner
				// with its caption.
				if (isShow) {
					if (!GameCanvas.isTouch) {
						cmdView.caption = T.close;
					} else {
						cmdView.setPos(xinfo + winfo - 12, yinfo + 10, PaintInfoGameScreen.fraCloseMenu, "");
					}
				} else {
					if (!GameCanvas.isTouch) {
						cmdView.caption = T.info;
					} else {
						cmdView.caption = T.info;
						cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2,
								null, cmdView.caption);
					}
				}
			}
			break;
		case 2:
			// subIndex is the payment choice from the menu built for index 0, sent as the last
			// argument with code 2.
			if (itemRe != null) {
				GameCanvas.menu2.doCloseMenu();
				// the dialog first: the answer that closes it may come at once
				GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
				GlobalService.gI().Rebuild_Item((byte) 2, (short) 0, (byte) subIndex);

				// Without the wide column, the panel is closed and cmdView gets the same caption
				// and position reset as in index 1.
				if (longwidth == 0) {
					isShow = false;
					if (!GameCanvas.isTouch) {
						cmdView.caption = T.info;
					} else {
						cmdView.caption = T.info;
						cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2,
								null, cmdView.caption);
					}
				}
			}
			break;
		case 3:
			// The request is sent only when both replace slots are filled; otherwise this index
			// does nothing.
			if (itemFree == null || itemPlus == null) {
			} else {
				GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
				GlobalService.gI().Replace_Item((byte) 1, (short) 0);
			}
			break;
		case 4:
			// Builds the wing question. With no itemWing it offers creation (index 5); otherwise
			// it offers an upgrade (index 6). The text shows priceWing formatted by getDotNumber,
			// lvReWing, and timeUseWing formatted by getStringTime.
			String strhoi;
			mVector menuz = new mVector("TabRebuildItem menu2");
			if (itemWing == null) {
				strhoi = T.hoiTaoCanh + nameTab + "? " + T.phi + ": " + MainItem.getDotNumber(priceWing) + " "
						+ T.coin + ", " + T.LVyeucau + lvReWing + ", " + T.timeyeucau
						+ PaintInfoGameScreen.getStringTime(timeUseWing) + ".";
				menuz.addElement(new iCommand(T.taoCanh, 5, 0, this));
			} else {
				strhoi = T.hoinangcapcanh + nameWing + "? " + T.phi + ": " + MainItem.getDotNumber(priceWing) + " "
						+ T.coin + ", " + T.LVyeucau + lvReWing + ", " + T.timeyeucau
						+ PaintInfoGameScreen.getStringTime(timeUseWing) + ".";
				menuz.addElement(new iCommand(T.nangcap, 6, 0, this));
			}
			GameCanvas.menu2.startAt_NPC( menuz, strhoi, Menu2.IdNPCLast, (byte) 2, false, 0);
			break;
		case 5:
			GameCanvas.menu2.doCloseMenu();
			// Creation sends id 0. The upgrade at index 6 sends itemWing's id, and sends nothing
			// if itemWing has been cleared meanwhile.
			GlobalService.gI().Rebuild_Wing((byte) 1, isChetao, (short) 0);
			break;
		case 6:
			GameCanvas.menu2.doCloseMenu();
			if (itemWing != null) {
				GlobalService.gI().Rebuild_Wing((byte) 3, isChetao, (short) itemWing.Id);
			}
			break;
		case 7:
			GameCanvas.menu2.doCloseMenu();
			GameCanvas.start_Wait_Dialog(T.pleaseWait, new iCommand(T.close, -1));
			// Unlike index 2, this sends code 5 with itemRe's id and category. update gives
			// cmdHoiDap index 7 only when isTabHopNguyenLieu is set.
			GlobalService.gI().Rebuild_Item((byte) 5, (short) itemRe.Id, (byte) itemRe.ItemCatagory);

			if (longwidth == 0) {
				isShow = false;
				if (!GameCanvas.isTouch) {
					cmdView.caption = T.info;
				} else {
					cmdView.caption = T.info;
					cmdView.setPos(GameCanvas.w - iCommand.wButtonCmd / 2, GameCanvas.h - iCommand.hButtonCmd / 2, null,
							cmdView.caption);
				}
			}
			break;
		}
		super.commandPointer(index, subIndex);
	}

	/**
	 * Resets the commands for the current mode. The caption reset puts cmdView back to its info
	 * caption if a previous open panel had changed it.
	 */
	@Override
	public void init() {
		cmdView.caption = T.info;
		if (typeRebuild == TYPE_REBUILD||typeRebuild == TYPE_KHAM_NGOC||typeRebuild == TYPE_GHEP_NGOC||typeRebuild == TYPE_DUC_LO||typeRebuild==TYPE_ANY) {
			initRebuild();
		} else if (typeRebuild == TYPE_REPLACE_PLUS) {
			initReplace();
		} else if (typeRebuild == TYPE_REBUILD_WING) {
			initReWing();
		}
	}
	
	//khoi tao re replace
	private void initReplace() {
		// Commands appear only when both slots are filled and no reset is pending. A pending reset
		// set by updateReplace empties both slots here. If both slots are empty, the prompt to
		// place items is shown.
		timePaintInfo = 0;

		if (longwidth > 0)
			isShow = true;

		if (!GameCanvas.isTouch) {
			
			if (itemPlus != null && itemFree != null && !resetItemReplace) {
				left = cmdView;
				center = cmdHoiReplace;
			}
			right = cmdBack;
		} else {
			vecListCmd.removeAllElements();
			
			if (!resetItemReplace && itemPlus != null && itemFree != null) {				
				if (longwidth > 0)
					vecListCmd.addElement(cmdHoiReplace);
				else {
					vecListCmd.addElement(cmdView);
					vecListCmd.addElement(cmdHoiReplace);
				}
			}
		}
		listContent = null;
		vecEffRe.removeAllElements();
		isBeginEff = 0;
		// Set to -1 here, unlike 0 in the other inits; updateReplace does not read isNextRebuild.
		isNextRebuild = -1;
		if (resetItemReplace) {
			itemFree = null;
			itemPlus = null;
			resetItemReplace = false;
		}

		if (itemPlus == null && itemFree == null) {
			String s = T.boitemreplace;
			GameCanvas.menu2.startAt_NPC( null, s, Menu2.IdNPCLast, (byte) 2, false, 0);
		}
	}

	//khoi tao re rebuild
	private void initRebuild() {
		// Gem-merge and TYPE_ANY modes get the action button even without itemRe, because their
		// input is vecGem. The other modes need itemRe, and without it they show the place-item
		// prompt instead.
		isDapnhanh=false;
		timePaintInfo = 0;

		if (longwidth > 0)
			isShow = true;

		if (!GameCanvas.isTouch) {
			if (itemRe != null||typeRebuild==TYPE_GHEP_NGOC||typeRebuild==TYPE_ANY) {
				left = cmdView;
				center = cmdHoiDap;
			}
			right = cmdBack;
		} else {
			vecListCmd.removeAllElements();

			if (itemRe != null) {
				if (longwidth > 0)
					vecListCmd.addElement(cmdHoiDap);
				else {
					vecListCmd.addElement(cmdView);
					vecListCmd.addElement(cmdHoiDap);
				}
			}
			// These two modes add cmdHoiDap whether or not itemRe is set, and give it their own
			// caption.
			if (typeRebuild==TYPE_GHEP_NGOC) {
				vecListCmd.addElement(cmdHoiDap);
				cmdHoiDap.caption=T.hopngoc;
			}
			if (typeRebuild==TYPE_ANY) {
				vecListCmd.addElement(cmdHoiDap);
				cmdHoiDap.caption=T.hoprac;
			}
		}
		listContent = null;
		vecEffRe.removeAllElements();
		isBeginEff = 0;
		isNextRebuild = 0;
		
		
		if (itemRe == null&&typeRebuild!=TYPE_GHEP_NGOC&&typeRebuild!=TYPE_ANY) {
			String s = T.bovatphamvao;
			// isTabHopNguyenLieu swaps the prompt text. The constructor clears it, so the swap
			// needs it set after construction.
			if (isTabHopNguyenLieu)
				s = T.hopNguyenLieu;
			GameCanvas.menu2.startAt_NPC( null, s, Menu2.IdNPCLast, (byte) 2, false, 0);
		}
	}

	/**
	 * Wing counterpart of initReplace. The button takes the T.nangcap caption, or T.taoCanh when
	 * itemWing is null, and appears only once dataWing is present and no reset is pending. A
	 * pending reset from updateReWing clears itemWing here.
	 */
	private void initReWing() {
		timePaintInfo = 0;

		if (longwidth > 0)
			isShow = true;

		if (!GameCanvas.isTouch) {
			if (!resetItemReplace && dataWing != null) {
				left = cmdView;
				cmdHoiReWing.caption = T.nangcap;
				if (itemWing == null) {
					cmdHoiReWing.caption = T.taoCanh;
				}
				center = cmdHoiReWing;
			}

			right = cmdBack;
		} else {
			vecListCmd.removeAllElements();
			if (!resetItemReplace && dataWing != null) {
				cmdHoiReWing.caption = T.nangcap;
				if (itemWing == null) {
					cmdHoiReWing.caption = T.taoCanh;
				}
				if (longwidth > 0)
					vecListCmd.addElement(cmdHoiReWing);
				else {
					vecListCmd.addElement(cmdView);
					vecListCmd.addElement(cmdHoiReWing);
				}
			}
		}
		listContent = null;
		vecEffRe.removeAllElements();
		isBeginEff = 0;
		isNextRebuild = 0;

		if (resetItemReplace) {
			itemWing = null;
			resetItemReplace = false;
		}
	}

	/**
	 * Leaving the tab drops running effects and focus. isShow is kept when the wide column is
	 * used, because the panel is drawn there regardless.
	 */
	@Override
	public void backTab() {
		if (longwidth == 0) {
			isShow = false;
		}
		timePaintInfo = 0;
		Focus = 0;
		vecEffRe.removeAllElements();
		super.backTab();
	}

	/**
	 * Draws in layers: the focus fill, the background tiles, the two halves of the star image, the
	 * mode's slots and items, the effects, the info panel, then the touch buttons. Later layers
	 * cover earlier ones, so the panel sits above the effects.
	 */
	@Override
	public void paint(mGraphics g) {
		if (isBeginEff == 0) {
			if (!GameCanvas.isTouch && Focus == 1)
				g.fillRect(xBegin + 2, yBegin + 2, wblack - 4, hblack - 4, false);
		}

		if (GameCanvas.lowGraphic) {
			paintRectLowGraphic(g, xBegin + 4, yBegin + 4, wblack - 8, hblack - 8, 4);
		} else
			paintRect(g);

		// The image is drawn to the left of centre. Its left 54x105 region is then drawn again
		// starting at the centre, with transform 2.
		g.drawImage(imgStarRebuild, xBegin + wblack / 2 - 54, yBegin + hblack / 2 - 52, 0, false);
		g.drawRegion(imgStarRebuild, 0, 0, 54, 105, 2, xBegin + wblack / 2, yBegin + hblack / 2 - 52, 0, false);
		
		
		if (typeRebuild==TYPE_ANY) {
			paintAny(g);
		} else if (typeRebuild == TYPE_DUC_LO) {
			paintDucLo(g);
		} else if (typeRebuild == TYPE_GHEP_NGOC) {
			paintGhepNgoc(g);
		} else if (typeRebuild == TYPE_KHAM_NGOC) {
			paintKhamNgoc(g);
		} else if (typeRebuild == TYPE_REBUILD) {
			paintRebuild(g);
		} else if (typeRebuild == TYPE_REPLACE_PLUS) {
			paintReplace(g);
		} else if (typeRebuild == TYPE_REBUILD_WING) {
			paintReWing(g);
		}
	

		for (int i = 0; i < vecEffRe.size(); i++) {
			MainEffect eff = (MainEffect) vecEffRe.elementAt(i);
			eff.paint(g);
		}

		if (isShow || longwidth > 0) {
			paintInfo(g, xinfo, yinfo);
		}

		// Touch buttons are hidden while a menu or dialog is up and, without the wide column,
		// until the tab has focus. updatePointer uses the same test, so hidden buttons do not
		// react.
		if (!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null
				&& (Focus == 1 || longwidth > 0) && vecListCmd != null) {
			for (int i = 0; i < vecListCmd.size(); i++) {
				iCommand cmd = (iCommand) vecListCmd.elementAt(i);
				cmd.paint(g, cmd.xCmd, cmd.yCmd);
			}

		}
	}

    /**
     * Draws the seven wing slots. The centre shows itemWing with its tier. Each other slot shows
     * the material for dataWing[i] and its required count: white when numWingMaterialInven[i]
     * meets it, red otherwise. When getMaterial returns null the id goes to put_Material and that
     * slot stays empty this frame. Materials and the tier label are hidden while an animation
     * runs.
     */
    private void paintReWing(mGraphics g) {
        for (int i = 0; i < this.posMaterial.length; i++) {
            if (GameCanvas.lowGraphic) {
                paintRectLowGraphic(g, this.posMaterial[i][0] - 10, this.posMaterial[i][1] - 10, 20, 20, 2);
            } else {
                g.drawRegion(this.imgTab[2], 0, 0, 20, 20, 0, this.posMaterial[i][0], this.posMaterial[i][1], 3, false);
            }

            if (i == 6) {
                if (this.itemWing != null) {
                    this.itemWing.paintItem(g, this.posMaterial[6][0], this.posMaterial[6][1], 21, 1, 0);

                    if (isBeginEff == 0) {
                        mFont.tahoma_7_white.drawString(g, "Lv " + itemWing.tier, this.posMaterial[6][0], this.posMaterial[6][1] - 22, 2,false);
                    }
                }
            } else {
                if (this.dataWing != null && i < this.dataWing.length && isBeginEff == 0) {
                    MainItem item = Item.getMaterial(this.dataWing[i].id);
                    if (item != null) {
                        item.paintItem(g, this.posMaterial[i][0], this.posMaterial[i][1], 21, 0, 0);
                        if (this.numWingMaterialInven[i] >= this.dataWing[i].valueWing) {
                            mFont.tahoma_7_white.drawString(g, this.dataWing[i].valueWing + "", this.posMaterial[i][0], this.posMaterial[i][1] + 11, 2, false);
                        } else {
                            mFont.tahoma_7_red.drawString(g, this.dataWing[i].valueWing + "", this.posMaterial[i][0], this.posMaterial[i][1] + 11, 2, false);
                        }
                    } else {
                        Item.put_Material(this.dataWing[i].id);
                    }

                }

            }
            g.drawImage(imgHotKey, this.posMaterial[i][0], this.posMaterial[i][1], 3, false);
        }
    }
	/**
	 * Appends without a duplicate check. isKham is the membership test and removeKhamNgoc the
	 * removal, both comparing Id.
	 */
	public static void addGem(MainItem gem){
		vecGem.addElement(gem);
	}
	
/**
 * Removes every entry with the gem's Id. i is stepped back after each removal, so the element that
 * shifts into position i is still checked.
 */
public static void removeKhamNgoc(Item gem){
	for (int i = 0; i < vecGem.size(); i++) {
		MainItem g = (MainItem)vecGem.elementAt(i);
		if (g!=null&&g.Id==gem.Id) {
			vecGem.removeElement(g);
			i--;
		}
	}
}
/**
 * True when any non-null vecGem entry has the same Id as gem.
 */
public static boolean isKham(Item gem){	
	for (int i = 0; i < vecGem.size(); i++) {
		MainItem g = (MainItem)vecGem.elementAt(i);
		if (g!=null&&g.Id==gem.Id) {
			return true;
		}
	}
	return false;
}
	/**
	 * While idle, every slot frame is drawn; during an animation only centre slot 5 is. itemRe
	 * appears at the centre, through its material image when its category is 7. It is hidden for
	 * the first 15 frames of state 5.
	 */
	public void paintAny(mGraphics g){
		for (int i = 0; i < this.posMaterial.length; i++) {
			if (isBeginEff == 0 || i == 5) {
				if (GameCanvas.lowGraphic) {
					paintRectLowGraphic(g, this.posMaterial[i][0] - 10, this.posMaterial[i][1] - 10, 20, 20, 2);
				} else {
					g.drawRegion(this.imgTab[2], 0, 0, 20, 20, 0, this.posMaterial[i][0], this.posMaterial[i][1], 3,
							false);
				}
				if (itemRe != null) {
					if (itemRe != null) {
						if (i == 5) {
							if (isBeginEff != 5 || time > 15) {
								if (itemRe.ItemCatagory==7) {
									MainItem ma =Item.getMaterial(itemRe.Id);
									if (ma!=null) {
										ma.paintItem(g, this.posMaterial[i][0], this.posMaterial[i][1], 21, 1, 0);
									} else {
										Item.put_Material(itemRe.Id);
									}
								} else {
									itemRe.paintItem(g, this.posMaterial[i][0], this.posMaterial[i][1], 21, 1, 0);
								}	
							}
							
						}
					}
				}
				g.drawImage(imgHotKey, this.posMaterial[i][0], this.posMaterial[i][1], 3, false);

			}
		}
		// Gems are drawn in slot order by their vecGem position, through their material image, in
		// every animation state.
		for (int i = 0; i < vecGem.size(); i++) {
			MainItem mitem =(MainItem)vecGem.elementAt(i);
			if (mitem!=null) {
				MainItem itempaint =Item.getMaterial(mitem.Id);
				if (itempaint!=null) {
					itempaint.paintItemNew(g, this.posMaterial[i][0], this.posMaterial[i][1], 21, 0, 0);
				} else {
					Item.put_Material(mitem.Id);
				}			
				boolean same = numofGem[i].equals("") ;
			}
		}
	}
	
	/**
	 * Same frame and gem drawing as paintAny, except that itemRe is always drawn through
	 * getMaterial by its Id. Gems are drawn as they are.
	 */
	public void paintGhepNgoc(mGraphics g) {
		for (int i = 0; i < this.posMaterial.length; i++) {
			if (isBeginEff == 0 || i == 5) {
				if (GameCanvas.lowGraphic) {
					paintRectLowGraphic(g, this.posMaterial[i][0] - 10, this.posMaterial[i][1] - 10, 20, 20, 2);
				} else {
					g.drawRegion(this.imgTab[2], 0, 0, 20, 20, 0, this.posMaterial[i][0], this.posMaterial[i][1], 3,
							false);
				}
				if (itemRe != null) {
					if (itemRe != null) {
						if (i == 5) {
							if (isBeginEff != 5 || time > 15) {
								MainItem ma =Item.getMaterial(itemRe.Id);
								if (ma !=null) {
									ma.paintItem(g, this.posMaterial[i][0], this.posMaterial[i][1], 21, 1, 0);
								} else {
									Item.put_Material(itemRe.Id);
								}
							}
						}
					}
				}
				g.drawImage(imgHotKey, this.posMaterial[i][0], this.posMaterial[i][1], 3, false);

			}
		}
		for (int i = 0; i < vecGem.size(); i++) {
			MainItem mitem =(MainItem)vecGem.elementAt(i);
			if (mitem!=null) {
				mitem.paintItemNew(g, this.posMaterial[i][0], this.posMaterial[i][1], 21, 0, 0);
			}
		}
	}
	/**
	 * TYPE_ANY animation. Its states match updateKhamNgoc, except that state 5 neither reloads
	 * itemRe from inventory nor copies tilemaymanafter; it sets ispaintitemRe instead.
	 */
	public void updateAny(){
// This method never sets countSetpaintinfo, so this refresh follows a value set in another mode's
// state 5 or from outside.
if (itemRe!=null&&countSetpaintinfo>0) {
	setPaintInfo();
}
		if (countSetpaintinfo>0) {
			countSetpaintinfo--;
		}
		// Start of the animation: hide the panel, close the dialog and remove the buttons. One
		// flying effect then goes from each slot whose required count in the tier row is above
		// zero to the centre, plus one from slot 4 when isLucky is on. The tier is capped at 14
		// for the lookup, so tier 15 reads row 14.
		if (isBeginEff == 1) {
			if (longwidth == 0)
				isShow = false;
			GameCanvas.end_Dialog();
			if (!GameCanvas.isTouch) {
				left = null;
				center = null;
			} else {
				vecListCmd.removeAllElements();
			}

			if (itemRe != null) {
				vecEffRe.removeAllElements();
				byte index = itemRe.tier;

				if (index > 14)
					index = 14;
				for (int i = 0; i < dataRebuild[index].mValue.length; i++) {
					if (dataRebuild[index].mValue[i] > 0) {
						addEffectEndRebuild(31, this.posMaterial[i][0], this.posMaterial[i][1], this.posMaterial[5][0],
								this.posMaterial[5][1], 1);
					}
				}
				if (isLucky) {
					addEffectEndRebuild(31, this.posMaterial[4][0], this.posMaterial[4][1], this.posMaterial[5][0],
							this.posMaterial[5][1], 1);
				}
			}
			isBeginEff = 2;
			time = 0;
		} else if (isBeginEff == 2) {
			if (time < 10) {
				time++;
				if (time == 10) {
					mSound.playSound(24, mSound.volumeSound);
				}
			} else {
				if (GameCanvas.timeNow - time > 12000) {
					time = GameCanvas.timeNow;
					addEffectRebuild(29, this.posMaterial[5][0], this.posMaterial[5][1], 12100);
				}
				if (GameCanvas.timeNow - time > 3700 && (isNextRebuild == 3 || isNextRebuild == 4)) {
					isBeginEff = isNextRebuild;
					time = 0;
				}
			}
		} else if (isBeginEff == 3) // thanh cong
		{
			mSound.playSound(26, mSound.volumeSound);
			vecEffRe.removeAllElements();

			addEffectEnd_ReBuild_ss(32, this.posMaterial[5][0], this.posMaterial[5][1] - 11);
			addEffectEnd_ReBuild_ss(33, this.posMaterial[5][0], this.posMaterial[5][1]);
			addEffectEnd_ReBuild_ss(34, this.posMaterial[5][0], this.posMaterial[5][1]);
			isBeginEff = 5;
			time = 0;
		} else if (isBeginEff == 4) // that bai
		{
			// The other outcome: a different sound, one end effect at the centre, and two 300 ms
			// skill effects 11 px above it.
			mSound.playSound(27, mSound.volumeSound);
			vecEffRe.removeAllElements();
			addEffectEnd_ReBuild_ss(11, this.posMaterial[5][0], this.posMaterial[5][1]);
			addEffectRebuild(69, this.posMaterial[5][0], this.posMaterial[5][1] - 11, 300);
			addEffectRebuild(69, this.posMaterial[5][0], this.posMaterial[5][1] - 11, 300);
			isBeginEff = 5;

			time = 0;
		} else if (isBeginEff == 5) {
			// Waits until every effect has stopped or 100 frames have passed, then shows
			// contentShow and moves on.
			time++;
			if (vecEffRe.size() == 0 || time >= 100) {
				GameCanvas.menu2.startAt_NPC( null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
				time = 0;
				isBeginEff = 6;
				ispaintitemRe=true;
			}

		} else if (isBeginEff == 6) {
			// Before the buttons come back, a tier 15 item is cleared, and in isTabHopNguyenLieu
			// mode any item is cleared. On non-touch, left and center are restored whether or not
			// itemRe remains.
			if (itemRe.tier == 15)
				itemRe = null;
			
			if (this.isTabHopNguyenLieu) {
				if (itemRe != null)
					itemRe = null;
			}
			isBeginEff = 0;
			if (!GameCanvas.isTouch) {
				left = cmdView;
				center = cmdHoiDap;
				this.Focus = 0;
			} else {
				vecListCmd.removeAllElements();
				if (itemRe != null) {
					if (longwidth > 0) {
						vecListCmd.addElement(cmdHoiDap);
					} else {
						vecListCmd.addElement(cmdView);
						vecListCmd.addElement(cmdHoiDap);
					}
				}
			}
		}
	}
/**
 * Gem-merge animation. It uses the same start, wait and state 3 steps as updateAny, but indexes
 * dataRebuild with the tier directly, and it has no panel refresh.
 */
public void updateGhepngoc(){
	if (isBeginEff == 1) {
		if (longwidth == 0)
			isShow = false;
		GameCanvas.end_Dialog();
		if (!GameCanvas.isTouch) {
			left = null;
			center = null;
		} else {
			vecListCmd.removeAllElements();
		}

		if (itemRe != null) {
			vecEffRe.removeAllElements();

			for (int i = 0; i < dataRebuild[itemRe.tier].mValue.length; i++) {
				if (dataRebuild[itemRe.tier].mValue[i] > 0) {
					addEffectEndRebuild(31, this.posMaterial[i][0], this.posMaterial[i][1], this.posMaterial[5][0],
							this.posMaterial[5][1], 1);
				}
			}
			if (isLucky) {
				addEffectEndRebuild(31, this.posMaterial[4][0], this.posMaterial[4][1], this.posMaterial[5][0],
						this.posMaterial[5][1], 1);
			}
		}
		isBeginEff = 2;
		time = 0;
	} else if (isBeginEff == 2) {
		if (time < 10) {
			time++;
			if (time == 10) {
				mSound.playSound(24, mSound.volumeSound);
			}
		} else {
			if (GameCanvas.timeNow - time > 12000) {
				time = GameCanvas.timeNow;
				addEffectRebuild(29, this.posMaterial[5][0], this.posMaterial[5][1], 12100);
			}
			if (GameCanvas.timeNow - time > 3700 && (isNextRebuild == 3 || isNextRebuild == 4)) {
				isBeginEff = isNextRebuild;
				time = 0;
			}
		}
	} else if (isBeginEff == 3) // thanh cong
	{
		mSound.playSound(26, mSound.volumeSound);
		vecEffRe.removeAllElements();

		addEffectEnd_ReBuild_ss(32, this.posMaterial[5][0], this.posMaterial[5][1] - 11);
		addEffectEnd_ReBuild_ss(33, this.posMaterial[5][0], this.posMaterial[5][1]);
		addEffectEnd_ReBuild_ss(34, this.posMaterial[5][0], this.posMaterial[5][1]);
		isBeginEff = 5;
		time = 0;
	}
	else if (isBeginEff == 5) {
		time++;
		
		if (vecEffRe.size() == 0 || time >= 100) {
			GameCanvas.menu2.startAt_NPC( null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
			time = 0;
			isBeginEff = 6;
			ispaintitemRe=true;
		}

	} else if (isBeginEff == 6) {
		if (itemRe.tier == 15)
			itemRe = null;
		if (this.isTabHopNguyenLieu) {
			if (itemRe != null)
				itemRe = null;
		}
		isBeginEff = 0;
		if (!GameCanvas.isTouch) {
			left = cmdView;
			center = cmdHoiDap;
			this.Focus = 0;
		} else {
			vecListCmd.removeAllElements();
			if (itemRe != null) {
				if (longwidth > 0) {
					vecListCmd.addElement(cmdHoiDap);
				} else {
					vecListCmd.addElement(cmdView);
					vecListCmd.addElement(cmdHoiDap);
				}
			}
		}
	}
}
	/**
	 * Like paintGhepNgoc, except that itemRe is drawn as itself rather than looked up as a
	 * material.
	 */
	public void paintKhamNgoc(mGraphics g) {
		for (int i = 0; i < this.posMaterial.length; i++) {
			if (isBeginEff == 0 || i == 5) {
				if (GameCanvas.lowGraphic) {
					paintRectLowGraphic(g, this.posMaterial[i][0] - 10, this.posMaterial[i][1] - 10, 20, 20, 2);
				} else {
					g.drawRegion(this.imgTab[2], 0, 0, 20, 20, 0, this.posMaterial[i][0], this.posMaterial[i][1], 3,
							false);
				}
				if (itemRe != null) {
					if (itemRe != null) {
						if (i == 5) {
							if (isBeginEff != 5 || time > 15) {
								itemRe.paintItem(g, this.posMaterial[i][0], this.posMaterial[i][1], 21, 1, 0);
							}
							
						}
					}
				}
				g.drawImage(imgHotKey, this.posMaterial[i][0], this.posMaterial[i][1], 3, false);

			}
		}
		for (int i = 0; i < vecGem.size(); i++) {
			MainItem mitem =(MainItem)vecGem.elementAt(i);
			if (mitem!=null) {
				mitem.paintItemNew(g, this.posMaterial[i][0], this.posMaterial[i][1], 21, 0, 0);
			}
		}
	}

	/**
	 * Hole-mode drawing, the same as paintKhamNgoc: itemRe at the centre and vecGem entries from
	 * slot 0 onward.
	 */
	public void paintDucLo(mGraphics g) {
		for (int i = 0; i < this.posMaterial.length; i++) {
			if (isBeginEff == 0 || i == 5) {
				if (GameCanvas.lowGraphic) {
					paintRectLowGraphic(g, this.posMaterial[i][0] - 10, this.posMaterial[i][1] - 10, 20, 20, 2);
				} else {
					g.drawRegion(this.imgTab[2], 0, 0, 20, 20, 0, this.posMaterial[i][0], this.posMaterial[i][1], 3,
							false);
				}
				if (itemRe != null) {
					
					if (i == 5) {
						if (isBeginEff != 5 || time > 15) {
							itemRe.paintItem(g, this.posMaterial[i][0], this.posMaterial[i][1], 21, 1, 0);
						}
						
					}
				}
				g.drawImage(imgHotKey, this.posMaterial[i][0], this.posMaterial[i][1], 3, false);

			}
		}
		for (int i = 0; i < vecGem.size(); i++) {
			MainItem mitem =(MainItem)vecGem.elementAt(i);
			if (mitem!=null) {
				mitem.paintItemNew(g, this.posMaterial[i][0], this.posMaterial[i][1], 21, 0, 0);
			}
		}
	}

	/**
	 * In isTabHopNguyenLieu mode, slots 0 to 4 all show itemRe and the centre shows its
	 * itemClone's material. Otherwise slots 0 to 4 show the idMaterial materials that the tier
	 * needs (slot 4 only as the lucky material), and the centre shows itemRe with its tier while
	 * idle.
	 */
	public void paintRebuild(mGraphics g) {
		for (int i = 0; i < this.posMaterial.length; i++) {
			if (isBeginEff == 0 || i == 5) {
				if (GameCanvas.lowGraphic) {
					paintRectLowGraphic(g, this.posMaterial[i][0] - 10, this.posMaterial[i][1] - 10, 20, 20, 2);
				} else {
					g.drawRegion(this.imgTab[2], 0, 0, 20, 20, 0, this.posMaterial[i][0], this.posMaterial[i][1], 3,
							false);
				}
				if (itemRe != null) {
					if (this.isTabHopNguyenLieu) {
						if (i < 5) {
							itemRe.paintItem(g, this.posMaterial[i][0], this.posMaterial[i][1], 21, 1, 0);
						} else if (itemRe.itemClone != null) {
							MainItem itempaint = Item.getMaterial(itemRe.itemClone.Id);
							if (itempaint != null) {
								itempaint.paintItem(g, this.posMaterial[i][0], this.posMaterial[i][1], 21, 1, 0);
							} else {
								Item.put_Material(itemRe.itemClone.Id);
							}
						}
					} else {
						if (i < 5) {
							MainItem item = Item.getMaterial(idMaterial[i]);
							if (item != null) {
								// A slot shows its material if that material is the typeMaterial
								// 11 kind and isLucky is on, or if i < 4 and the tier row needs
								// it. For example, mValue {3,0,1,0} draws slots 0 and 2.
								if ((item.typeMaterial == 11 && isLucky) || (i<4 && dataRebuild[itemRe.tier].mValue[i] > 0)) {
									if (item.typeMaterial == 11 &&isLucky&&itemDaMayMan!=null) {
										itemDaMayMan.paintItem_notnum(g, this.posMaterial[i][0], this.posMaterial[i][1], 21, 0, 0);
									}else{
										item.paintItem_notnum(g, this.posMaterial[i][0], this.posMaterial[i][1], 21, 0, 0);
									}
								}
							} else {
								Item.put_Material(idMaterial[i]);
							}
						} else if (i == 5) {

							if (isBeginEff != 5 || time > 15) {
								itemRe.paintItem(g, this.posMaterial[i][0], this.posMaterial[i][1], 21, 1, 0);
							}
							if (isBeginEff == 0) {
								mFont.tahoma_7_white.drawString(g, "Lv " + itemRe.tier, this.posMaterial[i][0],
										this.posMaterial[i][1] - 22, 2,false);
							}
						}
					}
				}
				g.drawImage(imgHotKey, this.posMaterial[i][0], this.posMaterial[i][1], 3, false);
				// The second hotkey frame marks a problem: a slot whose owned count is below its
				// requirement (needs 3, owns 2), or the centre during state 5 when the outcome is
				// 4.
				if (itemRe != null) {
					if (i < 4 && dataRebuild[itemRe.tier].mValue[i] > numMaterialInven[i]) {
						g.drawImage(imgHotKey2, this.posMaterial[i][0], this.posMaterial[i][1], 3, false);
					} else if (i == 5 && isBeginEff == 5) {
						if (isNextRebuild == 4) {
							g.drawImage(imgHotKey2, this.posMaterial[i][0], this.posMaterial[i][1], 3, false);
						}
					}
				}

			}

		}
	}

	/**
	 * Tiles the inner area with 32-pixel images from imgTab. The last column and row are pulled
	 * back to end exactly at the inner right and bottom edges, so they can overlap the previous
	 * tile. For example, an inner width of 200 puts columns at 0 to 160 and the last one at 168.
	 */
	public void paintRect(mGraphics g) {
		for (int i = 0; i <= maxw; i++) {
			for (int j = 0; j <= maxh; j++) {
				indexPaint = 12;
				if (j == 0) {
					indexPaint = 12;
				}
				if (i == maxw) {
					if (j == maxh) {
						g.drawImage(imgTab[indexPaint], xBegin + 4 + (wblack - 8) - 32, yBegin + 4 + hblack - 8 - 32, 0,
								false);
					} else {
						
						g.drawImage(imgTab[indexPaint], xBegin + 4 + (wblack - 8) - 32, j * 32 + (yBegin + 4), 0,
								false); 	// 8 : viền bao
					}
				} else {
					if (j == maxh) {
						// phần dưới cùng
						g.drawImage(imgTab[indexPaint], i * 32 + (xBegin + 4), yBegin + 4 + hblack - 8 - 32, 0, false);
					} else {
						// phần ko dưới cùng
						g.drawImage(imgTab[indexPaint], i * 32 + (xBegin + 4), j * 32 + (yBegin + 4), 0, false);
					}
				}

			}
		}
	}

	/**
	 * Picks the panel content by mode. TYPE_ANY adds the material list, drawn 10 px higher, when
	 * creating without an item or upgrading with one. Replace shows nothing while a reset is
	 * pending.
	 */
	public void paintInfo(mGraphics g, int x, int y) {
		if (typeRebuild==TYPE_ANY) {
			paintinfoAny(g, x, y);
			if ((itemRe==null&&isCreate_medal)||(itemRe!=null&&isUPgradeMedal)) {
				paintconTenAny(g, x, y-10);
			}
			
		} else if (typeRebuild == TYPE_GHEP_NGOC) {
			paintinfoGhepNgoc(g, x, y);
		} else if (typeRebuild == TYPE_KHAM_NGOC || typeRebuild == TYPE_DUC_LO) {
			paintinfoKhamNgoc(g, x, y);
		} else if (typeRebuild == TYPE_REBUILD) {
			paintInfoRebuild(g, x, y);
		} else if (typeRebuild == TYPE_REPLACE_PLUS) {
			if (!resetItemReplace)
				paintInfoReplace(g, x, y);
		} else if (typeRebuild == TYPE_REBUILD_WING) {
			paintInfoReWing(g, x, y);
		}
	}

	/**
	 * Wing panel: the nameWing title, then the level and time requirements, then one line per
	 * loaded material showing required/owned, red when short (5/3 is red). Lines advance by hText,
	 * and materials that are still loading are skipped, which closes up the list.
	 */
	private void paintInfoReWing(mGraphics g, int x, int y) {
		int textX, textY, size;
		if (this.dataWing != null) {
			size = GameCanvas.hText;
			if (longwidth > 0) {
				paintNameItem(g, x + longwidth / 2, y - wOneItem / 4, longwidth, nameWing, 5);
				textY = y + (wOneItem - GameCanvas.hText + GameCanvas.hText / 4);
				textX = x + 4;
			} else {
				paintFormList(g, x, y, winfo, 150, nameWing);
				textY = y + (GameCanvas.hCommand + 2);
				textX = x + 4;
			}

			mFont.tahoma_7_white.drawString(g, T.LVyeucau + lvReWing, textX, textY, 0,false);
			textY += (size);
			mFont.tahoma_7_white.drawString(g, T.timeyeucau + PaintInfoGameScreen.getStringTime(timeUseWing), textX, textY, 0,false);
			textY += (size);

			for (int i = 0; i < this.dataWing.length; i++) {
				MainItem item = Item.getMaterial(this.dataWing[i].id);
				if (item != null) {
					mFont f = mFont.tahoma_7_white;
					if (this.dataWing[i].valueWing > numWingMaterialInven[i])
						f = mFont.tahoma_7_red;
					if (item.itemName != null) {
						f.drawString(g, item.itemName, textX + 4, textY, 0,false);
					} 
					f.drawString(g, this.dataWing[i].valueWing + "/" + numWingMaterialInven[i], (winfo / 2) + textX + 10, textY, 0,false);
					textY += (size);
				} else {
					Item.put_Material(this.dataWing[i].id);
				}
			}
		}
	}

	/**
	 * Lists both item names in colours picked by setTextColor from colorNameItem, then the plus
	 * line as tier-2 > tier. For example, tier 7 shows "5 > 7". Nothing is drawn unless both slots
	 * are filled.
	 */
	private void paintInfoReplace(mGraphics g, int x, int y) {
		int textX, textY;

		if (itemPlus == null || itemFree == null) {
			return;
		}

		int size = GameCanvas.hText;

		if (longwidth > 0) {
			mFont.tahoma_7b_white.drawString(g, T.replace, x + longwidth / 2, y - wOneItem / 4,
					2,false);

			textY = y + (wOneItem - GameCanvas.hText + GameCanvas.hText / 4);
			textX = x + 4;
		} else {
			paintFormList(g, x, y, winfo, 100, T.replace);
			textY = y + (GameCanvas.hCommand + 2);
			textX = x + 4;
		}
		MainTabNew.setTextColor(itemPlus.colorNameItem).drawString(g, itemPlus.itemName, textX, textY, 0,false);
		textY += size;

		MainTabNew.setTextColor(itemFree.colorNameItem).drawString(g, itemFree.itemName, textX, textY, 0,false);
		textY += (size);

		mFont.tahoma_7_white.drawString(g, T.plusnhanduoc, textX, textY, 0,false);
		mFont.tahoma_7b_white.drawString(g, (itemPlus.tier - 2) + " > " + (itemPlus.tier), textX, textY + (size), 0,false);
	}

	/**
	 * Draws itemRe's content through paintContentNew, using the arrays setPaintInfo copied; the x
	 * and y arguments are not passed on.
	 */
	public void paintinfoKhamNgoc(mGraphics g, int x, int y) {

		if (itemRe != null) {
			this.paintContentNew(g, false);
		}
	}
	
	/**
	 * Draws only the title: the coloured name with the wide column, or the list frame titled with
	 * the name otherwise. The material list comes from paintconTenAny.
	 */
	public void paintinfoAny(mGraphics g,int x,int y){
		if (itemRe!=null) {
			int textX, textY=0,size;
			size = GameCanvas.hText-2;
			if (longwidth>0) {
				if (itemRe.itemName!=null) {
					paintNameItem(g,x+ longwidth / 2,y - wOneItem / 4,longwidth,itemRe.itemName,itemRe.colorNameItem);
				}
			} else {
				if (itemRe.itemName!=null) {
					paintFormList(g, x, y, winfo, 150, itemRe.itemName);
				}
				textY = y + (GameCanvas.hCommand + 2);
				textX = x + 4;
			}
		}
	}
	/**
	 * TYPE_ANY material list: a heading, then two lines per gem, its name followed by its numofGem
	 * quantity (green, or red when numColor is 0). size is hText-2. On touch screens scr clips the
	 * list to (gems+2)*size*2 pixels; for example, 3 gems with hText 12 give 100. Non-touch
	 * screens lift the text 20 px.
	 */
	public void paintconTenAny(mGraphics g,int x,int y){
		int textX, textY,size;
		size = GameCanvas.hText-2;
			
			if (longwidth>0) {
				textY = y + (wOneItem - GameCanvas.hText + GameCanvas.hText / 4);
				textX = x + 4;
			} else {
				String name=T.info;
				if (itemRe!=null&&itemRe.itemName!=null) {
					name = itemRe.itemName;
				}
				paintFormList(g, x, y, winfo, 150, name);
				textY = y + (GameCanvas.hCommand + 2);
				textX = x + 4;
			}
			textY+=size;
			int ysai=0;
			if (!GameCanvas.isTouch) {
				ysai=20;
			}
			// resetTrans brackets the clipped, scrolled drawing at both ends.
			GameCanvas.resetTrans(g);	
			if (GameCanvas.isTouch) {	
				scr.setStyle(vecGem.size()+2, GameCanvas.hText+2, textX, textY-GameCanvas.hText*2, winfo,(vecGem.size()+2)*size*2, true, 1);
				scr.setClip(g, textX,textY, winfo,(vecGem.size()+2)* size *2);
			}
			mFont.tahoma_7b_white.drawString(g, T.nguyenlieu, textX, textY-ysai, 0,false);
			textY += (size);
			for (int i = 0; i < vecGem.size(); i++) {
				MainItem gem = (MainItem)vecGem.elementAt(i);
				
				if (gem!=null) {
					MainItem itpaint = Item.getMaterial(gem.Id);
					if (itpaint !=null) {
						mFont colorname=mFont.tahoma_7_green;
						
						if (itpaint.itemName!=null&&!itpaint.itemName.equals("")) {
							setTextColorName(itpaint.colorNameItem).drawString(g,itpaint.itemName, textX+4,textY-ysai, 0,true);
						}
						if (numColor[i]==0) {
							colorname=mFont.tahoma_7_red;
						}
						textY += (size);
						mFont.tahoma_7_white.drawString(g,T.soluong+" ",textX + 4,textY-ysai,0,true);
						colorname.drawString(g,numofGem[i],textX+50, textY-ysai, 0,true);
						textY += (size);
					} else {
						Item.put_Material(gem.Id);
					}
				}			
			}
			GameCanvas.resetTrans(g);
		
	}
	/**
	 * Draws only the title for itemRe, in the same two layouts as paintinfoAny.
	 */
	public void paintinfoGhepNgoc(mGraphics g, int x, int y) {
		if (itemRe != null) {
			int textX, textY;
			int size;
			size = GameCanvas.hText - 2;
			if (longwidth > 0) {
				if (itemRe.itemName != null) {
					paintNameItem(g, x + longwidth / 2, y - wOneItem / 4, longwidth, itemRe.itemName,
							itemRe.colorNameItem);
				}
				textY = y + (wOneItem - GameCanvas.hText + GameCanvas.hText / 4);
				textX = x + 4;
			} else {
				if (itemRe.itemName != null)
					paintFormList(g, x, y, winfo, 150, itemRe.itemName);
				textY = y + (GameCanvas.hCommand + 2);
				textX = x + 4;
			}

		}
	}

	/**
	 * Rebuild panel: the tier step, the materials with required/owned counts, the tilemayman text
	 * and the price. With the wide column, a tier 15 item shows only its name. In
	 * isTabHopNguyenLieu mode, infoHop[0] is wrapped and drawn, followed by infoHop[1] as the
	 * cost.
	 */
	public void paintInfoRebuild(mGraphics g, int x, int y) {
		if (itemRe != null) {
			int textX, textY;
			int size;
			size = GameCanvas.hText - 2;
			if (longwidth > 0) {
				if (itemRe.itemName != null)
					paintNameItem(g, x + longwidth / 2, y - wOneItem / 4, longwidth, itemRe.itemName,
							itemRe.colorNameItem);

				if(itemRe.tier >= 15)
					return;
				
				textY = y + (wOneItem - GameCanvas.hText + GameCanvas.hText / 4);
				textX = x + 4;
			} else {
				paintFormList(g, x, y, winfo, 150, itemRe.itemName);
				textY = y + (GameCanvas.hCommand + 2);
				textX = x + 4;
			}
			if (this.isTabHopNguyenLieu) {
				if (itemRe.itemClone != null) {
					mFont.tahoma_7b_blue.getWidth(itemRe.infoHop[0]);
					// The wrap width is (maxw-1)*32 without the wide column; for example, maxw 6
					// gives 160 px.
					String[] sub = mFont.tahoma_7b_blue.splitFontArray(itemRe.infoHop[0], (longwidth == 0) ? ((maxw-1)*32 )
							: longwidth);
					int count = sub.length;
					for (int i = 0; i < count; i++) {
						mFont.tahoma_7b_blue.drawString(g, sub[i], textX, textY, 0,false);
						textY += (size);
					}
					mFont.tahoma_7b_white.drawString(g, T.chiphi, textX, textY, 0,false);
					mFont.tahoma_7_white.drawString(g, itemRe.infoHop[1], textX + 4,
							textY + (size -2), 0,false);
				}
				return;
			}
			// The step line's space is still taken at tier 15 and above, where its text is left
			// out.
			if (itemRe.tier < 15)
				mFont.tahoma_7b_blue.drawString(g, "+" + itemRe.tier + " > +" + (itemRe.tier + 1), textX, textY,
						0,false);
			textY += (size);

			mFont.tahoma_7b_white.drawString(g, T.nguyenlieu, textX, textY, 0,false);
			textY += (size);

			// A name is cached in mNameMaterial once its material loads, so a row keeps the last
			// known name while the material is being fetched.
			for (int i = 0; i < dataRebuild[itemRe.tier].mValue.length; i++) {
				mFont f = mFont.tahoma_7_white;
				if (dataRebuild[itemRe.tier].mValue[i] > numMaterialInven[i])
					f = mFont.tahoma_7_red;
                
                MainItem item = Item.getMaterial(this.idMaterial[i]);
                
                if (item != null) {
                    
                    this.mNameMaterial[i] = item.itemName;
                    
                } else {
                    
                    Item.put_Material(idMaterial[i]);
                    
                }
                if (mNameMaterial[i] != null) {
                    f.drawString(g, this.mNameMaterial[i], textX + 4, textY, 0,false);
                } 
                
				f.drawString(g, String.valueOf(dataRebuild[itemRe.tier].mValue[i]) + "/" + numMaterialInven[i],
						(winfo / 2) + textX + 10, textY, 0,false);
				textY += (size);
			}

			mFont.tahoma_7b_white.drawString(g, T.tilemayman, textX, textY, 0,false);
			textY += (size);

			mFont.tahoma_7_white.drawString(g, tilemayman, textX + 4, textY, 0,false);
			textY += (size);

			mFont.tahoma_7b_white.drawString(g, T.chiphi, textX, textY, 0,false);
			paintPrice(g, textX, textY + (size - 2));
		}
	}

	/**
	 * Shows whichever price is non-zero, or both joined by T.hoac. If both are zero it prints the
	 * gem price, 0.
	 */
	public void paintPrice(mGraphics g, int x, int y) {
		if (dataRebuild[itemRe.tier].priceCoin == 0) {
			mFont.tahoma_7_white.drawString(g, dataRebuild[itemRe.tier].priceGold + " " + T.gem, x + 4,
					y, 0,false);
		} else if (dataRebuild[itemRe.tier].priceGold == 0) {
			mFont.tahoma_7_white.drawString(g, (dataRebuild[itemRe.tier].priceCoin + " " + T.coin), x + 4, y,
					0,false);
		} else {
			mFont.tahoma_7_white.drawString(g, (dataRebuild[itemRe.tier].priceCoin + " " + T.coin + T.hoac
					+ dataRebuild[itemRe.tier].priceGold + " " + T.gem), x + 4, y, 0,false);
		}
	}

	/**
	 * Draws itemPlus in slot 0 and itemFree in slot 1, each with its tier label while idle. Unlike
	 * the rebuild painters, the slot frames stay visible during the animation.
	 */
	public void paintReplace(mGraphics g) {
		for (int i = 0; i < this.posMaterial.length; i++) {

			if (GameCanvas.lowGraphic) {
				paintRectLowGraphic(g, this.posMaterial[i][0] - 10, this.posMaterial[i][1] - 10, 20, 20, 2);
			} else {
				g.drawRegion(this.imgTab[2], 0, 0, 20, 20, 0, this.posMaterial[i][0], this.posMaterial[i][1], 3,
						false);
			}
			// paint item
			if (itemPlus != null && i == 0) {
				itemPlus.paintItem(g, this.posMaterial[0][0], this.posMaterial[0][1], 21, 1, 0);
				if(isBeginEff == 0){
					mFont.tahoma_7_white.drawString(g, "Lv "+itemPlus.tier, this.posMaterial[0][0], this.posMaterial[0][1]-22, 2,false);
				}
			}
			if (itemFree != null && i == 1) {
				itemFree.paintItem(g, this.posMaterial[1][0], this.posMaterial[1][1], 21, 1, 0);
				if(isBeginEff == 0){
					mFont.tahoma_7_white.drawString(g, "Lv "+itemFree.tier, this.posMaterial[1][0], this.posMaterial[1][1]-22, 2,false);
				}
				
				
			}

			g.drawImage(imgHotKey, this.posMaterial[i][0], this.posMaterial[i][1], 3, false);
		}
	}

	/**
	 * Keys are ignored while an animation runs. Holding key 4 or 6 drops focus to 0 before the
	 * normal handling.
	 */
	@Override
	public void updatekey() {
		if (isBeginEff == 0) {
			if (GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[6]) {
				Focus = 0;
				GameCanvas.clearKeyHold();
			}
			super.updatekey();
		}
	}

	/**
	 * Runs the mode's state machine, then resets cmdHoiDap's caption and menu index every frame,
	 * so an isTabHopNguyenLieu change takes effect without a new init. Finally, effects are
	 * advanced and stopped ones removed, with i stepped back after each removal.
	 */
	@Override
	public void update() {

		if (typeRebuild == TYPE_REBUILD) {
			updateRebuild();
			if (isTabHopNguyenLieu) {
				cmdHoiDap.caption = T.hopThanh;
				cmdHoiDap.indexMenu = 7;
			} else {
				cmdHoiDap.caption = T.dapdo;
				cmdHoiDap.indexMenu = 0;
			}
		} else if (typeRebuild == TYPE_REPLACE_PLUS) {
			updateReplace();
		} else if (typeRebuild == TYPE_REBUILD_WING) {
			updateReWing();
		} else if (typeRebuild == TYPE_KHAM_NGOC) {
			updateKhamNgoc();
			cmdHoiDap.caption = T.khamNgoc;
			cmdHoiDap.indexMenu = 0;
		} else if (typeRebuild == TYPE_GHEP_NGOC) {
			updateGhepngoc();
			cmdHoiDap.caption = T.hopngoc;
			cmdHoiDap.indexMenu = 0;
		} else if (typeRebuild == TYPE_DUC_LO) {
			updateDucLo();
			cmdHoiDap.caption = T.DucLo;
			cmdHoiDap.indexMenu = 0;
		}else if (typeRebuild==TYPE_ANY) {
			updateAny();
			 // TYPE_ANY also polls the scroll used by the material list. isKeyPressed(5) is called
			 // while the scroll reports it is not finished.
			 ScrollResult r = scr.updateKey();
		        boolean isFinish = false;

		        if (!r.isDowning && r.isFinish) {
		            isFinish = true;
		        }

		        if (!r.isFinish) {
		            GameCanvas.isKeyPressed(5);
		        }
		        scr.updatecm();
			cmdHoiDap.caption=T.hoprac;
			cmdHoiDap.indexMenu=0;
		}

		for (int i = 0; i < vecEffRe.size(); i++) {
			MainEffect eff = (MainEffect) vecEffRe.elementAt(i);
			eff.update();
			if (eff.isStop) {
				vecEffRe.removeElement(eff);
				i--;
			}
		}
	}

	/**
	 * Wing animation. Effects fly from each dataWing slot to centre 6. In state 5, itemWing is
	 * reloaded every frame from inventory category 3 by idWingOk. In state 6, dataWing is dropped
	 * and resetItemReplace is set, so the next init clears itemWing and the button stays hidden
	 * until new data arrives.
	 */
	private void updateReWing() {
		if (isBeginEff == 1) {
			if (longwidth == 0)
				isShow = false;
			GameCanvas.end_Dialog();
			if (!GameCanvas.isTouch) {
				left = null;
				center = null;
			} else {
				vecListCmd.removeAllElements();
			}

			if (dataWing != null) {
				vecEffRe.removeAllElements();
				for (int i = 0; i < dataWing.length; i++) {
					addEffectEndRebuild(31, this.posMaterial[i][0], this.posMaterial[i][1], this.posMaterial[6][0],
							this.posMaterial[6][1], 1);
				}

			}
			isBeginEff = 2;
			time = 0;
		} else if (isBeginEff == 2) {
			if (time < 10) {
				time++;
				if (time == 10) {
					mSound.playSound(24, mSound.volumeSound);
				}
			} else {
				if (GameCanvas.timeNow - time > 12000) {
					time = GameCanvas.timeNow;
					addEffectRebuild(29, this.posMaterial[6][0], this.posMaterial[6][1], 12100);
				}
				// Unlike the rebuild modes, this step moves to state 3 after 3700 ms without
				// checking isNextRebuild.
				if (GameCanvas.timeNow - time > 3700) {
					isBeginEff = 3;
					time = 0;
				}
			}
		} else if (isBeginEff == 3) // thanh cong
		{
			mSound.playSound(26, mSound.volumeSound);
			vecEffRe.removeAllElements();
			if (itemWing != null) {
				addEffectEnd_ReBuild_ss(32, this.posMaterial[6][0], this.posMaterial[6][1] - 11);
			}
			addEffectEnd_ReBuild_ss(33, this.posMaterial[6][0], this.posMaterial[6][1]);
			addEffectEnd_ReBuild_ss(34, this.posMaterial[6][0], this.posMaterial[6][1]);
			isBeginEff = 5;
			time = 0;
		} else if (isBeginEff == 5) {
			time++;
			// A found item is rebuilt as a fresh copy with its last two byte arguments set to 0.
			// If it is not found, itemWing is cleared and the centre slot empties.
			MainItem it = MainItem.getItemInventory(3, idWingOk);
			if (it != null) {
				itemWing = MainItem.MainItem_Item(it.Id, it.itemNameExcludeLv, it.imageId, it.tier, it.colorNameItem,
						it.classcharItem, it.ItemCatagory, it.mInfo, it.type_Only_Item, false, it.IdTem, it.priceItem,
						(short) it.LvItem, it.canSell, it.canTrade, it.timeUse, (byte) 0, (byte) 0);
			} else {
				itemWing = null;
			}
			if (vecEffRe.size() == 0 || time >= 100) {
				GameCanvas.menu2.startAt_NPC( null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
				time = 0;
				isBeginEff = 6;
			}
		} else if (isBeginEff == 6) {

			dataWing = null;
			resetItemReplace = true;

			isBeginEff = 0;
			if (!GameCanvas.isTouch) {
				left = null;
				center = null;
				this.Focus = 0;
			} else {
				vecListCmd.removeAllElements();
			}
		}
	}

	/**
	 * Replace animation. Reaching state 1 with an empty slot returns to idle. Otherwise one effect
	 * goes from slot 0 to slot 1, with itemPlus.tier passed as its count. State 3 shows the
	 * result, reloads both items from inventory, and sets resetItemReplace so the next init
	 * empties the slots.
	 */
	private void updateReplace() {
		if (isBeginEff == 1) {
			if (itemPlus == null || itemFree == null) {
				isBeginEff = 0;
			} else {
				if (longwidth == 0)
					isShow = false;
				GameCanvas.end_Dialog();
				if (!GameCanvas.isTouch) {
					left = null;
					center = null;
				} else {
					vecListCmd.removeAllElements();
				}
				vecEffRe.removeAllElements();

				addEffectEndRebuild(37, this.posMaterial[0][0], this.posMaterial[0][1], this.posMaterial[1][0],
						this.posMaterial[1][1], itemPlus.tier);
				timeShowReplace = itemPlus.tier * 120;
				isBeginEff = 2;
				time = 0;
			}

		} else if (isBeginEff == 2) {
			if (time < 10) {
				time++;
				if (time == 10) {
					mSound.playSound(24, mSound.volumeSound);
				}
			} else {
				// time is compared with exactly 10, so the timestamp and the long effect are set
				// once. For example, tier 5 gives timeShowReplace 600, a 1800 ms effect, and the
				// switch to state 3 after 2600 ms.
				if (time == 10) {
					time = GameCanvas.timeNow;
					addEffectRebuild(29, this.posMaterial[1][0], this.posMaterial[1][1], timeShowReplace + 1200);
				}
				if (GameCanvas.timeNow - time > timeShowReplace + 2000) {
					vecEffRe.removeAllElements();
					isBeginEff = 3;
					time = 0;
				}
			}

		} else if (isBeginEff == 3) {
			mSound.playSound(26, mSound.volumeSound);
			GameCanvas.menu2.startAt_NPC( null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);

			if (itemPlus != null) {
				MainItem it = MainItem.getItemInventory(itemPlus.ItemCatagory, (short) itemPlus.Id);
				if (it != null) {
					itemPlus = MainItem.MainItem_Item(it.Id, it.itemNameExcludeLv, it.imageId, it.tier, it.colorNameItem,
							it.classcharItem, it.ItemCatagory, it.mInfo, it.type_Only_Item, false, it.IdTem,
							it.priceItem, (short) it.LvItem, it.canSell, it.canTrade, it.timeUse, (byte) 0, (byte) 0);
				} else {
					itemPlus = null;
				}
			}
			if (itemFree != null) {
				MainItem it = MainItem.getItemInventory(itemFree.ItemCatagory, (short) itemFree.Id);
				if (it != null) {
					itemFree = MainItem.MainItem_Item(it.Id, it.itemNameExcludeLv, it.imageId, it.tier,
							it.colorNameItem, it.classcharItem, it.ItemCatagory, it.mInfo, it.type_Only_Item, false,
							it.IdTem, it.priceItem, (short) it.LvItem, it.canSell, it.canTrade, it.timeUse, (byte) 0, (byte) 0);
				} else {
					itemFree = null;
				}
			}

			isBeginEff = 0;
			resetItemReplace = true;
			vecListCmd.removeAllElements();
			isShow = false;
			center = null;
			left = null;

		}
	}

	/**
	 * Gem-insert animation with the outcome states 3 and 4. It refreshes the panel on frames
	 * counted by countSetpaintinfo, reloads itemRe from inventory in state 5 unless
	 * isTabHopNguyenLieu is set, and copies tilemaymanafter into tilemayman.
	 */
	public void updateKhamNgoc() {
		if (itemRe!=null&&countSetpaintinfo>0) {
			setPaintInfo();	
		}
		
		if (countSetpaintinfo>0) {
			countSetpaintinfo--;
		}
			

		if (isBeginEff == 1) {
			if (longwidth == 0)
				isShow = false;
			GameCanvas.end_Dialog();
			if (!GameCanvas.isTouch) {
				left = null;
				center = null;
			} else {
				vecListCmd.removeAllElements();
			}

			if (itemRe != null) {
				vecEffRe.removeAllElements();
				byte index = itemRe.tier;

				if (index > 14)
					index = 14;
				for (int i = 0; i < dataRebuild[index].mValue.length; i++) {
					if (dataRebuild[index].mValue[i] > 0) {
						addEffectEndRebuild(31, this.posMaterial[i][0], this.posMaterial[i][1], this.posMaterial[5][0],
								this.posMaterial[5][1], 1);
					}

				}
				if (isLucky) {
					addEffectEndRebuild(31, this.posMaterial[4][0], this.posMaterial[4][1], this.posMaterial[5][0],
							this.posMaterial[5][1], 1);
				}
			}
			isBeginEff = 2;
			time = 0;
		} else if (isBeginEff == 2) {
			if (time < 10) {
				time++;
				if (time == 10) {
					mSound.playSound(24, mSound.volumeSound);
				}
			} else {
				if (GameCanvas.timeNow - time > 12000) {
					time = GameCanvas.timeNow;
					addEffectRebuild(29, this.posMaterial[5][0], this.posMaterial[5][1], 12100);
				}
				if (GameCanvas.timeNow - time > 3700 && (isNextRebuild == 3 || isNextRebuild == 4)) {
					isBeginEff = isNextRebuild;
					time = 0;
				}
			}
		} else if (isBeginEff == 3) // thanh cong
		{
			mSound.playSound(26, mSound.volumeSound);
			vecEffRe.removeAllElements();

			addEffectEnd_ReBuild_ss(32, this.posMaterial[5][0], this.posMaterial[5][1] - 11);
			addEffectEnd_ReBuild_ss(33, this.posMaterial[5][0], this.posMaterial[5][1]);
			addEffectEnd_ReBuild_ss(34, this.posMaterial[5][0], this.posMaterial[5][1]);
			isBeginEff = 5;
			time = 0;
		} else if (isBeginEff == 4) // that bai
		{
			mSound.playSound(27, mSound.volumeSound);
			vecEffRe.removeAllElements();
			addEffectEnd_ReBuild_ss(11, this.posMaterial[5][0], this.posMaterial[5][1]);
			addEffectRebuild(69, this.posMaterial[5][0], this.posMaterial[5][1] - 11, 300);
			addEffectRebuild(69, this.posMaterial[5][0], this.posMaterial[5][1] - 11, 300);
			isBeginEff = 5;

			time = 0;
		} else if (isBeginEff == 5) {
			time++;

			// A null itemRe skips the lookup. The reloaded copy replaces the placed item, so the
			// slot and panel show the values the inventory now holds.
			MainItem it = itemRe == null ? null : MainItem.getItemInventory(itemRe.ItemCatagory, (short) itemRe.Id);
			if (!this.isTabHopNguyenLieu) {
				if (it != null) {
					itemRe = MainItem.MainItem_Item(it.Id, it.itemNameExcludeLv, it.imageId, it.tier, it.colorNameItem,
							it.classcharItem, it.ItemCatagory, it.mInfo, it.type_Only_Item, false, it.IdTem,
							it.priceItem, (short) it.LvItem, it.canSell, it.canTrade, it.timeUse, (byte) 0, (byte) 0);
				} else {
					itemRe = null;
				}
			}
			tilemayman = tilemaymanafter;

			if (vecEffRe.size() == 0 || time >= 100) {
				GameCanvas.menu2.startAt_NPC( null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
				time = 0;
				isBeginEff = 6;

			}
			// Set again on every state 5 frame, so the next frame rebuilds the panel from the
			// refreshed itemRe.
			countSetpaintinfo=1;

		} else if (isBeginEff == 6) {
			if (itemRe != null && itemRe.tier == 15)
				itemRe = null;
			if (this.isTabHopNguyenLieu) {
				if (itemRe != null)
					itemRe = null;
			}
			isBeginEff = 0;
			if (!GameCanvas.isTouch) {
				left = cmdView;
				center = cmdHoiDap;
				this.Focus = 0;
			} else {
				vecListCmd.removeAllElements();
				if (itemRe != null) {
					if (longwidth > 0) {
						vecListCmd.addElement(cmdHoiDap);
					} else {
						vecListCmd.addElement(cmdView);
						vecListCmd.addElement(cmdHoiDap);
					}
				}
			}
		}
	}
	/**
	 * Hole-mode animation, with the same states, inventory reload and panel refresh as
	 * updateKhamNgoc.
	 */
	public void updateDucLo(){
		if (itemRe!=null&&countSetpaintinfo>0) {
			setPaintInfo();
		}
		if (countSetpaintinfo>0) {
			countSetpaintinfo--;
		}
		if (isBeginEff == 1) {
			if (longwidth == 0)
				isShow = false;
			GameCanvas.end_Dialog();
			if (!GameCanvas.isTouch) {
				left = null;
				center = null;
			} else {
				vecListCmd.removeAllElements();
			}

			if (itemRe != null) {
				vecEffRe.removeAllElements();
				byte index = itemRe.tier;

				if (index > 14)
					index = 14;
				for (int i = 0; i < dataRebuild[index].mValue.length; i++) {
					if (dataRebuild[index].mValue[i] > 0) {
						addEffectEndRebuild(31, this.posMaterial[i][0], this.posMaterial[i][1], this.posMaterial[5][0],
								this.posMaterial[5][1], 1);
					}

				}
				if (isLucky) {
					addEffectEndRebuild(31, this.posMaterial[4][0], this.posMaterial[4][1], this.posMaterial[5][0],
							this.posMaterial[5][1], 1);
				}
			}
			
			isBeginEff = 2;
			time = 0;
		} else if (isBeginEff == 2) {
			
			if (time < 10) {
				time++;
				if (time == 10) {
					mSound.playSound(24, mSound.volumeSound);
				}
			} else {
				if (GameCanvas.timeNow - time > 12000) {
					time = GameCanvas.timeNow;
					addEffectRebuild(29, this.posMaterial[5][0], this.posMaterial[5][1], 12100);
				}
				if (GameCanvas.timeNow - time > 3700 && (isNextRebuild == 3 || isNextRebuild == 4)) {
					isBeginEff = isNextRebuild;
					time = 0;
				}
			}
		} else if (isBeginEff == 3) // thanh cong
		{
			mSound.playSound(26, mSound.volumeSound);
			vecEffRe.removeAllElements();

			addEffectEnd_ReBuild_ss(32, this.posMaterial[5][0], this.posMaterial[5][1] - 11);
			addEffectEnd_ReBuild_ss(33, this.posMaterial[5][0], this.posMaterial[5][1]);
			addEffectEnd_ReBuild_ss(34, this.posMaterial[5][0], this.posMaterial[5][1]);
			isBeginEff = 5;
			time = 0;
		} else if (isBeginEff == 4) // that bai
		{
			mSound.playSound(27, mSound.volumeSound);
			vecEffRe.removeAllElements();
			addEffectEnd_ReBuild_ss(11, this.posMaterial[5][0], this.posMaterial[5][1]);
			addEffectRebuild(69, this.posMaterial[5][0], this.posMaterial[5][1] - 11, 300);
			addEffectRebuild(69, this.posMaterial[5][0], this.posMaterial[5][1] - 11, 300);
			isBeginEff = 5;

			time = 0;
		} else if (isBeginEff == 5) {
			
			time++;

			MainItem it = MainItem.getItemInventory(itemRe.ItemCatagory, (short) itemRe.Id);
			if (!this.isTabHopNguyenLieu) {
				if (it != null) {
					itemRe = MainItem.MainItem_Item(it.Id, it.itemNameExcludeLv, it.imageId, it.tier, it.colorNameItem,
							it.classcharItem, it.ItemCatagory, it.mInfo, it.type_Only_Item, false, it.IdTem,
							it.priceItem, (short) it.LvItem, it.canSell, it.canTrade, it.timeUse, (byte) 0, (byte) 0);
				} else {
					itemRe = null;
				}
			}
			tilemayman = tilemaymanafter;

			if (vecEffRe.size() == 0 || time >= 100) {
				GameCanvas.menu2.startAt_NPC( null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
				time = 0;
				isBeginEff = 6;

			}
			countSetpaintinfo=1;

		} else if (isBeginEff == 6) {
			if (itemRe.tier == 15)
				itemRe = null;
			if (this.isTabHopNguyenLieu) {
				if (itemRe != null)
					itemRe = null;
			}
			isBeginEff = 0;
			if (!GameCanvas.isTouch) {
				left = cmdView;
				center = cmdHoiDap;
				this.Focus = 0;
			} else {
				vecListCmd.removeAllElements();
				if (itemRe != null) {
					if (longwidth > 0) {
						vecListCmd.addElement(cmdHoiDap);
					} else {
						vecListCmd.addElement(cmdView);
						vecListCmd.addElement(cmdHoiDap);
					}
				}
			}
		}
	}
	/**
	 * Rebuild animation. In quick mode (isDapnhanh), the top of each frame jumps from state 2
	 * straight to isNextRebuild; if that is still 0 the tab goes back to idle. Quick mode reports
	 * the outcome with addInfoChar instead of a menu, and state 6 clears the flag.
	 */
	public void updateRebuild() {
		if (isDapnhanh&&isBeginEff == 2) {
			isBeginEff = isNextRebuild;
			time = 0;
		}
		

		if (isBeginEff == 1) {
			if (longwidth == 0)
				isShow = false;
			GameCanvas.end_Dialog();
			if (!GameCanvas.isTouch) {
				left = null;
				center = null;
			} else {
				vecListCmd.removeAllElements();
			}

			if (itemRe != null) {
				vecEffRe.removeAllElements();

				for (int i = 0; i < dataRebuild[itemRe.tier].mValue.length; i++) {
					if (dataRebuild[itemRe.tier].mValue[i] > 0) {
						addEffectEndRebuild(31, this.posMaterial[i][0], this.posMaterial[i][1], this.posMaterial[5][0],
								this.posMaterial[5][1], 1);
					}
				}
				if (isLucky) {
					addEffectEndRebuild(31, this.posMaterial[4][0], this.posMaterial[4][1], this.posMaterial[5][0],
							this.posMaterial[5][1], 1);
				}
			}
			isBeginEff = 2;
			time = 0;
		} else if (isBeginEff == 2) {
			if (time < 10) {
				time++;
				if (time == 10) {
					mSound.playSound(24, mSound.volumeSound);
				}
			} else {
				if (GameCanvas.timeNow - time > 12000) {
					time = GameCanvas.timeNow;
					addEffectRebuild(29, this.posMaterial[5][0], this.posMaterial[5][1], 12100);
				}
				if (GameCanvas.timeNow - time > 3700 && (isNextRebuild == 3 || isNextRebuild == 4)) {
					isBeginEff = isNextRebuild;
					time = 0;
				}
			}
		} else if (isBeginEff == 3) // thanh cong
		{
			mSound.playSound(26, mSound.volumeSound);
			vecEffRe.removeAllElements();

			addEffectEnd_ReBuild_ss(32, this.posMaterial[5][0], this.posMaterial[5][1] - 11);
			addEffectEnd_ReBuild_ss(33, this.posMaterial[5][0], this.posMaterial[5][1]);
			addEffectEnd_ReBuild_ss(34, this.posMaterial[5][0], this.posMaterial[5][1]);
			isBeginEff = 5;
			time = 0;
		} else if (isBeginEff == 4) // that bai
		{
			mSound.playSound(27, mSound.volumeSound);
			vecEffRe.removeAllElements();
			addEffectEnd_ReBuild_ss(11, this.posMaterial[5][0], this.posMaterial[5][1]);
			addEffectRebuild(69, this.posMaterial[5][0], this.posMaterial[5][1] - 11, 300);
			addEffectRebuild(69, this.posMaterial[5][0], this.posMaterial[5][1] - 11, 300);
			isBeginEff = 5;

			time = 0;
		} else if (isBeginEff == 5) {
			time++;

			MainItem it = itemRe == null ? null : MainItem.getItemInventory(itemRe.ItemCatagory, (short) itemRe.Id);
			if (!this.isTabHopNguyenLieu) {
				if (it != null) {
					itemRe = MainItem.MainItem_Item(it.Id, it.itemNameExcludeLv, it.imageId, it.tier, it.colorNameItem,
							it.classcharItem, it.ItemCatagory, it.mInfo, it.type_Only_Item, false, it.IdTem,
							it.priceItem, (short) it.LvItem, it.canSell, it.canTrade, it.timeUse, (byte) 0, (byte) 0);
				} else {
					itemRe = null;
				}
			}
			tilemayman = tilemaymanafter;

			if (vecEffRe.size() == 0 || time >= 100) {
				if (!isDapnhanh) {
					GameCanvas.menu2.startAt_NPC( null, contentShow, Menu2.IdNPCLast, (byte) 2, false, 0);
				}else{
					if (isNextRebuild==3) {
						GameCanvas.addInfoChar(T.thanhcong);
					} else if (isNextRebuild==4) {
						GameCanvas.addInfoChar(T.thatbai);
					}
				}
				
				time = 0;
				isBeginEff = 6;

			}

		} else if (isBeginEff == 6) {
			isDapnhanh=false;
			if (itemRe != null && itemRe.tier == 15)
				itemRe = null;

			if (this.isTabHopNguyenLieu) {
				if (itemRe != null)
					itemRe = null;
			}
			isBeginEff = 0;
			// If isLucky is still on, checkAddIsLucky either sends the lucky item again or turns
			// isLucky off.
			if (isLucky) {
				checkAddIsLucky();
			}
			if (!GameCanvas.isTouch) {
				left = cmdView;
				// On non-touch, center stays empty once the item has been cleared, for example
				// after reaching tier 15.
				center = itemRe != null ? cmdHoiDap : null;
				this.Focus = 0;
			} else {
				vecListCmd.removeAllElements();
				if (itemRe != null) {
					if (longwidth > 0) {
						vecListCmd.addElement(cmdHoiDap);
					} else {
						vecListCmd.addElement(cmdView);
						vecListCmd.addElement(cmdHoiDap);
					}
				}
			}
		}
	}

	/**
	 * Pointer input is handled only when idle. Buttons in vecListCmd receive pointer updates under
	 * the same visibility test that paint uses.
	 */
	@Override
	public void updatePointer() {
		if (isBeginEff == 0) {
			if (vecListCmd != null && !GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null
					&& GameCanvas.subDialog == null && (Focus == 1 || longwidth > 0)) {
				for (int i = 0; i < vecListCmd.size(); i++) {
					iCommand cmd = (iCommand) vecListCmd.elementAt(i);
					cmd.updatePointer();
				}
			}
			super.updatePointer();
		}
	}

	/**
	 * Queues an EffectEnd built from a source point, a target point and num. Callers pass 1 for
	 * material slots and itemPlus.tier for replace.
	 */
	public static void addEffectEndRebuild(int idEff, int x, int y, int xTo, int yTo, int num) {
		EffectEnd obj = new EffectEnd(idEff, x, y, xTo, yTo, num);
		vecEffRe.addElement(obj);
	}

	/**
	 * Static like the method above, so effects can be queued without a tab instance. This one is
	 * built from a single point.
	 */
	public static void addEffectEnd_ReBuild_ss(int idEff, int x, int y) {
		EffectEnd obj = new EffectEnd(idEff, x, y);
		vecEffRe.addElement(obj);
	}

	/**
	 * time is forwarded as the EffectSkill time value. For example, state 2 passes 12100 alongside
	 * its 12000 ms repeat.
	 */
	public void addEffectRebuild(int id, int x, int y, int time) {
		EffectSkill obj = new EffectSkill(id, x, y, time, (short) 0, (byte) 0);
		vecEffRe.addElement(obj);
	}
	/**
	 * Looks in inventory for a category 7, typeMaterial 11 item whose Id matches itemDaMayMan. If
	 * it finds one, it sends Rebuild_Item code 0 with that id and leaves isLucky on. Otherwise it
	 * turns isLucky off, and slot 4 stops showing the lucky material.
	 */
	public void checkAddIsLucky(){
		for (int i = 0; i < MainItem.VecInvetoryPlayer.size(); i++) {
			MainItem item =(MainItem)MainItem.VecInvetoryPlayer.elementAt(i);
			if (item.ItemCatagory==7&&item.typeMaterial==11&&itemDaMayMan!=null&&itemDaMayMan.Id==item.Id) {
				GlobalService.gI().Rebuild_Item((byte) 0, (short) item.Id, (byte)item.ItemCatagory);
				return;
			}
		}
		isLucky = false;
	}
}
