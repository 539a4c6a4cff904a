/*
 * Runs gateway calls as URL-encoded form posts over HttpURLConnection and turns each JSON reply
 * into one of three results: the request type's model, a TopErrorRsp when the reply holds
 * error_response, or the raw JSONObject when the type names no model. sendAsync posts and parses
 * on a cached thread pool, then hands the result or the thrown exception to a main-looper handler,
 * which routes it to the listener. sendSync does the same work on the caller's thread and folds
 * failures into null. The executor and handler come from init, which sendAsync calls itself.
 */
package com.taobao.de.aligame.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.de.aligame.http.client.request.HttpRequest;
import com.taobao.de.aligame.http.client.request.HttpRequestListener;
import com.taobao.de.aligame.http.log.HttpLog;
import com.taobao.de.aligame.http.model.TopErrorRsp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends gateway requests as form-POSTs and parses the JSON replies into the request type's model.
 * Async results are delivered on the main looper.
 */
public final class HttpManager {

    /**
     * Both are created together by init and never replaced, so they stay null until the first init
     * or sendAsync.
     */
    private static ExecutorService executor;
    private static Handler mainHandler;
    /**
     * Shared by every post and false by default, so reply bodies go to HttpLog until
     * setOnline(true) is called.
     */
    private static boolean online;

    /**
     * Synchronized and guarded by the null check, so concurrent first callers still create only
     * one pool and one handler.
     */
    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Online replies are not written to the log.
     */
    public static void setOnline(boolean isOnline) {
        online = isOnline;
    }

    public static void sendAsync(final HttpRequest request, final HttpRequestListener listener) {
        init();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Holds either the parsed reply or the exception, so a single object crosses over
                // to the main thread.
                Object result;
                try {
                    result = parse(request.getRequestType(), post(request.getUrl(), request.getParams()));
                } catch (Exception e) {
                    result = e;
                }
                final Object outcome = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener check runs only after the post, so a call without a
                        // listener still sends the request and parses the reply.
                        if (listener == null) {
                            return;
                        }
                        // TopErrorRsp has to be tested before the last branch, which takes any
                        // other object, including a raw JSONObject.
                        if (outcome instanceof Exception) {
                            Exception e = (Exception) outcome;
                            listener.onHttpRecvError(request, e, e.toString());
                        } else if (outcome instanceof TopErrorRsp) {
                            listener.onBusinessError(request, (TopErrorRsp) outcome);
                        } else {
                            listener.onBusinessOK(request, outcome);
                        }
                    }
                });
            }
        });
    }

    /**
     * Blocking call: the model, a TopErrorRsp, or null when the request failed.
     */
    public static Object sendSync(RequestType type, String url, Map<String, String> params) {
        // Exceptions are logged, not rethrown, so null means a network or parse failure; an error
        // reply still comes back as a TopErrorRsp.
        try {
            return parse(type, post(url, params));
        } catch (Exception e) {
            HttpLog.d("sendSync failed: " + e);
            return null;
        }
    }

    private static Object parse(RequestType type, String body) {
        JSONObject json = JSON.parseObject(body);
        // A null parse result is turned into an exception, so callers never receive null as a
        // model.
        if (json == null) {
            throw new IllegalStateException("empty reply");
        }
        // A top-level error_response key takes priority over the model class, and the body is
        // parsed a second time into TopErrorRsp.
        if (json.containsKey("error_response")) {
            return JSON.parseObject(body, TopErrorRsp.class);
        }
        // Example: UPLOAD_SCORE has no model class, so its reply is returned as the JSONObject.
        if (type == null || type.getModelClass() == null) {
            return json;
        }
        return JSON.parseObject(body, type.getModelClass());
    }

    private static String post(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are left out of the form, while empty strings are sent as "key=".
                if (entry.getValue() == null) {
                    continue;
                }
                // Example: {a=1, b=x y} encodes as a=1&b=x+y. Pairs follow the map's iteration
                // order.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        // Only the method param is logged, not the whole form.
        HttpLog.d("POST " + url + " method=" + (params != null ? params.get("method") : null));
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The connect limit is 10 s and the read limit is 15 s. A timeout throws and reaches
            // the caller as a failure.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200 throws, so the body of a non-200 reply is never parsed,
            // even when it holds JSON.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int len;
            while ((len = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, len);
            }
            in.close();
            // The body is decoded as UTF-8, whatever charset the reply declares.
            String body = buffer.toString("UTF-8");
            if (!online) {
                HttpLog.d("reply " + body);
            }
            return body;
        } finally {
            conn.disconnect();
        }
    }
}
