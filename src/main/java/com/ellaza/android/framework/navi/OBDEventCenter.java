/*
 * Passes OBD connect and disconnect events to every registered listener through one shared
 * instance. The device connection reports to onDeviceEvent, and each listener receives an
 * OBDEventInfo that wraps the event.
 */
package com.ellaza.android.framework.navi;

import com.ellaza.android.mapbarmap.util.listener.Listener;

import java.util.concurrent.CopyOnWriteArrayList;

/** Tells its listeners when an OBD device connects or disconnects. */
public class OBDEventCenter {
	private static final OBDEventCenter instance = new OBDEventCenter();
	/**
	 * Copy-on-write, so a listener may register during a dispatch without breaking the loop; that
	 * listener hears only later events.
	 */
	private final CopyOnWriteArrayList<Listener.GenericListener<OBDEventInfo>> listeners = new CopyOnWriteArrayList<Listener.GenericListener<OBDEventInfo>>();

	public static OBDEventCenter getInstance() {
		return instance;
	}

	public void add(Listener.GenericListener<OBDEventInfo> listener) {
		listeners.add(listener);
	}

	/** Called by the OBD device connection when it connects or disconnects. */
	public void onDeviceEvent(OBDEvent event) {
		for (Listener.GenericListener<OBDEventInfo> l : listeners) {
			// Each listener gets its own info object, and a listener added twice hears each event
			// twice.
			l.onEvent(new OBDEventInfo(event));
		}
	}

	public enum OBDEvent {
		CONNECTED_OBD_DEVICE, DISCONNECTED_OBD_DEVICE
	}

	public static class OBDEventInfo {
		private final OBDEvent event;

		public OBDEventInfo(OBDEvent event) {
			this.event = event;
		}

		public OBDEvent getEvent() {
			return event;
		}
	}
}
