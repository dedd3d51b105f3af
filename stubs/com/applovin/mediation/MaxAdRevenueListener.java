/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.MaxAdRevenueListener (paid impressions).
 */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
