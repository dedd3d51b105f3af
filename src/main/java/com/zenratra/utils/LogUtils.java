package com.zenratra.utils;

import android.util.Log;

/**
 * Log of the ranking SDK (tag "zenratra_rank"), with its own debug flag (set by
 * YFRankListAgent.setDebug): d only writes while it is on; e always writes, a null message as "null".
 */
public class LogUtils {
    private static final String TAG = "zenratra_rank";
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
