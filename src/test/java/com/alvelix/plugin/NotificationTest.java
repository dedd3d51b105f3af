/*
 * Tests local notifications: the enabled check (2048), scheduling through an alarm (2050), the
 * alarm firing and posting a notification, a tap that comes back as a new intent, cancelling
 * (2051), the settings page (2053) and the FCM delegation switch (2052). Each step reads the
 * shadow alarm and notification managers or the Unity events.
 */
package com.alvelix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** Job 10: notification check, alarm set / fired / tapped / cancelled, settings, FCM delegation. */
public class NotificationTest extends PluginTestBase {

    /**
     * Gives the shadow of the AlarmManager service, where scheduled alarms can be read and fired.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Gives the shadow of the NotificationManager service, where posted notifications and the
     * enabled state can be read and set.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void alarmPostsNotificationWhoseTapComesBack() throws Exception {
        // The check both returns its answer and posts it as an event.
        assertEquals("true", activity.invoke(2048, ""));
        notifications().setNotificationsEnabled(false);
        assertEquals("false", activity.invoke(2048, ""));
        assertTrue(events().contains("2048,false"));

        long before = System.currentTimeMillis();
        // A delay of 60 means 60 s, so the trigger is at least 60000 ms after the time read just
        // before the call.
        activity.invoke(2050, "{\"id\":7,\"title\":\"Daily\",\"content\":\"Come back\",\"delay\":60}");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 60000);

        // Sending the alarm's PendingIntent delivers its broadcast; events() idles the looper so
        // the notification is posted under id 7.
        alarm.operation.send();
        events();
        Notification posted = notifications().getNotification(7);
        assertEquals("Daily", posted.extras.getString(Notification.EXTRA_TITLE));

        // Replaying the notification's content intent as a new intent posts "2050,7".
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        controller.newIntent(tap);
        assertTrue(events().contains("2050,7"));

        // Cancelling id 7 removes both the alarm and the shown notification.
        activity.invoke(2051, "7");
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertNull(notifications().getNotification(7));

        activity.invoke(2053, "");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // "true" turns delegation on, and any other string turns it off.
        activity.invoke(2052, "true");
        assertTrue(FirebaseMessaging.getInstance().isNotificationDelegationEnabled());
        activity.invoke(2052, "no");
        assertFalse(FirebaseMessaging.getInstance().isNotificationDelegationEnabled());
    }

    @Test
    public void badScheduleSetsNoAlarmAndPlainIntentsSendNothing() {
        // A schedule without content and delay, or one that is not JSON, sets no alarm.
        activity.invoke(2050, "{\"id\":1,\"title\":\"t\"}");
        activity.invoke(2050, "not json");
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // An intent to the activity that carries no notification data posts nothing.
        controller.newIntent(new Intent(activity, PluginMgr.class));
        assertTrue(events().isEmpty());
    }
}
