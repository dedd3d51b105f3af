/*
 * Covers the deep-link codes 5633 to 5638: shares that open a chooser, per-task sender records fed
 * by both invoke calls and incoming VIEW intents, task summaries and single-use CD keys. Results
 * come either as invoke's return value or as "code,param" messages read through events().
 */
package com.alvelix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

/** Job 20: deep-link shares and the task / CD-key state kept on the device. */
public class DeepLinkTest extends PluginTestBase {

    /**
     * A share starts a chooser, and the text is read from the intent the chooser wraps.
     */
    private String sharedText() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void sharesAndTasks() {
        // With no text, the URL gets "?" plus the variable.
        assertEquals("true", activity.invoke(5633, "{\"url\":\"https://g.example/s\",\"variable\":\"v=1\"}"));
        assertEquals("https://g.example/s?v=1", sharedText());
        // The text comes first, followed by a space; because the URL already has "?", the variable
        // is joined with "&".
        assertEquals("true", activity.invoke(5634, "{\"task_id\":\"t1\",\"text\":\"Join\",\"url\":\"https://g.example/s?a=b\",\"variable\":\"sender_id=me\"}"));
        assertEquals("Join https://g.example/s?a=b&sender_id=me", sharedText());

        // A sender is recorded once per task; the repeat posts false.
        activity.invoke(5637, "{\"task_id\":\"t1\",\"sender_id\":\"s1\"}");
        assertTrue(events().contains("5637,true"));
        activity.invoke(5637, "{\"task_id\":\"t1\",\"sender_id\":\"s1\"}");
        assertTrue(events().contains("5637,false"));
        // An incoming VIEW link with task_id and sender_id adds s2, so 5635 lists both senders and
        // 5636 counts two users.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://g.example/s?task_id=t1&sender_id=s2")));
        activity.invoke(5635, "{\"task_id\":\"t1\"}");
        activity.invoke(5636, "{\"task_id\":\"t1\"}");
        assertTrue(events().contains("5635,[\"s1\",\"s2\"]"));
        assertTrue(events().contains("5636,{\"task_id\":\"t1\",\"share_count\":1,\"user_count\":2}"));
    }

    @Test
    public void badArgumentsAndCdKeyConsumedOnce() {
        // Non-JSON input, a share with no URL and a sender query with no task_id are all refused.
        assertEquals("false", activity.invoke(5634, "not json"));
        assertEquals("false", activity.invoke(5633, "{\"variable\":\"v=1\"}"));
        assertEquals("", activity.invoke(5635, "{}"));
        // A key can be consumed once; consuming it again, or using an empty key, posts false.
        activity.invoke(5638, "{\"cdKey\":\"K1\",\"isConsume\":\"true\"}");
        assertTrue(events().contains("5638,true"));
        events().clear();
        activity.invoke(5638, "{\"cdKey\":\"K1\",\"isConsume\":\"true\"}");
        activity.invoke(5638, "{\"cdKey\":\"\",\"isConsume\":\"false\"}");
        assertTrue(events().contains("5638,false") && !events().contains("5638,true"));
    }
}
