package CLib;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import net.IMessageHandler;
import net.Message;

/**
 * The TCP session to the game server (one shared instance).
 * Framing, both directions, no encryption: 1 byte command id (signed), 4-byte big-endian payload length, then the payload.
 */
public class Session_ME {

	protected static Session_ME instance;
	public volatile boolean connected;
	public volatile boolean connecting;
	private IMessageHandler messageHandler;
	private Socket sc;
	private DataOutputStream dos;
	// Messages sent while the socket is still opening; they go out right after it opens.
	private mVector sendWait = new mVector("Session_ME sendWait");
	// Raised by every close(), so the threads of an older connection stay quiet.
	private volatile int idConnect;

	public static Session_ME gI() {
		if (instance == null)
			instance = new Session_ME();
		return instance;
	}

	public void setHandler(IMessageHandler handler) {
		messageHandler = handler;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Returns at once; the socket opens on a new thread, which then reads the incoming messages
	 * until the connection ends. The handler hears onConnectOK or onConnectionFail.
	 */
	public synchronized void connect(final String ip, final int port) {
		if (connected || connecting)
			return;
		connecting = true;
		final int id = ++idConnect;
		final Socket s = new Socket();
		sc = s;
		Thread t = new Thread(new Runnable() {
			public void run() {
				run_Session(id, s, ip, port);
			}
		}, "Session_ME");
		t.setDaemon(true);
		t.start();
	}

	private void run_Session(int id, Socket s, String ip, int port) {
		DataInputStream dis;
		try {
			s.connect(new InetSocketAddress(ip, port), 15000);
			s.setTcpNoDelay(true);
			dis = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			synchronized (this) {
				if (id != idConnect) {
					closeSocket(s);
					return;
				}
				dos = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
				connected = true;
				connecting = false;
				for (int i = 0; i < sendWait.size(); i++) {
					write((Message) sendWait.elementAt(i));
				}
				sendWait.removeAllElements();
			}
		} catch (Exception e) {
			mSystem.println("Session_ME connect fail " + ip + ":" + port + " " + e);
			closeSocket(s);
			synchronized (this) {
				if (id != idConnect)
					return;
				connecting = false;
				sc = null;
				sendWait.removeAllElements();
			}
			if (messageHandler != null)
				messageHandler.onConnectionFail();
			return;
		}
		if (messageHandler != null) {
			try {
				messageHandler.onConnectOK();
			} catch (Exception e) {
				mSystem.println("Session_ME onConnectOK " + e);
			}
		}
		try {
			while (true) {
				byte cmd = dis.readByte();
				int len = dis.readInt();
				if (len < 0)
					throw new java.io.IOException("bad length " + len);
				byte[] data = new byte[len];
				dis.readFully(data);
				if (id != idConnect)
					return;
				if (messageHandler != null) {
					try {
						messageHandler.onMessage(new Message(cmd, data));
					} catch (Exception e) {
						mSystem.println("Session_ME onMessage " + cmd + " " + e);
					}
				}
			}
		} catch (Exception e) {
		}
		synchronized (this) {
			if (id != idConnect)
				return;
			idConnect++;
			connected = false;
			sc = null;
			dos = null;
		}
		closeSocket(s);
		if (messageHandler != null)
			messageHandler.onDisconnected();
	}

	/**
	 * Sends m. While the socket is still opening, m waits and goes out once it is open; without a
	 * connection m is dropped.
	 */
	public synchronized void sendMessage(Message m) {
		if (connected) {
			write(m);
		} else if (connecting) {
			sendWait.addElement(m);
		}
	}

	private void write(Message m) {
		try {
			byte[] data = m.getData();
			dos.writeByte(m.command);
			dos.writeInt(data.length);
			dos.write(data);
			dos.flush();
		} catch (Exception e) {
			// The reader thread sees the broken socket and reports the disconnect.
			mSystem.println("Session_ME send " + m.command + " " + e);
			closeSocket(sc);
		}
	}

	/**
	 * Deliberate close: ends the connection (or the attempt) without onDisconnected.
	 */
	public void close() {
		Socket s;
		synchronized (this) {
			idConnect++;
			connected = false;
			connecting = false;
			sendWait.removeAllElements();
			s = sc;
			sc = null;
			dos = null;
		}
		closeSocket(s);
	}

	private static void closeSocket(Socket s) {
		try {
			if (s != null)
				s.close();
		} catch (Exception e) {
		}
	}
}
