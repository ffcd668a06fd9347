package netcommand;

import CLib.Session_ME;
import net.Message;

/**
 * Base of GlobalService and GlobalMessageHandler: init(cmd) starts the message m, the caller
 * writes its fields through m.writer(), send() hands m to the session.
 */
public class Cmd_Message {
	public Message m;
	protected Session_ME session;

	public Cmd_Message() {
	}

	public void init(byte cmd) {
		m = new Message(cmd);
	}

	public void send() {
		if (session != null && m != null) {
			session.sendMessage(m);
		}
	}

	public void setSession(Session_ME session_ME) {
		session = session_ME;
	}
}
