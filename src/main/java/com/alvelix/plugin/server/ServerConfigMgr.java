package com.alvelix.plugin.server;

import com.alvelix.plugin.utility.ParseUtils;

import org.json.JSONObject;

/**
 * Holds SERVER_CONFIG_LIST, a JSON object of key -> value given at code 0. Text that is not such
 * an object leaves the list empty; getData gives "" for an absent key.
 */
public class ServerConfigMgr {

    private static ServerConfigMgr instance = null;

    private JSONObject mConfig = new JSONObject();

    public static ServerConfigMgr getInstance() {
        if (instance == null) {
            instance = new ServerConfigMgr();
        }
        return instance;
    }

    public void init(String list) {
        try {
            mConfig = new JSONObject(list);
        } catch (Exception e) {
            mConfig = new JSONObject();
        }
    }

    public String getData(String key) {
        return ParseUtils.getStrFromJson(mConfig, key);
    }
}
