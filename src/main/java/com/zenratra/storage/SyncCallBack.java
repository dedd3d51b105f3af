/*
 * Outcome of syncCompareStorage: a code with the local and remote storages, or a failure message.
 */
package com.zenratra.storage;

import com.zenratra.storage.m.GameStorage;

public interface SyncCallBack {
    void onSyncSuccess(int code, GameStorage local, GameStorage remote);

    void onSyncFailed(String msg);
}
