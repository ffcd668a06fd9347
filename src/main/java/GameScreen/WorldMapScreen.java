/*
 * Shows a 480 by 320 world map that the player scrolls with a camera. A selection point, moved by
 * keys or pointer, snaps to the nearest listed location, whose name is then shown at the top
 * right. timeSetPos drives this. A positive value counts down before a snap, -1 means snapped to
 * idPoint, and 0 is idle. Show() does not open the map; it only shows the lockMap dialog. Close
 * goes back to lastScreen.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;

import BraviVik.iCommand;

import Main.GameCanvas;

import Model.CRes;
import Model.FrameImage;
import Model.T;
import Model.mCamera;

public class WorldMapScreen extends MainScreen{
	/**
	 * Location points in map-image pixels. The row index is idPoint and also indexes namePos. Some
	 * rows repeat, and the earlier row wins in the scans.
	 */
	int[][] mPosPoint = {{222,263},{266,213},{266,213},{238,205},{225,197},{201,195},{201,195},{329,182},{317,161},{305,151},{305,151},{362,189},{387,195},{415,191},{415,191},{372,165},{386,148},{390,134},{345,161}};
	public static FrameImage fraMyPos;
	public static byte idMyPos = 5;
	public int xplayer;
	public int yplayer;
	public int xPoint, yPoint;
	int x ;
	int y ;
	int beginx,beginy,xafter,yafter;
	public int idPoint;
	mCamera cam = new mCamera(); 
	public static String[]namePos = null;
	boolean ismove;
	int dy;
	int timeSetPos = 0;
	public WorldMapScreen()
	{	
		// Centres the map on large screens and pins it to the origin on small ones.
		this.x = ((GameCanvas.w - 480) / 2);
	    this.y = ((GameCanvas.h - 320) / 2);
	    if (this.x < 0) {
	        this.x = 0;
	    }
	    if (this.y < 0) {
	        this.y = 0;
	    }
		
		// Camera limits are how far the map overflows the screen, e.g. 480-320 = 160 on a 320-wide
		// screen. They are negative when the screen is larger.
		cam.setAll(480-GameCanvas.w, 320-GameCanvas.h, 0, 0);
		// Starts on location 1 and centres the camera on it, clamped to 0 through the limit.
		xPoint = mPosPoint[1][0];
		yPoint = mPosPoint[1][1];
		cam.xCam = xPoint -GameCanvas.hw;
		cam.yCam = yPoint -GameCanvas.hh;
		if(cam.xCam<0) cam.xCam = 0;
		if(cam.xCam>cam.xLimit) cam.xCam = cam.xLimit;
		if(cam.yCam<0) cam.yCam = 0;
		if(cam.yCam>cam.yLimit) cam.yCam = cam.yLimit;
		cam.xTo = cam.xCam;
		cam.yTo = cam.yCam;
		iCommand cmd;
		// Close uses command id -1, handled in commandTab.
		cmd = new iCommand(T.close,-1);
		
		if (!GameCanvas.isTouch){
			left = new iCommand(T.select,0);
		} else{
			cmd.setPos(PaintInfoGameScreen.fraBack.frameWidth / 2, GameCanvas.h - PaintInfoGameScreen.fraBack.frameHeight / 2, PaintInfoGameScreen.fraBack,  cmd.caption);
		}
		right = cmd;
	}

	public void Show(MainScreen scr) {
		GameCanvas.start_Ok_Dialog(T.lockMap);
	}
	public void Show() {
		Show(GameCanvas.currentScreen);
	}
	
	public void setPosPlayer(int lastIndexMap)
	{
		
	}
	public void commandTab(int index, int sub){
    	switch(index)
    	{
    		case -1:
    			// AllInfo is reshown with its own lastScreen so its back chain stays intact.
    			if(lastScreen == GameCanvas.AllInfo)
    				lastScreen.Show(lastScreen.lastScreen);
    			else
    				lastScreen.Show();
    			break;
    	}
    	super.commandTab(index, sub);
	}
	public void commandPointer(int index, int subIndex) {
			super.commandPointer(index, subIndex);
	}
	public void paint(mGraphics g)
	{
		g.setColor(0xff556066);
		g.fillRect(0,0,GameCanvas.w, GameCanvas.h,false);
		g.translate(-cam.xCam, -cam.yCam);
		g.drawImage(imgWorldMap,x,y,0,false);
		if(timeSetPos==-1){
			if(!GameCanvas.isTouch || GameCanvas.isPointerDown || GameCanvas.isPointerMove){
				// Drawn at camera offset plus screen width, so the name stays at the top right
				// while the map is translated. The black copy one pixel up-left acts as a shadow.
				mFont.tahoma_7b_black.drawString(g, namePos[idPoint], cam.xCam+GameCanvas.w-5, cam.yCam+4, 1,false);
				mFont.tahoma_7b_white.drawString(g, namePos[idPoint], cam.xCam+GameCanvas.w-4, cam.yCam+5, 1,false);
			}
		}
		
		// The position marker advances one frame every two game ticks.
		fraMyPos.drawFrame((GameCanvas.gameTick/2)%fraMyPos.nFrame,x + xplayer-1,y + yplayer-1, 0, 3, g);
		if(!GameCanvas.isTouch) g.drawImage(imgSelect,x + xPoint , y + yPoint- dy, 33,false);
		if(!GameCanvas.menu2.isShowMenu && GameCanvas.currentDialog==null)
			if(GameCanvas.isTouch)
				super.paint(g);
			else paintCmd_OnlyText(g);
	}
	
	public void update()
	{
		updateKey();
		// Each key hold resets the count to 3, so the snap runs two updates after movement stops.
		// Example: a point at (230,200) is 5 and 3 from row 4 (225,197), within 6, so it snaps
		// there. With no match the count reaches 0 and no name shows.
		if(timeSetPos > 0){
			timeSetPos--;
			if(timeSetPos == 1){
				int idx = 0; int idy = 0;
				for (int i = 0 ;i< mPosPoint.length;i++){
					idx = CRes.abs(mPosPoint[i][0] - xPoint);
					idy = CRes.abs(mPosPoint[i][1] - yPoint);
					if(idx <= 6 && idy <= 6){
						xPoint = mPosPoint[i][0];
						yPoint = mPosPoint[i][1];
						idPoint = i;
						timeSetPos = -1;
						break;
					}
				}
			}
		}
		// Makes the key cursor bob by 0 to 3 pixels only while snapped.
		if(timeSetPos<0)
			dy = GameCanvas.gameTick%4;
		else dy = 0;
		cam.UpdateCamera();
	}
	public void updateKey(){
		// Each held direction moves the point 5 pixels, clamped to x 5..475 and y 5..320. The
		// camera target moves only when the map overflows that axis.
		if(GameCanvas.keyMyHold[4] || GameCanvas.keyMyHold[24]){
			if(xPoint>10)xPoint-=5;
			else xPoint=5;
			timeSetPos = 3;
			if(cam.xLimit>0)
				cam.xTo-=5;
			
		}
		else if(GameCanvas.keyMyHold[6] || GameCanvas.keyMyHold[26]){
			if(xPoint<470)xPoint+=5;
			else xPoint=475;
			timeSetPos = 3;
			if(cam.xLimit>0)
				cam.xTo+=5;
		}
		else if(GameCanvas.keyMyHold[2] || GameCanvas.keyMyHold[22]){
			if(yPoint>10)yPoint-=5;
			else yPoint=5;
			timeSetPos = 3;
			if(cam.yLimit>0)
				cam.yTo-=5;
			
		}
		else if(GameCanvas.keyMyHold[8] || GameCanvas.keyMyHold[28]){
			if(yPoint<315)yPoint+=5;
			else yPoint=320;	
			timeSetPos = 3;
			if(cam.yLimit>0)
				cam.yTo+=5;
		}
		super.updatekey();
	}
	
	public void updatePointer(){
		super.updatePointer();
		if(GameCanvas.isPointerMove){
			// A drag pans from the camera position at drag start. Target and position are set
			// together, clamped like in the constructor.
			if(!ismove){
				beginx=GameCanvas.px;
				beginy=GameCanvas.py;
				xafter=cam.xCam;
				yafter=cam.yCam;
				ismove=true;
			}else
			{
				cam.xCam=xafter-(GameCanvas.px - beginx);
				cam.yCam=yafter-(GameCanvas.py - beginy);
				if(cam.xCam<0) cam.xCam = 0;
				if(cam.xCam>cam.xLimit) cam.xCam = cam.xLimit;
				if(cam.yCam<0) cam.yCam = 0;
				if(cam.yCam>cam.yLimit) cam.yCam = cam.yLimit;
				cam.xTo = cam.xCam;
				cam.yTo = cam.yCam;
			}
		}
		if(GameCanvas.isPointerRelease || !GameCanvas.isPointerMove)
		{
			ismove = false;
			beginx = 0;
			beginy = 0;
		}
		if(GameCanvas.isPointerDown || GameCanvas.isPointerMove){
			// Converts the pointer from screen to map coordinates by adding the camera and
			// removing the map offset.
			xPoint = GameCanvas.px + cam.xCam - x;
			yPoint = GameCanvas.py + cam.yCam - y;
		}
		int idx = 0; int idy = 0;
		for (int i = 0 ;i< mPosPoint.length;i++){
			idx = CRes.abs(mPosPoint[i][0] - xPoint);
			idy = CRes.abs(mPosPoint[i][1] - yPoint);
			// Pointer input snaps at once within 8 pixels. Otherwise timeSetPos 3 hides the name
			// and lets update retry with its tighter 6-pixel check.
			if(idx <= 8 && idy <= 8){
				idPoint = i;
				timeSetPos = -1;
				return;
			}
		}
		timeSetPos = 3;
	}
}
