/*
 * Immutable: nickname and content are fixed by the constructor and read back unchanged through the
 * two getters.
 */
package com.ellaza.android.bean.wechat;

/**
 * A message pushed from the app's WeChat account: who sent it and its text.
 */
public class WechatReceiveBean {
	private final String nickname;
	private final String content;

	public WechatReceiveBean(String nickname, String content) {
		this.nickname = nickname;
		this.content = content;
	}

	public String getNickname() {
		return nickname;
	}

	public String getContent() {
		return content;
	}
}
