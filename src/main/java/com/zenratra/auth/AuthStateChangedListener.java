/*
 * Deprecated listener given a previous and a current YFUser together.
 */
package com.zenratra.auth;

import com.zenratra.auth.m.YFUser;

@Deprecated
public interface AuthStateChangedListener {
    void onStateChanged(YFUser preUser, YFUser nowUser);
}
