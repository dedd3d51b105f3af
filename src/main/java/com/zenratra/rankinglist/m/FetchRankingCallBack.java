/*
 * Answer to fetchRanking: the ranking rows, or a failure code and message.
 */
package com.zenratra.rankinglist.m;

import com.zenratra.rankinglist.d.RankingInfo;

import java.util.List;

public interface FetchRankingCallBack {
    void onSuccess(List<RankingInfo> list);

    void onFailed(int code, String msg);
}
