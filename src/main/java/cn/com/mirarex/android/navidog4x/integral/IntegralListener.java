/*
 * Reacts to user events. LOGIN triggers a server request for the credit total, which
 * MileageManager stores. Every other event resets the stored total to 0.
 */
package cn.com.mirarex.android.navidog4x.integral;

import cn.com.mirarex.android.navidog4x.user.model.UserEventCenter;

import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * Updates the mileage credits on login (asks the server) and logout (forgets them).
 */
public class IntegralListener implements Listener.GenericListener<UserEventCenter.UserEvent> {

	@Override
	public void onEvent(UserEventCenter.UserEvent event) {
		if (event == UserEventCenter.UserEvent.LOGIN) {
			// The result is not used here, because saving happens inside requestTotalCredits.
			MileageManager.requestTotalCredits(new MileageManager.ObtainListener() {
				@Override
				public void onComplete(MileageManager.ObtainResult result) {
				}
			});
		} else {
			MileageManager.saveTotalCreditsToLocal(0);
		}
	}
}
