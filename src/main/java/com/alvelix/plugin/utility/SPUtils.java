/*
 * Stores two ad switches and any float values in the "plugin_settings" preferences file. Each
 * getter and setter looks the file up afresh, so there is no cached copy to keep in step with it.
 * Each setter writes asynchronously with apply(), so the new value is visible to later reads at
 * once.
 */
package com.alvelix.plugin.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvelix.plugin.context.DexApplication;

/**
 * Plugin settings in one preferences file, read through DexApplication.instance so they work
 * before code 0. "load ads" defaults to true, "remove ads" to false.
 */
public class SPUtils {

    private static SPUtils instance = null;

    public static SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    /**
     * Fetched on every call rather than kept, so a context is needed only when a value is read or
     * written.
     */
    private SharedPreferences getPreferences() {
        return DexApplication.instance.getSharedPreferences("plugin_settings", Context.MODE_PRIVATE);
    }

    public void setLoadAds(boolean loadAds) {
        getPreferences().edit().putBoolean("loadAds", loadAds).apply();
    }

    public boolean isLoadAds() {
        return getPreferences().getBoolean("loadAds", true);
    }

    public void setRemoveAds(boolean removeAds) {
        getPreferences().edit().putBoolean("removeAds", removeAds).apply();
    }

    public boolean isRemoveAds() {
        return getPreferences().getBoolean("removeAds", false);
    }

    /**
     * def is returned only when the key is absent, so the caller chooses the fallback for each
     * key.
     */
    public float getFloat(String key, float def) {
        return getPreferences().getFloat(key, def);
    }

    public void putFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }
}
