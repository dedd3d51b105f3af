/*
 * Picks and runs the operational action tied to a game node (a purchase guide, a reward video, or
 * a splash or interstitial ad) from strategies held by OPSInfo. getNodeStrategy returns a node's
 * strategy as a JSON string tagged with NODE and PLAYTIMES. The game passes that string back to
 * nodeStrategyShow when the node appears and to nodeStrategyClick when the player acts, and after
 * a purchase completes, iapDone applies its results. Along the way hits are recorded in OPSInfo,
 * counters in UserData and analytics through postOPSEvent, and replies go out through EventSystem.
 * Most methods swallow exceptions, so malformed input does nothing instead of throwing.
 */
package com.alvelix.plugin.operation;

import android.content.SharedPreferences;

import com.alvelix.plugin.PluginMgr;
import com.alvelix.plugin.customize.fineAds.FineAdsMgr;
import com.alvelix.plugin.customize.iap.IAPUtils;
import com.alvelix.plugin.server.AnalyticsMgr;
import com.alvelix.plugin.system.EventSystem;
import com.alvelix.plugin.userData.UserData;
import com.alvelix.plugin.utility.LogUtils;
import com.alvelix.plugin.utility.ParseUtils;
import com.alvelix.plugin.utility.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OPStrategyMgr
{
    private static OPStrategyMgr instance = null;

    private Map<String, OPSBase> _dic_opsModel = new HashMap<String, OPSBase>();

    /**
     * Holds the last non-blank node passed to setFocusNode; while it is still empty,
     * postFocusEvent sends nothing.
     */
    private String _focusNode = "";

    public static OPStrategyMgr getInstance() {
        if (instance == null) {
            instance = new OPStrategyMgr();

        }
        return instance;
    }

    /**
     * All strategy data lives in OPSInfo; this only passes the key on to it.
     */
    public void init(String key)
    {
        OPSInfo.getInstance().init(key);
    }


    /**
     * Returns "" for a blank node or whenever anything fails, including a null strategy from
     * OPSInfo. PLAYTIMES is the play counter cut to an int and stored as text, so 12.0 becomes
     * "12".
     */
    public String getNodeStrategy(String node)
    {
        LogUtils.getInstance().Log_Strategy( "","节点运营策略查询 node = " + node);

        if(ParseUtils.isBlankString(node))
        {
            return "";
        }

        try
        {
            JSONObject _opsdata = OPSInfo.getInstance().getStrategy(node);

            _opsdata.put("NODE",node);
            _opsdata.put("PLAYTIMES",""+(int)UserData.getInstance().getUserDataNumber("USER_I_TIMES_PLAY"));

            LogUtils.getInstance().Log_Strategy( "","节点运营策略查询 返回 = " + _opsdata.toString());

            return _opsdata.toString();
        }
        catch (Exception e)
        {

        }

        return "";
    }

    /**
     * Shows at most one item per call, checking guide, then video, then ad; _nothingShown records
     * whether something has been shown yet.
     */
    public void nodeStrategyShow(String data)
    {
        try
        {
            JSONObject _data = new JSONObject(data);
            String _node = _data.getString("NODE");


            Boolean _nothingShown = true;
            // An OPRATE entry requires the OPRATE object plus top-level STYLE and ID; if any is
            // missing, the call throws, the outer catch swallows it, and nothing at all is shown.
            if(_data.has("OPRATE"))
            {
                // 缺少字段时抛出异常并中止
                _data.getJSONObject("OPRATE");
                _data.getString("STYLE");
                _data.getString("ID");
            }

            //优先显示 策略端 广告

            if(_data.has("OPGUIDE") && _nothingShown)
            {
                // _nothingShown is still true at this point, so a guide, when present, always
                // takes priority.
                JSONObject _guide = _data.getJSONObject("OPGUIDE");
                postOPSEvent("OPS_SHOW","GUIDE",_guide.getString("ID"),_node);

                // Counts a hit for the strategy entry given by OPS_INDEX.
                OPSInfo.getInstance().updateStrategyHit(_guide.getInt("OPS_INDEX"));

                _nothingShown = false;
            }


            // For video this only reports a show event; the video itself plays when the player
            // clicks, in nodeStrategyClick.
            if(_nothingShown && _data.has("OPVIDEO"))
            {
                JSONObject _video = _data.getJSONObject("OPVIDEO");
                postOPSEvent("OPS_SHOW","VIDEO",_video.getString("ID"),_node);

                _nothingShown = false;
            }

            // An ad runs only when UserData allows ads; splash and resume nodes get a splash ad,
            // and every other node gets an interstitial.
            if(_nothingShown && _data.has("OPNGS") && UserData.getInstance().getCanShowAds()==true)
            {

                final JSONObject strategy = _data.getJSONObject("OPNGS");
                if (_node.equals("nd_splash") || _node.equals("nd_resume")) {
                    LogUtils.getInstance().Log_SPLASH( " 开屏展示 ");
                    FineAdsMgr.getInstance().showSplash(_node,new FineAdsMgr.OnAdListener() {
                        @Override
                        public void OnComplete(Boolean isComplete) {
                            LogUtils.getInstance().Log_SPLASH( " 开屏展示 回调 isComplete = " + isComplete);

                            // The counter, the hit and the show event are all updated whether or
                            // not the ad completed.
                            UserData.getInstance().updateUserDataTimes("USER_I_TIMES_NGS");

                            try
                            {
                                OPSInfo.getInstance().updateStrategyHit(strategy.getInt("OPS_INDEX"));
                            }catch (Exception e){}

                            postOPSEvent("OPS_SHOW","NGS","",_node);
                        }
                    });
                } else {
                    LogUtils.getInstance().Log_NGS( " 插屏展示 ");
                    // Event 1282 is sent with "show" before the interstitial, then with "success"
                    // or "cancel" from the callback once it closes.
                    EventSystem.getInstance().onReceiveEvent(1282, "show");
                    FineAdsMgr.getInstance().showInterstitial(_node,new FineAdsMgr.OnAdListener() {
                        @Override
                        public void OnComplete(Boolean isComplete) {
                            LogUtils.getInstance().Log_NGS( " 插屏展示 回调 isComplete = " + isComplete);

                            UserData.getInstance().updateUserDataTimes("USER_I_TIMES_NGS");
                            try
                            {
                                OPSInfo.getInstance().updateStrategyHit(strategy.getInt("OPS_INDEX"));
                            }catch (Exception e){}

                            postOPSEvent("OPS_SHOW","NGS","",_node);
                            EventSystem.getInstance().onReceiveEvent(1282, isComplete?"success":"cancel");
                        }
                    });
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Handles the player's tap on a node's offer; the video and guide branches are independent, so
     * a payload carrying both runs both.
     */
    public void nodeStrategyClick(String data)
    {
        try {
            JSONObject _opsdata = new JSONObject(data);
            String _node = _opsdata.getString("NODE");

            if(_opsdata.has("OPVIDEO"))
            {
                final JSONObject strategy = _opsdata.getJSONObject("OPVIDEO");
                String _videoid = strategy.getString("ID");
                postOPSEvent("OPS_CLICK","VIDEO",_videoid,_node);

                final String items = strategy.getString("ITEM");
                // A blank ITEM skips the video entirely and sends no 1284 event.
                if (!ParseUtils.isBlankString(items))
                {
                    LogUtils.getInstance().Log_VIDEO( " 视频展示 ");
                    FineAdsMgr.getInstance().showVideo(_node, new FineAdsMgr.OnAdListener() {
                        @Override
                        public void OnComplete(Boolean isComplete) {

                            LogUtils.getInstance().Log_VIDEO( " 视频展示 回调 = " + isComplete);

                            // Only a completed video bumps the counter, records a hit and sends
                            // 1284 with {"ITEM":"<items>"}; an incomplete one sends 1284 with "".
                            if (isComplete)
                            {
                                UserData.getInstance().updateUserDataTimes("USER_I_TIMES_VIDEO");
                                try
                                {
                                    OPSInfo.getInstance().updateStrategyHit(strategy.getInt("OPS_INDEX"));
                                }catch (Exception e){}

                                postOPSEvent("OPS_CLICK_SUC","VIDEO",_videoid,_node);

                                EventSystem.getInstance().onReceiveEvent(1284, "{\"ITEM\":\""+items+"\"}");
                            }
                            else
                            {
                                EventSystem.getInstance().onReceiveEvent(1284, "");
                            }
                        }
                    });
                } else
                {
                    LogUtils.getInstance().Log_VIDEO( " 视频展示失败 ITEM 没传 ");
                }
            }

            if(_opsdata.has("OPGUIDE"))
            {
                final JSONObject _guide = _opsdata.getJSONObject("OPGUIDE");
                final String _ITEM = _guide.getString("ITEM");
                final String _id = _guide.getString("ID");

                // The product id is looked up from TYPE, PRICE and ITEM; if the id or ITEM is
                // blank, the purchase stops with only a log line.
                final String _iapid = OPSInfo.getInstance().getIAPID(_guide.getString("TYPE"),_guide.getString("PRICE"),_ITEM);

                postOPSEvent("OPS_CLICK","GUIDE",_id,_node);

                if(!ParseUtils.isBlankString(_iapid) && !ParseUtils.isBlankString(_ITEM))
                {

                    // Stores the whole click payload in UserData; iapDone reads a payload of this
                    // same shape, with NODE and OPGUIDE.
                    UserData.getInstance().updateIapTempData(data);

                    LogUtils.getInstance().Log_IAP( " 开始内购 ");
                }
                else
                {
                    if(ParseUtils.isBlankString(_iapid))
                    {
                        LogUtils.getInstance().Log_IAP( " 内购失败 原因为商品Id为空，请查看配置表 --- 阿青");
                    }

                    if(ParseUtils.isBlankString(_ITEM))
                    {
                        LogUtils.getInstance().Log_IAP( " 内购失败 原因为ITEM为空");
                    }
                }

            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Applies a finished purchase in turn: the tag action, the promotion status, the entitlement
     * flags, the purchase counters and amount, then analytics, the 258 event and the banner check.
     * A payload without OPGUIDE does nothing.
     */
    public void iapDone(String data)
    {
        try {
            JSONObject _opsdata = new JSONObject(data);
            String _node = _opsdata.getString("NODE");
            if(_opsdata.has("OPGUIDE"))
            {
                JSONObject _guide = _opsdata.getJSONObject("OPGUIDE");
                final String _ITEM = _guide.getString("ITEM");
                final String _id = _guide.getString("ID");

                String tag = "";
                // TAG may be absent or null; a non-blank TAG is parsed as parameters, and only its
                // ACTION_BUY value is stored.
                if(!_guide.isNull("TAG")) {
                    tag = _guide.getString("TAG");
                }

                if(!ParseUtils.isBlankString(tag))
                {
                    Map<String,String> _params = ParseUtils.parseParams(tag);
                    String _action_buy = _params.get("ACTION_BUY");
                    UserData.getInstance().updateOPSTag(_action_buy);
                }

                updatePromotionByStatus(_guide);

                // Only the first matching marker is applied, in this order, so an ITEM containing
                // both removeAdsStatus=1 and subStatus=2 sets only the remove-ads flag.
                if(_ITEM.contains("removeAdsStatus=1"))
                {
                    UserData.getInstance().updateUserData().
                            putInt("USER_I_STATUS_REMOVEADS",1).apply();
                }else if(_ITEM.contains("subStatus=1"))
                {
                    UserData.getInstance().updateUserData().
                            putInt("USER_I_STATUS_SUB", 1).apply();
                }else if(_ITEM.contains("subStatus=2"))
                {
                    UserData.getInstance().updateUserData().
                            putInt("USER_I_STATUS_SUB", 2).apply();
                } else if(_ITEM.contains("subStatus=3"))
                {
                    UserData.getInstance().updateUserData().
                            putInt("USER_I_STATUS_SUB", 3).apply();
                }


                UserData.getInstance().updateUserIapTimes(_id);

                // A PRICE that fails to parse adds 0.0 to the amount.
                UserData.getInstance().updateUserDataAmount("USER_F_AMOUNT_IAP",ParseUtils.parseFloat(_guide.getString("PRICE"),0.0f));

                postOPSEvent("OPS_CLICK_SUC","GUIDE",_id,_node);

                EventSystem.getInstance().onReceiveEvent(258, "{\"ITEM\":\"" + _ITEM + "\"}");

                // The banner is hidden whenever ads are no longer allowed once the flags above
                // have been written.
                if(UserData.getInstance().getCanShowAds() == false)
                {
                    FineAdsMgr.getInstance().hideBanner(PluginMgr.getInstance());
                }
            }
        }
        catch (Exception e)
        {

        }
    }


    /**
     * Joins the restored entries with "|" and sends them as event 1538; ["a","b"] gives "a|b", and
     * a null list gives "".
     */
    public void iapRestore()
    {
        IAPUtils.getInstance().restore(new IAPUtils.OnRestore() {
            @Override
            public void OnComplete(ArrayList<String> restoreList) {

                String restoreitem = "";
                if(restoreList != null) {

                    for (String str : restoreList) {
                        if (restoreitem.equals("")) {
                            restoreitem = str;
                        } else {
                            restoreitem = restoreitem + "|" + str;
                        }
                    }

                }

                EventSystem.getInstance().onReceiveEvent(1538, restoreitem);
            }
        });
    }

    /**
     * Builds a flat JSON event of type, ops type, id and node for AnalyticsMgr; a JSON error drops
     * the event without notice.
     */
    public void postOPSEvent(String event_type,String ops_type,String ops_id,String node)
    {
        try
        {
            JSONObject _strategy = new JSONObject();
            _strategy.put("event_id",event_type);
            _strategy.put("ops_type",ops_type);
            _strategy.put("ops_id",ops_id);
            _strategy.put("node",node);

            AnalyticsMgr.getInstance().postEvent(_strategy.toString());
        }
        catch (Exception e)
        {

        }
    }

    public void setFocusNode(String node)
    {
        if(ParseUtils.isBlankString(node)) return;

        _focusNode = node;
    }


    /**
     * Sends a GAME_EXIT event for the focus node, with the stored USER_S_EVENT_ID (empty if unset)
     * as text_2.
     */
    public void postFocusEvent()
    {
        if(ParseUtils.isBlankString(_focusNode)) return;

        JSONObject _strategy = new JSONObject();
        try {
            _strategy.put("event_id","GAME_EXIT");
            _strategy.put("node",_focusNode);

            SharedPreferences preferences = UserData.getInstance().getSharedPreferences();
            String _event_id = preferences.getString("USER_S_EVENT_ID","");
            _strategy.put("text_2",_event_id);

            AnalyticsMgr.getInstance().postEvent(_strategy.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 购买成功后更新促销状态
    public void updatePromotionByStatus(JSONObject GUIDE)
    {
        try

        {
            // All times below are numbers parsed from this network time string.
            String _cur_time = TimeUtils.getInstance().getNetworkTime();

            String _ID = GUIDE.getString("ID");

            String _cd_time = GUIDE.isNull("TIME_LOOP")?"":GUIDE.getString("TIME_LOOP");
            String _loop_type = GUIDE.getString("LOOP_TYPE");

            JSONObject promotionStatus = new JSONObject();
            promotionStatus.put("ID", _ID);
            promotionStatus.put("STATUS", "buy");
            // CD_TIME stays 0 unless the loop is not weekly and TIME_LOOP is present.
            promotionStatus.put("CD_TIME", 0);

            // Weekly promotions keep their stored ACTIVE_TIME, so buying again doesn't move the
            // start; with no stored value, or for other loop types, ACTIVE_TIME is now minus 10.
            if (_loop_type.equals("Weekly")) {

                JSONObject _old_status = UserData.getInstance().getPromotionStatusByID(_ID);

                if (_old_status != null && !_old_status.isNull("ACTIVE_TIME")) {
                    promotionStatus.put("ACTIVE_TIME", _old_status.getLong("ACTIVE_TIME"));
                } else {
                    promotionStatus.put("ACTIVE_TIME", Long.parseLong(_cur_time) - 10);
                }
            } else {
                promotionStatus.put("ACTIVE_TIME", Long.parseLong(_cur_time) - 10);

                // Example: network time 1000 and TIME_LOOP 3600 give ACTIVE_TIME 990 and CD_TIME
                // 4600.
                if (!ParseUtils.isBlankString(_cd_time)) {
                    promotionStatus.put("CD_TIME", Long.parseLong(_cur_time) + Long.parseLong(_cd_time));
                }
            }

            UserData.getInstance().updatePromotionStatus(_ID, promotionStatus);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs only the ad part of a node's strategy: any guide or video is dropped, so
     * nodeStrategyShow can only reach the splash or interstitial branch. A blank node makes
     * getNodeStrategy return "", which fails to parse, and that error is caught here.
     */
    public void nodeSplashShow(String node)
    {
        try {

            JSONObject _strategy = new JSONObject(OPStrategyMgr.getInstance().getNodeStrategy(node));
            if(_strategy.has("OPNGS"))
            {
                JSONObject _data = new JSONObject();
                _data.put("NODE",node);
                _data.put("PLAYTIMES",""+(int)UserData.getInstance().getUserDataNumber("USER_I_TIMES_PLAY"));
                _data.put("OPNGS",_strategy.getJSONObject("OPNGS"));

                OPStrategyMgr.getInstance().nodeStrategyShow(_data.toString());
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
