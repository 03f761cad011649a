/*
 * Combines a navi item and a map item into one package. The name comes from the map item when it
 * is set, the sizes and update flags are combined from both items, and the verify flag comes from
 * the navi item alone.
 */
package cn.com.mirarex.android.navidog4x.datastore.module.pojo;

/**
 * 数据包: 一个导航数据项和一个地图数据项
 */
public class BaseDataPackage {
	/** 认证状态监听 */
	public interface OnStateChangedListener {
		void onVerifyInited(BaseDataPackage sender, boolean isVerify);

		void onVerifyChanged(BaseDataPackage sender, boolean isVerify);
	}

	/** 合并两项状态时的优先顺序 */
	private static final int[] STATE_ORDER = { 2, 3, 1, 7, 0, 5, 6, 4 };

	private BaseNaviDataItem mNaviDataItem = new BaseNaviDataItem();
	private BaseMapDataItem mMapDataItem = new BaseMapDataItem();
	private OnStateChangedListener mListener;
	private int mSortCode;
	private int mDownSerialCode;

	public BaseNaviDataItem getNaviDataItem() {
		return mNaviDataItem;
	}

	public void setNaviDataItem(BaseNaviDataItem item) {
		mNaviDataItem = item;
	}

	public BaseMapDataItem getMapDataItem() {
		return mMapDataItem;
	}

	public void setMapDataItem(BaseMapDataItem item) {
		mMapDataItem = item;
	}

	public String getProvinceName() {
		String name = mMapDataItem.getProvinceName();
		// Falls back to the navi item's name only when the map item's name is null. An empty
		// string still counts as set.
		return name != null ? name : mNaviDataItem.getProvinceName();
	}

	/** 包状态: 两项中按下载中、等待、部分、待解压、未下载、兼容、完成的顺序取先出现的 */
	public int getState() {
		// Returns the first code in STATE_ORDER that either item holds. For example, navi 4 with
		// map 0 gives 0, because 0 comes before 4, and navi 2 with map 4 gives 2. The result is 4
		// only when both items are 4.
		for (int state : STATE_ORDER) {
			if (mNaviDataItem.getState() == state || mMapDataItem.getState() == state) {
				return state;
			}
		}
		// Reached only when neither item holds any listed code.
		return mNaviDataItem.getState();
	}

	public boolean isVerify() {
		return mNaviDataItem.isVerify();
	}

	public boolean isUpdate() {
		// True when either item has an update, so one outdated item marks the whole package.
		return mNaviDataItem.isUpdate() || mMapDataItem.isUpdate();
	}

	public long getFileSize() {
		// For an AutoDownPackage, the map size is 0, so this returns the navi size alone.
		return mNaviDataItem.getFileSize() + mMapDataItem.getFileSize();
	}

	public long getLocalFileSize() {
		return mNaviDataItem.getLocalFileSize() + mMapDataItem.getLocalFileSize();
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		mListener = listener;
	}

	public void setSortCode(int sortCode) {
		mSortCode = sortCode;
	}

	/**
	 * Returns the value stored by setSortCode.
	 */
	public int get_list_sort() {
		return mSortCode;
	}

	public int getDownSerialCode() {
		return mDownSerialCode;
	}

	public void setDownSerialCode(int downSerialCode) {
		mDownSerialCode = downSerialCode;
	}
}
