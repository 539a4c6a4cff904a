/*
 * Wraps a signed request gateway as a process-wide singleton. init must run first: it stores the
 * key, secret and environment URLs, clears the session and fires an asynchronous server-date
 * request. When that request succeeds, this object's own listener methods set TimeUtils' server
 * time. Asynchronous requests are built by buildParams and sent through HttpManager.sendAsync,
 * while parseResponse sends prebuilt parameters synchronously and maps session errors. A request
 * that needs a session fails to its callback at once when none is set.
 */
package com.de.aligame.topsdk.service;

import android.text.TextUtils;

import com.de.aligame.topsdk.api.TopApiMethod;
import com.de.aligame.topsdk.models.SyncServerRspData;
import com.de.aligame.topsdk.util.TimeUtils;
import com.taobao.de.aligame.http.HttpManager;
import com.taobao.de.aligame.http.RequestType;
import com.taobao.de.aligame.http.client.request.HttpRequest;
import com.taobao.de.aligame.http.client.request.HttpRequestListener;
import com.taobao.de.aligame.http.model.TopErrorRsp;

import java.util.Map;
import java.util.TreeMap;

public final class TopSdkClient implements HttpRequestListener {

    private String appKey;
    private String secret;
    private String session;
    private boolean initialized;
    private String gatewayUrl;
    private String tokenUrl;
    private String envName;

    private static TopSdkClient instance;

    private TopSdkClient() {
    }

    public synchronized static TopSdkClient getInstance() {
        if (instance == null) {
            instance = new TopSdkClient();
        }
        return instance;
    }

    private void invokeWithSession(Map<String, String> params, final String apiName, final RequestType apiMethod, boolean needSession, final HttpRequestListener callback) {
        // With no session, the callback gets the invalid-session error at once and nothing is
        // sent. The request is still built so the callback can read its type and parameters.
        if (needSession && TextUtils.isEmpty(session)) {
            HttpRequest req = createRequest();
            req.setRequestType(apiMethod);
            req.setParams(buildParams(apiName, params));
            callback.onBusinessError(req, TopErrorRsp.makeInvalidSessionRsp());
        } else {
            invoke(params, apiName, apiMethod, callback);
        }
    }

    public static void warmUp() {
    }

    private void invoke(Map<String, String> params, final String apiName, final RequestType apiMethod, final HttpRequestListener callback) {
        assert initialized;
        HttpRequest req = createRequest();
        req.setRequestType(apiMethod);
        req.setParams(buildParams(apiName, params));
        HttpManager.sendAsync(req, callback);
    }

    /**
     * Uses the gateway URL stored by init, so a request built before init has a null URL.
     */
    private HttpRequest createRequest() {
        return new HttpRequest(gatewayUrl);
    }

    public final synchronized TopSdkClient init(String appKey, String appSecret, TopEvnConfig envConfig) {
        this.appKey = appKey;
        this.secret = appSecret;
        this.envName = envConfig.getEnvName();
        this.gatewayUrl = envConfig.getGatewayUrl();
        this.tokenUrl = envConfig.getTokenUrl();
        // Switching environment drops any session, so setSession has to be called again after each
        // init.
        session = null;
        HttpManager.setOnline(envConfig == TopEvnConfig.TOP_ENV_CONFIG_ONLINE);
        initialized = true;
        // try to sync service date
        HttpManager.init();
        // The fields are stored before this request because it reads gatewayUrl, appKey and
        // secret. A thrown exception is only printed, so init still returns the client.
        try {
            invoke(null, "taobao.baodian.server.date.get", TopApiMethod.syncServer, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public final Object parseResponse(Map<String, String> params, RequestType apiMethod) {
        assert initialized;
        Object obj = HttpManager.sendSync(apiMethod, gatewayUrl, params);
        boolean isInvalidSession = false;
        if (obj instanceof TopErrorRsp) {
            TopErrorRsp topErrorRsp = (TopErrorRsp) obj;
            if (!topErrorRsp.isTopSuccess() && !TextUtils.isEmpty(topErrorRsp.getTopErrCode())) {
                // Only error codes 27 and 53 become the standard invalid-session response; any
                // other result, success or error, is returned unchanged.
                if (topErrorRsp.getTopErrCode().equals("27") || topErrorRsp.getTopErrCode().equals("53")) {
                    isInvalidSession = true;
                }
            }
        }
        if (isInvalidSession) {
            return TopErrorRsp.makeInvalidSessionRsp();
        } else {
            return obj;
        }
    }

    public final Map<String, String> buildParams(String method, Map<String, String> otherParams) {
        // A TreeMap keeps keys sorted, giving a stable order for signing. For a call with no
        // session or extra parameters, the order is app_key, format, method, sign_method,
        // timestamp, v.
        Map<String, String> sortParams = new TreeMap<String, String>();

        sortParams.put("format", "json");
        sortParams.put("sign_method", "md5");
        sortParams.put("app_key", appKey);
        sortParams.put("v", "2.0");
        sortParams.put("timestamp", TimeUtils.getTimestamp());
        if (!TextUtils.isEmpty(session)) {
            sortParams.put("session", session);
        }
        if (!TextUtils.isEmpty(method)) {
            sortParams.put("method", method);
        }
        if (otherParams != null) {
            // Caller parameters are added after the defaults, so a caller key such as v or session
            // replaces the default value.
            sortParams.putAll(otherParams);
        }
        // The signature covers every entry put so far and is added last, so it is not part of its
        // own input.
        sortParams.put("sign", com.de.aligame.topsdk.util.SignUtils.sign(sortParams, secret));
        return sortParams;
    }

    public final void setSession(String session) {
        this.session = session;
    }

    public final void request(Map<String, String> otherParams, String method, RequestType apiMethod, HttpRequestListener callback) {
        invokeWithSession(otherParams, method, apiMethod, true, callback);
    }

    public final String getEnvName() {
        return envName;
    }

    public final void requestWithoutSession(Map<String, String> otherParams, String method, RequestType apiMethod, HttpRequestListener callback) {
        invokeWithSession(otherParams, method, apiMethod, false, callback);
    }

    @Override
    public final void onBusinessError(HttpRequest request, TopErrorRsp error) {

    }

    @Override
    public final void onBusinessOK(HttpRequest request, Object data) {
        // Only a request type named SYNC_SERVER is handled, and its data is cast to
        // SyncServerRspData; an unparseable date gives a server time of 0.
        if ("SYNC_SERVER".equals(request.getRequestType().getName())) {
            TimeUtils.setServerTime(((SyncServerRspData) data).getServerTime());
        }
    }

    @Override
    public final void onHttpRecvCancelled(HttpRequest request) {

    }

    @Override
    public final void onHttpRecvError(HttpRequest request, Throwable e, String errMsg) {

    }

}
