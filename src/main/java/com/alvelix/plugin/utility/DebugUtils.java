package com.alvelix.plugin.utility;

import android.app.Activity;
import android.util.Log;

/**
 * Developer log that writes only in a debuggable build; init (code 0) reads that flag, and
 * nothing is written before it.
 */
public class DebugUtils {

    private static DebugUtils instance = null;

    private boolean isDebug = false;

    public static DebugUtils getInstance() {
        if (instance == null) {
            instance = new DebugUtils();
        }
        return instance;
    }

    public void init(Activity activity) {
        isDebug = Utility.isDebug(activity);
    }

    public void Log(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }
}
