/*
 * Holds the Firebase Analytics and Remote Config handles and routes every analytics event through
 * one guarded private logEvent. onCreate must run first: it obtains both handles, sets a one-hour
 * minimum fetch interval and logs the messaging token asynchronously. If any of those steps
 * throws, both handles are reset to null, which turns event logging and config reads into silent
 * no-ops. initRemoteConfig fetches and activates the config and reports the outcome to EventSystem
 * under code 6400, while getRemoteConfig reads string values from the active config.
 */
package com.alvelix.plugin.customize.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.alvelix.plugin.PluginMgr;
import com.alvelix.plugin.system.EventSystem;
import com.alvelix.plugin.utility.LogUtils;
import com.alvelix.plugin.utility.ParseUtils;

public class FirebaseMgr {

    /**
     * Both handles are set together in onCreate and nulled together on failure; every reader
     * checks both, so a null in either disables analytics and config alike.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private static FirebaseMgr instance = null;

    public static FirebaseMgr getInstance() {
        if (null == instance) {
            instance = new FirebaseMgr();
        }
        return instance;
    }

    public void onCreate(Context context) {
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // With 3600 seconds, fetchAndActivate serves cached values when the last successful
            // fetch was less than an hour ago.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

            // The token is only logged, not stored or returned; a failed lookup is logged and
            // otherwise ignored.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                LogUtils.getInstance().Log_Push(" Fetching FCM registration token failed = " + task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();

                            LogUtils.getInstance().Log_Push(" firebase token = " + token);
                        }
                    });
        } catch (Exception e) {
            // Clearing both handles makes the guarded methods return early instead of calling into
            // a partly set-up SDK.
            mFirebaseAnalytics = null;
            mFirebaseRemoteConfig = null;
        }
    }

    /**
     * Not guarded by the handle checks; it goes to the messaging singleton directly, independent
     * of onCreate's outcome.
     */
    public void setMessagingEnabled(boolean isEnable) {
        FirebaseMessaging.getInstance().setNotificationDelegationEnabled(isEnable);
        FirebaseMessaging.getInstance().setAutoInitEnabled(isEnable);
    }

    public void postEvent(String eventName, Bundle param) {
        logEvent(eventName, param);
    }

    /**
     * Packs the revenue fields into an ad_impression event; value is stored as a double and the
     * rest as strings. For example, 0.0012 with "USD" is sent as value=0.0012 and currency=USD.
     */
    public void postEventByRevenuePaid(String ad_platform,String ad_source,String ad_format,String ad_unit_name,double value,String currency) {
        Bundle param = new Bundle();
        param.putString("ad_platform", ad_platform);
        param.putString("ad_source", ad_source);
        param.putString("ad_format", ad_format);
        param.putString("ad_unit_name", ad_unit_name);
        param.putDouble("value", value);
        param.putString("currency", currency);
        logEvent("ad_impression", param);
    }

    public void initRemoteConfig() {
        if (mFirebaseRemoteConfig == null || mFirebaseAnalytics == null) {
            return;
        }
        try {
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(PluginMgr.getInstance(), new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                // Both outcomes post code 6400, with the string "true" or "false"
                                // as the payload, so receivers must compare strings.
                                EventSystem.getInstance().onReceiveEvent(6400, "true");
                                LogUtils.getInstance().Log_Firebase(" 远程配置获取成功! ");
                            } else {
                                EventSystem.getInstance().onReceiveEvent(6400, "false");
                                LogUtils.getInstance().Log_Firebase(" 远程配置获取失败! " + task.getException());
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Returns an empty string when the handles are missing or the key is blank. Otherwise
     * getString returns the active value, which is empty for an unknown key that has no default.
     */
    public String getRemoteConfig(String param) {
        if (mFirebaseRemoteConfig == null || mFirebaseAnalytics == null) {
            return "";
        }
        if (ParseUtils.isBlankString(param)) {
            return "";
        }
        return mFirebaseRemoteConfig.getString(param);
    }

    public void eventLevelUp(String level) {
        // Blank levels are dropped. For example, "5" is sent as level_up with item_name=level and
        // value=5, with the value kept as a string.
        if (ParseUtils.isBlankString(level)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "level");
        bundle.putString("value", level);
        logEvent("level_up", bundle);
    }

    public void eventEarnVirtualCurrency(String item, String value) {
        // Both item and value must be non-blank; value is sent as a string even when it is
        // numeric.
        if (ParseUtils.isBlankString(item)) {
            return;
        }
        if (ParseUtils.isBlankString(value)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("item_name", item);
        bundle.putString("value", value);
        logEvent("earn_virtual_currency", bundle);
    }

    public void eventSpendVirtualCurrency(String item, String value) {
        // Same rules as eventEarnVirtualCurrency, sent under spend_virtual_currency.
        if (ParseUtils.isBlankString(item)) {
            return;
        }
        if (ParseUtils.isBlankString(value)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("item_name", item);
        bundle.putString("value", value);
        logEvent("spend_virtual_currency", bundle);
    }

    /**
     * The single point where events leave the plugin. It skips silently when either handle is null
     * and swallows any exception from the SDK, so callers never see a failure.
     */
    private void logEvent(String eventName, Bundle param) {
        try {
            if (mFirebaseRemoteConfig == null || mFirebaseAnalytics == null) {
                return;
            }
            mFirebaseAnalytics.logEvent(eventName, param);
        } catch (Exception e) {

        }
    }

    private void testCrash() {
        // Throwing inside the posted Runnable happens on the UI thread, where nothing catches it,
        // so the app crashes.
        PluginMgr.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                throw new RuntimeException("Test Crash");
            }
        });
    }

    public void getUserToken() {}

    public void registerForRemoteNotifications() {}

}
