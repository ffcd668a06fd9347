/*
 * Draws a speech bubble of wrapped chat text centred horizontally on a point, with its bottom edge
 * at that point. setChat sizes and wraps the text and sets a countdown, and updatePos moves the
 * anchor. Each paint slides the bubble down slightly before drawing it. setOff decrements the
 * countdown and returns true once it runs out, but only when isStop is set.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;

import Main.GameCanvas;

import Model.AvMain;

public class PopupChat extends AvMain{

	
	public int h;
	public int w;
	public String name;
	public String []strChat;
	int x = GameCanvas.hw;
	int y = GameCanvas.hh;
	int dy;
	public int indexpaint = 0;
	public int timeOff;
	public static mImage[] mPopup = new mImage[2];
	
	boolean isStop = true;
	public void setChat(String strContent, boolean isStop){
		this.isStop = isStop;
		strContent = strContent.trim();
		w = mFont.tahoma_7_black.getWidth(strContent);
		// Width is clamped to 20–100 pixels, so longer text wraps onto more lines.
		if(w>100)
			w = 100;
		else if(w<20)
			w=20;
		dy = 8;
		name = strContent;
		strChat = mFont.tahoma_7_black.splitFontArray(strContent, w);
		h = strChat.length*GameCanvas.hText;
		if(strChat.length<=2)
			timeOff = 80;
		else timeOff = 140;
	}
	int []color = {0xff331c34,0xffffbe6c};
	@Override
	public void paint(mGraphics g) {
		// dy starts at 8 and drops by 2 per paint, so the bubble settles after four paints.
		if(dy>0)dy-=2;
		paintPopup(g);
	}
	
	public void updatePos(int x, int y){
		this.x = x;
		this.y = y;
	}
	
	public boolean setOff(){
		timeOff--;
		if(timeOff<=0 && isStop)
			return true;
		else return false;
	}
	public void paintPopup(mGraphics g){
		try {			
			int ypaint = y-h+dy;
			int xpaint = x-w/2;
			g.setColor(color[0]);
			// Overlapping dark and then light rectangles form an outline and fill with square
			// notches at the corners, which the 3×3 tiles from mPopup[0] then cover.
			g.fillRect(xpaint-3,ypaint,w+6,h,false);
			g.fillRect(xpaint,ypaint-3,w,h+6,false);	
			g.setColor(color[1]);
			g.fillRect(xpaint,ypaint-2,w,h+4,false);
			g.fillRect(xpaint-2,ypaint,w+4,h,false);
			g.drawRegion(mPopup[0], 0,0,3,3,0,xpaint-3, ypaint-3,0, false);
			g.drawRegion(mPopup[0], 0,3,3,3,0,xpaint+w, ypaint-3,0, false);
			g.drawRegion(mPopup[0], 0,9,3,3,0,xpaint-3, ypaint+h,0, false);
			g.drawRegion(mPopup[0], 0,6,3,3,0,xpaint+w, ypaint+h,0, false);
			// When indexpaint is 1, the tail is drawn above the bubble, taken as a region of
			// mPopup[1] with a transform. Otherwise it is drawn below.
			if(indexpaint==1)g.drawRegion(mPopup[1], 0,0,7,7,3,w/2+xpaint-3, ypaint-9,0, false);
			else g.drawImage(mPopup[1],w/2+xpaint-3,h+ypaint+2,0, false);
			if(strChat!=null){
				for(int i = 0;i<strChat.length;i++){
					mFont.tahoma_7_black.drawString(g, strChat[i], xpaint+w/2, ypaint+1+GameCanvas.hText*i,2, false);
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
