/*
 * Plain data holder for one ranking row: a user id, its extends_info text and its score list,
 * delivered as a list to FetchRankingCallBack. setScores stores the list passed in without copying
 * it, so later changes to that list show through getScores.
 */
package com.zenratra.rankinglist.d;

import java.util.List;

/**
 * One row of a ranking board.
 */
public class RankingInfo {
    private String user_id;
    private String extends_info;
    private List<Integer> scores;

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

    public List<Integer> getScores() {
        return scores;
    }

    public void setScores(List<Integer> scores) {
        this.scores = scores;
    }
}
