/*
 * Forwards the consume-result query response to a BaodianConsumeResultCallback, casting success
 * data to BaodianConsumeResultRsp.
 */
package com.de.aligame.tv.bz.order;

import com.de.aligame.tv.models.BaodianConsumeResultRsp;
import com.de.aligame.tv.net.NetCallback;
import com.de.aligame.tv.tvservice.ConsumeCallbacks;

final class ConsumeQueryCallback implements NetCallback {
    final OrderServiceImpl service;
    final ConsumeCallbacks.BaodianConsumeResultCallback listener;

    /**
     * listener must not be null, since every method calls it without a check.
     */
    ConsumeQueryCallback(final OrderServiceImpl service, final ConsumeCallbacks.BaodianConsumeResultCallback listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void onAuthExpire() {
        this.listener.onAuthExpire();
    }

    @Override
    public final void onSuccess(Object data) {
        // No conversion is done: the response model goes to the listener as received.
        this.listener.onReceiveBaodianConsumeResult((BaodianConsumeResultRsp) data);
    }

    @Override
    public final void onError(String errCode, String errMsg) {
        this.listener.onError(errCode, errMsg);
    }
}
