// A stand-in for the server-list page, not the real one: it answers GET on 127.0.0.1:80 with one server, the game stand-in on 127.0.0.1.
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The page is what LogoScreen.getServerList reads, one server a line: name,ip,port,language.
 * TemMidlet.connectHTTP drops the first character of the body, so the page begins with one
 * extra character, a line break.
 */
public class ListServer {
	public static final int PORT = 80;
	static ServerSocket server;

	public static String page() {
		return "\n" + GameServer.NAME + ",127.0.0.1," + GameServer.PORT + ",0\n";
	}

	/** Starts the page in this process unless one listens already (the bind fails). */
	public static synchronized void start() {
		if (server != null)
			return;
		server = GameServer.listen(PORT);
		if (server == null)
			return;
		GameServer.daemon(new Runnable() {
			public void run() {
				while (true) {
					try {
						Socket s = server.accept();
						try {
							answer(s);
						} catch (IOException e) {
						}
						s.close();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "ListServer");
	}

	static void answer(Socket s) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
		String request = in.readLine();
		String line;
		while ((line = in.readLine()) != null && line.length() > 0) {
		}
		boolean get = request != null && request.startsWith("GET ");
		byte[] body = (get ? page() : "GET only\n").getBytes("UTF-8");
		OutputStream out = s.getOutputStream();
		out.write(((get ? "HTTP/1.0 200 OK" : "HTTP/1.0 405 Method Not Allowed") + "\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Length: "
				+ body.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
		out.write(body);
		out.flush();
	}
}
