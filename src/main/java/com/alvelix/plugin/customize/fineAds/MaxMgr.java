/*
 * Manages AppLovin MAX app-open (splash), interstitial, rewarded, banner and native ads through
 * one lazily created singleton. onCreate must run first: it initializes the SDK, reads the ad unit
 * IDs and flags, and builds the ad objects. startLoad then fills a string queue and starts a
 * one-second timer; once the SDK reports initialization, the timer looks at the queue head and
 * moves that ad type through its unloaded, load, complete and fail states. SDK load callbacks
 * write those states and the exponential retry deadlines that the queue handlers read, while
 * native ads stay outside the queue and reschedule their own reloads. The public show and has
 * methods check readiness and report through FineAdsMgr.OnAdListener, and each revenue listener
 * set here passes the ad to postEventByRevenuePaid.
 */
package com.alvelix.plugin.customize.fineAds;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.alvelix.plugin.PluginMgr;
import com.alvelix.plugin.context.DexApplication;
import com.alvelix.plugin.customize.adjust.AdjustMgr;
import com.alvelix.plugin.customize.easPro.EASProMgr;
import com.alvelix.plugin.customize.firebase.FirebaseMgr;
import com.alvelix.plugin.system.EventSystem;
import com.alvelix.plugin.utility.LogUtils;
import com.alvelix.plugin.utility.ParseUtils;
import com.alvelix.plugin.utility.SPUtils;
import com.alvelix.plugin.utility.TimeUtils;
import com.alvelix.plugin.utility.Utility;
import com.velsavan.match.tile.master.puzzle.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * All state sits in instance fields shared by timer ticks, SDK callbacks and UI-thread runnables.
 * createSplashAd registers the object as a process lifecycle observer, so the annotated onStart
 * receives ON_START events.
 */
public class MaxMgr implements LifecycleObserver {
    /**
     * The single shared manager, created on the first getInstance call and returned by every later
     * one.
     */
    private static MaxMgr instance = null;
    /**
     * Ad unit IDs are read from app info in onCreate, and a blank ID keeps that ad type out of
     * creation and the queue. Only m_keywords has an initializer here. setKeywords later replaces
     * it with the region and device joined by "+", and the waterfall tracking appends it.
     */
    private String m_SplashID, m_RewardedID, m_InterstitialID, m_BannerID, m_NativeID, m_keywords = "";
    /**
     * Combined by isLoadAds: every ad type except rewarded is created and queued only when loading
     * is enabled and ads are not removed.
     */
    private boolean m_IsRemoveAds = false;
    private boolean m_IsLoadAds = true;
    /**
     * Set only by the SDK initialization callback, and every queue tick returns early while it is
     * false.
     */
    private boolean m_IsSdkInit = false;
    /**
     * The load lifecycle of each ad type. unloaded comes before any load or after an ad has
     * closed, load means a callback is awaited, complete means a load succeeded, and fail covers a
     * load failure and, for splash and rewarded, a display failure.
     */
    public enum EnumAdsState{ unloaded, load, complete, fail };
    /**
     * One state per queued type. They are written by the SDK callbacks and read by the matching
     * queue handler.
     */
    private EnumAdsState m_BannerState = EnumAdsState.unloaded, m_NgsState = EnumAdsState.unloaded, m_RewardState = EnumAdsState.unloaded, m_SplashState = EnumAdsState.unloaded;
    /**
     * Round-robin queue of the type keys "banner", "ngs", "video" and "splash". The timer only
     * handles the head, and a handler leaves the key at the head, moves it to the tail or removes
     * it.
     */
    private ArrayDeque<String> m_AdsDeques = new ArrayDeque<>(); // banner、ngs、video、splash
    /**
     * Counts the ticks the queue head has spent in the load state. One counter serves all types,
     * so it is reset whenever a load starts or the head changes.
     */
    private int m_LoadTimeOut = 0;
    /**
     * Listeners passed to the latest show call. A later show call overwrites the stored one, and
     * callbacks report to whichever listener was stored last.
     */
    private FineAdsMgr.OnAdListener m_SplashAdListener, m_InterstitialAdListener, m_RewardAdListener, m_NativeAdListener;
    private MaxInterstitialAd m_InterstitialAd;            // 插屏
    private MaxRewardedAd m_RewardedAd;                    // 激励视频
    /**
     * Consecutive load failures per type, reset to 0 on success. The retry delay is 2^min(6, n)
     * seconds: 1 failure gives 2 s, 3 give 8 s, and 6 or more give 64 s.
     */
    private int splash_retryAttempt, interstitial_retryAttempt, native_retryAttempt, reward_retryAttempt; // 重试
    /**
     * The latest loaded native ad. When a newer one arrives, it is destroyed through the loader.
     */
    private MaxAd m_NativeAd;                              // 原生展示
    private MaxNativeAdLoader m_NativeAdLoader;             // 原生加载器
    /**
     * A FrameLayout created on the first successful native load and reused afterwards. It holds at
     * most one ad view.
     */
    private ViewGroup m_NativeAdContainerView;             // 原生展示父容器



    ////////////////////////////////////////// MaxAdView // 横幅

    private MaxAdView m_BannerAdView;
    /**
     * The earliest local time at which the queue may retry a failed load, set to the current time
     * plus the backoff delay. The splash, rewarded and interstitial failure callbacks write their
     * own deadline.
     */
    private long m_SplashTimestamp, m_RewardTimestamp, m_NativeTimestamp, m_InterstitialTimestamp;

    // main
    public static MaxMgr getInstance() {
        if (instance == null) {
            instance = new MaxMgr();
        }
        return instance;
    }

    /**
     * Falls back to DexApplication.instance when the context is null, and does nothing if that is
     * null too. The flags and IDs must be read before the create calls, because each create call
     * and the isLoadAds checks depend on them.
     */
    public void onCreate(Context context) {
        if (context == null) {
            context = DexApplication.instance;
        }
        if (context == null){
            return;
        }
        // The returned region is discarded here. setKeywords asks for it again three seconds
        // later.
        EASProMgr.getInstance().GetRegion();
        Context finalContext = context;
        // Keyword targeting runs once, after 3000 ms, on a java.util.Timer background thread and
        // not on the calling thread.
        new java.util.Timer().schedule(
                new java.util.TimerTask() {
                    @Override
                    public void run() {
                        setKeywords(finalContext);
                    }
                },
                3000
        );
        AppLovinSdk.getInstance( context ).setMediationProvider( "max" );
        // A non-empty device id becomes the SDK user identifier; otherwise no identifier is set
        // here.
        String did = EASProMgr.getInstance().Get__did();
        if (!TextUtils.isEmpty(did)) {
            AppLovinSdk.getInstance(context).setUserIdentifier(did);
        }
        if (Utility.isDebug(context)) {
            AppLovinSdk.getInstance( context ).getSettings().setVerboseLogging( true );
        }
        // SDK创建
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                LogUtils.getInstance().Log_Max(" SDK初始化成功 = " + configuration.toString());
                // This callback is the only place the flag turns true, so queue loading can start
                // no earlier than SDK initialization.
                m_IsSdkInit = true;
            }
        } );
        // The remove-ads and load-ads preferences are read once here. isLoadAds combines them for
        // the rest of the session.
        m_IsRemoveAds = SPUtils.getInstance().isRemoveAds();
        m_IsLoadAds = SPUtils.getInstance().isLoadAds();
        m_BannerID = Utility.getInfoString("STRING_MAX_BANNER");
        m_InterstitialID = Utility.getInfoString("STRING_MAX_INTERSTITIAL");
        m_RewardedID = Utility.getInfoString("STRING_MAX_REWARD");
        m_NativeID = Utility.getInfoString("STRING_MAX_NATIVE");
        m_SplashID = Utility.getInfoString("STRING_MAX_SPLASH");

        // Creating an ad object does not load it: splash, interstitial, rewarded and banner loads
        // wait for the queue that startLoad starts, and native waits for nativeAdLoad.
        if (isLoadAds() && !ParseUtils.isBlankString(m_SplashID)) {
            // 创建开屏广告
            createSplashAd(context);
        }
        // The rewarded ad below is created whatever isLoadAds returns, and createRewardAd itself
        // skips a blank ID. Rewarded ads therefore stay available when ads are removed.
        if (isLoadAds() && !ParseUtils.isBlankString(m_InterstitialID)) {
            // 创建插屏
            createInterstitialAd();
        }
        // 创建激励视频
        createRewardAd();

        if (isLoadAds() && !ParseUtils.isBlankString(m_BannerID)) {
            // 创建横幅
            createBannerAd();
        }
        if (isLoadAds()) {
            // 创建原生
            createNativeAd();
        }

    }

    /**
     * Lays out a banner that is currently visible again after a configuration change. It always
     * passes isBottom true and no listener, so a banner shown at the top ends up at the bottom.
     */
    public void onConfigurationChanged() {

        if (m_BannerAdView != null && m_BannerAdView.getVisibility() == View.VISIBLE) {
            showBanner(true, null);
        }
    }

    /**
     * 开启加载
     */
    public void startLoad(){
        LogUtils.getInstance().Log_ADS(" =============================================> 客户端调用开始加载广告~ ");
        // Each call appends the queue keys again and schedules another repeating timer.
        loadAllAds();
    }

    /**
     * Example: with loading enabled and ads removed the result is false, so only rewarded ads keep
     * loading.
     */
    private boolean isLoadAds() {
        return m_IsLoadAds && !m_IsRemoveAds;
    }

    /**
     * 加载所有广告
     * banner、ngs、video、splash
     */
    private void loadAllAds(){

        // Keys are appended in the order banner, ngs, video, splash, so the banner is handled
        // first. A type is queued only when its ID is non-blank and, except for video, isLoadAds
        // holds.
        if (isLoadAds() && !ParseUtils.isBlankString(m_BannerID)) {
            LogUtils.getInstance().Log_ADS(" banner 加入队列 ");
            m_AdsDeques.add("banner");
        }

        if (isLoadAds() && !ParseUtils.isBlankString(m_InterstitialID)) {
            LogUtils.getInstance().Log_ADS(" ngs 加入队列 ");
            m_AdsDeques.add("ngs");
        }
        if (!ParseUtils.isBlankString(m_RewardedID)) {
            LogUtils.getInstance().Log_ADS(" video 加入队列 ");
            m_AdsDeques.add("video");
        }
        if (isLoadAds() && !ParseUtils.isBlankString(m_SplashID)) {
            LogUtils.getInstance().Log_ADS(" splash 加入队列 ");
            m_AdsDeques.add("splash");
        }
        // Native ads never enter the queue. This call starts their first load, and later attempts
        // come from the loader's failure callback.
        nativeAdLoad();

        // Fires every 1000 ms after an initial 1000 ms delay, on a Timer thread. peek leaves the
        // key in place, so only the handlers below move or remove it.
        new java.util.Timer().schedule(
                new java.util.TimerTask() {
                    @Override
                    public void run() {
                        if (!m_IsSdkInit) {
                            return;
                        }
                        String s = m_AdsDeques.peek();
                        // The queue can empty out when only the banner was queued, since the
                        // banner is removed once it finishes; every later tick then returns here.
                        if (s == null) {
                            return;
                        }
                        switch (s) {
                            case "banner":
                                bannerDeque();
                                break;
                            case "ngs":
                                ngsDeque();
                                break;
                            case "video":
                                rewardDeque();
                                break;
                            case "splash":
                                splashDeque();
                                break;
                            default:
                                break;
                        }
                    }
                },
                1000,
                1000
        );

    }

    // 将队列第一个删除，加到队尾~
    private void addDequeTail(){
        // Rotates the head to the tail and restarts the shared tick count for the new head.
        // Example: [ngs, video, splash] becomes [video, splash, ngs].
        m_LoadTimeOut = 0;
        String ads = m_AdsDeques.poll();
        m_AdsDeques.add(ads);
    }

    // 将队列第一个删除~
    private void pollDeque(){
        // Drops the head for good. Only the banner handler calls this, so a banner passes through
        // the queue for a single load.
        m_LoadTimeOut = 0;
        m_AdsDeques.poll();
    }

    /**
     * 轮询到 banner 时按加载状态处理
     */
    private void bannerDeque(){
        // In unloaded, a tick starts the load. In load, the 16th tick without a callback (more
        // than 15 at one per second) drops the banner from the queue. complete and fail also drop
        // it, so the queue never retries a banner.
        if (m_BannerState == EnumAdsState.unloaded) {
            LogUtils.getInstance().Log_ADS(" banner执行加载~~~~~~~~~~~~~~~~~~~~~~ ");
            bannerLoad();
        } else if (m_BannerState == EnumAdsState.load){
            m_LoadTimeOut++;
            if (m_LoadTimeOut > 15) {
                LogUtils.getInstance().Log_ADS(" banner正在加载，超时处理，删除该队列~ ");
                pollDeque();
            }
        } else if (m_BannerState == EnumAdsState.complete || m_BannerState == EnumAdsState.fail) {
            LogUtils.getInstance().Log_ADS(" banner加载" + (m_BannerState == EnumAdsState.complete ? "成功" : "失败") + "，删除该队列~ ");
            pollDeque();
        }
    }


    /**
     * 轮询到 splash 时按加载状态处理
     */
    private void splashDeque(){
        // Splash stays in rotation. More than 60 ticks in load, or a loaded ad, moves it to the
        // tail, and a failure reloads only after m_SplashTimestamp has passed. Example: a second
        // failure sets a 4 s deadline, so earlier visits move splash to the tail. A loaded ad
        // stays complete until it is hidden.
        if (m_SplashState == EnumAdsState.unloaded) {
            LogUtils.getInstance().Log_ADS(" splash执行加载~~~~~~~~~~~~~~~~~~~~~~ ");
            splashAdLoad();
        } else if (m_SplashState == EnumAdsState.load){
            m_LoadTimeOut++;
            if (m_LoadTimeOut > 60) {
                LogUtils.getInstance().Log_ADS(" splash正在加载，超时处理，加到队尾~ ");
                addDequeTail();
            }
        } else if (m_SplashState == EnumAdsState.fail) {
            if (TimeUtils.getInstance().getLocalTimestamp() > m_SplashTimestamp){
                LogUtils.getInstance().Log_ADS(" splash加载失败，重新加载~ ");
                splashAdLoad();
            } else {
                LogUtils.getInstance().Log_ADS(" splash加载失败，加到队尾~ ");
                addDequeTail();
            }
        } else if (m_SplashState == EnumAdsState.complete) {
            LogUtils.getInstance().Log_ADS(" splash已加载成功，加到队尾~ ");
            addDequeTail();
        }
    }

    // 开屏广告
    private MaxAppOpenAd appOpenAd;

    /**
     * Builds the app-open ad (appOpenAd) with the given context but does not load it. When this is
     * never called, appOpenAd stays null, splashAdLoad does nothing and showSplashIfReady reports
     * false.
     */
    private void createSplashAd(Context context) {
        // Registering here ties the lifecycle observer to the existence of a splash ad.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAd = new MaxAppOpenAd(m_SplashID, context);
        appOpenAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                postEventByRevenuePaid(maxAd);
            }
        });
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                LogUtils.getInstance().Log_SPLASH(" 已准备好 ");
                // A success clears the failure count, so the next failure starts again from a 2 s
                // delay.
                splash_retryAttempt = 0;
                m_SplashState = EnumAdsState.complete;
                onAdLoaded_Waterfall(ad);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                LogUtils.getInstance().Log_SPLASH(" 加载失败，原因： " + s + " => " + maxError);
                splash_retryAttempt++;
                // Example: a third consecutive failure gives 2^3 = 8 s, or 8000 ms. Failures from
                // the sixth on stay at 64000 ms.
                long millis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, splash_retryAttempt)));
                m_SplashState = EnumAdsState.fail;
                m_SplashTimestamp = TimeUtils.getInstance().getLocalTimestamp() + millis;
                onAdLoadFailed_Waterfall(maxError);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                LogUtils.getInstance().Log_SPLASH(" 未能展示，预加载下一个广告 ");

                // A display failure counts like a load failure. It raises the backoff and sets
                // fail, so splashDeque reloads after the new deadline.
                splash_retryAttempt++;
                long millis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, splash_retryAttempt)));
                m_SplashState = EnumAdsState.fail;
                m_SplashTimestamp = TimeUtils.getInstance().getLocalTimestamp() + millis;
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

                LogUtils.getInstance().Log_SPLASH(" 被隐藏，预加载下一个广告 ");
                // Marking the ad unloaded makes the next queue visit to splash load a fresh
                // app-open ad.
                m_SplashState = EnumAdsState.unloaded;
            }

        });
    }

    private void splashAdLoad(){
        LogUtils.getInstance().Log_SPLASH(" 加载第一个广告 ");
        if (appOpenAd == null) {
            return;
        }

        // Resetting the shared counter lets splashDeque count load ticks from this moment.
        m_LoadTimeOut = 0;
        m_SplashState = EnumAdsState.load;
        appOpenAd.loadAd();
    }





    /**
     * Reports false without showing when there is no app-open ad, the SDK is not initialized or no
     * ad is ready, and starts no load itself. True is reported right after showAd is called, not
     * when the ad closes.
     */
    public void showSplashIfReady(FineAdsMgr.OnAdListener adListener) {

        m_SplashAdListener = adListener;
        LogUtils.getInstance().Log_SPLASH(" 调用Splash广告 ");

        if (appOpenAd == null || !AppLovinSdk.getInstance( PluginMgr.getInstance() ).isInitialized()) {
            if (m_SplashAdListener != null) {
                m_SplashAdListener.OnComplete(false);
            }
            return;
        }

        if (appOpenAd.isReady()) {
            appOpenAd.showAd( "YOUR_TEST_PLACEMENT_HERE" );
            if (m_SplashAdListener != null) {
                m_SplashAdListener.OnComplete(true);
            }
        } else {
            if (m_SplashAdListener != null) {
                m_SplashAdListener.OnComplete(false);
            }
            LogUtils.getInstance().Log_SPLASH(" 没有缓存，重新加载广告 ");
        }
    }


// Banner

    private void createBannerAd() {

        // The banner view is created with PluginMgr's instance as its context, without being
        // attached to a layout or loaded. bannerLoad recreates it if the field is still null.
        m_BannerAdView = new MaxAdView(m_BannerID, PluginMgr.getInstance());
        // When a creative ID is generated, the ad is passed to postEventByRevenuePaid.
        m_BannerAdView.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(String s, MaxAd maxAd) {
                postEventByRevenuePaid(maxAd);
            }
        });
        m_BannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                LogUtils.getInstance().Log_Banner(" onAdExpanded ");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                LogUtils.getInstance().Log_Banner(" onAdCollapsed ");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                LogUtils.getInstance().Log_Banner(" 广告加载成功！！！！ ");
                // Banner success and failure only set the state that bannerDeque reads. No retry
                // deadline is computed for banners.
                m_BannerState = EnumAdsState.complete;
                onAdLoaded_Waterfall(ad);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                LogUtils.getInstance().Log_Banner(" 广告被点击 ");
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                LogUtils.getInstance().Log_Banner(" 广告加载失败！！！！ " + "+" +  s + "  " + maxError);
                m_BannerState = EnumAdsState.fail;

                onAdLoadFailed_Waterfall(maxError);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                LogUtils.getInstance().Log_Banner(" 广告无法显示，开始加载下一个广告 " + maxError);
            }
        });
    }

    /**
     * Auto refresh is stopped before each load, so the banner refreshes only after showBanner
     * restarts it.
     */
    private void bannerLoad(){
        if (m_BannerAdView == null) {
            createBannerAd();
        }

        if (m_BannerAdView == null) {
            return;
        }
        // Restarts the shared counter so that the 15-tick banner limit is measured from this load.
        m_LoadTimeOut = 0;
        m_BannerState = EnumAdsState.load;
        bannerStopAutoRefresh();
        m_BannerAdView.loadAd();
    }

    /**
     * Positions and attaches the banner on the UI thread even if no ad has loaded yet. Only a
     * missing view reports false, and true is reported once the view has been added.
     */
    public void showBanner(boolean isBottom, FineAdsMgr.OnAdListener onAdListener){

        LogUtils.getInstance().Log_Banner(" 调用banner isBottom = " + isBottom);

        if (m_BannerAdView == null) {
            if (onAdListener != null) {
                onAdListener.OnComplete(false);
            }
            return;
        }

        PluginMgr.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The height is the adaptive banner height in dp converted to pixels and capped at
                // 130 px. Example: 50 dp at density 3.0 is 150 px and becomes 130, while at
                // density 2.0 it is 100 px and is kept.
                int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(PluginMgr.getInstance()).getHeight();
                final int heightPx = AppLovinSdkUtils.dpToPx(PluginMgr.getInstance(), heightDp);
                int maxHeight = heightPx > 130 ? 130 : heightPx;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, maxHeight);
                if (isBottom) {

                    DisplayMetrics metrics = new DisplayMetrics();
                    PluginMgr.getInstance().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

                    // Bottom placement is done through the top margin: the real display height
                    // minus the navigation bar height, minus the banner height, minus 2 px.
                    // Example: 2400 − 126 − 130 − 2 = 2142 px.
                    layoutParams.topMargin = metrics.heightPixels - Utility.getNavigationBarRealHeight(PluginMgr.getInstance()) - maxHeight - 2;
                } else {

                    layoutParams.topMargin = 0;
                }
                m_BannerAdView.setLayoutParams(layoutParams);
                // Set extra parameter to adjust the height of banner ad according to device height.
                m_BannerAdView.setExtraParameter("adaptive_banner", "true");

                // Restarts the auto refresh that bannerLoad or hideBanner had stopped.
                bannerStartAutoRefresh();
                m_BannerAdView.setVisibility(View.VISIBLE);

                // Removing before adding keeps one copy of the banner in the Unity player view and
                // puts it after the existing children. removeView on a view that is not a child
                // leaves the group unchanged.
                PluginMgr.getInstance().getUnityPlayer().removeView(m_BannerAdView);
                PluginMgr.getInstance().getUnityPlayer().addView(m_BannerAdView);
                if (onAdListener != null) {
                    onAdListener.OnComplete(true);
                }
            }
        });
    }

    /**
     * Stops auto refresh and uses INVISIBLE, so the view stays attached and keeps its layout;
     * showBanner makes it visible again.
     */
    public void hideBanner() {
        if (m_BannerAdView == null) {
            return;
        }

        PluginMgr.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerStopAutoRefresh();
                if (m_BannerAdView != null) {
                    m_BannerAdView.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    public void bannerStopAutoRefresh() {
        if (m_BannerAdView == null) {
            return;
        }
        m_BannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");

        m_BannerAdView.stopAutoRefresh();
    }

    public void bannerStartAutoRefresh() {
        if (m_BannerAdView == null) {
            return;
        }
        m_BannerAdView.startAutoRefresh();
    }




// Reward

    private void rewardDeque(){

        // Follows the same rules as splash. More than 60 load ticks, or a loaded ad, moves video
        // to the tail, and a failure reloads only after m_RewardTimestamp. A loaded ad stays
        // complete until it is hidden, so video cycles through the queue without reloading until
        // then.
        if (m_RewardState == EnumAdsState.unloaded) {
            LogUtils.getInstance().Log_ADS(" video执行加载~~~~~~~~~~~~~~~~~~~~~~ ");

            rewardVideoLoad();
        } else if (m_RewardState == EnumAdsState.load){
            m_LoadTimeOut++;
            if (m_LoadTimeOut > 60) {                                       // 60次
                LogUtils.getInstance().Log_ADS(" video正在加载，超时处理，加到队尾~ ");
                addDequeTail();
            }
        } else if (m_RewardState == EnumAdsState.fail) {
            if (TimeUtils.getInstance().getLocalTimestamp() > m_RewardTimestamp){
                LogUtils.getInstance().Log_ADS(" video加载失败，重新加载~ ");
                rewardVideoLoad();
            } else {
                LogUtils.getInstance().Log_ADS(" video加载失败，加到队尾~ ");
                addDequeTail();
            }
        } else if (m_RewardState == EnumAdsState.complete) {
            LogUtils.getInstance().Log_ADS(" video已加载成功，加到队尾~ ");
            addDequeTail();
        }
    }

    /**
     * For a blank ID no ad object is created, so hasVideo returns false and showVideo returns
     * without calling its listener.
     */
    private void createRewardAd() {

        if (ParseUtils.isBlankString(m_RewardedID)) {
            return;
        }
        m_RewardedAd = MaxRewardedAd.getInstance( m_RewardedID, PluginMgr.getInstance());
        m_RewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                postEventByRevenuePaid(maxAd);
            }
        });

        m_RewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                LogUtils.getInstance().Log_VIDEO(" 广告加载成功！！！！ ");
                reward_retryAttempt = 0;
                m_RewardState = EnumAdsState.complete;
                onAdLoaded_Waterfall(ad);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                reward_retryAttempt++;
                // Example: the first failure waits 2000 ms, the fifth 32000 ms, and the seventh or
                // later 64000 ms.
                long millis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, reward_retryAttempt)));
                LogUtils.getInstance().Log_VIDEO(" 广告加载失败！！！！ 下次重新加载时间 = " + millis);
                m_RewardState = EnumAdsState.fail;
                m_RewardTimestamp = TimeUtils.getInstance().getLocalTimestamp() + millis;
                onAdLoadFailed_Waterfall(maxError);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                LogUtils.getInstance().Log_VIDEO(" onAdDisplayed ");

                if (ad != null)
                    trackEvents("ad_show", "video", ad.getNetworkName());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                LogUtils.getInstance().Log_VIDEO(" 广告无法显示，开始加载下一个广告 ");
                // No new deadline is set here. The queue reloads once the deadline left by the
                // last load failure has passed, or immediately if the field still holds its
                // initial 0.
                m_RewardState = EnumAdsState.fail;
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                LogUtils.getInstance().Log_VIDEO(" 广告被点击 这个需要测试");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                LogUtils.getInstance().Log_VIDEO(" 广告被隐藏，开始加载下一个广告 ");

                // Rewarded ad is hidden; mark unloaded so the queue loads the next one.
                m_RewardState = EnumAdsState.unloaded;
                if (ad != null)
                    trackEvents("ad_close", "video", ad.getNetworkName());
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                LogUtils.getInstance().Log_VIDEO(" 广告展示 ");
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                LogUtils.getInstance().Log_VIDEO(" 广告完成 ");

            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                LogUtils.getInstance().Log_VIDEO(" 奖励广告已显示，用户应收到奖励 ");

                // This is the only place that reports true to the rewarded listener. A show that
                // closes without a reward calls no listener from this class. Event 257 follows.
                if (m_RewardAdListener != null) {
                    m_RewardAdListener.OnComplete(true);
                }

                EventSystem.getInstance().onReceiveEvent(257,"");
                if (ad != null)
                    trackEvents("ad_reward", "video", ad.getNetworkName());
            }
        });
    }

    /**
     * The state and the shared counter are set before loadAd, so the queue sees load even if the
     * callback arrives quickly.
     */
    private void rewardVideoLoad(){
        if (m_RewardedAd == null) {
            return;
        }
        LogUtils.getInstance().Log_VIDEO(" 首次激励视频加载 ");
        m_LoadTimeOut = 0;
        m_RewardState = EnumAdsState.load;
        m_RewardedAd.loadAd();
    }

    /**
     * Readiness comes from the SDK's isReady, not from m_RewardState.
     */
    public boolean hasVideo(){
        if (m_RewardedAd == null) {
            return false;
        }

        boolean isReady = m_RewardedAd.isReady();
        LogUtils.getInstance().Log_VIDEO(" 判断是否有激励视频 ============= " + isReady);
        return isReady;
    }

    public void showVideo(FineAdsMgr.OnAdListener onAdListener){
        if (m_RewardedAd == null) {
            return;
        }

        LogUtils.getInstance().Log_VIDEO(" 客户端调用播放激励视频 ");

        // The listener is stored before showing so that onUserRewarded can report to it. When no
        // ad is ready, false is reported at once. Event 256 is posted only after showAd.
        m_RewardAdListener = onAdListener;
        if (hasVideo()) {
            m_RewardedAd.showAd();
            EventSystem.getInstance().onReceiveEvent(256,"");
        } else {
            if (m_RewardAdListener != null) {
                m_RewardAdListener.OnComplete(false);
            }
        }
    }





// Interstitial

    private void ngsDeque(){

        // Follows the same timing rules as rewardDeque: a 60-tick load limit, then the tail, and a
        // reload after m_InterstitialTimestamp when the load has failed.
        if (m_NgsState == EnumAdsState.unloaded) {
            LogUtils.getInstance().Log_ADS(" ngs执行加载~~~~~~~~~~~~~~~~~~~~~~ ");

            interstitialAdLoad();
        } else if (m_NgsState == EnumAdsState.load){
            m_LoadTimeOut++;
            if (m_LoadTimeOut > 60) {                                       // 60次
                LogUtils.getInstance().Log_ADS(" ngs正在加载，超时处理，加到队尾~ ");
                addDequeTail();
            }
        } else if (m_NgsState == EnumAdsState.fail) {
            if (TimeUtils.getInstance().getLocalTimestamp() > m_InterstitialTimestamp){
                LogUtils.getInstance().Log_ADS(" ngs加载失败，重新加载~ ");
                interstitialAdLoad();
            } else {
                LogUtils.getInstance().Log_ADS(" ngs加载失败，加到队尾~ ");
                addDequeTail();
            }
        } else if (m_NgsState == EnumAdsState.complete) {
            LogUtils.getInstance().Log_ADS(" ngs已加载成功，加到队尾~ ");
            addDequeTail();
        }
    }

    /**
     * Creates the interstitial with PluginMgr's instance and attaches its revenue and event
     * listeners; loading starts later, from the queue.
     */
    private void createInterstitialAd(){
        m_InterstitialAd = new MaxInterstitialAd( m_InterstitialID, PluginMgr.getInstance() );
        m_InterstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                postEventByRevenuePaid(maxAd);
            }
        });
        m_InterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                interstitial_retryAttempt = 0;
                m_NgsState = EnumAdsState.complete;
                LogUtils.getInstance().Log_NGS(" 插屏广告加载成功！！！！ ");
                onAdLoaded_Waterfall(ad);
            }

            @Override
            public void onAdLoadFailed(String maxAdUnitId, MaxError maxError) {
                interstitial_retryAttempt++;
                long millis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, interstitial_retryAttempt)));
                LogUtils.getInstance().Log_NGS(" 插屏广告加载失败！！！！ s = " + maxAdUnitId + " maxError = " + maxError.toString() + " 下次重新加载时间 = " + millis);
                m_NgsState = EnumAdsState.fail;
                m_InterstitialTimestamp = TimeUtils.getInstance().getLocalTimestamp() + millis;
                onAdLoadFailed_Waterfall(maxError);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                LogUtils.getInstance().Log_NGS(" 插屏广告展示 ");
                if (maxAd != null)
                    trackEvents("ad_show", "ngs", maxAd.getNetworkName());
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // A display failure reloads straight through the SDK, bypassing the queue, and
                // leaves m_NgsState unchanged.
                m_InterstitialAd.loadAd();
                LogUtils.getInstance().Log_NGS(" 插屏广告无法显示，开始加载下一个广告 ");
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // On close, the caller is told true, event 257 is posted and the next load starts
                // directly. The state stays complete, so the queue keeps moving ngs to the tail
                // instead of loading again, unless that direct load fails.
                if (m_InterstitialAdListener != null) {
                    m_InterstitialAdListener.OnComplete(true);
                }

                EventSystem.getInstance().onReceiveEvent(257,"");

                m_InterstitialAd.loadAd();
                LogUtils.getInstance().Log_NGS(" 插屏广告被隐藏，开始加载下一个广告 ");
                if (maxAd != null)
                    trackEvents("ad_close", "ngs", maxAd.getNetworkName());
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                LogUtils.getInstance().Log_NGS(" 插屏广告被点击 ");
            }
        });

    }

    /**
     * Sets load and restarts the shared counter before the SDK call, the same way the other load
     * methods do.
     */
    private void interstitialAdLoad(){
        LogUtils.getInstance().Log_NGS(" 首次加载插屏广告 m_InterstitialAd = " + m_InterstitialAd);
        if (m_InterstitialAd == null) {
            return;
        }
        m_LoadTimeOut = 0;
        m_NgsState = EnumAdsState.load;
        m_InterstitialAd.loadAd();
    }

    public boolean hasInterstitial(){
        if (m_InterstitialAd == null) {
            return false;
        }

        boolean isReady = m_InterstitialAd.isReady();
        LogUtils.getInstance().Log_NGS(" 判断是否有插屏 ============= " + isReady);
        return isReady;
    }

    /**
     * Works like showVideo: a missing ad object calls no listener, and an ad that is not ready
     * reports false. Here true arrives from onAdHidden when the interstitial closes.
     */
    public void showInterstitial(FineAdsMgr.OnAdListener onAdListener){
        if (m_InterstitialAd == null) {
            return;
        }

        LogUtils.getInstance().Log_NGS(" 客户端调用展示 ");
        m_InterstitialAdListener = onAdListener;
        if (hasInterstitial()) {
            m_InterstitialAd.showAd();
            EventSystem.getInstance().onReceiveEvent(256,"");
        } else {
            if (m_InterstitialAdListener != null) {
                m_InterstitialAdListener.OnComplete(false);
            }
        }

    }





// Native

    private void createNativeAd(){
        // A blank native ID leaves the loader null, so nativeAdLoad does nothing and showNative
        // reports false.
        if (ParseUtils.isBlankString(m_NativeID)) {
            return;
        }

        m_NativeAdLoader = new MaxNativeAdLoader(m_NativeID, PluginMgr.getInstance());
        m_NativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {

                LogUtils.getInstance().Log_NATIVE(" 原生广告 - 广告收入 ");
                postEventByRevenuePaid(maxAd);
            }
        });
        m_NativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd maxAd) {
                native_retryAttempt = 0;
                // The cached ad and the container change on the UI thread, the same thread that
                // showNative and hideNative use.
                PluginMgr.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.getInstance().Log_NATIVE(" 原生广告 加载成功进行缓存 ");

                        // Destroy the previous ad before keeping the new one.
                        if (m_NativeAd != null) {
                            m_NativeAdLoader.destroy(m_NativeAd);
                        }
                        m_NativeAd = maxAd;
                        // The container is built once with full width and wrapped height, and
                        // every later load reuses it.
                        if (m_NativeAdContainerView == null) {

                            m_NativeAdContainerView = new FrameLayout(PluginMgr.getInstance());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            m_NativeAdContainerView.setLayoutParams(layoutParams);
                        }
                        // Add ad view to view.
                        m_NativeAdContainerView.removeAllViews();
                        // Together with removeAllViews just above, this leaves only the newest ad
                        // view in the container.
                        m_NativeAdContainerView.addView(nativeAdView);
                    }
                });
            }

            @Override
            public void onNativeAdLoadFailed(String s, MaxError maxError) {
                native_retryAttempt++;
                // Uses the same backoff as the other types, here as a postDelayed delay before a
                // load with a freshly built view. Example: a fourth consecutive failure reloads
                // after 16000 ms.
                long millis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, native_retryAttempt)));
                LogUtils.getInstance().Log_NATIVE(" 原生广告 加载失败！！！！ s = " + s + " maxError = " + maxError.toString() + " 下次重新加载时间 = " + millis);

                // new Handler() binds to the Looper of the thread this callback runs on.
                Handler handler = new Handler();
                handler.postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        m_NativeAdLoader.loadAd(_createNativeAdView());
                    }
                }, millis );
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                LogUtils.getInstance().Log_NATIVE(" 原生广告 关闭 ");
            }
        });

    }

    /**
     * Does nothing when createNativeAd did not build a loader. Each load gets its own newly built
     * ad view.
     */
    private void nativeAdLoad(){
        LogUtils.getInstance().Log_NATIVE(" 首次加载原生广告 ");
        if (m_NativeAdLoader == null) {
            return;
        }
        m_NativeAdLoader.loadAd(_createNativeAdView());
    }

    /**
     * Turns true once any native ad has loaded, and nothing in this class clears it again.
     */
    public boolean hasNative(){
        return m_NativeAd != null;
    }

    /**
     * Reports false only before the first successful native load, when the container does not
     * exist yet. Otherwise the width and height are applied in pixels to native_constraintLayout,
     * NativeTop becomes its top margin, and the container is attached again on top of the Unity
     * view.
     */
    public void showNative(int width, int height, int NativeLeft, int NativeTop, FineAdsMgr.OnAdListener onAdListener){

        if (m_NativeAdContainerView == null) {
            if (onAdListener != null) {
                onAdListener.OnComplete(false);
            }
            LogUtils.getInstance().Log_NATIVE(" 原生广告 未加载成功，请稍后重试~ ");
            return;
        }

        PluginMgr.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_NativeAdContainerView.setVisibility(View.VISIBLE);
                // The lookup requires the inflated native_custom_ad_view layout to contain
                // native_constraintLayout, and the cast below requires its layout params to be
                // margin params.
                ConstraintLayout mConstraintLayout = m_NativeAdContainerView.findViewById(R.id.native_constraintLayout);
                ViewGroup.LayoutParams layoutParams = mConstraintLayout.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                mConstraintLayout.setLayoutParams(layoutParams);

                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mConstraintLayout.getLayoutParams();
                marginLayoutParams.topMargin = NativeTop;
                mConstraintLayout.setLayoutParams(marginLayoutParams);

                PluginMgr.getInstance().getUnityPlayer().removeView(m_NativeAdContainerView);
                PluginMgr.getInstance().getUnityPlayer().addView(m_NativeAdContainerView);

                if (onAdListener != null) {
                    onAdListener.OnComplete(true);
                }
            }
        } );

    }

    /**
     * Only hides the container and keeps it attached, so showNative can make it visible again.
     */
    public void hideNative(){
        PluginMgr.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_NativeAdContainerView != null) {
                    m_NativeAdContainerView.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Each call inflates native_custom_ad_view, and the binder maps its title, body, advertiser,
     * icon, media container and call-to-action ids to the ad's assets.
     */
    private MaxNativeAdView _createNativeAdView() {
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_custom_ad_view)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button)
                .build();

        return new MaxNativeAdView( binder, PluginMgr.getInstance() );
    }


    // other
    private void setKeywords(Context context){
        // Example: region "DE" and device "devA" give the keywords [country:DE, device:devA] and
        // set m_keywords to "DE+devA".
        String region =  EASProMgr.getInstance().GetRegion();
        ArrayList<String> keywords = new ArrayList<>();
        // A blank region falls back to country:default, and the device keyword is added only when
        // Build.DEVICE is non-empty. m_keywords still joins the raw values.
        if (!TextUtils.isEmpty(region)) {
            keywords.add("country:"+region);
        } else {
            keywords.add("country:default");
        }
        String device = Build.DEVICE;
        if (!TextUtils.isEmpty(device)) {
            keywords.add("device:"+device);
        }
        LogUtils.getInstance().Log_ADS("keywords = " + keywords);
        m_keywords = region + "+" + device;
        AppLovinSdk.getInstance(context).getTargetingData().setKeywords(keywords);
    }

    private void clearAllKeywords(Context context){
        AppLovinSdk.getInstance(context).getTargetingData().clearAll();
    }

    public void determineAdvertisingInfo() {
    }


    /**
     * Logs the waterfall name, test name, latency and each network's load state, latency,
     * credentials and error. Returns early when the ad carries no waterfall.
     */
    private void onAdLoaded_Waterfall(final MaxAd ad) {
        final MaxAdWaterfallInfo waterfallInfo = ad.getWaterfall();
        if (waterfallInfo == null) {
            return;
        }
        LogUtils.getInstance().Log_ADS("Waterfall Name: " + waterfallInfo.getName() + " and Test Name: " + waterfallInfo.getTestName());
        LogUtils.getInstance().Log_ADS("Waterfall latency was: " + waterfallInfo.getLatencyMillis() + " milliseconds");

        // Sends one "event_on" event per loaded ad. Its value is the waterfall name plus
        // m_keywords, for example "Default+DE+devA".
        trackWaterfall("keywords", waterfallInfo.getName() + "+" + m_keywords);
        List<MaxNetworkResponseInfo> networkResponses = waterfallInfo.getNetworkResponses();
        for (MaxNetworkResponseInfo networkResponse : networkResponses) {
            StringBuilder message = new StringBuilder();
            message.append("Network -> ");
            message.append(networkResponse.getMediatedNetwork());

            message.append("\n");
            message.append("...adLoadState: ");
            message.append(networkResponse.getAdLoadState());
            message.append("\n");
            message.append("...latency: ");
            message.append(networkResponse.getLatencyMillis());
            message.append(" milliseconds");
            message.append("\n");
            message.append("...credentials: ");
            message.append(networkResponse.getCredentials());

            final MaxError error = networkResponse.getError();
            if (error != null) {
                message.append("\n");
                message.append("...error: ");
                message.append(error);
            }
            LogUtils.getInstance().Log_ADS(message.toString());
        }
    }

    /**
     * The failure counterpart only logs each network's latency, credentials and error. It sends no
     * tracking event.
     */
    private void onAdLoadFailed_Waterfall(final MaxError error) {
        final MaxAdWaterfallInfo waterfallInfo = error.getWaterfall();
        if (waterfallInfo == null) {
            return;
        }
        LogUtils.getInstance().Log_ADS("Waterfall Name: " + waterfallInfo.getName() + " and Test Name: " + waterfallInfo.getTestName());
        LogUtils.getInstance().Log_ADS("Waterfall latency was: " + waterfallInfo.getLatencyMillis() + " milliseconds");
        List<MaxNetworkResponseInfo> networkResponses = waterfallInfo.getNetworkResponses();
        for (MaxNetworkResponseInfo networkResponse : networkResponses) {
            StringBuilder message = new StringBuilder();
            message.append("Network -> ");
            message.append(networkResponse.getMediatedNetwork());

            message.append("...latency: ");
            message.append(networkResponse.getLatencyMillis());
            message.append("...credentials: ");
            message.append(networkResponse.getCredentials());
            message.append(" milliseconds");

            message.append("...error: ");
            message.append(networkResponse.getError());
            LogUtils.getInstance().Log_ADS(message.toString());

        }

    }

    /**
     * Each revenue callback passes through here: a log entry, then Adjust, then event 280, then
     * Firebase reporting batched by accumulated revenue. A null ad is ignored.
     */
    public void postEventByRevenuePaid(MaxAd ad){
        if (ad == null) {
            return;
        }
        try {
            double rev = ad.getRevenue();
            String source = ad.getNetworkName();
            String adUnitId = ad.getAdUnitId();
            MaxAdFormat adFormat = ad.getFormat();
            String label = adFormat.getLabel();
            String placement = ad.getPlacement();
            String adType = "";
            // Only banner, interstitial and rewarded map to a type name. App-open and native ads
            // keep the initial adType value.
            if (adFormat == MaxAdFormat.BANNER) {
                adType = "banner";
            } else if (adFormat == MaxAdFormat.INTERSTITIAL) {
                adType = "ngs";
            } else if (adFormat == MaxAdFormat.REWARDED) {
                adType = "video";
            }
            LogUtils.getInstance().Log_Strategy("-ADRevenue ", " 广告格式 = " + label + ", 广告平台 = " + source + ", 价值 = " + rev + " = " + placement);
            AdjustMgr.getInstance().postEventByRevenuePaid(rev, source, adUnitId, placement);
            // The event value joins the type and the revenue, for example "video_0.004".
            EventSystem.getInstance().onReceiveEvent(280, adType + "_" + rev);

            // 累计收入超过 0.01 才回传 Firebase
            float totalRevenue = SPUtils.getInstance().getFloat("firebase_revenue", 0.0f);
            // For example, two ads of 0.004 leave 0.008 stored. A third one brings the total to
            // 0.012 > 0.01. Firebase then receives that total of 0.012 in USD, and the stored
            // total is reset to 0.
            totalRevenue += rev;
            // The compound assignment above narrows the double sum back to float before this
            // comparison.
            if (totalRevenue > 0.01f) {
                LogUtils.getInstance().Log_ADS(" Firebase价值回传 adType = " + adType + " revenue = " + totalRevenue);
                FirebaseMgr.getInstance().postEventByRevenuePaid("max", source, label, adUnitId, totalRevenue, "USD");
                SPUtils.getInstance().putFloat("firebase_revenue", 0.0f);
                return;
            }
            // Below the threshold, the running total is saved and carried over to the next revenue
            // callback.
            SPUtils.getInstance().putFloat("firebase_revenue", totalRevenue);

        } catch (Exception e) {
        }

    }




    /////////////////////////////////////////////////////////////////////////////// 数据追踪

    private void trackEvents(String name, String adsType, String adsPlatform) {
        // Sends the event name with ad_type and ad_platform parameters, for example ("ad_show",
        // "ngs", network name).
        Map<String, Object> params = new HashMap<>();
        params.put("ad_type", adsType);
        params.put("ad_platform", adsPlatform);

        // log event
        EASProMgr.getInstance().trackEvents(name, params);
    }

    /**
     * Wraps a node name and its value into a single "event_on" event for EASProMgr.
     */
    private void trackWaterfall(String node, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("event_node", node);
        params.put("event_value", name);

        // log event
        EASProMgr.getInstance().trackEvents("event_on", params);
    }

    /////////////////////////////////////////////////////////////////////////////// Callback

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }

}
