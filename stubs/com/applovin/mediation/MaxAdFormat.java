/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.MaxAdFormat: the ad formats, their labels and the
 * adaptive banner size (50 dp high, 90 dp on screens at least 728 dp wide).
 */
package com.applovin.mediation;

import android.app.Activity;
import android.content.res.Configuration;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED");
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APPOPEN");
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE");
    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        return new AppLovinSdkUtils.Size(config.screenWidthDp, config.screenWidthDp >= 728 ? 90 : 50);
    }
}
