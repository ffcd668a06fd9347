/*
 * Runs a two-stage lottery screen. In section 0 (the choose-reward section) it shows the offered
 * reward items as a six-column grid with an info popup, and picking one asks the server to start a
 * round. In section 1 (the drawing section) the chosen item slides into one of five glasses, which
 * are then shuffled in 30 animated swap rounds. After that the player taps or key-selects a glass,
 * and the index is sent back to the server. Static flags tie the steps together: beginDraw,
 * waitForNewPlay, isReady, isWin, luckyNumber and sectionType drive painting, input and the touch
 * command list, and changeSection and setLuckyNumber let outside code move the flow on.
 */
package BraviVik;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mVector;

import DrameTro.EffectEnd;
import DrameTro.MainEffect;

import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.MainObject;
import GameObjects.PetItem;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.T;
import Model.Vector2;

import netcommand.global.GlobalService;

public class TabLottery extends MainTabNew {
   /**
    * True only while the shuffle rounds are running; set by the start-draw command and cleared
    * once moveCount reaches 30.
    */
   private static boolean beginDraw;
   /**
    * Set after a glass has been picked and reported; it switches the commands to repick/continue
    * and makes back call GameCanvas.game.Show() instead of backTab.
    */
   private static boolean waitForNewPlay;
   /**
    * Becomes true when the reward item has finished sliding from the centre into the lucky glass;
    * until then update moves it each frame.
    */
   public static boolean isReady;
   public static boolean isWin;
   /**
    * Glass index 0–4 holding the reward, or -1 when none. Before isReady it picks the slot the
    * reward slides to; after a pick, painting uses it to decide which glass shows the item.
    */
   private static byte luckyNumber;
   private static iCommand cmdStartDraw;
   private static iCommand cmdGetItem;
   private static iCommand cmdRepick;
   private static iCommand cmdContinue;
   private static iCommand cmdSelectGlass;
   public static final byte SECTION_CHOOSE_REWARD = 0;
   public static final byte SECTION_LOTTERY_DRAWING = 1;
   /**
    * 0 = choose-reward grid, 1 = glass drawing; paint, update, updatekey and updatePointer all
    * branch on it.
    */
   private static byte sectionType;
   /**
    * Index into vecRewardList of the highlighted reward, laid out row-major in numW columns; the
    * same item is drawn inside the lucky glass in section 1.
    */
   private int itemIdSelect;
   private ListNew list;
   /**
    * Touch-only command buttons for the current state, rebuilt by setCommand; static like the
    * commands it holds.
    */
   private static mVector vecListCmd = new mVector("TabLottery vecListCmd");
   private Vector2 moveVec1;
   private Vector2 moveVec2;
   private Vector2 moveVec3;
   private Vector2 moveVec4;
   private int numHPaint;
   private int test_posX;
   private int test_posY;
   private final int AT_DESTINATION_LIMIT;
   private final int MAX_MOVE_COUNT;
   private final int MAX_VELO;
   private int indexPaint;
   private int winfo;
   private int numW;
   private int numH;
   private int maxSize;
   private int hcmd;
   private mVector vecEffEnd;
   private mVector vecRewardList;
   /**
    * Glass indexes chosen for the current swap round: slots 0 and 1 always form a pair, and 2 and
    * 3 form a second pair only when both are not -1. Every entry must be -1 when a round starts,
    * because the distinct-pick loop treats -1 as free.
    */
   private int[] ranIdx;
   private boolean endDraw;
   /**
    * True between rounds; the next update then picks new glasses instead of moving the current
    * ones.
    */
   private boolean moveDone;
   /**
    * Number of finished swap rounds, 0–30. It also sets each round's starting speed and, past 16,
    * allows four-glass rounds.
    */
   private int moveCount;
   /**
    * Current per-frame step of the swapping glasses, capped at 16 and raised by acceleration each
    * frame.
    */
   private float velocity;
   private float acceleration;
   /**
    * Per-frame step of the reward sliding into its glass; it starts at 1 and grows by 0.5 every
    * frame.
    */
   private float itemVel;
   /**
    * Slot picked by tap or by the select-glass command, -1 when none. update consumes it once and
    * then resets it.
    */
   private int selectIdx;
   /**
    * Keyboard cursor over the five fixed slots, wrapping 0–4; -1 until the shuffle ends.
    */
   private int curSelectPointerIdx;
   /**
    * Slot the player picked in this play, -1 before a pick; once set, glasses are drawn at the
    * fixed slots instead of their animated positions.
    */
   private int selectNumber;
   private int maxw;
   private int maxh;
   /**
    * The five home slots around the centre, never moved. Taps, the focus arrow and the final
    * reveal use them.
    */
   private Vector2[] fixPosArray;
   /**
    * Resting position of each glass index, swapped between the two glasses of a pair at the end of
    * every round, so it follows where each glass ended up.
    */
   private Vector2[] posArray;
   /**
    * Animated on-screen position of each glass index; it moves during a round and snaps to the
    * swapped posArray values at the end.
    */
   private Vector2[] objPosArray;
   /**
    * Current position of the reward item, starting at the centre of the panel and moving toward
    * posArray[luckyNumber].
    */
   private Vector2 rewardPos;

   /**
    * Builds the tab for the given reward list and starting section. The three position arrays get
    * separate Vector2 objects with equal coordinates, so animating objPosArray never moves the
    * fixed slots. The slots sit around the centre at offsets (-52,-16), (-32,+45), (+32,+45),
    * (+52,-16) and (0,-52).
    */
   public TabLottery(String name, mVector rewards, byte type) {
      this.AT_DESTINATION_LIMIT = 20;
      this.MAX_MOVE_COUNT = 30;
      this.MAX_VELO = 16;
      this.indexPaint = 12;
      this.winfo = 140;
      this.numW = 6;
      this.numH = 6;
      this.maxSize = 60;
      this.hcmd = 0;
      this.vecEffEnd = new mVector("TabLottery vecEffEnd");
      this.vecRewardList = new mVector("TabLottery vecRewardList");
      this.ranIdx = new int[]{-1, -1, -1, -1};
      this.nameTab = name;
      waitForNewPlay = false;
      beginDraw = false;
      this.endDraw = false;
      isReady = false;
      this.moveDone = true;
      isWin = false;
      this.moveCount = 0;
      this.velocity = 0.0F;
      this.acceleration = 1.0F;
      this.itemVel = 1.0F;
      this.selectIdx = -1;
      this.curSelectPointerIdx = -1;
      this.selectNumber = -1;
      luckyNumber = -1;
      // Replaces the empty vector created above with the caller's list, which paint and update
      // index directly.
      this.vecRewardList = rewards;
      sectionType = type;
      this.typeTab = 0;
      this.xBegin = xTab + wOneItem + wOne5 * 3;
      this.yBegin = yTab + GameCanvas.h / 5 + wOneItem;
      // Counts of 32-pixel background tiles that fit inside the 4-pixel border; paintRect loops
      // 0..maxw and 0..maxh inclusive.
      this.maxw = (wblack - 8) / 32;
      this.maxh = (hblack - 8) / 32;
      this.numHPaint = hblack / wOneItem;
      this.fixPosArray = new Vector2[5];
      this.fixPosArray[0] = new Vector2(this.xBegin + wblack / 2 - 52, this.yBegin + hblack / 2 - 16);
      this.fixPosArray[1] = new Vector2(this.xBegin + wblack / 2 - 32, this.yBegin + hblack / 2 + 45);
      this.fixPosArray[2] = new Vector2(this.xBegin + wblack / 2 + 32, this.yBegin + hblack / 2 + 45);
      this.fixPosArray[3] = new Vector2(this.xBegin + wblack / 2 + 52, this.yBegin + hblack / 2 - 16);
      this.fixPosArray[4] = new Vector2(this.xBegin + wblack / 2, this.yBegin + hblack / 2 - 52);
      this.posArray = new Vector2[5];
      this.posArray[0] = new Vector2(this.xBegin + wblack / 2 - 52, this.yBegin + hblack / 2 - 16);
      this.posArray[1] = new Vector2(this.xBegin + wblack / 2 - 32, this.yBegin + hblack / 2 + 45);
      this.posArray[2] = new Vector2(this.xBegin + wblack / 2 + 32, this.yBegin + hblack / 2 + 45);
      this.posArray[3] = new Vector2(this.xBegin + wblack / 2 + 52, this.yBegin + hblack / 2 - 16);
      this.posArray[4] = new Vector2(this.xBegin + wblack / 2, this.yBegin + hblack / 2 - 52);
      this.objPosArray = new Vector2[5];
      this.objPosArray[0] = new Vector2(this.xBegin + wblack / 2 - 52, this.yBegin + hblack / 2 - 16);
      this.objPosArray[1] = new Vector2(this.xBegin + wblack / 2 - 32, this.yBegin + hblack / 2 + 45);
      this.objPosArray[2] = new Vector2(this.xBegin + wblack / 2 + 32, this.yBegin + hblack / 2 + 45);
      this.objPosArray[3] = new Vector2(this.xBegin + wblack / 2 + 52, this.yBegin + hblack / 2 - 16);
      this.objPosArray[4] = new Vector2(this.xBegin + wblack / 2, this.yBegin + hblack / 2 - 52);
      this.rewardPos = new Vector2(this.xBegin + wblack / 2, this.yBegin + hblack / 2);
      // The numeric ids given here (0 start, 1 select reward, 2 repick, 3 select glass, 4
      // continue, -1 back) are the cases handled in commandPointer.
      cmdStartDraw = new iCommand(T.startdraw, 0, this);
      cmdGetItem = new iCommand(T.select, 1, this);
      cmdRepick = new iCommand(T.chonlai, 2, this);
      cmdContinue = new iCommand(T.choitiep, 4, this);
      cmdSelectGlass = new iCommand(T.select, 3, this);
      cmdBack = new iCommand(T.back, -1, this);
      if(GameCanvas.isTouch) {
         cmdBack.caption = T.close;
      }

      // On wide layouts the buttons sit centred under the side panel, with repick and continue
      // placed either side of centre. On touch-only layouts they sit at the bottom left of the
      // screen.
      if(longwidth > 0) {
         int yp = ylongwidth + hSmall;
         int xp = xlongwidth;
         if(is320) {
            cmdStartDraw.setPos(longwidth / 2 + xp, yp - 10, PaintInfoGameScreen.fraButton2, cmdStartDraw.caption);
            cmdGetItem.setPos(longwidth / 2 + xp, yp - 10, PaintInfoGameScreen.fraButton2, cmdGetItem.caption);
            cmdRepick.setPos(longwidth / 2 + xp - 30, yp - 10, PaintInfoGameScreen.fraButton2, cmdRepick.caption);
            cmdContinue.setPos(longwidth / 2 + xp + 30, yp - 10, PaintInfoGameScreen.fraButton2, cmdContinue.caption);
         } else {
            cmdStartDraw.setPos(longwidth / 2 + xp, yp - 15, null, cmdStartDraw.caption);
            cmdGetItem.setPos(longwidth / 2 + xp, yp - 15, null, cmdGetItem.caption);
            cmdRepick.setPos(longwidth / 2 + xp - 42, yp - 15, null, cmdRepick.caption);
            cmdContinue.setPos(longwidth / 2 + xp + 42, yp - 15, null, cmdContinue.caption);
         }
      } else if(GameCanvas.isTouch) {
         cmdStartDraw.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdStartDraw.caption);
         cmdGetItem.setPos(iCommand.wButtonCmd / 2 + 2, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdGetItem.caption);
         cmdRepick.setPos(iCommand.wButtonCmd / 2 + 2 - 42, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdRepick.caption);
         cmdContinue.setPos(iCommand.wButtonCmd / 2 + 2 + 42, GameCanvas.h - iCommand.hButtonCmd / 2 - 2, null, cmdContinue.caption);
      }

      // init must run after the commands exist, because setCommand and the key assignments refer
      // to them.
      this.init();
   }

   /**
    * Switches between the grid and the drawing section and rebuilds the touch buttons to match.
    */
   public static void changeSection(byte section) {
      sectionType = section;
      setCommand();
   }

   public static void setLuckyNumber(byte number) {
      luckyNumber = number;
   }

   /**
    * Chooses the single touch button set from the current state: select in the grid, repick and
    * continue after a pick, start draw before shuffling. It leaves the list empty during and right
    * after the shuffle, so no button competes with picking a glass.
    */
   private static void setCommand() {
      if(GameCanvas.isTouch) {
         vecListCmd.removeAllElements();
         if(sectionType == 0) {
            vecListCmd.addElement(cmdGetItem);
         } else if(waitForNewPlay) {
            vecListCmd.addElement(cmdRepick);
            vecListCmd.addElement(cmdContinue);
         } else if(!beginDraw) {
            vecListCmd.addElement(cmdStartDraw);
         }
      }

   }

   @Override
   public void init() {
      // The scroll list covers the grid area and is limited by the sub-camera's yLimit;
      // updatePointer copies its offset into the camera.
      this.list = new ListNew(this.xBegin, this.yBegin, wblack, hblack, 0, 0, MainScreen.cameraSub.yLimit);
      setCommand();
      // Non-touch devices drive the tab through the soft keys, so the centre key starts as
      // select-reward and the right key as back.
      if(!GameCanvas.isTouch) {
         center = cmdGetItem;
         right = cmdBack;
      }

      this.vecEffEnd.removeAllElements();
      imgStarRebuild = mImage.createImage("/interface/rebuild.img");
   }

   @Override
   public void paint(mGraphics g) {
      if(sectionType == 0) {
         this.paintChooseRewardSection(g);
      } else if(sectionType == 1) {
         this.paintDrawingSection(g);
      }

   }

   /**
    * Draws the reward grid in camera space, then the info popup and touch buttons in screen space.
    * Any exception is swallowed, so a bad frame simply draws partially.
    */
   private void paintChooseRewardSection(mGraphics g) {
      try {
         GameCanvas.resetTrans(g);
         g.setClip(this.xBegin - wOne5, this.yBegin, wblack + wOne5 * 2, hblack - wOne5 / 2 + 1);
         g.translate(-GameScreen_2.cameraSub.xCam, -GameScreen_2.cameraSub.yCam);

         int i;
         // Cell i sits at column i % numW and row i / numW; for example i = 8 lands at column 2,
         // row 1, centred half a cell inside that slot.
         for(i = 0; i < this.vecRewardList.size(); ++i) {
            Item item = (Item)this.vecRewardList.elementAt(i);
            if(item != null) {
               // Category 7 items carry only an id here, so their display data is copied in from
               // Item.getMaterial before painting. When that lookup returns null,
               // Item.put_Material is called with the id and the cell stays blank this frame.
               if(item.ItemCatagory == 7) {
                  MainItem itempaint = Item.getMaterial(item.Id);
                  if(itempaint != null) {
                     item.setinfo(itempaint.itemName, itempaint.imageId, 7, itempaint.priceItem, itempaint.priceType, itempaint.content, (short)itempaint.value, itempaint.typeMaterial, (short)1, itempaint.canSell, itempaint.canTrade);
                     item.paintItem(g, this.xBegin + wOneItem / 2 + i % this.numW * wOneItem, this.yBegin + wOneItem / 2 + i / this.numW * wOneItem, wOneItem, 0, 0);
                     // A positive timeUse overlays the delay image on the cell.
                     if(item.timeUse > 0) {
                        g.drawRegion(AvMain.imgDelaySkill, 0, 0, wOneItem - 1, wOneItem - 1, 0, this.xBegin + wOneItem / 2 + i % this.numW * wOneItem, this.yBegin + wOneItem / 2 + i / this.numW * wOneItem, 3, true);
                     }
                  } else {
                     Item.put_Material(item.Id);
                  }
               } else {
                  item.paintItem(g, this.xBegin + wOneItem / 2 + i % this.numW * wOneItem, this.yBegin + wOneItem / 2 + i / this.numW * wOneItem, wOneItem, 0, 0);
                  if(item.timeUse > 0) {
                     g.drawRegion(AvMain.imgDelaySkill, 0, 0, wOneItem - 1, wOneItem - 1, 0, this.xBegin + wOneItem / 2 + i % this.numW * wOneItem, this.yBegin + wOneItem / 2 + i / this.numW * wOneItem, 3, true);
                  }
               }
            }
         }

         g.setColor(color[1]);
         g.drawRect(this.xBegin, this.yBegin, wblack, this.numH * wOneItem, true);

         // Highlights columns 1, 3 and 5, then rows 1, 3 and 5 below, giving an alternating stripe
         // pattern over the six-by-six grid.
         for(i = 0; i < this.numW / 2; ++i) {
            g.drawRect(this.xBegin + wOneItem + 2 * i * wOneItem, this.yBegin, wOneItem, this.numH * wOneItem, true);
         }

         for(i = 0; i < this.numH / 2; ++i) {
            g.drawRect(this.xBegin, this.yBegin + wOneItem + 2 * i * wOneItem, wblack, wOneItem, true);
         }

         // The two-colour box around the selected cell is shown only while the grid has focus.
         if(this.itemIdSelect > -1 && Focus == 1) {
            g.setColor(color[2]);
            g.drawRect(this.xBegin + this.itemIdSelect % this.numW * wOneItem + 1, this.yBegin + this.itemIdSelect / this.numW * wOneItem + 1, wOneItem - 2, wOneItem - 2, true);
            g.setColor(color[3]);
            g.drawRect(this.xBegin + this.itemIdSelect % this.numW * wOneItem, this.yBegin + this.itemIdSelect / this.numW * wOneItem, wOneItem, wOneItem, true);
         }

         g.endClip();
         // The popup and buttons wait until timePaintInfo has passed timeRequest, and are hidden
         // under menus, dialogs or lost focus.
         if(GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog != null || GameCanvas.subDialog != null || Focus != 1 || timePaintInfo <= timeRequest) {
            return;
         }

         this.paintPopupContent(g, false);
         if(vecListCmd != null) {
            for(i = 0; i < vecListCmd.size(); ++i) {
               iCommand cmd = (iCommand)vecListCmd.elementAt(i);
               cmd.paint(g, cmd.xCmd, cmd.yCmd);
            }
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Draws the drawing panel: background, the decoration image and its mirrored-region copy, the
    * sliding reward, the five glasses, effects and buttons. The reward drawn is always
    * vecRewardList[itemIdSelect].
    */
   private void paintDrawingSection(mGraphics g) {
      try {
         g.fillRect(this.xBegin + 2, yBegin + 2, wblack - 4, hblack - 4, true);
         if(GameCanvas.lowGraphic) {
            paintRectLowGraphic(g, this.xBegin + 4, yBegin + 4, wblack - 8, hblack - 8, 4);
         } else {
            this.paintRect(g);
         }

         g.drawImage(this.imgStarRebuild, this.xBegin + wblack / 2 - 54, yBegin + hblack / 2 - 52, 0, true);
         g.drawRegion(this.imgStarRebuild, 0, 0, 54, 105, 2, this.xBegin + wblack / 2, yBegin + hblack / 2 - 52, 0, true);
         Item item = (Item)this.vecRewardList.elementAt(this.itemIdSelect);
         // Until the reward reaches its glass it is drawn at rewardPos over the hot-key frame.
         if(!isReady && item != null) {
            g.drawImage(imgHotKey, (int)this.rewardPos.x, (int)this.rewardPos.y, 3, true);
            item.paintItem(g, (int)this.rewardPos.x, (int)this.rewardPos.y, 20, 0, 0);
         }

         int i;
         for(i = 0; i < this.objPosArray.length; ++i) {
            // Before any pick, glasses are drawn at their animated positions. After a pick they
            // are drawn at the fixed slots, and the slot equal to luckyNumber shows the item
            // instead of a glass.
            if(this.selectNumber == -1) {
               g.drawImage(imgGlass, (int)this.objPosArray[i].x, (int)this.objPosArray[i].y, 3, true);
            } else if(isWin) {
               if(luckyNumber == i) {
                  g.drawImage(imgHotKey, (int)this.fixPosArray[i].x, (int)this.fixPosArray[i].y, 3, true);
                  item.paintItem(g, (int)this.fixPosArray[i].x, (int)this.fixPosArray[i].y, 20, 0, 0);
               } else {
                  g.drawImage(imgGlass, (int)this.fixPosArray[i].x, (int)this.fixPosArray[i].y, 3, true);
               }
            } else if(luckyNumber == i) {
               g.drawImage(imgHotKey, (int)this.fixPosArray[i].x, (int)this.fixPosArray[i].y, 3, true);
               item.paintItem(g, (int)this.fixPosArray[i].x, (int)this.fixPosArray[i].y, 20, 0, 0);
            } else {
               // On a losing pick the chosen slot is left empty, so only the winning slot shows
               // the item.
               if(this.selectNumber == i) {
                  continue;
               }

               g.drawImage(imgGlass, (int)this.fixPosArray[i].x, (int)this.fixPosArray[i].y, 3, true);
            }

            // After the shuffle on non-touch devices an arrow bobs over the cursor slot, 10–14
            // pixels above it depending on gameTick % 5. Its frame size is read from the image the
            // first time and cached in MainObject.Wfc/Hfc.
            if(!GameCanvas.isTouch && this.endDraw && this.curSelectPointerIdx > -1) {
               if(MainObject.Wfc == 0) {
                  MainObject.Wfc = mImage.getImageWidth(MainObject.newfocus.image);
                  MainObject.Hfc = mImage.getImageHeight(MainObject.newfocus.image) / 10;
               }

               g.drawRegion(MainObject.newfocus, 0, 0, MainObject.Wfc, MainObject.Hfc, 0, (int)this.fixPosArray[this.curSelectPointerIdx].x, (int)this.fixPosArray[this.curSelectPointerIdx].y - GameCanvas.gameTick % 5 - 10, 3, true);
            }
         }

         for(i = 0; i < this.vecEffEnd.size(); ++i) {
            MainEffect eff = (MainEffect)this.vecEffEnd.elementAt(i);
            eff.paint(g);
         }

         // && binds tighter than ||, so the buttons are hidden when neither focused nor on a wide
         // layout, as well as under menus or dialogs.
         if(GameCanvas.menu2.isShowMenu || GameCanvas.currentDialog != null || GameCanvas.subDialog != null || Focus != 1 && longwidth <= 0 || vecListCmd == null) {
            return;
         }

         for(i = 0; i < vecListCmd.size(); ++i) {
            iCommand cmd = (iCommand)vecListCmd.elementAt(i);
            cmd.paint(g, cmd.xCmd, cmd.yCmd);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Tiles the panel with 32-pixel images. The last column and row are pulled flush to the right
    * and bottom edges, so they overlap their neighbours instead of spilling out. For example,
    * wblack 170 gives maxw 5, and column 5 draws at xBegin+134 while column 4 sits at xBegin+132.
    */
   private void paintRect(mGraphics g) {
      for(int i = 0; i <= this.maxw; ++i) {
         for(int j = 0; j <= this.maxh; ++j) {
            this.indexPaint = 12;
            if(j == 0) {
               this.indexPaint = 12;
            }

            if(i == this.maxw) {
               if(j == this.maxh) {
                  g.drawImage(imgTab[this.indexPaint], this.xBegin + 4 + (wblack - 8) - 32, yBegin + 4 + hblack - 8 - 32, 0, true);
               } else {
                  g.drawImage(imgTab[this.indexPaint], this.xBegin + 4 + (wblack - 8) - 32, yBegin + 4 + j * 32, 0, true);
               }
            } else if(j == this.maxh) {
               g.drawImage(imgTab[this.indexPaint], this.xBegin + 4 + i * 32, yBegin + 4 + hblack - 8 - 32, 0, true);
            } else {
               g.drawImage(imgTab[this.indexPaint], this.xBegin + 4 + i * 32, yBegin + 4 + j * 32, 0, true);
            }
         }
      }

   }

   /**
    * Advances one frame. Section 0 scrolls and feeds the info popup. Section 1 plays effects,
    * reports a pending pick, slides the reward into its glass, and runs one step of the current
    * swap round.
    */
   @Override
   public void update() {
      try {
         if(sectionType == 0) {
            if(Focus == 1) {
               if(listContent != null) {
                  listContent.moveCamera();
               }

               if(GameCanvas.isTouch) {
                  this.list.moveCamera();
               } else {
                  GameScreen_2.cameraSub.UpdateCamera();
               }

               mVector vec = this.vecRewardList;
               // An empty reward list gives focus back, so nothing indexes into it.
               if(vec.size() == 0) {
                  Focus = 0;
               } else {
                  this.updateContent(vec, this.itemIdSelect);
               }
            } else {
               timePaintInfo = 0;
            }
         } else if(sectionType == 1) {
            int i;
            for(i = 0; i < this.vecEffEnd.size(); ++i) {
               MainEffect eff = (MainEffect)this.vecEffEnd.elementAt(i);
               eff.update();
               if(eff.isStop) {
                  this.vecEffEnd.removeElement(eff);
                  --i;
               }
            }

            // A pending pick is handled here rather than in the input code: it adds a sparkle,
            // sends request type 2 with the slot, records the pick and switches to the
            // repick/continue buttons.
            if(this.selectIdx > -1) {
               EffectEnd sparkle = new EffectEnd(34, (int)this.fixPosArray[this.selectIdx].x, (int)this.fixPosArray[this.selectIdx].y);
               this.vecEffEnd.addElement(sparkle);
               GlobalService.gI().request_LotteryItems((byte)2, (byte)this.selectIdx);
               this.selectNumber = this.selectIdx;
               this.selectIdx = -1;
               this.endDraw = false;
               waitForNewPlay = true;
               setCommand();
            }

            // Needs luckyNumber set to 0–4 before this runs; a -1 index throws here and the catch
            // below prints it. Example: the slide to slot 4, 52 pixels up, takes steps of 1.5, 2,
            // 2.5… and covers 37.5 after ten frames. That leaves 14.5, under the 20-pixel limit,
            // so isReady turns on.
            if(!isReady) {
               Vector2 itemMoveVec = Vector2.substract(this.rewardPos, this.posArray[luckyNumber]);
               itemMoveVec.normalize();
               this.itemVel += 0.5F;
               this.rewardPos.add(itemMoveVec.x * this.itemVel, itemMoveVec.y * this.itemVel);
               if(this.atDestination(this.rewardPos, this.posArray[luckyNumber])) {
                  // Clearing luckyNumber stops the slide from running again; paint then shows
                  // glasses only until the server reports a result.
                  luckyNumber = -1;
                  isReady = true;
               }
            }

            if(this.moveCount >= 30) {
               beginDraw = false;
            }

            // Pointer selection is cancelled every frame during the shuffle, so a stray tap cannot
            // register.
            if(beginDraw) {
               GameCanvas.isPointerSelect = false;
               if(this.moveDone) {
                  int twoOrFour = 0;
                  // The first 17 rounds always swap one pair; later rounds may swap two pairs,
                  // depending on CRes.random.
                  if(this.moveCount > 16) {
                     twoOrFour = CRes.random(0, 2);
                  }

                  int numberObjActive;
                  if(twoOrFour == 0) {
                     numberObjActive = 2;
                  } else {
                     numberObjActive = 4;
                  }

                  // pick distinct glasses to swap this round
                  int count = 0;
                  // Draws random glass indexes until numberObjActive distinct ones are stored,
                  // relying on unused ranIdx slots still holding -1.
                  while(count < numberObjActive) {
                     boolean isValueExist = false;
                     int objToMove = CRes.random(0, 5);

                     for(i = 0; i < this.ranIdx.length; ++i) {
                        if(objToMove == this.ranIdx[i]) {
                           isValueExist = true;
                        }
                     }

                     if(!isValueExist) {
                        this.ranIdx[count] = objToMove;
                        ++count;
                     }
                  }

                  // The two vectors of a pair point in opposite directions along the line between
                  // them, so both glasses cross at the same speed.
                  this.moveVec1 = Vector2.substract(this.objPosArray[this.ranIdx[0]], this.objPosArray[this.ranIdx[1]]);
                  this.moveVec2 = Vector2.substract(this.objPosArray[this.ranIdx[1]], this.objPosArray[this.ranIdx[0]]);
                  this.moveVec1.normalize();
                  this.moveVec2.normalize();
                  if(this.ranIdx[2] > -1 && this.ranIdx[3] > -1) {
                     this.moveVec3 = Vector2.substract(this.objPosArray[this.ranIdx[2]], this.objPosArray[this.ranIdx[3]]);
                     this.moveVec4 = Vector2.substract(this.objPosArray[this.ranIdx[3]], this.objPosArray[this.ranIdx[2]]);
                     this.moveVec3.normalize();
                     this.moveVec4.normalize();
                  }

                  this.moveDone = false;
                  // Each round starts at a speed equal to the number of finished rounds, capped at
                  // 16, so later rounds swap faster. The return makes movement begin on the next
                  // frame.
                  this.velocity = this.moveCount < 16 ? this.moveCount : 16;
                  return;
               }

               // Example for round 0 swapping slots 1 and 2, which are 64 apart: steps of 1, 2, 3…
               // add up to 45 after nine frames. That brings the first glass within 20 of its
               // target, and the round ends.
               if(this.velocity < 16.0F) {
                  this.velocity += this.acceleration;
               }

               this.objPosArray[this.ranIdx[0]].add(this.moveVec1.x * this.velocity, this.moveVec1.y * this.velocity);
               this.objPosArray[this.ranIdx[1]].add(this.moveVec2.x * this.velocity, this.moveVec2.y * this.velocity);
               if(this.ranIdx[2] > -1 && this.ranIdx[3] > -1) {
                  this.objPosArray[this.ranIdx[2]].add(this.moveVec3.x * this.velocity, this.moveVec3.y * this.velocity);
                  this.objPosArray[this.ranIdx[3]].add(this.moveVec4.x * this.velocity, this.moveVec4.y * this.velocity);
               }

               // Only the first glass is checked; all moving glasses travel at the same speed over
               // their own pair distances, and the round ends when this one arrives.
               if(!this.atDestination(this.objPosArray[this.ranIdx[0]], this.posArray[this.ranIdx[1]])) {
                  return;
               }

               // Snaps every moving glass exactly onto its partner's old resting place and records
               // the swap in posArray, so rounding from the stepped motion never builds up.
               this.objPosArray[this.ranIdx[0]].set(this.posArray[this.ranIdx[1]]);
               this.objPosArray[this.ranIdx[1]].set(this.posArray[this.ranIdx[0]]);
               this.posArray[this.ranIdx[0]].set(this.objPosArray[this.ranIdx[0]]);
               this.posArray[this.ranIdx[1]].set(this.objPosArray[this.ranIdx[1]]);
               if(this.ranIdx[2] > -1 && this.ranIdx[3] > -1) {
                  this.objPosArray[this.ranIdx[2]].set(this.posArray[this.ranIdx[3]]);
                  this.objPosArray[this.ranIdx[3]].set(this.posArray[this.ranIdx[2]]);
                  this.posArray[this.ranIdx[2]].set(this.objPosArray[this.ranIdx[2]]);
                  this.posArray[this.ranIdx[3]].set(this.objPosArray[this.ranIdx[3]]);
               }

               // At the end of the 30th round (count 29) picking opens and the cursor starts on
               // slot 0; on the next frame the count reaches 30 and beginDraw is cleared.
               if(this.moveCount == 29) {
                  this.endDraw = true;
                  this.curSelectPointerIdx = 0;
                  if(!GameCanvas.isTouch) {
                     center = cmdSelectGlass;
                  }
               }

               this.moveDone = true;
               ++this.moveCount;

               // Resets the picks so the next round's distinct-pick loop starts clean.
               for(i = 0; i < this.ranIdx.length; ++i) {
                  this.ranIdx[i] = -1;
               }
               return;
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Counts timePaintInfo up to timeRequest+2 and calls setPaintInfo exactly when it reaches
    * timeRequest. While the selected item has no description text, it asks the server for more
    * info when timeupdateMore % 100 equals 3, for example at 3, 103 and 203, so the request is
    * spaced out by 100 frames.
    */
   private void updateContent(mVector vec, int idSelect) {
      if(timePaintInfo < timeRequest + 2) {
         ++timePaintInfo;
         if(timePaintInfo == timeRequest) {
            this.setPaintInfo();
         }
      }

      if(mContent == null && idSelect >= 0 && idSelect < vec.size()) {
         Item item = (Item)vec.elementAt(idSelect);
         if(item.ItemCatagory != 5) {
            if(item.mcontent == null) {
               if(item.timeupdateMore % 100 == 3) {
                  if(typeTab == 0) {
                     GlobalService.gI().Item_More_Info((byte)0, (byte)item.Id);
                  }

                  ++item.timeupdateMore;
               } else {
                  ++item.timeupdateMore;
               }
            } else {
               mContent = item.mcontent;
               mcolor = item.mColor;
               this.setYCon(item);
            }
         }
      }

   }

   /**
    * Places the info popup vertically for the selected cell. tam counts one name line plus the
    * content and plus lines. If the row is in the top half of the visible rows, the popup goes
    * below the cell and is pushed up to clear the command bar; otherwise it goes above the cell
    * and is held at least 6 pixels below the top. If the text is taller than the popup, a scroll
    * list is made whose limit is the overflow.
    */
   public void setYCon(Item item) {
      int t = 0;
      if(GameScreen_2.cameraSub.yCam > 0) {
         // t is the number of whole rows scrolled off the top, used to judge which half of the
         // view the row sits in.
         t = GameScreen_2.cameraSub.yCam / wOneItem;
      }

      int tam = 1;
      mContent = item.mcontent;
      mcolor = item.mColor;
      if(item.mcontent != null) {
         tam += mContent.length;
      }

      if(item.mPlusContent != null) {
         tam += item.mPlusContent.length;
      }

      if(this.itemIdSelect / this.numW < this.numHPaint / 2 + t) {
         yCon = this.yBegin + (this.itemIdSelect / this.numW + 1) * wOneItem + 2;
         if(yCon - GameScreen_2.cameraSub.yCam + (tam + 1) * GameCanvas.hText > GameCanvas.h - (GameCanvas.hCommand - 5)) {
            yCon = GameCanvas.h - (GameCanvas.hCommand - 5) - ((tam + 1) * GameCanvas.hText - GameScreen_2.cameraSub.yCam);
         }
      } else {
         yCon = this.yBegin + this.itemIdSelect / this.numW * wOneItem - 7 - GameCanvas.hText * tam;
         if(yCon - GameScreen_2.cameraSub.yCam < 6) {
            yCon = GameScreen_2.cameraSub.yCam + 6;
         }
      }

      if((tam + 1) * GameCanvas.hText > hMaxContent - this.hcmd) {
         listContent = new ListNew(xCon, yCon, wContent, hMaxContent, 0, 0, (tam + 1) * GameCanvas.hText - (hMaxContent - this.hcmd));
      }

   }

   /**
    * Loads name, colour and text for the selected item into the shared popup fields. Wide layouts
    * put it in the side panel and make it scrollable when it overflows. Other layouts anchor it to
    * the cell: columns 0–1 extend right, 2–4 are centred and column 5 extends left.
    */
   @Override
   public void setPaintInfo() {
      mVector vec = this.vecRewardList;
      mContent = null;
      mSubContent = null;
      mPlusContent = null;
      if(this.itemIdSelect < vec.size() && this.itemIdSelect >= 0) {
         Item item = (Item)vec.elementAt(this.itemIdSelect);
         // When setNameNull is true the timer is reset, so the info is tried again after another
         // timeRequest frames.
         if(item.setNameNull()) {
            timePaintInfo = 0;
         } else {
            if(item.ItemCatagory == 9) {
               MsgDialog.pet = (PetItem)item;
               isPet = true;
            } else {
               isPet = false;
            }

            name = item.itemName;
            colorName = item.colorNameItem;
            if(item.ItemCatagory == 3 || typeTab == 8) {
               mPlusContent = item.mPlusContent;
               mPlusColor = item.mPlusColor;
            }

            listContent = null;
            if(longwidth > 0) {
               int tam = 1;
               mContent = item.mcontent;
               mcolor = item.mColor;
               if(item.mcontent != null) {
                  tam += mContent.length;
               }

               if(item.mPlusContent != null) {
                  tam += item.mPlusContent.length;
               }

               if(GameCanvas.hText * tam > hMaxContent) {
                  listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, GameCanvas.hText * tam - hMaxContent);
               } else if(GameCanvas.isTouch) {
                  listContent = new ListNew(xlongwidth, ylongwidth, longwidth, hMaxContent, 0, 0, 0);
               }
            } else {
               wContent = item.sizeW;
               this.setYCon(item);
               if(this.itemIdSelect % this.numW < 2) {
                  xCon = this.xBegin + wOneItem / 2 + this.itemIdSelect % this.numW * wOneItem;
               } else if(this.itemIdSelect % this.numW < 5) {
                  xCon = this.xBegin + wOneItem / 2 + this.itemIdSelect % this.numW * wOneItem - wContent / 2;
               } else {
                  xCon = this.xBegin + wOneItem / 2 + this.itemIdSelect % this.numW * wOneItem - wContent;
               }
            }
         }
      } else {
         // An out-of-range selection is pulled back to the last item; with an empty list that
         // makes it -1.
         if(this.itemIdSelect > vec.size() - 1) {
            this.itemIdSelect = vec.size() - 1;
         }

         timePaintInfo = 0;
      }

   }

   @Override
   public void backTab() {
      Focus = 0;
      super.backTab();
   }

   /**
    * The single arrival test for both the reward slide and the glass swaps: strictly within 20
    * pixels.
    */
   private boolean atDestination(Vector2 location, Vector2 destination) {
      return Vector2.distance(location, destination) < 20.0F;
   }

   /**
    * Key handling. In the drawing section, left and right move the glass cursor with wraparound,
    * only after the shuffle. In the grid, up and down scroll an overflowing popup by one text line
    * within 0..cmxLim, or otherwise move the selection by a row. Left on column 0 drops focus, and
    * any selection change scrolls the camera and restarts the popup timer.
    */
   @Override
   public void updatekey() {
      mVector vec = this.vecRewardList;
      if(Focus == 1) {
         int t = this.itemIdSelect;
         boolean isKey = false;
         if(sectionType == 1) {
            if(this.endDraw) {
               if(GameCanvas.keyMyHold[4]) {
                  --this.curSelectPointerIdx;
                  if(this.curSelectPointerIdx < 0) {
                     this.curSelectPointerIdx = 4;
                  }

                  GameCanvas.clearKeyHold(4);
               } else if(GameCanvas.keyMyHold[6]) {
                  ++this.curSelectPointerIdx;
                  if(this.curSelectPointerIdx > 4) {
                     this.curSelectPointerIdx = 0;
                  }

                  GameCanvas.clearKeyHold(6);
               }
            }
         } else {
            if(listContent != null) {
               if(GameCanvas.keyMyHold[2]) {
                  if(listContent.cmtoX > 0) {
                     listContent.cmtoX -= GameCanvas.hText;
                  } else {
                     listContent.cmtoX = 0;
                  }

                  GameCanvas.clearKeyHold(2);
               } else if(GameCanvas.keyMyHold[8]) {
                  if(listContent.cmtoX < listContent.cmxLim) {
                     listContent.cmtoX += GameCanvas.hText;
                  } else {
                     listContent.cmtoX = listContent.cmxLim;
                  }

                  GameCanvas.clearKeyHold(8);
               }
            } else if(GameCanvas.keyMyHold[2]) {
               this.itemIdSelect -= this.numW;
               GameCanvas.clearKeyHold(2);
               isKey = true;
            } else if(GameCanvas.keyMyHold[8]) {
               this.itemIdSelect += this.numW;
               GameCanvas.clearKeyHold(8);
               isKey = true;
            }

            if(GameCanvas.keyMyHold[4]) {
               if(this.itemIdSelect % this.numW == 0) {
                  Focus = 0;
               } else {
                  --this.itemIdSelect;
               }

               GameCanvas.clearKeyHold(4);
               isKey = true;
            } else if(GameCanvas.keyMyHold[6]) {
               ++this.itemIdSelect;
               GameCanvas.clearKeyHold(6);
               isKey = true;
            }

            if(isKey) {
               listContent = null;
               // The stepped index is passed through resetSelect with the last valid index before
               // it is used.
               this.itemIdSelect = resetSelect(this.itemIdSelect, vec.size() - 1, false);
               if(!GameCanvas.isTouch && this.typeTab != 0) {
                  ;
               }

               TabScreenNew.timeRepaint = 10;
            }

            if(t != this.itemIdSelect) {
               // Scrolls so the selected row sits one row below the top of the view.
               GameScreen_2.cameraSub.moveCamera(0, (this.itemIdSelect / this.numW - 1) * wOneItem);
               timePaintInfo = 0;
            }
         }
      }

      super.updatekey();
   }

   /**
    * Pointer handling. In the drawing section, a tap on a glass-sized box around a fixed slot
    * records that slot as the pick, only once the shuffle has ended. In the grid, drags scroll the
    * popup or the list, and a tap picks a cell.
    */
   @Override
   public void updatePointer() {
      if(sectionType == 1) {
         int width = mImage.getImageWidth(imgGlass.image);
         int height = mImage.getImageHeight(imgGlass.image);
         if(this.endDraw) {
            for(int i = 0; i < this.posArray.length; ++i) {
               if(GameCanvas.isPointSelect((int)this.fixPosArray[i].x - width / 2, (int)this.fixPosArray[i].y - height / 2, width, height)) {
                  this.selectIdx = i;
                  GameCanvas.isPointerSelect = false;
                  break;
               }
            }
         }
      } else if(sectionType == 0) {
         boolean ismove = false;
         if(listContent != null && GameCanvas.isPoint(listContent.x, listContent.y, listContent.maxW, listContent.maxH)) {
            listContent.update_Pos_UP_DOWN();
            ismove = true;
         }

         if(GameCanvas.isTouch && !ismove) {
            this.list.update_Pos_UP_DOWN();
            MainScreen.cameraSub.yCam = this.list.cmx;
         }

         if(GameCanvas.isPointSelect(this.xBegin, this.yBegin, this.numW * wOneItem, hblack - wOne5 / 2) && !ismove) {
            // Converts the tap into a cell index, adding the camera offset to y; for example, a
            // tap 2.5 cells right and, after scrolling, 1.2 cells down gives 2 + 1*6 = 8.
            int select = (GameCanvas.px - this.xBegin) / wOneItem + (GameCanvas.py - this.yBegin + GameScreen_2.cameraSub.yCam) / wOneItem * this.numW;
            if(select >= 0 && select < this.vecRewardList.size()) {
               GameCanvas.isPointerSelect = false;
               timePaintInfo = 0;
               this.itemIdSelect = select;
               if(MainTabNew.Focus != 1) {
                  MainTabNew.Focus = 1;
               }
            } else {
               timePaintInfo = 0;
               this.itemIdSelect = -1;
            }
         }
      }

      // Touch buttons take input under the same visibility rule used when painting them.
      if(vecListCmd != null && !GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog == null && GameCanvas.subDialog == null && (Focus == 1 || longwidth > 0)) {
         for(int i = 0; i < vecListCmd.size(); ++i) {
            iCommand cmd = (iCommand)vecListCmd.elementAt(i);
            cmd.updatePointer();
         }
      }

      super.updatePointer();
   }

   @Override
   public void commandTab(int index, int sub) {
      super.commandTab(index, sub);
   }

   /**
    * Runs the numbered commands set up in the constructor, then passes them on to the base class.
    */
   @Override
   public void commandPointer(int index, int subIndex) {
      switch(index) {
      case -1:
         if(waitForNewPlay) {
            GameCanvas.game.Show();
         } else {
            this.backTab();
         }
         break;
      case 0:
         // Start draw is ignored while a shuffle is running or waiting for a pick, so moveCount
         // cannot be reset mid-play.
         if(beginDraw || this.endDraw) {
            return;
         }

         beginDraw = true;
         this.moveCount = 0;
         this.velocity = 0.0F;
         // On keypads all soft keys are cleared during the shuffle; round 29 later puts the
         // select-glass command on the centre key.
         if(!GameCanvas.isTouch) {
            center = null;
            right = null;
            left = null;
         }

         setCommand();
         break;
      case 1:
         if(!waitForNewPlay) {
            // Request type 1 sends the chosen grid index as a byte.
            GlobalService.gI().request_LotteryItems((byte)1, (byte)this.itemIdSelect);
            if(!GameCanvas.isTouch) {
               center = cmdStartDraw;
               right = null;
               left = null;
            }
         }
         break;
      case 2:
         // Request type 0 with a zero argument is sent for repick; state is not reset locally.
         GlobalService.gI().request_LotteryItems((byte)0, (byte)0);
         break;
      case 3:
         // The keyboard pick goes through selectIdx like a tap, so update reports it the same way
         // on the next frame.
         this.selectIdx = this.curSelectPointerIdx;
         if(!GameCanvas.isTouch) {
            center = cmdContinue;
            left = cmdRepick;
            cmdBack.caption = T.close;
            right = cmdBack;
         }
         break;
      case 4:
         // Continue asks again for the same reward and resets every per-play flag and counter,
         // putting the reward back at the centre. posArray and objPosArray keep the glass layout
         // from the last shuffle.
         GlobalService.gI().request_LotteryItems((byte)1, (byte)this.itemIdSelect);
         if(!GameCanvas.isTouch) {
            center = cmdStartDraw;
            right = null;
            left = null;
         }

         waitForNewPlay = false;
         beginDraw = false;
         this.endDraw = false;
         this.moveDone = true;
         isWin = false;
         this.moveCount = 0;
         this.selectIdx = -1;
         this.curSelectPointerIdx = -1;
         this.selectNumber = -1;
         luckyNumber = -1;
         this.itemVel = 1.0F;
         this.rewardPos = new Vector2(this.xBegin + wblack / 2, this.yBegin + hblack / 2);
      }

      super.commandPointer(index, subIndex);
   }
}
