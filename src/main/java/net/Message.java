package net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One network message: a command id (a signed byte on the wire) and its payload. Outgoing
 * messages are written through writer(); incoming ones are read through reader().
 */
public class Message {
	public int command;
	private ByteArrayOutputStream os;
	private DataOutputStream dos;
	private byte[] data;
	private DataInputStream dis;

	public Message(int command) {
		this.command = command;
	}

	public Message(int command, byte[] data) {
		this.command = command;
		this.data = data;
	}

	public DataInputStream reader() {
		if (dis == null) {
			dis = new DataInputStream(new ByteArrayInputStream(getData()));
		}
		return dis;
	}

	public DataOutputStream writer() {
		if (dos == null) {
			os = new ByteArrayOutputStream();
			dos = new DataOutputStream(os);
		}
		return dos;
	}

	/**
	 * The payload: what was written so far for an outgoing message, the received bytes otherwise.
	 */
	public byte[] getData() {
		if (os != null) {
			return os.toByteArray();
		}
		if (data == null) {
			data = new byte[0];
		}
		return data;
	}
}
