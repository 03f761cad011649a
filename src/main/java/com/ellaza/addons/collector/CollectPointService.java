/*
 * Drives periodic point collection for LingerCollector and exposes its state and linger locations
 * through a binder. onCreate sets up the handler, the preferences and the collector, then
 * schedules a repeating RTC_WAKEUP alarm and starts a thread that loops until onDestroy sets
 * stopped. Each alarm delivers an intent with action SERVICE_NAME to onStartCommand, which takes a
 * wake lock, interrupts the thread's sleep and records lastUpdateTime. The thread posts message 0
 * to sHandler when enough time has passed since the last collect. It then releases the wake lock,
 * either at once or MIN_INTERVAL_DELAY later, so the lock is shared between the alarm path and the
 * thread.
 */
package com.ellaza.addons.collector;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;

import com.ellaza.addons.lingerlocation.LingerCollector;
import com.ellaza.addons.lingerlocation.LingerLogger;
import com.ellaza.addons.lingerlocation.LingerResult;
import com.ellaza.addons.lingerlocation.LingerState;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class CollectPointService extends Service {

    private static final String TAG = "[CollectPointService]";
    /**
     * Static so the collecting thread and the delayed release task can reach it; the thread posts
     * to it, so it must be set before the thread starts.
     */
    private static Handler sHandler = null;
    private static final String SERVICE_NAME = "CollectPointService";
    private Thread collectThread = null;
    /**
     * Set only by onDestroy; volatile so the collecting thread's loop check sees the change.
     */
    private volatile boolean stopped = false;

    /**
     * Held from an alarm wake until the loop releases it; null means no lock is held.
     */
    private volatile android.os.PowerManager.WakeLock wakeLock = null;

    private SharedPreferences preferences = null;

    /**
     * Interval of the alarm last scheduled; -1 means none yet, so the first startTimer call never
     * returns early on the equality check.
     */
    private long timerInterval = -1;
    private PendingIntent timerIntent = null;

    LingerCollector collector = null;

    /**
     * 90 * 1000 ms = 90 seconds, the time the wake lock is kept after a collect message is sent.
     */
    final static long MIN_INTERVAL_DELAY = 90 * 1000;

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @SuppressLint("InlinedApi")
    @SuppressWarnings("deprecation")
    private void acquireWakeLock() {
        // A lock is created per acquire and dropped on release, so an alarm arriving while one is
        // held does not add a second count that a single release would leave behind.
        if (this.wakeLock == null) {
            PowerManager powerManager = (PowerManager) this
                    .getSystemService(Context.POWER_SERVICE);
            this.wakeLock = powerManager
                    .newWakeLock(
                            PowerManager.PARTIAL_WAKE_LOCK
                                    | PowerManager.ON_AFTER_RELEASE,
                            CollectPointService.SERVICE_NAME);
            if (this.wakeLock != null) {
                this.wakeLock.acquire();
                LingerLogger.info(TAG, "[acquireWakeLock]");
            }
        }
    }

    private void releaseWakeLock() {
        if (this.wakeLock != null) {
            this.wakeLock.release();
            this.wakeLock = null;
            LingerLogger.info(TAG, "[releaseWakeLock]");
        }
    }

    /**
     * Reschedules the alarm only when the interval differs from the scheduled one and at least a
     * full interval has passed since the last alarm. For example, an interval of 600000 ms with
     * lastUpdateTime 200000 ms ago returns without touching the alarm.
     */
    private void startTimer(long interval) {
        if (this.timerInterval == interval)
            return;

        // 距上次定时更新不足一个周期时，不重新设置定时器
        long lastUpdateTime = this.preferences.getLong("lastUpdateTime", 0);
        if ((System.currentTimeMillis() - lastUpdateTime) < interval) {
            LingerLogger.debug(TAG, "[startTimer] need not start a new timer");
            return;
        }

        // Cancelling the previous PendingIntent stops its alarm; the one created below replaces
        // it.
        if (this.timerIntent != null)
            this.timerIntent.cancel();
        this.timerInterval = interval;

        LingerLogger.debug(TAG, "[startTimer] interval = " + interval);

        Intent intent = new Intent(this, CollectPointService.class);
        // The action is what onStartCommand checks to tell an alarm delivery from other starts.
        intent.setAction(CollectPointService.SERVICE_NAME);
        this.timerIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(this.timerIntent);
        // A trigger time of 1 ms after the epoch is already past, so the alarm fires at once and
        // then every timerInterval ms, waking the device each time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 1,
                this.timerInterval, this.timerIntent);
    }

    /**
     * Binder calls read the collector field set in onCreate; if the collector is null, they report
     * UNKNOWN and null locations.
     */
    private final ILingerService.LingerServiceStub binder = new ILingerService.LingerServiceStub() {
        @Override
        public int getLingerState() throws RemoteException {

            // The state crosses the binder as an enum ordinal, so the order of the LingerState
            // constants is part of that contract.
            int lingerstate = collector == null ? LingerState.UNKNOWN.ordinal()
                    : collector.getLingerState().ordinal();
            LingerLogger.debug(TAG, "[getLingerState] " + lingerstate);
            return lingerstate;
        };

        @Override
        public List<LingerResult> getLingerLocations() throws RemoteException {
            List<LingerResult> locations = collector == null ? null
                    : collector.getLingerLocations();
            if (locations == null)
                LingerLogger.debug(TAG, "[getLingerLocations] null");
            else {
                for (LingerResult loc : locations)
                    LingerLogger.debug(TAG, "[getLingerLocations] "
                            + loc.toString());
            }
            return locations;
        };
    };

    @Override
    public void onCreate() {
        LingerLogger.init(this);
        LingerLogger.setLogLevel(15);
        LingerLogger.setStoreDays(3);
        LingerLogger.debug(TAG, "[onCreate] before");

        CollectPointService.sHandler = new CollectHandler(this);
        this.preferences = this.getSharedPreferences(
                CollectPointService.SERVICE_NAME, MODE_PRIVATE);

        try {
            collector = LingerCollector.getInstance();
            // getExternalFilesDir can return null when external storage is unavailable; in that
            // case setStoragePath is not called.
            File file = this.getExternalFilesDir(null);
            if (file != null) {
                collector.setStoragePath(file.getPath());
                LingerLogger.debug(TAG, "external path: " + file.getPath());
            }
        } catch (IOException e) {
            e.printStackTrace();
            collector = null;
        }

        if (collector != null) {
            this.startTimer(collector.getCollectInterval());

            // 启动采样线程
            if (this.collectThread == null || !this.collectThread.isAlive()) {
                LingerLogger.debug(TAG, "Start a thread to collect");
                this.collectThread = new Thread() {
                    public void run() {
                        LingerLogger.debug(TAG, "Try to begin collect");

                        // 距上次采样不足一个周期时，先休眠一个周期
                        if (preferences.contains("lastCollectTime")) {

                            long lastSampleTime = preferences.getLong(
                                    "lastCollectTime", 0);
                            long timePastFromLastCollect = System
                                    .currentTimeMillis() - lastSampleTime;

                            LingerLogger.debug(TAG,
                                    "Last sample time: "
                                            + new Date(lastSampleTime));
                            LingerLogger.debug(TAG, "Time past from last collect: "
                                    + timePastFromLastCollect / 1000
                                    + " seconds");

                            // A recent collect makes the thread sleep a full interval, not just
                            // the remainder. For example, with a 10 min interval and the last
                            // collect 4 min ago, it sleeps 10 min unless an alarm interrupts it
                            // sooner. An interrupt here is printed and the loop starts.
                            if (lastSampleTime != 0
                                    && timePastFromLastCollect < collector
                                    .getCollectInterval()) {
                                try {
                                    long millisToSleep = collector.getCollectInterval();
                                    LingerLogger.info(
                                            TAG,
                                            "Next sample time: "
                                                    + new Date(
                                                    System.currentTimeMillis()
                                                            + millisToSleep));
                                    LingerLogger.info(TAG, "start sleep for "
                                            + millisToSleep / 1000 + " seconds");
                                    Thread.sleep(millisToSleep);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        while (!stopped) {

                            // 距上次采样超过采样间隔的70%，才去采样
                            long lastSampleTime = preferences.getLong(
                                    "lastCollectTime", 0);

                            // The 70% threshold lets an early alarm wake still collect while a
                            // wake soon after a collect does not. With a 10 min interval, a sample
                            // is sent only once more than 7 min have passed.
                            if ((System.currentTimeMillis() - lastSampleTime) > (collector
                                    .getCollectInterval() * 0.7)) {
                                // 采样
                                LingerLogger.info(TAG, "Collect a point.");
                                // The release is posted MIN_INTERVAL_DELAY later so the device
                                // stays awake while the handler processes the collect message.
                                CollectPointService.sHandler.sendEmptyMessage(0);
                                CollectPointService.sHandler
                                        .postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        releaseWakeLock();
                                    }
                                }, MIN_INTERVAL_DELAY);
                            }
                            else {
                                // Nothing to collect this round, so the lock taken by the alarm
                                // can go now.
                                releaseWakeLock();
                            }
                            try {
                                long sleepDuration = collector.getCollectInterval();
                                // Passing the current interval each round reschedules the alarm if
                                // the collector's interval has changed.
                                startTimer(sleepDuration);
                                LingerLogger.info(TAG, "Sleep for " + sleepDuration
                                        / 1000 + " seconds");
                                Thread.sleep(sleepDuration);
                            } catch (InterruptedException e) {
                                LingerLogger.info(TAG, "Thread interupted");
                            }
                        }
                    }
                };
                this.collectThread.start();
            }
        }
        LingerLogger.debug(TAG, "[onCreate] after");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts this START_STICKY service.
        if (intent != null) {
            String action = intent.getAction();
            LingerLogger.debug(TAG, "[onStartCommand] " + action);
            if (CollectPointService.SERVICE_NAME.equals(action)) {
                // The lock is taken only when a live thread exists to release it after it wakes.
                if (this.collectThread != null && this.collectThread.isAlive()) {
                    this.acquireWakeLock();
                    this.collectThread.interrupt();
                }

                Editor editor = this.preferences.edit();
                // startTimer reads this value to skip rescheduling within one interval of the last
                // alarm.
                editor.putLong("lastUpdateTime", System.currentTimeMillis());
                editor.commit();
            }
        }

        return START_STICKY;
    }

    public void onDestroy() {
        LingerLogger.info(TAG, "onDestroy");
        // The flag is set before the interrupt so the woken thread leaves the loop instead of
        // sleeping again.
        this.stopped = true;
        if (this.collectThread != null)
            this.collectThread.interrupt();
        this.releaseWakeLock();
        LingerCollector.getInstance().close();
        super.onDestroy();
    }

}
