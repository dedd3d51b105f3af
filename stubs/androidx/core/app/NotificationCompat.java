/*
 * Stand-in for androidx.core.app.NotificationCompat (its AAR does not resolve from Maven Central): the
 * Builder hands each setting to android.app.Notification.Builder.
 */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            // Hands the channel id to the platform builder, whose two-argument constructor exists
            // only from API 26. NotificationCompat.Builder accepts it on any API level and ignores
            // it below 26.
            builder = new Notification.Builder(context, channelId);
        }

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setLights(int argb, int onMs, int offMs) {
            builder.setLights(argb, onMs, offMs);
            return this;
        }

        public Builder setTicker(CharSequence text) {
            builder.setTicker(text);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
