/*
 * Navi item whose verify flag can also be set from a VerifyState value.
 */
package cn.com.mirarex.android.navidog4x.datastore.module.pojo;

/**
 * 导航(需认证)数据项
 */
public class BaseNaviDataItem extends BaseDataItem {
	/** 认证状态 */
	public enum VerifyState {
		authedAndNoData, unAuthedAndNoData
	}

	public void setVerifyState(VerifyState state) {
		// Only authedAndNoData sets the flag. unAuthedAndNoData and null both clear it.
		setVerify(state == VerifyState.authedAndNoData);
	}
}
