package cn.com.mirarex.android.navidog4x.user.synchro;

import cn.com.mirarex.android.navidog4x.user.model.UserEventCenter;

import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * Starts synchronisation of the user's data after login (compile-level until the user centre is built).
 */
public class AutoSynchroListener implements Listener.GenericListener<UserEventCenter.UserEvent> {

	@Override
	public void onEvent(UserEventCenter.UserEvent event) {
	}
}
