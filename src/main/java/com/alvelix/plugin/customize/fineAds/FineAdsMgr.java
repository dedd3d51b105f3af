/*
 * Acts as the ad facade the plugin calls. Availability checks and show/hide requests are forwarded
 * to the MaxMgr singleton, and the forwarding methods ignore their name and activity arguments.
 * onCreate must run before getUTCTime, because it builds the OkHttp client that getUTCTime uses on
 * a background thread. The facade also opens the privacy-policy page in an external viewer.
 */
package com.alvelix.plugin.customize.fineAds;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.safedk.android.utils.Logger;
import com.alvelix.plugin.utility.LogUtils;
import com.alvelix.plugin.utility.TimeUtils;
import com.alvelix.plugin.utility.Utility;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FineAdsMgr {

    private static FineAdsMgr instance = null;
    /**
     * Receives the two strings built by getUTCTime; it is invoked on that method's worker thread,
     * not on the caller's thread.
     */
    public interface OnTimeListener {
        void OnTime(String date , String utc);
    }

    public static FineAdsMgr getInstance() {
        if (null == instance) {
            instance = new FineAdsMgr();
        }
        return instance;
    }

    /**
     * The show methods pass this listener unchanged to MaxMgr.
     */
    public interface OnAdListener {
        void OnComplete(Boolean isSuccess);
    }

    private OnAdListener splashListener = null ;
    private OnAdListener ngsListener = null ;

    private OnAdListener videoListener = null ;
    private OnAdListener nativeListener = null ;
    private OnAdListener bannerListener = null ;

    /**
     * Stays null until onCreate runs, so a getUTCTime call made earlier would fail with a
     * NullPointerException inside its thread.
     */
    private OkHttpClient okHttpClient ;

    /**
     * Builds the HTTP client before starting MaxMgr with the activity.
     */
    public void onCreate(Activity activity) {
        okHttpClient = new OkHttpClient();
        MaxMgr.getInstance().onCreate(activity);
    }

    public void onConfigurationChanged(Configuration configuration) {
        MaxMgr.getInstance().onConfigurationChanged();
    }

    public void ApplicationInit(Application application) {}



    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}


    public void onStart() {}

    public void onStop() {}

    public void startLoadAds() {
        MaxMgr.getInstance().startLoad();
    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void onRestart() {

    }

    public void onDestroy(Activity activity) {

    }
    public void dispatchTouchEvent(MotionEvent motionEvent) {}

    public boolean hasVideo(String name) {
        return MaxMgr.getInstance().hasVideo();
    }

    public boolean hasInterstitial(String name) {
        return MaxMgr.getInstance().hasInterstitial();
    }

    public boolean hasNative(String name) {
        return MaxMgr.getInstance().hasNative();
    }

    public void hideBanner(Activity activity) {
        MaxMgr.getInstance().hideBanner();
    }

    /**
     * Only isBottom and the listener reach MaxMgr; the activity is not used.
     */
    public void showBanner(Activity activity ,boolean isBottom, OnAdListener onAdListener) {
        MaxMgr.getInstance().showBanner(isBottom, onAdListener);
    }

    public void showVideo(String name, OnAdListener onAdListener) {
        MaxMgr.getInstance().showVideo(onAdListener);
    }

    public void showInterstitial(String name, OnAdListener onAdListener) {
        MaxMgr.getInstance().showInterstitial(onAdListener);
    }

    public void showSplash(String name, OnAdListener onAdListener) {
        MaxMgr.getInstance().showSplashIfReady(onAdListener);
    }

    /**
     * Width, height, x and y are forwarded in that order; the activity and the name are dropped.
     */
    public void showNative(Activity activity ,int width, int height, int x, int y ,String name, OnAdListener onAdListener) {
        MaxMgr.getInstance().showNative(width ,height ,x ,y ,onAdListener);
    }

    public void hideNative(Activity activity) {
        MaxMgr.getInstance().hideNative();
    }

    public void showExit(Activity activity) {}

    public void setHomeShowInterstitial() {}

    public boolean getCheckCtrl() {return false;}

    public String getGeo() {return "none";}

    public void showPrivacyPolicy(Activity activity) {
        // The URL comes from app info under PRODUCT_PRIVACY; a null or empty value means nothing
        // is opened and the method just returns.
        String productURL = Utility.getInfoString("PRODUCT_PRIVACY");
        if (!TextUtils.isEmpty(productURL)) {
            try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(productURL));
                    // FLAG_ACTIVITY_NEW_TASK makes the viewer start in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity,intent);
                    return;
            } catch (Exception e) {

            }
        }
    }

    // SafeDK wrapper around Activity.startActivity; skips a null intent.
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        // The trace line is logged before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public void pay(Activity activity ,String productId,String period,String priceMicros, int nwei) {}

    public String getRemoveAdPrice() {
        return "";
    }

    public String getCustomerServiceState() {
        return "false";
    }

    public String getSwitchState(String switchName) {
        return "false";
    }

    public String getOnlineParam(String tag) {
        return "";
    }

    public void gotoMarket() {}

    public void onNewIntent(Intent intent) {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void leisureGameSubject() {}


    /**
     * Runs a blocking GET on a new thread and reports through the listener. An empty body gives
     * two empty strings, a normal reply gives the two converted values, and an IOException gives
     * "#DEFAULT#" for both.
     */
    public void getUTCTime(OnTimeListener onTimeListener) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                Request request = new Request.Builder().url("http://timeservice.example/getTime?tz=GMT").build();
                Call call = okHttpClient.newCall(request);
                try {
                    Response response = call.execute();
                    // string() reads and consumes the whole body, so result is the only copy of
                    // the reply.
                    String result = response.body().string();
                    LogUtils.getInstance().Log_Banner(result);
                    if (TextUtils.isEmpty(result)) {
                        if (null != onTimeListener) {
                            onTimeListener.OnTime("" ,"");
                        }
                        return;
                    }
                    // Both strings come from the same raw result, passed to two separate TimeUtils
                    // conversions.
                    String date = TimeUtils.getInstance().getLocalTimestampByDate(result);
                    String utc = TimeUtils.getInstance().getLocalTimestampByUTC(result);
                    if (null != onTimeListener) {
                        onTimeListener.OnTime(date , utc);
                    }
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    if (null != onTimeListener) {
                        onTimeListener.OnTime("#DEFAULT#" , "#DEFAULT#");
                    }
                }
            }
        };
        thread.start();
    }

}
