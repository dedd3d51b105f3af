/*
 * Schedules, cancels and reports local notifications. Every alarm is a broadcast PendingIntent
 * whose request code is the notification id. A later alarmNotify with the same id and cancelNotify
 * therefore reach that same pending intent, and the receiver posts it when it fires. The settings
 * helpers check notification permission and open the system page for it, and intentCallback turns
 * a notification tap into an event.
 */
package com.alvelix.plugin.customize.push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.alvelix.plugin.system.EventSystem;
import com.alvelix.plugin.utility.LogUtils;

import org.json.JSONObject;

/**
 * Local notifications through AlarmManager. alarmNotify takes
 * {"id":int, "title":text, "content":text, "delay":seconds from now}; the alarm fires
 * GameAlarmReceiver, which posts through GameNotification.doNotify with the same id. Scheduling
 * again with an id replaces that id's alarm; cancelNotify drops the alarm and any posted
 * notification with that id. A tap on the notification reaches intentCallback and is sent as event
 * 2050 with the notification id.
 */
public class GameAlarmManager {

    private static PendingIntent alarmIntent(Context context, int id, String title, String content) {
        Intent intent = new Intent(context, GameAlarmReceiver.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        // Intent matching ignores extras, so the id used as request code is what tells alarms
        // apart. FLAG_UPDATE_CURRENT swaps in the new title and content, and recent Android
        // versions require a mutability flag such as FLAG_IMMUTABLE.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void alarmNotify(Activity activity, String str) {
        try {
            JSONObject obj = new JSONObject(str);
            int id = obj.getInt("id");
            long delay = obj.getLong("delay");
            PendingIntent pi = alarmIntent(activity, id, obj.getString("title"), obj.getString("content"));
            AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            // delay is in seconds, so delay 60 fires at the current wall-clock time plus 60000 ms.
            // RTC_WAKEUP wakes the device, and set lets the system deliver the alarm inexactly.
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay * 1000, pi);
            LogUtils.getInstance().Log_Push(" 设置通知 id = " + id + " delay = " + delay);
        } catch (Exception e) {
            // Bad JSON or a missing or mistyped key ends up here; the failure is only logged and
            // no alarm is set.
            LogUtils.getInstance().Log_Push(" 设置通知 参数错误 = " + str);
        }
    }

    public static void cancelNotify(Activity activity, int id) {
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Null title and content still match the scheduled alarm, because extras play no part in
        // finding the pending intent.
        am.cancel(alarmIntent(activity, id, null, null));
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        LogUtils.getInstance().Log_Push(" 取消通知 id = " + id);
    }

    public static boolean checkNotific(Activity activity) {
        // areNotificationsEnabled exists only from API 24, so older versions are counted as
        // enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        return ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    public static void gotoSetting(Activity activity) {
        Intent intent;
        // From Android O the app's own notification settings page is opened; older versions fall
        // back to the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.getInstance().Log_Push(" 跳转设置失败 = " + e);
        }
    }

    public static void intentCallback(Intent intent) {
        if (intent != null && intent.getBooleanExtra("ForNotification", false)) {
            // NotificationId falls back to 0 when the intent lacks it; intents without
            // ForNotification set to true are ignored.
            EventSystem.getInstance().onReceiveEvent(2050, "" + intent.getIntExtra("NotificationId", 0));
        }
    }
}
