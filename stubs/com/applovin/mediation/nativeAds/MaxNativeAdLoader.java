/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.nativeAds.MaxNativeAdLoader: loads through
 * MaxAd.load into the given view; an ad is paid once, when its view first reaches the screen, unless it
 * was destroyed before.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Set<MaxAd> destroyed = Collections.synchronizedSet(new HashSet<>());
    private MaxAdRevenueListener revenueListener;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        MaxAd.load(adUnitId, MaxAdFormat.NATIVE, (ad, error) -> {
            if (error != null) {
                listener.onNativeAdLoadFailed(adUnitId, error);
                return;
            }
            view.render(ad);
            // Revenue is paid when the view first attaches to a window, and the listener removes
            // itself so it pays at most once.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    if (revenueListener != null && !destroyed.contains(ad)) {
                        revenueListener.onAdRevenuePaid(ad);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onNativeAdLoaded(view, ad);
        });
    }

    /**
     * Only marks the ad so that a later attach pays no revenue; nothing is released.
     */
    public void destroy(MaxAd ad) {
        destroyed.add(ad);
    }
}
