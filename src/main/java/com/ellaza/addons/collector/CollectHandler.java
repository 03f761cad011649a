/*
 * Built with the no-argument Handler constructor, so it serves the looper of the thread that
 * creates it and turns message 0 into one collector sample for CollectPointService.
 */
package com.ellaza.addons.collector;

import android.os.Handler;
import android.os.Message;

import com.ellaza.addons.lingerlocation.LingerLogger;

/**
 * Takes a sample on the main thread (msg 0) and records when it was taken.
 */
class CollectHandler extends Handler {
    private static final String TAG = "[CollectHandler]";

    private final CollectPointService service;

    CollectHandler(CollectPointService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored, and so are messages that arrive before the service has
        // a collector.
        if (msg.what != 0 || service.collector == null)
            return;
        // collect returns false when no new fix exists; the result is only logged here.
        boolean taken = service.collector.collect(service);
        LingerLogger.debug(TAG, "[handleMessage] sample taken: " + taken);
        // Written even without a fix, so the thread waits a full interval before trying again.
        service.getSharedPreferences("CollectPointService", CollectPointService.MODE_PRIVATE)
                .edit().putLong("lastCollectTime", System.currentTimeMillis()).commit();
    }
}
