package com.alvelix.plugin.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.alvelix.plugin.context.DexApplication;
import com.alvelix.plugin.system.EventSystem;
import com.velsavan.match.tile.master.puzzle.BuildConfig;

/**
 * Device helpers and hand-offs to other apps. Info strings are string resources of the same name
 * ("" when absent). Members without a Context use the application, so init has nothing to keep.
 * Hand-offs are Android intents; one that no app takes is dropped (shareInternal, twLike and fbLike
 * then answer false). rateInGame does what rate does. openUrl opens its first argument, or the
 * second when the first is empty, as a view intent. A count (startCdCount) ends at the next
 * stopCdCount (onResume) with event code "true" when at least ms have passed on the elapsed-time
 * clock, else "false".
 */
public class Utility {

    private static int mCdCode = -1;
    private static int mCdTime = 0;
    private static long mCdStart = 0;

    public static void init(Activity activity) {
    }

    public static String getInfoString(String key) {
        Context context = DexApplication.instance;
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void vibrate(Context context, int ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(ms);
    }

    public static String getGameVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getVersionCode() {
        return "" + BuildConfig.VERSION_CODE;
    }

    public static void setClipboardText(String text) {
        ClipboardManager clipboard = (ClipboardManager) DexApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) DexApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        return clip.getItemAt(0).coerceToText(DexApplication.instance).toString();
    }

    private static boolean startIntent(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static Intent sendIntent(String text, String img) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(img)) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(img));
            intent.setType("image/*");
        }
        return intent;
    }

    /**
     * Text and url (either may be null) go out as one text, the image as a stream, through the
     * share sheet.
     */
    public static boolean shareInternal(Activity activity, String text, String img, String url) {
        String content = TextUtils.isEmpty(text) ? "" : text;
        if (!TextUtils.isEmpty(url)) {
            content = content.isEmpty() ? url : content + " " + url;
        }
        return startIntent(activity, Intent.createChooser(sendIntent(content, img), null));
    }

    public static void twShare(Activity activity, String text, String img) {
        Intent intent = sendIntent(text, img);
        intent.setPackage("com.twitter.android");
        startIntent(activity, intent);
    }

    public static void startCdCount(int code, int ms) {
        mCdCode = code;
        mCdTime = ms;
        mCdStart = SystemClock.elapsedRealtime();
    }

    public static void stopCdCount() {
        if (mCdCode == -1) {
            return;
        }
        int code = mCdCode;
        boolean passed = SystemClock.elapsedRealtime() - mCdStart >= mCdTime;
        mCdCode = -1;
        EventSystem.getInstance().onReceiveEvent(code, passed ? "true" : "false");
    }

    /**
     * Opens this game's store page in the Play Store app, or on the web without it.
     */
    public static void rate(Activity activity) {
        String id = activity.getPackageName();
        if (!startIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)))) {
            startIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    public static void rateInGame(Activity activity) {
        rate(activity);
    }

    public static boolean twLike(Activity activity) {
        return startIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(getInfoString("PRODUCT_TWITTER"))));
    }

    public static boolean fbLike(Activity activity) {
        return startIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(getInfoString("PRODUCT_FACEBOOK"))));
    }

    public static void openUrl(Activity activity, String url, String uri) {
        startIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(TextUtils.isEmpty(url) ? uri : url)));
    }

    public static boolean checkAppInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGooglePlayEnable(Context context) {
        return checkAppInstalled(context, "com.android.vending");
    }

    private static Intent mailIntent(String action, String email, String copyTo, String title, String msg) {
        Intent intent = new Intent(action);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_CC, new String[]{copyTo});
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        return intent;
    }

    public static void sendEmail(Activity activity, String email, String copyTo, String title, String msg) {
        Intent intent = mailIntent(Intent.ACTION_SENDTO, email, copyTo, title, msg);
        intent.setData(Uri.parse("mailto:"));
        startIntent(activity, intent);
    }

    /**
     * accessory is the attachment's URI.
     */
    public static void sendEmailByAccessory(Activity activity, String email, String copyTo, String title, String msg, String accessory) {
        Intent intent = mailIntent(Intent.ACTION_SEND, email, copyTo, title, msg);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(accessory));
        startIntent(activity, intent);
    }

    /**
     * The height the system bars take from the real display, in pixels.
     */
    public static int getNavigationBarRealHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels - usable.heightPixels;
    }
}
