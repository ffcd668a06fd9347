/*
 * Shows the map enlarged over the game screen. It grows from the small minimap's size to the map's
 * size, capped by the screen, and then shrinks back and returns to the previous screen. Show
 * records the game screen as lastScreen and calls init to reset the sizes and pick the image. Each
 * frame, update steps the size according to typeEnd. paint draws the previous screen, then the
 * framed, clipped map with its markers. A held key or a pointer press fires cmdBack, and
 * commandPointer turns that into shrinking or leaving.
 */
package IxmeNia;

import CLib.mGraphics;
import CLib.mImage;

import GameObjects.MainObject;
import GameObjects.NPCMini;
import GameObjects.ObjectParty;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.MainScreen;
import GameScreen.WorldMapScreen;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;
import Model.mCamera;

public class MiniMapFull_Screen extends MainScreen {

	/**
	 * maxX/maxY are the size shown now, scaled by wMini when drawn; LimitX/LimitY are the size
	 * growth stops at.
	 */
	int maxX, maxY, LimitX, LimitY;
	int wMini;
	int speedShowX, speedShowY;
	public mImage imgtest;
	mCamera miniCamera = new mCamera();
	iCommand cmdBack;

	/**
	 * Lazily creates one shared instance held in GameCanvas.fullMiniMap; Show and init reset its
	 * state on each opening.
	 */
	public static MiniMapFull_Screen gI() {
		if (GameCanvas.fullMiniMap == null)
			GameCanvas.fullMiniMap = new MiniMapFull_Screen();

		return GameCanvas.fullMiniMap;
	}

	// neu -1 dang mo rong, 0 mo rong ve whmax cua map, 1 dang thu nho, 2 ve man truoc
	byte typeEnd = -1;
	/**
	 * False when the minimap already equals the limits: growth never reaches typeEnd 0 then, so
	 * back must leave directly.
	 */
	boolean canShowMiniMap = true; 

	public MiniMapFull_Screen() {
		
	}
	
	@Override
	public void Show() {
		canShowMiniMap = true;
		lastScreen = GameCanvas.game;
		init();
		super.Show();
		// Checked after init so it compares the freshly reset sizes.
		if(maxX == LimitX && maxY == LimitY)
			canShowMiniMap = false;
	}

	public void init() {
		
		cmdBack = new iCommand(T.back, -1, this);
		
		maxX = GameCanvas.minimap.maxX;
		maxY = GameCanvas.minimap.maxY;
		
		LimitX = GameCanvas.loadmap.mapW ;
		LimitY = GameCanvas.loadmap.mapH ;
		
		// Keeps the map clear of the command bar, e.g. a map 300 wide on a 240-wide screen with
		// hCommand 40 gives LimitX 200.
		if (LimitX > GameCanvas.w-GameCanvas.hCommand)//neu trong khoi toa do che mat chuc nang
			LimitX = GameCanvas.w-GameCanvas.hCommand;
		if (LimitY > GameCanvas.h-GameCanvas.hCommand)
			LimitY = GameCanvas.h-GameCanvas.hCommand;
		
		// Rounded up, so a map a few tiles larger than the minimap grows too: growing from 40 to
		// 240 moves 40 per frame over five frames. Shrinking uses double speed, so it takes about
		// three frames.
		speedShowX = (LimitX - maxX + 4) / 5;
		speedShowY = (LimitY - maxY + 4) / 5;
		
		//------------ check minimap nho hay to?;
		if(GameCanvas.isTouch){       //smallMiniMap
			// Touch builds its own image with 3-pixel cells; otherwise the shared minimap image
			// and cell size are reused.
			wMini = 3;
			imgtest = MiniMap.CreateMiniMap(wMini);
		}else{
			wMini = MiniMap.wMini;   
			imgtest = MiniMap.imgMiniMap;
		}
		// Resetting to -1 makes update start growing again.
		typeEnd = -1;
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case -1:
			if(!canShowMiniMap){
				typeEnd = 2;
				break;
			}

			// Back while still growing (-1) is ignored; shrinking starts only once fully open.
			if (typeEnd == 0)
				typeEnd = 1;
			break;
		}
	}

	@Override
	public void paint(mGraphics g) {
		lastScreen.paint(g);//lastScreen cua miniMap la game
		if(GameScreen_2.infoGame.isMapArena(GameCanvas.loadmap.idMap)){
			GameCanvas.resetTrans(g);
			g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, 0, 60, false);
		}
		//bkg
		if (GameCanvas.isTouch)
			g.translate(GameCanvas.w - maxX * wMini, 0);
		else
			g.translate(GameCanvas.w - maxX * wMini-3,  GameCanvas.h - 23 - maxY * wMini );
		
		// Three nested rectangles draw a 3-pixel border. The clip then limits drawing to the
		// current animated size, so the map is revealed as it grows.
		g.setColor(0xFF742812);
		g.fillRect(-3, -3, maxX * wMini + 6, maxY * wMini + 6, false);
		g.setColor(0xFFF8D36C);
		g.fillRect(-2, -2, maxX * wMini + 4, maxY * wMini + 4, false);
		g.setColor(0xFF481810);
		g.fillRect(-1, -1, maxX * wMini + 2, maxY * wMini + 2, false);
		g.setClip(0, 0, maxX * wMini, maxY * wMini);
		
		if (imgtest != null)
			g.drawImage(imgtest, 0, 0, 0, false);
		
		if(LoadMap.typeMap == 2){
			for (int i = 0; i < GameScreen_2.Vecplayers.size(); i++) 
				{
					MainObject n = (MainObject) GameScreen_2.Vecplayers.elementAt(i);
					// World pixels divided by wTile give a tile, times wMini a minimap pixel: x
					// 480, wTile 24, wMini 3 gives 60.
					if(n.typeObject ==1 )
						AvMain.fraObjMiniMap.drawFrame(11, (n.x / LoadMap.wTile)*wMini  ,(n.y /LoadMap.wTile)*wMini, 0, 3, g);
				}
		}
		
		
		
		//NPC
		for(int i = 0; i<MiniMap.vecNPC_Map.size(); i++){
			NPCMini n = (NPCMini) MiniMap.vecNPC_Map.elementAt(i);
			AvMain.fraObjMiniMap.drawFrame(n.type+4, n.x / LoadMap.wTile * wMini, n.y / LoadMap.wTile * wMini, 0, 3, g);
			
		}

		//VẼ ng chơi trên mini map.
		AvMain.fraObjMiniMap.drawFrame((GameScreen_2.player.Action == 4?9:GameScreen_2.player.Direction), GameScreen_2.player.x / LoadMap.wTile * wMini, GameScreen_2.player.y
						/ LoadMap.wTile * wMini, 0, 3, g);
		
		
		//---------Ve toa do nhom tren Map------------
		g.setColor(0xFF0000FF);
		if(Player.party != null){
			for(int i = 0;i< Player.party.vecPartys.size();i++){
				ObjectParty obj = (ObjectParty) Player.party.vecPartys.elementAt(i);
				
				// Skips the local player, matched by name, and members on other maps.
				if(obj.name.compareTo(GameScreen_2.player.name) != 0 && obj.idMap == GameCanvas.loadmap.idMap)
					AvMain.fraObjMiniMap.drawFrame(10, obj.x / LoadMap.wTile * wMini, obj.y / LoadMap.wTile* wMini, 0, 3, g);
			}
		}
		//------------Ve quest tren map-----------------
		if(MiniMap.pHelp != null && MiniMap.pHelp.frame == GameCanvas.loadmap.idMap){
				// The quest marker is clamped to within 3 pixels of the visible area, so an
				// off-area target shows at the edge.
				int xpaint = MiniMap.pHelp.x;
				int ypaint = MiniMap.pHelp.y;
					//tinh lai toa do
					if(xpaint<miniCamera.xCam+3) 
						xpaint = miniCamera.xCam + 3;		
					
					if(xpaint> miniCamera.xCam+(maxX * wMini)-3) 
						xpaint = miniCamera.xCam +  maxX * wMini-3;
					
					if(ypaint<miniCamera.yCam+3) 
						ypaint = miniCamera.yCam+3;
					
					if(ypaint>miniCamera.yCam+ maxY * wMini-3) 
						ypaint = miniCamera.yCam+ maxY * wMini-3;
					
					// The marker animation advances one frame every two game ticks.
					WorldMapScreen.fraMyPos.drawFrame(GameCanvas.gameTick /2% WorldMapScreen.fraMyPos.nFrame, xpaint, ypaint, 0, 3, g);
		}
		g.endClip();
		GameCanvas.resetTrans(g);
		if(GameScreen_2.infoGame.isMapArena(GameCanvas.loadmap.idMap))
			GameScreen_2.infoGame.paintSttArena(g, 10, 40, 20, 20);
		GameScreen_2.infoGame.paintPos_minimap(g, GameCanvas.w,0);
	}

	@Override
	public void update() {
			
		// Drops the image and returns to the saved screen.
		if(typeEnd == 2){
			imgtest = null;
			lastScreen.Show();
		}else if(typeEnd == 1){
			// Shrinks at double speed; whichever axis reaches minimap size first ends the screen.
			if(maxX > GameCanvas.minimap.maxX){
				maxX -= speedShowX*2;
				if(maxX <= GameCanvas.minimap.maxX){
					maxX = GameCanvas.minimap.maxX;
					typeEnd = 2;
				}
			}
			if(maxY > GameCanvas.minimap.maxY){
				maxY -= speedShowY*2;
				if(maxY <= GameCanvas.minimap.maxY){
					maxY = GameCanvas.minimap.maxY;
					typeEnd = 2;
				}
			}
		}else{
			// Either axis reaching its limit sets typeEnd 0; the other keeps growing, because 0
			// still takes this branch.
			if(maxX < LimitX){
				maxX +=speedShowX;
				if(maxX >= LimitX){
					maxX = LimitX;
					typeEnd = 0;
				}
			}
			if(maxY < LimitY){
				maxY +=speedShowY;
				if(maxY >= LimitY){
					maxY = LimitY;
					typeEnd = 0;
				}
			}
		}	
		// Keeps the game running underneath.
		lastScreen.update();
		
		// Only the first held key triggers back, and only that key is cleared.
		for (int i = 0; i < GameCanvas.keyMyHold.length; i++) {
			if (GameCanvas.keyMyHold[i]) {
				cmdBack.perform();
				GameCanvas.clearKeyHold(i);
				break;
			}
		}
	
	}
	
	@Override
	public void updatePointer() {
		if(GameCanvas.isPointerDown){
			cmdBack.perform();
		}
	}
}
