/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.AdjustSessionSuccess (a tracked session).
 */
package com.adjust.sdk;

public class AdjustSessionSuccess {
    private final String adid;

    public AdjustSessionSuccess(String adid) {
        this.adid = adid;
    }

    @Override
    public String toString() {
        return "Adid: " + adid;
    }
}
