/*
 * Runs the sign-in, device, migration and account-removal requests for the auth layer, and holds
 * the current user and its listeners in static fields. Old-style calls send raw protobuf bytes
 * with an X-AppKey header. New-style calls serialize a protobuf request, gzip it when GZIP.hasGzip
 * says so, XOR it with the bundle id and sign it with MD5 over a fresh UUID nonce. They send that
 * in x-ass headers and XOR the reply with the same bundle id before parsing it. init must run
 * first, because every network check reads mContext. User changes go through setNewCurrentUser or
 * signOut, which persist the users through CacheHelper and then notify both listener lists.
 */
package com.zenratra.auth.d;

import android.content.Context;
import android.text.TextUtils;

import com.zenratra.auth.AuthStateChangedListener;
import com.zenratra.auth.AuthStateListener;
import com.zenratra.auth.YFAuthAgent;
import com.zenratra.auth.l.DestroyCallBack;
import com.zenratra.auth.l.DestroyUserCallBack;
import com.zenratra.auth.l.DeviceRegistCallBack;
import com.zenratra.auth.l.LoginCallBack;
import com.zenratra.auth.l.QueryOldUserCallBack;
import com.zenratra.auth.l.SocialRegCallBack;
import com.zenratra.auth.l.UserMoveCallBack;
import com.zenratra.auth.m.SType;
import com.zenratra.auth.m.YFAutoUser;
import com.zenratra.auth.m.YFUser;
import com.zenratra.auth.r.Auth;
import com.zenratra.t.GZIP;
import com.zenratra.t.SignTools;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.DLog;
import com.zenratra.utils.NetworkUtils;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so one shared set of users, flags and listeners serves the whole
 * process.
 */
public class RequestHelper {

    /**
     * Set only by init; each request method except socialReg passes it to
     * NetworkUtils.isConnected, so it stays null until init runs.
     */
    private static Context mContext;
    /**
     * Old-format user restored from CacheHelper in init. It is replaced through setOldCurrentUser
     * (for example when authSocialLogin finds a user id) and cleared by signOut; olddestroy falls
     * back to its user id.
     */
    private static YFUser currentUser;
    /**
     * New-format user restored in init and replaced through setNewCurrentUser. updateUserInfo and
     * updateUserId edit it in place, and signOut sets it to null.
     */
    private static YFAutoUser newCurrentUser;
    /**
     * Not persisted, so it starts false in every process; userLogin sets it to true on HTTP 200
     * and signOut sets it back to false.
     */
    private static boolean UserLogined = false;
    /**
     * Created lazily on the first add, so null simply means no listener of this kind has been
     * registered yet.
     */
    private static List<AuthStateChangedListener> mAuthStateChangedListeners;
    /**
     * Same lazy creation as the list above, but these listeners receive YFAutoUser pairs instead
     * of YFUser pairs.
     */
    private static List<AuthStateListener> mAuthStateListeners;
    /**
     * Sent as the X-AppKey header by the old-style requests; init fills it from manifest metadata
     * or from the package name.
     */
    public static String appKey = "";

    /**
     * 初始化用户信息
     */
    public static void init(Context context) {
        // Failing here keeps later network checks from running against a null context.
        if (context == null) {
            throw new RuntimeException("Context is null!");
        }
        // The application context is stored rather than the one passed in, so a short-lived
        // component such as an Activity is not held by a static field.
        mContext = context.getApplicationContext();
        // Both cached users are restored before any request can run, so getters and fallbacks such
        // as olddestroy see the previous session.
        currentUser = CacheHelper.getCurrentUser();
        newCurrentUser = CacheHelper.getCurrentUserNew();
        if (currentUser == null) {
            DLog.d("RequestHelper--当前老用户不存在");
        } else {
            DLog.d("RequestHelper--取出上个版本设置的信息:" + currentUser.toString());
        }
        // If the metadata lookup throws, the error is only logged and appKey keeps its previous
        // value, which is the empty string on the first call.
        try {
            appKey = AppUtils.getMetaDataInApp(mContext, "APP_KEY");
            // Both a missing and an empty APP_KEY entry fall back to the package name. For
            // example, no entry in an app packaged as com.example.app makes appKey
            // "com.example.app".
            if (TextUtils.isEmpty(appKey)) {
                appKey = mContext.getPackageName();
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }


    /**
     * 创建请求头
     *
     * @param isCompress 内容是否压缩
     */
    private static Map<String, String> createRequestHeader(String bid, String nid, String sign, boolean isCompress) {
        // Carries the new-style signing inputs: the bundle id, the per-call UUID nonce and the MD5
        // signature computed over the XORed body together with that nonce.
        Map<String, String> header = new HashMap<String, String>();
        header.put("x-ass-bid", bid);
        header.put("x-ass-nid", nid);
        header.put("x-ass-sn", sign);
        // The gzip flag is set exactly when the caller compressed the body before XORing it, so
        // the header and the body always agree.
        if (isCompress) {
            header.put("content-encoding", "gzip");
        }
        return header;
    }

    /**
     * 创建老版本请求头
     */
    private static Map<String, String> createRequestHeader(String openkey) {
        // Old endpoints receive only the app key: no nonce, no signature and no body transform.
        Map<String, String> header = new HashMap<String, String>();
        header.put("X-AppKey", openkey);
        return header;
    }

    /**
     * 社交登录
     *
     * @param userId       旧系统中的用户ID
     * @param sType        社交类型
     * @param sAccount     社交账号
     * @param countryCode  国家编码
     * @param authCallBack 成功和失败回调
     */
    public static void authSocialLogin(String userId, final SType sType, final String sAccount, String countryCode, final QueryOldUserCallBack authCallBack) {

        // The connectivity check comes first; offline callers get code 404 and no request is
        // built.
        if (!NetworkUtils.isConnected(mContext)) {
            if (authCallBack != null) {
                authCallBack.onFailed(404, "Network has disconnected!");
            }
            return;
        }
        // A null social type is sent as an empty string instead of failing on getName().
        String stype = sType != null ? sType.getName() : "";
        if (DLog.isDebug())
            DLog.d("[YiFans_YFAuth] authSocialLogin " + "老版本社交登录接口 userid：" + userId + " sAccount:" + sAccount + " countryCode:" + countryCode
                    + "\nbundleid:" + YFAuthAgent.getBundleid() + " stype:" + stype);
        Auth.AuthSocialRequest auth = Auth.AuthSocialRequest.newBuilder()
                .setPlatform(URLConfigs.getPlatformCode())
                .setUserId(userId)
                .setBundleId(YFAuthAgent.getBundleid())
                .setSocialType(stype)
                .setSocialAccount(sAccount)
                .setCountryCode(countryCode)
                .build();

        // The old endpoint gets the serialized bytes unchanged: no compression, no XOR and no
        // signature.
        byte[] requestByte = auth.toByteArray();
        if (DLog.isDebug()) {
            // Decoding binary protobuf as UTF-8 is only for debug logs, and any decoding error is
            // ignored.
            try {
                DLog.d("[YiFans_YFAuth] authSocialLogin requestContet=> " + new String(requestByte, "utf-8"));
            } catch (Exception e) {
            }
        }
        // Old actions resolve through getUrlOLDAction, while the new-style calls use getUrlAction.
        String socialLoginUrl = URLConfigs.getUrlOLDAction(URLConfigs.Action.SOCIAL_LOGIN);
        if (DLog.isDebug()) {
            DLog.d("[YiFans_YFAuth] http authSocialLogin url=> " + socialLoginUrl);
        }
        try {
            // An exception thrown synchronously by post is only logged, so in that case the
            // callback is never invoked.
            HttpUtils.post(socialLoginUrl, URLConfigs.getSignVersion(), null, true, createRequestHeader(appKey), requestByte, new XCallback() {
                @Override
                public void onFailure(Response response, final int errorCode, final String errorMsg) {
                    if (DLog.isDebug()) {
                        DLog.d("[YiFans_YFAuth] http authSocialLogin onFailure errorCode=> " + errorCode + "; errorMsg: " + errorMsg);
                    }
                    if (authCallBack != null) {
                        // The transport's error code and message are passed through to the caller
                        // unchanged.
                        authCallBack.onFailed(errorCode, errorMsg);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    if (DLog.isDebug()) {
                        try {
                            DLog.d("[YiFans_YFAuth] http authSocialLogin response=> " + new String(response.responseContent, "utf-8"));
                        } catch (Exception e) {
                        }
                    }
                    // The old-style reply is parsed directly, with no XOR step, which matches the
                    // untransformed request.
                    try {
                        // This local variable shadows the static currentUser; the static field
                        // changes only through setOldCurrentUser below.
                        YFUser currentUser = new YFUser();
                        currentUser.setStype(sType);
                        currentUser.setSaccount(sAccount);
                        currentUser.setBundleid(YFAuthAgent.getBundleid());
                        currentUser.setLastAliveTime();
                        // Social type, account and bundle id come from the request side; the reply
                        // supplies only the user id and the country code.
                        Auth.AuthUserInfo auth = Auth.AuthUserInfo.parseFrom(response.responseContent);
                        currentUser.setUserid(auth.getUserId());
                        currentUser.setCountryCode(auth.getCountryCode());
                        // Only a non-empty user id is stored as the current old user. A reply with
                        // an empty id still reaches onSuccess, so callers must check getUserid
                        // themselves.
                        if (!TextUtils.isEmpty(auth.getUserId())) {
                            if (DLog.isDebug())
                                DLog.d("[YiFans_YFAuth] http authSocialLogin " + "当前查询出的老系统社交id对应的用户id不为空，直接设置本地用户信息");
                            setOldCurrentUser(currentUser);
                        }
                        if (authCallBack != null) {
                            authCallBack.onSuccess(currentUser);
                        }
                    } catch (Exception e) {
                        DLog.e(e);
                        if (authCallBack != null) {
                            authCallBack.onFailed(401, e.getLocalizedMessage());
                        }
                    }

                }
            });
        } catch (Exception e) {
            DLog.e(e);
        }
    }


    /**
     * 用户数据迁移
     *
     * @param device_id        设备device_id
     * @param userId           用户id
     * @param social_account   社交账户id (非MD5)
     * @param userMoveCallBack 回调方法
     */
    public static void userMove(String device_id, String userId, String social_account, final UserMoveCallBack userMoveCallBack) {

        // Offline calls fail with 404 before any validation or request building.
        if (!NetworkUtils.isConnected(mContext)) {
            if (userMoveCallBack != null) {
                userMoveCallBack.onFailed(404, "Network has disconnected!");
            }
            return;
        }

        String bid = YFAuthAgent.getBundleid();
        if (DLog.isDebug())
            DLog.d("[YiFans_YFAuth] userMove " + "用户迁移接口 userid：" + userId + " sAccount:" + social_account + "\nbundleid:" + bid + " device_id:" + device_id);


        // device_id is checked before userId, so a call missing both reports 101. Note that
        // userLogin assigns 101 and 102 the other way round.
        if (TextUtils.isEmpty(device_id)) {
            if (DLog.isDebug())
                DLog.e("[YiFans_Auth] http userMove device_id is null");
            if (userMoveCallBack != null) {
                userMoveCallBack.onFailed(101, "Failed, device_id is null!");
            }
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            if (DLog.isDebug())
                DLog.e("[YiFans_Auth] http userMove userid is null");
            if (userMoveCallBack != null) {
                userMoveCallBack.onFailed(102, "Failed, userid is null!");
            }
            return;
        }
        Auth.UserMoveReq auth;
        // A null account leaves the social id field out. Any non-null account, even an empty one,
        // is hashed and sent.
        if (social_account == null) {
            auth = Auth.UserMoveReq.newBuilder()
                    .setBundleId(bid)
                    .setDeviceId(device_id)
                    .setUserId(userId)
                    .build();
        } else {
            // Only the MD5 of the raw account ever leaves the device.
            String md5_social_account = SignTools.getMD5(social_account);
            auth = Auth.UserMoveReq.newBuilder()
                    .setBundleId(bid)
                    .setDeviceId(device_id)
                    .setUserId(userId)
                    .setSocialId(md5_social_account)
                    .build();
        }

        byte[] requestByte = auth.toByteArray();

        if (DLog.isDebug()) {
            try {
                DLog.d("MOVE_USER_TEST--[YiFans_YFAuth] userMove requestContet=> " + new String(requestByte, "utf-8"));
            } catch (Exception e) {
            }
        }

        // New-style action URL; the body below goes through the compress, XOR and sign pipeline.
        String url = URLConfigs.getUrlAction(URLConfigs.Action.MOVE);
        if (DLog.isDebug()) {
            DLog.d("MOVE_USER_TEST--[YiFans_YFAuth] http userMove url=> " + url);
        }

        try {
            // Each call uses a fresh UUID, so two identical bodies still produce different
            // signatures.
            String nid = SignTools.getUUID();
            // GZIP.hasGzip inspects the serialized bytes, and its answer drives both the
            // compression and the content-encoding header.
            boolean hasgzip = GZIP.hasGzip(requestByte);
            byte[] body = requestByte;
            if (hasgzip) {
                body = GZIP.compress(body);
                if (DLog.isDebug()) {
                    DLog.d("[YiFans_Auth] hasGzip ");
                }
            } else {
                if (DLog.isDebug()) {
                    DLog.d("[YiFans_Auth] not hasGzip ");
                }
            }
            // The XOR keyed by bundle id is applied after optional compression. The signature is
            // then taken over these XORed bytes, which are exactly the bytes sent.
            byte[] requestByte_xor = SignTools.simple_xor(body, bid);
            String sign = SignTools.getMD5Byte(requestByte_xor, nid);

            if (DLog.isDebug()) {
                DLog.d("MOVE_USER_TEST--[YiFans_YFAuth] userMove bid:" + bid + " nid:" + nid + " xor:" + requestByte_xor + " sign:" + sign + " 是否压缩:" + hasgzip);
            }
            // bid is the same value used as the XOR key, so the receiver can use the header to
            // undo the transform.
            Map<String, String> header = createRequestHeader(bid, nid, sign, hasgzip);

            HttpUtils.post(url, URLConfigs.getSignVersion(), null, false, header, requestByte_xor, new XCallback() {
                @Override
                public void onFailure(Response response, final int errorCode, final String errorMsg) {
                    if (DLog.isDebug()) {
                        DLog.d("MOVE_USER_TEST--[YiFans_YFAuth] http userMove onFailure errorCode=> " + errorCode + "; errorMsg: " + errorMsg);
                    }
                    if (userMoveCallBack != null) {
                        userMoveCallBack.onFailed(errorCode, errorMsg);
                    }
                }

                @Override
                public void onResponse(Response response) {

                    if (DLog.isDebug()) {
                        try {
                            DLog.d("MOVE_USER_TEST--[YiFans_YFAuth] http userMove response=> " + new String(response.responseContent, "utf-8"));
                        } catch (Exception e) {
                        }
                    }
                    try {
                        // The reply goes through simple_xor with the same bid before protobuf
                        // parsing. Skipping that step would make parseFrom fail and report 401.
                        Auth.UserMoveResp resp = Auth.UserMoveResp.parseFrom(SignTools.simple_xor(response.responseContent, bid));
                        String userId = resp.getUserId();
                        int archiveId = resp.getArchiveId();
                        if (userMoveCallBack != null) {
                            // The user id and archive id come only from the reply, not from the
                            // arguments sent.
                            userMoveCallBack.onSuccess(userId, archiveId);
                        }
                    } catch (Exception e) {
                        DLog.e(e);
                        if (userMoveCallBack != null) {
                            userMoveCallBack.onFailed(401, e.getLocalizedMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            DLog.e(e);
        }
    }


    /**
     * 设备注册
     */
    public static void deviceReg(String device_id, final DeviceRegistCallBack deviceRegistCallBack) {

        // Same 404 offline short-circuit as the other new-style calls.
        if (!NetworkUtils.isConnected(mContext)) {
            if (deviceRegistCallBack != null) {
                deviceRegistCallBack.onFailed(404, "Network has disconnected!");
            }
            return;
        }

        String bid = YFAuthAgent.getBundleid();
        if (DLog.isDebug())
            DLog.d("[YiFans_YFAuth] deviceReg " + "设备注册接口 bundleid:" + bid + " device_id:" + device_id);

        // device_id is the only input checked here; an empty one reports 101.
        if (TextUtils.isEmpty(device_id)) {
            if (DLog.isDebug())
                DLog.e("[YiFans_Auth] http deviceReg device_id is null");
            if (deviceRegistCallBack != null) {
                deviceRegistCallBack.onFailed(101, "Failed, device_id is null!");
            }
            return;
        }

        // The request carries only the bundle id and the device id.
        Auth.DeviceRegReq auth = Auth.DeviceRegReq.newBuilder()
                .setBundleId(bid)
                .setDeviceId(device_id)
                .build();
        byte[] requestByte = auth.toByteArray();

        if (DLog.isDebug()) {
            try {
                DLog.d("Ddvice_TEST--[YiFans_YFAuth] deviceReg requestContet=> " + new String(requestByte, "utf-8"));
            } catch (Exception e) {
            }
        }
        String url = URLConfigs.getUrlAction(URLConfigs.Action.REG);
        if (DLog.isDebug()) {
            DLog.d("Ddvice_TEST--[YiFans_YFAuth] http deviceReg url=> " + url);
        }
        try {
            // Same pipeline as userMove: fresh nonce, optional gzip, XOR with bid, then MD5 over
            // the XORed bytes and the nonce.
            String nid = SignTools.getUUID();
            boolean hasgzip = GZIP.hasGzip(requestByte);
            byte[] body = requestByte;
            if (hasgzip) {
                body = GZIP.compress(body);
                if (DLog.isDebug()) {
                    DLog.d("[YiFans_Auth] hasGzip ");
                }
            } else {
                if (DLog.isDebug()) {
                    DLog.d("[YiFans_Auth] not hasGzip ");
                }
            }
            byte[] requestByte_xor = SignTools.simple_xor(body, bid);
            String sign = SignTools.getMD5Byte(requestByte_xor, nid);
            if (DLog.isDebug()) {
                DLog.d("Ddvice_TEST-- deviceReg bid:" + bid + " nid:" + nid + " xor:" + requestByte_xor + " sign:" + sign + " 是否压缩:" + hasgzip);
            }
            Map<String, String> header = createRequestHeader(bid, nid, sign, hasgzip);

            HttpUtils.post(url, URLConfigs.getSignVersion(), null, false, header, requestByte_xor, new XCallback() {
                @Override
                public void onFailure(Response response, final int errorCode, final String errorMsg) {
                    if (DLog.isDebug()) {
                        DLog.d("[YiFans_YFAuth] http deviceReg onFailure errorCode=> " + errorCode + "; errorMsg: " + errorMsg);
                    }
                    if (deviceRegistCallBack != null) {
                        deviceRegistCallBack.onFailed(errorCode, errorMsg);
                    }
                }

                @Override
                public void onResponse(Response response) {

                    if (DLog.isDebug()) {
                        try {
                            DLog.d("Ddvice_TEST--[YiFans_YFAuth] http deviceReg response=> " + new String(response.responseContent, "utf-8"));
                        } catch (Exception e) {
                        }
                    }
                    try {
                        // The reply is XORed back with bid before parsing, matching how the
                        // request was encoded.
                        Auth.DeviceRegResp resp = Auth.DeviceRegResp.parseFrom(SignTools.simple_xor(response.responseContent, bid));
                        String userid = resp.getUserId();
                        int userToken = resp.getUserToken();
                        int archive_id = resp.getArchiveId();
                        if (deviceRegistCallBack != null) {
                            // The callback order is (userid, archive_id, userToken), which differs
                            // from the order the fields are read above; keep it if the callback
                            // signature changes.
                            deviceRegistCallBack.onSuccess(userid, archive_id, userToken);
                        }
                    } catch (Exception e) {
                        DLog.e(e);
                        if (deviceRegistCallBack != null) {
                            deviceRegistCallBack.onFailed(401, e.getLocalizedMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * 用户登录
     */
    public static void userLogin(String userId, String social_account, final LoginCallBack loginCallBack) {
        // The device id comes from YFAuthAgent rather than from a parameter. Both ids are read
        // before the network check, only for logging.
        String bid = YFAuthAgent.getBundleid();
        String deviceID = YFAuthAgent.getDeviceID();
        if (DLog.isDebug())
            DLog.d("[YiFans_YFAuth] userLogin " + "登录接口 userid：" + userId + " sAccount:" + social_account + "\nbundleid:" + bid + " device_id:" + deviceID);

        if (!NetworkUtils.isConnected(mContext)) {
            if (loginCallBack != null) {
                loginCallBack.onFailed(404, "Network has disconnected!");
            }
            return;
        }
        // Here 101 means a missing user id and 102 a missing device id, the reverse of userMove.
        if (TextUtils.isEmpty(userId)) {
            if (DLog.isDebug())
                DLog.e("[YiFans_Auth] http userLogin userid is null");
            if (loginCallBack != null) {
                loginCallBack.onFailed(101, "Failed, userid is null!");
            }
            return;
        }
        if (TextUtils.isEmpty(deviceID)) {
            if (DLog.isDebug())
                DLog.e("[YiFans_Auth] http userLogin device_id is null");
            if (loginCallBack != null) {
                loginCallBack.onFailed(102, "Failed, device_id is null!");
            }
            return;
        }
        Auth.UserLoginReq auth;
        // A non-null account is sent only as its MD5; a null one leaves the social id field unset.
        if (social_account != null) {
            String md5_social_account = SignTools.getMD5(social_account);
            auth = Auth.UserLoginReq.newBuilder()
                    .setBundleId(bid)
                    .setUserId(userId)
                    .setDeviceId(deviceID)
                    .setSocialId(md5_social_account)
                    .build();
        } else {
            auth = Auth.UserLoginReq.newBuilder()
                    .setBundleId(bid)
                    .setUserId(userId)
                    .setDeviceId(deviceID)
                    .build();
        }
        byte[] requestByte = auth.toByteArray();

        if (DLog.isDebug()) {
            try {
                DLog.d("[YiFans_YFAuth] userLogin requestContet=> " + new String(requestByte, "utf-8"));
            } catch (Exception e) {
            }
        }
        String url = URLConfigs.getUrlAction(URLConfigs.Action.LOGIN_V);
        if (DLog.isDebug()) {
            DLog.d("[YiFans_YFAuth] http userLogin url=> " + url);
        }
        try {
            // bundleid is read again here; it goes into the header, while bid, from the same
            // getter, is the XOR key.
            String bundleid = YFAuthAgent.getBundleid();
            String nid = SignTools.getUUID();
            boolean hasgzip = GZIP.hasGzip(requestByte);
            byte[] body = requestByte;
            if (hasgzip) {
                body = GZIP.compress(body);
                if (DLog.isDebug()) {
                    DLog.d("[YiFans_Auth] hasGzip ");
                }
            } else {
                if (DLog.isDebug()) {
                    DLog.d("[YiFans_Auth] not hasGzip ");
                }
            }
            // Same transform as the other new-style calls: the XOR is applied to the possibly
            // compressed body, and the signature covers the XORed bytes.
            byte[] requestByte_xor = SignTools.simple_xor(body, bid);
            String sign = SignTools.getMD5Byte(requestByte_xor, nid);

            if (DLog.isDebug()) {
                DLog.d("[YiFans_YFAuth] userLogin bid:" + bundleid + " nid:" + nid + " xor:" + requestByte_xor + " sign:" + sign + " 是否压缩:" + hasgzip);
            }
            Map<String, String> header = createRequestHeader(bundleid, nid, sign, hasgzip);

            HttpUtils.post(url, URLConfigs.getSignVersion(), null, false, header, requestByte_xor, new XCallback() {
                @Override
                public void onFailure(Response response, final int errorCode, final String errorMsg) {
                    if (DLog.isDebug()) {
                        DLog.d("[YiFans_YFAuth] http userLogin onFailure errorCode=> " + errorCode + "; errorMsg: " + errorMsg);
                    }
                    if (loginCallBack != null) {
                        loginCallBack.onFailed(errorCode, errorMsg);
                    }
                }

                @Override
                public void onResponse(Response response) {

                    if (DLog.isDebug()) {
                        try {
                            DLog.d("[YiFans_YFAuth] http userLogin response=> " + new String(response.responseContent, "utf-8"));
                        } catch (Exception e) {
                        }
                    }
                    // The reply body is never parsed; success is judged by the HTTP status alone,
                    // and only 200 sets UserLogined.
                    int code = response.responseCode;
                    if (code == 200 && loginCallBack != null) {
                        //登录成功
                        if (DLog.isDebug())
                            DLog.d("[YiFans_YFAuth] http userLogin " + "登录成功");
                        UserLogined = true;
                        loginCallBack.onSuccess();
                    }

                }
            });
        } catch (Exception e) {
            // A synchronous exception here also reaches the callback as 401, whereas userMove and
            // deviceReg only log it.
            DLog.e(e);
            if (loginCallBack != null) {
                loginCallBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * 社交数据注册
     *
     * @param device_id        设备device_id
     * @param userId           用户id
     * @param archive_id       存档des
     * @param old_social_id    当前使用的社交id（非MD5）
     * @param new_social_id    待注册的社交id（非MD5）
     * @param socialRegCallBack 回调
     */
    public static void socialReg(String device_id, String userId, int archive_id, String old_social_id, String new_social_id, final SocialRegCallBack socialRegCallBack) {
        // This method does not check connectivity, and the only input it validates is device_id.
        String bid = YFAuthAgent.getBundleid();
        if (DLog.isDebug())
            DLog.d("[YiFans_YFAuth] socialReg " + "社交注册接口 userid：" + userId + " sAccount:" + new_social_id + " archive_id:" + archive_id + " old_sAccount:" + old_social_id + "\nbundleid:" + bid + " device_id:" + device_id);

        if (TextUtils.isEmpty(device_id)) {
            if (DLog.isDebug())
                DLog.e("[YiFans_Auth] http socialReg device_id is null");
            if (socialRegCallBack != null) {
                socialRegCallBack.onFailed(101, "Failed, device_id is null!");
            }
            return;
        }

        // The new social id is always hashed; only the old id has a null branch below.
        String md5_new_social_id = SignTools.getMD5(new_social_id);

        Auth.SocialRegReq auth;
        // Four builder variants cover old id present or absent crossed with archive_id set or -1.
        // For example, a null old_social_id with archive_id 5 sends the bid, user, device, archive
        // 5 and the new hashed id, with no old social id.
        if (old_social_id == null) {
            if (archive_id == -1) {
                // archive_id 为 -1 时不设置存档id
                auth = Auth.SocialRegReq.newBuilder()
                        .setBundleId(bid)
                        .setUserId(userId)
                        .setDeviceId(device_id)
                        .setNewSocialId(md5_new_social_id)
                        .build();
            } else {
                auth = Auth.SocialRegReq.newBuilder()
                        .setBundleId(bid)
                        .setUserId(userId)
                        .setDeviceId(device_id)
                        .setArchiveId(archive_id)
                        .setNewSocialId(md5_new_social_id)
                        .build();
            }
        } else {
            // When an old id is given, it is sent as its MD5 just like the new one.
            String md5_old_social_id = SignTools.getMD5(old_social_id);
            if (archive_id == -1) {
                // archive_id 为 -1 时不设置存档id
                auth = Auth.SocialRegReq.newBuilder()
                        .setBundleId(bid)
                        .setUserId(userId)
                        .setDeviceId(device_id)
                        .setSocialId(md5_old_social_id)
                        .setNewSocialId(md5_new_social_id)
                        .build();
            } else {
                auth = Auth.SocialRegReq.newBuilder()
                        .setBundleId(bid)
                        .setUserId(userId)
                        .setDeviceId(device_id)
                        .setSocialId(md5_old_social_id)
                        .setArchiveId(archive_id)
                        .setNewSocialId(md5_new_social_id)
                        .build();
            }
        }

        byte[] requestByte = auth.toByteArray();

        if (DLog.isDebug()) {
            try {
                DLog.d("[YiFans_YFAuth] socialReg requestContet=> " + new String(requestByte, "utf-8"));
            } catch (Exception e) {
            }
        }
        String url = URLConfigs.getUrlAction(URLConfigs.Action.SREG);
        if (DLog.isDebug()) {
            DLog.d("[YiFans_YFAuth] http socialReg url=> " + url);
        }
        try {
            // 将签名字按照bundle异或，再进行MD5加密
            String bundleid = YFAuthAgent.getBundleid();
            // Fresh nonce per call, so the signature differs even when the request is the same.
            String nid = SignTools.getUUID();
            boolean hasgzip = GZIP.hasGzip(requestByte);
            byte[] body = requestByte;
            if (hasgzip) {
                body = GZIP.compress(body);
                if (DLog.isDebug()) {
                    DLog.d("[YiFans_Auth] hasGzip ");
                }
            } else {
                if (DLog.isDebug()) {
                    DLog.d("[YiFans_Auth] not hasGzip ");
                }
            }
            // Here the XOR key is bundleid, read from the same getter as bid above.
            byte[] requestByte_xor = SignTools.simple_xor(body, bundleid);
            String sign = SignTools.getMD5Byte(requestByte_xor, nid);
            if (DLog.isDebug()) {
                DLog.d("bid:" + bundleid + " nid:" + nid + " xor:" + requestByte_xor + " sign:" + sign + " 是否压缩:" + hasgzip);
            }
            Map<String, String> header = createRequestHeader(bundleid, nid, sign, hasgzip);

            HttpUtils.post(url, URLConfigs.getSignVersion(), null, false, header, requestByte_xor, new XCallback() {
                @Override
                public void onFailure(Response response, final int errorCode, final String errorMsg) {
                    if (DLog.isDebug()) {
                        DLog.d("[YiFans_YFAuth] http socialReg onFailure errorCode=> " + errorCode + "; errorMsg: " + errorMsg);
                    }
                    if (socialRegCallBack != null) {
                        socialRegCallBack.onFailed(errorCode, errorMsg);
                    }
                }

                @Override
                public void onResponse(Response response) {

                    if (DLog.isDebug()) {
                        try {
                            DLog.d("[YiFans_YFAuth] http socialReg response=> " + new String(response.responseContent, "utf-8"));
                        } catch (Exception e) {
                        }
                    }
                    try {
                        if (DLog.isDebug())
                            DLog.d("response.responseContent：" + response.responseContent);
                        // The reply is XORed back with bundleid, the same key used on the request,
                        // before parsing.
                        Auth.SocialRegResp resp = Auth.SocialRegResp.parseFrom(SignTools.simple_xor(response.responseContent, bundleid));
                        String userid = resp.getUserId();
                        int archiveId = resp.getArchiveId();
                        // The server's integer flag becomes a boolean: 0 gives false, and any
                        // other value, such as 1 or 2, gives true.
                        boolean isNew = resp.getIsNew() != 0;
                        if (socialRegCallBack != null) {
                            socialRegCallBack.onSuccess(userid, archiveId, isNew);
                        }
                    } catch (Exception e) {
                        DLog.e(e);
                        if (socialRegCallBack != null) {
                            socialRegCallBack.onFailed(401, e.getLocalizedMessage());
                        }
                    }

                }
            });
        } catch (Exception e) {
            DLog.e(e);
        }

    }

    /**
     * 销毁用户信息（账号注销）
     */
    public static void destroyUser(String userId, final DestroyUserCallBack destroyUserCallBack) {
        // Offline calls fail through onDestroyFailed with a message only; this callback has no
        // error code.
        if (!NetworkUtils.isConnected(mContext)) {
            if (destroyUserCallBack != null) {
                destroyUserCallBack.onDestroyFailed("Network has disconnected!");
            }
            return;
        }
        // A non-empty argument overrides the state user id. For example, passing "" or null keeps
        // YFAuthAgent.getStateUserid().
        String userid = YFAuthAgent.getStateUserid();
        if (!TextUtils.isEmpty(userId)) {
            userid = userId;
            DLog.e("[YiFans_Auth] destrooyUser userids ："+userid);
        }
        // If both sources are empty, the call fails before any URL or request is built.
        if (TextUtils.isEmpty(userid)) {
            if (DLog.isDebug())
                DLog.e("[YiFans_Auth] http destroyUser currentUser is null");
            if (destroyUserCallBack != null) {
                destroyUserCallBack.onDestroyFailed("Failed, currentUser is null!");
            }
            return;
        } else {
            if (DLog.isDebug())
                DLog.e("[YiFans_Auth] http destroyUser currentUser userid:"+userid);
        }
        String url = URLConfigs.getUrlAction(URLConfigs.Action.DESTROY_V);
        DLog.d("[YiFans_YFAuth_destroyUser] " + url);

        // The request carries only the bundle id and the chosen user id.
        Auth.DestroyReq auth = Auth.DestroyReq.newBuilder()
                .setBundleId(YFAuthAgent.getBundleid())
                .setUserId(userid)
                .build();
        byte[] requestByte = auth.toByteArray();
        if (DLog.isDebug()) {
            try {
                DLog.d("[YiFans_YFAuth] destroyUser requestContet=> " + new String(requestByte, "utf-8"));
            } catch (Exception e) {
            }
        }
        try {
            String bid = YFAuthAgent.getBundleid();
            String nid = SignTools.getUUID();
            byte[] body;
            // Same compress, XOR and sign pipeline as the other new-style calls, with body
            // assigned in both branches.
            boolean hasgzip = GZIP.hasGzip(requestByte);
            if (hasgzip) {
                body = GZIP.compress(requestByte);
                if (DLog.isDebug()) {
                    DLog.d("[YiFans_Auth] hasGzip ");
                }
            } else {
                body = requestByte;
                if (DLog.isDebug()) {
                    DLog.d("[YiFans_Auth] not hasGzip ");
                }
            }
            byte[] requestByte_xor = SignTools.simple_xor(body, bid);
            String sign = SignTools.getMD5Byte(requestByte_xor, nid);

            if (DLog.isDebug()) {
                DLog.d("[YiFans_YFAuth] destroyUser bid:" + bid + " nid:" + nid + " xor:" + requestByte_xor + " sign:" + sign + " 是否压缩:" + hasgzip);
            }
            // The header takes bid and the gzip flag from this same block, keeping the header in
            // step with the body sent.
            Map<String, String> header = createRequestHeader(bid, nid, sign, hasgzip);

            HttpUtils.post(url, URLConfigs.getSignVersion(), null, true, header, requestByte_xor, new XCallback() {
                @Override
                public void onFailure(Response response, final int errorCode, final String errorMsg) {
                    if (DLog.isDebug()) {
                        DLog.e("[YiFans_YFAuth] destroyUser onFailure errorCode=> " + errorCode + "; errorMsg: " + errorMsg);
                    }
                    if (destroyUserCallBack != null) {
                        // The code and message are folded into one string, because this callback
                        // takes only a message.
                        destroyUserCallBack.onDestroyFailed("errorCode:" + errorCode + "; errorMsg: " + errorMsg);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    if (DLog.isDebug()) {
                        try {
                            DLog.d("[YiFans_YFAuth] [YiFans_YFAuth] destroyUser response=> " + new String(response.responseContent, "utf-8"));
                        } catch (Exception e) {
                        }
                    }
                    // Any onResponse counts as success without reading the body. signOut runs
                    // before onDestroySuccess, so listeners see the user cleared before the caller
                    // is told.
                    signOut();
                    if (destroyUserCallBack != null) {
                        destroyUserCallBack.onDestroySuccess();
                    }
                }
            });
        } catch (Exception e) {
            DLog.e(e);
            if (destroyUserCallBack != null) {
                // A synchronous failure is reported with code 401 inside the message string.
                destroyUserCallBack.onDestroyFailed("errorCode:" + 401 + "; errorMsg: " + e.getMessage());
            }
        }
    }

    /**
     * 获取旧版本的当前用户信息
     */
    public static YFUser getCurrentUser() {
        // Returns the old-format user restored in init or set later; it is null after signOut or
        // if nothing was cached.
        return currentUser;
    }

    /**
     * 获取新版本的信息
     */
    public static YFAutoUser getNewCurrentUser() {
        // Returns the live object, so edits by updateUserInfo or updateUserId show up here
        // immediately.
        return newCurrentUser;
    }


    /**
     * 获取旧版本的信息 -- 过期
     */
    @Deprecated
    public static YFUser getNCurrentUser() {
        // The result is never null: with no new user it is an empty YFUser, and otherwise the same
        // fields that setOldCurrent copies.
        YFUser currentUser = new YFUser();
        if (newCurrentUser != null) {
            currentUser.setUserid(newCurrentUser.getUserid());
            currentUser.setBundleid(newCurrentUser.getBundleid());
            currentUser.setCountryCode(newCurrentUser.getCountryCode());
            currentUser.setUserIcon(newCurrentUser.getUserIcon());
            currentUser.setUserName(newCurrentUser.getUserName());
            // The alive time is set afresh rather than copied, because YFAutoUser's value is not
            // transferred.
            currentUser.setLastAliveTime();
            currentUser.setStype(newCurrentUser.getStype());
        }
        return currentUser;
    }

    /**
     * 设置新版本的信息
     */
    public static void setNewCurrentUser(YFAutoUser user) {
        // The order is capture the previous user, store and persist the new one, notify YFAutoUser
        // listeners, then notify the older YFUser listeners through setOldCurrent.
        YFAutoUser beforeUser = newCurrentUser;
        newCurrentUser = user;
        CacheHelper.saveCurrentUserNew(user);
        // The static type is YFAutoUser, so this resolves to the YFAutoUser overload, whose
        // listener errors are caught and logged.
        noticeAuthStateChanged(beforeUser,newCurrentUser); // 注册监听回调
        setOldCurrent(beforeUser, newCurrentUser);   ////兼容之前回调方式
    }

    /**
     * 拉起旧系统对应的回调方法
     */
    public static void setOldCurrent(YFAutoUser preUser, YFAutoUser nowUser) {
        // Each side is converted separately; a null side stays null, so old-style listeners still
        // see a sign-in or sign-out as a null on one side.
        YFUser pre_yfUser = null;
        if (preUser != null) {
            pre_yfUser = new YFUser();
            pre_yfUser.setUserid(preUser.getUserid());
            pre_yfUser.setBundleid(preUser.getBundleid());
            pre_yfUser.setCountryCode(preUser.getCountryCode());
            pre_yfUser.setUserIcon(preUser.getUserIcon());
            pre_yfUser.setUserName(preUser.getUserName());
            pre_yfUser.setLastAliveTime();
            pre_yfUser.setStype(preUser.getStype());
        }
        YFUser now_yfUser = null;
        if (nowUser != null) {
            now_yfUser = new YFUser();
            now_yfUser.setUserid(nowUser.getUserid());
            now_yfUser.setBundleid(nowUser.getBundleid());
            now_yfUser.setCountryCode(nowUser.getCountryCode());
            now_yfUser.setUserIcon(nowUser.getUserIcon());
            now_yfUser.setUserName(nowUser.getUserName());
            now_yfUser.setLastAliveTime();
            now_yfUser.setStype(nowUser.getStype());
        }
        // Resolves to the YFUser overload, which does not catch listener exceptions, so they
        // propagate to this method's caller.
        noticeAuthStateChanged(pre_yfUser, now_yfUser);
    }

    /**
     * 设置当前系统对应的用户信息
     */
    public static void setOldCurrentUser(YFUser user) {
        // Stores and caches the old-format user without notifying any listener, unlike
        // setNewCurrentUser.
        currentUser = user;
        CacheHelper.saveCurrentUser(user);
    }

    /**
     * 登出旧版本的账户信息，也登出新版本的账户信息
     */
    public static boolean signOut() {
        // State is cleared before listeners run, so a listener reading getCurrentUser or
        // getNewCurrentUser already sees null.
        try {
            UserLogined = false;
            YFAutoUser beforeUser = newCurrentUser;
            currentUser = null;
            newCurrentUser = null;
            CacheHelper.clearCurrentUser();// 清除旧版本的信息
            CacheHelper.clearCurrentUserNew();//清除新版本信息
            // newCurrentUser is null at this point, so every listener receives (previous user,
            // null).
            noticeAuthStateChanged(beforeUser, newCurrentUser);
            // An exception from an old-style listener lands in the catch below and returns false,
            // even though the state and cache were already cleared.
            setOldCurrent(beforeUser, newCurrentUser);
            return true;
        } catch (Exception e) {
            DLog.e(e);
            return false;
        }
    }

    /**
     * (过时)销毁，账号注销（旧系统）
     *
     * @param userId 外部传入的userid
     * @param destroyCallBack 回调监听
     */
    public static void olddestroy(String userId,final DestroyCallBack destroyCallBack) {
        if (!NetworkUtils.isConnected(mContext)) {
            if (destroyCallBack != null) {
                destroyCallBack.onDestroyFailed("Network has disconnected!");
            }
            return;
        }

        // A null userId falls back to the cached old user's id, or "" if there is none. An empty
        // string passed in is not replaced and fails the empty check.
        String uid = userId;

        if (userId == null){
            uid = currentUser==null ? "" : currentUser.getUserid();
            if (DLog.isDebug())
                DLog.e("[YiFans_Auth] http call uid is null "+uid);
        } else {
            if (DLog.isDebug())
                DLog.e("[YiFans_Auth] http call uid not null "+uid);
        }

        if (TextUtils.isEmpty(uid)) {
            if (DLog.isDebug())
                DLog.e("[YiFans_Auth] http del currentUser is null");
            if (destroyCallBack != null) {
                destroyCallBack.onDestroyFailed("Failed, currentUser is null!");
            }
            return;
        }

        String url = URLConfigs.getUrlAction(URLConfigs.Action.DESTROY);
        DLog.d("[YiFans_YFAuth_destroy] " + url);

        // Old-style destroy: the platform code, bundle id and user id, sent as raw protobuf under
        // the app key header.
        Auth.AuthDestroyRequest auth = Auth.AuthDestroyRequest.newBuilder()
                .setPlatform(URLConfigs.getPlatformCode())
                .setBundleId(YFAuthAgent.getBundleid())
                .setUserId(uid)
                .build();
        byte[] requestByte = auth.toByteArray();
        if (DLog.isDebug()) {
            try {
                DLog.d("[YiFans_YFAuth] destroy requestContet=> " + new String(requestByte, "utf-8"));
            } catch (Exception e) {
            }
        }
        try {
            // Sent raw with the X-AppKey header; no nonce, signature or XOR.
            HttpUtils.post(url, URLConfigs.getSignVersion(), null, true, createRequestHeader(appKey), requestByte, new XCallback() {
                @Override
                public void onFailure(Response response, final int errorCode, final String errorMsg) {
                    if (DLog.isDebug()) {
                        DLog.e("[YiFans_YFAuth] destroy onFailure errorCode=> " + errorCode + "; errorMsg: " + errorMsg);
                    }
                    if (destroyCallBack != null) {
                        destroyCallBack.onDestroyFailed("errorCode:" + errorCode + "; errorMsg: " + errorMsg);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    if (DLog.isDebug()) {
                        try {
                            DLog.d("[YiFans_YFAuth] destroy response=> " + new String(response.responseContent, "utf-8"));
                        } catch (Exception e) {
                        }
                    }
                    // Any response signs out both the old and the new user, even though only the
                    // old endpoint was called.
                    signOut();
                    if (destroyCallBack != null) {
                        destroyCallBack.onDestroySuccess();
                    }
                }
            });
        } catch (Exception e) {
            // A synchronous failure is only logged; destroyCallBack is not invoked in that case.
            DLog.e(e);
        }
    }

    /**
     * 当前是否有处于登录到YFAuth
     *
     * @return true 是 | false 注销
     */
    public static boolean isUserLogined() {
        // Reflects only userLogin's HTTP 200 in this process and the last signOut; it is not
        // restored from the cache.
        return UserLogined;
    }

    /**
     * 添加授权信息监听
     */
    public static void addAuthStateChangedListener(AuthStateChangedListener listener) {
        // The list is created on first use. Duplicates are allowed, so a listener added twice
        // receives every event twice.
        if (mAuthStateChangedListeners == null) {
            mAuthStateChangedListeners = new ArrayList<AuthStateChangedListener>();
        }
        mAuthStateChangedListeners.add(listener);
    }

    /**
     * 移除授权信息监听
     */
    public static void removeAuthStateChangedListener(AuthStateChangedListener listener) {
        if (mAuthStateChangedListeners != null) {
            try {
                // ArrayList.remove drops only the first matching entry, so a listener added twice
                // must be removed twice.
                mAuthStateChangedListeners.remove(listener);
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }

    /**
     * 添加授权信息监听
     */
    public static void addAuthStateChangedListener(AuthStateListener listener) {
        // Which overload runs is chosen by the static type of the argument, so a listener
        // implementing both interfaces must be registered through each.
        if (mAuthStateListeners == null) {
            mAuthStateListeners = new ArrayList<AuthStateListener>();
        }
        // Logs the list's identity hash so adds can be matched against the notify log in
        // noticeAuthStateChanged.
        DLog.d("当前前添加了回调"+mAuthStateListeners.hashCode());
        mAuthStateListeners.add(listener);
    }

    /**
     * 移除授权信息监听
     */
    public static void removeAuthStateChangedListener(AuthStateListener listener) {
        if (mAuthStateListeners != null) {
            try {
                mAuthStateListeners.remove(listener);
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }

    /**
     * 通知数据改变了
     */
    private static void noticeAuthStateChanged(YFAutoUser preUser, YFAutoUser nowUser) {

        if (nowUser != null)
            DLog.d("保存用户信息，并通知到存档当前登录信息 类型:"+nowUser.toString());
        DLog.d("保存用户信息，修改");

        try{
            // The for-each iterator is used directly, so adding or removing listeners from inside
            // onStateChanged throws ConcurrentModificationException. The catch logs it, and the
            // remaining listeners are skipped.
            if (mAuthStateListeners != null && mAuthStateListeners.size() > 0) {
                DLog.d("当前使用了回调"+mAuthStateListeners.hashCode());
                for (AuthStateListener listener : mAuthStateListeners) {
                    listener.onStateChanged(preUser, nowUser);
                }
            }else{
                DLog.d("保存用户信息，回调为空   ");
            }
        }catch (Exception e){
            e.printStackTrace();
            DLog.e(e);
        }
    }

    /**
     * 通知数据改变了
     */
    @Deprecated
    private static void noticeAuthStateChanged(YFUser preUser, YFUser nowUser) {
        // This overload has no try, so a listener exception stops later listeners and propagates
        // up to setNewCurrentUser or signOut.
        if (mAuthStateChangedListeners != null) {
            for (AuthStateChangedListener listener : mAuthStateChangedListeners) {
                listener.onStateChanged(preUser, nowUser);
            }
        }
    }

    /**
     * 更新用户信息
     */
    public static void updateUserInfo(String userName, String userIcon, String countryCode) {
        // Does nothing when no new user exists; nothing is cached and no listener is told.
        if (newCurrentUser == null) {
            return;
        }
        // Empty or null arguments leave fields unchanged. For example, updateUserInfo(name, "",
        // null) changes only the user name.
        if (!TextUtils.isEmpty(userName)){
            newCurrentUser.setUserName(userName);
        }
        if (!TextUtils.isEmpty(userIcon)){
            newCurrentUser.setUserIcon(userIcon);
        }
        if (!TextUtils.isEmpty(countryCode)){
            newCurrentUser.setCountryCode(countryCode);
        }
        // The edited object is persisted, but no listener is notified of the change.
        CacheHelper.saveCurrentUserNew(newCurrentUser);
    }

    /**
     * 更新YFAuth的 userId
     */
    public static void updateUserId(String userId) {
        // Both a non-empty id and an existing user are required; otherwise the call silently does
        // nothing.
        if (!TextUtils.isEmpty(userId) && newCurrentUser != null){
            newCurrentUser.setUserid(userId);
            CacheHelper.saveCurrentUserNew(newCurrentUser);
        }
    }

}
