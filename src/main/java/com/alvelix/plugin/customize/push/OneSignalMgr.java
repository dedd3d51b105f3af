package com.alvelix.plugin.customize.push;

import android.app.Activity;

import com.alvelix.plugin.utility.LogUtils;

/**
 * OneSignal remote push hook. OneSignal is not part of this build: local notifications go through
 * GameAlarmManager and remote ones through Firebase Messaging, so onCreate only logs.
 */
public class OneSignalMgr {
    private static OneSignalMgr instance = null;

    public static OneSignalMgr getInstance() {
        if (instance == null) {
            instance = new OneSignalMgr();
        }
        return instance;
    }

    public void onCreate(Activity activity) {
        LogUtils.getInstance().Log_Push(" OneSignal 未接入 ");
    }
}
