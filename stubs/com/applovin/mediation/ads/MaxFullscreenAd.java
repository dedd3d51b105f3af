/*
 * Shared part of the AppLovin MAX full-screen ad stand-ins (MaxInterstitialAd, MaxRewardedAd,
 * MaxAppOpenAd): one ad at a time loads through MaxAd.load and shows once. A show ends on the main looper:
 * displayed, revenue paid, watched, hidden; or display failed when nothing is ready or the unit is in
 * AppLovinSdk.failNextShow.
 */
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class MaxFullscreenAd {
    final String adUnitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private volatile MaxAd ad;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        MaxAd.load(adUnitId, format, (loaded, error) -> {
            ad = loaded;
            if (error != null) {
                listener.onAdLoadFailed(adUnitId, error);
            } else {
                listener.onAdLoaded(loaded);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    void show(String placement) {
        MaxAd shown = ad;
        ad = null;
        AppLovinSdk.post(() -> {
            if (shown == null || AppLovinSdk.failNextShow.remove(adUnitId)) {
                listener.onAdDisplayFailed(shown, new MaxError(MaxError.DISPLAY_FAILED, "Ad display failed"));
                return;
            }
            shown.setPlacement(placement);
            listener.onAdDisplayed(shown);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(shown);
            }
            watched(shown);
            listener.onAdHidden(shown);
        });
    }

    /** What happens between display and close; rewarded ads grant their reward here. */
    void watched(MaxAd shown) {
    }
}
