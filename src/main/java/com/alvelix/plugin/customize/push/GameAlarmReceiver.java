package com.alvelix.plugin.customize.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the alarms that GameAlarmManager.alarmNotify sets; posts the notification they carry.
 */
public class GameAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GameNotification.doNotify(context, intent.getStringExtra("title"), intent.getStringExtra("content"), intent.getIntExtra("id", 0));
    }
}
