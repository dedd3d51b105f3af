package com.alvelix.plugin.ailv;

import com.alvelix.plugin.customize.firebase.FirebaseMgr;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Adaptive level difficulty. The "AILV" config of code 0 maps a key (a level number as text) to
 * its difficulty: {"12": 3}. A key is enabled when the config holds it; its difficulty is the
 * configured number, 0 when absent. onActionDone counts each action per level and answers the new
 * count; postEvent posts its text as a Firebase event name.
 */
public class AILVMgr {

    private static AILVMgr instance = null;

    private JSONObject mConfig = new JSONObject();
    private final Map<String, Integer> mActions = new HashMap<String, Integer>();

    public static AILVMgr getInstance() {
        if (instance == null) {
            instance = new AILVMgr();
        }
        return instance;
    }

    public void init(JSONObject cfg) {
        mConfig = cfg;
    }

    public boolean getAILVEnable(int key) {
        return mConfig.has(String.valueOf(key));
    }

    public int getDifficulty(int key) {
        return mConfig.optInt(String.valueOf(key), 0);
    }

    public int onActionDone(String actionName, int level) {
        String id = actionName + "@" + level;
        Integer count = mActions.get(id);
        count = count == null ? 1 : count + 1;
        mActions.put(id, count);
        return count;
    }

    public void postEvent(String event) {
        FirebaseMgr.getInstance().postEvent(event, null);
    }
}
