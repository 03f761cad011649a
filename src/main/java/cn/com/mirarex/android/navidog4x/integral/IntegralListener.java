package cn.com.mirarex.android.navidog4x.integral;

import cn.com.mirarex.android.navidog4x.user.model.UserEventCenter;

import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * Updates the mileage credits on login and logout (compile-level until the mileage centre is built).
 */
public class IntegralListener implements Listener.GenericListener<UserEventCenter.UserEvent> {

	@Override
	public void onEvent(UserEventCenter.UserEvent event) {
	}
}
