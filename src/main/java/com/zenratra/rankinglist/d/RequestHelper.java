/*
 * Sends six rankings and activity requests to the server and hands each result back through a
 * callback. Every public method follows the same path: check connectivity, build a protobuf
 * request message, gzip it when GZIP.hasGzip returns true, XOR it with bundle_id, sign the XORed
 * bytes together with a fresh nid, put bid, nid and sn into headers via createRequestHeader, and
 * POST through HttpUtils. The reply body goes through the same XOR with bundle_id; the four fetch
 * and join calls then parse it into the matching protobuf response and convert it for their
 * callback. The only shared state is the static context set by init, which has to run before any
 * request method because each one passes it to NetworkUtils.isConnected.
 */
package com.zenratra.rankinglist.d;

import android.content.Context;

import com.zenratra.rankinglist.m.CommitCallBack;
import com.zenratra.rankinglist.m.FetchActivityCallBack;
import com.zenratra.rankinglist.m.FetchActivityRoomCallBack;
import com.zenratra.rankinglist.m.FetchRankingCallBack;
import com.zenratra.rankinglist.m.JoinActivityCallBack;
import com.zenratra.rankinglist.r.Rankinglist;
import com.zenratra.t.GZIP;
import com.zenratra.t.SignTools;
import com.zenratra.utils.LogUtils;
import com.zenratra.utils.NetworkUtils;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求帮助类
 */
public class RequestHelper {

    /**
     * Application context handed to NetworkUtils.isConnected by every request method; it stays
     * null until init has run.
     */
    private static Context mContext;

    /**
     * Keeps the application context rather than the one passed in, so this static field does not
     * hold a shorter-lived context such as an Activity; a null argument fails at once with a
     * RuntimeException instead of surfacing later inside a request.
     */
    public static void init(Context context) {
        if (context == null) throw new RuntimeException("Context is null!");
        mContext = context.getApplicationContext();
    }

    /**
     * 构造http请求头部
     *
     * @param bid      包名
     * @param nid      uuid
     * @param sn       签名
     * @param hasGzip 内容部分是否压缩
     */
    private  static Map<String, String> createRequestHeader(String bid, String nid, String sn, boolean hasGzip) {
        // bid is the same bundle_id used as the XOR key, nid is the value passed to getMD5Byte,
        // and sn is its result over the exact bytes posted; hasGzip has to match whether the body
        // was compressed before the XOR, since it controls the content-encoding header.
        Map<String, String> headers = new HashMap<>();
        headers.put("x-ass-bid", bid);
        headers.put("x-ass-nid", nid);
        headers.put("x-ass-sn", sn);
        if (hasGzip) headers.put("content-encoding", "gzip"); // 如果内容是gzip压缩的则请求头要设置: “content-encoding” ：“gzip”
        return headers;
    }

    /**
     * 提交分数
     */
    public static void commitRankingScore(final String bundle_id, String ranking_id, String user_id, String user_geo, List<Integer> score, String extendsinfo, final CommitCallBack callBack) {
        // Logs every input before anything is checked, so a call rejected for lack of network
        // still leaves a trace.
        LogUtils.d("[commitRankingScore] req=> "+"bundle_id:"+bundle_id+" ranking_id:"+ranking_id+" user_id:"+user_id+" user_geo:"+user_geo+" extends_info:"+extendsinfo+" score:"+score);
        // With no connection the callback gets code 404 and the method returns without building or
        // sending anything, so this 404 never comes from an HTTP response.
        if(!NetworkUtils.isConnected(mContext) ) {
            if(callBack!=null)callBack.onFailed(404,"Network has disconnected!");
            return;
        }
        // The score list is added whole with addAllScore, so its order is the order sent; protobuf
        // builder setters throw NullPointerException on null arguments, and because this runs
        // before the try below, such an exception reaches the caller and callBack is not called.
        byte[] requestContent = Rankinglist.RankingScoreCommitReq.newBuilder()
                .setBundleId(bundle_id)
                .setRankingId(ranking_id)
                .setUserId(user_id)
                .setUserGeo(user_geo)
                .addAllScore(score)
                .setExtendsInfo(extendsinfo)
                .build().toByteArray();
        // Logs the body length and the raw protobuf bytes read as UTF-8 for debugging only; the
        // empty catch keeps a logging problem from stopping the request.
        try {LogUtils.d(requestContent.length+"[commitRankingScore] http requestContet=> "+new String(requestContent,"utf-8"));} catch (Exception e){}

        //--------------------以上是组装请求提数据-----------------
        String url_action = URLConfig.getRankingUrlAction(URLConfig.Action.COMMIT_RANKING_SCORE);
        LogUtils.d("[commitRankingScore] http url=> "+url_action);
        // Any exception thrown while compressing, XORing, signing or starting the POST is only
        // logged by the catch at the bottom, and callBack is not called in that case.
        try {
            // ____________以下是对请求内容数据的压缩、异或、签名______________
            String nid = SignTools.getUUID();// 生成uuid
            // Compression comes first, then XOR, then the signature: sn is computed over
            // requestContentXor, the very array posted below, so reordering these steps would sign
            // bytes that differ from the body sent; hasgzip is kept because the header must say
            // whether the body was compressed.
            boolean hasgzip = GZIP.hasGzip(requestContent);
            if (hasgzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[commitRankingScore] hasGzip ");
            }else {
                LogUtils.d("[commitRankingScore] not hasGzip ");
            }
            byte[] requestContentXor = SignTools.simple_xor(requestContent, bundle_id); // 异或,异或字串为bundle_id
            String sn = SignTools.getMD5Byte(requestContentXor, nid); // 计算签名
            // Concatenating the byte array prints its default toString (type and hash), not its
            // contents.
            LogUtils.d("[commitRankingScore] bid:" + bundle_id + " nid:" + nid + " xor:"   + requestContentXor + " sign:"+sn+" 是否压缩:" + hasgzip);

            Map<String, String> headers = createRequestHeader(bundle_id, nid, sn, hasgzip);// 构造请求头部
            //--------------------以上是组装请求header数据--------------
            HttpUtils.post(url_action,
                    URLConfig.getSignVersion(),
                    null,
                    false,
                    headers,
                    requestContentXor,
                    new XCallback() {
                        // HTTP-level failures pass HttpUtils' errorCode and msg through to the
                        // caller unchanged.
                        @Override
                        public void onFailure(Response response, int errorCode, String msg) {
                            LogUtils.d("[commitRankingScore] http onFailure errorCode=> "+errorCode+"; errorMsg: "+msg);
                            if(callBack!=null)callBack.onFailed(errorCode,msg);
                        }
                        @Override
                        public void onResponse(Response response) {
                            // The reply body is XORed with bundle_id, which is why bundle_id is
                            // final and captured by this anonymous class; for a commit the content
                            // is only logged and success is reported without parsing it, while any
                            // exception here, such as a failed UTF-8 conversion, goes to onFailed
                            // with code 401.
                            try {
                                //-----------返回内容异或-------------
                                byte[] responseContent = response.responseContent;
                                responseContent = SignTools.simple_xor(responseContent, bundle_id);
                                LogUtils.d("[commitRankingScore] http response=> "+new String(responseContent,"utf-8"));
                                if(callBack!=null)callBack.onSuccess();
                            }catch(Exception e){
                                LogUtils.e(e.getMessage());
                                if(callBack!=null)callBack.onFailed(401,e.getLocalizedMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            // Outer catch for the send path; it logs the message only.
            LogUtils.e( e.getMessage());
        }

    }

    /**
     * 拉榜单
     */
    public static void fetchRanking(final String bundle_id, String ranking_id,  String user_geo,int start,int end, final FetchRankingCallBack callBack) {
        // Same pipeline as commitRankingScore; only the message type, the URL action and the reply
        // handling differ.
        LogUtils.d("[fetchRanking] req=> "+"bundle_id:"+bundle_id+" ranking_id:"+ranking_id+" user_geo:"+user_geo+" start:"+start+" end:"+end);
        if(!NetworkUtils.isConnected(mContext) ) {
            if(callBack!=null)callBack.onFailed(404,"Network has disconnected!");
            return;
        }
        // start and end are copied into the request unchanged; no range or order check is made on
        // them here.
        byte[] requestContent = Rankinglist.FetchRankingReq.newBuilder()
                .setBundleId(bundle_id)
                .setRankingId(ranking_id)
                .setUserGeo(user_geo)
                .setStart(start)
                .setEnd(end)
                .build().toByteArray();
        // Debug dump of the unencoded request, guarded the same way as in commitRankingScore.
        try {LogUtils.d(requestContent.length+"[fetchRanking] http requestContet=> "+new String(requestContent,"utf-8"));} catch (Exception e){}
        //--------------------以上是组装请求提数据-----------------
        String url_action = URLConfig.getRankingUrlAction(URLConfig.Action.FETCH_RANKING);
        LogUtils.d("[fetchRanking] http url=> "+url_action);
        try {
            // ____________以下是对请求内容数据的压缩、异或、签名______________
            String nid = SignTools.getUUID();// 生成uuid
            // Same compress, XOR, sign order as the other methods, so the signature covers exactly
            // the posted bytes.
            boolean hasgzip = GZIP.hasGzip(requestContent);
            if (hasgzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[fetchRanking] hasGzip ");
            }else {
                LogUtils.d("[fetchRanking] not hasGzip ");
            }
            byte[] requestContentXor = SignTools.simple_xor(requestContent, bundle_id); // 异或,异或字串为bundle_id
            String sn = SignTools.getMD5Byte(requestContentXor, nid); // 计算签名
            LogUtils.d("[fetchRanking] bid:" + bundle_id + " nid:" + nid + " xor:"   + requestContentXor + " sign:"+sn+" 是否压缩:" + hasgzip);

            Map<String, String> headers = createRequestHeader(bundle_id, nid, sn, hasgzip);// 构造请求头部
            //--------------------以上是组装请求header数据--------------
            HttpUtils.post(url_action,
                    URLConfig.getSignVersion(),
                    null,
                    false,
                    headers,
                    requestContentXor,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response, int errorCode, String msg) {
                            LogUtils.d("[fetchRanking] http onFailure errorCode=> "+errorCode+"; errorMsg: "+msg);
                            // No retry is made on failure; the caller decides what to do with
                            // errorCode.
                            if(callBack!=null)callBack.onFailed(errorCode,msg);
                        }
                        @Override
                        public void onResponse(Response response) {
                            try {
                                // The result list is created fresh for each response; if the reply
                                // holds no user infos, onSuccess receives an empty list, not null.
                                List<RankingInfo> data = new ArrayList<>();
                                //-----------返回内容异或-------------
                                byte[] responseContent = response.responseContent;
                                responseContent = SignTools.simple_xor(responseContent, bundle_id);
                                LogUtils.d("[fetchRanking] http response=> "+new String(responseContent,"utf-8"));
                                // Parsed directly after the XOR, with no decompression step; a
                                // parse failure lands in the catch and is reported as 401.
                                Rankinglist.FetchRankingResp resp = Rankinglist.FetchRankingResp.parseFrom(responseContent);
                                List<Rankinglist.RankInfo> rankInfos  = resp.getUserInfosList();
                                // Each RankInfo becomes one RankingInfo carrying extends info, the
                                // score list and the user id, in the order the reply lists them; a
                                // reply with two entries yields a two-element list in that same
                                // order.
                                for(Rankinglist.RankInfo rankInfo:rankInfos ){
                                    RankingInfo rinfo = new RankingInfo();
                                    rinfo.setExtends_info(rankInfo.getExtendsInfo());
                                    rinfo.setScores(rankInfo.getScoresList());
                                    rinfo.setUser_id(rankInfo.getUserId());
                                    LogUtils.d("[fetchRanking] do each rankingInfo=> Extends_info："+rinfo.getExtends_info()+" Scores:"+rinfo.getScores()+" User_id:"+rinfo.getUser_id());
                                    data.add(rinfo);
                                }
                                // callBack receives the list only once, after the whole loop has
                                // finished.
                                if(callBack!=null)callBack.onSuccess(data);
                            }catch(Exception e){
                                LogUtils.e(e.getMessage());
                                if(callBack!=null)callBack.onFailed(401,e.getLocalizedMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            // As in the other methods, an exception before the POST is only logged.
            LogUtils.e( e.getMessage());
        }

    }

    /**
     * 查询活动
     */
    public static void fetchActivity(final String bundle_id, String activity_id, final FetchActivityCallBack callBack) {
        LogUtils.d("[fetchActivity] req=> "+"bundle_id:"+bundle_id+" activity_id:"+activity_id);
        if(!NetworkUtils.isConnected(mContext) ) {
            if(callBack!=null)callBack.onFailed(404,"Network has disconnected!");
            return;
        }
        // Only bundle_id and activity_id are sent; the reply carries a room count and a room
        // weight.
        byte[] requestContent = Rankinglist.FetchActivityReq.newBuilder()
                .setBundleId(bundle_id)
                .setActivityId(activity_id)
                .build().toByteArray();
        try {LogUtils.d(requestContent.length+"[fetchActivity] http requestContet=> "+new String(requestContent,"utf-8"));} catch (Exception e){}
        //--------------------以上是组装请求提数据-----------------
        String url_action = URLConfig.getActivityUrlAction(URLConfig.Action.FETCH_ACTIVITY);
        LogUtils.d("[fetchActivity] http url=> "+url_action);
        try {
            // ____________以下是对请求内容数据的压缩、异或、签名______________
            String nid = SignTools.getUUID();// 生成uuid
            // Same compress, XOR, sign sequence as the ranking calls.
            boolean hasgzip = GZIP.hasGzip(requestContent);
            if (hasgzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[fetchActivity] hasGzip ");
            }else {
                LogUtils.d("[fetchActivity] not hasGzip ");
            }
            byte[] requestContentXor = SignTools.simple_xor(requestContent, bundle_id); // 异或,异或字串为bundle_id
            String sn = SignTools.getMD5Byte(requestContentXor, nid); // 计算签名
            LogUtils.d("[fetchActivity] bid:" + bundle_id + " nid:" + nid + " xor:"   + requestContentXor + " sign:"+sn+" 是否压缩:" + hasgzip);

            Map<String, String> headers = createRequestHeader(bundle_id, nid, sn, hasgzip);// 构造请求头部
            //--------------------以上是组装请求header数据--------------
            HttpUtils.post(url_action,
                    URLConfig.getSignVersion(),
                    null,
                    false,
                    headers,
                    requestContentXor,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response, int errorCode, String msg) {
                            LogUtils.d("[fetchActivity] http onFailure errorCode=> "+errorCode+"; errorMsg: "+msg);
                            if(callBack!=null)callBack.onFailed(errorCode,msg);
                        }
                        @Override
                        public void onResponse(Response response) {
                            try {
                                //-----------返回内容异或-------------
                                byte[] responseContent = response.responseContent;
                                responseContent = SignTools.simple_xor(responseContent, bundle_id);
                                LogUtils.d("[fetchActivity] http response=> "+new String(responseContent,"utf-8"));
                                // Protobuf getters return the field default for fields the reply
                                // leaves unset, so a missing room count or weight arrives as that
                                // default rather than as an error.
                                Rankinglist.FetchActivityResp resp = Rankinglist.FetchActivityResp.parseFrom(responseContent);
                                LogUtils.d("[fetchActivity] => RoomNums："+resp.getRoomNums()+" RoomWeight:"+resp.getRoomWeight());
                                // Both values are forwarded as received, with no range check.
                                if(callBack!=null)callBack.onSuccess(resp.getRoomNums(),resp.getRoomWeight());
                            }catch(Exception e){
                                LogUtils.e(e.getMessage());
                                if(callBack!=null)callBack.onFailed(401,e.getLocalizedMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtils.e( e.getMessage());
        }

    }

    /**
     * 参与活动
     */
    public static void joinActivity(final String bundle_id, final String user_id, String activity_id, int weight, long end_time, final JoinActivityCallBack callBack) {
        LogUtils.d("[joinActivity] req=> "+"bundle_id:"+bundle_id+" activity_id:"+activity_id+" user_id:"+user_id+" weight:"+weight+" end_time:"+end_time);
        if(!NetworkUtils.isConnected(mContext) ) {
            if(callBack!=null)callBack.onFailed(404,"Network has disconnected!");
            return;
        }
        // weight and end_time are copied unchanged; no unit conversion is done on end_time here.
        byte[] requestContent = Rankinglist.JoinActivityReq.newBuilder()
                .setBundleId(bundle_id)
                .setUserId(user_id)
                .setActivityId(activity_id)
                .setWeight(weight)
                .setEndTime(end_time)
                .build().toByteArray();
        try {LogUtils.d(requestContent.length+"[joinActivity] http requestContet=> "+new String(requestContent,"utf-8"));} catch (Exception e){}
        //--------------------以上是组装请求提数据-----------------
        String url_action = URLConfig.getActivityUrlAction(URLConfig.Action.JOIN_ACTIVITY);
        LogUtils.d("[joinActivity] http url=> "+url_action);
        try {
            // ____________以下是对请求内容数据的压缩、异或、签名______________
            String nid = SignTools.getUUID();// 生成uuid
            // Same compress, XOR, sign sequence as the other requests.
            boolean hasgzip = GZIP.hasGzip(requestContent);
            if (hasgzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[joinActivity] hasGzip ");
            }else {
                LogUtils.d("[joinActivity] not hasGzip ");
            }
            byte[] requestContentXor = SignTools.simple_xor(requestContent, bundle_id); // 异或,异或字串为bundle_id
            String sn = SignTools.getMD5Byte(requestContentXor, nid); // 计算签名
            LogUtils.d("[joinActivity] bid:" + bundle_id + " nid:" + nid + " xor:"   + requestContentXor + " sign:"+sn+" 是否压缩:" + hasgzip);

            Map<String, String> headers = createRequestHeader(bundle_id, nid, sn, hasgzip);// 构造请求头部
            //--------------------以上是组装请求header数据--------------
            HttpUtils.post(url_action,
                    URLConfig.getSignVersion(),
                    null,
                    false,
                    headers,
                    requestContentXor,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response, int errorCode, String msg) {
                            LogUtils.d("[joinActivity] http onFailure errorCode=> "+errorCode+"; errorMsg: "+msg);
                            // Network-level failures skip the parse entirely and go straight to
                            // onFailed.
                            if(callBack!=null)callBack.onFailed(errorCode,msg);
                        }
                        @Override
                        public void onResponse(Response response) {
                            try {
                                //-----------返回内容异或-------------
                                byte[] responseContent = response.responseContent;
                                responseContent = SignTools.simple_xor(responseContent, bundle_id);
                                LogUtils.d("[joinActivity] http response=> "+new String(responseContent,"utf-8"));
                                // onSuccess receives the room id from the reply; fetchActivityRoom
                                // and commitActivityScore each take a room_id argument.
                                Rankinglist.JoinActivityResp resp  = Rankinglist.JoinActivityResp.parseFrom(responseContent);
                                LogUtils.d("[joinActivity] => RoomId："+resp.getRoomId());
                                if(callBack!=null)callBack.onSuccess(resp.getRoomId());
                            }catch(Exception e){
                                LogUtils.e(e.getMessage());
                                if(callBack!=null)callBack.onFailed(401,e.getLocalizedMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtils.e( e.getMessage());
        }

    }

    /**
     * 查询活动排行榜
     */
    public static void fetchActivityRoom(final String bundle_id, String activity_id, String room_id, final FetchActivityRoomCallBack callBack) {
        LogUtils.d("[fetchActivityRoom] req=> "+"bundle_id:"+bundle_id+" activity_id:"+activity_id+" room_id:"+room_id);
        if(!NetworkUtils.isConnected(mContext) ) {
            if(callBack!=null)callBack.onFailed(404,"Network has disconnected!");
            return;
        }
        // Identifies one room by bundle, activity and room id.
        byte[] requestContent = Rankinglist.FetchActivityRoomReq.newBuilder()
                .setBundleId(bundle_id)
                .setActivityId(activity_id)
                .setRoomId(room_id)
                .build().toByteArray();
        try {LogUtils.d(requestContent.length+"[fetchActivityRoom] http requestContet=> "+new String(requestContent,"utf-8"));} catch (Exception e){}
        //--------------------以上是组装请求提数据-----------------
        String url_action = URLConfig.getActivityUrlAction(URLConfig.Action.FETCH_ACTIVITY_ROOM);
        LogUtils.d("[fetchActivityRoom] http url=> "+url_action);
        try {
            // ____________以下是对请求内容数据的压缩、异或、签名______________
            String nid = SignTools.getUUID();// 生成uuid
            // Same compress, XOR, sign sequence as the other requests.
            boolean hasgzip = GZIP.hasGzip(requestContent);
            if (hasgzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[fetchActivityRoom] hasGzip ");
            }else {
                LogUtils.d("[fetchActivityRoom] not hasGzip ");
            }
            byte[] requestContentXor = SignTools.simple_xor(requestContent, bundle_id); // 异或,异或字串为bundle_id
            String sn = SignTools.getMD5Byte(requestContentXor, nid); // 计算签名
            LogUtils.d("[fetchActivityRoom] bid:" + bundle_id + " nid:" + nid + " xor:"   + requestContentXor + " sign:"+sn+" 是否压缩:" + hasgzip);

            Map<String, String> headers = createRequestHeader(bundle_id, nid, sn, hasgzip);// 构造请求头部
            //--------------------以上是组装请求header数据--------------
            HttpUtils.post(url_action,
                    URLConfig.getSignVersion(),
                    null,
                    false,
                    headers,
                    requestContentXor,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response, int errorCode, String msg) {
                            LogUtils.d("[fetchActivityRoom] http onFailure errorCode=> "+errorCode+"; errorMsg: "+msg);
                            if(callBack!=null)callBack.onFailed(errorCode,msg);
                        }
                        @Override
                        public void onResponse(Response response) {
                            try {
                                // As in fetchRanking, an empty reply gives an empty list rather
                                // than null.
                                List<ActivtyRoomInfo> data = new ArrayList<>();
                                //-----------返回内容异或-------------
                                byte[] responseContent = response.responseContent;
                                responseContent = SignTools.simple_xor(responseContent, bundle_id);
                                LogUtils.d("[fetchActivityRoom] http response=> "+new String(responseContent,"utf-8"));
                                Rankinglist.FetchActivityRoomResp resp = Rankinglist.FetchActivityRoomResp.parseFrom(responseContent);
                                List<Rankinglist.ActivityRoomInfo> activityRoomInfos = resp.getActivityRoomInfoList();
                                // Each ActivityRoomInfo becomes one ActivtyRoomInfo holding only
                                // extends info and user id, since no scores are mapped from this
                                // response.
                                for(Rankinglist.ActivityRoomInfo activityRoomInfo:activityRoomInfos){
                                    ActivtyRoomInfo rinfo = new ActivtyRoomInfo();
                                    rinfo.setExtends_info(activityRoomInfo.getExtendsInfo());
                                    rinfo.setUser_id(activityRoomInfo.getUserId());
                                    LogUtils.d("[fetchActivityRoom] do each activtyRoomInfo=> Extends_info："+rinfo.getExtends_info()+" User_id:"+rinfo.getUser_id());
                                    data.add(rinfo);
                                }

                                // The list is delivered only after every entry has been converted.
                                if(callBack!=null)callBack.onSuccess(data);
                            }catch(Exception e){
                                LogUtils.e(e.getMessage());
                                if(callBack!=null)callBack.onFailed(401,e.getLocalizedMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtils.e( e.getMessage());
        }

    }

    /**
     * 提交活动分数
     */
    public static void commitActivityScore(final String bundle_id, final String user_id, String activity_id, String room_id, String extend_info, final CommitCallBack callBack) {
        LogUtils.d("[commitActivityScore] req=> "+"bundle_id:"+bundle_id+" user_id:"+user_id+" activity_id:"+activity_id+" room_id:"+room_id+" extends_info:"+extend_info);
        if(!NetworkUtils.isConnected(mContext) ) {
            if(callBack!=null)callBack.onFailed(404,"Network has disconnected!");
            return;
        }
        // Unlike commitRankingScore, no numeric score list is sent; beyond the ids the payload is
        // the extend_info string.
        byte[] requestContent = Rankinglist.ActivityScoreCommitReq.newBuilder()
                .setBundleId(bundle_id)
                .setUserId(user_id)
                .setActivityId(activity_id)
                .setRoomId(room_id)
                .setExtendsInfo(extend_info)
                .build().toByteArray();
        try {LogUtils.d(requestContent.length+"[commitActivityScore] http requestContet=> "+new String(requestContent,"utf-8"));} catch (Exception e){}
        //--------------------以上是组装请求提数据-----------------
        String url_action = URLConfig.getActivityUrlAction(URLConfig.Action.COMMIT_ACTIVITY_SCORE);
        LogUtils.d("[commitActivityScore] http url=> "+url_action);
        try {
            // ____________以下是对请求内容数据的压缩、异或、签名______________
            String nid = SignTools.getUUID();// 生成uuid
            // Same compress, XOR, sign sequence as the other requests.
            boolean hasgzip = GZIP.hasGzip(requestContent);
            if (hasgzip) {
                requestContent = GZIP.compress(requestContent);
                LogUtils.d("[commitActivityScore] hasGzip ");
            }else {
                LogUtils.d("[commitActivityScore] not hasGzip ");
            }
            byte[] requestContentXor = SignTools.simple_xor(requestContent, bundle_id); // 异或,异或字串为bundle_id
            String sn = SignTools.getMD5Byte(requestContentXor, nid); // 计算签名
            LogUtils.d("[commitActivityScore] bid:" + bundle_id + " nid:" + nid + " xor:"   + requestContentXor + " sign:"+sn+" 是否压缩:" + hasgzip);

            Map<String, String> headers = createRequestHeader(bundle_id, nid, sn, hasgzip);// 构造请求头部
            //--------------------以上是组装请求header数据--------------
            HttpUtils.post(url_action,
                    URLConfig.getSignVersion(),
                    null,
                    false,
                    headers,
                    requestContentXor,
                    new XCallback() {
                        @Override
                        public void onFailure(Response response, int errorCode, String msg) {
                            LogUtils.d("[commitActivityScore] http onFailure errorCode=> "+errorCode+"; errorMsg: "+msg);
                            if(callBack!=null)callBack.onFailed(errorCode,msg);
                        }
                        @Override
                        public void onResponse(Response response) {
                            // Like commitRankingScore, the reply is XORed and logged but not
                            // parsed; any exception here is reported as 401.
                            try {
                                //-----------返回内容异或-------------
                                byte[] responseContent = response.responseContent;
                                responseContent = SignTools.simple_xor(responseContent, bundle_id);
                                LogUtils.d("[commitActivityScore] http response=> "+new String(responseContent,"utf-8"));
                                if(callBack!=null)callBack.onSuccess();
                            }catch(Exception e){
                                LogUtils.e(e.getMessage());
                                if(callBack!=null)callBack.onFailed(401,e.getLocalizedMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions before the POST are logged only, so callBack receives nothing in that
            // case.
            LogUtils.e( e.getMessage());
        }

    }
}
