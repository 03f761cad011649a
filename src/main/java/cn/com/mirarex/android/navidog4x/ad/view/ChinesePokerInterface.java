/*
 * Declares how a view registers and returns the OnActionListener that receives its back action.
 */
package cn.com.mirarex.android.navidog4x.ad.view;

/**
 * 消息盒子消息类接口
 */
public interface ChinesePokerInterface {

	/**
	 * 设置事件监听
	 */
	public void setOnActionListener(OnActionListener listener);

	public OnActionListener getOnActionListener();

	/**
	 * 内部接口类
	 */
	public interface OnActionListener {
		void onBack();
	}
}
