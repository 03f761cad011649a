/*
 * Runs the user's synchronisation as a chain. start builds a fresh favourite task and a fresh
 * often-address task, and each task's done callback reports progress and starts the next one.
 * After the last task, running is cleared, the sync time is saved only if every task succeeded,
 * and each observer gets complete with the task list. The instance is a lazily made singleton.
 */
package cn.com.mirarex.android.navidog4x.user.synchro;

import cn.com.mirarex.android.navidog4x.user.core.UserInfoStorage;
import cn.com.mirarex.android.navidog4x.user.synchro.favorite.PoiSynchroTask;
import cn.com.mirarex.android.navidog4x.user.synchro.favorite.SynchroCenterObserver;
import cn.com.mirarex.android.navidog4x.user.synchro.favorite.SynchroTaskAbs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Synchronisation of the user's data with the user centre; observers are told about its
 * progress. The tasks (favourites, then often addresses) run one after another.
 */
public class SynchroCenter {

	private static SynchroCenter instance;
	private final CopyOnWriteArrayList<SynchroCenterObserver> observers = new CopyOnWriteArrayList<SynchroCenterObserver>();
	/**
	 * Read and written without locking; start and the task callbacks are expected on the main
	 * thread. It stays true until the last task calls done, so a task that never calls done blocks
	 * every later start.
	 */
	private boolean running;

	public static synchronized SynchroCenter getInstance() {
		if (instance == null) {
			instance = new SynchroCenter();
		}
		return instance;
	}

	public void registerObservable(SynchroCenterObserver observer) {
		observers.addIfAbsent(observer);
	}

	public void unregisterObservable(SynchroCenterObserver observer) {
		observers.remove(observer);
	}

	public boolean isRunning() {
		return running;
	}

	/** Starts a synchronisation unless one is running (main thread). */
	public void start() {
		if (running) {
			return;
		}
		running = true;
		List<SynchroTaskAbs> tasks = new ArrayList<SynchroTaskAbs>();
		tasks.add(new PoiSynchroTask(PoiSynchroTask.FAVORITE));
		tasks.add(new PoiSynchroTask(PoiSynchroTask.OFTEN_ADDRESS));
		for (SynchroCenterObserver o : observers) {
			o.progress(0);
		}
		runTask(tasks, 0);
	}

	private void runTask(final List<SynchroTaskAbs> tasks, final int index) {
		if (index == tasks.size()) {
			// Cleared before complete is called, so an observer may start a new run from inside
			// complete.
			running = false;
			if (finalOk(tasks)) {
				UserInfoStorage.saveUserSynchroTime(System.currentTimeMillis());
			}
			for (SynchroCenterObserver o : observers) {
				o.complete(tasks);
			}
			return;
		}
		tasks.get(index).start(new Runnable() {
			@Override
			public void run() {
				for (SynchroCenterObserver o : observers) {
					// With two tasks, observers see 0 at start, then 0.5 after the first task and
					// 1.0 after the second.
					o.progress((index + 1) / (double) tasks.size());
				}
				runTask(tasks, index + 1);
			}
		});
	}

	/** The sync time is kept only when every task succeeded. */
	private static boolean finalOk(List<SynchroTaskAbs> tasks) {
		for (SynchroTaskAbs t : tasks) {
			if (t.getResultCode() != SynchroTaskAbs.RESULT_SUCCESS) {
				return false;
			}
		}
		return true;
	}
}
