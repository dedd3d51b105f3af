package com.alvelix.plugin;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.adjust.sdk.Adjust;
import com.alvelix.plugin.customize.fineAds.MaxMgr;
import com.alvelix.plugin.customize.firebase.FirebaseMgr;
import com.alvelix.plugin.customize.iap.IAPUtils;
import com.alvelix.plugin.system.EventSystem;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.unity3d.player.UnityPlayer;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts PluginMgr as Unity does, with the ad, purchase and Firebase managers, their stand-ins and
 * the event listeners made afresh (Robolectric keeps static singletons from one test to the next).
 */
public abstract class FreshPluginTest {
    protected PluginMgr activity;
    protected final List<String> events = UnityPlayer.messages;

    @Before
    public void launch() throws Exception {
        for (Class<?> c : new Class<?>[]{MaxMgr.class, IAPUtils.class, FirebaseMgr.class, AppLovinSdk.class,
                GoogleBillingUtil.class, VerifyPurchaseUtil.class, FirebaseAnalytics.class, FirebaseRemoteConfig.class,
                ProcessLifecycleOwner.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field f = MaxRewardedAd.class.getDeclaredField("instances");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
        f = EventSystem.class.getDeclaredField("listeners");
        f.setAccessible(true);
        ((List<?>) f.get(EventSystem.getInstance())).clear();
        AppLovinSdk.failNextLoad.clear();
        AppLovinSdk.failNextShow.clear();
        Adjust.adRevenues.clear();
        FirebaseRemoteConfig.serverValues.clear();
        GoogleBillingUtil.payNext = false;
        activity = Robolectric.buildActivity(PluginMgr.class).setup().get();
        ShadowLooper.idleMainLooper();
        events.clear();
    }

    /** Calls invoke as Unity does and lets the UI thread run. */
    protected String invoke(int code, String arg) {
        String answer = activity.invoke(code, arg);
        ShadowLooper.idleMainLooper();
        return answer;
    }

    /** Lets the ad queue's timer (real time) and the UI thread run until ok holds, at most 15 s. */
    protected void await(BooleanSupplier ok) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (ok.getAsBoolean()) {
                return;
            }
            assertTrue("timed out; events " + events, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
