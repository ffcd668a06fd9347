package CLib;

import net.IMessageHandler;

public class Session_ME {
	public boolean connected;

	public void close() {
	}

	public void connect(String ip, int port) {
	}

	public static Session_ME gI() {
		return null;
	}

	public boolean isConnected() {
		return false;
	}

	public void setHandler(IMessageHandler handler) {
	}
}
