package com.alvelix.plugin.utility;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Parsing that never throws: bad or null input gives the default.
 */
public class ParseUtils {

    public static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static float parseFloat(String s, float def) {
        try {
            return Float.parseFloat(s);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * The value as text; "" when the key is absent or JSON null.
     */
    public static String getStrFromJson(JSONObject o, String key) {
        return o.isNull(key) ? "" : o.optString(key, "");
    }

    /**
     * True for null, "" and whitespace only.
     */
    public static boolean isBlankString(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * "A=1&B=2" gives {A=1, B=2}; pieces without "=" are skipped, null gives an empty map.
     */
    public static Map<String, String> parseParams(String tag) {
        Map<String, String> params = new HashMap<String, String>();
        if (tag == null) {
            return params;
        }
        for (String piece : tag.split("&")) {
            String[] kv = piece.split("=", 2);
            if (kv.length == 2) {
                params.put(kv[0], kv[1]);
            }
        }
        return params;
    }
}
