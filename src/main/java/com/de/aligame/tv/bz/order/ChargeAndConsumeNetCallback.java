/*
 * Relays the charge-and-consume response to a ChargeAndConsumeCallback: success data is cast to
 * ChargeAndConsume, and auth expiry and errors pass through unchanged. Every method null-checks
 * the listener, so a null listener makes the whole request silent.
 */
package com.de.aligame.tv.bz.order;

import com.de.aligame.tv.models.ChargeAndConsume;
import com.de.aligame.tv.net.NetCallback;
import com.de.aligame.tv.tvservice.ConsumeCallbacks;

final class ChargeAndConsumeNetCallback implements NetCallback {
    final OrderServiceImpl service;
    final ConsumeCallbacks.ChargeAndConsumeCallback listener;

    ChargeAndConsumeNetCallback(final OrderServiceImpl service, final ConsumeCallbacks.ChargeAndConsumeCallback listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void onAuthExpire() {
        if (this.listener != null) {
            this.listener.onAuthExpire();
        }
    }

    @Override
    public final void onSuccess(Object data) {
        final ConsumeCallbacks.ChargeAndConsumeCallback chargeAndConsumeCallback = this.listener;
        if (chargeAndConsumeCallback != null) {
            // A payload of any other type throws ClassCastException here.
            chargeAndConsumeCallback.onReceiveChargeAndConsume((ChargeAndConsume) data);
        }
    }

    @Override
    public final void onError(String errCode, String errMsg) {
        final ConsumeCallbacks.ChargeAndConsumeCallback chargeAndConsumeCallback = this.listener;
        if (chargeAndConsumeCallback != null) {
            chargeAndConsumeCallback.onError(errCode, errMsg);
        }
    }
}
