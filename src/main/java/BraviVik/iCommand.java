/*
 * Represents one clickable command: a caption, an optional animated icon and an optional button
 * image, bound to an action. Callers first pick a layout with setPos, setPosImg, setPos_BoxText or
 * setPos_ShowName. Each frame they then call an updatePointer variant, which sets the pressed
 * frame frameCmd and calls perform on a tap inside the hit box. The paint methods draw from the
 * same frameCmd and sizes. perform sends the command to the first handler found among the action,
 * the Pointer, or the current dialog, chat field, menu, sub-dialog or screen.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSound;

import GameScreen.PaintInfoGameScreen;

import Main.GameCanvas;

import Model.AvMain;
import Model.FrameImage;

public class iCommand {

	/**
	 * Size of the default drawn button, used when no button image is set.
	 */
	public static int wButtonCmd = 70;
	public static int hButtonCmd = 24;

	/**
	 * Added to the animated frame index, so the caption icon cycles through frames beginframe to
	 * beginframe + nframe - 1.
	 */
	int beginframe;
	public IAction action;

	public String caption;
	public String clickCaption = "";
	/**
	 * Stored as a byte, so values above 127 wrap: 200 becomes -56 when passed to the handlers.
	 */
	public byte indexMenu;
	public byte subIndex = -1;
	public boolean isSelect = false;

	public AvMain Pointer;
	public Object obj;
	FrameImage fraImageCmd;
	FrameImage fraImgCaption;
	/**
	 * Pressed state, 0 or 1, set by the updatePointer methods; it picks the button image frame and
	 * gates paintClickCaption.
	 */
	public int frameCmd;
	int nframe;
	int wstr;
	int wimgCmd, himgCmd;
	int wimgCaption, himgCaption;
	public int xdich, ydich;

	/**
	 * -1 means unpositioned; isPosCmd treats any value of 0 or less the same way.
	 */
	public int xCmd = -1;
	public int yCmd = -1;
	public int IdGiaotiep = 0;
	public boolean isButtonDai = false;
	public String[] subCaption;

	public iCommand(String caption, int indexMenu) {
		this.caption = caption;
		this.indexMenu = (byte) indexMenu;
	}

	public iCommand(String caption, int indexMenu, int subIndex) {
		this.caption = caption;
		this.indexMenu = (byte) indexMenu;
		this.subIndex = (byte) subIndex;
	}

	public iCommand(String Caption, int indexMenu, int subIndex, AvMain Pointer) {
		this.caption = Caption;
		this.indexMenu = (byte) indexMenu;
		this.subIndex = (byte) subIndex;
		this.Pointer = Pointer;
	}

	public iCommand(String Caption, int indexMenu, AvMain Pointer) {
		this.caption = Caption;
		this.indexMenu = (byte) indexMenu;
		this.Pointer = Pointer;
	}

	public iCommand(String Caption, int indexMenu, Object obj, AvMain Pointer) {
		this.caption = Caption;
		this.indexMenu = (byte) indexMenu;
		this.Pointer = Pointer;
		this.obj = obj;
	}

	public iCommand(String Caption, IAction action) {
		this.caption = Caption;
		this.action = action;
	}

	public void setFraCaption(FrameImage fraImg) {
		this.fraImgCaption = fraImg;
		wimgCaption = fraImgCaption.frameWidth;
		himgCaption = fraImgCaption.frameHeight;
		nframe = fraImgCaption.nFrame;
		beginframe = 0;
		// wstr is measured with the same font family that paintCaptionImage uses for this screen
		// size, so the icon offset matches the drawn text. nframe must be above zero, or the
		// modulo in the paint methods divides by zero.
		if (GameCanvas.isSmallScreen)
			this.wstr = mFont.tahoma_7_white.getWidth(caption);
		else
			wstr = mFont.tahoma_7b_white.getWidth(caption);
	}

	public void setFraCaption(FrameImage fraImg, int nframe, int beginframe) {
		this.fraImgCaption = fraImg;
		wimgCaption = fraImgCaption.frameWidth;
		this.himgCaption = fraImgCaption.frameHeight;
		this.nframe = nframe;
		this.beginframe = beginframe;
		if (GameCanvas.isSmallScreen)
			this.wstr = mFont.tahoma_7_white.getWidth(caption);
		else
			wstr = mFont.tahoma_7b_white.getWidth(caption);

	}

	public void setPosImg(int x, int y, FrameImage fraImgCaption, int nframe,
			int beginframe) {
		this.xCmd = x;
		this.yCmd = y;
		this.fraImgCaption = fraImgCaption;
		wimgCaption = fraImgCaption.frameWidth;
		this.himgCaption = fraImgCaption.frameHeight;
		this.nframe = nframe;
		this.beginframe = beginframe;
		// Sizes come from a button image set earlier by another setter, because this method does
		// not assign fraImageCmd. Each dimension is raised to at least 28 so small icons still get
		// a usable hit area, for example a 20x40 image gives 28x40.
		if (fraImageCmd != null) {
			wimgCmd = fraImageCmd.frameWidth;
			himgCmd = fraImageCmd.frameHeight;
			if (wimgCmd < 28)
				wimgCmd = 28;
			if (himgCmd < 28)
				himgCmd = 28;
		} else {
			wimgCmd = 70;
			himgCmd = hButtonCmd;
		}
	}

	public void setPos(int x, int y, FrameImage fraImageCmd, String caption) {
		this.caption = caption;
		this.xCmd = x;
		this.yCmd = y;
		this.fraImageCmd = fraImageCmd;
		if (fraImageCmd != null) {
			wimgCmd = fraImageCmd.frameWidth;
			himgCmd = fraImageCmd.frameHeight;
			if (wimgCmd < 28)
				wimgCmd = 28;
			if (himgCmd < 28)
				himgCmd = 28;
		} else {
			wimgCmd = 70;
			himgCmd = iCommand.hButtonCmd;
		}
	}

	public void setPos_BoxText(int x, int y, FrameImage fraImageCmd,
			String caption, int wBox, int hBox) {
		// Marks a box-style button, which the update and paint methods treat as anchored at its
		// top-left corner instead of its centre.
		this.isButtonDai = true;
		this.caption = caption;
		this.xCmd = x;
		this.yCmd = y;
		this.fraImageCmd = fraImageCmd;
		if (fraImageCmd != null) {
			wimgCmd = fraImageCmd.frameWidth;
			himgCmd = fraImageCmd.frameHeight;
			if (wimgCmd < 28)
				wimgCmd = 28;
			if (himgCmd < 28)
				himgCmd = 28;
		} else {
			wimgCmd = wBox;
			himgCmd = hBox;
		}
	}

	public void setPos_ShowName(int x, int y, FrameImage fraImageCmd,
			String clickCaption, int xdich, int ydich) {
		// Only clickCaption is shown, offset by xdich and ydich, and only while the button is
		// pressed (see paintClickCaption).
		this.caption = "";
		this.clickCaption = clickCaption;
		this.xCmd = x;
		this.yCmd = y;
		this.xdich = xdich;
		this.ydich = ydich;
		this.fraImageCmd = fraImageCmd;
		if (fraImageCmd != null) {
			wimgCmd = fraImageCmd.frameWidth;
			himgCmd = fraImageCmd.frameHeight;
			if (wimgCmd < 28)
				wimgCmd = 28;
			if (himgCmd < 28)
				himgCmd = 28;
		} else {
			wimgCmd = 70;
			himgCmd = hButtonCmd;
		}
	}

	public void setPosXY(int x, int y) {
		this.xCmd = x;
		this.yCmd = y;
	}

	public void perform() {
		// The open menu closes first, but only when it has no running text or its dialog step
		// check passes.
		if (GameCanvas.menu2.isShowMenu)
			if (GameCanvas.menu2.runText == null
					|| GameCanvas.menu2.runText.checkDlgStep()) {
				GameCanvas.menu2.doCloseMenu();
			}
		// Dispatch order: the action, then the Pointer, then the current dialog, the chat field,
		// the open menu, the sub-dialog, and finally the current screen. Only the first match
		// runs. Pointer receives obj instead of subIndex when obj is set.
		if (action != null) {
			action.perform();
			GameCanvas.isPointerSelect = false;
			GameCanvas.clearKeyHold();
			GameCanvas.clearKeyPressed();
			mSound.playSound(41,mSound.volumeSound);
		} else {
			// The click sound plays on every non-action path. Input state is cleared only in the
			// Pointer and current-dialog branches.
			mSound.playSound(41,mSound.volumeSound);
			if (Pointer != null) {
				if (obj != null)
					Pointer.commandPointer(indexMenu, obj);
				else
					Pointer.commandPointer(indexMenu, subIndex);
				GameCanvas.isPointerSelect = false;
				GameCanvas.clearKeyHold();
				GameCanvas.clearKeyPressed();
			} else {
				if (GameCanvas.currentDialog != null){
					GameCanvas.currentDialog.commandTab(indexMenu, subIndex);
					GameCanvas.isPointerSelect = false;
					GameCanvas.clearKeyHold();
					GameCanvas.clearKeyPressed();
				}
				else if (ChatTextField.isShow) {
					ChatTextField.gI().commandTab(indexMenu, subIndex);
				} else if (GameCanvas.menu2.isShowMenu)
					GameCanvas.currentScreen.commandMenu(indexMenu,
							subIndex);
				else if(GameCanvas.subDialog != null){
					GameCanvas.subDialog.commandTab(indexMenu, subIndex);
				}else{
					GameCanvas.currentScreen.commandTab(indexMenu,
							subIndex);
					
				}
			}
		}
	}

	public void update() {

	}

	public void paint(mGraphics g, int x, int y) {
		// Positioned commands ignore the passed coordinates and draw at their own centre. The
		// caption sits 6 pixels above it, centred (type 2).
		if (isPosCmd()) {
			if (fraImageCmd != null)
				fraImageCmd.drawFrame(frameCmd, xCmd, yCmd, 0, 3, g);
			else
				paintbutton(g, xCmd, yCmd);
			paintCaptionImage(g, xCmd, yCmd - 6, 2);
		} else {
			if (fraImageCmd != null)
				fraImageCmd.drawFrame(frameCmd, x, y, 0, 3, g);
			else
				paintbutton(g, x, y);
			paintCaptionImage(g, x, y - 6, 2);
		}
	}

	// ################# vẽ tên của nút , type = Left or center //
	public void paintCaptionImage(mGraphics g, int x, int y, int type) {
		int ximg = 0;
		if (caption != null) {
			if (this.fraImgCaption != null) {
				if (type == 2) {
					// For centred captions the icon and text are shifted so the pair sits around
					// x. With a 16-wide icon and 40-wide text, the sum is 28, so the icon centre
					// is at x-28 and the text centre at x+8. The icon frame advances once every
					// two game ticks.
					int sumcaptionW = wimgCaption / 2 + wstr / 2;
					fraImgCaption.drawFrame(
							beginframe + (GameCanvas.gameTick / 2) % nframe, x
									- sumcaptionW, y + himgCaption / 2 - 3, 0,
							3, g);

					ximg = wimgCaption / 2;
				} else if (type == 0) {
					fraImgCaption.drawFrame(
							beginframe + (GameCanvas.gameTick / 2) % nframe, x
									+ wimgCaption / 2, y + himgCaption / 2 - 4,
							0, 3, g);
					// Left-aligned: the icon starts at x and the text starts 6 pixels past its
					// right edge.
					ximg = wimgCaption + 6;
				}
			}
			if (isButtonDai == false) {
				if (GameCanvas.isSmallScreen)
					mFont.tahoma_7_white.drawString(g, caption, x + ximg, y,
							type, false);
				else
					AvMain.Font3dColor(g, caption, x + ximg
						, y, type, (byte)0);
			} else {
				// Box buttons have a top-left origin, so the text is moved to the box centre plus
				// one pixel down.
				if (GameCanvas.isSmallScreen)
				{
					mFont.tahoma_7_white.drawString(g, caption, x + ximg
							+ wimgCmd / 2, y + himgCmd / 2 + 1, type, false);
				}
				else
				{
					AvMain.Font3dColor(g, caption, x + ximg
							+ wimgCmd / 2, y + himgCmd / 2 + 1, type, (byte)0);
				}

			}
		}

	}

	public void paintClickCaption(mGraphics g, int x, int y, int type) {
		// Shows only while pressed and when a click caption exists, so it appears only for
		// setPos_ShowName style buttons.
		if (frameCmd == 1 && clickCaption.length() > 0)
			AvMain.Font3dColor(g, clickCaption, x + xdich, y + ydich, type,
					(byte)0);
	}

	public void paintCaptionImageMenu(mGraphics g, int x, int y, int type) {
		int ximg = 0;
		if (this.fraImgCaption != null) {
			if (type == 2) {
				int sumcaptionW = wimgCaption / 2 + wstr / 2;
				fraImgCaption.drawFrame(
						beginframe + (GameCanvas.gameTick / 2) % nframe, x
								- sumcaptionW, y + himgCaption / 2,
						0, 3, g);
				ximg = wimgCaption / 2;
			} else if (type == 0) {
				fraImgCaption.drawFrame(
						beginframe + (GameCanvas.gameTick / 2) % nframe, x
								+ wimgCaption / 2, y + himgCaption / 2,
						0, 3, g);
				ximg = wimgCaption + 6;
			}
		}

		// Unlike paintCaptionImage, caption is not checked for null here, and the icon is not
		// raised by 3 or 4 pixels.
		if (GameCanvas.isSmallScreen)
			mFont.tahoma_7_white.drawString(g, caption, x + ximg, y, type,
					false);
		else
			AvMain.Font3dColorAndColor(g, caption,
					x + ximg, y, type, (byte)7, (byte)0);
	}

	public void paintImage(mGraphics g, int x, int y, int POSTION, int type) {
		if (this.fraImgCaption != null) {
			// Type 0 animates the icon, type 1 shows frame 1 only when beginframe plus frameCmd
			// equals 1, and any other type shows beginframe as a still frame.
			if (type == 0)// 0 = no dong
			{
				fraImgCaption.drawFrame(beginframe
						+ (GameCanvas.gameTick / 2) % nframe, x, y
						+ himgCaption / 2, 0, POSTION, g);
			} else if (type == 1)// chay 1 lan
			{
				int iframe;
				if (beginframe + frameCmd == 1)
					iframe = 1;
				else
					iframe = 0;
				if (iframe > nframe)
					iframe = beginframe - 1;
				fraImgCaption.drawFrame(iframe, x, y + himgCaption / 2, 0,
						POSTION, g);
			} else {
				fraImgCaption.drawFrame(beginframe, x, y + himgCaption / 2, 0,
						POSTION, g);

			}
		}
	}

	public void updatePointer() {
		if (isButtonDai == false) {
			if (isPosCmd()) {
				if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
					// Hit box centred on the button with a 5 pixel margin. A 70x24 button at
					// (100,50) gives a rectangle at (60,33) sized 80x34. Pressing or dragging
					// inside only highlights it; a completed select inside runs perform.
					if (GameCanvas.isPoint(xCmd
							- wimgCmd / 2 - 5, yCmd
							- himgCmd / 2 - 5, wimgCmd + 10, himgCmd + 10))
						frameCmd = 1;
					else
						frameCmd = 0;
				} else
					frameCmd = 0;
				if (GameCanvas.isPointSelect(xCmd - wimgCmd / 2 - 5, yCmd
						- himgCmd / 2 - 5, wimgCmd + 10, himgCmd + 10)) {
					perform();
					// The select flag and pressed frame are reset once the command has run.
					GameCanvas.isPointerSelect = false;
					frameCmd = 0;
				}
			}
		} else
			if (isPosCmd()) {
			if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
				// Box buttons measure their hit area from the top-left corner. isSelect mirrors
				// frameCmd here so paintbutton can draw the highlighted box.
				if (GameCanvas.isPoint(xCmd
						- 5, yCmd
						- 5, wimgCmd + 10, himgCmd + 10)) {
					isSelect = true;
					frameCmd = 1;
				} else {
					frameCmd = 0;
					isSelect = false;
				}

			} else {
				frameCmd = 0;
				isSelect = false;
			}
			if (GameCanvas.isPointSelect(xCmd - 5, yCmd
					- 5, wimgCmd + 10, himgCmd + 10)) {
				perform();
				GameCanvas.isPointerSelect = false;
				frameCmd = 0;
				isSelect = false;
			}
		}
	}

	public void updatePointer(int cmx, int cmy) {
		if (isPosCmd()) {
			if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
				// Used for buttons drawn in scrolled content: the camera offset cmx, cmy is
				// subtracted, and the margin is 3 pixels instead of 5.
				if (GameCanvas.isPoint(xCmd
						- wimgCmd / 2 - 3 - cmx, yCmd - himgCmd / 2 - 3 - cmy,
						wimgCmd + 6, himgCmd + 6))
					frameCmd = 1;
				else
					frameCmd = 0;
			} else
				frameCmd = 0;
			if (GameCanvas.isPointSelect(xCmd - wimgCmd / 2 - 3 - cmx, yCmd
					- himgCmd / 2 - 3 - cmy, wimgCmd + 6, himgCmd + 6)) {
				perform();
				GameCanvas.isPointerSelect = false;
				frameCmd = 0;
			}
		}
	}

	public void updatePointerShow(int cmx, int cmy) {
		// Same hit test as updatePointer(int, int), but it only updates frameCmd and never calls
		// perform. This drives paintClickCaption.
		if (isPosCmd()) {
			if (GameCanvas.isPointerDown || GameCanvas.isPointerMove) {
				if (GameCanvas.isPoint(xCmd
						- wimgCmd / 2 - 3 - cmx, yCmd - himgCmd / 2 - 3 - cmy,
						wimgCmd + 6, himgCmd + 6))
					frameCmd = 1;
				else
					frameCmd = 0;
			} else
				frameCmd = 0;

		}
	}

	// ################# vẽ button sau` [dia x,y qua ve cho canh ]
	public void paintbutton(mGraphics g, int x, int y) {
		// On touch screens a normal button uses the shared button image, with frameCmd choosing
		// the pressed frame. A box button is drawn as a dialog box with style 1 when selected and
		// 2 otherwise.
		if (GameCanvas.isTouch) {
			if (isButtonDai == false) {
				PaintInfoGameScreen.fraButton.drawFrame(frameCmd, x, y, 0,
						3, g);
			} else {
				int iselect = !isSelect ? 2 : 1;
				AvMain.paintDialog(g, x, y, wimgCmd, himgCmd, iselect);
			}

		} else {
			if (isButtonDai == false) {
				// Without touch, normal buttons are a fixed wButtonCmd by hButtonCmd box, shifted
				// by half its size so x,y stays the centre.
				AvMain.paintDialog(g, x - wButtonCmd / 2, y - hButtonCmd / 2,
						wButtonCmd, hButtonCmd, !isSelect ? 2 : 1);

			} else {

				AvMain.paintDialog(g, x, y, wimgCmd, himgCmd, !isSelect ? 2 : 1);
			}
		}
	}


	public boolean isPosCmd() {
		// Both coordinates must be positive for the command to use its own position; otherwise
		// callers supply one at paint time.
		return xCmd > 0 && yCmd > 0;
	}
}
