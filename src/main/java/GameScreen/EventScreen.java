package GameScreen;

import BraviVik.iCommand;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainEvent;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

/**
 * The list of events (GameCanvas.mevent): the notices and invitations the server sends, each a
 * MainEvent of a kind (IDCmd) and a sender (nameEvent). A new one also goes to vecEventShow, the
 * queue of the banner at the top (PaintInfoGameScreen.updateEvent); numMess counts the list for
 * the envelope on the HUD. Choosing an event opens its choices, which MainEvent.commandPointer
 * carries out; back returns to the screen the list came from.
 */
public class EventScreen extends MainScreen {
	public int idSelect;
	public static mVector vecEventShow = new mVector("EventScreen vecEventShow");
	public static mVector vecEvent = new mVector("EventScreen vecEvent");
	static final int CMD_BACK = 0, CMD_SELECT = 1;
	/**
	 * The choices (subIndex of MainEvent.commandPointer) of each kind, by IDCmd: 0 close (CHAT) or
	 * no, 1 accept, 2 info (THACH_DAU). A friend request forwards its choice to the server as the
	 * Friend type: 1 accept, 4 refuse.
	 */
	static final byte[][] CHOICE = { { 0 }, { 1, 4 }, { 1, 0 }, { 1, 0 }, { 1, 2, 0 }, { 1, 0 } };
	iCommand cmdBack, cmdSelect;
	int xList, yList, wList, hRow = 28, maxShow;

	public EventScreen() {
		cmdBack = new iCommand(T.back, CMD_BACK, this);
		cmdSelect = new iCommand(T.select, CMD_SELECT, this);
	}

	/**
	 * A new event (from the network thread): one of the same sender and kind already listed gives
	 * it its place.
	 */
	public static synchronized void addEvent(MainEvent ev) {
		int i = setIndexEvent(ev.nameEvent, (byte) ev.IDCmd);
		if (i >= 0)
			vecEvent.removeElementAt(i);
		vecEvent.addElement(ev);
		vecEventShow.addElement(ev);
		updateNumMess();
	}

	/**
	 * Drops the events whose choice was made (MainEvent.isRemove) and counts the rest.
	 */
	public static synchronized void updateNumMess() {
		for (int i = vecEvent.size() - 1; i >= 0; i--)
			if (((MainEvent) vecEvent.elementAt(i)).isRemove)
				vecEvent.removeElementAt(i);
		PaintInfoGameScreen.numMess = vecEvent.size();
	}

	/**
	 * Opens the choices of ev in a dialog. isList: chosen in the list; from the banner the list's
	 * selection moves to ev.
	 */
	public void doEvent(boolean isList, MainEvent ev) {
		if (!isList) {
			int t = setIndexEvent(ev.nameEvent, (byte) ev.IDCmd);
			if (t >= 0)
				idSelect = t;
		}
		byte[] choice = ev.IDCmd >= 0 && ev.IDCmd < CHOICE.length ? CHOICE[ev.IDCmd] : CHOICE[0];
		mVector cmds = new mVector("EventScreen cmds");
		for (int i = 0; i < choice.length; i++) {
			String caption = choice[i] == 1 ? T.chapnhan : choice[i] == 2 ? T.info : ev.IDCmd == MainEvent.CHAT ? T.close : T.no;
			cmds.addElement(new iCommand(caption, ev.IDCmd, choice[i], ev));
		}
		GameCanvas.start_Select_Dialog(ev.nameEvent + ": " + ev.contentEvent, cmds);
	}

	/**
	 * Before the list shows: the chosen events go, the selection stays on the list.
	 */
	public void init() {
		updateNumMess();
		idSelect = vecEvent.size() == 0 ? 0 : resetSelect(idSelect, vecEvent.size() - 1, false);
		right = cmdBack;
		center = GameCanvas.isTouch ? null : cmdSelect;
		wList = GameCanvas.w - 20 > 220 ? 220 : GameCanvas.w - 20;
		xList = GameCanvas.hw - wList / 2;
		yList = 40;
		maxShow = (GameCanvas.h - yList - GameCanvas.hCommand - iCommand.hButtonCmd - 10) / hRow;
		if (maxShow < 1)
			maxShow = 1;
	}

	public void setCaptionCmd() {
		cmdBack.caption = T.back;
		cmdSelect.caption = T.select;
	}

	/**
	 * The listed event of this sender and kind, or null when there is none (its choice was made).
	 */
	public static MainEvent setEvent(String nameEvent, byte iDCmd) {
		int i = setIndexEvent(nameEvent, iDCmd);
		return i < 0 ? null : (MainEvent) vecEvent.elementAt(i);
	}

	/**
	 * The place in the list of the event of this sender and kind, or -1.
	 */
	public static int setIndexEvent(String nameEvent, byte iDCmd) {
		for (int i = 0; i < vecEvent.size(); i++) {
			MainEvent ev = (MainEvent) vecEvent.elementAt(i);
			if (ev.IDCmd == iDCmd && !ev.isRemove && ev.nameEvent.equals(nameEvent))
				return i;
		}
		return -1;
	}

	/**
	 * The banner's key opens the list while it shows: it keeps the screen it came from.
	 */
	@Override
	public void Show(MainScreen lastScreen) {
		if (lastScreen != this)
			this.lastScreen = lastScreen;
		Show();
	}

	/**
	 * Back closes the choices of an event first (it stays listed), then the list.
	 */
	@Override
	public void keyBack() {
		if (GameCanvas.currentDialog != null)
			GameCanvas.end_Dialog();
		else
			cmdBack.perform();
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		switch (index) {
		case CMD_BACK:
			if (lastScreen != null)
				lastScreen.Show(lastScreen.lastScreen);
			else
				GameCanvas.game.Show();
			break;
		case CMD_SELECT:
			MainEvent ev = null;
			synchronized (EventScreen.class) {
				if (idSelect < vecEvent.size())
					ev = (MainEvent) vecEvent.elementAt(idSelect);
			}
			if (ev != null)
				doEvent(true, ev);
			break;
		}
	}

	/** The first row shown: the selection stays in sight. */
	int first() {
		return idSelect >= maxShow ? idSelect - maxShow + 1 : 0;
	}

	@Override
	public void update() {
		if (lastScreen != null)
			lastScreen.update();
		updateNumMess();
		if (idSelect >= vecEvent.size() && vecEvent.size() > 0)
			idSelect = vecEvent.size() - 1;
	}

	@Override
	public void updatekey() {
		int n = vecEvent.size();
		if (n > 0 && (GameCanvas.keyMyPressed[2] || GameCanvas.keyMyPressed[8])) {
			idSelect = resetSelect(idSelect + (GameCanvas.keyMyPressed[2] ? -1 : 1), n - 1, true);
			GameCanvas.clearKeyPressed();
		}
		super.updatekey();
	}

	/**
	 * A tap on a row opens that event.
	 */
	@Override
	public void updatePointer() {
		super.updatePointer();
		int f = first();
		for (int i = f; i < vecEvent.size() && i < f + maxShow; i++)
			if (GameCanvas.isPointSelect(xList, yList + GameCanvas.hCommand + (i - f) * hRow, wList, hRow)) {
				GameCanvas.isPointerSelect = false;
				idSelect = i;
				doEvent(true, (MainEvent) vecEvent.elementAt(i));
				return;
			}
	}

	@Override
	public void paint(mGraphics g) {
		if (lastScreen != null)
			lastScreen.paint(g);
		GameCanvas.resetTrans(g);
		int f = first(), n = vecEvent.size() - f;
		if (n > maxShow)
			n = maxShow;
		paintFormList(g, xList, yList, wList, GameCanvas.hCommand + (n < 1 ? 1 : n) * hRow + 4, T.mevent);
		try {
			for (int i = 0; i < n; i++) {
				MainEvent ev = (MainEvent) vecEvent.elementAt(f + i);
				int y = yList + GameCanvas.hCommand + i * hRow;
				boolean sel = f + i == idSelect;
				if (sel)
					paintSelect(g, xList + 4, y, wList - 8, hRow - 2);
				PaintInfoGameScreen.fraEvent.drawFrame(ev.IDCmd * 2, xList + 16, y + hRow / 2 - 1, 0, 3, g);
				(sel ? mFont.tahoma_7b_black : mFont.tahoma_7b_white).drawString(g, ev.nameEvent, xList + 30, y + 1, 0, false);
				(sel ? mFont.tahoma_7_black : mFont.tahoma_7_white).drawString(g,
						mFont.tahoma_7_white.splitFontArray(ev.contentEvent, wList - 36)[0], xList + 30, y + 13, 0, false);
			}
		} catch (Exception e) {
		}
		paintCmd(g);
	}

	/**
	 * The envelope on the HUD with the number of events; a tap on it opens the list
	 * (PaintInfoGameScreen.selectPointer(-1)).
	 */
	public static void paintNumMess(mGraphics g) {
		if (PaintInfoGameScreen.numMess <= 0)
			return;
		// it slides up with the character panel when the HUD hides
		int y = PaintInfoGameScreen.yMess - PaintInfoGameScreen.hShowInGame;
		PaintInfoGameScreen.fraEvent.drawFrame(GameCanvas.gameTick / 8 % 2, PaintInfoGameScreen.xMess, y, 0, 0, g);
		AvMain.Font3dWhite(g, "" + PaintInfoGameScreen.numMess, PaintInfoGameScreen.xMess + 17, y + 2, 0);
	}
}
