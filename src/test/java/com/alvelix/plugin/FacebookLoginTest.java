/*
 * Tests the Facebook login codes 4352 to 4357 by answering the started login activity with a
 * result intent that plays Facebook's part. A successful result carrying user_id, name and friends
 * sets the logged-in state, the token, the user and the friends list until logout. Results with
 * another request code, cancelled results and results without a user are handled separately.
 */
package com.alvelix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Job 19: the test answers the login activity as Facebook would. */
public class FacebookLoginTest extends PluginTestBase {

    /**
     * Logs out first so each login starts clean, then checks that 4352 started an activity for
     * result with the login action.
     */
    private ShadowActivity.IntentForResult login() {
        activity.invoke(4353, "");
        activity.invoke(4352, "");
        ShadowActivity.IntentForResult started = nextForResult();
        assertEquals("com.facebook.LOGIN", started.intent.getAction());
        return started;
    }

    @Test
    public void loginGivesTokenUserAndFriendsUntilLogout() {
        ShadowActivity.IntentForResult started = login();
        // Until the result arrives, the user is not logged in, the token is "", and a user query
        // posts an empty param.
        assertEquals("false", activity.invoke(4354, ""));
        assertEquals("", activity.invoke(4357, ""));
        activity.invoke(4355, "");
        assertTrue(events().contains("4355,"));

        // The photo's request code is not the login's.
        shadowOf(activity).callOnActivityResult(788, Activity.RESULT_OK, new Intent().putExtra("user_id", "x"));
        assertFalse(events().stream().anyMatch(m -> m.startsWith("4352")));

        Intent user = new Intent().putExtra("user_id", "1001").putExtra("name", "Ann")
                .putExtra("friends", "[{\"id\":\"1002\",\"name\":\"Bob\"}]");
        // Delivering the result to the login's own request posts "4352,true" and sets the token.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, user);
        assertTrue(events().contains("4352,true"));
        assertEquals("true", activity.invoke(4354, ""));
        assertFalse(activity.invoke(4357, "").isEmpty());

        // 4355 posts the user as id and name, and 4356 posts the friends array.
        activity.invoke(4355, "");
        activity.invoke(4356, "");
        assertTrue(events().contains("4355,{\"id\":\"1001\",\"name\":\"Ann\"}"));
        assertTrue(events().contains("4356,[{\"id\":\"1002\",\"name\":\"Bob\"}]"));

        // Logout clears the login state.
        activity.invoke(4353, "");
        assertEquals("false", activity.invoke(4354, ""));
    }

    @Test
    public void cancelledOrUserlessLoginAnswersFalse() {
        // A cancelled result, or an OK result with no user_id, posts false and leaves the user
        // logged out.
        shadowOf(activity).receiveResult(login().intent, Activity.RESULT_CANCELED, null);
        assertTrue(events().contains("4352,false"));
        events().clear();
        shadowOf(activity).receiveResult(login().intent, Activity.RESULT_OK, new Intent());
        assertTrue(events().contains("4352,false"));
        assertEquals("false", activity.invoke(4354, ""));
    }
}
