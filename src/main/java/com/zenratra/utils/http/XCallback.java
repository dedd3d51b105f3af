/*
 * Receives HttpUtils.post results on its worker thread: a 2xx status goes to onResponse, and
 * anything else to onFailure.
 */
package com.zenratra.utils.http;

public interface XCallback {
    void onResponse(Response response);

    void onFailure(Response response, int errorCode, String errorMsg);
}
