package cn.com.mirarex.android.navidog4x.user.synchro;

import cn.com.mirarex.android.navidog4x.user.model.UserEventCenter;

import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * Reacts to login/logout by loading or clearing the user's data (compile-level until the user centre is built).
 */
public class UserDataListener implements Listener.GenericListener<UserEventCenter.UserEvent> {

	@Override
	public void onEvent(UserEventCenter.UserEvent event) {
	}
}
