/*
 * Shows pushed WeChat messages as a toast.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.wechat.WechatReceiveBean;
import com.ellaza.android.util.ToastUtil;

/**
 * Shows the WeChat messages pushed to the app.
 */
public class WechatController {
	private static final WechatController instance = new WechatController();

	public static WechatController getInstance() {
		return instance;
	}

	/** Shows bean (message is its raw text); fromOutside when it came with the app's start. */
	public void showMessage(String message, WechatReceiveBean bean, boolean fromOutside) {
		// The toast reads the sender's nickname, a full-width colon, then the content; bean must
		// not be null.
		ToastUtil.show(bean.getNickname() + "：" + bean.getContent());
	}
}
