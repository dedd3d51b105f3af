/*
 * Exercises the basic plugin jobs through invoke codes: lifecycle events, init with server config,
 * difficulty data and products, app and device info, vibration and toast, clipboard, analytics and
 * attribution, remote config and A/B groups, adaptive difficulty, user data and Cocos prefs, and
 * purchase completion. Most checks compare invoke's string answer, the Unity messages from
 * events(), or the last entry logged to the analytics instance's events list. Init (code 0) takes
 * one JSON object whose keys feed the separate managers, so a test calls it first when it needs
 * that data.
 */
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

import com.adjust.sdk.Adjust;
import com.alvelix.plugin.context.DexApplication;
import com.alvelix.plugin.customize.firebase.FirebaseMgr;
import com.alvelix.plugin.operation.OPStrategyMgr;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Jobs 1-6 and 23-26 through PluginMgr.invoke, and the rules of the classes behind them. */
public class CoreJobsTest extends PluginTestBase {

    /**
     * Returns the newest logged event as a name-to-Bundle pair; it fails if nothing has been
     * logged.
     */
    private Map.Entry<String, Bundle> lastFirebaseEvent() {
        List<Map.Entry<String, Bundle>> events = FirebaseAnalytics.getInstance(activity).events;
        return events.get(events.size() - 1);
    }

    /**
     * Registers a package named for the Play Store with the shadow package manager, so
     * installed-app checks and billing can see it.
     */
    private void installPlayStore() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void job1_restartPauseAndBack() {
        assertTrue(activity.getApplication() instanceof DexApplication);
        // The play counter reads 1 after a single launch.
        assertEquals("1", invoke(12288, "USER_I_TIMES_PLAY"));
        controller.pause();
        // A pause posts 256 with an empty param; stop and restart then post 277 before 257.
        assertEquals(Arrays.asList("256,"), events());
        events().clear();
        controller.stop().restart();
        assertEquals(Arrays.asList("277,", "257,"), events());
        // A back press does not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void job2_initSetsServerConfigAilvAndIap() {
        installPlayStore();
        // AILV maps level "3" to data, and IAP lists products as id|kind pairs separated by
        // commas.
        invoke(0, "{\"SERVER_CONFIG_LIST\":{\"coins\":\"50\"},\"AILV\":{\"3\":2},"
                + "\"IAP\":\"coin_1|inApp,vip|subscription\"}");
        assertEquals("50", invoke(769, "coins"));
        assertEquals("true", invoke(5888, "3"));
        // The product list is set up, so a buy reaches billing and gets its unpaid answer.
        invoke(1537, "coin_1");
        assertTrue(events().contains("1537,canceled"));
    }

    @Test
    public void job3_serverConfigAndInfoStrings() {
        // The config list may arrive as a JSON string holding an object; the escaped quotes make
        // it a string value that still gets parsed.
        invoke(0, "{\"SERVER_CONFIG_LIST\":\"{\\\"ad_gap\\\":\\\"30\\\"}\"}");
        assertEquals("30", invoke(769, "ad_gap"));
        // A missing key reads as "", and 768 returns the same value as 769.
        assertEquals("", invoke(769, "missing"));
        assertEquals("30", invoke(768, "ad_gap"));
        // 774 reads an app string by its name, giving "" when no such string exists.
        assertEquals("https://www.example.com/terms", invoke(774, "PRODUCT_TERMS"));
        assertEquals("", invoke(774, "NO_SUCH_STRING"));
        // A list that is not a JSON object leaves the server config empty.
        invoke(0, "{\"SERVER_CONFIG_LIST\":\"ad_gap=30\"}");
        assertEquals("", invoke(769, "ad_gap"));
    }

    @Test
    public void job4_appAndDeviceInfo() {
        // 772 builds the store URL from the package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), invoke(772, ""));
        assertEquals("3.70.126", invoke(803, ""));
        assertEquals("370126", invoke(775, ""));
        assertEquals("en", invoke(771, ""));
        assertEquals("0", invoke(800, ""));
        // 801 answers whether the named package is installed, so it turns "true" only after
        // installPlayStore.
        assertEquals("false", invoke(801, "com.android.vending"));
        installPlayStore();
        assertEquals("true", invoke(801, "com.android.vending"));
        assertEquals("android_max", invoke(793, ""));
        assertEquals("false", invoke(777, ""));
        assertEquals("false", invoke(792, ""));
        assertEquals("false", invoke(770, ""));
    }

    @Test
    public void job5_vibrateAndToast() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A numeric argument vibrates for that many ms; a non-numeric one such as "long" falls
        // back to 10 ms.
        invoke(784, "40");
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
        invoke(784, "long");
        assertEquals(10, shadowOf(vibrator).getMilliseconds());
        invoke(785, "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job6_clipboardRoundTrip() {
        // After an init with no keys the clipboard reads "", and text put there by 786 comes back
        // from 773.
        invoke(0, "{}");
        assertEquals("", invoke(773, ""));
        invoke(786, "ROOM-42");
        assertEquals("ROOM-42", invoke(773, ""));
    }

    @Test
    public void job23_analyticsAndAttribution() throws Exception {
        // Fields other than event_id go into the Bundle as strings, so level 3 reads "3", and 1024
        // adds no user fields.
        invoke(1024, "{\"event_id\":\"level_end\",\"level\":3}");
        Map.Entry<String, Bundle> plain = lastFirebaseEvent();
        assertEquals("level_end", plain.getKey());
        assertEquals("3", plain.getValue().getString("level"));
        assertFalse(plain.getValue().containsKey("user_did"));
        // 1025 logs the same way but also adds user_country and user_did.
        invoke(1025, "{\"event_id\":\"buy\",\"item\":\"coins\"}");
        Bundle byUser = lastFirebaseEvent().getValue();
        assertEquals("coins", byUser.getString("item"));
        assertEquals("US", byUser.getString("user_country"));
        String did = byUser.getString("user_did");
        assertFalse(did.isEmpty());
        // Bad events are dropped.
        int logged = FirebaseAnalytics.getInstance(activity).events.size();
        // Input that is not JSON, or that has no event_id, logs nothing, so the count stays the
        // same.
        invoke(1024, "level_end");
        invoke(1025, "{\"level\":3}");
        assertEquals(logged, FirebaseAnalytics.getInstance(activity).events.size());

        invoke(1026, "tok123");
        assertEquals("tok123", Adjust.events.get(Adjust.events.size() - 1).eventToken);
        invoke(1027, "tutorial_done");
        assertEquals("tutorial_done", lastFirebaseEvent().getKey());
        // 1029 logs ad_impression with ad_unit_name taken from unitName; a score of 10 gives a
        // value of 6.5.
        invoke(1029, "{\"unitName\":\"gems_10\",\"score\":10}");
        Map.Entry<String, Bundle> revenue = lastFirebaseEvent();
        assertEquals("ad_impression", revenue.getKey());
        assertEquals("gems_10", revenue.getValue().getString("ad_unit_name"));
        assertEquals(6.5, revenue.getValue().getDouble("value"), 1e-5);

        assertFalse(invoke(1030, "").isEmpty());
        // 1028 reads attribution fields; user_did matches the id that 1025 attached, and an unset
        // campaign is "".
        assertEquals("US", invoke(1028, "user_country"));
        assertEquals(did, invoke(1028, "user_did")); // the id 1025 posts
        assertEquals("aj_app_token", invoke(1028, "user_tracktoken"));
        assertEquals("Organic", invoke(1028, "user_network"));
        assertEquals("", invoke(1028, "user_campaign"));

        // With Firebase not set up, a revenue report is dropped like the other events.
        field(FirebaseMgr.class, "instance").set(null, null);
        invoke(1029, "{\"unitName\":\"gems_10\",\"score\":10}");
        assertEquals(revenue, lastFirebaseEvent());
    }

    @Test
    public void job24_remoteConfigAndAbGroups() {
        // Seeds the server side of remote config so the fetch from 6400 has a value to return.
        FirebaseRemoteConfig.serverValues.put("theme", "dark");
        invoke(6400, "");
        assertTrue(events().contains("6400,true"));
        // 6401 and 8208 both read the fetched value, and 8210 logs it under ab_key and ab_value.
        assertEquals("dark", invoke(6401, "theme"));
        assertEquals("dark", invoke(8208, "theme"));
        invoke(8210, "theme");
        Bundle ab = lastFirebaseEvent().getValue();
        assertEquals("theme", ab.getString("ab_key"));
        assertEquals("dark", ab.getString("ab_value"));

        // 8192 picks A or B for a key and stores the choice, so a second call returns the same
        // group.
        String group = invoke(8192, "board");
        assertTrue(group.equals("A") || group.equals("B"));
        assertEquals(group, invoke(8192, "board"));
        // The next init reports each stored group as an ab_test event.
        invoke(0, "{}");
        Map.Entry<String, Bundle> posted = lastFirebaseEvent();
        assertEquals("ab_test", posted.getKey());
        assertEquals(group, posted.getValue().getString("ab_value"));

        // 8193 removes the key from the "ab_test" preferences.
        invoke(8193, "board");
        SharedPreferences groups = activity.getSharedPreferences("ab_test", Context.MODE_PRIVATE);
        assertFalse(groups.contains("board"));
    }

    @Test
    public void job25_adaptiveDifficulty() {
        // Only level "7" has data, with value 3; other levels read false and 0.
        invoke(0, "{\"AILV\":{\"7\":3}}");
        assertEquals("true", invoke(5888, "7"));
        assertEquals("false", invoke(5888, "8"));
        assertEquals("3", invoke(5890, "7"));
        assertEquals("0", invoke(5890, "8"));
        // 5889 counts actions per level: two fails on level 7 give 1 then 2, while level 8 starts
        // its own count at 1.
        assertEquals("1", invoke(5889, "{\"level\":\"7\",\"actionName\":\"fail\"}"));
        assertEquals("2", invoke(5889, "{\"level\":\"7\",\"actionName\":\"fail\"}"));
        assertEquals("1", invoke(5889, "{\"level\":\"8\",\"actionName\":\"fail\"}"));
        invoke(5891, "ailv_start");
        assertEquals("ailv_start", lastFirebaseEvent().getKey());
    }

    @Test
    public void job26_userDataAndCocosPrefs() {
        // A string key that was never set reads as "".
        assertEquals("1", invoke(12288, "USER_I_TIMES_PLAY"));
        assertEquals("", invoke(12288, "USER_S_NAME"));
        // Writes through the Cocos preferences file so that 12289 reads each value back by its
        // declared type.
        activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit()
                .putInt("level", 5).putBoolean("sound", true).putString("name", "bob").apply();
        assertEquals("5", invoke(12289, "{\"type\":\"int\",\"key\":\"level\"}"));
        assertEquals("true", invoke(12289, "{\"type\":\"boolean\",\"key\":\"sound\"}"));
        assertEquals("bob", invoke(12289, "{\"type\":\"string\",\"key\":\"name\"}"));
        // A missing int key gives -1, and an unsupported type such as "long" gives "".
        assertEquals("-1", invoke(12289, "{\"type\":\"int\",\"key\":\"stars\"}"));
        assertEquals("", invoke(12289, "{\"type\":\"long\",\"key\":\"level\"}"));
    }

    @Test
    public void purchaseDoneUpdatesUserData() {
        // 6144 reports the total amount paid so far.
        assertEquals("0.0", invoke(6144, ""));
        String done = "{\"NODE\":\"shop\",\"OPGUIDE\":{\"ITEM\":\"removeAdsStatus=1\",\"ID\":\"g1\","
                + "\"PRICE\":\"%s\",\"LOOP_TYPE\":\"Once\",\"TIME_LOOP\":\"3600\",\"TAG\":\"ACTION_BUY=pack&X=1\"}}";
        // Two completions of guide g1 arrive, with prices 1.5 and "free"; the non-numeric price
        // adds nothing, so the total becomes 1.5.
        OPStrategyMgr.getInstance().iapDone(String.format(done, "1.5"));
        OPStrategyMgr.getInstance().iapDone(String.format(done, "free"));
        assertEquals("1.5", invoke(6144, ""));
        // ITEM's removeAdsStatus=1 sets the remove-ads status, each completion adds one to the
        // per-ID count for g1, and TAG's ACTION_BUY value is stored.
        assertEquals("1", invoke(12288, "USER_I_STATUS_REMOVEADS"));
        assertEquals("2", invoke(12288, "USER_I_TIMES_IAP_g1"));
        assertEquals("pack", invoke(12288, "USER_S_OPS_TAG"));
        // The completion also posts 258 with the ITEM as JSON.
        assertTrue(events().contains("258,{\"ITEM\":\"removeAdsStatus=1\"}"));
    }
}
