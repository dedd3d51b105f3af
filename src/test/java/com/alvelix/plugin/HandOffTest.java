/*
 * Checks the codes that hand control to another app: share, tweet, rate, like and open links, plus
 * mail. For share, tweet and like, the result reaches Unity only when the player comes back,
 * judged by how long the activity stayed paused; a pause of 3000 ms counts while 2999 ms does not.
 * When no app can take an intent, the code answers false at once instead of starting it.
 */
package com.alvelix.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Jobs 7 (share, rate, like + resume) and 8 (links and mail) through PluginMgr.invoke. */
public class HandOffTest extends PluginTestBase {

    /**
     * Gives the next started activity, or null if none was started.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The player comes back after ms; gives what reached Unity meanwhile. */
    private List<String> backAfter(long ms) {
        // The pause posts 256, and idling the main looper stands in for the time spent in the
        // other app.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        controller.resume();
        return events();
    }

    @Test
    public void job7_shareRateAndLikeReportWhenBack() {
        // The share opens a chooser around an ACTION_SEND whose text is the given text, then a
        // space, then the URL.
        activity.invoke(514, "{\"text\":\"Beat me\",\"url\":\"https://g.example\"}");
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Beat me https://g.example", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Arrays.asList("256,", "514,true"), backAfter(3000));

        events().clear();
        // The tweet targets the Twitter package and appends the app URL; coming back after 2999 ms
        // reports false.
        activity.invoke(515, "{\"text\":\"Beat me\"}");
        Intent tweet = next();
        assertEquals("com.twitter.android", tweet.getPackage());
        assertEquals("Beat me " + activity.getString(com.velsavan.match.tile.master.puzzle.R.string.PRODUCT_APPURL),
                tweet.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Arrays.asList("256,", "515,false"), backAfter(2999));

        events().clear();
        // 517 opens the store page, and 513 opens the Twitter page as the newer hand-off.
        activity.invoke(517, "");
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), next().getData());
        activity.invoke(513, "");
        assertEquals(Uri.parse("https://twitter.com/example"), next().getData());
        // A newer count replaces the older one; 513 counts 2000 ms.
        assertEquals(Arrays.asList("256,", "513,true"), backAfter(2000));

        events().clear();
        // 518 opens the store but posts nothing to Unity when the player returns.
        activity.invoke(518, "");
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), next().getData());
        assertEquals(Arrays.asList("256,"), backAfter(5000));
    }

    @Test
    public void shareWithoutTextAndLikesNoAppTakes() {
        // A share with only an image starts nothing.
        activity.invoke(516, "{\"img\":\"content://shots/1.png\"}");
        assertNull(next());
        // From here on, intents that nothing resolves are not started.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.invoke(512, "");
        activity.invoke(513, "");
        assertNull(next());
        // 512 and 513 answer false straight away, before the pause posts 256.
        assertEquals(Arrays.asList("512,false", "513,false", "256,"), backAfter(3000));
    }

    @Test
    public void rateFallsBackToTheWebStore() {
        // Only a browser resolves the web store URL, so rate uses it because the market link does
        // not resolve.
        shadowOf(activity.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        activity.invoke(517, "");
        assertEquals(Uri.parse(web), next().getData());
    }

    @Test
    public void job8_linksAndMail() {
        // Each link code opens a VIEW intent; 528 and 529 use the fixed privacy and terms URLs.
        activity.invoke(520, "https://news.example");
        assertEquals(Uri.parse("https://news.example"), next().getData());
        activity.invoke(521, "game://event/7");
        assertEquals(Uri.parse("game://event/7"), next().getData());
        activity.invoke(528, "");
        assertEquals(Uri.parse("https://www.example.com/privacy"), next().getData());
        activity.invoke(529, "");
        assertEquals(Uri.parse("https://www.example.com/terms"), next().getData());

        // Plain mail uses ACTION_SENDTO with "mailto:", putting the address in an array and
        // filling the subject and text.
        activity.invoke(519, "{\"email\":\"help@g.example\",\"title\":\"Bug\",\"text\":\"Stuck\"}");
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertArrayEquals(new String[]{"help@g.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Stuck", mail.getStringExtra(Intent.EXTRA_TEXT));

        // An accessory switches the mail to ACTION_SEND, with the file as EXTRA_STREAM.
        activity.invoke(519, "{\"email\":\"help@g.example\",\"accessory\":\"content://logs/1.txt\"}");
        mail = next();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Uri.parse("content://logs/1.txt"), mail.getParcelableExtra(Intent.EXTRA_STREAM));

        // Even an empty argument opens a SENDTO mail.
        activity.invoke(519, "");
        assertEquals(Intent.ACTION_SENDTO, next().getAction());
    }
}
