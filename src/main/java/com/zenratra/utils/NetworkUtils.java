package com.zenratra.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * True when the device has a connected network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The game server's URL for a constant one: the system property "zenratra.server", read at each
     * request, replaces its scheme, host and port and its path stays; unset, the constant is kept.
     */
    public static String server(String url) {
        String server = System.getProperty("zenratra.server");
        return server == null || server.isEmpty() ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }
}
