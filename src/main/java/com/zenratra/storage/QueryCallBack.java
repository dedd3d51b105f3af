/*
 * Outcome of a storage query: the remote GameStorage, or a failure message.
 */
package com.zenratra.storage;

import com.zenratra.storage.m.GameStorage;

public interface QueryCallBack {
    void onQueryFinished(GameStorage remote);

    void onQueryFailed(String msg);
}
