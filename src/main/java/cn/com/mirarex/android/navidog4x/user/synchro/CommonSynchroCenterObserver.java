/*
 * Ignores progress, and after every finished synchronisation, whatever its outcome, asks
 * NaviManager to refresh the user's points on the map, so a failed or partly failed run also
 * triggers a refresh.
 */
package cn.com.mirarex.android.navidog4x.user.synchro;

import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.user.synchro.favorite.SynchroCenterObserver;
import cn.com.mirarex.android.navidog4x.user.synchro.favorite.SynchroTaskAbs;

import java.util.List;

/**
 * App-wide observer of the synchronisation, registered at start-up: the map shows the
 * synchronised favourites.
 */
public class CommonSynchroCenterObserver extends SynchroCenterObserver {

	@Override
	public void progress(double value) {
	}

	@Override
	public void complete(List<SynchroTaskAbs> synchroTaskList) {
		NaviManager.getNaviManager().updateMyPois();
	}
}
