package com.alvelix.plugin.customize.easPro;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alvelix.plugin.context.DexApplication;
import com.alvelix.plugin.customize.firebase.FirebaseMgr;
import com.alvelix.plugin.server.ServerConfigMgr;
import com.alvelix.plugin.utility.LogUtils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Region, device id, events and config values for the rest of the plugin. Works from
 * DexApplication.instance, so it is usable at Application time.
 * - GetRegion: the device's country (default locale), e.g. "US"; "" when the locale has none.
 * - Get__did: a random UUID made on the first call and kept in the "easpro" preferences.
 * - Events go to FirebaseMgr.postEvent. postEvent takes a JSON object whose "event_id" names the
 *   event and whose other keys are its parameters; bad JSON or a blank event_id is logged and
 *   dropped. postEventByUser posts the same with "user_did" and "user_country" added.
 *   trackEvents posts name with each map value as a string parameter.
 * - GetConfigValue reads ServerConfigMgr; getABTestValue reads Firebase Remote Config;
 *   abTesttranEven posts the key's value through postABTest: event "ab_test" with "ab_key" and
 *   "ab_value".
 */
public class EASProMgr {
    private static EASProMgr instance = null;

    public static EASProMgr getInstance() {
        if (instance == null) {
            instance = new EASProMgr();
        }
        return instance;
    }

    public String GetRegion() {
        return Locale.getDefault().getCountry();
    }

    public synchronized String Get__did() {
        SharedPreferences sp = DexApplication.instance.getSharedPreferences("easpro", Context.MODE_PRIVATE);
        String did = sp.getString("did", "");
        if (did.isEmpty()) {
            did = UUID.randomUUID().toString();
            sp.edit().putString("did", did).apply();
        }
        return did;
    }

    public void trackEvents(String name, Map<String, Object> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            bundle.putString(e.getKey(), String.valueOf(e.getValue()));
        }
        FirebaseMgr.getInstance().postEvent(name, bundle);
    }

    public void postEvent(String json) {
        post(json, false);
    }

    public void postEventByUser(String json) {
        post(json, true);
    }

    private void post(String json, boolean byUser) {
        try {
            JSONObject obj = new JSONObject(json);
            String name = obj.optString("event_id");
            if (name.trim().isEmpty()) {
                LogUtils.getInstance().Log_EASPro(" 事件缺少 event_id = " + json);
                return;
            }
            Bundle bundle = new Bundle();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!key.equals("event_id")) {
                    bundle.putString(key, obj.optString(key));
                }
            }
            if (byUser) {
                bundle.putString("user_did", Get__did());
                bundle.putString("user_country", GetRegion());
            }
            FirebaseMgr.getInstance().postEvent(name, bundle);
        } catch (Exception e) {
            LogUtils.getInstance().Log_EASPro(" 事件格式错误 = " + json);
        }
    }

    public String GetConfigValue(String key) {
        return ServerConfigMgr.getInstance().getData(key);
    }

    public String getABTestValue(String key) {
        return FirebaseMgr.getInstance().getRemoteConfig(key);
    }

    public void abTesttranEven(String key) {
        postABTest(key, getABTestValue(key));
    }

    public void postABTest(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("ab_key", key);
        bundle.putString("ab_value", value);
        FirebaseMgr.getInstance().postEvent("ab_test", bundle);
    }
}
