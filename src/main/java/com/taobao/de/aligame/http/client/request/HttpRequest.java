/*
 * Carries one request's address, type and params from the caller to HttpManager.sendAsync, which
 * reads all three and hands the same object back to the listener.
 */
package com.taobao.de.aligame.http.client.request;

import com.taobao.de.aligame.http.RequestType;

import java.util.Map;

/**
 * One form-POST to the gateway: its address, its request type and its signed params.
 */
public class HttpRequest {

    private final String url;
    /**
     * The type and params are set after construction. With no type set, the reply comes back as a
     * raw JSONObject.
     */
    private RequestType requestType;
    private Map<String, String> params;

    public HttpRequest(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    public final RequestType getRequestType() {
        return requestType;
    }

    public final void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public final Map<String, String> getParams() {
        return params;
    }

    public final void setParams(Map<String, String> params) {
        this.params = params;
    }
}
