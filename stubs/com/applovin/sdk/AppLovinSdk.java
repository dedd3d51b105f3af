/*
 * Stand-in for AppLovin's SDK entry point (com.applovin.sdk.AppLovinSdk): one instance per process,
 * initialised on the main looper, where it then tells its listener. It also holds the switches of the
 * ad stand-ins: an ad unit id put in failNextLoad (failNextShow) makes that unit's next load (show)
 * fail, once.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static final Set<String> failNextLoad = Collections.synchronizedSet(new HashSet<>());
    public static final Set<String> failNextShow = Collections.synchronizedSet(new HashSet<>());
    private static AppLovinSdk instance;
    private final Settings settings = new Settings();
    private final TargetingData targetingData = new TargetingData();
    private String mediationProvider, userIdentifier;
    private volatile boolean initialized;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        post(() -> {
            sdk.initialized = true;
            listener.onSdkInitialized(new AppLovinSdkConfiguration(sdk.mediationProvider, sdk.userIdentifier));
        });
    }

    /** The SDK reports every outcome on the main looper. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public void setUserIdentifier(String id) {
        userIdentifier = id;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Settings getSettings() {
        return settings;
    }

    public TargetingData getTargetingData() {
        return targetingData;
    }

    /** Verbose logging changes nothing in the stand-in. */
    public static class Settings {
        public void setVerboseLogging(boolean verbose) {
        }
    }

    /** The stand-in fills every load the same way, so keywords are not kept. */
    public static class TargetingData {
        public void setKeywords(List<String> keywords) {
        }

        public void clearAll() {
        }
    }
}
