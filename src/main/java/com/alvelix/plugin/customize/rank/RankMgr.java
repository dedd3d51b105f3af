/*
 * Connects the game to the YFRankListAgent ranking service: it sets up the agent at app start,
 * fetches fixed leaderboards, submits scores and reports each outcome through EventSystem. Results
 * arrive asynchronously from the agent's callbacks, as event 4625 for fetches and 4626 for
 * submissions, with an empty string whenever a request is rejected or fails. The user id sent with
 * scores is the Adjust device id. The activity helpers share the roomid field: a successful join
 * fills it in, and later activity calls pass it along.
 */
package com.alvelix.plugin.customize.rank;

import android.app.Application;
import android.text.TextUtils;

import com.zenratra.rankinglist.YFRankListAgent;
import com.zenratra.rankinglist.d.ActivtyRoomInfo;
import com.zenratra.rankinglist.d.RankingInfo;
import com.zenratra.rankinglist.m.CommitCallBack;
import com.zenratra.rankinglist.m.FetchActivityCallBack;
import com.zenratra.rankinglist.m.FetchActivityRoomCallBack;
import com.zenratra.rankinglist.m.FetchRankingCallBack;
import com.zenratra.rankinglist.m.JoinActivityCallBack;
import com.alvelix.plugin.customize.adjust.AdjustMgr;
import com.alvelix.plugin.customize.easPro.EASProMgr;
import com.alvelix.plugin.customize.tool.Tool;
import com.alvelix.plugin.system.EventSystem;
import com.alvelix.plugin.utility.LogUtils;
import com.alvelix.plugin.utility.Utility;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankMgr {

    /**
     * Null until joinActivity succeeds; commitActivityScore and fetchActivityroom send whatever
     * value it holds when they are called.
     */
    private String roomid = null;

    private static RankMgr instance = null;

    /**
     * Created lazily on the first call and reused after that.
     */
    public static RankMgr getInstance() {
        if (instance == null) {
            instance = new RankMgr();
        }
        return instance;
    }

    /**
     * Debug mode and the user geo are both set before onApplicationCreate is called. The geo is
     * the region from EASProMgr, or the user's language when that region is empty.
     */
    public void ApplicationonCreate(Application application) {

        if (Utility.isDebug(application)) {
            YFRankListAgent.setDebug(true);
        }

        String _reg = EASProMgr.getInstance().GetRegion();
        if(TextUtils.isEmpty(_reg))
        {
            _reg = Tool.getInstance().getUserLanguage();
        }
        YFRankListAgent.setUser_geo(_reg);


        YFRankListAgent.onApplicationCreate(application);
    }

    /**
     * Empty when Adjust has not supplied an id yet, and commitRankingScore then rejects the
     * submission.
     */
    public String getUserId() {

        return AdjustMgr.getInstance().getAdid();
    }

    /**
     * 查询固定排行榜
     *
     * @param ranking_id：特定排行，唯一表示、相同id表示同一排行榜
     * @param offset：偏移
     * @param limit            ：数量
     */
    public void fetchRanking(String ranking_id, int offset, int limit) {
        // A rejected id sends the same empty payload as a failed fetch, so listeners can't tell
        // the two cases apart.
        if (TextUtils.isEmpty(ranking_id)) {
            EventSystem.getInstance().onReceiveEvent(4625, "");
            return;
        }

        YFRankListAgent.fetchRanking(ranking_id, offset, limit, new FetchRankingCallBack() {
            @Override
            public void onSuccess(List<RankingInfo> list) {

                // A null list sends no event at all, so a listener waiting on 4625 gets no reply
                // in that case.
                if (list == null) return;
                try {
                    // Payload shape:
                    // {"rankInfos":[{"user_id":...,"extends_info":...,"scores":...}, ...]}, with
                    // one entry per ranking row in the order the agent returned them.
                    JSONObject _data = new JSONObject();
                    JSONArray _rankInfos = new JSONArray();
                    for (RankingInfo info : list) {
                        JSONObject _info = new JSONObject();
                        _info.put("user_id", info.getUser_id());
                        _info.put("extends_info", info.getExtends_info());
                        _info.put("scores", info.getScores());
                        _rankInfos.put(_info);
                    }
                    _data.put("rankInfos", _rankInfos);

                    LogUtils.getInstance().Log_Rank( " 查询固定榜单 onSuccess string = " + _data);
                    LogUtils.getInstance().Log_Rank( " 查询固定榜单 onSuccess size = " + _data.length());

                    EventSystem.getInstance().onReceiveEvent(4625, _data.toString());
                } catch (JSONException e) {
                    // After a JSON error nothing is sent on 4625 for this fetch.
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.getInstance().Log_Rank( " 查询固定榜单 onFailed code = " + code + " msg = " + msg);

                EventSystem.getInstance().onReceiveEvent(4625, "");
            }
        });
    }

    /**
     * 提交排行榜数据
     *
     * @param ranking_id      排行榜id
     * @param scores          排行数据，可上传多个值
     * @param extends_info 透传给后台的数据
     */
    public void commitRankingScore(String ranking_id, List<Integer> scores, String extends_info) {
        String userId = getUserId();
        // A missing ranking id, a missing user id or null scores fail at once with the same empty
        // payload as a server failure; an empty scores list still goes through.
        if (TextUtils.isEmpty(ranking_id) || TextUtils.isEmpty(userId) || scores == null) {
            EventSystem.getInstance().onReceiveEvent(4626, "");
            return;
        }
        LogUtils.getInstance().Log_Rank( " 提交排行榜数据 rankingid = " + ranking_id + " userid = " + userId + " scores = " + scores.size() + " extends_info = " + extends_info);

        YFRankListAgent.commitRankingScore(ranking_id, userId, scores, extends_info, new CommitCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.getInstance().Log_Rank( " 提交排行榜数据 成功~ ");
                // Success is the string "true"; every failure path sends an empty string instead.
                EventSystem.getInstance().onReceiveEvent(4626, "true");
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.getInstance().Log_Rank( " 提交排行榜数据 失败~ code = " + code + " msg = " + msg);
                EventSystem.getInstance().onReceiveEvent(4626, "");
            }
        });
    }

    /**
     * 活动参加
     */
    private void joinActivity(String activity_id, String nickname,
                              int avatar_id, long country_id) {

        // On success the returned string is stored in roomid for the later activity calls.
        YFRankListAgent.joinActivity(activity_id, nickname, avatar_id, country_id, new JoinActivityCallBack() {
            @Override
            public void onSuccess(String s) {

                //成功之后会有roomid
                roomid = s;
            }

            @Override
            public void onFailed(int i, String s) {
            }
        });
    }

    /**
     * 活动分数上报
     *
     * @param activity_id   排行榜id
     * @param score         排行数据
     */
    private void commitActivityScore( String activity_id,
                                      String score) {
        // The extends_info argument sent here is the fixed string "extends_info", not caller data.
        YFRankListAgent.commitActivityScore( activity_id, score, roomid, "extends_info", new CommitCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int i, String s) {
            }
        });
    }
	

	
    /**
     * 查询固定排行榜（参与该用户的房间）
     */
    private void fetchActivityroom(String activity_id) {
        // Passes the current roomid so the query covers this user's room.
        YFRankListAgent.fetchActivityRoom(activity_id, roomid, new FetchActivityRoomCallBack() {
            @Override
            public void onSuccess(List<ActivtyRoomInfo> list) {

                for (ActivtyRoomInfo room: list) {
                    String _user = room.getUser_id();
                    String _extend = room.getExtends_info();
                }

            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }


    /**
     * 活动赛季查询
     */
    private void fetchActivity(String activity_id) {
        YFRankListAgent.fetchActivity(activity_id, new FetchActivityCallBack() {
            @Override
            public void onSuccess(int i, int i1) {

            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }



}
