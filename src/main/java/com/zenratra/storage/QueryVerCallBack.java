/*
 * Outcome of a version query: the remote archive time, or a failure message.
 */
package com.zenratra.storage;

public interface QueryVerCallBack {
    void onQueryVerFinished(long archiveTime);

    void onQueryVerFailed(String msg);
}
