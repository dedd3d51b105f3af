/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (minimum fetch interval,
 * 12 hours unless set).
 */
package com.google.firebase.remoteconfig;

/**
 * Any interval is kept, negative too, whereas the Firebase builder throws IllegalArgumentException
 * for a negative one.
 */
public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(long seconds) {
        minimumFetchIntervalInSeconds = seconds;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long seconds = 12 * 3600;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            this.seconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(seconds);
        }
    }
}
