/*
 * On every user event, login or logout alike, refreshes the index view's login info, cash view and
 * integral score in that order; the event value is not checked.
 */
package cn.com.mirarex.android.navidog4x.user.view;

import cn.com.mirarex.android.navidog4x.user.model.UserEventCenter;

import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * 用户中心随登录、退出更新帐号、提现和积分
 */
public class UserViewUpdater implements Listener.GenericListener<UserEventCenter.UserEvent> {
	private final UserIndexViewEvent view;

	public UserViewUpdater(UserIndexViewEvent view) {
		this.view = view;
	}

	@Override
	public void onEvent(UserEventCenter.UserEvent event) {
		view.updateLoginInfo();
		view.showCashView();
		view.updateIntegralScore();
	}
}
