/*
 * Connects the activation-code view to its controller: the view forwards back, register and
 * get-code taps to a single OnActionListener.
 */
package cn.com.mirarex.android.navidog4x.datastore.view.widget;

/**
 * 激活码页面
 */
public interface IDataHelperView {
	/** 页面上的操作 */
	interface OnActionListener {
		void onBack();

		/** 激活,四段激活码,空的段为null */
		void onRegister(String editText1, String editText2, String editText3, String editText4);

		/** 获取激活码 */
		void onActiveCodeView();
	}

	void setOnActionListener(OnActionListener listener);
}
