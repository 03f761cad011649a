/*
 * Starts a synchronisation through SynchroCenter when a LOGIN event arrives and the network is
 * linked. Logouts, and logins while offline, do nothing, and if a run is already going, start
 * returns at once.
 */
package cn.com.mirarex.android.navidog4x.user.synchro;

import cn.com.mirarex.android.navidog4x.user.model.UserEventCenter;
import cn.com.mirarex.android.navidog4x.util.NetInfoUtil;

import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * Starts synchronisation of the user's data after login.
 */
public class AutoSynchroListener implements Listener.GenericListener<UserEventCenter.UserEvent> {

	@Override
	public void onEvent(UserEventCenter.UserEvent event) {
		if (event == UserEventCenter.UserEvent.LOGIN && NetInfoUtil.getInstance().isNetLinked()) {
			SynchroCenter.getInstance().start();
		}
	}
}
