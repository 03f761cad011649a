/*
 * States a data manager reports through OnDataStateChangedListener.onStateChanged.
 */
package cn.com.mirarex.android.navidog4x.datastore.module;

/**
 * 数据管理器状态
 */
public enum enumDataManagerState {
	UnInit, Loading, Pause, Update, UnAuthored, Default
}
