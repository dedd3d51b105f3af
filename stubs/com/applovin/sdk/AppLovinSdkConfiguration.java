/*
 * Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkConfiguration: what the SDK was started with.
 */
package com.applovin.sdk;

/**
 * Values show only through toString; getters such as the real getCountryCode are absent.
 */
public class AppLovinSdkConfiguration {
    private final String mediationProvider, userIdentifier;

    public AppLovinSdkConfiguration(String mediationProvider, String userIdentifier) {
        this.mediationProvider = mediationProvider;
        this.userIdentifier = userIdentifier;
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{mediationProvider=" + mediationProvider + ", userIdentifier=" + userIdentifier + "}";
    }
}
