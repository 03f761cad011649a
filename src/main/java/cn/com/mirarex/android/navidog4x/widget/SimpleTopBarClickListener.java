/*
 * 简单标题栏按钮点击时收到对应的按钮 id。
 */
package cn.com.mirarex.android.navidog4x.widget;

/**
 *@description  简单标题栏点击监听接口: SUPER_L_LEFT (返回) or SUPER_RIGHT (右侧按钮)
 */
public interface SimpleTopBarClickListener {
	void onClick(SuperTopBar.SUPERTOPBUTTONID btnId);
}
