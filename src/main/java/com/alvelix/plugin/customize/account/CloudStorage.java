/*
 * Drives account login and save-game sync through the YF auth and storage agents, using the Adjust
 * device id to seed the identity. onApplicationCreated configures the storage agent and starts a
 * timer that calls login every three seconds once an adid exists, cancelling itself once
 * isLoginSuccess is set. A successful login, registration or social registration triggers
 * syncCompareStorage, which keeps the local and remote snapshots and reports the outcome through
 * EventSystem. After that, chooseStorage resolves a conflict by handing one snapshot back to the
 * agent, and upload saves only after a sync has succeeded; getData and setData read and write
 * single values through the agent.
 */
package com.alvelix.plugin.customize.account;

import android.app.Application;
import android.text.TextUtils;

import com.zenratra.auth.YFAuthAgent;
import com.zenratra.auth.l.AuthUserCallBack;
import com.zenratra.auth.l.LoginCallBack;
import com.zenratra.auth.m.SType;
import com.zenratra.auth.m.YFAutoUser;
import com.zenratra.storage.DestroyStorageCallBack;
import com.zenratra.storage.SaveCallBack;
import com.zenratra.storage.SyncCallBack;
import com.zenratra.storage.YFStorageAgent;
import com.zenratra.storage.m.GameStorage;
import com.zenratra.utils.DLog;
import com.alvelix.plugin.customize.adjust.AdjustMgr;
import com.alvelix.plugin.system.EventSystem;
import com.alvelix.plugin.utility.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CloudStorage {
    private static CloudStorage instance = null;
    /**
     * Set only by a successful sync; upload refuses to save until then, and nothing here clears it
     * again.
     */
    private boolean m_IsUpload = false;
    /**
     * Snapshots from the last successful sync; null until then, in which case the getters return
     * "" and chooseStorage passes null.
     */
    private GameStorage m_LocalStorage;
    private GameStorage m_CloudStorage;
    /**
     * isLogging blocks overlapping attempts while a callback is pending, and each failure callback
     * clears it so the timer can retry; success sets isLoginSuccess, which makes every later login
     * call return at once.
     */
    private boolean isLoginSuccess = false;
    private boolean isLogging = false;

    public static CloudStorage getInstance(){
        if(instance == null){
            instance = new CloudStorage();
        }
        return instance;
    }
    /**
     * Configures the storage agent before starting the timer, so the agent is set up by the time
     * login first runs.
     */
    public void onApplicationCreated(Application application){
        LogUtils.getInstance().Log_CloudStorage(" 初始化开始 ");
        DLog.setDebug(true);
        YFStorageAgent.setInLand(false);//是否为国内版，true为国内版，false为海外版
        YFStorageAgent.onApplicationCreated(application);
        YFStorageAgent.openCloudArchive(true); //是否开启云存档功能

        // 等待 adid 就绪后重复尝试登录，登录成功后停止
        Timer timer = new Timer();
        // First tick after 1500 ms, then every 3000 ms on the timer's own thread; ticks before an
        // adid exists do nothing, so with an adid ready at 4 s the first attempt comes on the 4.5
        // s tick.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.getInstance().Log_CloudStorage(" 请求登录中 ~ ");
                if(!TextUtils.isEmpty(AdjustMgr.getInstance().getAdid())){
                    // The timer is cancelled on the first tick that sees success; a call to login
                    // after that would return immediately anyway.
                    if(isLoginSuccess){
                        timer.cancel();
                    }else{
                        login();
                    }
                }
            }
        },1500, 3000);
    }

    /**
     * Picks one of three paths from the agent's saved state: no userid means creating one from the
     * adid and country, a userid without a social account logs in by userid, and one with a social
     * account logs in socially. Results arrive asynchronously, and only the failure callbacks
     * reset isLogging.
     */
    public void login(){
        if(isLogging || isLoginSuccess){
            return;
        }else{
            isLogging = true;
        }

        LogUtils.getInstance().Log_CloudStorage(" 游戏开始注册登录 ~ ");
        String uid = YFAuthAgent.getUserid();
        if(TextUtils.isEmpty(uid)){
            String adid = AdjustMgr.getInstance().getAdid();
            String user_country = AdjustMgr.getInstance().getAttribution("user_country");
            // Without an adid there is nothing to register with, so the guard is released and the
            // timer's next tick tries again.
            if(TextUtils.isEmpty(adid)){
                LogUtils.getInstance().Log_CloudStorage(" 游戏注册失败 did为null ");
                isLogging = false;
                return;
            }
            // On success the new user counts as logged in and the save comparison starts right
            // away.
            YFAuthAgent.createUserid(adid, user_country, new AuthUserCallBack() {
                @Override
                public void onSuccess(YFAutoUser user) {
                    LogUtils.getInstance().Log_CloudStorage(" 游戏注册成功 = " + user.toString());
                    isLoginSuccess = true;
                    syncCompareStorage();
                }
                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    LogUtils.getInstance().Log_CloudStorage(" 游戏注册失败 code = " + errorCode + " msg = " + errorMsg);
                    isLogging = false;
                }
            });
            return;
        }else{
            String saccount = YFAuthAgent.getSaccount();
            // userid saccount 登录
            if(TextUtils.isEmpty(saccount)){
                YFAuthAgent.loginWithUserid(uid, new LoginCallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtils.getInstance().Log_CloudStorage(" 游戏登录成功 "+ uid);
                        syncCompareStorage();
                        isLoginSuccess = true;
                    }
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        LogUtils.getInstance().Log_CloudStorage(" 游戏登录失败 code = " + errorCode + " msg = " + errorMsg);
                        isLogging = false;
                    }
                });
            }else{
                YFAuthAgent.loginWithSocial(uid, saccount, new LoginCallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtils.getInstance().Log_CloudStorage(" 社交登录成功 ");
                        syncCompareStorage();
                        isLoginSuccess = true;
                    }
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        LogUtils.getInstance().Log_CloudStorage(" 社交登录失败 code = " + errorCode + " msg = " + errorMsg);
                        isLogging = false;
                    }
                });
            }
        }
    }
    /**
     * Links the current user to a Facebook account, passing along the stored userid, archive id
     * and any existing social account; it needs both an adid and a non-empty account, otherwise it
     * only logs. Success reruns the save comparison but does not touch isLoginSuccess.
     */
    public void registWithSocial(String account){
        String adid = AdjustMgr.getInstance().getAdid();
        String userid = YFAuthAgent.getUserid();
        int archiveId = YFAuthAgent.getArchive_id();
        String saccount = YFAuthAgent.getSaccount();
        String country_code = AdjustMgr.getInstance().getAttribution("user_country");
        if(!TextUtils.isEmpty(adid) && !TextUtils.isEmpty(account)){
            YFAuthAgent.registWithSocial(adid, userid, archiveId, saccount,
                    SType.FACEBOOK, account, country_code, new AuthUserCallBack() {
                        @Override
                        // 成功后的回调，并将云数据回传
                        public void onSuccess(YFAutoUser yfAutoUser) {
                            LogUtils.getInstance().Log_CloudStorage(" 社交账号注册 成功");
                            syncCompareStorage();
                        }
                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            LogUtils.getInstance().Log_CloudStorage(" 社交账号注册 失败 code = " + errorCode + " msg = " + errorMsg);
                        }
                    });
        }else{
            LogUtils.getInstance().Log_CloudStorage(" 社交账号注册 失败 did = "+ adid +" userid = " + userid + " saccount = "+ account);
        }
    }
    /**
     * Reports the comparison to EventSystem under id 9504: the agent's code as a decimal string on
     * success, "-1" on failure. A failure leaves the earlier snapshots and m_IsUpload unchanged.
     */
    private void syncCompareStorage(){
        YFStorageAgent.syncCompareStorage(new SyncCallBack() {
            @Override
            public void onSyncSuccess(int code, GameStorage local, GameStorage remote) {
                LogUtils.getInstance().Log_CloudStorage(" 比较云存储 成功 = " + code);
                // The snapshots are stored before the event is raised, so they are in place when
                // it fires.
                m_LocalStorage = local;
                m_CloudStorage = remote;
                EventSystem.getInstance().onReceiveEvent(9504, code + "");
                m_IsUpload = true;
            }
            @Override
            public void onSyncFailed(String s) {
                LogUtils.getInstance().Log_CloudStorage(" 比较云存储 失败 = " + s);
                EventSystem.getInstance().onReceiveEvent(9504, "-1");
            }
        });
    }
    /**
     * Reads from the snapshot taken at the last sync, not from live agent data; returns "" before
     * any sync.
     */
    public String getLocalStorage(String key){
        if(m_LocalStorage == null)
        {
            return "";
        }
        return  m_LocalStorage.getStringValue(key);
    }
    public String getCloudStorage(String key){
        if(m_CloudStorage == null)
        {
            return "";
        }
        return  m_CloudStorage.getStringValue(key);
    }

    /**
     * Empty or null names return "" without asking the agent.
     */
    public String getData(String name){
        if(TextUtils.isEmpty(name)){
            return "";
        }
        return YFStorageAgent.getStringValue(name);
    }
    /**
     * A null json is dropped, but an empty string is still written.
     */
    public void setData(String name, String json){
        if(TextUtils.isEmpty(name) || json == null){
            return;
        }
        YFStorageAgent.set(name, json);
    }
    /**
     * Hands the chosen snapshot to the agent and reports event 9490 as "true" or "false"; before a
     * successful sync both snapshots are null, and that null is what gets passed.
     */
    public void chooseStorage(boolean isLocal){
        YFStorageAgent.setStorage(isLocal ? m_LocalStorage : m_CloudStorage,new SaveCallBack() {
            @Override
            public void onSavedSuccess() {
                LogUtils.getInstance().Log_CloudStorage(" 云存储冲突 选择数据成功 isLocal = " + isLocal);
                EventSystem.getInstance().onReceiveEvent(9490, "true");
            }
            @Override
            public void onSavedFailed(String s) {
                LogUtils.getInstance().Log_CloudStorage(" 云存储冲突 选择数据失败 = " + s);
                EventSystem.getInstance().onReceiveEvent(9490, "false");
            }
        });
    }
    /**
     * Gated on m_IsUpload so nothing is pushed before the local and cloud copies have been
     * compared; the result goes out as event 9493.
     */
    public void upload(){
        if(!m_IsUpload){
            LogUtils.getInstance().Log_CloudStorage(" 未完成同步比较存档， 主动上传数据到云端 失败 ");
            return;
        }
        YFStorageAgent.save(new SaveCallBack() {
            @Override
            public void onSavedSuccess() {
                LogUtils.getInstance().Log_CloudStorage(" 主动上传数据到云端 成功 ");
                EventSystem.getInstance().onReceiveEvent(9493, "true");
            }
            @Override
            public void onSavedFailed(String s) {
                LogUtils.getInstance().Log_CloudStorage(" 主动上传数据到云端 失败 = "+ s);
                EventSystem.getInstance().onReceiveEvent(9493, "false");
            }
        });
    }
    /**
     * Asks the agent to destroy the archive with no login or sync check; the result goes out as
     * event 9494.
     */
    public void delete(){
        YFStorageAgent.destroy(new DestroyStorageCallBack() {
            @Override
            public void onDestroySuccess() {
                LogUtils.getInstance().Log_CloudStorage(" 删除云存档!!!!!!!!!!!!!!!!!!!!!!!!! 成功 ");
                EventSystem.getInstance().onReceiveEvent(9494, "true");
            }
            @Override
            public void onDestroyFailed(String s) {
                LogUtils.getInstance().Log_CloudStorage(" 删除云存档!!!!!!!!!!!!!!!!!!!!!!!!! 失败 = " + s);
                EventSystem.getInstance().onReceiveEvent(9494, "false");
            }
        });
    }
    /**
     * Maps a null userid to "" so callers never receive null.
     */
    public String getUserId(){
        String  data = YFAuthAgent.getUserid();
        return data == null ? "" : data;
    }
}
