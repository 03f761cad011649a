/*
 * Keeps the collecting service running. On creation it starts CollectPointService and binds to it,
 * and when the binding reports a disconnect it starts and binds again. It returns START_STICKY
 * from onStartCommand so the system may recreate it after it is killed. onBind returns null, so
 * clients cannot bind to this service.
 */
package com.ellaza.addons.collector;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ellaza.addons.lingerlocation.LingerLogger;

public class CollectPointDaemonService extends Service {
    private static final String TAG = "[CollectPointDaemonService]";

    /**
     * The same connection object is passed on every rebind, so each later disconnect arrives here
     * again and triggers another restart.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) { // 当远程服务被意外停止时被回调，
            LingerLogger.debug(TAG, "[onServiceDisconnected]");
            // Starting as well as binding lets the collecting service stay running as a started
            // service, not only while this binding lasts.
            CollectPointDaemonService.this.startService(new Intent(
                    CollectPointDaemonService.this, CollectPointService.class));
            CollectPointDaemonService.this.bindService(new Intent(
                    CollectPointDaemonService.this, CollectPointService.class),
                    CollectPointDaemonService.this.connection, Service.BIND_AUTO_CREATE);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) { // 当远程服务被启动时被回调。
            LingerLogger.debug(TAG, "[onServiceConnected]");
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LingerLogger.init(this);
        LingerLogger.setLogLevel(15);
        LingerLogger.setStoreDays(3);

        LingerLogger.debug(TAG, "[onCreate] before ");

        this.startService(new Intent(this, CollectPointService.class));
        this.bindService(new Intent(this, CollectPointService.class),
                this.connection, Service.BIND_AUTO_CREATE);

        LingerLogger.debug(TAG, "[onCreate] after ");
    }

    @Override
    public void onDestroy() {
        LingerLogger.debug(TAG, "[onDestroy]");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LingerLogger.debug(TAG, "[onStartCommand]");
        return START_STICKY;
    }

}
