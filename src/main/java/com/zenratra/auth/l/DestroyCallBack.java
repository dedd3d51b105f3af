/*
 * Success carries nothing; failure carries only a message, no code.
 */
package com.zenratra.auth.l;

public interface DestroyCallBack {
    void onDestroySuccess();

    void onDestroyFailed(String msg);
}
