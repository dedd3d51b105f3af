package com.alvelix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvelix.plugin.customize.account.CloudStorage;
import com.alvelix.plugin.customize.adjust.AdjustMgr;
import com.unity3d.player.UnityPlayer;
import com.zenratra.auth.YFAuthAgent;
import com.zenratra.rankinglist.YFRankListAgent;
import com.zenratra.rankinglist.m.CommitCallBack;
import com.zenratra.rankinglist.r.Rankinglist;
import com.zenratra.server.GameServer;
import com.zenratra.storage.d.CacheHelper;
import com.zenratra.t.SignTools;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Cloud save and leaderboard through PluginMgr against the server stand-in, and the wire rules. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private GameServer server;
    private String setting;
    private PluginMgr mgr;

    @Before
    public void start() throws Exception {
        mgr = Robolectric.buildActivity(PluginMgr.class).setup().get();
        restart();
        server = new GameServer();
        setting = System.getProperty("zenratra.server");
        System.setProperty("zenratra.server", server.getUrl());
        ShadowLooper.idleMainLooper();
        UnityPlayer.messages.clear();
    }

    @After
    public void stop() {
        System.setProperty("zenratra.server", setting);
        server.stop();
    }

    /** A new process: the old CloudStorage's login timer stops, a new one starts as DexApplication does. */
    private static void restart() throws Exception {
        Field instance = CloudStorage.class.getDeclaredField("instance");
        Field done = CloudStorage.class.getDeclaredField("isLoginSuccess");
        instance.setAccessible(true);
        done.setAccessible(true);
        done.set(CloudStorage.getInstance(), true);
        instance.set(null, null);
        CloudStorage.getInstance().onApploctionCreated(RuntimeEnvironment.getApplication());
    }

    /** Lets the UI thread run until a message starting with prefix reaches Unity (HTTP and timers run on threads). */
    private static String await(String prefix) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            for (String m : UnityPlayer.messages) {
                if (m.startsWith(prefix)) return m;
            }
            Thread.sleep(20);
        }
        fail(prefix + " never came: " + UnityPlayer.messages);
        return null;
    }

    @Test
    public void cloudSaveUploadsComparesChoosesAndDeletes() throws Exception {
        assertEquals("9504,0", await("9504,")); // signed in; no local and no cloud save yet
        mgr.invoke(9489, "{\"KEY\":\"a1\",\"VALUE\":\"level 12\"}");
        mgr.invoke(9493, "");
        await("9493,true");
        mgr.invoke_T(9489, "b2", "gold 300"); // only b2 goes up now; the server keeps a1
        assertEquals("level 12", mgr.invoke(9488, "a1"));
        assertEquals("gold 300", mgr.invoke(9488, "b2"));
        UnityPlayer.messages.clear();
        mgr.invoke(9493, "");
        await("9493,true");

        // Restart with empty local data (StorageBaseAgent ignores a compare within 2 s of the last).
        Thread.sleep(1000);
        CacheHelper.destroyGameStorages("userid_default");
        UnityPlayer.messages.clear();
        restart();
        assertEquals("9504,2", await("9504,")); // signed in again; the cloud copy is newer
        assertEquals("level 12", mgr.invoke(9492, "a1"));
        assertEquals("gold 300", mgr.invoke(9492, "b2"));
        assertEquals("", mgr.invoke(9491, "a1"));
        mgr.invoke(9490, "false");
        await("9490,true");
        assertEquals("level 12", mgr.invoke(9488, "a1"));

        mgr.invoke(9494, "");
        await("9494,true");
        assertEquals("", mgr.invoke(9488, "a1"));
    }

    @Test
    public void storageKeysAreOneLetterThenOneDigit() {
        mgr.invoke(9489, "{\"KEY\":\"level\",\"VALUE\":\"3\"}");
        mgr.invoke_T(9489, "1a", "3");
        mgr.invoke(9489, "{\"KEY\":\"l1\",\"VALUE\":\"3\"}");
        assertEquals("", mgr.invoke(9488, "level"));
        assertEquals("", mgr.invoke(9488, "1a"));
        assertEquals("3", mgr.invoke(9488, "l1"));
    }

    @Test
    public void leaderboardCommitsAndFetchesInScoreOrder() throws Exception {
        String me = mgr.invoke(4624, "");
        assertFalse(me.isEmpty());
        assertEquals(AdjustMgr.getInstance().getAdid(), me);
        BlockingQueue<String> rival = new ArrayBlockingQueue<>(1);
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
        assertEquals("true", rival.poll(10, TimeUnit.SECONDS));
        mgr.invoke(4626, "{\"ranking_id\":\"weekly\",\"scores\":\"500|2\",\"extends_info\":\"Ann\"}");
        await("4626,true");
        UnityPlayer.messages.clear();
        mgr.invoke(4626, "{\"ranking_id\":\"weekly\",\"scores\":\"1200|3\",\"extends_info\":\"Ann\"}");
        await("4626,true"); // replaces my row

        mgr.invoke(4625, "{\"ranking_id\":\"weekly\",\"start\":0,\"end\":9}");
        JSONArray rows = new JSONObject(await("4625,").substring(5)).getJSONArray("rankInfos");
        assertEquals(2, rows.length());
        assertEquals(me, rows.getJSONObject(0).getString("user_id"));
        assertEquals("[1200,3]", rows.getJSONObject(0).get("scores").toString().replace(" ", ""));
        assertEquals("Ann", rows.getJSONObject(0).getString("extends_info"));
        assertEquals("rival", rows.getJSONObject(1).getString("user_id"));

        UnityPlayer.messages.clear();
        mgr.invoke(4625, "{\"ranking_id\":\"\",\"start\":0,\"end\":9}");
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.messages.contains("4625,"));
    }

    @Test
    public void requestsOver1024BytesGoGzippedAndStillArrive() throws Exception {
        StringBuilder info = new StringBuilder();
        while (info.length() < 1100) info.append(SignTools.getUUID());
        mgr.invoke(4626, "{\"ranking_id\":\"big\",\"scores\":\"7\",\"extends_info\":\"" + info + "\"}");
        await("4626,true");
        mgr.invoke(4625, "{\"ranking_id\":\"big\",\"start\":0,\"end\":0}");
        JSONArray rows = new JSONObject(await("4625,").substring(5)).getJSONArray("rankInfos");
        assertEquals(info.toString(), rows.getJSONObject(0).getString("extends_info"));
    }

    @Test
    public void aBadSignatureIsRefused() throws Exception {
        String bid = YFAuthAgent.getBundleid();
        byte[] body = SignTools.simple_xor(Rankinglist.FetchRankingReq.newBuilder().setBundleId(bid)
                .setRankingId("weekly").setEnd(9).build().toByteArray(), bid);
        String nid = SignTools.getUUID();
        assertEquals(403, post(bid, nid, SignTools.getMD5Byte(body, SignTools.getUUID()), body));
        assertEquals(200, post(bid, nid, SignTools.getMD5Byte(body, nid), body));
    }

    private int post(String bid, String nid, String sn, byte[] body) throws InterruptedException {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-ass-bid", bid);
        headers.put("x-ass-nid", nid);
        headers.put("x-ass-sn", sn);
        BlockingQueue<Integer> code = new ArrayBlockingQueue<>(1);
        HttpUtils.post(server.getUrl() + "/v1/fetchRanking", "2.0", null, false, headers, body, new XCallback() {
            @Override
            public void onFailure(Response response, int errorCode, String errorMsg) {
                code.add(errorCode);
            }

            @Override
            public void onResponse(Response response) {
                code.add(response.responseCode);
            }
        });
        return code.poll(10, TimeUnit.SECONDS);
    }
}
