/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.MaxAdWaterfallInfo: the unit's one-network
 * waterfall of a load and how long the load took.
 */
package com.applovin.mediation;

import java.util.Collections;
import java.util.List;

public class MaxAdWaterfallInfo {
    private final String name;
    private final long latencyMillis;
    private final List<MaxNetworkResponseInfo> responses;

    public MaxAdWaterfallInfo(String adUnitId, long latencyMillis, MaxError error) {
        this.name = adUnitId + " waterfall";
        this.latencyMillis = latencyMillis;
        this.responses = Collections.singletonList(new MaxNetworkResponseInfo(adUnitId, latencyMillis, error));
    }

    public String getName() {
        return name;
    }

    public String getTestName() {
        return "Control";
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }

    public List<MaxNetworkResponseInfo> getNetworkResponses() {
        return responses;
    }
}
