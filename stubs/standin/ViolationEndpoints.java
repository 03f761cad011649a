// Stand-in for the traffic-violation server (sijibang services): the city list with the numbers
// each city needs, the violation query of one car and the car binding, from data/violations.json.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves three JSON endpoints from violations.json, which is reread on every request: the province
 * and city list, one car's violations, and a car-list binding. A car's city is found by the plate
 * prefix. The query then checks each number that city flags, comparing its last n characters or
 * the whole value with the stored car, and answers 1000 or 1001.
 */
class ViolationEndpoints {
	/** The numbers a city may need: its flag, its count of last characters (0 = whole), its name. */
	private static final String[][] NUMBERS = { { "class_", "classno", "车架号" }, { "engine", "engineno", "发动机号" },
			{ "regist", "registno", "登记证书号" } };

	static void register(HttpServer server) {
		server.createContext("/sijibang/services/CityList", ex -> answer(ex, 0));
		server.createContext("/sijibang/services/query", ex -> answer(ex, 1));
		server.createContext("/sijibang/services/Synchronous", ex -> answer(ex, 2));
	}

	private static void answer(HttpExchange ex, int what) throws IOException {
		try {
			Map<String, String> p = StandInServer.params(ex);
			JSONObject data = new JSONObject(StandInServer.data("violations.json"));
			String body;
			if (what == 0) {
				body = ok().put("provinces", data.getJSONArray("provinces")).toString();
			} else if (what == 1) {
				body = query(data, p);
			} else {
				body = bind(data, new JSONObject(p.get("json")));
			}
			StandInServer.reply(ex, 200, body);
		} catch (JSONException | NullPointerException e) {
			StandInServer.reply(ex, 400, "{\"status\":\"1001\",\"msg\":\"参数错误\"}");
		}
	}

	/** The car's violations when the numbers its city needs match the car's; none for an unknown car. */
	private static String query(JSONObject data, Map<String, String> p) throws JSONException {
		String hphm = p.get("hphm").toUpperCase();
		JSONObject city = city(data, hphm);
		if (city == null) {
			return fail("暂不支持该城市的查询");
		}
		JSONObject car = null;
		JSONArray cars = data.getJSONArray("cars");
		for (int i = 0; i < cars.length(); i++) {
			if (cars.getJSONObject(i).getString("hphm").equals(hphm)) {
				car = cars.getJSONObject(i);
			}
		}
		for (String[] no : NUMBERS) {
			if (!city.getBoolean(no[0])) {
				continue;
			}
			String given = p.get(no[1]) == null ? "" : p.get(no[1]).trim().toUpperCase();
			int n = city.getInt(no[1]);
			if (given.length() == 0 || given.length() < n) {
				return fail("请输入" + no[2] + (n > 0 ? "后" + n + "位" : ""));
			}
			if (car != null) {
				String stored = car.getString(no[1]).toUpperCase();
				if (n > 0 ? !stored.endsWith(given.substring(given.length() - n)) : !stored.equals(given)) {
					return fail(no[2] + "与车牌号不符，请核对");
				}
			}
		}
		return ok().put("dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).put("hphm", hphm)
				.put("violations", car == null ? new JSONArray() : car.getJSONArray("violations")).toString();
	}

	/** Accepts the car list when every plate belongs to a city of the list. */
	private static String bind(JSONObject data, JSONObject json) throws JSONException {
		JSONArray cars = json.getJSONArray("carList");
		for (int i = 0; i < cars.length(); i++) {
			String hphm = cars.getJSONObject(i).getString("hphm");
			if (city(data, hphm) == null) {
				return fail("车牌号有误：" + hphm);
			}
		}
		return ok().put("count", cars.length()).toString();
	}

	/** The city whose plate prefix (addr) starts hphm. */
	private static JSONObject city(JSONObject data, String hphm) throws JSONException {
		JSONArray provinces = data.getJSONArray("provinces");
		for (int i = 0; i < provinces.length(); i++) {
			JSONArray citys = provinces.getJSONObject(i).getJSONArray("citys");
			for (int j = 0; j < citys.length(); j++) {
				if (hphm.startsWith(citys.getJSONObject(j).getString("addr"))) {
					return citys.getJSONObject(j);
				}
			}
		}
		return null;
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("status", "1000");
	}

	private static String fail(String msg) throws JSONException {
		return new JSONObject().put("status", "1001").put("msg", msg).toString();
	}
}
