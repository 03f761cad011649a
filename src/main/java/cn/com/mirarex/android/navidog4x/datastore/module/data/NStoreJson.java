/*
 * Eagerly created singleton holding store areas grouped by area type.
 */
package cn.com.mirarex.android.navidog4x.datastore.module.data;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 商店数据列表
 */
public class NStoreJson {
	private static final NStoreJson mInstance = new NStoreJson();

	private Map<NStoreArea.AreaType, List<NStoreArea>> mSpecialAreas =
			new EnumMap<NStoreArea.AreaType, List<NStoreArea>>(NStoreArea.AreaType.class);

	public static NStoreJson getInstance() {
		return mInstance;
	}

	/** 获取某类型的区域,没有则为null */
	public List<NStoreArea> getSpecialDataAreas(NStoreArea.AreaType type) {
		// A type with nothing stored gives null, so callers must check.
		return mSpecialAreas.get(type);
	}
}
