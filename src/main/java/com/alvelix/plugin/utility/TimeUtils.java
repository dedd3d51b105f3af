package com.alvelix.plugin.utility;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Local times are epoch milliseconds; getNetworkTime gives epoch seconds as text. The time
 * service (FineAdsMgr.getUTCTime) answers JSON {"date":"yyyy-MM-dd HH:mm:ss" in GMT, "utc":epoch
 * seconds}; both converters give epoch milliseconds as text, "" when their field is missing or bad.
 */
public class TimeUtils {

    private static TimeUtils instance = null;

    public static TimeUtils getInstance() {
        if (instance == null) {
            instance = new TimeUtils();
        }
        return instance;
    }

    public long getLocalTimestamp() {
        return System.currentTimeMillis();
    }

    public String getNetworkTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public String getLocalTimestampByDate(String resp) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return String.valueOf(format.parse(new JSONObject(resp).getString("date")).getTime());
        } catch (Exception e) {
            return "";
        }
    }

    public String getLocalTimestampByUTC(String resp) {
        try {
            return String.valueOf(new JSONObject(resp).getLong("utc") * 1000);
        } catch (Exception e) {
            return "";
        }
    }
}
