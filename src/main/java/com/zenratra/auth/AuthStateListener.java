/*
 * Listener given the old and the new YFAutoUser in one call.
 */
package com.zenratra.auth;

import com.zenratra.auth.m.YFAutoUser;

public interface AuthStateListener {
    void onStateChanged(YFAutoUser oldUser, YFAutoUser nowUser);
}
