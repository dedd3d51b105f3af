/*
 * Same two methods as DestroyCallBack, declared as a separate type.
 */
package com.zenratra.auth.l;

public interface DestroyUserCallBack {
    void onDestroySuccess();

    void onDestroyFailed(String msg);
}
