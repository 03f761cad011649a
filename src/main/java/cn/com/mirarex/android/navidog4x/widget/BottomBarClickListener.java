/*
 * 底部栏按钮点击时收到对应的 BUTTONID。
 */
package cn.com.mirarex.android.navidog4x.widget;

/**
 *@description  底部栏点击监听接口
 */
public interface BottomBarClickListener {
	void onClick(BottomBar.BUTTONID aBtnId);
}
