// Stand-in for the app's servers (ad, data, violation, account, pay, pages): one local HTTP
// server on a free loopback port. Each endpoint answers from the request and its own data.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
	private static HttpServer server;

	/**
	 * Starts the server once and points the app at it (the system properties navidog.server and
	 * navidog.poi_webkit, read by TestHelper); returns its base URL.
	 */
	public static synchronized String start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			// Splash ad: this stand-in has no ad to give, so the material list is empty.
			server.createContext("/weiqian/ad", ex -> reply(ex, 200, "{\"materials\":[]}"));
			ViolationEndpoints.register(server);
			PageEndpoints.register(server);
			UserEndpoints.register(server);
			SearchEndpoints.register(server);
			DataEndpoints.register(server);
			WeixinEndpoints.register(server);
			server.start();
		}
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("navidog.server", url);
		// the POI detail opens its page by its own override (POI_WEBKIT), not through HttpHandler
		System.setProperty("navidog.poi_webkit", url + "/poi/nid.do?ver=3.0&nid=");
		return url;
	}

	/** The query and form parameters of a request (UTF-8). */
	public static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = ex.getRequestBody()) {
			in.transferTo(body);
		}
		String form = body.toString("UTF-8");
		for (String s : new String[] { query, form }) {
			if (s == null || s.isEmpty()) {
				continue;
			}
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return map;
	}

	/** A data file of the stand-in servers, from stubs/standin/data/. */
	public static String data(String name) throws IOException {
		return new String(Files.readAllBytes(new File("stubs/standin/data", name).toPath()), "UTF-8");
	}

	/**
	 * What a pay service's server does: tells the pay server that the order (its number under
	 * key, tn or prepayid) is paid. Whether the pay server took it.
	 */
	public static boolean notifyPaid(String key, String number) {
		try {
			URL url = new URL(System.getProperty("navidog.server") + "/datastore/pay/notify?" + key + "=" + URLEncoder.encode(number, "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			int code = conn.getResponseCode();
			conn.disconnect();
			return code == 200;
		} catch (Exception e) {
			return false;
		}
	}

	public static void reply(HttpExchange ex, int code, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
