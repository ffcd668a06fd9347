package GameScreen;

import CLib.mVector;
import GameObjects.MainEvent;

public class EventScreen extends MainScreen {
	public int idSelect;
	public static mVector vecEventShow = new mVector("EventScreen vecEventShow");

	public EventScreen() {
	}

	public void doEvent(boolean flag, MainEvent ev) {
	}

	public void init() {
	}

	public void setCaptionCmd() {
	}

	public static MainEvent setEvent(String nameEvent, byte iDCmd) {
		return null;
	}

	public static int setIndexEvent(String nameEvent, byte iDCmd) {
		return 0;
	}
}
