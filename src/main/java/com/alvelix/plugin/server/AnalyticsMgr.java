package com.alvelix.plugin.server;

import com.alvelix.plugin.customize.adjust.AdjustMgr;
import com.alvelix.plugin.customize.easPro.EASProMgr;

/**
 * Sends game events on: Adjust event tokens to AdjustMgr; JSON events ({"event_id", other fields
 * as parameters}) to Firebase through EASProMgr.postEvent.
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

    public void postEvent(String json) {
        EASProMgr.getInstance().postEvent(json);
    }
}
