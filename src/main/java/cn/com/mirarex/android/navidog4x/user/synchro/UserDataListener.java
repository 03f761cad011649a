package cn.com.mirarex.android.navidog4x.user.synchro;

import cn.com.mirarex.android.navidog4x.user.core.UserInfoStorage;
import cn.com.mirarex.android.navidog4x.user.model.UserEventCenter;

import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * On logout, forgets the user's synchronisation state (time, overflow), which belonged to the
 * account that left.
 */
public class UserDataListener implements Listener.GenericListener<UserEventCenter.UserEvent> {

	@Override
	public void onEvent(UserEventCenter.UserEvent event) {
		if (event == UserEventCenter.UserEvent.LOGOUT) {
			UserInfoStorage.eraseSynchroInfo();
		}
	}
}
