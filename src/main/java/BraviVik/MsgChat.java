package BraviVik;

import CLib.TField;

public class MsgChat extends MainDialog {
	public static iCommand cmdChat;
	public static TField textf;

	public MsgChat() {
	}

	public void addNewChat(String tinden, String text2kenhthegioi, String strInfoServer, byte b3, boolean flag4) {
	}

	public void checkRemoveText() {
	}

	public void init() {
	}

	public void setCaptionCmd() {
	}
}
