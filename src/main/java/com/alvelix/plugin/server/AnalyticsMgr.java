package com.alvelix.plugin.server;

import android.os.Bundle;

import com.alvelix.plugin.customize.adjust.AdjustMgr;
import com.alvelix.plugin.customize.firebase.FirebaseMgr;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Sends game events on: Adjust event tokens to AdjustMgr, JSON events to Firebase under their
 * "event_id" with every other field as a text parameter.
 */
public class AnalyticsMgr {

    private static AnalyticsMgr instance = null;

    public static AnalyticsMgr getInstance() {
        if (instance == null) {
            instance = new AnalyticsMgr();
        }
        return instance;
    }

    public void adjustPostEvent(String token) {
        AdjustMgr.getInstance().trackEvent(token);
    }

    public void postEvent(String json) throws JSONException {
        JSONObject event = new JSONObject(json);
        Bundle param = new Bundle();
        Iterator<String> keys = event.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!key.equals("event_id")) {
                param.putString(key, event.getString(key));
            }
        }
        FirebaseMgr.getInstance().postEvent(event.getString("event_id"), param);
    }
}
