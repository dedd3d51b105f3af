/*
 * Outcome of YFStorageAgent.destroy: success, or failure with a message.
 */
package com.zenratra.storage;

public interface DestroyStorageCallBack {
    void onDestroySuccess();

    void onDestroyFailed(String msg);
}
