package com.alvelix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.alvelix.plugin.customize.easPro.EASProMgr;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Job 23 (EASPro part, 1024 and 1025) and the EASPro A/B calls 8208 and 8210. */
@RunWith(RobolectricTestRunner.class)
public class EASProTest extends ManagerTestBase {

    private List<Map.Entry<String, Bundle>> logged() {
        return FirebaseAnalytics.getInstance(activity).events;
    }

    private Bundle last(String name) {
        List<Map.Entry<String, Bundle>> events = logged();
        Map.Entry<String, Bundle> e = events.get(events.size() - 1);
        assertEquals(name, e.getKey());
        return e.getValue();
    }

    @Test
    public void eventsReachFirebaseWithUserFields() {
        activity.invoke(1024, "{\"event_id\":\"level_end\",\"level\":3}");
        Bundle plain = last("level_end");
        assertEquals("3", plain.getString("level"));
        assertFalse(plain.containsKey("user_did"));

        activity.invoke(1025, "{\"event_id\":\"buy\",\"item\":\"coins\"}");
        Bundle byUser = last("buy");
        assertEquals("coins", byUser.getString("item"));
        String did = byUser.getString("user_did");
        assertFalse(did.isEmpty());
        assertEquals(did, EASProMgr.getInstance().Get__did());
        assertEquals("US", byUser.getString("user_country"));
    }

    @Test
    public void badEventsAreDropped() {
        int before = logged().size();
        activity.invoke(1024, "level_end");
        activity.invoke(1025, "{\"level\":3}");
        assertEquals(before, logged().size());
    }

    @Test
    public void abEventCarriesTheKeysValue() {
        // No fetch here: the Remote Config stand-in is one per test JVM and a fetch would be reused
        // by later tests within its interval.
        String value = activity.invoke(8208, "board_size");
        activity.invoke(8210, "board_size");
        Bundle ab = last("ab_test");
        assertEquals("board_size", ab.getString("ab_key"));
        assertEquals(value, ab.getString("ab_value"));
    }
}
