/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.AdjustConfig: app token, environment, default tracker and
 * listeners, read by the Adjust stand-in.
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    final Context context;
    final String appToken, environment;
    String defaultTracker;
    LogLevel logLevel;
    boolean sendInBackground;
    OnAttributionChangedListener attributionChanged;
    OnEventTrackingSucceededListener eventSucceeded;
    OnEventTrackingFailedListener eventFailed;
    OnSessionTrackingSucceededListener sessionSucceeded;
    OnSessionTrackingFailedListener sessionFailed;
    OnDeeplinkResponseListener deeplinkResponse;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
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
        eventFailed = l;
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener l) {
        sessionSucceeded = l;
    }

    public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener l) {
        sessionFailed = l;
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener l) {
        deeplinkResponse = l;
    }

    public void setSendInBackground(boolean enabled) {
        sendInBackground = enabled;
    }
}
