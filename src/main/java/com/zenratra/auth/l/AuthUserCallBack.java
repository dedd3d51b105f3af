/*
 * Result callback: a YFAutoUser on success, an integer code and message otherwise.
 */
package com.zenratra.auth.l;

import com.zenratra.auth.m.YFAutoUser;

public interface AuthUserCallBack {
    void onSuccess(YFAutoUser user);

    void onFailed(int code, String msg);
}
