/*
 * Run 100 ms after dealWechatNotificationBody posts it. It shows the raw WeChat message and its
 * parsed bean through WechatController.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.wechat.WechatReceiveBean;

/**
 * 微信消息显示
 */
class WechatMessageRunnable implements Runnable {
	final OutBeginController outBeginController;
	final String message;
	final WechatReceiveBean bean;

	WechatMessageRunnable(OutBeginController outBeginController, String message,
			WechatReceiveBean bean) {
		this.outBeginController = outBeginController;
		this.message = message;
		this.bean = bean;
	}

	@Override
	public void run() {
		WechatController.getInstance().showMessage(message, bean, true);
	}
}
