/*
 * Stand-in for the game's server (auth, cloud storage and ranking; the client's constants point at
 * hosts of its own), which cannot be reached here. One HTTP server on
 * 127.0.0.1 (any free port, see getUrl) speaks the client's wire form: the body is protobuf, gzip'd
 * when the header content-encoding says gzip, xor'd with the bundle id (x-ass-bid) and signed as
 * x-ass-sn = md5(body + x-ass-nid). A bad signature gets 403, an unknown path or user 404. Answers
 * are the protobuf xor'd with the bundle id, never gzip'd. All state is kept in memory. The xor and
 * the signature are the client's own (com.zenratra.t.SignTools).
 */
package com.zenratra.server;

import com.google.protobuf.ByteString;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenratra.auth.r.Auth;
import com.zenratra.rankinglist.r.Rankinglist;
import com.zenratra.storage.r.Storage;
import com.zenratra.t.SignTools;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;

public class GameServer {
    private final HttpServer server;
    /** user id -> its archive id (never 0: the client leaves 0 for "no archive id"). */
    private final Map<String, Integer> users = new HashMap<>();
    /** md5 social id -> user id. */
    private final Map<String, String> socials = new HashMap<>();
    /** "bid/user/archive" -> archive map and archive time (epoch seconds, strictly increasing). */
    private final Map<String, Map<String, ByteString>> archives = new HashMap<>();
    private final Map<String, Long> times = new HashMap<>();
    /** "bid/ranking id" -> user id -> that user's latest row. */
    private final Map<String, Map<String, Rankinglist.RankInfo>> boards = new HashMap<>();
    private final Random random = new Random();

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Base URL for the setting zenratra.server, e.g. http://127.0.0.1:40123 (no trailing slash). */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        Headers h = ex.getRequestHeaders();
        String bid = h.getFirst("x-ass-bid");
        byte[] answer = null;
        int code = 403;
        if (bid != null && !bid.isEmpty()
                && SignTools.getMD5Byte(body, String.valueOf(h.getFirst("x-ass-nid"))).equals(h.getFirst("x-ass-sn"))) {
            SignTools.simple_xor(body, bid);
            if ("gzip".equals(h.getFirst("content-encoding"))) {
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            }
            answer = answer(ex.getRequestURI().getPath(), bid, body);
            code = answer == null ? 404 : 200;
        }
        byte[] out = answer == null ? new byte[0] : SignTools.simple_xor(answer, bid);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The answer's protobuf bytes, or null for an unknown path or user. */
    private byte[] answer(String path, String bid, byte[] body) throws IOException {
        switch (path) {
            case "/auth/reg": {
                Auth.DeviceRegReq.parseFrom(body);
                String user = newUser();
                return Auth.DeviceRegResp.newBuilder().setUserId(user).setArchiveId(users.get(user))
                        .setUserToken(random.nextInt(Integer.MAX_VALUE)).build().toByteArray();
            }
            case "/auth/login_v": {
                Auth.UserLoginReq req = Auth.UserLoginReq.parseFrom(body);
                boolean known = users.containsKey(req.getUserId()) && (req.getSocialId().isEmpty()
                        || req.getUserId().equals(socials.get(req.getSocialId())));
                return known ? new byte[0] : null;
            }
            case "/auth/sreg": {
                // A social id seen before gives back its user; a new one is bound to the sender's
                // user (a new user when the sender has none).
                Auth.SocialRegReq req = Auth.SocialRegReq.parseFrom(body);
                String user = socials.get(req.getNewSocialId());
                boolean isNew = user == null;
                if (isNew) {
                    user = users.containsKey(req.getUserId()) ? req.getUserId() : newUser();
                    if (req.getArchiveId() != 0) users.put(user, req.getArchiveId());
                    socials.put(req.getNewSocialId(), user);
                }
                return Auth.SocialRegResp.newBuilder().setUserId(user).setArchiveId(users.get(user))
                        .setIsNew(isNew ? 1 : 0).build().toByteArray();
            }
            case "/storage/v2/getver": {
                Storage.ArchiveVerReq req = Storage.ArchiveVerReq.parseFrom(body);
                return Storage.ArchiveVerResp.newBuilder()
                        .setArchiveTime(time(bid + "/" + req.getUserId() + "/" + req.getArchiveId()))
                        .build().toByteArray();
            }
            case "/storage/v2/fetch_v": {
                // No keys asked means every key.
                Storage.FetchArchiveReq req = Storage.FetchArchiveReq.parseFrom(body);
                String key = bid + "/" + req.getUserId() + "/" + req.getArchiveId();
                Map<String, ByteString> stored = archives.getOrDefault(key, new HashMap<>());
                Map<String, ByteString> asked = new HashMap<>(stored);
                if (req.getArchiveKeyCount() > 0) asked.keySet().retainAll(req.getArchiveKeyList());
                return Storage.FetchArchiveResp.newBuilder().putAllArchive(asked).setArchiveTime(time(key))
                        .build().toByteArray();
            }
            case "/storage/v2/update": {
                // The sent keys are merged into the stored ones; the new time is later than the last.
                Storage.UpdateArchiveReq req = Storage.UpdateArchiveReq.parseFrom(body);
                String key = bid + "/" + req.getUserId() + "/" + req.getArchiveId();
                archives.computeIfAbsent(key, k -> new HashMap<>()).putAll(req.getArchiveMap());
                long t = Math.max(System.currentTimeMillis() / 1000, time(key) + 1);
                times.put(key, t);
                return Storage.UpdateArchiveResp.newBuilder().setArchiveTime(t).build().toByteArray();
            }
            case "/storage/v2/delete_v": {
                Storage.DeleteArchiveReq req = Storage.DeleteArchiveReq.parseFrom(body);
                String key = bid + "/" + req.getUserId() + "/" + req.getArchiveId();
                archives.remove(key);
                times.remove(key);
                return new byte[0];
            }
            case "/v1/commitRankingScore": {
                // A user's latest commit replaces that user's row.
                Rankinglist.RankingScoreCommitReq req = Rankinglist.RankingScoreCommitReq.parseFrom(body);
                boards.computeIfAbsent(bid + "/" + req.getRankingId(), k -> new HashMap<>())
                        .put(req.getUserId(), Rankinglist.RankInfo.newBuilder().setUserId(req.getUserId())
                                .addAllScores(req.getScoreList()).setExtendsInfo(req.getExtendsInfo()).build());
                return new byte[0];
            }
            case "/v1/fetchRanking": {
                // Rows by score, highest first (scores compared in order), rows start..end counted from 0.
                Rankinglist.FetchRankingReq req = Rankinglist.FetchRankingReq.parseFrom(body);
                List<Rankinglist.RankInfo> rows = new ArrayList<>(
                        boards.getOrDefault(bid + "/" + req.getRankingId(), new HashMap<>()).values());
                rows.sort((a, b) -> compare(b.getScoresList(), a.getScoresList()));
                int from = Math.max(req.getStart(), 0), to = Math.min(req.getEnd() + 1, rows.size());
                return Rankinglist.FetchRankingResp.newBuilder()
                        .addAllUserInfos(from < to ? rows.subList(from, to) : new ArrayList<>())
                        .build().toByteArray();
            }
            default:
                return null;
        }
    }

    private String newUser() {
        String user = String.valueOf(100001 + users.size());
        users.put(user, 1);
        return user;
    }

    private long time(String key) {
        return times.getOrDefault(key, 0L);
    }

    private static int compare(List<Integer> a, List<Integer> b) {
        for (int i = 0; i < Math.min(a.size(), b.size()); i++) {
            int c = Integer.compare(a.get(i), b.get(i));
            if (c != 0) return c;
        }
        return Integer.compare(a.size(), b.size());
    }
}
