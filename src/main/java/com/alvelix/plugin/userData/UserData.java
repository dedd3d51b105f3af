package com.alvelix.plugin.userData;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvelix.plugin.context.DexApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player's data in one preferences file, typed by key prefix: USER_I_* int, USER_F_* float,
 * USER_S_* string. init counts a play in USER_I_TIMES_PLAY. Ads may show until
 * USER_I_STATUS_REMOVEADS is 1. A promotion's status is kept as JSON text under
 * USER_S_PROMOTION_<id>, a purchase count per OPS id under USER_I_TIMES_IAP_<id>.
 */
public class UserData {

    private static UserData instance = null;

    public static UserData getInstance() {
        if (instance == null) {
            instance = new UserData();
        }
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return DexApplication.instance.getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor updateUserData() {
        return getSharedPreferences().edit();
    }

    public void init() {
        updateUserDataTimes("USER_I_TIMES_PLAY");
    }

    /**
     * The stored value as text, "" when absent.
     */
    public String getUserData(String key) {
        Object value = getSharedPreferences().getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * "iapAmount" is USER_F_AMOUNT_IAP; any other name gives 0.
     */
    public float getUserConditionValue(String name) {
        return "iapAmount".equals(name) ? getSharedPreferences().getFloat("USER_F_AMOUNT_IAP", 0f) : 0f;
    }

    /**
     * A USER_I_* or USER_F_* value, 0 when absent or of another type.
     */
    public double getUserDataNumber(String key) {
        Object value = getSharedPreferences().getAll().get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getCanShowAds() {
        return getSharedPreferences().getInt("USER_I_STATUS_REMOVEADS", 0) != 1;
    }

    public void updateUserDataTimes(String key) {
        updateUserData().putInt(key, getSharedPreferences().getInt(key, 0) + 1).apply();
    }

    public void updateUserDataAmount(String key, float add) {
        updateUserData().putFloat(key, getSharedPreferences().getFloat(key, 0f) + add).apply();
    }

    public void updateIapTempData(String payload) {
        updateUserData().putString("USER_S_IAP_TEMP", payload).apply();
    }

    public void updateOPSTag(String actionBuy) {
        updateUserData().putString("USER_S_OPS_TAG", actionBuy).apply();
    }

    public void updateUserIapTimes(String opsId) {
        updateUserDataTimes("USER_I_TIMES_IAP_" + opsId);
    }

    /**
     * null when no status is stored for the id.
     */
    public JSONObject getPromotionStatusByID(String id) {
        String status = getSharedPreferences().getString("USER_S_PROMOTION_" + id, null);
        try {
            return status == null ? null : new JSONObject(status);
        } catch (JSONException e) {
            return null;
        }
    }

    public void updatePromotionStatus(String id, JSONObject status) {
        updateUserData().putString("USER_S_PROMOTION_" + id, status.toString()).apply();
    }
}
