package netcommand;

import CLib.Session_ME;
import net.Message;

public class Cmd_Message {
	public Message m;

	public Cmd_Message() {
	}

	public void init(byte cmd) {
	}

	public void send() {
	}

	public void setSession(Session_ME session_ME) {
	}
}
