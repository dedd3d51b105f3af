/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxRewardedAd: one instance per ad unit; a
 * watched ad starts, completes and rewards 1 "coins" before it closes (see MaxFullscreenAd).
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxFullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    /**
     * The activity is ignored; one instance is kept per ad unit id.
     */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        super.setListener(listener);
    }

    public void showAd() {
        show(null);
    }

    @Override
    void watched(MaxAd shown) {
        MaxRewardedAdListener l = (MaxRewardedAdListener) listener;
        l.onRewardedVideoStarted(shown);
        l.onRewardedVideoCompleted(shown);
        l.onUserRewarded(shown, new MaxReward("coins", 1));
    }
}
