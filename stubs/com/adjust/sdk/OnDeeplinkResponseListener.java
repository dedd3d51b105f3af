/*
 * Stand-in for the Adjust SDK's com.adjust.sdk.OnDeeplinkResponseListener.
 */
package com.adjust.sdk;

public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(android.net.Uri deeplink);
}
