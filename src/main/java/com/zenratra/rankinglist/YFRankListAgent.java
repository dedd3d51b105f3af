/*
 * Static facade over RequestHelper for ranking boards and activities. onApplicationCreate must run
 * first, because it fills bundleId and initializes RequestHelper, and every later call forwards
 * bundleId along with its own arguments. Each call wraps the forward in the same try/catch, so a
 * thrown exception is logged and turned into onFailed(401, message) instead of reaching the
 * caller.
 */
package com.zenratra.rankinglist;

import android.app.Application;
import android.text.TextUtils;

import com.zenratra.rankinglist.d.RequestHelper;
import com.zenratra.rankinglist.m.CommitCallBack;
import com.zenratra.rankinglist.m.FetchActivityCallBack;
import com.zenratra.rankinglist.m.FetchActivityRoomCallBack;
import com.zenratra.rankinglist.m.FetchRankingCallBack;
import com.zenratra.rankinglist.m.JoinActivityCallBack;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.LogUtils;

import java.util.List;

/**
 * Static entry point for rankings and activities. It holds the bundle id (the ZENRATRA_BUNDLEID
 * meta-data, else the package name) and the user's geo, and passes both with every request.
 * Exceptions thrown while a request is built or sent reach the callback as code 401, the code
 * YFAuthAgent uses for local exceptions.
 */
public class YFRankListAgent {
    /**
     * Empty until onApplicationCreate runs, so calls made earlier send "" as the bundle id.
     */
    private static String bundleId = "";
    /**
     * Only fetchRanking and commitRankingScore pass the geo on, and it stays "" until setUser_geo
     * is called.
     */
    private static String user_geo = "";

    /**
     * Sets only the ranking log's flag; DLog, used by the storage and auth code, keeps its own
     * flag.
     */
    public static void setDebug(boolean debug) {
        LogUtils.setDebug(debug);
    }

    public static void setUser_geo(String geo) {
        user_geo = geo;
    }

    public static void onApplicationCreate(Application application) {
        if (application == null) {
            throw new RuntimeException("Application is null!");
        }
        bundleId = AppUtils.getMetaDataInApp(application, "ZENRATRA_BUNDLEID");
        // getMetaDataInApp returns null when the key is absent, and isEmpty covers both null and
        // "", so either case falls back to the package name.
        if (TextUtils.isEmpty(bundleId)) {
            bundleId = application.getPackageName();
        }
        RequestHelper.init(application);
    }

    public static void fetchRanking(String ranking_id, int start, int end, FetchRankingCallBack callBack) {
        try {
            RequestHelper.fetchRanking(bundleId, ranking_id, user_geo, start, end, callBack);
        } catch (Exception e) {
            // getMessage can be null, in which case LogUtils.e writes "null".
            LogUtils.e(e.getMessage());
            // With a null callback the failure is only logged. Only exceptions thrown
            // synchronously inside the call are caught here.
            if (callBack != null) callBack.onFailed(401, e.getLocalizedMessage());
        }
    }

    public static void commitRankingScore(String ranking_id, String user_id, List<Integer> scores, String extends_info, CommitCallBack callBack) {
        try {
            RequestHelper.commitRankingScore(bundleId, ranking_id, user_id, user_geo, scores, extends_info, callBack);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            if (callBack != null) callBack.onFailed(401, e.getLocalizedMessage());
        }
    }

    public static void joinActivity(String activity_id, String user_id, int weight, long end_time, JoinActivityCallBack callBack) {
        try {
            // RequestHelper takes user_id before activity_id, the reverse of this method's
            // parameter order; keep that order when editing.
            RequestHelper.joinActivity(bundleId, user_id, activity_id, weight, end_time, callBack);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            if (callBack != null) callBack.onFailed(401, e.getLocalizedMessage());
        }
    }

    public static void commitActivityScore(String activity_id, String user_id, String room_id, String extends_info, CommitCallBack callBack) {
        try {
            // Same reversed order as joinActivity: user_id, then activity_id, then room_id.
            RequestHelper.commitActivityScore(bundleId, user_id, activity_id, room_id, extends_info, callBack);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            if (callBack != null) callBack.onFailed(401, e.getLocalizedMessage());
        }
    }

    public static void fetchActivityRoom(String activity_id, String room_id, FetchActivityRoomCallBack callBack) {
        try {
            RequestHelper.fetchActivityRoom(bundleId, activity_id, room_id, callBack);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            if (callBack != null) callBack.onFailed(401, e.getLocalizedMessage());
        }
    }

    public static void fetchActivity(String activity_id, FetchActivityCallBack callBack) {
        try {
            RequestHelper.fetchActivity(bundleId, activity_id, callBack);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            if (callBack != null) callBack.onFailed(401, e.getLocalizedMessage());
        }
    }
}
