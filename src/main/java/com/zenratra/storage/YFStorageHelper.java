package com.zenratra.storage;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.zenratra.auth.YFAuthAgent;
import com.zenratra.auth.l.AbnormalUserCallBack;
import com.zenratra.auth.l.AuthUserCallBack;
import com.zenratra.auth.l.DestroyCallBack;
import com.zenratra.auth.l.DestroyUserCallBack;
import com.zenratra.auth.l.DeviceRegistCallBack;
import com.zenratra.auth.l.GetAuthCodeCallBack;
import com.zenratra.auth.l.LoginCallBack;
import com.zenratra.auth.l.QueryOldUserCallBack;
import com.zenratra.auth.m.SType;
import com.zenratra.auth.m.YFAutoUser;
import com.zenratra.auth.m.YFUser;
import com.zenratra.social.SocialLoginCallBack;
import com.zenratra.storage.a.d_2;
import com.zenratra.storage.m.GameStorage;
import com.zenratra.utils.DLog;

import java.util.ArrayList;

/**
 * Static entry points for the storage and account features; every method forwards to
 * YFStorageAgent, YFAuthAgent or d_2.d() and keeps no state of its own.
 */
public class YFStorageHelper {
    /**
     * 1. 初始化 SDK
     *
     * @param app
     */
    public static void initializeSDK(Application app) {
        YFStorageAgent.onApplicationCreated(app);
    }

    /**
     * 2. 是否在国内
     *
     * @param isGeoCN
     */
    public static void isGeoCN(boolean isGeoCN) {
        YFStorageAgent.setInLand(isGeoCN);
    }

    /**
     * 3. 云存档开关
     *
     * @param open
     * true: 开启，false: 关闭
     */
    public static void cloudStorageOn(boolean open) {
        YFStorageAgent.openCloudArchive(open);
    }

    /**
     * 4. 获取存档开关状态
     *
     * @return
     * true: 开启，false: 关闭
     */
    public static boolean isOpenedCloudArchive() {
        return YFStorageAgent.isOpenedCloudArchive();
    }

    /**
     *
     * 5. 退出登录
     *
     */
    public static void doLoginOut() {
        YFAuthAgent.signOut();
    }

    /**
     * 6. 当前版本号
     * @return
     */
    public static String getVersion() {
        return d_2.d().f();
    }

    /**
     * 7. 主动上传存档
     *
     * @param userid
     * @param archiveId
     * @param callBack
     */
    public static void saveWithUserId(String userid, int archiveId, SaveCallBack callBack) {
        YFStorageAgent.save(userid, archiveId, callBack);
    }

    /**
     * Asks for the version of one archive of an account. The answer arrives only through callBack.
     */
    public static void getArchiveVersion(String saccount, int archiveId, QueryVerCallBack callBack) {
        d_2.d().a(saccount, archiveId, callBack);
    }

    /**
     * 8. 检查存档状态
     *
     * @param userid
     * @param archiveId
     * @param callBack
     */
    public static void checkArchiveStatus(String userid,int archiveId, SyncCallBack callBack) {
        d_2.d().a(userid,archiveId,callBack);
    }

    /**
     * 9. 选择存档来源
     *
     * @param storage
     * @param callBack
     */
    public static void chooseStorageSource(GameStorage storage, SaveCallBack callBack) {
        d_2.d().b(storage, callBack);
    }

    /**
     * 11. 获取指定存档
     *
     * @param saccount
     * @param archiveId
     * @param firstPageIds
     * @param callBack
     */
    public static void getArchiveWithId(String saccount, int archiveId, String[] firstPageIds, QueryCallBack callBack) {
        d_2.d().a(saccount, archiveId, firstPageIds, callBack);
    }

    /**
     * 12. 删除指定存档
     *
     * @param userid
     * @param archiveId
     * @param callBack
     */
    public static void deleteArchiveId(String userid,int archiveId, DestroyStorageCallBack callBack) {
        d_2.d().a(userid,archiveId,callBack);
    }


    /**
     * 14. 获取存档版本信息
     *
     * @param saccount
     * @param callBack
     */
    public static void queryOldArchive_time(String saccount, QueryVerCallBack callBack) {
        d_2.d().b(saccount, callBack);
    }

    /**
     * 15. 更新标签值
     *
     * @param userid
     * @param archiveId
     * @param label
     * @param value
     * @param callBack
     */
    public static void setLableToCloud(String userid, int archiveId, String label, String value, SetLableCallBack callBack) {
        d_2.d().a(userid,archiveId,label,value,callBack);
    }

    /**
     * 16. 设置异常用户
     *
     * @param type 异常用户的类型
     * @param callBack
     */
    public static void setAbnormalUser(String userid,int type,AbnormalUserCallBack callBack){
        // 1: 设置
        YFAuthAgent.abnormalUser(userid,type, 1,callBack);
    }

    /**
     * 17. 查询是否是异常用户
     *
     * @param  type 异常用户的类型
     * @param callBack
     */
    public static void inquiryAbnormalUser(String userid, int type, AbnormalUserCallBack callBack){
        // 2: 查询
        YFAuthAgent.abnormalUser(userid,type, 2,callBack);
    }

    /**
     * 18. 设备id 变更
     *
     */
    public static void setDeviceId(String deviceId) {
        // A device id change is applied by calling YFAuthAgent.init with the new id.
        YFAuthAgent.init(deviceId);
    }

    /**
     * 19. 判断是否有旧账号存档
     *
     * @param socialType 第三方登录类型
     */
    public static void checkOldArcExitsBySaccount(SType socialType, String sAccount, QueryVerCallBack callBack) {
        YFStorageAgent.checkOldArcExitsBySaccount(socialType, sAccount, callBack);
    }

    /**
     * 20. 判断是否有存档
     *
     */
    public static void checkArcExitsBySaccount(String sAccount, QueryVerCallBack callBack) {
        YFStorageAgent.checkArcExitsBySaccount(sAccount, callBack);
    }

    /**
     * 21. 获取旧存档
     *
     * @param firstPageIds
     * @param callBack
     */
    public static void getOldArchives(String userId, String[] firstPageIds, QueryCallBack callBack) {
        d_2.d().a(userId, firstPageIds, callBack);
    }

    /**
     * 22. 注销旧账号
     *
     */
    public static void destroyAllOldArchive(String sAccount, DestroyCallBack callBack) {
        YFStorageAgent.destroyOld(sAccount, callBack);
    }

    /**
     * 24.  判断是否包含标签
     * @param label
     * @return
     */
    public static boolean containsKey(String label) {
        GameStorage storage = d_2.d().e();
        // Reports false both when there is no current storage and when the label is absent, so the
        // two cases cannot be told apart here.
        if (storage == null) return false;

        return storage.containsKey(label);
    }

    /**
     * 25. 设置标签值
     * @param label
     * @return
     */
    public static boolean set(String label, Object value) {
        // A null value is rejected first, because String.valueOf on a null Object would store the
        // four-letter text "null". In that case false is returned and nothing is written.
        if (value == null) {
            if (DLog.isDebug()) {
                DLog.d("YiFans_Storage_[set] Failed, value is null ");
            }
            return false;
        }

        // Every accepted value is stored as its string form, so 12 becomes "12" and true becomes
        // "true". The store call's boolean result is returned unchanged.
        return d_2.d().a(label, String.valueOf(value));
    }

    /**
     * 26.  获取 String
     * @param label
     * @return
     */
    public static String getStringValue(String label) {
        // The one-argument getters pass fixed defaults: "" for String, 0 for int and long, 0 for
        // double and float, and false for boolean.
        return getStringValue(label, "");
    }

    /**
     * 27.  获取 String
     * @param defaultvalue
     * @return
     */
    public static String getStringValue(String label, String defaultvalue) {
        GameStorage storage = d_2.d().e();
        // With no current storage the caller's default comes back untouched. The other typed
        // getters follow the same rule.
        if (storage == null) return defaultvalue;

        return storage.getStringValue(label, defaultvalue);
    }

    /**
     * 28.  获取 int
     * @param label
     * @return
     */
    public static int getIntValue(String label) {
        return getIntValue(label, 0);
    }

    /**
     * 29.  获取 int
     * @param defaultvalue
     * @return
     */
    public static int getIntValue(String label, int defaultvalue) {
        GameStorage storage = d_2.d().e();
        if (storage == null) return defaultvalue;
        return storage.getIntValue(label, defaultvalue);
    }

    /**
     * 30.  获取 long
     * @param label
     * @return
     */
    public static long getLongValue(String label) {
        // The int literal 0 widens to 0L here. In the double and float overloads below it widens
        // to 0.0 and 0.0f.
        return getLongValue(label, 0);
    }

    /**
     * 31.  获取 long
     * @param defaultvalue
     * @return
     */
    public static long getLongValue(String label, long defaultvalue) {
        GameStorage storage = d_2.d().e();

        if (storage == null) return defaultvalue;

        return storage.getLongValue(label, defaultvalue);
    }

    /**
     * 32.  获取 double
     * @param label
     * @return
     */
    public static double getDoubleValue(String label) {
        return getDoubleValue(label, 0);
    }

    /**
     * 33.  获取 double
     * @param defaultvalue
     * @return
     */
    public static double getDoubleValue(String label, double defaultvalue) {
        GameStorage storage = d_2.d().e();
        if (storage == null) return defaultvalue;

        return storage.getDoubleValue(label, defaultvalue);
    }

    /**
     * 34.  获取 float
     * @param label
     * @return
     */
    public static float getFloatValue(String label) {
        return getFloatValue(label, 0);
    }

    /**
     * 35.  获取 float
     * @param defaultvalue
     * @return
     */
    public static float getFloatValue(String label, float defaultvalue) {
        GameStorage storage = d_2.d().e();
        if (storage == null) return defaultvalue;

        return storage.getFloatValue(label, defaultvalue);
    }

    /**
     * 36.  获取 boolean
     * @param label
     * @return
     */
    public static boolean getBooleanValue(String label) {
        return getBooleanValue(label, false);
    }

    /**
     * 37.  获取 boolean
     * @param defaultvalue
     * @return
     */
    public static boolean getBooleanValue(String label, boolean defaultvalue) {
        GameStorage storage = d_2.d().e();
        if (storage == null) return defaultvalue;

        return storage.getBooleanValue(label, defaultvalue);
    }

    /**
     * 38. 获取更改过的标签 name
     * @return
     */
    public static ArrayList<String> getAllChangedKeyName() {
        return d_2.d().b();
    }

    /**
     * 39. 清空游戏存档
     */
    public static void cleanStorage() {
        // Clearing installs a newly constructed GameStorage rather than null, so later reads go to
        // an empty storage object. The second argument is passed as null.
        YFStorageAgent.setStorage(new GameStorage(), null);
    }

    /**
     * 40. 获取当前存档 GameStorage 数据
     * @return
     */
    public static GameStorage getGameStorage() {
        // This may return null. The getters below treat null as "no storage" and answer with their
        // default instead of throwing.
        return d_2.d().e();
    }

    /**
     * 41. 查询新帐号
     */
    public static YFAutoUser getYfCurrentUser() {
        return YFAuthAgent.getYfCurrentUser();
    }

    /**
     * 42. 查询旧帐号
     */
    public static YFUser getOldCurrentUser() {
        return YFAuthAgent.getOldCurrentUser();
    }

    /**
     * 获取当前用户 id
     */
    public static String getCurrentUserId() {
        return YFAuthAgent.getCurrentUserId();
    }

    /**
     * 43.  通过 userid 获取旧账号
     */
    public static void getOldSaccountByUserid(String userid, GetSaccountByUidCallBack callBack) {
        YFStorageAgent.getOldSaccountByUserid(userid, callBack);
    }


    /**
     * 44. 三方登录
     */
    public static void loginWithPlatform(Activity act, SType type, SocialLoginCallBack loginCallBack) {
        YFAuthAgent.doSocialLogin(act, type, loginCallBack);
    }

    /**
     * 通过三方登录获取旧账号信息
     */
    public static void getOldInfoWithPlatform(String appid, SType socialType, String accessToken, String openId, QueryOldUserCallBack callBack) {
        YFAuthAgent.authSocialLogin(appid, socialType, accessToken, openId, callBack);
    }

    /**
     *  用 deviceId 进行设备注册
     */
    public static void registerWithId(DeviceRegistCallBack callBack) {
        // Registration always uses the device id from getYFDid(); the caller cannot supply another
        // id.
        YFAuthAgent.deviceRegist(YFAuthAgent.getYFDid(),callBack);
    }

    /**
     *  用 deviceId 注册新帐号
     */
    public static void createUserid(AuthUserCallBack callBack) {
        // A new user id is created from the device id, with an empty string as the second
        // argument.
        YFAuthAgent.createUserid(YFAuthAgent.getYFDid(), "", callBack);
    }

    /**
     * 45. 三方登录，userId 为空时使用 deviceId
     */
    public static void loginWithUserId(String userId, String accessToken, String openId, LoginCallBack callBack) {
        // A null or empty userId falls back to the device id from getYFDid(), so the login call
        // always receives a userId value.
        userId = TextUtils.isEmpty(userId) ? YFAuthAgent.getYFDid() : userId;
        YFAuthAgent.loginWithSocial(userId, accessToken, openId, callBack);
    }

    /**
     * 46. 三方注册
     */
    public static void registerWithUserId(String appid, String accessToken, int experience, String openId, SType type, String name, String headPortraitId, AuthUserCallBack callBack) {
        YFAuthAgent.registWithSocial(appid, accessToken, experience, openId, type, name, headPortraitId, callBack);
    }

    /**
     * 47.  获取旧存档
     *
     * @param saccount
     * @param callBack
     */
    public static void fetArcBysaccount(SType type, String saccount, QueryCallBack callBack) {
        YFStorageAgent.fetArcBysaccount(type, saccount, callBack);
    }


    /**
     * 获取验证码
     * @param account
     * @param type
     * @param callBack
     */
    public static void getVerifycode(String account,int type,GetAuthCodeCallBack callBack){
        YFAuthAgent.getVerifycode(account,type,callBack);
    }

    /**
     * 通过 SID 获取 userid
     * @param type 设置的第三方类型
     * @param sid  账号 id
     * @param callBack  回调
     */
    public static void getUidBySid(SType type, String sid, GetUidBySidCallBack callBack) {
        YFStorageAgent.getUidBySid(type, sid, callBack);
    }

    /**
     * 48. 注销账号
     * @param type 类型
     * @param userId  账号 id
     * @param callBack  回调
     */
    public static void deleteUser(int type, String userId, DestroyUserCallBack callBack) {
        YFAuthAgent.destroyUser(type, userId, callBack);
    }

}
