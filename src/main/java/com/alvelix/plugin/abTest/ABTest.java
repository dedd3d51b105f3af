package com.alvelix.plugin.abTest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alvelix.plugin.context.DexApplication;
import com.alvelix.plugin.customize.firebase.FirebaseMgr;

import java.util.Map;
import java.util.Random;

/**
 * A/B groups: the first ask for a test puts the player in group "A" or "B" at random; the group is
 * kept in one preferences file until removeABTest. initAnalytics (code 0) posts each kept group as
 * the Firebase event "ab_test" with "ab_key" (the test) and "ab_value" (its group), as
 * EASProMgr.abTesttranEven does.
 */
public class ABTest {

    private static ABTest instance = null;

    private final Random random = new Random();

    public static ABTest getInstance() {
        if (instance == null) {
            instance = new ABTest();
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return DexApplication.instance.getSharedPreferences("ab_test", Context.MODE_PRIVATE);
    }

    public String getABTest(String name) {
        String group = getPreferences().getString(name, null);
        if (group == null) {
            group = random.nextBoolean() ? "A" : "B";
            getPreferences().edit().putString(name, group).apply();
        }
        return group;
    }

    public void removeABTest(String name) {
        getPreferences().edit().remove(name).apply();
    }

    public void initAnalytics() {
        for (Map.Entry<String, ?> entry : getPreferences().getAll().entrySet()) {
            Bundle param = new Bundle();
            param.putString("ab_key", entry.getKey());
            param.putString("ab_value", String.valueOf(entry.getValue()));
            FirebaseMgr.getInstance().postEvent("ab_test", param);
        }
    }
}
