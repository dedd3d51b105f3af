/*
 * Runs cloud save and leaderboard codes through the activity's invoke against a GameServer started
 * for each test, whose URL replaces the zenratra.server system property until stop. Answers come
 * back as Unity messages of the form "code,payload", and await polls for them while background
 * HTTP and timers run. The tests cover upload, restore and delete of cloud saves, offline and
 * failed requests, the storage key format, leaderboard order, and request bodies over 1024 bytes.
 */
package com.alvelix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.unity3d.player.UnityPlayer;
import com.zenratra.auth.YFAuthAgent;
import com.zenratra.rankinglist.YFRankListAgent;
import com.zenratra.rankinglist.m.CommitCallBack;
import com.zenratra.server.GameServer;
import com.zenratra.storage.d.CacheHelper;
import com.zenratra.t.SignTools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Cloud save and leaderboard through PluginMgr against the server stand-in, and the wire rules. */
public class ServerJobsTest extends PluginTestBase {
    private GameServer server;
    /**
     * The zenratra.server value from before the test, which stop writes back.
     */
    private String setting;

    @Before
    public void startServer() throws Exception {
        server = new GameServer();
        setting = System.getProperty("zenratra.server");
        // Requests the plugin makes from here on go to this test's server.
        System.setProperty("zenratra.server", server.getUrl());
    }

    @After
    public void stop() {
        System.setProperty("zenratra.server", setting);
        server.stop();
    }

    /** Lets HTTP, timers and the UI thread run until a message starting with prefix reaches Unity. */
    private String await(String prefix) throws InterruptedException {
        // The one-element array lets the lambda hand out the first matching message, since a
        // lambda cannot assign a local variable.
        String[] found = new String[1];
        await(() -> (found[0] = UnityPlayer.messages.stream().filter(m -> m.startsWith(prefix))
                .findFirst().orElse(null)) != null);
        return found[0];
    }

    @Test
    public void cloudSaveUploadsComparesChoosesAndDeletes() throws Exception {
        assertEquals("9504,0", await("9504,")); // signed in; no local and no cloud save yet
        // Code 9489 takes the pair as JSON, while invoke_T further down passes the key and value
        // as separate arguments.
        activity.invoke(9489, "{\"KEY\":\"a1\",\"VALUE\":\"level 12\"}");
        // Code 9493 uploads, and its result arrives later as a 9493 message, so the test waits for
        // it.
        activity.invoke(9493, "");
        await("9493,true");
        activity.invoke_T(9489, "b2", "gold 300"); // only b2 goes up now; the server keeps a1
        // Code 9488 reads the local copy.
        assertEquals("level 12", activity.invoke(9488, "a1"));
        assertEquals("gold 300", activity.invoke(9488, "b2"));
        events().clear();
        activity.invoke(9493, "");
        await("9493,true");

        // Restart with empty local data.
        CacheHelper.destroyGameStorages("userid_default");
        // Starts the plugin again with no local storage, so the sign-in compares an empty local
        // copy with the cloud one.
        launch();
        assertEquals("9504,2", await("9504,")); // signed in again; the cloud copy is newer
        // Code 9492 answers from the cloud copy before 9490 applies it locally.
        assertEquals("level 12", activity.invoke(9492, "a1"));
        assertEquals("gold 300", activity.invoke(9492, "b2"));
        assertEquals("", activity.invoke(9491, "a1"));
        // Code 9490 with the argument false makes the cloud data local, as the next 9488 read
        // shows.
        activity.invoke(9490, "false");
        await("9490,true");
        assertEquals("level 12", activity.invoke(9488, "a1"));

        // Code 9494 deletes the save, so afterwards the local a1 reads empty.
        activity.invoke(9494, "");
        await("9494,true");
        assertEquals("", activity.invoke(9488, "a1"));
    }

    @Test
    public void offlineOrFailedRequestsAnswerAndSignInIsTriedAgain() throws Exception {
        await("9504,");
        ShadowConnectivityManager network = shadowOf(activity.getApplication().getSystemService(ConnectivityManager.class));
        NetworkInfo online = activity.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // With no active network, the leaderboard commit gets an empty 4626 answer straight away,
        // without a wait.
        network.setActiveNetworkInfo(null);
        activity.invoke(4626, "{\"ranking_id\":\"weekly\",\"scores\":\"5\",\"extends_info\":\"Ann\"}");
        assertTrue(events().contains("4626,"));

        // The first sign-in after a restart fails offline; the timer tries again (every 3 s).
        launch();
        // The first sign-in try comes about 1.5 s after start and fails offline. The network
        // returns at 2.5 s, before the timer's next try, and that try must succeed.
        Thread.sleep(2500);
        network.setActiveNetworkInfo(online);
        await("9504,");

        // After a Facebook login the sign-in goes by the social account; here it first fails.
        activity.invoke(4352, "");
        shadowOf(activity).receiveResult(nextForResult().intent, Activity.RESULT_OK, new Intent().putExtra("user_id", "1001"));
        // Waits until the social account is stored, so the next sign-in goes by that account.
        await(() -> !YFAuthAgent.getSaccount().isEmpty());
        // Pointing the setting away from the test server makes the first sign-in fail. The server
        // URL is put back before the timer's next try.
        System.setProperty("zenratra.server", setting);
        launch();
        Thread.sleep(2500);
        System.setProperty("zenratra.server", server.getUrl());
        await("9504,");
    }

    @Test
    public void storageKeysAreOneLetterThenOneDigit() {
        // Of these three keys only l1 is a letter then a digit, so level and 1a are not stored and
        // reading them gives an empty string.
        activity.invoke(9489, "{\"KEY\":\"level\",\"VALUE\":\"3\"}");
        activity.invoke_T(9489, "1a", "3");
        activity.invoke(9489, "{\"KEY\":\"l1\",\"VALUE\":\"3\"}");
        assertEquals("", activity.invoke(9488, "level"));
        assertEquals("", activity.invoke(9488, "1a"));
        assertEquals("3", activity.invoke(9488, "l1"));
    }

    @Test
    public void leaderboardCommitsAndFetchesInScoreOrder() throws Exception {
        // Code 4624 gives this player's id. Code 1030 must return the same id, and the board later
        // lists it as user_id.
        String me = activity.invoke(4624, "");
        assertFalse(me.isEmpty());
        assertEquals(activity.invoke(1030, ""), me);
        BlockingQueue<String> rival = new ArrayBlockingQueue<>(1);
        // A second player commits directly through the agent with scores 900 and 1, and the
        // callback reports success or the failure message into the queue.
        YFRankListAgent.commitRankingScore("weekly", "rival", Arrays.asList(900, 1), "Bo", new CommitCallBack() {
            @Override
            public void onSuccess() {
                rival.add("true");
            }

            @Override
            public void onFailed(int code, String msg) {
                rival.add(msg);
            }
        });
        // Waits up to 10 s, and null here means no callback came.
        assertEquals("true", rival.poll(10, TimeUnit.SECONDS));
        // Scores go as a |-separated list, so 500|2 is stored as [500,2].
        activity.invoke(4626, "{\"ranking_id\":\"weekly\",\"scores\":\"500|2\",\"extends_info\":\"Ann\"}");
        await("4626,true");
        events().clear();
        activity.invoke(4626, "{\"ranking_id\":\"weekly\",\"scores\":\"1200|3\",\"extends_info\":\"Ann\"}");
        await("4626,true"); // replaces my row

        activity.invoke(4625, "{\"ranking_id\":\"weekly\",\"start\":0,\"end\":9}");
        JSONArray rows = new JSONObject(await("4625,").substring(5)).getJSONArray("rankInfos");
        assertEquals(2, rows.length());
        // Rows are in score order: 1200 beats the rival's 900. The earlier 500 row was replaced,
        // which leaves two rows.
        assertEquals(me, rows.getJSONObject(0).getString("user_id"));
        assertEquals("[1200,3]", rows.getJSONObject(0).get("scores").toString().replace(" ", ""));
        assertEquals("Ann", rows.getJSONObject(0).getString("extends_info"));
        assertEquals("rival", rows.getJSONObject(1).getString("user_id"));

        events().clear();
        // An empty ranking_id gets an immediate empty 4625 answer.
        activity.invoke(4625, "{\"ranking_id\":\"\",\"start\":0,\"end\":9}");
        assertTrue(events().contains("4625,"));
    }

    @Test
    public void requestsOver1024BytesGoGzippedAndStillArrive() throws Exception {
        StringBuilder info = new StringBuilder();
        while (info.length() < 1100) info.append(SignTools.getUUID());
        activity.invoke(4626, "{\"ranking_id\":\"big\",\"scores\":\"7\",\"extends_info\":\"" + info + "\"}");
        await("4626,true");
        // Start 0 and end 0 fetch only the top row, and it is this test's only entry under "big".
        activity.invoke(4625, "{\"ranking_id\":\"big\",\"start\":0,\"end\":0}");
        JSONArray rows = new JSONObject(await("4625,").substring(5)).getJSONArray("rankInfos");
        // The long text must come back unchanged.
        assertEquals(info.toString(), rows.getJSONObject(0).getString("extends_info"));
    }
}
