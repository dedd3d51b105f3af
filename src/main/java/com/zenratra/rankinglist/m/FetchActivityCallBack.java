/*
 * Answer to fetchActivity: a room count and room weight, or a failure code.
 */
package com.zenratra.rankinglist.m;

public interface FetchActivityCallBack {
    void onSuccess(int roomNums, int roomWeight);

    void onFailed(int code, String msg);
}
