/*
 * Drives the plugin's ad jobs through invoke codes and checks three kinds of outcome: string
 * replies, where readiness codes answer "true" or "false"; entries in events() such as
 * "1282,show", or "280,..." entries for revenue; and views attached to the Unity player. Each test
 * calls invoke(1312) and awaits readiness before showing an ad. launch() sits between setting the
 * 1296 or 1289 flags and checking them, because the flags apply only from the next launch. Adjust
 * and FirebaseAnalytics record revenues and impressions that the tests read back.
 */
package com.alvelix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velsavan.match.tile.master.puzzle.R;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Jobs 11-17 (ads and ad revenue) through PluginMgr.invoke, over the AppLovin MAX stand-in. */
public class AdsTest extends PluginTestBase {

    /**
     * Counts as ready only when the reply is exactly "true"; any other reply, "" included, is not
     * ready.
     */
    private boolean ready(int hasCode) {
        return "true".equals(activity.invoke(hasCode, ""));
    }

    /**
     * Returns the first direct child of the player view that has the given type, or null; nested
     * views are not searched.
     */
    private View child(Class<?> type) {
        ViewGroup player = activity.getUnityPlayer();
        for (int i = 0; i < player.getChildCount(); i++) {
            if (type.isInstance(player.getChildAt(i))) {
                return player.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void loadFlagsTakeEffectAtNextLaunch() throws Exception {
        invoke(1312, "");
        await(() -> ready(1281));
        invoke(1296, "false");
        invoke(1289, "true");
        assertEquals("true", invoke(1281, ""));
        launch();
        invoke(1312, "");
        await(() -> ready(1283));
        assertEquals("false", invoke(1281, ""));
        invoke(1280, "{\"isShow\":true}");
        assertTrue(events().contains("1280,cancel"));
        assertEquals(null, child(MaxAdView.class));
    }

    @Test
    public void bannerShowsPaysAndHides() throws Exception {
        invoke(1312, "");
        await(() -> ready(1281));
        invoke(1280, "{\"isShow\":true,\"isBottom\":false}");
        View banner = child(MaxAdView.class);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(events().contains("1280,show") && events().contains("1280,success"));
        await(() -> events().contains("280,banner_0.004"));
        invoke(1280, "{\"isShow\":false}");
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsOnlyWhenReady() throws Exception {
        assertEquals("false", invoke(1281, ""));
        invoke(1282, "");
        assertTrue(events().contains("1282,cancel"));
        invoke(1312, "");
        await(() -> ready(1281));
        events().clear();
        invoke(1282, "");
        assertTrue(events().containsAll(List.of("256,", "1282,show", "1282,success", "257,")));
    }

    @Test
    public void rewardedVideoRewardsAndADisplayFailureReloads() throws Exception {
        invoke(1296, "false");
        launch();
        invoke(1284, "");
        assertTrue(events().contains("1284,cancel"));
        invoke(1312, "");
        await(() -> ready(1283));
        invoke(1284, "");
        assertTrue(events().containsAll(List.of("256,", "1284,show", "1284,success", "257,")));
        events().clear();
        await(() -> ready(1283));
        AppLovinSdk.failNextShow.add("max_reward_unit");
        invoke(1284, "");
        assertFalse(events().contains("1284,success"));
        await(() -> ready(1283));
    }

    @Test
    public void failedLoadBacksOffThenRetries() throws Exception {
        invoke(1296, "false");
        launch();
        // Queued before 1312 starts loading, so the first rewarded load fails.
        AppLovinSdk.failNextLoad.add("max_reward_unit");
        // failedAt is read before each UI-thread run, so it is not later than the failure that
        // run reports; the retry waits 2 s from the failure.
        long[] failedAt = {System.currentTimeMillis()};
        invoke(1312, "");
        await(() -> {
            if (AppLovinSdk.failNextLoad.isEmpty()) {
                return true;
            }
            failedAt[0] = System.currentTimeMillis();
            return false;
        });
        await(() -> ready(1283));
        assertTrue(System.currentTimeMillis() - failedAt[0] >= 2000);
    }

    @Test
    public void nativeLoadsAndShowsWhereAsked() throws Exception {
        invoke(1312, "");
        assertEquals("true", invoke(1287, ""));
        invoke(1288, "{\"isShow\":true,\"node\":\"home\",\"width\":300,\"height\":200,\"x\":0,\"y\":50}");
        assertTrue(events().contains("1288,success"));
        View layout = activity.getUnityPlayer().findViewById(R.id.native_constraintLayout);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(50, params.topMargin);
        assertTrue(events().contains("280,_0.004"));
        invoke(1288, "{\"isShow\":false}");
        assertFalse(layout.isShown());
    }

    @Test
    public void appOpenShowsAndEveryShownAdPays() throws Exception {
        invoke(1285, "");
        assertTrue(events().contains("1285,cancel"));
        invoke(1312, "");
        await(() -> ready(1281) && ready(1283));
        invoke(1282, "");
        invoke(1284, "");
        events().clear();
        // Calling 1285 inside the await retries until a success entry appears, so calls made
        // before the app-open ad is ready do no harm.
        await(() -> {
            invoke(1285, "");
            return events().contains("1285,success");
        });
        assertTrue(events().contains("1285,show"));
        assertTrue(events().contains("280,_0.004"));
        List<AdjustAdRevenue> revenues = Adjust.adRevenues;
        // One revenue each for 1282, 1284 and 1285, in show order, so index 0 is the interstitial
        // and index 2 the app-open ad.
        assertEquals(3, revenues.size());
        assertEquals("applovin_max_sdk", revenues.get(0).source);
        assertEquals("max_interstitial_unit", revenues.get(0).adRevenueUnit);
        assertEquals(0.004, revenues.get(2).revenue, 1e-9);
        List<Bundle> firebase = FirebaseAnalytics.getInstance(activity).events.stream()
                .filter(e -> e.getKey().equals("ad_impression")).map(Map.Entry::getValue).collect(Collectors.toList());
        // All three shows log a single ad_impression, and it carries the app-open unit's name.
        assertEquals(1, firebase.size());
        assertEquals("max_splash_unit", firebase.get(0).getString("ad_unit_name"));
        assertEquals(0.012, firebase.get(0).getDouble("value"), 1e-6); // the three ads' total
    }
}
