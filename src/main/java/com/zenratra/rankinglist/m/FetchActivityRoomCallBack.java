/*
 * Answer to fetchActivityRoom: the room's members, or a failure code and message.
 */
package com.zenratra.rankinglist.m;

import com.zenratra.rankinglist.d.ActivtyRoomInfo;

import java.util.List;

public interface FetchActivityRoomCallBack {
    void onSuccess(List<ActivtyRoomInfo> list);

    void onFailed(int code, String msg);
}
