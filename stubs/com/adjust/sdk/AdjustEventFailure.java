/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.AdjustEventFailure (an event that could not be tracked).
 */
package com.adjust.sdk;

public class AdjustEventFailure {
    private final String eventToken;
    private final String adid;

    public AdjustEventFailure(String eventToken, String adid) {
        this.eventToken = eventToken;
        this.adid = adid;
    }

    @Override
    public String toString() {
        return "Event Token: " + eventToken + " Adid: " + adid;
    }
}
