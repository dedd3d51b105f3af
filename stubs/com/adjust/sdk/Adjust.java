/*
 * Stand-in for the Adjust SDK's static entry point (com.adjust.sdk.Adjust). onCreate starts it with the
 * config: the adid is generated once per install and kept in the config context's preferences
 * ("adjust_sdk"); attribution is that of an organic install under the config's default tracker. Events
 * and ad revenue are kept in the public lists (oldest first); listeners hear back on the main looper.
 */
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    public static final List<AdjustEvent> events = new CopyOnWriteArrayList<>();
    public static final List<AdjustAdRevenue> adRevenues = new CopyOnWriteArrayList<>();
    private static AdjustConfig config;
    private static String adid;
    private static AdjustAttribution attribution;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        SharedPreferences prefs = config.context.getSharedPreferences("adjust_sdk", Context.MODE_PRIVATE);
        adid = prefs.getString("adid", null);
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("adid", adid).apply();
        }
        attribution = new AdjustAttribution(config.defaultTracker, "Organic");
        post(() -> {
            if (config.sessionSucceeded != null) {
                config.sessionSucceeded.onFinishedSessionTrackingSucceeded(new AdjustSessionSuccess(adid));
            }
            if (config.attributionChanged != null) {
                config.attributionChanged.onAttributionChanged(attribution);
            }
        });
    }

    public static void trackEvent(AdjustEvent event) {
        events.add(event);
        post(() -> {
            if (config != null && config.eventSucceeded != null) {
                config.eventSucceeded.onFinishedEventTrackingSucceeded(new AdjustEventSuccess(event.eventToken, adid));
            }
        });
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        adRevenues.add(adRevenue);
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static String getAdid() {
        return adid;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
