/*
 * Stand-in for AppLovin MAX's banner view com.applovin.mediation.ads.MaxAdView. Loads go through
 * MaxAd.load. A loaded banner counts one impression (reported to the Ad Review listener with a creative
 * id) once it is on screen with auto refresh on; auto refresh loads a new banner every 30 s.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private static final long REFRESH_MS = 30000;
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadAd();
            handler.postDelayed(this, REFRESH_MS);
        }
    };
    private MaxAdViewAdListener listener;
    private MaxAdReviewListener reviewListener;
    private MaxAd ad;
    private boolean refreshing, impressed;
    private int creatives;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener listener) {
        reviewListener = listener;
    }

    /** Extra parameters change nothing in the stand-in. */
    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        MaxAd.load(adUnitId, MaxAdFormat.BANNER, (loaded, error) -> {
            if (error != null) {
                listener.onAdLoadFailed(adUnitId, error);
                return;
            }
            ad = loaded;
            impressed = false;
            listener.onAdLoaded(loaded);
            countImpression();
        });
    }

    public void startAutoRefresh() {
        refreshing = true;
        handler.removeCallbacks(refresh);
        handler.postDelayed(refresh, REFRESH_MS);
        AppLovinSdk.post(this::countImpression);
    }

    public void stopAutoRefresh() {
        refreshing = false;
        handler.removeCallbacks(refresh);
    }

    private void countImpression() {
        if (ad == null || impressed || !refreshing || !isShown()) {
            return;
        }
        impressed = true;
        if (reviewListener != null) {
            reviewListener.onCreativeIdGenerated(adUnitId + "-" + (++creatives), ad);
        }
    }
}
