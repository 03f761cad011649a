/*
 * A static logger with no instance: until init runs, messages go only to logcat. logLevel is a bit
 * mask tested on each call, so setLogLevel(12) enables info and debug, while the default 4 drops
 * debug. Old day files are pruned only when setStoreDays is called.
 */
package com.ellaza.addons.lingerlocation;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The collector's log: logcat plus one file a day, kept for the last storeDays days.
 */
public class LingerLogger {
    /** Level bits: 1 error, 2 warn, 4 info, 8 debug. */
    private static final int INFO = 4, DEBUG = 8;
    private static int logLevel = INFO;
    private static File logDir;

    public static void init(Context context) {
        logDir = new File(context.getFilesDir(), "linger_log");
        logDir.mkdirs();
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * Deletes the day files older than days.
     */
    public static void setStoreDays(int days) {
        File[] files = logDir == null ? null : logDir.listFiles();
        if (files == null)
            return;
        // For days 7, files last modified more than 7×24 h before now are deleted; 24L keeps the
        // product a long.
        long oldest = System.currentTimeMillis() - days * 24L * 3600 * 1000;
        for (File f : files) {
            if (f.lastModified() < oldest)
                f.delete();
        }
    }

    public static void debug(String tag, String msg) {
        if ((logLevel & DEBUG) != 0) {
            Log.d(tag, msg);
            write("D", tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if ((logLevel & INFO) != 0) {
            Log.i(tag, msg);
            write("I", tag, msg);
        }
    }

    /**
     * Synchronized so that concurrent callers append whole lines. The file is chosen per message,
     * so writing moves to a new day file at local midnight.
     */
    private static synchronized void write(String level, String tag, String msg) {
        if (logDir == null)
            return;
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        try (FileWriter w = new FileWriter(new File(logDir, day + ".log"), true)) {
            w.write(new SimpleDateFormat("HH:mm:ss", Locale.US).format(now) + " " + level + " " + tag + " " + msg + "\n");
        } catch (IOException e) {
            // A failed write falls back to a logcat warning, and that line is lost.
            Log.w(tag, e);
        }
    }
}
