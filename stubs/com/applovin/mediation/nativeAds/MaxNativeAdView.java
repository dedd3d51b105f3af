/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.nativeAds.MaxNativeAdView: a frame holding the
 * binder's layout; render() fills the title and advertiser views with the loaded ad.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    void render(MaxAd ad) {
        TextView title = findViewById(binder.titleTextViewId);
        TextView advertiser = findViewById(binder.advertiserTextViewId);
        if (title != null) {
            title.setText(ad.getAdUnitId());
        }
        if (advertiser != null) {
            advertiser.setText(ad.getNetworkName());
        }
    }
}
