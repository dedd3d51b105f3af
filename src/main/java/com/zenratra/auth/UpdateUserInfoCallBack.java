/*
 * Single-method callback: only a failure, with its message, is reported.
 */
package com.zenratra.auth;

public interface UpdateUserInfoCallBack {
    void onUpdateFailed(String msg);
}
