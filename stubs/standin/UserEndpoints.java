// Stand-in for the user-centre server (uc.*: register, sign-in, tokens, password, sync of
// favourites and often addresses), the mileage server's credit total and the ad partner's
// cash texts, and the online-overlay server's items (data/overlays.json). It keeps the accounts it was given while it runs; data/users.json holds the
// credits, balances and limits.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserEndpoints {
	/** account → {user_id, password} */
	private static final Map<String, String[]> accounts = new HashMap<String, String[]>();
	/** token → account */
	private static final Map<String, String> tokens = new HashMap<String, String>();
	/** account + "/" + kind → synchronised records */
	private static final Map<String, JSONArray> synced = new HashMap<String, JSONArray>();
	/** account → password reset requests */
	private static final Map<String, Integer> resets = new HashMap<String, Integer>();

	static void register(HttpServer server) {
		server.createContext("/user/register", ex -> answer(ex, "register"));
		server.createContext("/user/auth", ex -> answer(ex, "auth"));
		server.createContext("/user/auth_lock/", ex -> answer(ex, "check"));
		server.createContext("/user/logout", ex -> answer(ex, "logout"));
		server.createContext("/user/password_main", ex -> answer(ex, "modify"));
		server.createContext("/user/password/", ex -> answer(ex, "forgot"));
		server.createContext("/user/synchro/", ex -> answer(ex, "synchro"));
		server.createContext("/integralWeb/rest/services/getIntegral", ex -> answer(ex, "credits"));
		server.createContext("/adwap/rest/services/getAwardPrice", ex -> answer(ex, "firstCash"));
		server.createContext("/adwap/rest/services/getUserBalance", ex -> answer(ex, "balance"));
		server.createContext("/superlevel/resultdata", ex -> overlays(ex));
	}

	/** The items of a type within 5 km of (lon, lat), in 1e-5 degrees, nearest first. */
	private static void overlays(HttpExchange ex) throws IOException {
		try {
			Map<String, String> p = StandInServer.params(ex);
			JSONArray all = new JSONObject(StandInServer.data("overlays.json")).optJSONArray(p.get("type"));
			int lon = Integer.parseInt(p.get("lon"));
			int lat = Integer.parseInt(p.get("lat"));
			java.util.List<JSONObject> near = new java.util.ArrayList<JSONObject>();
			for (int i = 0; all != null && i < all.length(); i++) {
				JSONObject o = all.getJSONObject(i);
				o.put("d", Math.hypot(o.getInt("lon") - lon, o.getInt("lat") - lat));
				if (o.getDouble("d") < 4500) {
					near.add(o);
				}
			}
			near.sort((a, b) -> Double.compare(a.optDouble("d"), b.optDouble("d")));
			StandInServer.reply(ex, 200, new JSONObject().put("items", new JSONArray(near)).toString());
		} catch (JSONException | NumberFormatException e) {
			StandInServer.reply(ex, 400, "{}");
		}
	}

	private static synchronized void answer(HttpExchange ex, String what) throws IOException {
		try {
			Map<String, String> p = StandInServer.params(ex);
			JSONObject data = new JSONObject(StandInServer.data("users.json"));
			String path = ex.getRequestURI().getPath();
			String token = p.get("token");
			if ("balance".equals(what) && token != null) {
				token = URLDecoder.decode(token, "UTF-8"); // the app encodes it once more
			}
			String account = token == null ? null : tokens.get(token);
			switch (what) {
			case "register":
				register(ex, p);
				break;
			case "auth":
				String[] a = accounts.get(p.get("account"));
				if (a == null) {
					fail(ex, 1001);
				} else if (!a[1].equals(p.get("password"))) {
					fail(ex, 1002);
				} else {
					String t = UUID.randomUUID().toString();
					tokens.put(t, p.get("account"));
					StandInServer.reply(ex, 200, new JSONObject().put("user_id", a[0]).put("token", t).toString());
				}
				break;
			case "check":
				StandInServer.reply(ex, account == null ? 401 : 200, "{}");
				break;
			case "logout":
				tokens.remove(token);
				StandInServer.reply(ex, 200, "{}");
				break;
			case "modify":
				modify(ex, p, account);
				break;
			case "forgot":
				// /user/password/{email}/{phone}/{ip}, "0" for the one not given
				String[] parts = path.substring("/user/password/".length()).split("/");
				String who = URLDecoder.decode("0".equals(parts[0]) ? parts[1] : parts[0], "UTF-8");
				int n = resets.containsKey(who) ? resets.get(who) : 0;
				if (!accounts.containsKey(who)) {
					fail(ex, 1004);
				} else if (n >= data.getInt("password_reset_per_day")) {
					fail(ex, 1006);
				} else {
					resets.put(who, n + 1);
					StandInServer.reply(ex, 200, "{}");
				}
				break;
			case "synchro":
				synchro(ex, data, account, path.substring("/user/synchro/".length()), p.get("data"));
				break;
			case "credits":
				StandInServer.reply(ex, account == null ? 401 : 200,
						new JSONObject().put("integral", data.getJSONObject("credits").optInt(account, 0)).toString());
				break;
			case "firstCash":
				StandInServer.reply(ex, 200, new JSONObject().put("price", data.getString("first_cash")).toString());
				break;
			default:
				StandInServer.reply(ex, account == null ? 401 : 200,
						new JSONObject().put("price", data.getJSONObject("balance").optInt(account, 0)).toString());
				break;
			}
		} catch (JSONException e) {
			StandInServer.reply(ex, 400, "{}");
		}
	}

	/** An error of the user centre: HTTP 400 with its own code in the body. */
	private static void fail(HttpExchange ex, int code) throws IOException {
		StandInServer.reply(ex, 400, "{\"code\":" + code + "}");
	}

	/** The account must be the phone or the email the form gives; one account is kept once. */
	private static void register(HttpExchange ex, Map<String, String> p) throws IOException, JSONException {
		String account = p.get("account");
		if (account == null || !(account.equals(p.get("phone")) || account.equals(p.get("email")))) {
			fail(ex, 1070);
		} else if (accounts.containsKey(account)) {
			StandInServer.reply(ex, 409, "{}");
		} else {
			String id = String.valueOf(10000 + accounts.size());
			accounts.put(account, new String[] { id, p.get("password") });
			StandInServer.reply(ex, 200, new JSONObject().put("user_id", id).toString());
		}
	}

	/** A changed password ends the account's tokens. */
	private static void modify(HttpExchange ex, Map<String, String> p, String account) throws IOException {
		String[] a = account == null ? null : accounts.get(account);
		String newPassword = p.get("new_password");
		if (a == null) {
			fail(ex, 1001);
		} else if (!a[1].equals(p.get("password"))) {
			fail(ex, 1002);
		} else if (a[1].equals(newPassword)) {
			fail(ex, 1003);
		} else if (newPassword == null || !newPassword.equals(p.get("confirm_new_password"))) {
			StandInServer.reply(ex, 400, "{}");
		} else {
			a[1] = newPassword;
			tokens.values().removeIf(account::equals);
			StandInServer.reply(ex, 200, "{}");
		}
	}

	/**
	 * Keeps the account's records of a kind: the uploaded ones are merged into the kept ones
	 * (the same name at the same place counts once) and the merged list is answered; favourites
	 * over the limit are refused with 413 and the limit.
	 */
	private static void synchro(HttpExchange ex, JSONObject data, String account, String kind, String upload)
			throws IOException, JSONException {
		if (account == null) {
			StandInServer.reply(ex, 401, "{}");
			return;
		}
		String key = account + "/" + kind;
		JSONArray merged = new JSONArray(synced.containsKey(key) ? synced.get(key).toString() : "[]");
		JSONArray up = new JSONArray(upload == null ? "[]" : upload);
		for (int i = 0; i < up.length(); i++) {
			JSONObject o = up.getJSONObject(i);
			boolean known = false;
			for (int j = 0; j < merged.length() && !known; j++) {
				JSONObject m = merged.getJSONObject(j);
				known = m.optString("name").equals(o.optString("name")) && m.optInt("lat") == o.optInt("lat")
						&& m.optInt("lon") == o.optInt("lon");
			}
			if (!known) {
				merged.put(o);
			}
		}
		int limit = data.getInt("favorite_limit");
		if ("favorite".equals(kind) && merged.length() > limit) {
			StandInServer.reply(ex, 413, new JSONObject().put("limit", limit).toString());
			return;
		}
		synced.put(key, merged);
		StandInServer.reply(ex, 200, merged.toString());
	}
}
