/*
 * Checks the collection services end to end under Robolectric. Creating the daemon must start the
 * collector and hold one bound connection. The collector then samples the GPS last known location
 * into its "CollectPointService" preferences. Three more samples come from replaying the saved
 * intent of the next scheduled alarm. Finally a client binds and casts the binder it gets to
 * ILingerService to read the linger state and places. The location shadow and the preferences file
 * are shared by all steps, so each fix must be set, and lastCollectTime reset, before its alarm is
 * replayed.
 */
package com.ellaza.addons.collector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.ellaza.addons.lingerlocation.LingerResult;
import com.ellaza.addons.lingerlocation.LingerState;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import cn.com.mirarex.android.navidog4x.AppRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectorTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private IBinder clientBinder;

	/** Daemon starts and binds the collector; samples come on the alarm; a bound client reads home and workplace. */
	@Test
	public void daemonCollectorAndClient() throws Exception {
		ServiceController<CollectPointService> service = Robolectric.buildService(CollectPointService.class);
		ComponentName name = new ComponentName(app, CollectPointService.class);
		// Registering the collector's own binder for its component before the daemon exists means
		// the daemon's bind and the client's later bind both receive this same binder.
		shadowOf(app).setComponentNameAndServiceForBindService(name, service.get().onBind(null));
		setLocation(116.30, 39.98, 14, 23);

		Robolectric.buildService(CollectPointDaemonService.class).create();
		// The daemon is expected to start the collector's component and keep exactly one bound
		// connection.
		assertEquals(name, shadowOf(app).getNextStartedService().getComponent());
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

		SharedPreferences prefs = app.getSharedPreferences("CollectPointService", Context.MODE_PRIVATE);
		service.create();
		// Creating the collector takes the first sample; its stored lastCollectTime is the only
		// sign the wait has to go on.
		AppRunner.idleUntil(() -> prefs.contains("lastCollectTime"));
		// three more samples, each on the alarm once the interval has passed
		double[][] fixes = {{116.3001, 39.9801, 15, 2}, {116.40, 39.90, 15, 10}, {116.4002, 39.9001, 15, 11}};
		for (double[] f : fixes) {
			setLocation(f[0], f[1], (int) f[2], (int) f[3]);
			// Zeroing the time lets the interval count as passed, and lets the wait below see the
			// fresh sample, whose stored time is nonzero.
			prefs.edit().putLong("lastCollectTime", 0).commit();
			// The alarm the collector scheduled is read back from the AlarmManager shadow, and its
			// saved intent is delivered as a start command, as if it had fired.
			Intent alarm = shadowOf(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation).getSavedIntent();
			service.withIntent(alarm).startCommand(0, 1);
			AppRunner.idleUntil(() -> prefs.getLong("lastCollectTime", 0) != 0);
		}

		app.bindService(new Intent(app, CollectPointService.class), new ServiceConnection() {
			public void onServiceConnected(ComponentName n, IBinder b) {
				clientBinder = b;
			}

			public void onServiceDisconnected(ComponentName n) {
			}
		}, Context.BIND_AUTO_CREATE);
		AppRunner.idleUntil(() -> clientBinder != null);
		ILingerService linger = (ILingerService) clientBinder;
		// The data gives two fixes near one point at 23:00 and 02:00 and two near another at 10:00
		// and 11:00, and the test expects the RESIDENT state with exactly two places.
		assertEquals(LingerState.RESIDENT.ordinal(), linger.getLingerState());
		List<LingerResult> places = linger.getLingerLocations();
		assertEquals(2, places.size());
		assertEquals(LingerResult.LingerLocationType.HOME, places.get(0).type);
		// The home place sits at the mean of its fixes: longitudes 116.30 and 116.3001 give
		// 116.30005, and latitudes 39.90 and 39.9001 give the 39.90005 asserted below.
		assertEquals(116.30005, places.get(0).toJson().getDouble("lng"), 1e-6);
		assertEquals(1, places.get(1).toJson().getInt("type"));
		assertEquals(39.90005, places.get(1).toJson().getDouble("lat"), 1e-6);
	}

	/** A fix at lng/lat taken on December day, hour:00 local time. */
	private void setLocation(double lng, double lat, int day, int hour) {
		// Calendar.set leaves the current milliseconds in place, so fixes differ only in day and
		// hour plus that shared offset.
		Calendar c = Calendar.getInstance();
		c.set(2026, Calendar.DECEMBER, day, hour, 0, 0);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLongitude(lng);
		l.setLatitude(lat);
		l.setTime(c.getTimeInMillis());
		// The fix is only stored as the GPS provider's last known location; no listener is called,
		// so it counts only when the collector reads it.
		shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}
}
