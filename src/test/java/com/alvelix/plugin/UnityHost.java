package com.alvelix.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.zenratra.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The host example: does Unity's part and no more. It starts the server stand-in, points the
 * setting zenratra.server at it, builds PluginMgr (DexApplication comes from the manifest) with the
 * Play Store installed, then runs the calls file named by -Dcalls, one call a line:
 * "code arg" calls invoke, "T code key value" calls invoke_T, "wait ms" lets the main looper,
 * timers and HTTP run, "pause", "resume" and "back" drive the activity, "#" starts a comment.
 * Each call prints "invoke code -> result"; UnityPlayer prints "unity code,param" for each message.
 * Not run by plain "mvn test" (the name matches no test pattern):
 * mvn -B -ntp test -Dtest=UnityHost -Dcalls=src/test/resources/calls/example.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        GameServer server = new GameServer();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        ActivityController<PluginMgr> controller = Robolectric.buildActivity(PluginMgr.class).setup();
        PluginMgr activity = controller.get();
        // On a device PluginMgr is up moments after DexApplication; here building it can outlast the
        // first sign-in try (1.5 s), whose event 9504 would reach no listener. So the setting points
        // at the server once PluginMgr is up; the login timer's next try (every 3 s) signs in.
        System.setProperty("zenratra.server", server.getUrl());
        pass(0);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] call = line.trim().split(" ", 2);
            String arg = call.length > 1 ? call[1] : "";
            if (call[0].isEmpty() || call[0].startsWith("#")) {
                continue;
            } else if (call[0].equals("wait")) {
                pass(Long.parseLong(arg.trim()));
            } else if (call[0].equals("pause")) {
                controller.pause();
            } else if (call[0].equals("resume")) {
                controller.resume();
            } else if (call[0].equals("back")) {
                activity.onBackPressed();
            } else if (call[0].equals("T")) {
                String[] t = arg.split(" ", 3);
                System.out.println("invoke " + t[0] + " -> " + activity.invoke_T(Integer.parseInt(t[0]), t[1], t.length > 2 ? t[2] : ""));
            } else {
                System.out.println("invoke " + call[0] + " -> " + activity.invoke(Integer.parseInt(call[0]), arg));
            }
            pass(0);
        }
        server.stop();
    }

    /** Lets ms pass on the main looper's clock and in real time (timers and HTTP run on threads). */
    private static void pass(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
