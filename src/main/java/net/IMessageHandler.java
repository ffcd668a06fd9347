/*
 * Callbacks for connection results, disconnection and each received Message.
 */
package net;

public interface IMessageHandler {
	void onConnectionFail();
	void onConnectOK();
	void onDisconnected();
	void onMessage(Message msg);
}
