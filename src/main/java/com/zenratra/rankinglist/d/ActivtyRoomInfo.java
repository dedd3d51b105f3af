/*
 * Plain data holder pairing a room member's user id with its extends_info text;
 * FetchActivityRoomCallBack receives a list of these.
 */
package com.zenratra.rankinglist.d;

/**
 * One member of an activity room.
 */
public class ActivtyRoomInfo {
    private String user_id;
    private String extends_info;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getExtends_info() {
        return extends_info;
    }

    public void setExtends_info(String extends_info) {
        this.extends_info = extends_info;
    }
}
