/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.AdjustConfig: the context, default tracker and the
 * listeners that the Adjust stand-in reads. The stand-in never fails and opens no deeplinks, so the
 * failure and deeplink listeners, like the log level, background sending, app token and environment,
 * are not kept.
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    final Context context;
    String defaultTracker;
    OnAttributionChangedListener attributionChanged;
    OnEventTrackingSucceededListener eventSucceeded;
    OnSessionTrackingSucceededListener sessionSucceeded;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
    }

    public void setLogLevel(LogLevel logLevel) {
    }

    public void setDefaultTracker(String defaultTracker) {
        this.defaultTracker = defaultTracker;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener l) {
        attributionChanged = l;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener l) {
        eventSucceeded = l;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener l) {
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener l) {
        sessionSucceeded = l;
    }

    public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener l) {
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener l) {
    }

    public void setSendInBackground(boolean enabled) {
    }
}
