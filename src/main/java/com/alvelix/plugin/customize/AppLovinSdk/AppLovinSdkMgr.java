package com.alvelix.plugin.customize.AppLovinSdk;

import android.app.Activity;

import com.alvelix.plugin.utility.LogUtils;
import com.applovin.sdk.AppLovinSdk;

/**
 * AppLovin platform SDK hook, run last in PluginMgr.onCreate. MaxMgr already initialises
 * AppLovinSdk, so this only logs whether the SDK is initialised by then.
 */
public class AppLovinSdkMgr {
    private static AppLovinSdkMgr instance = null;

    public static AppLovinSdkMgr getInstance() {
        if (instance == null) {
            instance = new AppLovinSdkMgr();
        }
        return instance;
    }

    public void onCreate(Activity activity) {
        LogUtils.getInstance().Log_Max(" AppLovinSdk isInitialized = " + AppLovinSdk.getInstance(activity).isInitialized());
    }
}
