/*
 * Outcome of a save; both YFStorageAgent.save and setStorage report through it.
 */
package com.zenratra.storage;

public interface SaveCallBack {
    void onSavedSuccess();

    void onSavedFailed(String msg);
}
