/*
 * Synchronises one kind of saved place. start uploads all local records of that kind as a JSON
 * array, and the response either replaces them with the server's merged list or records the
 * server's count limit. The result code is set before done runs, and done runs once per start:
 * after the response, or at once when the upload cannot be built.
 */
package cn.com.mirarex.android.navidog4x.user.synchro.favorite;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.user.core.JsonUtils;
import cn.com.mirarex.android.navidog4x.user.core.UserInfoStorage;
import cn.com.mirarex.android.navidog4x.user.net.UserHttpHandler;
import cn.com.mirarex.android.navidog4x.util.db.FavoriteProviderUtil;

import com.ellaza.android.net.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步一类地点（收藏或常用地址）：上传本地的全部记录，服务器合并后返回该帐号的全部记录，
 * 本地换成合并结果；超出上限时服务器答413和上限。
 */
public class PoiSynchroTask extends SynchroTaskAbs {
	public static final String FAVORITE = "favorite";
	public static final String OFTEN_ADDRESS = "oftenaddress";
	/** 收藏（type 1，category 1）和常用地址（type 3，不分类）在本地的记录类型 */
	private final int type;
	private final int category;
	private final String name;

	/**
	 * Any name other than FAVORITE, including an unknown one, gets type 3 and category -1. The
	 * name also ends the request path.
	 */
	public PoiSynchroTask(String name) {
		this.name = name;
		boolean favorite = FAVORITE.equals(name);
		type = favorite ? 1 : 3;
		category = favorite ? 1 : -1;
	}

	@Override
	public void start(final Runnable done) {
		final NaviApplication app = NaviApplication.getInstance();
		JSONArray data = new JSONArray();
		try {
			for (POIObject poi : FavoriteProviderUtil.queryAlls(app, type)) {
				JSONObject o = new JSONObject();
				o.put("name", poi.getName());
				o.put("custom_name", poi.getCustomName());
				o.put("address", poi.getAddress());
				o.put("city", poi.getCity());
				o.put("lat", poi.getLat());
				o.put("lon", poi.getLon());
				o.put("trench", poi.getOftenAddressTrench());
				data.put(o);
			}
		} catch (JSONException e) {
			// No request is sent; resultCode keeps its initial RESULT_ERROR and the chain moves
			// on.
			done.run();
			return;
		}
		UserHttpHandler http = new UserHttpHandler(app);
		http.setRequest("https://uc.navi-service.example/user/synchro/" + name, HttpHandler.HttpRequestType.POST);
		http.setGzip(false);
		http.addPostParamete("data", data.toString());
		http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int httpCode, String str, byte[] body) {
				try {
					if (httpCode == 200) {
						save(app, new JSONArray(new String(body, "UTF-8")));
						resultCode = RESULT_SUCCESS;
					} else if (httpCode == 413) {
						int limit = JsonUtils.convertInteger(new JSONObject(new String(body, "UTF-8")), "limit", 0);
						UserInfoStorage.saveSynchroCountLimit("userSharedPreferencesSynchroFavoriteCountLimit", limit);
						resultCode = RESULT_OVERFLOW;
					}
				} catch (Exception e) {
					// A body that is not the expected JSON, or a save that fails part way, ends
					// here as RESULT_ERROR.
					resultCode = RESULT_ERROR;
				}
				// Reached for every status; any status other than 200 or 413 leaves resultCode at
				// its initial RESULT_ERROR.
				done.run();
			}
		});
		http.execute();
	}

	private void save(NaviApplication app, JSONArray merged) throws JSONException {
		// All local records of this type are deleted before the inserts. If an element fails to
		// parse, the records inserted so far remain and the task ends as RESULT_ERROR.
		FavoriteProviderUtil.deleteAlls(app, type, -1);
		for (int i = 0; i < merged.length(); i++) {
			JSONObject o = merged.getJSONObject(i);
			POIObject poi = new POIObject();
			poi.setName(JsonUtils.convertString(o, "name", null));
			poi.setCustomName(JsonUtils.convertString(o, "custom_name", null));
			poi.setAddress(JsonUtils.convertString(o, "address", null));
			poi.setCity(JsonUtils.convertString(o, "city", null));
			poi.setLat(JsonUtils.convertInteger(o, "lat", 0));
			poi.setLon(JsonUtils.convertInteger(o, "lon", 0));
			poi.setOftenAddressTrench(JsonUtils.convertInteger(o, "trench", 0));
			FavoriteProviderUtil.insertPoiData(app, poi, type, category);
		}
	}
}
