package cn.com.mirarex.android.navidog4x.user.model;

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

	public static void addListener(Listener.GenericListener<UserEvent> listener) {
		listeners.addIfAbsent(listener);
	}

	public static void removeListener(Listener.GenericListener<UserEvent> listener) {
		listeners.remove(listener);
	}
}
