/*
 * Every method forwards straight to android.util.Log.d with a fixed tag, through one lazily
 * created instance. Unlike DebugUtils, nothing checks whether the build is debuggable, so these
 * lines are written in release builds too.
 */
package com.alvelix.plugin.utility;

import android.util.Log;

/**
 * Each Log_X writes its message to android.util.Log at debug level under the tag "X".
 */
public class LogUtils {

    private static LogUtils instance = null;

    public static LogUtils getInstance() {
        if (instance == null) {
            instance = new LogUtils();
        }
        return instance;
    }

    public void Log_ADS(String msg) {
        Log.d("ADS", msg);
    }

    public void Log_Banner(String msg) {
        Log.d("Banner", msg);
    }

    public void Log_CloudStorage(String msg) {
        Log.d("CloudStorage", msg);
    }

    public void Log_EASPro(String msg) {
        Log.d("EASPro", msg);
    }

    public void Log_Firebase(String msg) {
        Log.d("Firebase", msg);
    }

    public void Log_IAP(String msg) {
        Log.d("IAP", msg);
    }

    public void Log_Max(String msg) {
        Log.d("Max", msg);
    }

    public void Log_NATIVE(String msg) {
        Log.d("NATIVE", msg);
    }

    public void Log_NGS(String msg) {
        Log.d("NGS", msg);
    }

    public void Log_Push(String msg) {
        Log.d("Push", msg);
    }

    public void Log_Rank(String msg) {
        Log.d("Rank", msg);
    }

    public void Log_SPLASH(String msg) {
        Log.d("SPLASH", msg);
    }

    public void Log_VIDEO(String msg) {
        Log.d("VIDEO", msg);
    }

    /**
     * Unlike the other methods, the caller's tag is not the Android tag. It is glued in front of
     * the message with no separator, so Log_Strategy("A:", "x") logs "A:x" under the tag
     * "Strategy".
     */
    public void Log_Strategy(String tag, String msg) {
        Log.d("Strategy", tag + msg);
    }
}
