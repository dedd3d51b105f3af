/*
 * Builds and posts a local notification that, when tapped, reopens PluginMgr with extras marking
 * the launch as coming from a notification and carrying its id. doNotify sets up the channel
 * (Android O and later) and the builder, then gets the tap action from createPendingIntent, using
 * the same id as both request code and notification id. Failures are caught and logged rather than
 * thrown.
 */
package com.alvelix.plugin.customize.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alvelix.plugin.PluginMgr;
import com.alvelix.plugin.utility.LogUtils;
import com.velsavan.match.tile.master.puzzle.R;

public class GameNotification {
    private static final String CHANNEL_ID = "focus_channel_id_notification";
    private static final String CHANNEL_NAME = "focus_channel_name_notification";

    public static void doNotify(Context context, String title, String content, int id) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder;
            // From O on, a notification needs a channel; it is registered on every call, which the
            // platform accepts for an id that already exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableVibration(true);
                manager.createNotificationChannel(channel);
            } else {
                mBuilder = new NotificationCompat.Builder(context);
            }
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon));
            mBuilder.setSmallIcon(R.mipmap.app_icon);  //通知栏小图标
            mBuilder.setLights(Color.GREEN, 1000, 2000);
            mBuilder.setTicker(title);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(content);
            mBuilder.setAutoCancel(true);

            try {
                LogUtils.getInstance().Log_Push( " 正式发送通知 start ");

                // The extras let PluginMgr recognise a notification launch and know which id was
                // tapped; CLEAR_TOP with SINGLE_TOP reuses an existing instance instead of
                // stacking a new one.
                Intent intent = new Intent(context, PluginMgr.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("ForNotification", true);
                intent.putExtra("NotificationId", id);

                mBuilder.setContentIntent(createPendingIntent(context,id, intent));//执行intent
                Notification mNotification = mBuilder.build();
                // Defaults are assigned after build(), so they apply on top of the builder's
                // settings; the first assignment replaces any value, and the later ones OR more
                // flags in.
                mNotification.defaults = Notification.DEFAULT_SOUND;
                mNotification.defaults |= Notification.DEFAULT_VIBRATE;
                mNotification.defaults |= Notification.DEFAULT_LIGHTS;
                // Posting again with the same id replaces the earlier notification instead of
                // adding a second one.
                manager.notify(id, mNotification);

                LogUtils.getInstance().Log_Push( " 正式发送通知 end ");
            }
            catch (Exception e)
            {
                e.printStackTrace();

                LogUtils.getInstance().Log_Push( " 正式发送通知1 失败 = " + e.toString());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

            LogUtils.getInstance().Log_Push( " 正式发送通知2 失败 = " + e.toString());
        }
    }

    /**
     * The request code is the notification id, so different ids get separate PendingIntents. M and
     * later use FLAG_IMMUTABLE, since newer Android versions require a mutability flag; older ones
     * use FLAG_ONE_SHOT, so the intent can fire only once.
     */
    public static PendingIntent createPendingIntent(Context context, int requestCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
        }
    }
}
