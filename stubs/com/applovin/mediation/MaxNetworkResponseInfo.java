/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.MaxNetworkResponseInfo: one network's answer in a
 * waterfall.
 */
package com.applovin.mediation;

/**
 * Returns plain strings where the real one gives MaxMediatedNetworkInfo, an AdLoadState enum and a
 * Bundle; the network name is fixed.
 */
public class MaxNetworkResponseInfo {
    static final String NETWORK = "AppLovin";
    private final String adUnitId;
    private final long latencyMillis;
    private final MaxError error;

    public MaxNetworkResponseInfo(String adUnitId, long latencyMillis, MaxError error) {
        this.adUnitId = adUnitId;
        this.latencyMillis = latencyMillis;
        this.error = error;
    }

    public String getMediatedNetwork() {
        return NETWORK;
    }

    public String getAdLoadState() {
        return error == null ? "AD_LOADED" : "FAILED_TO_LOAD";
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }

    public String getCredentials() {
        return "{ad_unit_id=" + adUnitId + "}";
    }

    public MaxError getError() {
        return error;
    }
}
