/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.AdjustEventSuccess (a tracked event).
 */
package com.adjust.sdk;

public class AdjustEventSuccess {
    private final String eventToken;
    private final String adid;

    public AdjustEventSuccess(String eventToken, String adid) {
        this.eventToken = eventToken;
        this.adid = adid;
    }

    @Override
    public String toString() {
        return "Event Token: " + eventToken + " Adid: " + adid;
    }
}
