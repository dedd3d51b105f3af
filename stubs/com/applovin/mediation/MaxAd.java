/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd: one filled ad of a unit, served by the
 * stand-in network "AppLovin" at a flat 0.004 USD per impression. load() is the one load path the ad
 * stand-ins share: it ends on the main looper, failing once when the unit is in AppLovinSdk.failNextLoad.
 */
package com.applovin.mediation;

import android.os.SystemClock;

import com.applovin.sdk.AppLovinSdk;

import java.util.function.BiConsumer;

public class MaxAd {
    private static final double REVENUE = 0.004;
    private final String adUnitId;
    private final MaxAdFormat format;
    private final MaxAdWaterfallInfo waterfall;
    private String placement;

    public MaxAd(String adUnitId, MaxAdFormat format, MaxAdWaterfallInfo waterfall) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.waterfall = waterfall;
    }

    /** Hands done either the loaded ad or the load error. */
    public static void load(String adUnitId, MaxAdFormat format, BiConsumer<MaxAd, MaxError> done) {
        long start = SystemClock.elapsedRealtime();
        AppLovinSdk.post(() -> {
            MaxError error = AppLovinSdk.failNextLoad.remove(adUnitId) ? new MaxError(MaxError.NO_FILL, "No Fill") : null;
            MaxAdWaterfallInfo waterfall = new MaxAdWaterfallInfo(adUnitId, SystemClock.elapsedRealtime() - start, error);
            if (error != null) {
                error.waterfall = waterfall;
                done.accept(null, error);
            } else {
                done.accept(new MaxAd(adUnitId, format, waterfall), null);
            }
        });
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public double getRevenue() {
        return REVENUE;
    }

    public String getNetworkName() {
        return MaxNetworkResponseInfo.NETWORK;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getPlacement() {
        return placement;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return waterfall;
    }
}
