/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.AdjustEvent: an event by its token.
 */
package com.adjust.sdk;

public class AdjustEvent {
    public final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
