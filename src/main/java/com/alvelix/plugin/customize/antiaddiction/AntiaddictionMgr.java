package com.alvelix.plugin.customize.antiaddiction;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alvelix.plugin.system.EventSystem;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 防沉迷 (anti-addiction), kept in the "antiaddiction" preferences. Rules:
 * - register(username, idCardNumber) needs a non-empty name and an 18-character ID card number of
 *   17 digits and a digit or X, whose characters 7-14 are a real birth date (yyyyMMdd) not in the
 *   future; event 8705 "true" when registered, "false" otherwise. loginOut forgets the registration.
 * - getUserType: "guest" (not registered), "minor" (under 18 today) or "adult".
 * - Guests and minors are limited: 5400 s of play per calendar day, counted from onResume to
 *   onPause/onDestroy, and 200 of spending per calendar month. Adults are unlimited: getLeftTime,
 *   maxAmount and leftAmount answer "-1" for them.
 * - getLeftTime: seconds of play left today, never below 0. maxAmount: "200"; leftAmount: what is
 *   left of it this month. canPay(amount): "true" when amount is a positive number within what is
 *   left. pay(amount) books it when canPay allows: event 8709 "true", otherwise "false" and nothing
 *   booked. Play time and spending belong to the device, not to the registration.
 */
public class AntiaddictionMgr {
    private static final long MAX_SECONDS = 5400;
    private static final BigDecimal MAX_AMOUNT = new BigDecimal(200);
    private static AntiaddictionMgr instance = null;
    private SharedPreferences sp;
    /**
     * elapsedRealtime of the running session's start, 0 while paused.
     */
    private long m_SessionStart = 0;

    public static AntiaddictionMgr getInstance() {
        if (instance == null) {
            instance = new AntiaddictionMgr();
        }
        return instance;
    }

    public void init(Activity activity) {
        sp = activity.getSharedPreferences("antiaddiction", Context.MODE_PRIVATE);
    }

    public void onResume() {
        m_SessionStart = SystemClock.elapsedRealtime();
    }

    public void onPause() {
        if (m_SessionStart != 0) {
            sp.edit().putString("day", today("yyyyMMdd")).putLong("played", playedSeconds()).apply();
            m_SessionStart = 0;
        }
    }

    public void onDestroy() {
        onPause();
    }

    private static String today(String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }

    private long playedSeconds() {
        long played = today("yyyyMMdd").equals(sp.getString("day", "")) ? sp.getLong("played", 0) : 0;
        if (m_SessionStart != 0) {
            played += (SystemClock.elapsedRealtime() - m_SessionStart) / 1000;
        }
        return played;
    }

    private BigDecimal spent() {
        return today("yyyyMM").equals(sp.getString("month", "")) ? new BigDecimal(sp.getString("spent", "0")) : BigDecimal.ZERO;
    }

    public String isRegistered() {
        return sp.contains("idCardNumber") ? "true" : "false";
    }

    public void register(String username, String idCardNumber) {
        boolean ok = !TextUtils.isEmpty(username) && idCardNumber.matches("\\d{17}[\\dXx]");
        if (ok) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
                f.setLenient(false);
                ok = !f.parse(idCardNumber.substring(6, 14)).after(new Date());
            } catch (Exception e) {
                ok = false;
            }
        }
        if (ok) {
            sp.edit().putString("username", username).putString("idCardNumber", idCardNumber).apply();
        }
        EventSystem.getInstance().onReceiveEvent(8705, ok ? "true" : "false");
    }

    public String getUserType() {
        String id = sp.getString("idCardNumber", "");
        if (id.isEmpty()) {
            return "guest";
        }
        int birth = Integer.parseInt(id.substring(6, 14));
        return Integer.parseInt(today("yyyyMMdd")) - birth >= 180000 ? "adult" : "minor";
    }

    private boolean isLimited() {
        return !getUserType().equals("adult");
    }

    public String getLeftTime() {
        if (!isLimited()) {
            return "-1";
        }
        return "" + Math.max(0, MAX_SECONDS - playedSeconds());
    }

    public String maxAmount() {
        return isLimited() ? MAX_AMOUNT.toPlainString() : "-1";
    }

    public String leftAmount() {
        if (!isLimited()) {
            return "-1";
        }
        return MAX_AMOUNT.subtract(spent()).max(BigDecimal.ZERO).stripTrailingZeros().toPlainString();
    }

    public String canPay(String amount) {
        try {
            BigDecimal a = new BigDecimal(amount);
            if (a.signum() <= 0) {
                return "false";
            }
            return !isLimited() || spent().add(a).compareTo(MAX_AMOUNT) <= 0 ? "true" : "false";
        } catch (Exception e) {
            return "false";
        }
    }

    public synchronized void pay(String amount) {
        boolean ok = canPay(amount).equals("true");
        if (ok) {
            sp.edit().putString("month", today("yyyyMM")).putString("spent", spent().add(new BigDecimal(amount)).toPlainString()).apply();
        }
        EventSystem.getInstance().onReceiveEvent(8709, ok ? "true" : "false");
    }

    public void loginOut() {
        sp.edit().remove("username").remove("idCardNumber").apply();
    }
}
