package com.ellaza.android.mapbarmap.util.listener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listeners held by weak reference: the owner must keep its listener alive; collected ones are
 * dropped.
 */
public class WeakSuccinctListeners {
	private final List<WeakReference<Listener.SuccinctListener>> listeners = new ArrayList<WeakReference<Listener.SuccinctListener>>();

	public synchronized void add(Listener.SuccinctListener listener) {
		listeners.add(new WeakReference<Listener.SuccinctListener>(listener));
	}

	public void conveyEvent() {
		List<Listener.SuccinctListener> alive = new ArrayList<Listener.SuccinctListener>();
		synchronized (this) {
			for (Iterator<WeakReference<Listener.SuccinctListener>> it = listeners.iterator(); it.hasNext();) {
				Listener.SuccinctListener l = it.next().get();
				if (l == null) {
					it.remove();
				} else {
					alive.add(l);
				}
			}
		}
		for (Listener.SuccinctListener l : alive) {
			l.onEvent();
		}
	}
}
