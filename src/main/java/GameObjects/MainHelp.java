/*
 * Runs the in-game tutorial as a state machine on two ints: Step picks a chapter (0 to 9, with -1
 * meaning off) and Next the position inside it. Command presses raise Next and call setNext.
 * setNext saves checkpoints to record 1, skips some positions outside VN/Indo builds, picks the
 * T.mHelp or T.mHelpPoint text table, and hands off to Step0..Step9. Each of those either opens a
 * MsgDialog holding cmdNext near a UI element, or fills the shared Point p and strpopup that
 * paintHelpFrist, paintHelpLast and itemTabHelp draw every frame. updateHelp runs each tick and
 * advances chapters 0 and 5 on timers or on player position.
 */
package GameObjects;

import VelteRel.IndoServer;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mSystem;
import CLib.mVector;

import GameScreen.GameScreen_2;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import BraviVik.MainTabNew;
import BraviVik.MsgDialog;
import BraviVik.PopupChat;
import BraviVik.TabMySeftNew;
import BraviVik.iCommand;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;
import Model.FrameImage;
import Model.Point;
import Model.T;

import IxmeNia.LoadMap;
import IxmeNia.MiniMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * commandPointer gets index 0 from cmdNext and cmdyes, and index 1 from the "no" command built in
 * Step0.
 */
public class MainHelp extends AvMain {
	/**
	 * Chapter index. -1 stops updateHelp, and setNext's dispatch has no case for it. It is saved
	 * as one byte, so it must fit -128..127.
	 */
	public int Step = -1;
	/**
	 * Position within the chapter. In chapter 0, the values -5..-1 form the intro walk and the
	 * yes/no question before the numbered hints.
	 */
	public int Next = -5;
	/**
	 * Index 0 sends a press to commandPointer case 0, which moves to the next hint.
	 */
	iCommand cmdNext = new iCommand(T.next, 0, this);
	/**
	 * Uses index 0 like cmdNext, so answering yes to the intro question simply advances from Next
	 * -1 to 0.
	 */
	iCommand cmdyes = new iCommand(T.yes, 0, this);
	/**
	 * Shared frame counter for the timed waits in updateHelp. The Step methods zero it before each
	 * wait starts.
	 */
	public int tickBegin = 0;
	/**
	 * Countdown read by updateHelp. Any value of 0 or below leaves it idle.
	 */
	public int timeReset = 0;

	/**
	 * Copies the current T.next and T.yes text into the two buttons, since their captions are
	 * taken once when the fields are created.
	 */
	public void setCaptionCmd() {
		cmdNext.caption = T.next;
		cmdyes.caption = T.yes;
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case 0:
			// Example: at Step 1 Next 4 a press gives Next 5, and Step1 then just closes the
			// dialog.
			Next++;
			setNext();
			break;
		case 1:
			GameCanvas.end_Dialog_Help();
			p = null;
			this.Step = -1;
			this.Next = 0;
			setNext();
			SaveStep();
			break;
		}
	}

	/**
	 * Acts only when no saved data exists, putting the state at the start of the intro. Non-null
	 * data is left for LoadStep to parse.
	 */
	public void loadBeginGame(byte[] bData) {
		if (bData == null) {
			this.Step = 0;
			this.Next = -5;
		}
	}

	/**
	 * Reads back the two signed bytes written by SaveStep. With no data the intro starts over. A
	 * read failure turns the tutorial off (-1, 0) instead of leaving a half-read state. p is
	 * cleared first so an old hint is not drawn at the restored position.
	 */
	public void LoadStep(byte[] bData) {
		p = null;
		if (bData == null) {
			this.Step = 0;
			this.Next = -5;
		} else {
			ByteArrayInputStream bis = new ByteArrayInputStream(bData);
			DataInputStream dis = new DataInputStream(bis);
			try {
				this.Step = dis.readByte();
				this.Next = dis.readByte();
			} catch (Exception e) {
				this.Step = -1;
				this.Next = 0;
			}
			// While the loading screen is current, the restored state is only stored. The hint is
			// built by a later setNext call.
			if (GameCanvas.currentScreen != GameCanvas.load) {
				this.setNext();
			}
		}
	}

	/**
	 * Writes Step and Next as one byte each, keeping the low 8 bits, into RMS record 1 through
	 * CRes.saveRMSName. Exceptions are swallowed, so a failed save leaves only the in-memory
	 * state.
	 */
	public void SaveStep() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeByte(Step);
			dos.writeByte(Next);
			CRes.saveRMSName((byte) 1, bos.toByteArray());
			dos.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Saves the given pair in the same two-byte layout without touching the Step and Next fields.
	 */
	public void SaveStep(byte step, byte next) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeByte(step);
			dos.writeByte(next);
			CRes.saveRMSName((byte) 1, bos.toByteArray());
			dos.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Writes a single zero byte to record 2. Step0 calls it when the intro walk at Next -4 begins.
	 */
	public void SaveBegin() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try {
			dos.writeByte(0);
			CRes.saveRMSName((byte) 2, bos.toByteArray());
			dos.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Opens the next chapter at position 0. The caller must still call setNext to show its first
	 * hint.
	 */
	public void NextStep() {
		Step++;
		Next = 0;
	}

	/**
	 * Central transition: it saves checkpoints, applies build-specific skips, chooses the text
	 * table, then builds the hint for the current (Step, Next).
	 */
	public void setNext() {
		// Does nothing off map 0, or once GameScreen_2.isFinishHelp is set, so state can change
		// there without showing anything.
		if (GameCanvas.loadmap.idMap != 0 || GameScreen_2.isFinishHelp) {
			return;
		}
		cmdNext.caption = T.next;
		// Clears the tab filter so itemTabHelp draws nothing until a case sets a tab id (0, 2, 3)
		// or -1 for every tab.
		idTabHelp = -2;
		// Saves only at the checkpoint pairs listed in isSave, so a reload resumes at the last
		// checkpoint reached, not at the exact hint.
		if (isSave()) {
			SaveStep();
		}
		// Outside VN/Indo builds some positions are skipped and saved at once. For example, Step 2
		// Next 11 jumps to Step 4 Next 9, passing over the rest of chapter 2 and all of chapter 3.
		// No target pair matches a later test, so each call applies at most one remap.
		if (GameCanvas.isVNLanguage || IndoServer.isIndoSv) {
		} else {
			if (Step == 0 && Next == 1) {
				Step = 0;
				Next = 2;
				SaveStep();
			}
			if (Step == 1 && Next == 8) {
				Step = 1;
				Next = 9;
				SaveStep();
			}
			if (Step == 2 && Next == 6) {
				Step = 2;
				Next = 7;
				SaveStep();
			}
			if (Step == 2 && Next == 11) {
				Step = 4;
				Next = 9;
				SaveStep();
			}
			if (Step == 7 && Next == 1) {
				Step = 8;
				Next = 0;
				SaveStep();
			}
			if (Step == 6 && Next == 1) {
				Step = 6;
				Next = 2;
				SaveStep();
			}
		}
		// T.mHelp is the default table. Touch devices switch to T.mHelpPoint for the positions
		// below, and the Step methods then read it as str[Step][Next].
		String[][] info = T.mHelp;
		// ---------------------------- Nhan vat di chuyen cham toi dia diem
		// khac -------------
		if (GameCanvas.isTouch) {
			// Touch positions either only swap the table and fall through, or build their hint
			// here and return without calling the Step method.
			switch (Step) {
			case 0:
				// The 90-wide dialog is placed at xPointMove - 45, which centres it on the move
				// control, and just above its arrow.
				if (Next == 2) {
					GameCanvas.end_Dialog_Help();
					if (Next < T.mHelpPoint[Step].length
							&& T.mHelpPoint[Step][Next].length() > 0) {
						MsgDialog msg = new MsgDialog();
						msg.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext,
								PaintInfoGameScreen.xPointMove - 45,
								PaintInfoGameScreen.yPointMove
										- PaintInfoGameScreen.wArrowMove - 5, 2,
								false, 90);
						GameCanvas.currentDialog = msg;
					}
					return;
				} else if (Next == 3) {
					info = T.mHelpPoint;
				}
				break;
			// ---------------------Dang danh quai---------------------
			case 1:
				// Places the hint 40 pixels up and left of the kill control's stored position.
				if (Next == 0) {
					GameCanvas.end_Dialog_Help();
					if (Next < T.mHelpPoint[Step].length
							&& T.mHelpPoint[Step][Next].length() > 0) {
						MsgDialog msg = new MsgDialog();
						msg.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext,
								PaintInfoGameScreen.xPointKill - 40,
								PaintInfoGameScreen.yPointKill - 40, 2, false,
								80);
						GameCanvas.currentDialog = msg;
					}
					return;
				} else if (Next == 8) {
					GameCanvas.end_Dialog_Help();
					if (Next < T.mHelpPoint[Step].length
							&& T.mHelpPoint[Step][Next].length() > 0) {
						MsgDialog msg = new MsgDialog();
						msg.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext,
								PaintInfoGameScreen.mPosOther[0][0], PaintInfoGameScreen.mPosOther[0][1] + 22,
								3, false, 90);
						GameCanvas.currentDialog = msg;
					}
					return;
				} else if (Next == 9) {
					GameCanvas.end_Dialog_Help();
					if (Next < T.mHelpPoint[Step].length
							&& T.mHelpPoint[Step][Next].length() > 0) {
						p = new Point();
						p.x = PaintInfoGameScreen.mPosOther[0][0];
						p.w = 80;
						strpopup = mFont.tahoma_7_black.splitFontArray(
								T.mHelpPoint[Step][Next], p.w);
						// Height follows the wrapped line count, so longer text grows the box
						// upward from its bottom edge.
						p.h = strpopup.length * GameCanvas.hText;
						p.y = PaintInfoGameScreen.mPosOther[0][1]+22+p.h;
						p.fRe = 3;
						p.dis = 1;
						p.frame = 1;
					}
					return;
				}
				break;
			// ------------------------- Menu mo tui
			// do-------------------------------
			case 2:
				// Inventory chapter on touch devices. Positions 4, 9 and 10 use a popup tied to
				// tab 0; 2, 3 and 7 only change the table.
				switch (Next) {
				case 2:
				case 3:
				case 7:
					info = T.mHelpPoint;
					break;
				case 4:
				case 9:
				case 10:
					GameCanvas.end_Dialog_Help();
					if (Next < T.mHelpPoint[Step].length
							&& T.mHelpPoint[Step][Next].length() > 0) {
						p = new Point();
						p.x = MainTabNew.gI().xTab + MainTabNew.wOneItem
								+ MainTabNew.wOne5 * 4;
						p.w = 80;
						strpopup = mFont.tahoma_7_black.splitFontArray(
								T.mHelpPoint[Step][Next], p.w);
						p.h = strpopup.length * GameCanvas.hText;
						p.y = MainTabNew.gI().yTab + GameCanvas.h / 5
								+ MainTabNew.wOneItem * 2+p.h;
						p.fRe = 3;
						p.dis = 1;
						p.frame = 1;
					}
					// Set even when the text check fails, so itemTabHelp is limited to tab 0 for
					// this position.
					idTabHelp = 0;
					return;
				}
				break;
			// ---------------------------- Menu kinh nghiem
			// -------------------------------
			case 3:
				switch (Next) {
				case 4:
					// VN/Indo builds point at a fixed third column. Other builds point at the
					// column after the first inventory item of category 3.
					if (GameCanvas.isVNLanguage || IndoServer.isIndoSv) {
						GameCanvas.end_Dialog_Help();
						if (Next < T.mHelpPoint[Step].length
								&& T.mHelpPoint[Step][Next].length() > 0) {
							p = new Point();
							p.x = MainTabNew.gI().xTab
									+ MainTabNew.wOneItem * 3 - 40
									+ MainTabNew.wOne5 * 4;
							p.w = 80;
							strpopup = mFont.tahoma_7_black.splitFontArray(
									T.mHelpPoint[Step][Next], p.w);
							p.h = strpopup.length * GameCanvas.hText;
							p.y = MainTabNew.gI().yTab + GameCanvas.h / 5
									+ MainTabNew.wOneItem * 2+p.h;
							p.fRe = 5;
							p.dis = 1;
							p.frame = 1;
						}
						idTabHelp = 0;
						return;
					} else {
						GameCanvas.end_Dialog_Help();
						// Stays 3 when no category-3 item is found. For example, a match at index
						// 1 gives indexitem 2 and x = xTab + 2*wOneItem - 40 + 4*wOne5.
						int indexitem = 3;
						for (int i = 0; i < MainItem.VecInvetoryPlayer.size(); i++) {
							MainItem mitem = (MainItem) MainItem.VecInvetoryPlayer
									.elementAt(i);
							if (mitem.ItemCatagory == 3) {
								indexitem = i + 1;
								break;
							}
						}
						mSystem.println("index "+indexitem);
						if (Next < T.mHelpPoint[Step].length
								&& T.mHelpPoint[Step][Next].length() > 0) {
							p = new Point();
							p.x = MainTabNew.gI().xTab
									+ MainTabNew.wOneItem
									* indexitem
									- 40
									+ MainTabNew.wOne5 * 4;							
							p.w = 80;
							strpopup = mFont.tahoma_7_black.splitFontArray(
									T.mHelpPoint[Step][Next], p.w);
							p.h = strpopup.length * GameCanvas.hText;
							p.y = MainTabNew.gI().yTab + GameCanvas.h / 5
									+ MainTabNew.wOneItem * 2+p.h;
							p.fRe = 5;
							p.dis = 1;
							p.frame = 1;
						}
						idTabHelp = 0;
						return;
					}
				case 8:
					info = T.mHelpPoint;
					break;
				}
				break;
			case 4:
				// The popup's bottom edge sits one button height above the back button. fRe 0 puts
				// the arrow at the popup's left, and idTabHelp -1 lets every tab draw it.
				if (Next == 9) {
					GameCanvas.end_Dialog_Help();
					if (Next < T.mHelpPoint[Step].length
							&& T.mHelpPoint[Step][Next].length() > 0) {
						p = new Point();
						p.x = TabScreenNew.xback;
						p.y = TabScreenNew.yback-iCommand.hButtonCmd;
						p.w = 80;
						strpopup = mFont.tahoma_7_black.splitFontArray(
								T.mHelpPoint[Step][Next], p.w);
						p.h = strpopup.length * GameCanvas.hText;
						p.fRe = 0;
						p.dis = 1;
						p.frame = 1;
					}
					idTabHelp = -1;
					return;
				}
				break;
			case 5:
				switch (Next) {
				// ----------------------------Nút quay dau
				case 1:
					GameCanvas.end_Dialog_Help();
					if (Next < T.mHelpPoint[Step].length
							&& T.mHelpPoint[Step][Next].length() > 0) {
						MsgDialog msg = new MsgDialog();
						msg.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext,
								GameCanvas.w - 96, GameCanvas.minimap.maxY
										* MiniMap.wMini + 16, 5, false, 90);
						GameCanvas.currentDialog = msg;
					}
					return;
				// ---------------------------Nút
				// Woldmap-------------------------------------------
				case 2:
					GameCanvas.end_Dialog_Help();
					if (Next < T.mHelpPoint[Step].length
							&& T.mHelpPoint[Step][Next].length() > 0) {
						MsgDialog msg = new MsgDialog();
						msg.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext,
								GameCanvas.w - 96, GameCanvas.minimap.maxY
										* MiniMap.wMini + 16, 6, false, 90);
						GameCanvas.currentDialog = msg;
					}
					// Mirrors Step5 case 2, which makes the same minimap call for this position on
					// non-touch devices.
					GameCanvas.minimap.setPoint(51, 2, GameCanvas.loadmap.idMap);
					return;
				// ---------------------------Nút di
				// chuyển-------------------------------------------					
				case 4:
					GameCanvas.end_Dialog_Help();
					if (Next < T.mHelpPoint[Step].length
							&& T.mHelpPoint[Step][Next].length() > 0) {
						MsgDialog msg = new MsgDialog();
						msg.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext,
								GameCanvas.w - GameCanvas.minimap.maxX
										* MiniMap.wMini - 96, 45, 4, false, 90);
						GameCanvas.currentDialog = msg;
					}
					return;
				case 5:
					GameCanvas.end_Dialog_Help();
					if (Next < T.mHelpPoint[Step].length
							&& T.mHelpPoint[Step][Next].length() > 0) {
						MsgDialog msg = new MsgDialog();
						msg.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext,
								PaintInfoGameScreen.mPosOther[3][0] - 96 + 25,
								PaintInfoGameScreen.mPosOther[3][1] - 10, 1, false, 90);
						GameCanvas.currentDialog = msg;
					}
					return;
				case 6:
					GameCanvas.end_Dialog_Help();
					if (Next < T.mHelpPoint[Step].length
							&& T.mHelpPoint[Step][Next].length() > 0) {
						MsgDialog msg = new MsgDialog();
						msg.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext,
								PaintInfoGameScreen.mPosOther[2][0] - 96 + 25,
								PaintInfoGameScreen.mPosOther[2][1] - 10, 1, false, 90);
						GameCanvas.currentDialog = msg;
					}
					return;
				case 7:
					GameCanvas.end_Dialog_Help();
					if (Next < T.mHelpPoint[Step].length
							&& T.mHelpPoint[Step][Next].length() > 0) {
						MsgDialog msg = new MsgDialog();
						msg.setDiaHelp(T.mHelpPoint[Step][Next], cmdNext,
								PaintInfoGameScreen.mPosOther[1][0],
								PaintInfoGameScreen.mPosOther[1][1] + 45, 3, false, 90);
						GameCanvas.currentDialog = msg;
					}
					return;
				}
				break;
			case 6:
				if (Next == 2) {
					GameCanvas.end_Dialog_Help();
					if (Next < T.mHelpPoint[Step].length
							&& T.mHelpPoint[Step][Next].length() > 0) {
						p = new Point();
						p.x = PaintInfoGameScreen.mPosOther[0][0];
						p.w = 80;
						strpopup = mFont.tahoma_7_black.splitFontArray(
								T.mHelpPoint[Step][Next], p.w);
						p.h = strpopup.length * GameCanvas.hText;
						// Same layout as Step 1 Next 9 on touch: the popup's top sits 22 pixels
						// below the anchor at mPosOther[0].
						p.y = PaintInfoGameScreen.mPosOther[0][1] + p.h + 22;
						p.fRe = 3;
						p.dis = 1;
						p.frame = 1;
					}
					return;
				}
				break;
			case 7:
				// Chapters 7 to 9 only switch to the touch text table here. Their hints are built
				// by Step7, Step8 and Step9.
				switch (Next) {
				case 6:
				case 9:
					info = T.mHelpPoint;
					break;
				}
				break;
			case 8:
				if (Next == 7) {
					info = T.mHelpPoint;
				}
				break;
			case 9:
				if (Next == 1 || Next == 5) {
					info = T.mHelpPoint;
				}
			}
		}
		// Any Step outside 0..9, including -1, matches no case, so no hint is built.
		switch (Step) {
		case 0:
			Step0(info);
			break;
		case 1:
			Step1(info);
			break;
		case 2:
			Step2(info);
			break;
		case 3:
			Step3(info);
			break;
		case 4:
			Step4(info);
			break;
		case 5:
			Step5(info);
			break;
		case 6:
			Step6(info);
			break;
		case 7:
			Step7(info);
			break;
		case 8:
			Step8(info);
			break;
		case 9:
			Step9(info);
			break;
		}
	}

	/**
	 * Lists the checkpoint pairs that setNext saves. Chapter 4 has none, so during it a reload
	 * returns to the last earlier checkpoint.
	 */
	public boolean isSave() {
		switch (Step) {
		case 0:
			if (Next == 0) {
				return true;
			}
			break;
		case 1:
			if (Next == 1 || Next == 9) {
				return true;
			}
			break;
		case 2:
			if (Next == 4 || Next == 9) {
				return true;
			}
			break;
		case 3:
			if (Next == 4 || Next == 8) {
				return true;
			}
			break;
		case 5:
			if (Next == 0 || Next == 8) {
				return true;
			}
			break;
		case 6:
			if (Next == 2 || Next == 0) {
				return true;
			}
			break;
		case 7:
			if (Next == 6 || Next == 9) {
				return true;
			}
			break;
		case 8:
			if (Next == 7 || Next == 10) {
				return true;
			}
			break;
		case 9:
			if (Next == 1 || Next == 7) {
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Only compares. It returns true when the state is exactly (s, n) and changes nothing.
	 */
	public boolean setStep_Next(int s, int n) {
		return this.Step == s && this.Next == n;
	}

	/**
	 * Called once per frame. It handles the timed and position-based advances that no button press
	 * triggers.
	 */
	public void updateHelp() {
		if (this.Step < 0) {
			return;
		}
		// Counts down. When it reaches 1, setNext runs if no dialog or sub-dialog is open;
		// otherwise it waits 20 more ticks and tries again.
		if (this.timeReset > 0) {
			this.timeReset--;
			if (this.timeReset == 1) {
				if (GameCanvas.currentDialog == null
						&& GameCanvas.subDialog == null) {
					setNext();
				} else {
					this.timeReset = 20;
				}
			}
		}
		switch (this.Step) {
		case 0:
			// During the two intro walks, any dialog is closed and the retry timer is stopped.
			// Next advances once the route is used up and more than 10 ticks have passed since
			// Step0 zeroed the counter.
			if (this.Next == -4 || this.Next == -2) {
				tickBegin++;
				if (GameCanvas.currentDialog != null) {
					GameCanvas.end_Dialog_Help();
					this.timeReset = -1;
				}
				if (GameScreen_2.player.posTransRoad == null && tickBegin > 10) {
					this.Next++;
					this.setNext();
				}
			}
			// The pause between the walks lasts 61 ticks: the test is > 60 after increment. Then
			// it advances from -3 to -2 and resets the counter.
			if (this.Next == -3) {
				if (GameCanvas.currentDialog != null) {
					GameCanvas.end_Dialog_Help();
				}
				tickBegin++;
				if (tickBegin > 60) {
					this.Next++;
					this.setNext();
					tickBegin = 0;
				}
			}
			// Moves on to chapter 1 when the player is within 10 pixels of the target on both
			// axes. Example: player (100, 100) and target (108, 95) differ by 8 and 5, so the
			// chapter ends.
			if (this.Next == 5 && p != null) {
				if (CRes.abs(GameScreen_2.player.x - p.x) < 10
						&& CRes.abs(GameScreen_2.player.y - p.y) < 10) {
					p = null;
					NextStep();
					setNext();
				}
			}
			break;
		case 2:
			// Step2 at Next 10 keeps the Point built for Next 9. Stepping back to 9 when the menu
			// closes therefore needs no setNext call.
			if (GameCanvas.menu2.isShowMenu == false && this.Next == 10) {
				this.Next = 9;
			}
			break;
		case 5:
			// Advances to Next 1 once the counter reaches 20. Step5 zeroes it at Next 0 only in
			// VN/Indo builds; otherwise the count carries over from earlier use.
			if (this.Next == 0) {
				tickBegin++;
				if (tickBegin >= 20) {
					this.Next++;
					this.setNext();
				}
			}
			break;
		}
	}

	/**
	 * Draws the ground marker (dis 0) as fra's animation at p. Chapters 2, 3, 4, 7, 8 and most of
	 * 9 are skipped here because itemTabHelp draws their hints.
	 */
	public void paintHelpFrist(mGraphics g) {
		if (this.Step == 2 || this.Step == 3 || this.Step == 4
				|| this.Step == 7 || this.Step == 8
				|| (this.Step == 9 && this.Next != 0)) {
			return;
		}
		if (p == null || p.dis != 0 || fra == null)
			return;
		// Moves one frame every two ticks. For example, tick 13 with 4 frames gives 6 % 4 = 2.
		fra.drawFrame(GameCanvas.gameTick / 2 % fra.nFrame, p.x, p.y, 0, 3, g);
	}

	/**
	 * Draws dis 1 hints: an animated frame when p.frame is 0, or a text popup with its arrow when
	 * p.frame is 1. The same chapter exclusions as paintHelpFrist apply.
	 */
	public void paintHelpLast(mGraphics g) {
		if (this.Step == 2 || this.Step == 3 || this.Step == 4
				|| this.Step == 7 || this.Step == 8
				|| (this.Step == 9 && this.Next != 0)) {
			return;
		}
		if (p == null || p.dis != 1)
			return;
		if (p.frame == 0) {
			if (fra != null) {
				fra.drawFrame(GameCanvas.gameTick / 2 % fra.nFrame, p.x, p.y, 0,
						3, g);
			}
		} else if (p.frame == 1) {
			paintPopup(g, p.x, p.y, p.w, p.h, p.fRe, strpopup);
		}
	}

	/**
	 * Returns a fixed index for the listed (Step, Next) pairs and -1 for every other state. For
	 * example, Step 2 Next 10 gives 4.
	 */
	public int itemMenuHelp() {
		switch (this.Step) {
		case 1:
			if (this.Next == 9) {
				return 0;
			}
			break;
		case 2:
			if (this.Next == 4) {
				return 0;
			} else if (this.Next == 9) {
				return 1;
			} else if (this.Next == 10) {
				return 4;
			}
			break;
		case 3:
			if (this.Next == 4) {
				return 0;
			}
			break;
		case 6:
			if (this.Next == 2) {
				return 0;
			}
			break;
		}
		return -1;
	}

	/**
	 * Draws the popup for a given tab id only when idTabHelp matches that id or is -1. It resets
	 * the graphics translation first because p holds coordinates built from screen positions.
	 */
	public void itemTabHelp(mGraphics g, Item item, byte id) {
		if (idTabHelp == id || idTabHelp == -1) {
			switch (this.Step) {
			case 2:
				// Chapter 2 popups are drawn here only in VN/Indo builds, only at Next 4 or 9, and
				// only for a category-4 item with typePotion 0. The empty branches mean "draw";
				// every other case breaks.
				if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
					break;
				} else {
					if (this.Next != 4 && this.Next != 9) {
						break;
					}
					if (this.Next == 4) {
						if (item != null && item.ItemCatagory == 4
								&& item.typePotion == 0 && p != null) {
						} else {
							break;
						}
					} else if (this.Next == 9) {
						if (item != null && item.ItemCatagory == 4
								&& item.typePotion == 0 && p != null) {
						} else {
							break;
						}
					}
					GameCanvas.resetTrans(g);
					paintPopup(g, p.x, p.y, p.w, p.h, p.fRe, strpopup);
				}
				break;
			case 3:
				// At Next 4 the popup needs a category-3 item whose type_Only_Item is 6. At Next 8
				// it is drawn whatever the item.
				if (this.Next == 4) {
					if (item != null && item.ItemCatagory == 3
							&& item.type_Only_Item == 6 && p != null) {
						GameCanvas.resetTrans(g);
						paintPopup(g, p.x, p.y, p.w, p.h, p.fRe, strpopup);
					}
				} else if (this.Next == 8) {
					if (p != null) {
						GameCanvas.resetTrans(g);
						paintPopup(g, p.x, p.y, p.w, p.h, p.fRe, strpopup);
					}
				}
				break;
			case 4:
				if (this.Next == 9) {
					if (p != null) {
						GameCanvas.resetTrans(g);
						paintPopup(g, p.x, p.y, p.w, p.h, p.fRe, strpopup);
					}
				}
				break;
			case 7:
				if (this.Next == 6 || this.Next == 9) {
					if (p == null) {
						break;
					}
					GameCanvas.resetTrans(g);
					paintPopup(g, p.x, p.y, p.w, p.h, p.fRe, strpopup);
				}
				break;
			case 8:
				if (this.Next == 7) {
					if (p != null) {
						GameCanvas.resetTrans(g);
						paintPopup(g, p.x, p.y, p.w, p.h, p.fRe, strpopup);
					}
				}
				break;
			case 9:
				if (this.Next == 1) {
					if (p != null) {
						GameCanvas.resetTrans(g);
						paintPopup(g, p.x, p.y, p.w, p.h, p.fRe, strpopup);
					}
				}
				break;
			}
		}
	}

	/**
	 * Draws a box spanning x..x+w and y-h..y, so y is the bottom edge. For x 10, y 100, w 80, h 24
	 * the text area is 10..90 by 76..100, and the outer border reaches 7..93 by 73..103.
	 */
	public static void paintPopup(mGraphics g, int x, int y, int w, int h,
			int archor, String[] str) {
		int ypaint = y - h;
		int xpaint = x;
		// Two overlapping color[0] rectangles form a border with cut corners. The color[1] fill
		// goes inside them, and four 3x3 pieces of PopupChat.mPopup[0] then round the corners.
		g.setColor(color[0]);
		g.fillRect(xpaint - 3, ypaint, w + 6, h, false);
		g.fillRect(xpaint, ypaint - 3, w, h + 6, false);
		g.setColor(color[1]);
		g.fillRect(xpaint - 2, ypaint - 2, w + 4, h + 4, false);
		g.drawRegion(PopupChat.mPopup[0], 0, 0, 3, 3, 0, xpaint - 3,
				ypaint - 3, 0, false);
		g.drawRegion(PopupChat.mPopup[0], 0, 3, 3, 3, 0, xpaint + w, ypaint
				- 3, 0, false);
		g.drawRegion(PopupChat.mPopup[0], 0, 9, 3, 3, 0, xpaint - 3, ypaint
				+ h, 0, false);
		g
				.drawRegion(PopupChat.mPopup[0], 0, 6, 3, 3, 0, xpaint + w,
						ypaint + h, 0, false);
		// Each line is centred on x + w/2 and drawn one hText below the previous, starting 1 pixel
		// under the top edge.
		for (int i = 0; i < str.length; i++) {
			mFont.tahoma_7_black.drawString(g, str[i], xpaint + w / 2, ypaint+1
					+ GameCanvas.hText * i, 2, false);
		}
		// Chooses the arrow: 0, 1 and 2 below the box at its left, right or centre; 3, 4 and 5
		// flipped above it; 7 and 8 on the sides at mid-height. Any other value, such as 6 or -1,
		// draws no arrow. gameTick/2 % 4 bobs the arrow 0..3 pixels.
		switch (archor) {
		case 0:
			g.drawImage(AvMain.imgSelect, x, y + 2 + GameCanvas.gameTick / 2
					% 4, 0,false);
			break;
		case 1:
			g.drawImage(AvMain.imgSelect, x + w, y + 2 + GameCanvas.gameTick
					/ 2 % 4, 24,false);
			break;
		case 2:
			if (GameCanvas.isVNLanguage || IndoServer.isIndoSv) {
				g.drawImage(AvMain.imgSelect, x + w / 2, y + 2
						+ GameCanvas.gameTick / 2 % 4, 17,false);
			} else {
				// Non-VN/Indo builds leave out the centre arrow during Step 8 Next 2 and 3,
				// reading the shared state on GameScreen_2.help.
				if (GameScreen_2.help.Step == 8) {
					if (GameScreen_2.help.Next == 3
							|| GameScreen_2.help.Next == 2) {
						break;
					}
				}
				g.drawImage(AvMain.imgSelect, x + w / 2, y + 2
						+ GameCanvas.gameTick / 2 % 4, 17,false);
			}
			break;
		case 3:
			g.drawRegion(AvMain.imgSelect, 0, 0, 12, 16, 1, x, y - h - 20 + 2
					+ GameCanvas.gameTick / 2 % 4, 0,false);
			break;
		case 4:
			g.drawRegion(AvMain.imgSelect, 0, 0, 12, 16, 1, x + w, y - h - 20 + 2
					+ GameCanvas.gameTick / 2 % 4, 24,false);
			break;
		case 5:
			g.drawRegion(AvMain.imgSelect, 0, 0, 12, 16, 1, x + w / 2, y - h
					- 20 + 2 + GameCanvas.gameTick / 2 % 4, 17,false);
			break;
		case 7:
			g.drawRegion(AvMain.imgSelect, 0, 0, 12, 16, 5, x
					+ GameCanvas.gameTick / 2 % 4, y - h / 2, 10,false);
			break;
		case 8:
			g.drawRegion(AvMain.imgSelect, 0, 0, 12, 16, 4, x + w + 1
					+ GameCanvas.gameTick / 2 % 4, y - h / 2, 6,false);
			break;
		}
	}

	/**
	 * Intro chapter. Negative positions script the player's movement, -1 asks whether to take the
	 * tutorial, and 4 and 5 set a walk-to target that updateHelp checks.
	 */
	public void Step0(String[][] str) {
		switch (Next) {
		case -5:
			break;
		case -4:
			// ---------------------------Nhan vật khoi đong
			// ------------------------------------
			tickBegin = 0;
			// Locks keys, writes the record-2 marker and clears any current movement. It then asks
			// updateFindRoad for a route between tile (10, 16) and the player's tile, which is the
			// pixel position divided by wTile.
			SaveBegin();
			Player.isLockKey = true;
			GameScreen_2.player.posTransRoad = null;
			GameScreen_2.player.resetAction();
			GameScreen_2.player.toX = GameScreen_2.player.x;
			GameScreen_2.player.toY = GameScreen_2.player.y;
			GameScreen_2.player.xStopMove = 0;
			GameScreen_2.player.yStopMove = 0;
			GameScreen_2.player.posTransRoad = GameCanvas.game.updateFindRoad(10,
					16, GameScreen_2.player.x / LoadMap.wTile,
					GameScreen_2.player.y / LoadMap.wTile, 40);
			break;
		case -3:
			// ---------------------------Nhan vật giam động
			// ------------------------------------
			Player.isLockKey = true;
			// Stops the player facing direction 2 with a "..." chat bubble while updateHelp counts
			// the pause.
			GameScreen_2.player.posTransRoad = null;
			GameScreen_2.player.resetAction();
			GameScreen_2.player.Direction = 2;
			GameScreen_2.player.strChatPopup = "...";
			tickBegin = 0;
			break;
		case -2:
			tickBegin = 0;
			// ---------------------------Nhan vật khoi đong
			// ------------------------------------
			Player.isLockKey = true;
			GameScreen_2.player.resetAction();
			GameScreen_2.player.toX = GameScreen_2.player.x;
			GameScreen_2.player.toY = GameScreen_2.player.y;
			GameScreen_2.player.xStopMove = 0;
			GameScreen_2.player.yStopMove = 0;
			// The second walk uses a tile near (24, 21), varied by CRes.random_Am_0(3) on each
			// axis.
			GameScreen_2.player.posTransRoad = GameCanvas.game.updateFindRoad(CRes.random_Am_0(
					3) + 24, CRes.random_Am_0(3) + 21,
					GameScreen_2.player.x / LoadMap.wTile,
					GameScreen_2.player.y / LoadMap.wTile, 40);
			break;
		case -1:
			// Yes (index 0) moves to Next 0. No (index 1) ends and saves the tutorial in
			// commandPointer.
			mVector menu = new mVector("MainHelp menu");
			menu.addElement(cmdyes);
			iCommand cmdhuy = new iCommand(T.no, 1, this);
			menu.addElement(cmdhuy);
			GameCanvas.start_Select_Dialog(T.hoihelp, menu);
			break;
		case 4:
			// ---------------------------Nhan vật đi chuyển
			// ------------------------------------
			if (Player.isLockKey) {
				Player.isLockKey = false;
			}
			if (!Player.isSendMove) {
				Player.isSendMove = true;
			}
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				int wDia = GameCanvas.w - 30;
				if (wDia > 200) {
					wDia = 200;
				}
				int xDia = GameCanvas.hw - wDia / 2;
				int yDia = GameCanvas.h - GameCanvas.hCommand * 2;
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, xDia, yDia, -1, false,
						wDia);
				GameCanvas.currentDialog = msg;
			}
			// Tries random offsets from CRes.random_Am(40, l) until a spot is on screen and its
			// tile is neither -1 nor 1. After each 11 failed tries, l grows by 10; for example, 80
			// becomes 90. The loop has no other exit.
			int l = 80;
			int dem = 0;
			boolean isOk = false;
			do {
				dem++;
				int x = GameScreen_2.player.x + CRes.random_Am(40, l);
				int y = GameScreen_2.player.y + CRes.random_Am(40, l);
				int t = GameCanvas.loadmap.getTile(x, y);
				if (GameScreen_2.setIsInScreen(x, y) && t != -1 && t != 1) {
					isOk = true;
					p = new Point();
					p.x = x;
					p.y = y;
					p.dis = 0;
					p.frame = 0;
					fra = PaintInfoGameScreen.fraFocusIngame;
				}
				if (dem > 10) {
					l = l + 10;
					dem = 0;
				}
			} while (isOk == false);
			break;
		// Only closes the dialog. p stays set so updateHelp can detect arrival.
		case 5:
			GameCanvas.end_Dialog_Help();
			break;
		// Any other position, 0 to 3 or 6 and up, shows the text in the centred bottom dialog.
		default:
			GameCanvas.end_Dialog_Help();
			dialogCenter(str);
			break;
		}
	}

	public void Step1(String[][] str) {
		switch (Next) {
		// ---------------------------Nhan vật đánh
		// ------------------------------------
		case 5:
			GameCanvas.end_Dialog_Help();
			break;
		// Builds a bottom-left popup whose bottom edge is 14 pixels above the command bar, with a
		// centred arrow (fRe 2).
		case 9:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				p = new Point();
				p.x = 3;
				p.y = GameCanvas.h - GameCanvas.hCommand - 14;
				p.w = 80;
				strpopup = mFont.tahoma_7_black.splitFontArray(str[Step][Next],
						p.w);
				p.h = strpopup.length * GameCanvas.hText;
				p.fRe = 2;
				p.dis = 1;
				p.frame = 1;
			}
			break;
		case 2:
			GameCanvas.end_Dialog_Help();
			break;
		default:
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				int wDia = GameCanvas.w - 30;
				if (wDia > 200) {
					wDia = 200;
				}
				int xDia = GameCanvas.hw - wDia / 2;
				int yDia = GameCanvas.h - GameCanvas.hCommand * 2;
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, xDia, yDia, -1, false,
						wDia);
				GameCanvas.currentDialog = msg;
			}
			break;
		}
	}

	/**
	 * Inventory chapter. The hints point at tab columns computed from MainTabNew sizes. Positions
	 * 4, 9 and 10 are popups for tab 0; 13 moves straight into the next chapter.
	 */
	private void Step2(String[][] str) {
		switch (Next) {
		// ------------------------------- Menu
		// Tui-------------------------------
		case 0:
			GameCanvas.end_Dialog_Help();
			leftTab(0, str);
			break;
		case 1:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, MainTabNew.gI().xTab
						+ MainTabNew.wOneItem + MainTabNew.wOne5 * 3,
						MainTabNew.gI().yTab + GameCanvas.h / 5
								+ MainTabNew.wOneItem * 2 + 22, 5, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 2:
		case 3:
		case 7:
		case 8:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, MainTabNew.gI().xTab
						+ MainTabNew.wOneItem + MainTabNew.wOne5 * 4,
						MainTabNew.gI().yTab + GameCanvas.h / 5
								+ MainTabNew.wOneItem * 2 + 22, 3, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		// ----------------------------clock
		// load-------------------------------
		case 4:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				// The popup is centred on the screen: hw - 40 with width 80, with its bottom edge
				// just above the command bar.
				p = new Point();
				p.x = GameCanvas.hw - 40;
				p.y = GameCanvas.h - GameCanvas.hCommand - 14;
				p.w = 80;
				strpopup = mFont.tahoma_7_black.splitFontArray(str[Step][Next],
						p.w);
				p.h = strpopup.length * GameCanvas.hText;
				p.fRe = 2;
				p.dis = 1;
				p.frame = 1;
			}
			idTabHelp = 0;
			break;
		// ---------------------------Skill------------------------------------
		case 5:
		case 6:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, GameCanvas.hw - 45,
						MainTabNew.gI().yTab + GameCanvas.h / 5
								+ MainTabNew.wOneItem * 2 + 22, 6, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 9:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				p = new Point();
				p.x = GameCanvas.hw - 40;
				p.y = GameCanvas.h - GameCanvas.hCommand - 14;
				p.w = 80;
				strpopup = mFont.tahoma_7_black.splitFontArray(str[Step][Next],
						p.w);
				p.h = strpopup.length * GameCanvas.hText;
				p.fRe = 2;
				p.dis = 1;
				p.frame = 1;
			}
			idTabHelp = 0;
			break;
		// Keeps the Point from Next 9 and only narrows drawing to tab 0.
		case 10:
			idTabHelp = 0;
			break;
		// ---------------------------Pet------------------------------------
		case 11:
		case 12:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, MainTabNew.gI().xTab
						+ MainTabNew.wOneItem * 2 + MainTabNew.wOne5 * 4,
						MainTabNew.gI().yTab + GameCanvas.h / 5
								+ MainTabNew.wOneItem * 2 + 22, 3, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		// ---------------------------Thanh
		// TNHN-----------------------------------------------
		case 13:
			// Starts chapter 3 and builds its first hint straight away through a nested setNext
			// call.
			NextStep();
			setNext();
			break;
		}
	}

	/**
	 * Chapter whose hints point at the third tab column, a tab-0 popup and the second left tab.
	 */
	public void Step3(String[][] str) {
		switch (Next) {
		// -----------------------------Kinh nghiem
		// --------------------------------
		case 0:
		case 1:
		case 2:
		case 3:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, MainTabNew.gI().xTab
						+ MainTabNew.wOneItem * 3 - 40 + MainTabNew.wOne5 * 4,
						MainTabNew.gI().yTab + GameCanvas.h / 5
								+ MainTabNew.wOneItem * 2 + 22, 5, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		// -----------------------------clock
		// load--------------------------------
		case 4:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				p = new Point();
				p.x = GameCanvas.hw - 40;
				p.y = GameCanvas.h - GameCanvas.hCommand - 14;
				p.w = 80;
				strpopup = mFont.tahoma_7_black.splitFontArray(str[Step][Next],
						p.w);
				p.h = strpopup.length * GameCanvas.hText;
				p.fRe = 2;
				p.dis = 1;
				p.frame = 1;
			}
			idTabHelp = 0;
			break;
		case 5:
		case 6:
			// Unlike its neighbours, this case replaces currentDialog without calling
			// end_Dialog_Help first.
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, GameCanvas.hw - 45,
						MainTabNew.gI().yTab + GameCanvas.h / 5
								+ MainTabNew.wOneItem * 2 + 22, 6, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		// -----------------------------Menu danh sach ky
		// nang--------------------------------
		case 7:
			GameCanvas.end_Dialog_Help();
			leftTab(1, str);
			break;
		case 8:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				p = new Point();
				// Places the popup beside the left tab list. Adding p.h puts its top 16 pixels
				// below the second tab row.
				p.x = MainTabNew.gI().xTab + MainTabNew.wOne5
						+ MainTabNew.wOne5 / 2;
				p.w = 80;
				strpopup = mFont.tahoma_7_black.splitFontArray(str[Step][Next],
						p.w);
				p.h = strpopup.length * GameCanvas.hText;
				p.y = MainTabNew.gI().yTab + GameCanvas.h / 5
						+ MainTabNew.wOneItem * 2 + 16 + p.h;
				p.fRe = 3;
				p.dis = 1;
				p.frame = 1;
			}
			idTabHelp = -1;
			break;
		}
	}

	/**
	 * Chapter of dialogs over the tab's content area. Arrow codes 7 and 8 point sideways, and Next
	 * 9 is a popup over the bottom-right command.
	 */
	public void Step4(String[][] str) {
		switch (Next) {
		// -------------------------------Dang ky vao
		// tong--------------------------------
		case 0:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, GameCanvas.hw - 45,
						MainTabNew.gI().yTab + GameCanvas.h / 5
								+ MainTabNew.wOneItem * 2 + 22, 6, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 1:
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				// The two side dialogs sit 16 pixels right or left of the same content point, at
				// half of eight twelfths of hblack down.
				msg.setDiaHelp(str[Step][Next], cmdNext, MainTabNew.gI().xTab
						+ MainTabNew.wOneItem + MainTabNew.wOne5 * 3
						+ MainTabNew.wblack / 5 * 2 + TabMySeftNew.delta + 16,
						MainTabNew.gI().yTab + GameCanvas.h / 5
								+ MainTabNew.wOneItem * 2 + MainTabNew.hblack
								/ 12 * 8 / 2, 7, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 2:
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, MainTabNew.gI().xTab
						+ MainTabNew.wOneItem + MainTabNew.wOne5 * 3
						+ MainTabNew.wblack / 5 * 2 + TabMySeftNew.delta - 16,
						MainTabNew.gI().yTab + GameCanvas.h / 5
								+ MainTabNew.wOneItem * 2 + MainTabNew.hblack
								/ 12 * 8 / 2, 8, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 3:
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, MainTabNew.gI().xTab
						+ MainTabNew.wblack / 2, MainTabNew.gI().yTab
						+ GameCanvas.h / 5 + MainTabNew.wOneItem
						+ MainTabNew.hblack - MainTabNew.wOneItem * 2
						- MainTabNew.wOne5 - 20, 2, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 9:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				p = new Point();
				// w - 83 puts the 80-wide popup 3 pixels from the right edge.
				p.x = GameCanvas.w - 83;
				p.y = GameCanvas.h - GameCanvas.hCommand - 14;
				p.w = 80;
				strpopup = mFont.tahoma_7_black.splitFontArray(str[Step][Next],
						p.w);
				p.h = strpopup.length * GameCanvas.hText;
				p.fRe = 2;
				p.dis = 1;
				p.frame = 1;
			}
			idTabHelp = -1;
			break;
		}
	}

	/**
	 * Minimap and map-button chapter. Most dialogs are placed relative to the minimap's size, maxX
	 * or maxY times wMini.
	 */
	public void Step5(String[][] str) {
		switch (Next) {
		// -------------------------------Di chuyen Gohome
		// --------------------------------
		case 0:
			// In VN/Indo builds this clears the hint and shows T.timduongtoilang as a chat bubble.
			// updateHelp then advances after 20 ticks.
			if (GameCanvas.isVNLanguage || IndoServer.isIndoSv) {
				GameCanvas.end_Dialog_Help();
				p = null;
				GameScreen_2.player.strChatPopup = T.timduongtoilang;
				tickBegin = 0;
			}
			break;
		case 1:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, GameCanvas.w - 96,
						GameCanvas.h - 23 - GameCanvas.minimap.maxY
								* MiniMap.wMini - 16, 2, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 2:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(
						str[Step][Next],
						cmdNext,
						GameCanvas.w - 96,
						GameCanvas.h - 23 - GameCanvas.minimap.maxY
								* MiniMap.wMini - 16, -1, false, 90);
				GameCanvas.currentDialog = msg;
			}
			// Makes the same minimap call as the touch branch for this position.
			GameCanvas.minimap.setPoint(51, 2,
					GameCanvas.loadmap.idMap);
			break;
		case 3:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, 3, 60, 5, false,
						90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 4:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, GameCanvas.w - 93,
						45, 5, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 5:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, GameCanvas.w - 93,
						GameCanvas.h - GameCanvas.hCommand, 2, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 6:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, GameCanvas.hw - 45,
						GameCanvas.h - GameCanvas.hCommand - 14 - 25, 2,
						false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 7:
			GameCanvas.end_Dialog_Help();
			dialogCenter(str);
			break;
		case 8:
			if (GameCanvas.isVNLanguage || IndoServer.isIndoSv) {
				GameCanvas.end_Dialog_Help();
			} else {
				// After the first pass isStepp5 is true, so later passes through this position do
				// nothing unless the flag is cleared.
				if (!isStepp5) {
					GameCanvas.end_Dialog_Help();
					p = null;
					GameScreen_2.player.strChatPopup = T.timduongtoilang;
					tickBegin = 0;
					GameCanvas.end_Dialog_Help();
					isStepp5 = true;
				}
			}
			break;
		}
	}

	/**
	 * Guards the one-time action at Step 5 Next 8 outside VN/Indo builds.
	 */
	boolean isStepp5 = false;

	/**
	 * Positions 0 and 1 use the centred dialog. Position 2 uses the bottom-left popup.
	 */
	public void Step6(String[][] str) {
		switch (Next) {
		// --------------------------------Menu
		// quest------------------------------------
		case 0:
		case 1:
			dialogCenter(str);
			break;
		case 2:
			GameCanvas.end_Dialog_Help();
			PopupLeft(str);
			break;
		}
	}

	/**
	 * Skill menu chapter. Vertical positions depend on the number of rows in T.mKyNang.
	 */
	public void Step7(String[][] str) {
		switch (Next) {
		// --------------------------------Menu ky
		// nang--------------------------------
		case 0:
			GameCanvas.end_Dialog_Help();
			leftTab(2, str);
			break;
		case 1:
		case 2:
		case 3:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				// Rows are 20 pixels tall, or 24 on touch. For example, 5 skills on touch put the
				// dialog 120 + 20 pixels below the first tab row.
				int hitem = 20;
				if (GameCanvas.isTouch) {
					hitem = 24;
				}
				msg.setDiaHelp(str[Step][Next], cmdNext, MainTabNew.gI().xTab
						+ MainTabNew.wblack / 2,
						MainTabNew.gI().yTab + GameCanvas.h / 5
								+ MainTabNew.wOneItem + T.mKyNang.length
								* hitem + 20, 5, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 4:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				int hitem = 20;
				if (GameCanvas.isTouch) {
					hitem = 24;
				}
				msg.setDiaHelp(str[Step][Next], cmdNext, MainTabNew.gI().xTab
						+ MainTabNew.wblack / 2,
						MainTabNew.gI().yTab + GameCanvas.h / 5
								+ MainTabNew.wOneItem + T.mKyNang.length
								* hitem, 2, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 5:
		case 7:
		case 8:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, GameCanvas.hw - 45,
						MainTabNew.gI().yTab + GameCanvas.h / 5
								+ MainTabNew.wOneItem * 2 + 22, 6, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		// --------------------------------Su dung ky
		// nang--------------------------------
		case 6:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				// The popup is limited to tab 2 by idTabHelp. Touch devices move it 4 pixels
				// lower.
				int xt = MainTabNew.gI().xTab + MainTabNew.wblack / 4 + 30;
				int yt = MainTabNew.gI().yTab + GameCanvas.hText
						+ GameCanvas.h / 5 + 4 + (GameCanvas.isTouch?4:0);
				p = new Point();
				p.x = xt;
				p.w = 80;
				strpopup = mFont.tahoma_7_black.splitFontArray(str[Step][Next],
						p.w);
				p.h = strpopup.length * GameCanvas.hText;
				p.y = yt;
				p.fRe = 2;
				p.dis = 1;
				p.frame = 1;
			}
			idTabHelp = 2;
			break;
		// ----------------------thanh ky nang -----------------------------
		case 9:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				p = new Point();
				p.x = MainTabNew.gI().xTab + MainTabNew.wOne5
						+ MainTabNew.wOne5 / 2;
				p.w = 80;
				strpopup = mFont.tahoma_7_black.splitFontArray(str[Step][Next],
						p.w);
				p.h = strpopup.length * GameCanvas.hText;
				p.y = MainTabNew.gI().yTab + GameCanvas.h / 5
						+ MainTabNew.wOneItem + MainTabNew.wOneItem * 3 + 16
						+ p.h;
				p.fRe = 3;
				p.dis = 1;
				p.frame = 1;
			}
			idTabHelp = -1;
			break;
		}
	}

	/**
	 * Gift chapter. Non-VN/Indo builds point at left tabs 3 and 4 and select them in AllInfo, and
	 * end the tutorial at Next 4. VN/Indo builds continue to Next 10.
	 */
	private void Step8(String[][] str) {
		switch (Next) {
		// --------------------------------Menu qua thu------------------------------------
		case 0:
			if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
				GameCanvas.end_Dialog_Help();
				leftTab(3, str);
				GameCanvas.AllInfo.selectTab = 3;
			} else {
				GameCanvas.end_Dialog_Help();
				if (Next < str[Step].length && str[Step][Next].length() > 0) {
					MsgDialog msg = new MsgDialog();
					msg.setDiaHelp(str[Step][Next], cmdNext, GameCanvas.hw - 45,
							MainTabNew.gI().yTab + GameCanvas.h / 5
									+ MainTabNew.wOneItem * 2 + 22, 6, false, 90);
					GameCanvas.currentDialog = msg;
				}
			}
			break;
		case 1:
			if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
				GameCanvas.end_Dialog_Help();
				leftTab(4, str);
				GameCanvas.AllInfo.selectTab = 4;
			} else {
				GameCanvas.end_Dialog_Help();
				if (Next < str[Step].length && str[Step][Next].length() > 0) {
					MsgDialog msg = new MsgDialog();
					msg.setDiaHelp(
							str[Step][Next],
							cmdNext,
							MainTabNew.gI().xTab + MainTabNew.wOne5
									+ MainTabNew.wblack / 2
									+ MainTabNew.wblack / 8,
							MainTabNew.gI().yTab + GameCanvas.h / 5
									+ MainTabNew.wOneItem + MainTabNew.hblack
									/ 2, 7, false, 90);
					GameCanvas.currentDialog = msg;
				}
			}
			break;
		case 2:
			if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
				GameCanvas.end_Dialog_Help();
				if (Next < str[Step].length && str[Step][Next].length() > 0) {
					MsgDialog msg = new MsgDialog();
					msg
							.setDiaHelp(
									str[Step][Next],
									cmdNext,
									MainTabNew.gI().xTab + MainTabNew.wOne5
											+ MainTabNew.wblack / 2
											+ MainTabNew.wblack / 8,
									MainTabNew.gI().yTab + GameCanvas.h / 5
											+ MainTabNew.wOneItem
											+ MainTabNew.hblack / 2, 2, false,
									90);
					GameCanvas.currentDialog = msg;
				}
			} else {
				GameCanvas.end_Dialog_Help();
				if (Next < str[Step].length && str[Step][Next].length() > 0) {
					MsgDialog msg = new MsgDialog();
					msg.setDiaHelp(
							str[Step][Next],
							cmdNext,
							MainTabNew.gI().xTab + MainTabNew.wOne5
									+ MainTabNew.wblack / 2
									+ MainTabNew.wblack / 8,
							MainTabNew.gI().yTab + GameCanvas.h / 5
									+ MainTabNew.wOneItem + MainTabNew.hblack
									/ 2, 7, false, 90);
					GameCanvas.currentDialog = msg;
				}
			}
			break;
		case 3:
			if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
				GameCanvas.end_Dialog_Help();
				if (Next < str[Step].length && str[Step][Next].length() > 0) {
					MsgDialog msg = new MsgDialog();
					msg
							.setDiaHelp(
									str[Step][Next],
									cmdNext,
									MainTabNew.gI().xTab + MainTabNew.wOne5
											+ MainTabNew.wblack / 4 * 3,
									MainTabNew.gI().yTab + GameCanvas.h / 5
											+ MainTabNew.wOneItem
											+ MainTabNew.hblack / 2, 2, false,
									90);
					GameCanvas.currentDialog = msg;
				}
			} else {
				GameCanvas.end_Dialog_Help();
				if (Next < str[Step].length && str[Step][Next].length() > 0) {
					MsgDialog msg = new MsgDialog();
					msg
							.setDiaHelp(
									str[Step][Next],
									cmdNext,
									MainTabNew.gI().xTab + MainTabNew.wOne5
											+ MainTabNew.wblack / 4 * 3,
									MainTabNew.gI().yTab + GameCanvas.h / 5
											+ MainTabNew.wOneItem
											+ MainTabNew.hblack / 2, 8, false,
									90);
					GameCanvas.currentDialog = msg;
				}
			}
			break;
		case 4:
			if (!GameCanvas.isVNLanguage && !IndoServer.isIndoSv) {
				GameCanvas.end_Dialog_Help();
				// Ends the tutorial for these builds and saves -1/0 so it stays off after reload.
				Step = -1;
				Next = 0;
				SaveStep();
			} else {
				GameCanvas.end_Dialog_Help();
				if (Next < str[Step].length && str[Step][Next].length() > 0) {
					MsgDialog msg = new MsgDialog();
					msg.setDiaHelp(str[Step][Next], cmdNext, GameCanvas.hw - 45,
							MainTabNew.gI().yTab + GameCanvas.h / 5
									+ MainTabNew.wOneItem * 2 + 22, 6, false, 90);
					GameCanvas.currentDialog = msg;
				}
			}
			break;
		case 5:
		case 6:
		case 8:
		case 9:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, GameCanvas.hw - 45,
						MainTabNew.gI().yTab + GameCanvas.h / 5
								+ MainTabNew.wOneItem * 2 + 22, 6, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 7:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				p = new Point();
				p.x = MainTabNew.gI().xTab + MainTabNew.wOne5
						+ MainTabNew.wOne5 / 2 + MainTabNew.wblack / 8 * 3;
				p.w = 80;
				strpopup = mFont.tahoma_7_black.splitFontArray(str[Step][Next],
						p.w);
				p.h = strpopup.length * GameCanvas.hText;
				p.y = MainTabNew.gI().yTab + GameCanvas.h / 5
						+ MainTabNew.wOneItem;
				// fRe -1 matches no arrow case in paintPopup, so this popup is drawn without an
				// arrow. Its bottom edge is the first tab row.
				p.fRe = -1;
				p.dis = 1;
				p.frame = 1;
			}
			idTabHelp = 3;
			break;
		case 10:
			GameCanvas.end_Dialog_Help();
			break;
		}
	}

	/**
	 * Final chapter. Next 7 turns the tutorial off and saves that.
	 */
	public void Step9(String[][] str) {
		switch (Next) {
		case 0:
			GameCanvas.end_Dialog_Help();
			dialogCenter(str);
			break;
		case 1:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				p = new Point();
				p.x = MainTabNew.gI().xTab + MainTabNew.wOne5
						+ MainTabNew.wOne5 / 2;
				p.w = 80;
				strpopup = mFont.tahoma_7_black.splitFontArray(str[Step][Next],
						p.w);
				p.h = strpopup.length * GameCanvas.hText;
				// Adding p.h puts the popup's top 16 pixels below the fifth tab row.
				p.y = MainTabNew.gI().yTab + GameCanvas.h / 5
						+ MainTabNew.wOneItem * 5 + 16 + p.h;
				p.fRe = 3;
				p.dis = 1;
				p.frame = 1;
			}
			idTabHelp = -1;
			break;
		case 2:
		case 5:
		case 6:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext, GameCanvas.hw - 45,
						MainTabNew.gI().yTab + GameCanvas.h / 5
								+ MainTabNew.wOneItem * 2 + 22, 6, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 3:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext,
						MainTabNew.gI().xTab + MainTabNew.wOneItem
								+ MainTabNew.wblack / 4 - 45,
						MainTabNew.gI().yTab + MainTabNew.wOneItem
								+ GameCanvas.h / 5 + 22, 5, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 4:
			GameCanvas.end_Dialog_Help();
			if (Next < str[Step].length && str[Step][Next].length() > 0) {
				MsgDialog msg = new MsgDialog();
				msg.setDiaHelp(str[Step][Next], cmdNext,
						MainTabNew.gI().xTab + MainTabNew.wOneItem
								+ MainTabNew.wblack / 4 * 3 - 45,
						MainTabNew.gI().yTab + MainTabNew.wOneItem
								+ GameCanvas.h / 5 + 22, 5, false, 90);
				GameCanvas.currentDialog = msg;
			}
			break;
		case 7:
			GameCanvas.end_Dialog_Help();
			Step = -1;
			Next = 0;
			SaveStep();
			break;
		}
	}

	/**
	 * Bottom-left popup anchored 3 pixels from the left. It has the same layout as Step 1 Next 9.
	 */
	public void PopupLeft(String[][] str) {
		if (Next < str[Step].length && str[Step][Next].length() > 0) {
			p = new Point();
			p.x = 3;
			p.y = GameCanvas.h - GameCanvas.hCommand - 14;
			p.w = 80;
			strpopup = mFont.tahoma_7_black.splitFontArray(str[Step][Next],
					p.w);
			p.h = strpopup.length * GameCanvas.hText;
			p.fRe = 2;
			p.dis = 1;
			p.frame = 1;
		}
	}

	/**
	 * Width is w - 30 capped at 200: w 176 gives 146, while w 320 gives 200. The dialog is centred
	 * horizontally and sits two command heights above the bottom, with no arrow (-1).
	 */
	public void dialogCenter(String[][] str) {
		if (Next < str[Step].length && str[Step][Next].length() > 0) {
			int wDia = GameCanvas.w - 30;
			if (wDia > 200) {
				wDia = 200;
			}
			int xDia = GameCanvas.hw - wDia / 2;
			int yDia = GameCanvas.h - GameCanvas.hCommand * 2;
			MsgDialog msg = new MsgDialog();
			msg.setDiaHelp(str[Step][Next], cmdNext, xDia, yDia, -1, false,
					wDia);
			GameCanvas.currentDialog = msg;
		}
	}

	/**
	 * Places a dialog beside left tab number index. Each index moves it down one wOneItem, and
	 * arrow 3 points at the tab.
	 */
	public void leftTab(int index, String[][] str) {
		GameCanvas.end_Dialog_Help();
		if (Next < str[Step].length && str[Step][Next].length() > 0) {
			MsgDialog msg = new MsgDialog();
			msg.setDiaHelp(str[Step][Next], cmdNext, MainTabNew.gI().xTab
					+ MainTabNew.wOne5 + MainTabNew.wOne5 / 2, MainTabNew.gI().yTab
					+ GameCanvas.h / 5 + MainTabNew.wOneItem + 16 + MainTabNew.wOneItem
					* index, 3, false, 90);
			GameCanvas.currentDialog = msg;
		}
	}

	/**
	 * Name the arrow codes used by paintPopup and setDiaHelp. The code passes the numbers
	 * directly.
	 */
	public static final byte POS_LEFT = 0;
	public static final byte POS_RIGHT = 1;
	public static final byte POS_CENTER = 2;
	public static final byte POS_TOP_LEFT = 3;
	public static final byte POS_TOP_RIGHT = 4;
	public static final byte POS_TOP_CENTER = 5;
	public static final byte POS_TOP_NULL = 6;
	public static final byte POS_LEFT_CENTER = 7;
	public static final byte POS_RIGHT_CENTER = 8;
	public static final byte POS_NULL = -1;
	/**
	 * color[0] fills the outer border rectangles and color[1] the inner fill in paintPopup.
	 */
	public static int[] color = { 0xff331c34, 0xffffbe6c };
	/**
	 * Animation drawn at p when p.frame is 0. Step0 sets it when picking the walk target.
	 */
	public FrameImage fra;
	/**
	 * Shared hint anchor; null means nothing is drawn. dis 0 goes to paintHelpFrist and dis 1 to
	 * paintHelpLast or itemTabHelp. frame picks animation or popup, and fRe is the arrow code.
	 */
	public Point p;

	/**
	 * Match the dis values tested in paintHelpFrist (0) and paintHelpLast (1).
	 */
	public static final byte FRIST = 0;
	public static final byte LAST = 1;

	/**
	 * Match the p.frame values: 1 draws the popup and 0 the animated frame.
	 */
	public static final byte POPUP_HAND = 1;
	public static final byte POINT_FRAME = 0;
	/**
	 * -2 means no tab draws the popup, -1 every tab, and any other value only that tab id.
	 */
	public int idTabHelp = -2;
	/**
	 * Wrapped text from splitFontArray at width 80. It must be set whenever p.frame is 1, because
	 * paintPopup loops over it.
	 */
	String[] strpopup;
}
