package com.ellaza.android.mapbarmap.util.listener;

/** Listener types of the app's event centres. */
public class Listener {
	public interface GenericListener<E> {
		void onEvent(E event);
	}

	public interface SuccinctListener {
		void onEvent();
	}

	public interface SimpleListener<E> {
		void onEvent(E event);
	}
}
