/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.AdjustSessionFailure (a session that could not be tracked).
 */
package com.adjust.sdk;

public class AdjustSessionFailure {
    private final String adid;

    public AdjustSessionFailure(String adid) {
        this.adid = adid;
    }

    @Override
    public String toString() {
        return "Adid: " + adid;
    }
}
