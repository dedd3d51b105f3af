package com.alvelix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Vibrator;

import com.alvelix.plugin.operation.OPStrategyMgr;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Jobs 1-6 and 24-26 through PluginMgr.invoke, and the rules of the classes behind them. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest extends CoreTestBase {

    private String call(int code, String arg) {
        return activity.invoke(code, arg);
    }

    private Map.Entry<String, Bundle> lastFirebaseEvent() {
        List<Map.Entry<String, Bundle>> events = FirebaseAnalytics.getInstance(activity).events;
        return events.get(events.size() - 1);
    }

    private void installPlayStore() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void job1_restartPauseAndBack() {
        assertEquals("1", call(12288, "USER_I_TIMES_PLAY"));
        controller.pause();
        assertEquals(Arrays.asList("256,"), events());
        events().clear();
        controller.stop().restart();
        assertEquals(Arrays.asList("277,", "257,"), events());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void job2_initSetsServerConfigAilvAndIap() {
        installPlayStore();
        call(0, "{\"SERVER_CONFIG_LIST\":{\"coins\":\"50\"},\"AILV\":{\"3\":2},"
                + "\"IAP\":\"coin_1|inApp,vip|subscription\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("50", call(769, "coins"));
        assertEquals("true", call(5888, "3"));
        // The product list is set up, so a buy reaches billing and gets its unpaid answer.
        call(1537, "coin_1");
        assertTrue(events().contains("1537,canceled"));
    }

    @Test
    public void job3_serverConfigAndInfoStrings() {
        call(0, "{\"SERVER_CONFIG_LIST\":\"{\\\"ad_gap\\\":\\\"30\\\"}\"}");
        assertEquals("30", call(769, "ad_gap"));
        assertEquals("", call(769, "missing"));
        assertEquals("30", call(768, "ad_gap"));
        assertEquals("https://www.example.com/terms", call(774, "PRODUCT_TERMS"));
        assertEquals("", call(774, "NO_SUCH_STRING"));
        // A list that is not a JSON object leaves the server config empty.
        call(0, "{\"SERVER_CONFIG_LIST\":\"ad_gap=30\"}");
        assertEquals("", call(769, "ad_gap"));
    }

    @Test
    public void job4_appAndDeviceInfo() {
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), call(772, ""));
        assertEquals("3.70.126", call(803, ""));
        assertEquals("370126", call(775, ""));
        assertEquals("en", call(771, ""));
        assertEquals("0", call(800, ""));
        assertEquals("false", call(801, "com.android.vending"));
        installPlayStore();
        assertEquals("true", call(801, "com.android.vending"));
        assertEquals("android_max", call(793, ""));
        assertEquals("false", call(777, ""));
        assertEquals("false", call(792, ""));
        assertEquals("false", call(770, ""));
    }

    @Test
    public void job5_vibrateAndToast() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        call(784, "40");
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
        call(784, "long");
        assertEquals(10, shadowOf(vibrator).getMilliseconds());
        call(785, "saved");
        ShadowLooper.idleMainLooper();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job6_clipboardRoundTrip() {
        call(0, "{}");
        ShadowLooper.idleMainLooper();
        assertEquals("", call(773, ""));
        call(786, "ROOM-42");
        assertEquals("ROOM-42", call(773, ""));
    }

    @Test
    public void job24_remoteConfigAndAbGroups() {
        FirebaseRemoteConfig.serverValues.put("theme", "dark");
        call(6400, "");
        assertTrue(events().contains("6400,true"));
        assertEquals("dark", call(6401, "theme"));
        FirebaseRemoteConfig.serverValues.remove("theme");

        String group = call(8192, "board");
        assertTrue(group.equals("A") || group.equals("B"));
        assertEquals(group, call(8192, "board"));
        call(0, "{}");
        Map.Entry<String, Bundle> posted = lastFirebaseEvent();
        assertEquals("ab_test", posted.getKey());
        assertEquals(group, posted.getValue().getString("ab_value"));

        call(8193, "board");
        SharedPreferences groups = activity.getSharedPreferences("ab_test", Context.MODE_PRIVATE);
        assertFalse(groups.contains("board"));
    }

    @Test
    public void job25_adaptiveDifficulty() {
        call(0, "{\"AILV\":{\"7\":3}}");
        assertEquals("true", call(5888, "7"));
        assertEquals("false", call(5888, "8"));
        assertEquals("3", call(5890, "7"));
        assertEquals("0", call(5890, "8"));
        assertEquals("1", call(5889, "{\"level\":\"7\",\"actionName\":\"fail\"}"));
        assertEquals("2", call(5889, "{\"level\":\"7\",\"actionName\":\"fail\"}"));
        assertEquals("1", call(5889, "{\"level\":\"8\",\"actionName\":\"fail\"}"));
        call(5891, "ailv_start");
        assertEquals("ailv_start", lastFirebaseEvent().getKey());
    }

    @Test
    public void job26_userDataAndCocosPrefs() {
        assertEquals("1", call(12288, "USER_I_TIMES_PLAY"));
        assertEquals("", call(12288, "USER_S_NAME"));
        activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit()
                .putInt("level", 5).putBoolean("sound", true).putString("name", "bob").apply();
        assertEquals("5", call(12289, "{\"type\":\"int\",\"key\":\"level\"}"));
        assertEquals("true", call(12289, "{\"type\":\"boolean\",\"key\":\"sound\"}"));
        assertEquals("bob", call(12289, "{\"type\":\"string\",\"key\":\"name\"}"));
        assertEquals("-1", call(12289, "{\"type\":\"int\",\"key\":\"stars\"}"));
        assertEquals("", call(12289, "{\"type\":\"long\",\"key\":\"level\"}"));
    }

    @Test
    public void purchaseDoneUpdatesUserData() {
        assertEquals("0.0", call(6144, ""));
        String done = "{\"NODE\":\"shop\",\"OPGUIDE\":{\"ITEM\":\"removeAdsStatus=1\",\"ID\":\"g1\","
                + "\"PRICE\":\"%s\",\"LOOP_TYPE\":\"Once\",\"TIME_LOOP\":\"3600\",\"TAG\":\"ACTION_BUY=pack&X=1\"}}";
        OPStrategyMgr.getInstance().iapDone(String.format(done, "1.5"));
        OPStrategyMgr.getInstance().iapDone(String.format(done, "free"));
        assertEquals("1.5", call(6144, ""));
        assertEquals("1", call(12288, "USER_I_STATUS_REMOVEADS"));
        assertEquals("2", call(12288, "USER_I_TIMES_IAP_g1"));
        assertEquals("pack", call(12288, "USER_S_OPS_TAG"));
        assertTrue(events().contains("258,{\"ITEM\":\"removeAdsStatus=1\"}"));
    }
}
