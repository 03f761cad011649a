/*
 * Fans login and logout events out to listeners kept in a static copy-on-write list. notify first
 * stores the event's user and then calls each listener, which can read that user through
 * getEventUser while it runs.
 */
package cn.com.mirarex.android.navidog4x.user.model;

import cn.com.mirarex.android.navidog4x.user.bean.UserInfoBean;

import com.ellaza.android.mapbarmap.util.listener.Listener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands user account events (login, logout) to the registered listeners.
 */
public class UserEventCenter {

	public enum UserEvent {
		LOGIN, LOGOUT
	}

	private static final CopyOnWriteArrayList<Listener.GenericListener<UserEvent>> listeners = new CopyOnWriteArrayList<Listener.GenericListener<UserEvent>>();
	private static UserInfoBean lastUser;

	public static void addListener(Listener.GenericListener<UserEvent> listener) {
		// addIfAbsent keeps a listener from being registered twice and so from being called twice
		// per event.
		listeners.addIfAbsent(listener);
	}

	public static void removeListener(Listener.GenericListener<UserEvent> listener) {
		listeners.remove(listener);
	}

	/** The user of the event being handed out (the one that left, for a logout). */
	public static UserInfoBean getEventUser() {
		return lastUser;
	}

	public static void notifyLogin(UserInfoBean user) {
		notify(UserEvent.LOGIN, user);
	}

	public static void notifyLogout(UserInfoBean user) {
		notify(UserEvent.LOGOUT, user);
	}

	private static void notify(UserEvent event, UserInfoBean user) {
		lastUser = user;
		// Iteration runs over a snapshot, so listeners added or removed during a round take effect
		// from the next event.
		for (Listener.GenericListener<UserEvent> l : listeners) {
			l.onEvent(event);
		}
	}
}
