package com.zenratra.utils;

import android.util.Log;

/**
 * Log of the zenratra auth and storage SDK (tag "zenratra"). d only writes while debug is on;
 * e always writes, and a null message is written as "null".
 */
public class DLog {
    private static final String TAG = "zenratra";
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String msg) {
        if (debug) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
