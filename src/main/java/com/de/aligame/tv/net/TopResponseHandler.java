/*
 * Adapts HTTP request events to a NetCallback, mapping each listener method to one of onSuccess,
 * onError or onAuthExpire. Business errors forward the server's code and message, and successful
 * responses are checked for embedded errors before delivery. Cancellation and receive failures
 * both report the same network exception code, so callers cannot tell them apart. With a null
 * callback every event is dropped.
 */
package com.de.aligame.tv.net;

import com.de.aligame.topsdk.exception.BdSdkException;
import com.de.aligame.topsdk.exception.TopAuthExpairException;
import com.de.aligame.topsdk.models.BaodianRspBase;
import com.taobao.de.aligame.http.client.request.HttpRequest;
import com.taobao.de.aligame.http.client.request.HttpRequestListener;
import com.taobao.de.aligame.http.model.TopErrorRsp;

/**
 * TOP接口的通用网络回调类
 */

public final class TopResponseHandler implements HttpRequestListener {

    private NetCallback callback;

    public TopResponseHandler(NetCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onBusinessError(HttpRequest request, TopErrorRsp error) {
        if (callback != null) {
            callback.onError(error.getRspErrCode(), error.getRspErrMsg());
        }
    }

    @Override
    public final void onBusinessOK(HttpRequest request, Object object) {
        if (callback != null) {
            try {
                // The response must be a BaodianRspBase; checkRspException throws for an error
                // carried inside a successful reply, and onSuccess is reached only when it does
                // not throw.
                BaodianRspBase.checkRspException((BaodianRspBase) object);
                callback.onSuccess(object);
            } catch (TopAuthExpairException e) {
                callback.onAuthExpire();
            } catch (BdSdkException e) {
                callback.onError(e.getErrCode(), e.getErrMsg());
            }
        }
    }

    @Override
    public final void onHttpRecvCancelled(HttpRequest request) {
        if (callback != null) {
            callback.onError(NetResponseCode.TOP_RSP_NETWORK_EXCEPTION.getCode(), NetResponseCode.TOP_RSP_NETWORK_EXCEPTION.getMsg());
        }
    }

    @Override
    public final void onHttpRecvError(HttpRequest request, Throwable exception, String errorMessage) {
        if (callback != null) {
            callback.onError(NetResponseCode.TOP_RSP_NETWORK_EXCEPTION.getCode(), NetResponseCode.TOP_RSP_NETWORK_EXCEPTION.getMsg());
        }
    }

}
