package cn.com.mirarex.android.navidog4x.user.synchro;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Synchronisation of the user's data with the user centre; observers are told about its
 * progress.
 */
public class SynchroCenter {

	private static SynchroCenter instance;
	private final CopyOnWriteArrayList<CommonSynchroCenterObserver> observers = new CopyOnWriteArrayList<CommonSynchroCenterObserver>();

	public static synchronized SynchroCenter getInstance() {
		if (instance == null) {
			instance = new SynchroCenter();
		}
		return instance;
	}

	public void registerObservable(CommonSynchroCenterObserver observer) {
		observers.addIfAbsent(observer);
	}
}
