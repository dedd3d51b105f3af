/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging: one registration token per process,
 * made at the first request, and the notification delegation and auto-init switches.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/**
 * Unlike Firebase, which gets the token from the FCM service, getToken returns a task already
 * finished with a locally made UUID.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private String token;
    private boolean notificationDelegationEnabled;
    private boolean autoInitEnabled = true;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return new Task<>(token, null);
    }

    public Task<Void> setNotificationDelegationEnabled(boolean enabled) {
        notificationDelegationEnabled = enabled;
        return new Task<>(null, null);
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public boolean isNotificationDelegationEnabled() {
        return notificationDelegationEnabled;
    }
}
