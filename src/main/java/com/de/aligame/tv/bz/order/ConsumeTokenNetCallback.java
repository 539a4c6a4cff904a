/*
 * Turns the consume-token response into a TokenBean for a ConsumeTokenCallback, logging each
 * outcome under OrderServiceImpl's TAG. Logging happens even when the listener is null; only the
 * listener calls are guarded.
 */
package com.de.aligame.tv.bz.order;

import android.util.Log;

import com.de.aligame.tv.models.TokenBean;
import com.de.aligame.tv.net.NetCallback;
import com.de.aligame.tv.tvservice.ConsumeCallbacks;

final class ConsumeTokenNetCallback implements NetCallback {
    final OrderServiceImpl service;
    final ConsumeCallbacks.ConsumeTokenCallback listener;

    ConsumeTokenNetCallback(final OrderServiceImpl service, final ConsumeCallbacks.ConsumeTokenCallback listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void onAuthExpire() {
        Log.d(OrderServiceImpl.TAG, "onAuthExpire");

        if (this.listener != null) {
            this.listener.onAuthExpire();
        }
    }

    @Override
    public final void onSuccess(Object data) {

        Log.d(OrderServiceImpl.TAG, "onResponseOK");

        ConsumeCallbacks.ConsumeTokenCallback consumeTokenCallback = this.listener;
        if (consumeTokenCallback != null) {
            // buildFromObj receives the untyped payload, so the conversion from the response
            // object happens there rather than by a cast here.
            consumeTokenCallback
                    .onReceiveConsumeToken(TokenBean.buildFromObj(data));
        }
    }

    @Override
    public final void onError(String errCode, String errMsg) {

        Log.d(OrderServiceImpl.TAG, "onResponseError");

        ConsumeCallbacks.ConsumeTokenCallback consumeTokenCallback = this.listener;
        if (consumeTokenCallback != null) {
            consumeTokenCallback.onError(errCode, errMsg);
        }
    }
}
