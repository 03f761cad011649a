package cn.com.mirarex.android.navidog4x.datastore.module;

/**
 * 数据状态监听
 */
public interface OnDataStateChangedListener {
	/** 状态变化 */
	void onStateChanged(enumDataManagerState state);

	/** 状态未变,刷新 */
	void onRefreshChanged();
}
