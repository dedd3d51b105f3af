/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxAppOpenAd (see MaxFullscreenAd).
 */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;

public class MaxAppOpenAd extends MaxFullscreenAd {
    /**
     * The context is ignored; only the ad unit id is kept.
     */
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, MaxAdFormat.APP_OPEN);
    }

    public void showAd(String placement) {
        show(placement);
    }
}
