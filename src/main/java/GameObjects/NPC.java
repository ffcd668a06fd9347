/*
 * A map NPC that reserves a map block when it is built, draws an animated sprite strip and offers
 * talk and quest menus. GiaoTiep either asks the server for the NPC's list directly or builds a
 * menu whose choices return to commandPointer as index 4 or 5. NhiemVu lists this NPC's quests
 * from four MainQuest lists as indices 0 to 3, with the list position as the sub-index. update
 * shows queued chat, runs a 70-tick breakup before removal and plays ambient sounds.
 */
package GameObjects;

import CLib.mGraphics;
import CLib.mImage;
import CLib.mSound;
import CLib.mVector;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.CRes;
import Model.MainImage;
import Model.T;

import IxmeNia.LoadMap;

import netcommand.global.GlobalService;

public class NPC extends MainObject
{
	public short	idImage, wBlock, hBlock;
	int				nFrame;
	int				wAvatar, hAvatar;
	
	public NPC(String name, String nameGT, byte id, byte idIM, short X, short Y, byte w, byte h, byte _nF)
	{
		super.name = name;
		nameGiaotiep = nameGT;
		ID = id;
		idImage = idIM;
		
		// The drawn x is shifted 12 px right of X, while the blocked area uses X unchanged and Y
		// minus 24.
		x = X + 12;
		y = Y;
		
		wBlock = w;
		hBlock = h;
		nFrame = _nF;
		hp = 100;
		maxHp = 100;
		ysai = 0;
		GameCanvas.loadmap.setBlockNPC(X, Y - 24, w, h);
		
		setPlaySound();
	}
	
	@Override
	public void commandPointer(int index, int subIndex)
	{
		switch (index)
		{
		case 0:
			// A sub-index outside the current list is ignored instead of being read.
			if (subIndex >= 0 && subIndex < MainQuest.vecQuestList.size())
			{
				MainQuest item = (MainQuest) MainQuest.vecQuestList.elementAt(subIndex);
				item.beginQuest();
			}
			break;
		case 1:
			if (subIndex >= 0 && subIndex < MainQuest.vecQuestFinish.size())
			{
				MainQuest item = (MainQuest) MainQuest.vecQuestFinish.elementAt(subIndex);
				item.beginQuest();
			}
			break;
		case 2:
			if (subIndex >= 0 && subIndex < MainQuest.vecQuestDoing_Main.size())
			{
				MainQuest item = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(subIndex);
				item.show_Info_Quest_Doing();
			}
			break;
		case 3:
			if (subIndex >= 0 && subIndex < MainQuest.vecQuestDoing_Sub.size())
			{
				MainQuest item = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(subIndex);
				item.show_Info_Quest_Doing();
			}
			break;
		case 4://giao tiep
			GlobalService.gI().getlist_from_npc((byte)ID);
			break;
		case 5://nv
			NhiemVu();
			break;
			
		}
		super.commandPointer(index, subIndex);
	}
	
	@Override
	public void paint(mGraphics g)
	{
		if (idImage != -1)
		{
			MainImage R = ObjectData.getImagePartNPC(idImage);
			if (R.img != null)
			{
				if (wOne == 0)
				{
					// Frames are stacked vertically, so frame height is the image height over
					// nFrame using integer division: 100/3 gives 33.
					hOne = (int) ((float) (mImage.getImageHeight(R.img.image) / nFrame));
					wOne = mImage.getImageWidth(R.img.image);
				}
				
				// Each frame shows for 7 game ticks: with nFrame 4, tick 30 gives 30/7 = 4, and 4
				// % 4 = frame 0.
				g.drawRegion(R.img, 0, hOne * (GameCanvas.gameTick / 7 % nFrame), wOne, hOne, 0, (int)x, (int)y, 33, false);
			}
		}
	
		// && binds before ||, so the name is hidden only when this NPC is the focus and
		// isLevelPoint is false.
		if (GameScreen_2.ObjFocus == null || (GameScreen_2.ObjFocus != null && this != GameScreen_2.ObjFocus || PaintInfoGameScreen.isLevelPoint))
		{
			
			paintName(g,0);
		}
	}
	
	@Override
	public void update()
	{
		if (strChatPopup != null)
		{
			addChat(strChatPopup, true);
			strChatPopup = null;
		}

		
		if(chat != null){
			
			chat.updatePos((int)x, (int)y - hOne - 30);
			
			// The bubble follows the NPC 30 px above its sprite top and is dropped once setOff
			// returns true.
			if(chat.setOff()){
				chat = null;
			}
			
		}
		
		// timeFreeMove counts updates up to 70. On ticks where CRes.random(3) is 1, one to three
		// scattered bursts of effect 36 appear, sometimes with effect 9 and a screen shake.
		if (isMonPhoBangDie && timeFreeMove < 70)
		{
			timeFreeMove++;
			if (CRes.random(3) == 1)
			{
				if (CRes.random(2) == 1)
					LoadMap.timeVibrateScreen = 103;
				int am = CRes.random(1, 3);
				for (int i = 0; i < am; i++)
				{
					int ax = CRes.random_Am_0(25);
					int ay = CRes.random_Am_0(30);
					GameScreen_2.addEffectEndKill(36, (int) x + ax, (int) y + ay - hOne / 2);
					if (CRes.random(3) == 1)
						GameScreen_2.addEffectEndKill(9, (int) x + ax, (int) y + ay - hOne / 2);
				}
			}
			
			// On the 70th tick, six final bursts and effect 81 play and the NPC is flagged for
			// removal; clearing isMonPhoBangDie keeps the sequence from repeating.
			if (timeFreeMove >= 70)
			{
				for (int i = 0; i < 6; i++)
				{
					int ax = CRes.random_Am_0(25);
					int ay = CRes.random_Am_0(30);
					GameScreen_2.addEffectEndKill(36, (int) x + ax, (int) y + ay - hOne / 2);
					if (CRes.random(3) == 1)
						GameScreen_2.addEffectEndKill(9, (int) x + ax, (int) y + ay - hOne / 2);
				}
				
				GameScreen_2.addEffectKill(81, x, y - 20, 200, (short)0, (byte)0);
				isRemove = true;
				isMonPhoBangDie = false;
			}
		}
		
		// indexSound is tested first, so NPCs without a sound never reach the modulo; the others
		// play every timePlaySound ticks while they are on screen.
		if (indexSound >= 0 && GameCanvas.gameTick % timePlaySound == 0 && isInScreen((MainObject)this))
		{
			if (indexSound == 44)
			{
				// Sound 44 also needs at least five players near the NPC.
				if (getCountPlayerINearMe() >= 5)
					mSound.playSound(indexSound, mSound.volumeSound);
			}
			else
			{
				mSound.playSound(indexSound, mSound.volumeSound);
			}
		}
		
	}
	
	@Override
	public void paintAvatarFocus(mGraphics g, int xPaint, int yPaint)
	{
		MainImage R = ObjectData.getImagePartNPC(idImage);
		if (R.img != null)
		{
			// The avatar crop is computed once: the top of the first frame, centred and capped at
			// 26x26, so a frame 40 px wide is cropped from x 20 - 13 = 7.
			if (wAvatar <= 0)
			{
				if (wOne < 0)
				{
					hOne = (int) ((float) (mImage.getImageHeight(R.img.image) / nFrame));
					wOne = mImage.getImageWidth(R.img.image);
				}
				wAvatar = wOne;
				hAvatar = hOne;
				if (wAvatar > 26)
					wAvatar = 26;
				if (hAvatar > 26)
					hAvatar = 26;
			}
			g.drawRegion(R.img, wOne / 2 - wAvatar / 2, 0, wAvatar, hAvatar, 0, xPaint, yPaint, 3, false);
		}
	}
	
	@Override
	public void paintBigAvatar(mGraphics g, int xPaint, int yPaint)
	{
		MainImage R = ObjectData.getImagePartNPC((short) IdBigAvatar);
		if (R.img != null)
		{
			g.drawImage(R.img, xPaint, yPaint, 40,false);
		}
	}
	
	@Override
	public boolean isNPC()
	{
		return true;
	}
	
	@Override
	public void GiaoTiep()
	{
		resetDirection(GameScreen_2.player,this);
		if (isPerson == 0)
		{
			GlobalService.gI().getlist_from_npc((byte)ID);
		}
		else
		{
			mVector menu = new mVector("NPC menu");
			iCommand ocmd;
			// The talk entry needs a non-empty nameGiaotiep, and the quest entry needs checkNV.
			if (nameGiaotiep.length() > 0)
			{
				ocmd = new iCommand(nameGiaotiep, 4, this);
				menu.addElement(ocmd);
			}
			
			if (checkNV())
			{
				ocmd = new iCommand(T.quest, 5, this);
				menu.addElement(ocmd);
			}
			
			GameCanvas.menu2.startAt_NPC(menu,infoObject,ID, (byte) 2, false,0);
			mSound.playSound(39, mSound.volumeSound);
		}
	}
	
	/**
	 * Returns true on the first quest NhiemVu would list: available quests match idNPC_From, while
	 * finishable and in-progress quests match idNPC_To.
	 */
	public boolean checkNV()
	{
		MainQuest item;
		
		for (int i = 0; i < MainQuest.vecQuestList.size(); i++)
		{
			item = (MainQuest) MainQuest.vecQuestList.elementAt(i);
			if (item.idNPC_From == ID)
			{
				return true;
			}
		}
		
		for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++)
		{
			item = (MainQuest) MainQuest.vecQuestFinish.elementAt(i);
			if (item.idNPC_To == ID)
			{
				return true;
			}
		}
		
		for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++)
		{
			item = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i);
			if (item.idNPC_To == ID)
			{
				return true;
			}
		}
		
		for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++)
		{
			item = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i);
			if (item.idNPC_To == ID)
			{
				return true;
			}
		}
		
		return false;
	}
	
	public void NhiemVu()
	{
		MainQuest item;
		mVector menu = new mVector("NPC menu2");
		iCommand ocmd;
		
		for (int i = 0; i < MainQuest.vecQuestList.size(); i++)
		{
			item = (MainQuest) MainQuest.vecQuestList.elementAt(i);
			if (item.idNPC_From == ID)
			{
				// Command index 0 to 3 names the source list and i is the position in that list,
				// matching the cases in commandPointer.
				ocmd = new iCommand(item.name, 0, i, this);
				ocmd.setFraCaption(fraQuest, 1, 1);
				menu.addElement(ocmd);
			}
		}
		
		for (int i = 0; i < MainQuest.vecQuestFinish.size(); i++)
		{
			item = (MainQuest) MainQuest.vecQuestFinish.elementAt(i);
			if (item.idNPC_To == ID)
			{
				ocmd = new iCommand(item.name, 1, i, this);
				ocmd.setFraCaption(fraQuest, 1, 3);
				menu.addElement(ocmd);
			}
		}
		
		for (int i = 0; i < MainQuest.vecQuestDoing_Main.size(); i++)
		{
			item = (MainQuest) MainQuest.vecQuestDoing_Main.elementAt(i);
			if (item.idNPC_To == ID)
			{
				ocmd = new iCommand(item.name, 2, i, this);
				ocmd.setFraCaption(fraQuest, 1, 2);
				menu.addElement(ocmd);
			}
		}
		
		for (int i = 0; i < MainQuest.vecQuestDoing_Sub.size(); i++)
		{
			item = (MainQuest) MainQuest.vecQuestDoing_Sub.elementAt(i);
			if (item.idNPC_To == ID)
			{
				ocmd = new iCommand(item.name, 3, i, this);
				ocmd.setFraCaption(fraQuest, 1, 2);
				menu.addElement(ocmd);
			}
		}
		
		// With no matching quest the current menu is simply closed; otherwise it is closed before
		// the quest menu opens, and held and pressed keys are cleared in both cases.
		if (menu.size() == 0)
		{
			GameCanvas.clearKeyHold();
			GameCanvas.clearKeyPressed();
			GameCanvas.menu2.doCloseMenu();
		}
		else
		{
			GameCanvas.menu2.doCloseMenu();
			GameCanvas.clearKeyHold();
			GameCanvas.clearKeyPressed();
			GameCanvas.menu2.startAt(menu, 2, T.quest, false, null);
		}
	}
	
	/**
	 * -1 means no ambient sound; setPlaySound assigns sound 43 to ids -21 and -5 and sound 44 to
	 * ids -36, -20 and -3, each every 150 ticks.
	 */
	int	indexSound	= -1;
	int	timePlaySound	= -1;
	
	public void setPlaySound()
	{
		switch (ID)
		{
		case -21:
			indexSound = 43;
			timePlaySound = 150;
			break;
		case -36:
		case -20:
		case -3:
			indexSound = 44;
			timePlaySound = 150;
			break;
		case -5:
			indexSound = 43;
			timePlaySound = 150;
			break;
		}
	}
	
	/**
	 * Counts the Vecplayers entries with typeObject 0 whose getDistance from this NPC is at most
	 * 120.
	 */
	public int getCountPlayerINearMe()
	{
		int dem = 0;
		for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++)
		{
			MainObject other = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
			if (other.typeObject == 0)
			{
				if (getDistance((int) this.x, (int) this.y, (int) other.x, (int) other.y) <= 120)
					dem++;
			}
		}
		return dem;
	}
	
}
