package com.alvelix.plugin.abTest;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvelix.plugin.context.DexApplication;
import com.alvelix.plugin.customize.easPro.EASProMgr;

import java.util.Map;
import java.util.Random;

/**
 * A/B groups: the first ask for a test puts the player in group "A" or "B" at random; the group is
 * kept in one preferences file until removeABTest. initAnalytics (code 0) posts each kept test and
 * its group through EASProMgr.postABTest.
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
            EASProMgr.getInstance().postABTest(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }
}
