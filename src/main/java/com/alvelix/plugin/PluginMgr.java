/*
 * Runs the Unity game's Android activity and is the one native entry point for the game's script
 * calls. Lifecycle callbacks go to the ad, anti-addiction, in-app purchase and other singleton
 * managers, and some of them also post numeric events to EventSystem. onCreate registers a
 * listener that turns each EventSystem event into an "event,param" string and sends it on the UI
 * thread to the Unity object TGameSDK, method PlatformCallBack. That is how results of
 * asynchronous work reach the game. Scripts call invoke or invoke_T with an integer type code and
 * a string, often JSON; invoke returns immediate answers as strings and "" for cases that only
 * start an action.
 */
package com.alvelix.plugin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.alvelix.plugin.abTest.ABTest;
import com.alvelix.plugin.ailv.AILVMgr;
import com.alvelix.plugin.customize.AIHelp.AIHelpMgr;
import com.alvelix.plugin.customize.AppLovinSdk.AppLovinSdkMgr;
import com.alvelix.plugin.customize.account.CloudStorage;
import com.alvelix.plugin.customize.adjust.AdjustMgr;
import com.alvelix.plugin.customize.antiaddiction.AntiaddictionMgr;
import com.alvelix.plugin.customize.deepLink.DeepLinkMgr;
import com.alvelix.plugin.customize.easPro.EASProMgr;
import com.alvelix.plugin.customize.facebook.FBLoginMgr;
import com.alvelix.plugin.customize.fineAds.FineAdsMgr;
import com.alvelix.plugin.customize.firebase.FirebaseMgr;
import com.alvelix.plugin.customize.gamecode.GameCodeMgr;
import com.alvelix.plugin.customize.iap.IAPUtils;
import com.alvelix.plugin.customize.push.GameAlarmManager;
import com.alvelix.plugin.customize.push.OneSignalMgr;
import com.alvelix.plugin.customize.rank.RankMgr;
import com.alvelix.plugin.customize.takePhoto.TakePhotoMgr;
import com.alvelix.plugin.customize.tool.Tool;
import com.alvelix.plugin.operation.OPStrategyMgr;
import com.alvelix.plugin.server.AnalyticsMgr;
import com.alvelix.plugin.server.ServerConfigMgr;
import com.alvelix.plugin.system.EventSystem;
import com.alvelix.plugin.userData.UserData;
import com.alvelix.plugin.utility.DebugUtils;
import com.alvelix.plugin.utility.LogUtils;
import com.alvelix.plugin.utility.NotchUtil;
import com.alvelix.plugin.utility.ParseUtils;
import com.alvelix.plugin.utility.SPUtils;
import com.alvelix.plugin.utility.Utility;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统逻辑文件
 */

public class PluginMgr extends UnityPlayerActivity {
    /**
     * Static handle to the activity, assigned in onCreate. Nothing in this class resets it, so
     * after onDestroy it still points at the destroyed activity. Before the first onCreate it is
     * null.
     */
    static PluginMgr instance;

    /**
     * Lets other code reach the activity without holding a reference of its own; it returns null
     * until onCreate has run.
     */
    public static PluginMgr getInstance() {
        return instance;
    }

    /**
     * Exposes the mUnityPlayer field inherited from UnityPlayerActivity so other managers can
     * reach the Unity view.
     */
    public UnityPlayer getUnityPlayer() {
        return mUnityPlayer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass sets up the Unity player first, so everything below runs against a live
        // player.
        super.onCreate(savedInstanceState);

        // The instance is set before the listener and the managers are set up. Any manager that
        // calls getInstance during its own onCreate therefore gets this activity rather than null.
        instance = this;
        // This listener is the return path to Unity for every event posted through EventSystem,
        // from lifecycle methods here and from callbacks started by invoke.
        EventSystem.getInstance().addEventListener(new EventSystem.EventListener() {
            @Override
            public void onReceiveEvent(int event, final String param) {

                // Joins the code and the payload with a comma. For example, event 1284 with
                // "success" becomes "1284,success", and event 257 with an empty param becomes
                // "257,".
                final String f_param = event + "," + param;

                // Drops the event when no activity is registered, because runOnUiThread below
                // needs a live instance.
                if (instance == null) {
                    return;
                }
                // runOnUiThread sends the message on the main thread whichever thread raised the
                // event, and runs it at once if that is already the main thread.
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The object name and method name must match the Unity scene object and
                        // its script method exactly; otherwise the message is not delivered.
                        UnityPlayer.UnitySendMessage("TGameSDK", "PlatformCallBack", f_param);
                    }
                });
            }
        });


        /**实例化数据类**/
        UserData.getInstance().init();
        /**fb登录 初始化**/
        FBLoginMgr.getInstance().onCreate();
        /**聚合广告 oncreate**/
        FineAdsMgr.getInstance().onCreate(this);
        /**灵犀 deepLink**/
        DeepLinkMgr.getInstance().onCreate(this);
        /**firebase 初始化**/
        FirebaseMgr.getInstance().onCreate(this);
        /**防沉迷 初始化**/
        AntiaddictionMgr.getInstance().init(this);
        /**OneSingal 初始化**/
        OneSignalMgr.getInstance().onCreate(this);
        /**GamCode onCreate**/
        GameCodeMgr.getInstance().onCreate(this);

        /** AppLovin 平台 SDK **/
        AppLovinSdkMgr.getInstance().onCreate(this);


    }

    /**
     * Tells the game that the activity became visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Posts event 257 with an empty payload, so Unity receives "257,".
        EventSystem.getInstance().onReceiveEvent(257, "");

    }

    /**
     * Runs only when the activity comes back from a stopped state, not on first launch; onStart
     * still follows and posts its own event.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        FineAdsMgr.getInstance().onRestart();
        // Posts event 277 after the ad manager has handled the restart.
        EventSystem.getInstance().onReceiveEvent(277, "");
    }

    /**
     * Forwards resume to the ad, anti-addiction and purchase managers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FineAdsMgr.getInstance().onResume(this);
        // Counterpart of the Utility.startCdCount calls made by the share, rate and like cases of
        // invoke; it runs on every resume.
        Utility.stopCdCount();
        AntiaddictionMgr.getInstance().onResume();
        IAPUtils.getInstance().onResume();
    }

    /**
     * Pause goes to the ad manager first, then event 256 is posted to Unity, then anti-addiction
     * pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        FineAdsMgr.getInstance().onPause(this);
        // Unity receives "256," here.
        EventSystem.getInstance().onReceiveEvent(256, "");
        AntiaddictionMgr.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the ad manager is told about stop; no event is posted to Unity.
        FineAdsMgr.getInstance().onStop();
    }

    /**
     * Only the ad and anti-addiction managers are told. The static instance and the EventSystem
     * listener registered in onCreate are left in place.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FineAdsMgr.getInstance().onDestroy(this);

        AntiaddictionMgr.getInstance().onDestroy();
    }

    /**
     * Each result goes to all three managers with the same request code and no filtering here. The
     * request codes they use must therefore differ so that each can tell its own results apart.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FBLoginMgr.getInstance().onActivityResult(requestCode, resultCode, data);
        FineAdsMgr.getInstance().onActivityResult(requestCode, resultCode, data);
        TakePhotoMgr.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    /**
     * A new intent goes first to the alarm callback, then to the ad manager, then to the deep-link
     * manager, all with the same Intent object.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameAlarmManager.intentCallback(intent);
        FineAdsMgr.getInstance().onNewIntent(intent);
        DeepLinkMgr.getInstance().onNewIntent(intent);
    }

    /**
     * Only the ad manager hears about configuration changes, after the superclass has applied
     * them.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        FineAdsMgr.getInstance().onConfigurationChanged(config);

    }

    /**
     * Permission results are passed only to the ad manager, after the superclass has handled them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FineAdsMgr.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * The ad manager sees every touch before normal dispatch; its handling does not change whether
     * the event is consumed, which is decided by super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FineAdsMgr.getInstance().dispatchTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    /**
     * super.onBackPressed is not called, so the default back action, finishing the activity, does
     * not happen here. The ad manager's exit flow handles the key instead.
     */
    @Override
    public void onBackPressed() {
        FineAdsMgr.getInstance().showExit(instance);

    }


    /**
     * Plain two-string form of the cloud-storage write. It handles only code 9489 and passes key
     * and value through unchanged, with no JSON parsing as in invoke's 9489 case. It returns ""
     * for every code.
     */
    public String invoke_T(int nType, String key, String value) {
        if (nType == 9489) {
            CloudStorage.getInstance().setData(key, value);
        }
        return "";
    }

    /**
     * Central dispatcher for script calls. Cases that return hand a string straight back to Unity;
     * cases that break fall through to the final "". Asynchronous results come back through
     * EventSystem events, not this return value. JSON parse errors are caught in most cases, so
     * the caller then simply gets "".
     */
    public String invoke(int nType, final String str) {

        switch (nType) {
            case 784: { //震动
                // Parses the vibration value from str through ParseUtils.parseInt, which is given
                // 10 as its second argument.
                int vibrateInterval = ParseUtils.parseInt(str, 10);
                Utility.vibrate(this, vibrateInterval);
            }
            break;
            case 785: { //系统提示
                // The toast is created on the UI thread because invoke runs on whichever thread
                // the Unity call arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DebugUtils.getInstance().Log("TW_DEVELOP", str);
                        // The text is also logged under the TW_DEVELOP tag before the short toast
                        // is shown.
                        Toast.makeText(PluginMgr.this, str, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            break;
            case 772: {
                // Builds the store listing address from getPackageName, so each build package gets
                // its own page without any configuration.
                return "https://play.google.com/store/apps/details?id=" + getPackageName();
            }
            case 769: //ServerConfig获取数据
                return ServerConfigMgr.getInstance().getData(str);
            case 777:
            {
                // A constant "false", whatever str holds.
                return "false";
            }
            case 793:
                // A constant string, independent of str.
                return "android_max";
            case 803: {//获取版本控制信息
                return Utility.getGameVersion();
            }
            case 775:
                // Version code as a string from Utility.
                return Utility.getVersionCode();
            case 771: {//获取用户所在的语言
                return Tool.getInstance().getUserLanguage();
            }
            case 786: {
                // Writes str to the clipboard; case 773 reads it back.
                Utility.setClipboardText(str);
            }
            break;
            case 773: {
                return Utility.getClipboardText();
            }
            case 514: {
                try {
                    // Every key is optional here: a missing "text", "img" or "url" is passed to
                    // shareInternal as null.
                    JSONObject jsonobj = new JSONObject(str);
                    String text = jsonobj.has("text") ? jsonobj.getString("text") : null;
                    String img = jsonobj.has("img") ? jsonobj.getString("img") : null;
                    String url = jsonobj.has("url") ? jsonobj.getString("url") : null;
                    Utility.shareInternal(PluginMgr.this, text, img, url);
                    // The 3000 countdown for code 514 starts only when the share call returned
                    // without throwing. Any exception skips both steps.
                    Utility.startCdCount(514, 3000);
                } catch (Exception e) {
                    // 参数错误时忽略
                }
            }
            break;
            case 516: {
                JSONObject jsonobj;
                try {
                    jsonobj = new JSONObject(str);

                    // Unlike case 514, "text" is required. For {"img":"a.png"} getString throws,
                    // the catch ignores it, and nothing is shared or counted.
                    String text = jsonobj.getString("text");
                    String img = jsonobj.has("img") ? jsonobj.getString("img") : null;
                    String url = jsonobj.has("url") ? jsonobj.getString("url") : null;
                    Utility.shareInternal(PluginMgr.this, text, img, url);
                    Utility.startCdCount(516, 3000);
                } catch (Exception e) {
                    // 参数错误时忽略
                }
            }
            break;
            case 517: {
                // Opens the rating flow and then starts a 3000 countdown under code 517.
                Utility.rate(this);
                Utility.startCdCount(517, 3000);
            }
            break;
            case 518:
                Utility.rateInGame(this);
                break;
            case 513:
                // When twLike returns true, a 2000 countdown starts. When it returns false, Unity
                // is told right away with "513,false".
                if (Utility.twLike(this)) {
                    Utility.startCdCount(513, 2000);
                } else {
                    EventSystem.getInstance().onReceiveEvent(513, "false");
                }
                break;
            case 512:
                // Same pattern as 513 under code 512: countdown on success, event "512,false"
                // otherwise.
                if (Utility.fbLike(this)) {
                    Utility.startCdCount(512, 2000);
                } else {
                    EventSystem.getInstance().onReceiveEvent(512, "false");
                }
                break;
            case 515: {
                try {
                    JSONObject jsonobj = new JSONObject(str);
                    // The shared text gets a space and the PRODUCT_APPURL info string appended.
                    // With text "Hi" and that string set to U, the text sent is "Hi U".
                    Utility.twShare(this, ParseUtils.getStrFromJson(jsonobj, "text") + " " + Utility.getInfoString("PRODUCT_APPURL"), ParseUtils.getStrFromJson(jsonobj, "img"));
                    Utility.startCdCount(515, 3000);
                } catch (Exception e) {
                    // 参数错误时忽略
                }

            }
            break;
            case 520: {
                // str goes in as the second openUrl argument; case 521 passes it as the third
                // argument instead, with "" in the other slot.
                Utility.openUrl(this, str, "");
            }
            break;

            case 521: {
                Utility.openUrl(this, "", str);
            }
            break;
            case 801: {
                // Checks whether the app named by str is installed, answering as "true" or
                // "false".
                return Utility.checkAppInstalled(this, str) ? "true" : "false";
            }
            case 519: {
                try {
                    String email = "";
                    String copyTo = "";
                    String title = "";
                    String msg = "";
                    String accessory = "";
                    // A null or empty str opens a mail with every field "" and returns at once,
                    // skipping JSON parsing.
                    if (TextUtils.isEmpty(str)) {
                        Utility.sendEmail(this,email,copyTo,title,msg);
                        return "";
                    }
                    JSONObject jsonobj = new JSONObject(str);
                    email = ParseUtils.getStrFromJson(jsonobj,"email");
                    copyTo = ParseUtils.getStrFromJson(jsonobj,"copyTo");
                    title = ParseUtils.getStrFromJson(jsonobj,"title");
                    // The JSON key "text" supplies the message body.
                    msg = ParseUtils.getStrFromJson(jsonobj,"text");
                    accessory = ParseUtils.getStrFromJson(jsonobj, "accessory");
                    // A non-empty "accessory" value switches to the attachment variant; otherwise
                    // the plain mail is sent.
                    if (!TextUtils.isEmpty(accessory)) {
                        Utility.sendEmailByAccessory(this, email, copyTo, title, msg, accessory);
                    } else {
                        Utility.sendEmail(this,email,copyTo,title,msg);
                    }
                }catch (Exception e) {
                    // Any failure is only printed, and the case falls through to the final "".
                    e.printStackTrace();
                }

            }
            break;
            case 528: {
                // Passes the static instance rather than this; both are the same activity once
                // onCreate has run.
                FineAdsMgr.getInstance().showPrivacyPolicy(PluginMgr.getInstance());
            }
            break;
            case 529: {
                // Opens the address stored under the PRODUCT_TERMS info key.
                Utility.openUrl(this, Utility.getInfoString("PRODUCT_TERMS"), "");
            }
            break;

            case 789:{
                try {
                    JSONObject jsonobj = new JSONObject(str);
                    // Both "path" and "imageName" are required; if either is missing the album
                    // picker is not opened.
                    String fileName = jsonobj.getString("path");
                    String picName = jsonobj.getString("imageName");
                    TakePhotoMgr.getInstance().choicePicFromAlbum(fileName,picName);
                }catch (Exception e) {
                    // 参数错误时忽略
                }

            }
            break;

            case 788:{
                try {
                    JSONObject jsonobj = new JSONObject(str);
                    String fileName  = jsonobj.getString("path");
                    String picName = jsonobj.getString("imageName");
                    // Same two required keys as 789, but opens the camera instead of the album.
                    TakePhotoMgr.getInstance().takePhoto(fileName,picName);
                }catch (Exception e) {
                    // 参数错误时忽略
                }
            }
            break;

            case 792:
                // The result of isDebug is discarded, and the case always answers "false".
                Utility.isDebug(instance);
                return "false";
            case 770:
                // Reports the ad manager's check-control flag as "true" or "false".
                return FineAdsMgr.getInstance().getCheckCtrl() ? "true" : "false";
            case 774:
                // Looks up the info string whose key is str.
                return Utility.getInfoString(str);
            case 2048: //检查通知
            {
                // Answers both ways: the same "true" or "false" is returned to the caller and also
                // posted as event 2048, so Unity also gets "2048,true" or "2048,false".
                boolean active = GameAlarmManager.checkNotific(this);
                EventSystem.getInstance().onReceiveEvent(2048, active ? "true" : "false");
                return active ? "true" : "false";
            }
            case 2050: //设置通知
            {
                // str is handed unchanged to the alarm scheduler, which interprets it.
                GameAlarmManager.alarmNotify(this, str);
            }
            break;
            case 2051: //取消通知
            {
                // The notification id is parsed from str, with 0 passed as the second argument to
                // parseInt.
                GameAlarmManager.cancelNotify(this, ParseUtils.parseInt(str, 0));
            }
            break;
            case 2053: //跳转设置
            {
                GameAlarmManager.gotoSetting(this);
            }
            break;


            case 2052: {
                // Only the exact, case-sensitive text "true" turns messaging on. "TRUE" or any
                // other value turns it off.
                FirebaseMgr.getInstance().setMessagingEnabled(str.equals("true"));
            }
            break;
            case 1296: {
                // A null str counts as false; otherwise only "true" turns ad loading on.
                boolean loadAds = (str != null && str.equals("true"));
                SPUtils.getInstance().setLoadAds(loadAds);
            }
            break;
            case 1312: {
                // Starts ad loading through the ad manager; the flag stored by case 1296 is kept
                // in SPUtils.
                FineAdsMgr.getInstance().startLoadAds();
            }
            break;
            case 1289: {

                // Same null-safe check as 1296, stored as the remove-ads flag.
                boolean removeAds = (str != null && str.equals("true"));
                SPUtils.getInstance().setRemoveAds(removeAds);
            }
            break;

            case 12289: {
                try {
                    JSONObject object = new JSONObject(str);
                    String type = object.getString("type");
                    String key = object.getString("key");
                    // Reads a private preferences file by name; "type" picks the getter. For
                    // example, {"type":"int","key":"coins"} with no stored value returns "-1". A
                    // missing boolean gives "false" and a missing string gives "". Any other type
                    // returns "".
                    SharedPreferences sharedPreferences = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
                    String result = "";
                    if (type.equals("boolean")) {
                        boolean res = sharedPreferences.getBoolean(key, false);
                        result += "" + res;
                    } else if (type.equals("int")) {
                        int res = sharedPreferences.getInt(key, -1);
                        result += "" + res;
                    } else if (type.equals("string")) {
                        String res = sharedPreferences.getString(key, "");
                        result += res;
                    }

                    return result;
                } catch (JSONException e) {
                    // A JSON error breaks out of the switch, so the caller gets "".
                    e.printStackTrace();
                }


            }
            break;
            case 8961: {
                // The code in str is handed to GameCodeMgr; its result is not returned here.
                GameCodeMgr.getInstance().activate(str);
                break;
            }

            case 8960: {
                GameCodeMgr.getInstance().query(str);
                break;
            }

            /**FB登录 */
            case 4352: {
                // Starts the Facebook login from this activity; the login result comes back
                // through onActivityResult.
                FBLoginMgr.getInstance().fbLogin(this);
            }
            break;

            case 4353:
                FBLoginMgr.getInstance().fbLogOut();
                break;

            case 4354: {
                // Login state as "true" or "false".
                boolean isLoggedIn = FBLoginMgr.getInstance().isLoggedIn();
                return isLoggedIn ? "true" : "false";
            }

            case 4355:
                FBLoginMgr.getInstance().getFbUserInfo();
                break;

            case 4356:
                FBLoginMgr.getInstance().getFBFriendsInfo();
                break;

            case 4357:
                // Returns the token string straight from FBLoginMgr.
                return FBLoginMgr.getInstance().getToken();


            /** 灵犀(dpplink) **/
            case 5634: {
                JSONObject json = null;
                try {
                    json = new JSONObject(str);
                    // isNull is true for a missing key or a JSON null, so any of the four fields
                    // can be left out and becomes "".
                    String taskId = json.isNull("task_id") ? "" : json.getString("task_id");
                    String para = json.isNull("text") ? "" : json.getString("text");
                    String url = json.isNull("url") ? "" : json.getString("url");
                    String variable = json.isNull("variable") ? "" : json.getString("variable");
                    // The deep-link manager's result string is returned directly.
                    return DeepLinkMgr.getInstance().share(this, url, taskId, para, variable);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error answers "false" here, not the "" used by most other cases.
                    return "false";
                }
            }
            case 5633: {
                JSONObject json = null;
                try {
                    json = new JSONObject(str);
                    // Only "url" and "variable" are read, each defaulting to "" like in case 5634.
                    String url = json.isNull("url") ? "" : json.getString("url");
                    String variable = json.isNull("variable") ? "" : json.getString("variable");

                    // The manager's result string is returned; a parse error also answers "false".
                    return DeepLinkMgr.getInstance().shareSession(this,url,variable);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "false";
                }
            }
            case 5635: {
                JSONObject json = null;
                try {
                    json = new JSONObject(str);
                    // "task_id" is required; without it the lookup is skipped.
                    String taskId = json.getString("task_id");
                    DeepLinkMgr.getInstance().getTaskCPTUser(taskId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            break;
            case 5636: {
                JSONObject json = null;
                try {
                    json = new JSONObject(str);
                    // "task_id" is required, as in 5635.
                    String taskId = json.getString("task_id");
                    DeepLinkMgr.getInstance().getTaskInfo(taskId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            break;
            case 5637: {
                JSONObject json = null;
                try {
                    json = new JSONObject(str);
                    String taskId = json.getString("task_id");
                    // Both "task_id" and "sender_id" are required before the task is updated.
                    String senderId = json.getString("sender_id");
                    DeepLinkMgr.getInstance().updateTask(taskId, senderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            break;
            case 5638: {
                JSONObject json = null;
                try {
                    json = new JSONObject(str);
                    String cdKey = json.getString("cdKey");
                    // "isConsume" is read as a string and passed on as is.
                    String isConsume = json.getString("isConsume");
                    DeepLinkMgr.getInstance().updateCDKeyStatus(cdKey, isConsume);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            break;
            /**
             * 排行榜(RankMgr)
             */
            case 4625: {
                try {
                    JSONObject json = new JSONObject(str);
                    String rankingId = json.getString("ranking_id");
                    // "ranking_id", "start" and "end" are all required; the start and end bounds
                    // are passed to fetchRanking unchanged.
                    int start = json.getInt("start");
                    int end = json.getInt("end");
                    RankMgr.getInstance().fetchRanking(rankingId,start,end);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case 4626: {
                try {
                    JSONObject json = new JSONObject(str);
                    String rankingId = json.getString("ranking_id");
                    String scoreInfo = json.getString("scores");
                    // Scores arrive as one pipe-separated string; the pipe is escaped because
                    // split takes a regular expression. "10|20|30" becomes [10, 20, 30].
                    String[] scorelist = scoreInfo.split("\\|");
                    List<Integer> scores = new ArrayList<Integer>();
                    for(String scoreStr: scorelist)
                    {
                        // Each piece goes through the single-argument ParseUtils.parseInt.
                        int score  = ParseUtils.parseInt(scoreStr);
                        scores.add(score);
                    }
                    // "extends_info" is required, so a payload without it submits nothing.
                    String extendsInfo = json.getString("extends_info");
                    RankMgr.getInstance().commitRankingScore(rankingId,scores,extendsInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case 4624:
            {
                // Returns the rank manager's user id.
                return RankMgr.getInstance().getUserId();
            }

            /** 广告 **/
            case 1280: {
                try {
                    // "isShow" is required; "isBottom" defaults to true when it is absent.
                    JSONObject object = new JSONObject(str);
                    boolean isShow = object.getBoolean("isShow");
                    boolean isBottom = true;
                    if (object.has("isBottom")) {
                        isBottom = object.getBoolean("isBottom");
                    }
                    if (isShow) {
                        FineAdsMgr.getInstance().showBanner(this, isBottom, new FineAdsMgr.OnAdListener() {
                            @Override
                            public void OnComplete(Boolean isSuccess) {
                                // Success posts two events in order, "1280,show" then
                                // "1280,success"; failure posts "1280,cancel".
                                if (isSuccess) {
                                    EventSystem.getInstance().onReceiveEvent(1280, "show");
                                    EventSystem.getInstance().onReceiveEvent(1280, "success");
                                } else {
                                    EventSystem.getInstance().onReceiveEvent(1280, "cancel");
                                }
                            }
                        });
                    } else {
                        // Hiding the banner posts no event back to Unity.
                        FineAdsMgr.getInstance().hideBanner(this);
                    }
                } catch (Exception e) {
                    // 参数错误时忽略
                }
            }
            break;
            case 1281: {
                // str names the ad placement whose readiness is checked.
                return FineAdsMgr.getInstance().hasInterstitial(str) ? "true" : "false";
            }
            case 1282: {
                // str names the placement. The callback uses the same show/success or cancel event
                // pattern under code 1282.
                FineAdsMgr.getInstance().showInterstitial(str, new FineAdsMgr.OnAdListener() {
                    @Override
                    public void OnComplete(Boolean isComplete) {
                        LogUtils.getInstance().Log_NGS(" 插屏展示 回调 isComplete = " + isComplete);
                        if (isComplete) {
                            EventSystem.getInstance().onReceiveEvent(1282, "show");
                            EventSystem.getInstance().onReceiveEvent(1282, "success");
                        } else {
                            EventSystem.getInstance().onReceiveEvent(1282, "cancel");
                        }
                    }
                });
            }
            break;
            case 1283: {
                return FineAdsMgr.getInstance().hasVideo(str) ? "true" : "false";
            }
            case 1284: {
                // Rewarded video uses the same callback pattern under 1284. Unity tells completion
                // by the "1284,success" event, since the call itself answers "".
                FineAdsMgr.getInstance().showVideo(str, new FineAdsMgr.OnAdListener() {
                    @Override
                    public void OnComplete(Boolean isComplete) {

                        LogUtils.getInstance().Log_VIDEO(" 视频展示 回调 = " + isComplete);
                        if (isComplete) {
                            EventSystem.getInstance().onReceiveEvent(1284, "show");
                            EventSystem.getInstance().onReceiveEvent(1284, "success");
                        } else {
                            EventSystem.getInstance().onReceiveEvent(1284, "cancel");
                        }
                    }
                });
            }
            break;
            case 1287: {
                return FineAdsMgr.getInstance().hasNative(str) ? "true" : "false";
            }
            case 1288: {

                try {
                    JSONObject object = new JSONObject(str);
                    boolean isShow = object.getBoolean("isShow");
                    if (isShow) {
                        // When showing, "node", "width", "height", "x" and "y" are all required; a
                        // missing one cancels the show silently.
                        String nativeId = object.getString("node");
                        int width = object.getInt("width");
                        int height = object.getInt("height");
                        int x = object.getInt("x");
                        int y = object.getInt("y");

                        FineAdsMgr.getInstance().showNative(this, width, height, x, y, nativeId, new FineAdsMgr.OnAdListener() {
                            @Override
                            public void OnComplete(Boolean isComplete) {
                                // A native ad reports one event, "1288,success" or "1288,cancel",
                                // with no separate "show" event.
                                EventSystem.getInstance().onReceiveEvent(1288, isComplete ? "success" : "cancel");
                            }
                        });
                    } else {
                        FineAdsMgr.getInstance().hideNative(this);
                    }
                } catch (Exception e) {
                    // 参数错误时忽略
                }
            }
            break;
            case 1285: {
                // Splash ads follow the show/success or cancel pattern under code 1285.
                FineAdsMgr.getInstance().showSplash(str, new FineAdsMgr.OnAdListener() {
                    @Override
                    public void OnComplete(Boolean isComplete) {
                        LogUtils.getInstance().Log_SPLASH(" 开屏展示 回调 isComplete = " + isComplete);
                        if (isComplete) {
                            EventSystem.getInstance().onReceiveEvent(1285, "show");
                            EventSystem.getInstance().onReceiveEvent(1285, "success");
                        } else {
                            EventSystem.getInstance().onReceiveEvent(1285, "cancel");
                        }
                    }
                });
            }
            break;
            case 1286: {
                // Same exit flow as the back key.
                FineAdsMgr.getInstance().showExit(this);
            }
            break;

            /**内购(iap) **/
            case 1539: {
                // Returns the price text for the product id in str.
                return IAPUtils.getInstance().getBuyPrice(str);
            }
            case 1537: {
                // Starts the purchase for product id str from this activity.
                IAPUtils.getInstance().buyItem(this, str);
            }
            break;
            case 1538: {
                // Restore goes through OPStrategyMgr rather than IAPUtils, and str is not used.
                OPStrategyMgr.getInstance().iapRestore();
            }
            break;
            /** firebase **/
            case 1027: {
                // Posts the event named by str with null as the second argument.
                FirebaseMgr.getInstance().postEvent(str, null);
            }
            break;
            case 6400: {
                FirebaseMgr.getInstance().initRemoteConfig();
            }
            break;

            case 6401: {
                // Returns the remote config value for key str.
                return FirebaseMgr.getInstance().getRemoteConfig(str);
            }

            /**AB测试(abTest) **/
            case 8192: {
                // Returns the A/B test value for key str; case 8193 removes it.
                return ABTest.getInstance().getABTest(str);
            }
            case 8193: {
                ABTest.getInstance().removeABTest(str);
            }
            break;
            case 0: {
                try {
                    // Startup configuration. Debug tools, the server config list and the optional
                    // "AILV" block are set up on the calling thread.
                    JSONObject obj = new JSONObject(str);
                    DebugUtils.getInstance().init(this);

                    ServerConfigMgr.getInstance().init(ParseUtils.getStrFromJson(obj, "SERVER_CONFIG_LIST"));
                    if (!obj.isNull("AILV")) AILVMgr.getInstance().init(obj.getJSONObject("AILV"));

                    // Utility and IAP initialisation run on the UI thread. When invoke runs on
                    // another thread, this is only queued, so the two calls after the block may
                    // run before it. The obj variable is captured by the runnable.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utility.init(PluginMgr.this);
                            try {
                                // IAP initialisation is skipped when the "IAP" key is missing or
                                // null.
                                if (!obj.isNull("IAP")) {
                                    IAPUtils.getInstance().init(PluginMgr.this, obj.getString("IAP"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // A parse failure before this point skips these two calls as well as the
                    // UI-thread initialisation.
                    FineAdsMgr.getInstance().setHomeShowInterstitial();
                    ABTest.getInstance().initAnalytics();

                } catch (Exception e) {
                    // 参数错误时忽略
                }
            }
            break;

            case 9490:{
                // Only the exact text "true" passes true to chooseStorage.
                CloudStorage.getInstance().chooseStorage(str.equals("true"));
            }
            break;

            case 9491:{
                // Returns the local copy for key str; case 9492 reads the cloud copy.
                return CloudStorage.getInstance().getLocalStorage(str);
            }
            case 9492:{
                return CloudStorage.getInstance().getCloudStorage(str);
            }
            case 9493:{
                CloudStorage.getInstance().upload();
            }
            break;
            case 9494:{
                CloudStorage.getInstance().delete();
            }
            break;
            case 9489:{
                try{

                    JSONObject jsonobj = new JSONObject(str);
                    // This JSON form uses upper-case "KEY" and "VALUE"; invoke_T takes the same
                    // pair as two plain strings.
                    String key = jsonobj.getString("KEY");
                    String value = jsonobj.getString("VALUE");
                    CloudStorage.getInstance().setData(key,value);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;


            case 800:{
                // Returns whatever NotchUtil.getNotchHeight reports for this activity.
                return NotchUtil.getNotchHeight(this);
            }

            case 6144: {
                // Concatenating with "" turns the stored "iapAmount" condition value into text.
                return "" + UserData.getInstance().getUserConditionValue("iapAmount");
            }

            case 12288: {
                return UserData.getInstance().getUserData(str);
            }

            case 5890: {
                // Integer.valueOf throws NumberFormatException for non-numeric text such as "abc".
                // There is no catch here, so the exception leaves invoke.
                int key = Integer.valueOf(str);
                return String.valueOf(AILVMgr.getInstance().getDifficulty(key));
            }

            case 5889: {
                try {
                    JSONObject json = new JSONObject(str);
                    // "level" is read as a string and converted with Integer.valueOf. Only
                    // JSONException is caught, so text like "x" throws out of invoke.
                    int level = Integer.valueOf(json.getString("level"));
                    String action = json.getString("actionName");
                    return String.valueOf(AILVMgr.getInstance().onActionDone(action, level));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;

            case 5888: {
                // Same unguarded integer conversion as case 5890.
                int key = Integer.valueOf(str);
                return AILVMgr.getInstance().getAILVEnable(key) ? "true" : "false";
            }

            case 5891: {


                // str is passed through unchanged as the AILV event.
                AILVMgr.getInstance().postEvent(str);

            }
            break;
            case 1030: {
                // Returns the Adjust device id.
                return AdjustMgr.getInstance().getAdid();
            }
            case 1028: {
                // Returns the attribution value for key str.
                return AdjustMgr.getInstance().getAttribution(str);
            }

            case 1029:{
                try {
                    JSONObject obj = new JSONObject(str);
                    String source = obj.getString("unitName");
                    // The reported revenue is "score" times 0.65f. The float constant widens to
                    // double, so score 10 gives about 6.4999998 rather than exactly 6.5.
                    double revenue = obj.getDouble("score") * 0.65f;
                    // Posted to Firebase with "USD" as the currency and "unitName" as the source.
                    FirebaseMgr.getInstance().postEventByRevenuePaid("IAP","IAP","inApp",source,revenue,"USD");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case 1026: {
                // str goes unchanged to AnalyticsMgr's Adjust event method.
                AnalyticsMgr.getInstance().adjustPostEvent(str);
            }
            break;

            case 1024: {
                // Case 1024 posts a general event; case 1025 posts a user-scoped one. Both pass
                // str unchanged.
                EASProMgr.getInstance().postEvent(str);

            }
            break;

            case 1025: {
                EASProMgr.getInstance().postEventByUser(str);
            }
            break;

            case 768: {
                // Returns the config value for key str.
                return EASProMgr.getInstance().GetConfigValue(str);
            }
            case 8208: {
                // Returns the A/B test value for key str.
                return EASProMgr.getInstance().getABTestValue(str);
            }
            case 8210: {
                EASProMgr.getInstance().abTesttranEven(str);
            }
            break;

            case 8448:
                // Cases 8448, 8450 and 8452 each read one ad-manager switch, by the key written in
                // the call.
                return FineAdsMgr.getInstance().getSwitchState("mutualpush");
            case 8449:
                FineAdsMgr.getInstance().leisureGameSubject();
                break;
            case 8450:
                return FineAdsMgr.getInstance().getSwitchState("showMarket");
            case 8451:
                FineAdsMgr.getInstance().gotoMarket();
                break;

            case 8452: {
                return FineAdsMgr.getInstance().getSwitchState("pay_estimate");
            }
            case 8453: {
                try {
                    JSONObject obj = new JSONObject(str);
                    String productId = obj.getString("productId");
                    String productName = obj.getString("productName");
                    String productDesc = obj.getString("productDesc");
                    // "price" is read as text and converted with Integer.valueOf, so "600" works
                    // but "6.00" throws NumberFormatException, which the JSONException handler
                    // does not catch.
                    int price = Integer.valueOf(obj.getString("price"));
                    FineAdsMgr.getInstance().pay(this,productId,productName,productDesc,price);
                } catch (JSONException e) {
                    LogUtils.getInstance().Log_IAP(" 购买失败 ==== 数据传错 ");
                    e.printStackTrace();
                }
            }
            break;
            case 8455:
                return FineAdsMgr.getInstance().getCustomerServiceState();
            case 8456:
                return FineAdsMgr.getInstance().getRemoveAdPrice();

            /** 防沉迷 **/
            case 8704:
                // These anti-addiction queries return the manager's strings unchanged.
                return AntiaddictionMgr.getInstance().isRegistered();
            case 8706:
                return AntiaddictionMgr.getInstance().getUserType();
            case 8712:
                AntiaddictionMgr.getInstance().loginOut();
                break;
            case 8708:
                // str is handed to canPay, and its answer is returned directly.
                return AntiaddictionMgr.getInstance().canPay(str);
            case 8709:
                AntiaddictionMgr.getInstance().pay(str);
                break;
            case 8705: {
                try {
                    JSONObject obj = new JSONObject(str);
                    // Both "username" and "idCardNumber" are required before register is called.
                    String name = obj.getString("username");
                    String id = obj.getString("idCardNumber");
                    AntiaddictionMgr.getInstance().register(name, id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case 8707:
                // Cases 8707, 8711 and 8710 return the manager's time or amount strings directly.
                return AntiaddictionMgr.getInstance().getLeftTime();
            case 8711:
                return AntiaddictionMgr.getInstance().leftAmount();
            case 8710:
                return AntiaddictionMgr.getInstance().maxAmount();

            /** AIHelp 客服 **/
            case 9216: {
                try {
                    JSONObject obj = new JSONObject(str);
                    // Both "processId" and "welcomeMessage" are required; otherwise the RPA view
                    // is not shown.
                    String processId = obj.getString("processId");
                    String welcomeMessage = obj.getString("welcomeMessage");

                    AIHelpMgr.getInstance().ShowRPA(processId, welcomeMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case 9217: {
                // str is passed unchanged to the AIHelp update; cases 9218 and 9219 do the same
                // for custom data and language.
                AIHelpMgr.getInstance().UpdateTags(str);
            }
            break;
            case 9218: {
                AIHelpMgr.getInstance().UpdateCustomData(str);
            }
            break;
            case 9219: {
                AIHelpMgr.getInstance().UpdateLanguage(str);
            }
            break;

            /* 云存储 */
            case 9488:
                // Reads the stored value for key str, the counterpart of the 9489 writes.
                return CloudStorage.getInstance().getData(str);

            // Unknown codes do nothing and answer "".
            default:
                break;
        }

        // The shared answer for every case that breaks instead of returning.
        return "";
    }
}
