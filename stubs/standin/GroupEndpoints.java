// Stand-in for the group-navigation server (/groupnavi/*): creating, joining and listing groups,
// and readying a member's position uploads.
// Requests carry JSON bodies and the headers terminalType (2 phone, 3 other) and token; a token
// that data/groups.json does not give to the request's userId is refused with 700. Replies are
// {"code":200,"data":...} or {"code":<error>,"message":...}. Groups are read from
// data/groups.json and kept, with their changes, while the server runs.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupEndpoints {
	private static JSONObject store;

	static void register(HttpServer server) {
		server.createContext("/groupnavi/joinGroup", ex -> answer(ex, "join"));
		server.createContext("/groupnavi/createGroup", ex -> answer(ex, "create"));
		server.createContext("/groupnavi/groupList", ex -> answer(ex, "list"));
		server.createContext("/groupnavi/preparedUpload", ex -> answer(ex, "prepared"));
	}

	private static synchronized void answer(HttpExchange ex, String what) throws IOException {
		try {
			if (store == null) {
				store = new JSONObject(StandInServer.data("groups.json"));
			}
			JSONObject req;
			try (InputStream in = ex.getRequestBody()) {
				req = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			String userId = req.optString("userId");
			String terminal = ex.getRequestHeaders().getFirst("terminalType");
			if (!userId.equals(store.getJSONObject("tokens").optString(String.valueOf(ex.getRequestHeaders().getFirst("token")), null))
					|| !("2".equals(terminal) || "3".equals(terminal))) {
				StandInServer.reply(ex, 200, error(700, "token无效").toString());
				return;
			}
			JSONArray groups = store.getJSONArray("groups");
			if (what.equals("join")) {
				degrees(req.getString("lon"));
				degrees(req.getString("lat"));
				JSONObject g = find(groups, req.optString("groupCode"));
				if (g == null) {
					StandInServer.reply(ex, 200, error(602, "群组不存在").toString());
				} else if (g.optBoolean("dissolved")) {
					StandInServer.reply(ex, 200, error(611, "群组已解散").toString());
				} else if (members(g).contains(userId)) {
					StandInServer.reply(ex, 200, error(606, "已在群组中").put("data", view(g)).toString());
				} else if (g.getJSONArray("members").length() >= g.getInt("max")) {
					StandInServer.reply(ex, 200, error(610, "群组人数已满").toString());
				} else {
					g.getJSONArray("members").put(userId);
					StandInServer.reply(ex, 200, ok(view(g)));
				}
			} else if (what.equals("prepared")) {
				JSONObject g = null;
				for (int i = 0; i < groups.length(); i++) {
					if (groups.getJSONObject(i).getString("groupId").equals(req.optString("groupId"))) {
						g = groups.getJSONObject(i);
					}
				}
				if (g == null || !members(g).contains(userId)) {
					StandInServer.reply(ex, 200, error(602, "不在群组中").toString());
				} else if (g.optBoolean("dissolved")) {
					StandInServer.reply(ex, 200, error(611, "群组已解散").toString());
				} else {
					StandInServer.reply(ex, 200, ok(new JSONObject()));
				}
			} else if (what.equals("create")) {
				JSONObject g = new JSONObject().put("groupId", "g" + (groups.length() + 1))
						.put("groupCode", String.valueOf(100000 + groups.length() * 7919 % 900000))
						.put("groupName", req.optString("groupName")).put("userId", userId)
						.put("destAddress", req.optString("destAddress"))
						.put("destLon", degrees(req.getString("lon"))).put("destLat", degrees(req.getString("lat")))
						.put("max", 10).put("members", new JSONArray().put(userId));
				groups.put(g);
				StandInServer.reply(ex, 200, ok(view(g)));
			} else {
				JSONArray mine = new JSONArray();
				for (int i = 0; i < groups.length(); i++) {
					if (!groups.getJSONObject(i).optBoolean("dissolved") && members(groups.getJSONObject(i)).contains(userId)) {
						mine.put(view(groups.getJSONObject(i)));
					}
				}
				StandInServer.reply(ex, 200, ok(new JSONObject().put("groupList", mine).put("totalCitys", 0).put("totalDistance", 0).put("maxDistance", 0)));
			}
		} catch (JSONException | IllegalArgumentException e) {
			StandInServer.reply(ex, 400, "{\"code\":400}");
		}
	}

	/** A coordinate must come in degrees with five decimals. */
	private static String degrees(String value) {
		if (!value.matches("-?\\d{1,3}\\.\\d{5}")) {
			throw new IllegalArgumentException("bad coordinate " + value);
		}
		return value;
	}

	private static JSONObject find(JSONArray groups, String code) throws JSONException {
		for (int i = 0; i < groups.length(); i++) {
			if (groups.getJSONObject(i).getString("groupCode").equals(code)) {
				return groups.getJSONObject(i);
			}
		}
		return null;
	}

	private static java.util.List<String> members(JSONObject g) throws JSONException {
		java.util.List<String> list = new java.util.ArrayList<String>();
		for (int i = 0; i < g.getJSONArray("members").length(); i++) {
			list.add(g.getJSONArray("members").getString(i));
		}
		return list;
	}

	/** The group as the app reads it. */
	private static JSONObject view(JSONObject g) throws JSONException {
		JSONObject v = new JSONObject();
		for (String k : new String[] { "groupId", "groupCode", "groupName", "userId", "destAddress", "destLon", "destLat" }) {
			v.put(k, g.opt(k));
		}
		return v.put("destName", g.opt("destAddress"));
	}

	private static String ok(JSONObject data) throws JSONException {
		return new JSONObject().put("code", 200).put("data", data).toString();
	}

	private static JSONObject error(int code, String message) throws JSONException {
		return new JSONObject().put("code", code).put("message", message);
	}
}
