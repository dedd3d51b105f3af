/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.AdjustAttribution: where the install came from.
 */
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken, network, adgroup, creative, campaign;

    public AdjustAttribution(String trackerToken, String network) {
        this.trackerToken = trackerToken;
        this.network = network;
    }

    @Override
    public String toString() {
        return "tt:" + trackerToken + " nt:" + network + " cp:" + campaign + " ad:" + adgroup + " cr:" + creative;
    }
}
