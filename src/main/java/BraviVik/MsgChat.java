package BraviVik;

import CLib.TField;
import CLib.mGraphics;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

/**
 * The chat dialog (GameCanvas.start_Chat_Dialog): the tab chatted in (a player's name, or the
 * clan's), a text field (textf) whose Done sends the text (cmdChat, through TemMidlet) and a close
 * button. The lines of the tabs come with the chat job; only the tab that addNewChat last focused
 * is kept.
 */
public class MsgChat extends MainDialog {
	public static iCommand cmdChat;
	public static TField textf;
	static final int CMD_CLOSE = 0, CMD_CHAT = 1;
	String tab = "";
	iCommand cmdClose;

	public MsgChat() {
		cmdChat = new iCommand(T.chat, CMD_CHAT, this);
		cmdClose = new iCommand(T.close, CMD_CLOSE, this);
	}

	/** A line of the tab tinden; flag4 makes that tab the one chatted in. */
	public void addNewChat(String tinden, String text2kenhthegioi, String strInfoServer, byte b3, boolean flag4) {
		if (flag4)
			tab = tinden;
	}

	public void checkRemoveText() {
		if (textf != null)
			textf.setText("");
	}

	/** The box above the bottom of the screen; the field opens for typing. */
	public void init() {
		wDia = GameCanvas.w - 30 > 240 ? 240 : GameCanvas.w - 30;
		hDia = GameCanvas.hCommand + TField.getHeight() + iCommand.hButtonCmd + 24;
		xDia = GameCanvas.hw - wDia / 2;
		yDia = GameCanvas.h - hDia - GameCanvas.hCommand;
		if (textf == null)
			textf = new TField(0, 0, wDia - 20);
		textf.x = xDia + 10;
		textf.y = yDia + GameCanvas.hCommand + 6;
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
			GlobalService.gI().chatTab(tab, textf.getText());
			textf.setText("");
		}
		if (index == CMD_CLOSE)
			GameCanvas.subDialog = null;
	}

	@Override
	public void paint(mGraphics g) {
		GameCanvas.resetTrans(g);
		paintFormList(g, xDia, yDia, wDia, hDia, tab);
		textf.paint(g);
		cmdChat.paint(g, cmdChat.xCmd, cmdChat.yCmd);
		cmdClose.paint(g, cmdClose.xCmd, cmdClose.yCmd);
	}

	@Override
	public void update() {
		textf.update();
		textf.updatePoiter();
		cmdChat.updatePointer();
		cmdClose.updatePointer();
	}
}
