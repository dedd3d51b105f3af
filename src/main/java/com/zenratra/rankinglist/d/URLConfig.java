/*
 * Supplies RequestHelper with endpoint URLs and the sign version it passes to HttpUtils.post. Each
 * URL is NetworkUtils.server applied to a base ending in "/v1/", followed by an Action's name.
 */
package com.zenratra.rankinglist.d;

import com.zenratra.utils.NetworkUtils;

public class URLConfig {

    private static final String HOST_RELEASE_PRO = "https://rank-service.example";// 线上地址
    private static final String HOST_RELETEST = "https://rank-service-test.example";// 测试、预发环境地址
    /**
     * Ranking and activity endpoints share one base.
     */
    private static final String RANKING = HOST_RELEASE_PRO + "/v1/";
    private static final String ACTIVITY = HOST_RELEASE_PRO + "/v1/";


    /**
     * FETCH_RANKING, for example, yields NetworkUtils.server(RANKING) + "fetchRanking".
     */
    protected static String getRankingUrlAction(Action action) {
        return NetworkUtils.server(RANKING)+action.getName();
    }
    protected static String getActivityUrlAction(Action action) {
        return NetworkUtils.server(ACTIVITY)+action.getName();
    }

    /**
     * Passed as the second argument of every HttpUtils.post call in RequestHelper.
     */
    protected static String getSignVersion(){
        return "2.0";
    }

    /**
     * 操作
     */
    public enum Action {
        /**
         * Each name becomes the final path segment of its endpoint URL.
         */
        COMMIT_ACTIVITY_SCORE("commitActivityScore"),
        FETCH_ACTIVITY_ROOM("fetchActivityRoom"),
        JOIN_ACTIVITY("joinActivity"),
        FETCH_ACTIVITY("fetchActivity"),
        FETCH_RANKING("fetchRanking"),
        COMMIT_RANKING_SCORE("commitRankingScore"),
        ;

        Action(String name) {
            this.name = name;
        }

        private final String name;

        public String getName() {
            return name;
        }
    }
}
