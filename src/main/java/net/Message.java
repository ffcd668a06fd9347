package net;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Message {
	public int command;

	public DataInputStream reader() {
		return null;
	}

	public DataOutputStream writer() {
		return null;
	}
}
