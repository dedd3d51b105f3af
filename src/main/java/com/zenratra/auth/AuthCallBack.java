/*
 * Deprecated result callback: a YFUser on success, code and message otherwise.
 */
package com.zenratra.auth;

import com.zenratra.auth.m.YFUser;

@Deprecated
public interface AuthCallBack {
    void onSuccess(YFUser user);

    void onFailed(int code, String msg);
}
