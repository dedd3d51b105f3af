/*
 * Result callback carrying a YFUser, the deprecated user type, on success.
 */
package com.zenratra.auth.l;

import com.zenratra.auth.m.YFUser;

public interface QueryOldUserCallBack {
    void onSuccess(YFUser user);

    void onFailed(int code, String msg);
}
