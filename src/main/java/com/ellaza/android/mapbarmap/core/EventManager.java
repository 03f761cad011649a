package com.ellaza.android.mapbarmap.core;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Events (resource ids) sent into the current cycle of the main loop; the viewers read them while
 * the cycle lasts. At the cycle's end each monitor whose events were sent runs once.
 */
public class EventManager {
	private static final EventManager instance = new EventManager();
	private final Set<Integer> events = new HashSet<Integer>();
	private final List<Monitor> monitors = new ArrayList<Monitor>();
	private final Set<Integer> next = new HashSet<Integer>();
	private boolean dispatching;

	private static class Monitor {
		final BaseViewer viewer;
		final Method method;
		final int[] events;

		Monitor(BaseViewer viewer, Method method, int[] events) {
			this.viewer = viewer;
			this.method = method;
			this.events = events;
		}
	}

	public static EventManager getInstance() {
		return instance;
	}

	public void sendToCycle(final int event) {
		if (dispatching) {
			next.add(event);
			return;
		}
		if (events.isEmpty()) {
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					dispatching = true;
					try {
						for (Monitor m : new ArrayList<Monitor>(monitors)) {
							if (m.viewer.isAttached() && watches(m)) {
								try {
									m.method.invoke(m.viewer);
								} catch (Exception e) {
									throw new RuntimeException(e);
								}
							}
						}
					} finally {
						dispatching = false;
						events.clear();
						List<Integer> later = new ArrayList<Integer>(next);
						next.clear();
						for (int e : later) {
							sendToCycle(e);
						}
					}
				}
			});
		}
		events.add(event);
	}

	private boolean watches(Monitor m) {
		for (int e : m.events) {
			if (events.contains(e)) {
				return true;
			}
		}
		return false;
	}

	public boolean isContains(int event) {
		return events.contains(event);
	}

	/** method (no arguments) of viewer runs in each cycle one of events is sent, while viewer is shown. */
	public void monitor(BaseViewer viewer, Method method, int[] events) {
		monitors.add(new Monitor(viewer, method, events));
	}
}
