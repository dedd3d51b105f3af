/*
 * Outcome of a storage delete: success, or failure with a message.
 */
package com.zenratra.storage;

public interface DeleteCallBack {
    void onDelSuccess();

    void onDelFailed(String msg);
}
