/*
 * Collects every data area of type "dialect" from both parsed data lists into a static list.
 */
package cn.com.mirarex.android.navidog4x.datastore.module;

import java.util.LinkedList;
import java.util.List;

import cn.com.mirarex.android.navidog4x.datastore.module.data.NDataArea;
import cn.com.mirarex.android.navidog4x.datastore.module.data.NDataJson;

/**
 * 方言数据控制
 */
public class DialectController {
	/** 方言数据区域的类型 */
	public static final String DIALECT_TYPE = "dialect";

	private static List<NDataArea> mDialectAreas = new LinkedList<NDataArea>();

	/**
	 * 从所有数据中找出方言数据
	 */
	public static void initDialectData() {
		// A fresh list on every call drops areas from an earlier parse; when no data list is
		// parsed yet, it stays empty.
		mDialectAreas = new LinkedList<NDataArea>();
		NDataJson json = NDataJson.getInstance();
		if (json == null) {
			return;
		}
		for (NDataJson item : new NDataJson[] { json.get_json(), json.get_other_json() }) {
			if (item != null) {
				mDialectAreas.addAll(item.getDataAreas(DIALECT_TYPE));
			}
		}
	}
}
