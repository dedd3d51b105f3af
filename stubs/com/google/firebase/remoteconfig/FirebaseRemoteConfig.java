/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig. serverValues plays the console's
 * published values. fetchAndActivate takes them at most once per minimum fetch interval (otherwise the
 * last fetch is reused), makes them the active values and answers whether that changed anything;
 * getString gives the active value, "" when absent.
 */
package com.google.firebase.remoteconfig;

import android.os.SystemClock;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    public static final Map<String, String> serverValues = new ConcurrentHashMap<>();
    private static FirebaseRemoteConfig instance;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched = new HashMap<>(), active = new HashMap<>();
    private long fetchedAt = -1;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return new Task<>(null, null);
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        long now = SystemClock.elapsedRealtime();
        if (fetchedAt < 0 || now - fetchedAt >= settings.getMinimumFetchIntervalInSeconds() * 1000) {
            fetched = new HashMap<>(serverValues);
            fetchedAt = now;
        }
        boolean changed = !active.equals(fetched);
        active = fetched;
        return new Task<>(changed, null);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value != null ? value : "";
    }
}
