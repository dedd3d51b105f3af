package com.zenratra.utils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class PlayServicesUtils {
    public interface PlayAdIdReadListener {
        void onPlayAdIdRead(String gaid);
    }

    /**
     * Reads the Google advertising id on a worker thread and hands it to the listener there;
     * "" when it cannot be read.
     */
    public static void getPlayAdId(final Context context, final PlayAdIdReadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String gaid = "";
                try {
                    gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Exception e) {
                    DLog.e(e);
                }
                if (listener != null) listener.onPlayAdIdRead(gaid);
            }
        }).start();
    }
}
