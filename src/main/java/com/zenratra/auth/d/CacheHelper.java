/*
 * Static store over one SharedPreferences kept in sp. init must run before any other method,
 * because every method uses sp. A save builds a JSONObject from the user's getters and writes it
 * with commit(). A read goes through read, str and stype and rebuilds the user field by field. A
 * field added to YFUser or YFAutoUser therefore has to be added to both its save and its get
 * method. Each clear method removes only its own key.
 */
package com.zenratra.auth.d;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenratra.auth.m.SType;
import com.zenratra.auth.m.YFAutoUser;
import com.zenratra.auth.m.YFUser;
import com.zenratra.utils.DLog;

import org.json.JSONObject;

/**
 * Keeps the move flag and both current users in one preferences file, so they survive a restart.
 * A user is stored as one JSON text (SType by its constant name); the getters give null when nothing
 * (or nothing readable) is stored.
 */
public class CacheHelper {
    private static final String KEY_IS_MOVE = "is_move";
    private static final String KEY_USER = "current_user";
    private static final String KEY_USER_NEW = "current_user_new";
    /**
     * Null until init assigns it.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("zenratra_auth", Context.MODE_PRIVATE);
    }

    public static boolean getIsMove() {
        return sp.getBoolean(KEY_IS_MOVE, false);
    }

    public static void saveIsMove(boolean isMove) {
        // commit() writes synchronously, so the flag is on disk when this returns, unlike an
        // apply() write.
        sp.edit().putBoolean(KEY_IS_MOVE, isMove).commit();
    }

    public static YFUser getCurrentUser() {
        try {
            // A missing key gives null here. Stored text that is not a JSON object throws instead,
            // and the catch also turns that into null.
            JSONObject o = read(KEY_USER);
            if (o == null) return null;
            YFUser u = new YFUser();
            u.setUserid(str(o, "userid"));
            u.setBundleid(str(o, "bundleid"));
            u.setCountryCode(str(o, "countryCode"));
            u.setUserIcon(str(o, "userIcon"));
            u.setUserName(str(o, "userName"));
            u.setSaccount(str(o, "saccount"));
            // An stype text that names no SType constant makes valueOf throw, so the whole user
            // reads as null, not only that field.
            u.setStype(stype(o));
            return u;
        } catch (Exception e) {
            DLog.e(e);
            return null;
        }
    }

    public static void saveCurrentUser(YFUser u) {
        try {
            // stype is saved by name(), the constant name such as GOOGLE, not getName()'s
            // "google", because stype() reads it back with valueOf. Any null value put here
            // removes its key, and str or stype then restores it as null.
            JSONObject o = new JSONObject().put("userid", u.getUserid()).put("bundleid", u.getBundleid())
                    .put("countryCode", u.getCountryCode()).put("userIcon", u.getUserIcon())
                    .put("userName", u.getUserName()).put("saccount", u.getSaccount())
                    .put("stype", u.getStype() == null ? null : u.getStype().name());
            sp.edit().putString(KEY_USER, o.toString()).commit();
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public static void clearCurrentUser() {
        sp.edit().remove(KEY_USER).commit();
    }

    public static YFAutoUser getCurrentUserNew() {
        try {
            JSONObject o = read(KEY_USER_NEW);
            if (o == null) return null;
            YFAutoUser u = new YFAutoUser();
            // Ints and the boolean use opt defaults. A missing user_stats, archive_id, user_token
            // or isNew therefore reads as 0 or false without failing.
            u.setUser_stats(o.optInt("user_stats"));
            u.setD_user_id(str(o, "d_user_id"));
            u.setS_user_id(str(o, "s_user_id"));
            u.setUserid(str(o, "userid"));
            u.setArchive_id(o.optInt("archive_id"));
            u.setUser_token(o.optInt("user_token"));
            u.setUserIcon(str(o, "userIcon"));
            u.setUserName(str(o, "userName"));
            u.setStype(stype(o));
            u.setSaccount(str(o, "saccount"));
            u.setNew(o.optBoolean("isNew"));
            u.setCountryCode(str(o, "countryCode"));
            u.setBundleid(str(o, "bundleid"));
            u.setDevice_id(str(o, "device_id"));
            return u;
        } catch (Exception e) {
            DLog.e(e);
            return null;
        }
    }

    public static void saveCurrentUserNew(YFAutoUser u) {
        try {
            // The ints and the boolean are always written. String fields that are null are dropped
            // by put and come back as null through str.
            JSONObject o = new JSONObject().put("user_stats", u.getUser_stats()).put("d_user_id", u.getD_user_id())
                    .put("s_user_id", u.getS_user_id()).put("userid", u.getUserid())
                    .put("archive_id", u.getArchive_id()).put("user_token", u.getUser_token())
                    .put("userIcon", u.getUserIcon()).put("userName", u.getUserName())
                    .put("stype", u.getStype() == null ? null : u.getStype().name()).put("saccount", u.getSaccount())
                    .put("isNew", u.isNew()).put("countryCode", u.getCountryCode())
                    .put("bundleid", u.getBundleid()).put("device_id", u.getDevice_id());
            sp.edit().putString(KEY_USER_NEW, o.toString()).commit();
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public static void clearCurrentUserNew() {
        sp.edit().remove(KEY_USER_NEW).commit();
    }

    private static JSONObject read(String key) throws Exception {
        String s = sp.getString(key, null);
        return s == null ? null : new JSONObject(s);
    }

    private static String str(JSONObject o, String key) {
        // isNull is true for an absent key and for JSON null, so both give null here, where
        // optString alone would give "".
        return o.isNull(key) ? null : o.optString(key);
    }

    private static SType stype(JSONObject o) {
        return o.isNull("stype") ? null : SType.valueOf(o.optString("stype"));
    }
}
