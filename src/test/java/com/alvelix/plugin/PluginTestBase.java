package com.alvelix.plugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.adjust.sdk.Adjust;
import com.alvelix.plugin.ailv.AILVMgr;
import com.alvelix.plugin.customize.account.CloudStorage;
import com.alvelix.plugin.customize.adjust.AdjustMgr;
import com.alvelix.plugin.customize.antiaddiction.AntiaddictionMgr;
import com.alvelix.plugin.customize.deepLink.DeepLinkMgr;
import com.alvelix.plugin.customize.facebook.FBLoginMgr;
import com.alvelix.plugin.customize.fineAds.FineAdsMgr;
import com.alvelix.plugin.customize.fineAds.MaxMgr;
import com.alvelix.plugin.customize.firebase.FirebaseMgr;
import com.alvelix.plugin.customize.iap.IAPUtils;
import com.alvelix.plugin.customize.rank.RankMgr;
import com.alvelix.plugin.customize.takePhoto.TakePhotoMgr;
import com.alvelix.plugin.operation.OPSInfo;
import com.alvelix.plugin.operation.OPStrategyMgr;
import com.alvelix.plugin.server.ServerConfigMgr;
import com.alvelix.plugin.system.EventSystem;
import com.alvelix.plugin.utility.DebugUtils;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.unity3d.player.UnityPlayer;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;
import com.zenratra.storage.d.StorageBaseAgent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the game as a new process does: DexApplication, then PluginMgr as Unity starts it.
 * Robolectric keeps static singletons from one test to the next (and has already run
 * DexApplication with the last test's ones), so launch first stops the old login and ad-queue
 * timers, drops the singletons, the stand-ins' test switches and the old bridges to Unity (one
 * message per event), clears the time of the last cloud compare (a new one within 2 s is
 * ignored), then runs DexApplication again. A test may call launch again to restart.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    private static final Class<?>[] SINGLETONS = {MaxMgr.class, FineAdsMgr.class, IAPUtils.class,
            FirebaseMgr.class, CloudStorage.class, AdjustMgr.class, RankMgr.class, AntiaddictionMgr.class,
            DeepLinkMgr.class, FBLoginMgr.class, TakePhotoMgr.class, ServerConfigMgr.class, AILVMgr.class,
            OPStrategyMgr.class, OPSInfo.class, DebugUtils.class, AppLovinSdk.class, GoogleBillingUtil.class,
            VerifyPurchaseUtil.class, FirebaseAnalytics.class, FirebaseRemoteConfig.class,
            FirebaseMessaging.class, ProcessLifecycleOwner.class, LoginManager.class};

    protected ActivityController<PluginMgr> controller;
    protected PluginMgr activity;

    @Before
    public void launch() throws Exception {
        Object old = field(CloudStorage.class, "instance").get(null);
        if (old != null) {
            field(CloudStorage.class, "isLoginSuccess").setBoolean(old, true);
        }
        old = field(MaxMgr.class, "instance").get(null);
        if (old != null) {
            ((Collection<?>) field(MaxMgr.class, "m_AdsDeques").get(old)).clear();
        }
        for (Class<?> c : SINGLETONS) {
            field(c, "instance").set(null, null);
        }
        ((Map<?, ?>) field(MaxRewardedAd.class, "instances").get(null)).clear();
        ((List<?>) field(EventSystem.class, "listeners").get(EventSystem.getInstance())).clear();
        field(StorageBaseAgent.class, "queryArchive_time").setLong(StorageBaseAgent.getInstance(), 0);
        AccessToken.setCurrentAccessToken(null);
        AppLovinSdk.failNextLoad.clear();
        AppLovinSdk.failNextShow.clear();
        Adjust.adRevenues.clear();
        FirebaseRemoteConfig.serverValues.clear();
        GoogleBillingUtil.payNext = false;
        RuntimeEnvironment.getApplication().onCreate();
        controller = Robolectric.buildActivity(PluginMgr.class).setup();
        activity = controller.get();
        events().clear();
    }

    protected static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Calls invoke as Unity does and lets the UI thread run. */
    protected String invoke(int code, String arg) {
        String answer = activity.invoke(code, arg);
        ShadowLooper.idleMainLooper();
        return answer;
    }

    /** Lets the UI thread run; gives what reached Unity ("code,param", oldest first). */
    protected List<String> events() {
        ShadowLooper.idleMainLooper();
        return UnityPlayer.messages;
    }

    /** Lets timers, HTTP (real time) and the UI thread run until ok holds, at most 15 s. */
    protected void await(BooleanSupplier ok) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (ok.getAsBoolean()) {
                return;
            }
            assertTrue("timed out; events " + UnityPlayer.messages, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected ShadowActivity.IntentForResult nextForResult() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }
}
