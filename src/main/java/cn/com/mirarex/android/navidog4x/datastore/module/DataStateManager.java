/*
 * Answers yes/no questions about data state by scanning the package lists held by DataManager,
 * each loop returning at the first match.
 */
package cn.com.mirarex.android.navidog4x.datastore.module;

import cn.com.mirarex.android.navidog4x.datastore.module.pojo.BaseDataPackage;

/**
 * 数据状态判断
 */
public class DataStateManager {
	/** 是否有正在下载或等待下载的数据 */
	public static boolean isExsitsLoading() {
		return !DataManager.getCurDowningDataPackages().isEmpty();
	}

	/** 是否有暂停(下载了一部分)的数据 */
	public static boolean isExsitsPause() {
		for (BaseDataPackage item : DataManager.getLoaddingDataPackages()) {
			// State 1 marks a partly downloaded, paused item, the same value DataStoreModule
			// leaves on a paused or stopped item.
			if (item.getState() == 1) {
				return true;
			}
		}
		return false;
	}

	/** 是否有数据更新 */
	public static boolean isExsitsUpdate() {
		return DataManager.isUpdateData();
	}

	/** 是否有已下载但未认证的数据 */
	public static boolean isExsitsUnAuthored() {
		for (BaseDataPackage item : DataManager.getLoadedDataPackages()) {
			if (!item.isVerify()) {
				return true;
			}
		}
		return false;
	}
}
