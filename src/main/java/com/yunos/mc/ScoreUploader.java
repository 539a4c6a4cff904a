package com.yunos.mc;

import com.de.aligame.topsdk.service.TopSdkClient;
import com.de.aligame.tv.tvservice.TvService;
import com.taobao.de.aligame.http.RequestType;
import com.taobao.de.aligame.http.client.request.HttpRequestListener;

import java.util.TreeMap;

/**
 * Holds the SDK's TvService and the access token, and uploads leaderboard scores to the gateway.
 * The token is the gateway session, so setting it also sets the session of TopSdkClient.
 */
public class ScoreUploader {

    static final RequestType uploadScoreMethod = new RequestType("UPLOAD_SCORE", null);

    private static ScoreUploader instance = null;
    private static TvService tvService = null;
    private static String token = null;

    /**
     * Created lazily. The instance holds no state, since the service and token are static.
     */
    public static ScoreUploader getInstance() {
        if (instance == null) {
            synchronized (ScoreUploader.class) {
                if (instance == null) {
                    instance = new ScoreUploader();
                }
            }
        }
        return instance;
    }

    static void setTvService(TvService service) {
        tvService = service;
    }

    public static TvService getTvService() {
        return tvService;
    }

    /**
     * Returns the same object as getTvService.
     */
    public static TvService getApi() {
        return tvService;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String accessToken) {
        token = accessToken;
        // Also called with null, as on a first init, which clears the gateway session.
        TopSdkClient.getInstance().setSession(accessToken);
    }

    /**
     * Sends one score of the user holding the token; the answer comes through the listener.
     */
    public final void uploadScore(String type, String category, double amount, long time, HttpRequestListener listener) {
        // Sorted keys give a fixed form order: amount, category, score_type, time.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("score_type", type);
        params.put("category", category);
        // String.valueOf on a double gives "12.0", or "1.0E7" for ten million.
        params.put("amount", String.valueOf(amount));
        params.put("time", String.valueOf(time));
        // uploadScoreMethod carries no model class. Through HttpManager that means a good reply
        // comes back as the raw JSONObject.
        TopSdkClient.getInstance().request(params, "taobao.deg.gateway.score.upload", uploadScoreMethod, listener);
    }
}
