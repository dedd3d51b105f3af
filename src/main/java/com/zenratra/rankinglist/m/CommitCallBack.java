/*
 * Answer to a score commit; YFRankListAgent passes 401 to onFailed on exceptions.
 */
package com.zenratra.rankinglist.m;

public interface CommitCallBack {
    void onSuccess();

    void onFailed(int code, String msg);
}
