/*
 * Plays two roles. Built from JSON, it is one parsed list of areas with a version. Built from two
 * such lists, it is the container kept as the static instance. Only the container's init does
 * work, walking both lists and initializing every area; a parsed list has null _json and
 * _other_json.
 */
package cn.com.mirarex.android.navidog4x.datastore.module.data;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据列表json. 单例持有两份列表: 省份和基础数据(_json), 电子眼等其它数据(_other_json).
 * 格式: {"version":1.0,"areas":[NDataArea...]}
 */
public class NDataJson {
	private static NDataJson mInstance;

	private NDataJson _json;
	private NDataJson _other_json;
	private double mVersion;
	private List<NDataArea> mAreas = new LinkedList<NDataArea>();

	public NDataJson(NDataJson json, NDataJson otherJson) {
		_json = json;
		_other_json = otherJson;
	}

	public NDataJson(JSONObject obj) throws JSONException {
		// A missing version reads as 0.
		mVersion = obj.optDouble("version", 0);
		JSONArray areas = obj.getJSONArray("areas");
		for (int i = 0; i < areas.length(); i++) {
			mAreas.add(new NDataArea(areas.getJSONObject(i)));
		}
	}

	/** 解析后的数据列表,没有解析成功时为null */
	public static NDataJson getInstance() {
		return mInstance;
	}

	public static void setInstance(NDataJson instance) {
		mInstance = instance;
	}

	/** 建立区域、数据包、数据项之间的关联 */
	public void init() {
		for (NDataJson json : new NDataJson[] { _json, _other_json }) {
			if (json != null) {
				for (NDataArea area : json.mAreas) {
					area.init();
				}
			}
		}
	}

	public NDataJson get_json() {
		return _json;
	}

	public NDataJson get_other_json() {
		return _other_json;
	}

	public List<NDataArea> getDataArea() {
		return mAreas;
	}

	/** 按类型获取区域,如"freecamera" */
	public List<NDataArea> getDataAreas(String type) {
		List<NDataArea> items = new LinkedList<NDataArea>();
		for (NDataArea area : mAreas) {
			// Compared as type.equals, so a null argument throws, while areas with no type never
			// match.
			if (type.equals(area.getType())) {
				items.add(area);
			}
		}
		return items;
	}

	public double get_json_data_version() {
		// 0 when that list was not parsed, the same as a list without a version.
		return _json == null ? 0 : _json.mVersion;
	}

	public double get_other_data_version() {
		return _other_json == null ? 0 : _other_json.mVersion;
	}
}
