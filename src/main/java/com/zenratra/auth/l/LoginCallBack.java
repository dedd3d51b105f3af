/*
 * Success carries nothing; failure gives an error code and message.
 */
package com.zenratra.auth.l;

public interface LoginCallBack {
    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
