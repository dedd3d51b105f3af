package com.alvelix.plugin.operation;

import com.alvelix.plugin.server.ServerConfigMgr;
import com.alvelix.plugin.utility.ParseUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Operation strategies. init(key) reads the server-config value under key: a JSON object of
 * node -> strategy payload (OPGUIDE, OPVIDEO, OPNGS, OPRATE parts). getStrategy gives a copy of the
 * node's payload, an empty object for an unknown node. Hits are counted per OPS_INDEX. A product
 * id is TYPE_PRICE, "" when TYPE, PRICE or ITEM is blank.
 */
public class OPSInfo {

    private static OPSInfo instance = null;

    private JSONObject mStrategies = new JSONObject();
    private final Map<Integer, Integer> mHits = new HashMap<Integer, Integer>();

    public static OPSInfo getInstance() {
        if (instance == null) {
            instance = new OPSInfo();
        }
        return instance;
    }

    public void init(String key) {
        try {
            mStrategies = new JSONObject(ServerConfigMgr.getInstance().getData(key));
        } catch (Exception e) {
            mStrategies = new JSONObject();
        }
    }

    public JSONObject getStrategy(String node) {
        try {
            return new JSONObject(mStrategies.getJSONObject(node).toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public void updateStrategyHit(int opsIndex) {
        Integer hits = mHits.get(opsIndex);
        mHits.put(opsIndex, hits == null ? 1 : hits + 1);
    }

    public String getIAPID(String type, String price, String item) {
        if (ParseUtils.isBlankString(type) || ParseUtils.isBlankString(price) || ParseUtils.isBlankString(item)) {
            return "";
        }
        return type + "_" + price;
    }
}
