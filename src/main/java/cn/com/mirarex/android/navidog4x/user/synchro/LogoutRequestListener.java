/*
 * On a LOGOUT event, posts the departing user's token to the user centre's logout address; other
 * events, or a logout without an event user, send nothing. No listener is set, so the response is
 * not read.
 */
package cn.com.mirarex.android.navidog4x.user.synchro;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.user.bean.UserInfoBean;
import cn.com.mirarex.android.navidog4x.user.model.UserEventCenter;
import cn.com.mirarex.android.navidog4x.user.net.UserHttpHandler;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.net.HttpHandler;

/**
 * Tells the user centre about a logout, so the token of the user that left is no longer valid.
 */
public class LogoutRequestListener implements Listener.GenericListener<UserEventCenter.UserEvent> {

	@Override
	public void onEvent(UserEventCenter.UserEvent event) {
		// UserEventCenter stores the user before calling listeners, so this is the user of the
		// current event.
		UserInfoBean user = UserEventCenter.getEventUser();
		if (event != UserEventCenter.UserEvent.LOGOUT || user == null) {
			return;
		}
		UserHttpHandler http = new UserHttpHandler(NaviApplication.getInstance());
		http.setRequest("https://uc.navi-service.example/user/logout", HttpHandler.HttpRequestType.POST);
		http.setGzip(false);
		http.addPostParamete("token", user.getToken());
		http.execute();
	}
}
