/*
 * Wraps the Adjust SDK: ApplicationonCreate configures and starts it, attaches listeners that only
 * log SDK callbacks, and registers lifecycle callbacks that forward activity resume and pause to
 * Adjust. Other code reads the device adid and attribution fields through this singleton and sends
 * custom events and ad revenue through it. getAttribution keeps the first non-null attribution in
 * a field and serves later lookups from it, while country and device-id lookups come from
 * EASProMgr instead.
 */
package com.alvelix.plugin.customize.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.alvelix.plugin.context.DexApplication;
import com.alvelix.plugin.customize.easPro.EASProMgr;
import com.alvelix.plugin.utility.LogUtils;
import com.alvelix.plugin.utility.Utility;

public class AdjustMgr {
    private static AdjustMgr instance;
    /**
     * Attribution cached by getAttribution; once non-null it is kept and never refreshed here, so
     * later changes seen by the attribution listener are only logged.
     */
    private AdjustAttribution info = null;
    public static AdjustMgr getInstance(){
        if(instance == null){
            instance = new AdjustMgr();
        }
        return instance;
    }
    /**
     * The app token read from the build info string also serves as the default tracker token, and
     * the environment is fixed to production. Every listener only logs non-null payloads and none
     * changes state. Lifecycle registration goes through DexApplication.instance rather than the
     * context argument, so that static must already be set when this runs.
     */
    public void ApplicationonCreate(Context context){
        String AppToken = Utility.getInfoString("STRING_AJ_ID");
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

        AdjustConfig config = new AdjustConfig(context, AppToken, environment);
        config.setLogLevel(LogLevel.VERBOSE); // 设置 Adjust 的日志详细级别 - 打印最多信息
        config.setDefaultTracker(AppToken);

        // 设置 Attribution 变化监听器
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // 当 Attribution 变化时，记录变化
                if (attribution != null) {
                    LogUtils.getInstance().Log_EASPro(" adjust onAttributionChanged  ==== " + attribution.toString());
                }
            }
        });

        // 设置 Event 跟踪成功监听器
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccess) {
                // 当事件跟踪成功时，记录事件数据
                if (eventSuccess != null) {
                    LogUtils.getInstance().Log_EASPro(" adjust onFinishedEventTrackingSucceeded  ==== " + eventSuccess.toString());
                }
            }
        });

        // 设置 Event 跟踪失败监听器
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailure) {
                // 当事件跟踪失败时，记录失败的事件数据
                if (eventFailure != null) {
                    LogUtils.getInstance().Log_EASPro(" adjust onFinishedEventTrackingFailed  ==== " + eventFailure.toString());
                }
            }
        });

        // 设置 Session 跟踪成功监听器
        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccess) {
                // 当会话跟踪成功时，记录会话数据
                if (sessionSuccess != null) {
                    LogUtils.getInstance().Log_EASPro(" adjust onFinishedSessionTrackingSucceeded  ==== " + sessionSuccess.toString());
                }
            }
        });

        // 设置 Session 跟踪失败监听器
        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailure) {
                // 当会话跟踪失败时，记录失败的会话数据
                if (sessionFailure != null) {
                    LogUtils.getInstance().Log_EASPro(" adjust onFinishedSessionTrackingFailed  ==== " + sessionFailure.toString());
                }
            }
        });

        // 设置 Deeplink 监听器
        config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri uri) {
                // 处理接收到的深链接
                // 返回 true 表示应该继续打开深链接，返回 false 表示不应该继续
                if (uri != null) {
                    // The URI is only logged; returning true lets Adjust go on to open every deep
                    // link it receives.
                    LogUtils.getInstance().Log_EASPro(" adjust launchReceivedDeeplink  ==== " + uri);
                }
                return true;
            }
        });

        // 允许在后台发送数据
        config.setSendInBackground(true);

        // 初始化 Adjust
        Adjust.onCreate(config);

        // 在 Application 中注册生命周期回调
        DexApplication.instance.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }
    /**
     * Sends the token as-is, with no parameters or revenue attached.
     */
    public void trackEvent(String token){
        Adjust.trackEvent(new AdjustEvent(token));
    }

    public void GetGPID(){

    }

    /**
     * A null key throws at isEmpty(). "user_country" is answered
     * from EASProMgr before the attribution lookup, so it works without attribution. "user_did"
     * also comes from EASProMgr, but it sits after that lookup and returns "" while attribution is
     * unavailable.
     */
    public String  getAttribution(String key){
        if(key.isEmpty()){
            return "";
        }
        if(key.equals("user_country")){
            String user_country = EASProMgr.getInstance().GetRegion();
            return  user_country != null ? user_country : "";
        }
        // Fetched lazily by the first lookup that needs it; an exception is printed and swallowed,
        // and a null result makes this call return "" while the field stays null, so the next call
        // tries again.
        if(info == null){
            try {
                info = Adjust.getAttribution();
            }catch (Exception e){
                e.printStackTrace();
            }
            if(info == null){
                return "";
            }
        }

        // For example, once attribution is cached, "user_network" returns info.network, or "" if
        // that field is null; unknown keys also return "".
        switch (key){
            case "user_did":
                String  did = EASProMgr.getInstance().Get__did();
                return  did != null ? did : "";
            case "user_tracktoken":
                return  info.trackerToken != null ? info.trackerToken : "";
            case "user_network":
                return info.network != null ? info.network : "";
            case "user_adgroup":
                return info.adgroup != null ? info.adgroup : "";
            case "user_creative":
                return info.creative != null ? info.creative : "";
            case "user_campaign":
                return  info.campaign != null ? info.campaign : "";
            default:
                return "";
        }
    }

    /**
     * Reports one ad's revenue under Adjust's AppLovin MAX source and always in USD, so the amount
     * must already be in dollars; a null revenue is passed through unchanged.
     */
    public void postEventByRevenuePaid(Double revenue, String AdNetwork, String AdUnit, String Placement){
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");

        adRevenue.setRevenue(revenue, "USD");
        adRevenue.setAdRevenueNetwork(AdNetwork);
        adRevenue.setAdRevenueUnit(AdUnit);
        adRevenue.setAdRevenuePlacement(Placement);

        Adjust.trackAdRevenue(adRevenue);
    }

    /**
     * Returns the SDK's adid directly; CloudStorage treats a null or empty value as not yet ready
     * and keeps polling.
     */
    public String getAdid() {
        return Adjust.getAdid();
    }

    /**
     * Only resume and pause do anything: they keep Adjust's session tracking in step with the
     * foreground activity, and any exception from the SDK is swallowed so lifecycle dispatch
     * continues.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }
        @Override
        public void onActivityStarted(Activity activity) {

        }
        @Override
        public void onActivityResumed(Activity activity) {
            try {
                Adjust.onResume();
            } catch (Exception e) {

            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
            try {
                Adjust.onPause();
            } catch (Exception e) {

            }
        }
    }
}
