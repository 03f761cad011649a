// Stand-in for the app's servers (ad, data, violation, account, pay, pages): one local HTTP
// server on a free loopback port. Each endpoint answers from the request and its own data.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class StandInServer {
	private static HttpServer server;

	/**
	 * Starts the server once and points the app at it (the system property navidog.server, read
	 * by TestHelper); returns its base URL.
	 */
	public static synchronized String start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			// Splash ad: this stand-in has no ad to give, so the material list is empty.
			server.createContext("/weiqian/ad", ex -> reply(ex, 200, "{\"materials\":[]}"));
			server.start();
		}
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("navidog.server", url);
		return url;
	}

	static void reply(HttpExchange ex, int code, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
