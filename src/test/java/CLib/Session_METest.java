/*
 * Tests the Session_ME singleton against a real loopback ServerSocket that plays the server, using
 * the wire format the test reads and writes: a command byte, a four-byte length, then the body. A
 * recording Handler turns the session's callbacks into latches for cross-thread waits and into
 * counters for exact tallies. The first test checks that a request queued right after connect()
 * reaches the server, a framed reply reaches onMessage, and a server-side close gives exactly one
 * onDisconnected. The second checks that a refused connect calls onConnectionFail and that close()
 * shuts the socket without onDisconnected. tearDown closes the shared session so each test starts
 * unconnected.
 */
package CLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import net.IMessageHandler;
import net.Message;
import netcommand.Cmd_Message;

public class Session_METest {

	static class Handler implements IMessageHandler {
		/**
		 * ok and lost are released once by onConnectOK and onDisconnected, so tests can block
		 * until those callbacks fire; the int counters give exact counts, read only after a pause.
		 */
		CountDownLatch ok = new CountDownLatch(1);
		CountDownLatch lost = new CountDownLatch(1);
		int fails, disconnects;
		LinkedBlockingQueue<Message> got = new LinkedBlockingQueue<Message>();

		public void onConnectionFail() { fails++; }
		public void onConnectOK() { ok.countDown(); }
		public void onDisconnected() { disconnects++; lost.countDown(); }
		public void onMessage(Message msg) { got.add(msg); }
	}

	@After
	public void tearDown() {
		Session_ME.gI().close();
	}

	@Test
	public void sendsFramedRequestReceivesReplyAndReportsServerClose() throws Exception {
		// Port 0 lets the OS pick a free port, with a backlog of 1 and bound to loopback only.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Handler h = new Handler();
		Session_ME session = Session_ME.gI();
		session.setHandler(h);
		Cmd_Message service = new Cmd_Message();
		service.setSession(session);

		// Sent right after connect() returns, before the socket is open: it must still go out.
		session.connect("127.0.0.1", server.getLocalPort());
		service.init((byte) 1);
		service.m.writer().writeUTF("user");
		service.m.writer().writeInt(12345);
		service.m.writer().writeByte(-3);
		service.send();

		// Without this timeout, a session that never connects would hang accept() instead of
		// failing the test.
		server.setSoTimeout(5000);
		Socket client = server.accept();
		assertTrue(h.ok.await(5, TimeUnit.SECONDS));
		assertTrue(session.isConnected());

		DataInputStream in = new DataInputStream(client.getInputStream());
		assertEquals(1, in.readByte());
		byte[] body = new byte[in.readInt()];
		in.readFully(body);
		DataInputStream p = new DataInputStream(new java.io.ByteArrayInputStream(body));
		assertEquals("user", p.readUTF());
		assertEquals(12345, p.readInt());
		assertEquals(-3, p.readByte());
		// Nothing may follow the three fields: writeUTF("user") takes 2+4 bytes, the int 4 and the
		// byte 1, so the length prefix must read 11.
		assertEquals(0, p.available());

		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		new DataOutputStream(reply).writeUTF("xin chào");
		DataOutputStream out = new DataOutputStream(client.getOutputStream());
		// The non-ASCII character checks that the UTF body survives delivery byte for byte and
		// decodes back to the same text.
		out.writeByte(-90);
		out.writeInt(reply.size());
		out.write(reply.toByteArray());
		out.flush();

		Message got = h.got.poll(5, TimeUnit.SECONDS);
		assertEquals(-90, got.command);
		assertArrayEquals(reply.toByteArray(), got.getData());
		assertEquals("xin chào", got.reader().readUTF());

		client.close();
		server.close();
		assertTrue(h.lost.await(5, TimeUnit.SECONDS));
		assertFalse(session.isConnected());
		// The pause lets a second, duplicate onDisconnected arrive before the count is checked to
		// be exactly one.
		Thread.sleep(100);
		assertEquals(1, h.disconnects);
		assertEquals(0, h.fails);
	}

	@Test
	public void refusedConnectReportsFailAndDeliberateCloseStaysQuiet() throws Exception {
		// Binding and then closing leaves a port with no listener, so the connect below is
		// refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = closed.getLocalPort();
		closed.close();
		final CountDownLatch fail = new CountDownLatch(1);
		// This override replaces the counter with a latch, because the failure is reported
		// asynchronously.
		Handler h = new Handler() {
			public void onConnectionFail() { fail.countDown(); }
		};
		Session_ME session = Session_ME.gI();
		session.setHandler(h);
		session.connect("127.0.0.1", port);
		assertTrue(fail.await(5, TimeUnit.SECONDS));
		assertFalse(session.isConnected());

		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		session.connect("127.0.0.1", server.getLocalPort());
		Socket client = server.accept();
		assertTrue(h.ok.await(5, TimeUnit.SECONDS));
		session.close();
		// -1 is end of stream: the session's close() really closed its socket.
		assertEquals(-1, client.getInputStream().read());
		// The wait gives a late onDisconnected time to show; a deliberate close must report
		// nothing.
		Thread.sleep(200);
		assertEquals(0, h.disconnects);
		client.close();
		server.close();
	}
}
