/*
 * Answer to joinActivity: a room id on success, or a failure code.
 */
package com.zenratra.rankinglist.m;

public interface JoinActivityCallBack {
    void onSuccess(String roomId);

    void onFailed(int code, String msg);
}
