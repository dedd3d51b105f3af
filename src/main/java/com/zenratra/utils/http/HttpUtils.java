package com.zenratra.utils.http;

import com.zenratra.utils.DLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * POSTs the body bytes as given, with the headers as given, on a worker thread, and calls back on that
 * thread: a 2xx status goes to onResponse; any other status to onFailure(response, status, body text);
 * no answer at all (connection or IO error) to onFailure(response, -1, error text). The body is never
 * compressed or uncompressed here. signVersion, params and flag do not change the request.
 */
public class HttpUtils {
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "zenratra-http");
            t.setDaemon(true);
            return t;
        }
    });

    public static void post(final String url, String signVersion, Map<String, String> params, boolean flag,
                            final Map<String, String> headers, final byte[] body, final XCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Response response = new Response();
                String error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    if (headers != null) {
                        for (Map.Entry<String, String> h : headers.entrySet()) {
                            conn.setRequestProperty(h.getKey(), h.getValue());
                        }
                    }
                    OutputStream out = conn.getOutputStream();
                    out.write(body == null ? new byte[0] : body);
                    out.close();
                    response.responseCode = conn.getResponseCode();
                    InputStream in = response.responseCode / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
                    if (in != null) {
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        byte[] b = new byte[4096];
                        for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
                        in.close();
                        response.responseContent = buf.toByteArray();
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    DLog.e(e);
                    error = e.toString();
                }
                if (error != null) {
                    callback.onFailure(response, -1, error);
                } else if (response.responseCode / 100 == 2) {
                    callback.onResponse(response);
                } else {
                    callback.onFailure(response, response.responseCode, new String(response.responseContent, StandardCharsets.UTF_8));
                }
            }
        });
    }
}
