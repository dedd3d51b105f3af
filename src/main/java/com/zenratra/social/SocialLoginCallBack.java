/*
 * Outcome of SocialLogin.login; a failure or cancel carries the requested type, and SocialLogin's
 * failures use errCode -1.
 */
package com.zenratra.social;

import com.zenratra.auth.m.SType;

public interface SocialLoginCallBack {
    void onFailed(SType sType, int errCode, String msg);

    void onCancel(SType sType);

    void onSuccess(SocialAccount socialAccount);
}
