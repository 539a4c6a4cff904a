package com.taobao.de.aligame.http.client.request;

import com.taobao.de.aligame.http.model.TopErrorRsp;

/**
 * Outcome of one request, called on the main thread.
 */
public interface HttpRequestListener {

    void onBusinessError(HttpRequest request, TopErrorRsp error);

    void onBusinessOK(HttpRequest request, Object data);

    void onHttpRecvCancelled(HttpRequest request);

    /**
     * When HttpManager reports a failure, errMsg is the exception's toString().
     */
    void onHttpRecvError(HttpRequest request, Throwable e, String errMsg);
}
