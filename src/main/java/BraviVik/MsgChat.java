package BraviVik;

import CLib.TField;
import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

/**
 * The chat log (GameCanvas.start_Chat_Dialog): a tab for the general lines (T.tinden: map chat,
 * world chat, notices), the clan's tab and one per player chatted with, their lines, a text field
 * (textf) whose Done sends the text (cmdChat, through TemMidlet) and a close button. A line sent in
 * a player's tab goes to that player (chatTab), in the general tab to the world (Chat_World).
 */
public class MsgChat extends MainDialog {
	public static iCommand cmdChat;
	public static TField textf;
	static final int CMD_CLOSE = 0, CMD_CHAT = 1;
	/** A tab keeps its last MAX_LINES lines; SHOW_LINES of them show. */
	static final int MAX_LINES = 30, SHOW_LINES = 6;
	mVector vecTab = new mVector("MsgChat vecTab");
	mVector vecLines = new mVector("MsgChat vecLines");
	String tab = "";
	iCommand cmdClose;
	int yTab, hTab = 16;

	public MsgChat() {
		cmdChat = new iCommand(T.chat, CMD_CHAT, this);
		cmdClose = new iCommand(T.close, CMD_CLOSE, this);
		indexTab(T.tinden);
		indexTab(T.tabBangHoi);
		tab = T.tinden;
	}

	/** The place of the tab of this name, made when there is none. */
	int indexTab(String name) {
		for (int i = 0; i < vecTab.size(); i++)
			if (name.equals(vecTab.elementAt(i)))
				return i;
		vecTab.addElement(name);
		vecLines.addElement(new mVector("MsgChat lines"));
		return vecTab.size() - 1;
	}

	/**
	 * A line (from, then text) in the tab tabName, made when new; isSelect makes that tab the one
	 * chatted in. An empty line only opens the tab.
	 */
	public synchronized void addNewChat(String tabName, String from, String text, byte b3, boolean isSelect) {
		mVector lines = (mVector) vecLines.elementAt(indexTab(tabName));
		if (text != null && text.length() > 0) {
			lines.addElement(from + (from.length() > 0 && !from.endsWith(" ") ? ": " : "") + text);
			if (lines.size() > MAX_LINES)
				lines.removeElementAt(0);
		}
		if (isSelect)
			tab = tabName;
	}

	public void checkRemoveText() {
		if (textf != null)
			textf.setText("");
	}

	/** The box in the middle of the screen; the field opens for typing. */
	public void init() {
		wDia = GameCanvas.w - 30 > 260 ? 260 : GameCanvas.w - 30;
		hDia = GameCanvas.hCommand + hTab + SHOW_LINES * GameCanvas.hText + TField.getHeight() + iCommand.hButtonCmd + 24;
		xDia = GameCanvas.hw - wDia / 2;
		yDia = GameCanvas.h - hDia - GameCanvas.hCommand;
		if (yDia < 2)
			yDia = 2;
		yTab = yDia + GameCanvas.hCommand + 2;
		if (textf == null)
			textf = new TField(0, 0, wDia - 20);
		textf.x = xDia + 10;
		textf.y = yTab + hTab + SHOW_LINES * GameCanvas.hText + 6;
		cmdChat.setPos(xDia + wDia / 4, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, T.chat);
		cmdClose.setPos(xDia + wDia * 3 / 4, yDia + hDia - iCommand.hButtonCmd / 2 - 5, null, T.close);
		textf.setPoiter();
	}

	public void setCaptionCmd() {
		cmdChat.caption = T.chat;
		cmdClose.caption = T.close;
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		if (index == CMD_CHAT && textf.getText().length() > 0) {
			if (tab.equals(T.tinden))
				GlobalService.gI().Chat_World(textf.getText());
			else {
				GlobalService.gI().chatTab(tab, textf.getText());
				addNewChat(tab, GameScreen_2.player.name + ": ", textf.getText(), (byte) 0, false);
			}
			textf.setText("");
		}
		if (index == CMD_CLOSE)
			GameCanvas.subDialog = null;
	}

	int wTab() {
		return (wDia - 8) / vecTab.size();
	}

	@Override
	public synchronized void paint(mGraphics g) {
		GameCanvas.resetTrans(g);
		paintFormList(g, xDia, yDia, wDia, hDia, T.chat);
		int w = wTab();
		for (int i = 0; i < vecTab.size(); i++) {
			String name = (String) vecTab.elementAt(i);
			g.setColor(name.equals(tab) ? 0xffe0b050 : 0xff605040);
			g.fillRect(xDia + 4 + i * w, yTab, w - 2, hTab, false);
			g.setClip(xDia + 4 + i * w, yTab, w - 2, hTab);
			mFont.tahoma_7_white.drawString(g, name, xDia + 4 + i * w + w / 2, yTab + 2, 2, false);
			GameCanvas.resetTrans(g);
		}
		mVector lines = (mVector) vecLines.elementAt(indexTab(tab));
		int first = lines.size() > SHOW_LINES ? lines.size() - SHOW_LINES : 0;
		for (int i = first; i < lines.size(); i++)
			mFont.tahoma_7_white.drawString(g, (String) lines.elementAt(i), xDia + 8, yTab + hTab + 2 + (i - first) * GameCanvas.hText, 0, false);
		textf.paint(g);
		cmdChat.paint(g, cmdChat.xCmd, cmdChat.yCmd);
		cmdClose.paint(g, cmdClose.xCmd, cmdClose.yCmd);
	}

	@Override
	public void update() {
		if (GameCanvas.isPointSelect(xDia + 4, yTab, wTab() * vecTab.size(), hTab)) {
			GameCanvas.isPointerSelect = false;
			int i = (GameCanvas.px - xDia - 4) / wTab();
			if (i >= 0 && i < vecTab.size())
				tab = (String) vecTab.elementAt(i);
		}
		textf.update();
		textf.updatePoiter();
		cmdChat.updatePointer();
		cmdClose.updatePointer();
	}
}
