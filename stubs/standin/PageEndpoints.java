// Stand-in for the page servers behind the web page screens (message box, cash page, activation
// code page) and for the map-ad switch server: pages are built from the request and
// data/messages.txt, the switch from data/ad_3in1.txt.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;

class PageEndpoints {
	static void register(HttpServer server) {
		server.createContext("/w/3in1/list.html", ex -> messageList(ex));
		server.createContext("/w/3in1/detail.html", ex -> messageDetail(ex));
		server.createContext("/index.html", ex -> cashPage(ex));
		server.createContext("/update/ad_3in1.jsp", ex -> adSwitch(ex));
		server.createContext("/w/specific/specificCode.jsp", ex -> codePage(ex));
	}

	/** The messages of the request's city and those for every city ("*"). */
	private static void messageList(HttpExchange ex) throws IOException {
		String city = StandInServer.params(ex).get("city");
		StringBuilder list = new StringBuilder();
		for (String line : StandInServer.data("messages.txt").split("\n")) {
			String[] m = line.split("\\|");
			if (m.length == 4 && (m[1].equals("*") || m[1].equals(city))) {
				list.append("<li><a href=\"/w/3in1/detail.html?id=").append(m[0]).append("\">").append(m[2]).append("</a></li>");
			}
		}
		StandInServer.reply(ex, 200, page("消息盒子", "<ul>" + list + "</ul>"));
	}

	private static void messageDetail(HttpExchange ex) throws IOException {
		String id = StandInServer.params(ex).get("id");
		for (String line : StandInServer.data("messages.txt").split("\n")) {
			String[] m = line.split("\\|");
			if (m.length == 4 && m[0].equals(id)) {
				StandInServer.reply(ex, 200, page(m[2], "<script>mapbar.setTitleRightText('分享');"
						+ "function onTitleRightClick(){}</script><p>" + m[3] + "</p>"));
				return;
			}
		}
		StandInServer.reply(ex, 404, page("404", "no message " + id));
	}

	private static void cashPage(HttpExchange ex) throws IOException {
		Map<String, String> p = StandInServer.params(ex);
		if (p.get("userid") == null || p.get("token") == null) {
			StandInServer.reply(ex, 403, page("403", "not signed in"));
			return;
		}
		StandInServer.reply(ex, 200, page("赚吧", "<p>提现账户：" + p.get("userid") + "</p>"));
	}

	/** The "get activation code" page of the device (mac, imei) and channel; it hands out no code. */
	private static void codePage(HttpExchange ex) throws IOException {
		Map<String, String> p = StandInServer.params(ex);
		StandInServer.reply(ex, 200, page("获取激活码", "<p>本机：" + p.get("imei") + " / " + p.get("mac") + "</p><p>渠道："
				+ p.get("channel_flag") + "</p><p>激活码随购买的数据发放，本页不发放激活码。</p>"));
	}

	/** "ad_3in1|flag|time": the flag (second to last, 1 on) from the data file. */
	private static void adSwitch(HttpExchange ex) throws IOException {
		StandInServer.reply(ex, 200, "ad_3in1|" + StandInServer.data("ad_3in1.txt").trim() + "|" + System.currentTimeMillis() / 1000);
	}

	private static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
	}
}
