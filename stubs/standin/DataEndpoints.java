// Stand-in for the offline-data servers (datastore services): the data lists and pay types from
// data/datastore_*.json, the data files (made from their list entry: a version header line, then
// filler up to the listed size; Range requests resume), the activation server (always refuses),
// and the pay server: orders priced from data/datastore_goods.json, UnionPay / WeChat order
// hand-off, the order state (unpaid until a pay service notifies /datastore/pay/notify).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DataEndpoints {
	private static final String SERVICES = "/datastore/rest/services/";
	private static final AtomicInteger orderCount = new AtomicInteger();
	/** Order number to {name, price, paid}. */
	private static final Map<String, String[]> orders = new ConcurrentHashMap<String, String[]>();

	static void register(HttpServer server) {
		server.createContext(SERVICES + "getDataList", ex -> StandInServer.reply(ex, 200, StandInServer.data("datastore_data.json")));
		server.createContext(SERVICES + "getJsonData", ex -> StandInServer.reply(ex, 200, StandInServer.data("datastore_other_data.json")));
		server.createContext(SERVICES + "getPaymentType", ex -> StandInServer.reply(ex, 200, StandInServer.data("datastore_payinfo.json")));
		server.createContext(SERVICES + "authority/activeCodeService", DataEndpoints::activate);
		server.createContext(SERVICES + "authority/newCreateOrder", DataEndpoints::createOrder);
		server.createContext(SERVICES + "getOrderById", ex -> {
			String[] order = orders.get(String.valueOf(StandInServer.params(ex).get("_orderId")));
			StandInServer.reply(ex, 200, order == null ? fail("订单不存在") : "{\"status\":\"000\",\"pay_state\":\"" + order[2] + "\"}");
		});
		server.createContext("/datastore/pay/unionpay", ex -> handOff(ex, "tn"));
		server.createContext("/datastore/pay/wechat", ex -> handOff(ex, "prepayid"));
		server.createContext("/datastore/pay/notify", DataEndpoints::notifyPaid);
		server.createContext("/datastore/files/", DataEndpoints::file);
	}

	private static String fail(String message) {
		return "{\"status\":\"401\",\"message\":\"" + message + "\"}";
	}

	/** No code is valid here: a malformed one and a well-formed one are both refused, no key is made. */
	private static void activate(HttpExchange ex) throws IOException {
		String code = StandInServer.params(ex).get("_active_code");
		boolean wellFormed = code != null && code.matches("[0-9A-Za-z]{4}(-[0-9A-Za-z]{4}){3}");
		StandInServer.reply(ex, 200, fail(wellFormed ? "激活码无效" : "激活码格式错误"));
	}

	private static void createOrder(HttpExchange ex) throws IOException {
		Map<String, String> p = StandInServer.params(ex);
		try {
			JSONObject goods = new JSONObject(StandInServer.data("datastore_goods.json"));
			String name = p.get("_name");
			if (name == null || !goods.has(name)) {
				StandInServer.reply(ex, 200, fail("没有该商品"));
				return;
			}
			String orderId = "ND" + (1000 + orderCount.incrementAndGet());
			orders.put(orderId, new String[] { name, goods.getString(name), "0" });
			StandInServer.reply(ex, 200, new JSONObject().put("status", "000").put("orderId", orderId)
					.put("price", goods.getString(name)).toString());
		} catch (JSONException e) {
			StandInServer.reply(ex, 500, fail("数据错误"));
		}
	}

	/** A known order (and, for UnionPay, its amount in fen) gets the pay service's number: the id prefixed. */
	private static void handOff(HttpExchange ex, String key) throws IOException {
		Map<String, String> p = StandInServer.params(ex);
		String orderId = p.get("orderNumber");
		String[] order = orderId == null ? null : orders.get(orderId);
		if (order == null || (p.containsKey("orderAmount")
				&& Math.round(Double.parseDouble(order[1]) * 100) != Long.parseLong(p.get("orderAmount")))) {
			StandInServer.reply(ex, 200, fail("订单信息错误"));
			return;
		}
		if (key.equals("prepayid") && (p.get("openid") == null || p.get("openid").isEmpty())) {
			StandInServer.reply(ex, 200, fail("缺少openid"));
			return;
		}
		String number = (key.equals("tn") ? "TN" : "WX") + orderId;
		StandInServer.reply(ex, 200, "{\"status\":\"000\",\"" + key + "\":\"" + number + "\",\"appid\":\"wx_navidog4x\"}");
	}

	/** A pay service tells the order (by its number tn or prepayid) is paid. */
	private static void notifyPaid(HttpExchange ex) throws IOException {
		Map<String, String> p = StandInServer.params(ex);
		String number = p.containsKey("tn") ? p.get("tn") : String.valueOf(p.get("prepayid"));
		String[] order = number.length() > 2 ? orders.get(number.substring(2)) : null;
		if (order == null) {
			StandInServer.reply(ex, 404, fail("订单不存在"));
			return;
		}
		order[2] = "1";
		StandInServer.reply(ex, 200, "{\"status\":\"000\"}");
	}

	/** A data file of the lists: "version=<mapbar_version>;dataVersion=NBD6\n", then '0' up to its size. */
	private static void file(HttpExchange ex) throws IOException {
		String url = "http://data.vendor.example" + ex.getRequestURI().getPath();
		JSONObject item = null;
		try {
			for (String list : new String[] { "datastore_data.json", "datastore_other_data.json" }) {
				JSONArray areas = new JSONObject(StandInServer.data(list)).getJSONArray("areas");
				for (int a = 0; a < areas.length(); a++) {
					JSONArray packs = areas.getJSONObject(a).getJSONArray("packages");
					for (int i = 0; i < packs.length(); i++) {
						JSONArray items = packs.getJSONObject(i).getJSONArray("items");
						for (int j = 0; j < items.length(); j++) {
							if (url.equals(items.getJSONObject(j).optString("url"))) {
								item = items.getJSONObject(j);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			item = null;
		}
		if (item == null) {
			StandInServer.reply(ex, 404, fail("文件不存在"));
			return;
		}
		byte[] data = new byte[(int) item.optLong("size")];
		Arrays.fill(data, (byte) '0');
		byte[] head = ("version=" + item.optString("mapbar_version") + ";dataVersion=NBD6\n").getBytes("UTF-8");
		System.arraycopy(head, 0, data, 0, Math.min(head.length, data.length));
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
		from = Math.min(from, data.length);
		ex.sendResponseHeaders(from > 0 ? 206 : 200, data.length > from ? data.length - from : -1);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data, from, data.length - from);
		}
	}
}
