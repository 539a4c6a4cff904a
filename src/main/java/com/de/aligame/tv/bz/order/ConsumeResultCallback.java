/*
 * Completes a consume request. On success or error it first records a payment statistic through
 * PaymentReporter, then forwards the outcome to the ConsumeResponseCallback. consumeType and token
 * are kept from the request because the error path has no response body and must rebuild the
 * amounts from the token.
 */
package com.de.aligame.tv.bz.order;

import com.de.aligame.tv.models.ConsumeResponse;
import com.de.aligame.tv.models.TokenBean;
import com.de.aligame.tv.net.NetCallback;
import com.de.aligame.tv.tvservice.ConsumeCallbacks;
import com.de.aligame.tv.tvservice.ConsumeType;
import com.de.aligame.tv.utils.PaymentReporter;

final class ConsumeResultCallback implements NetCallback {
    final OrderServiceImpl service;
    final ConsumeCallbacks.ConsumeResponseCallback listener;
    final ConsumeType consumeType;
    final String token;

    ConsumeResultCallback(final OrderServiceImpl service, final ConsumeCallbacks.ConsumeResponseCallback listener,
                          final ConsumeType consumeType, final String token) {
        this.service = service;
        this.listener = listener;
        this.consumeType = consumeType;
        this.token = token;
    }

    @Override
    public final void onAuthExpire() {
        final ConsumeCallbacks.ConsumeResponseCallback consumeResponseCallback = this.listener;
        if (consumeResponseCallback != null) {
            consumeResponseCallback.onAuthExpire();
        }
    }

    @Override
    public final void onSuccess(Object data) {
        final ConsumeCallbacks.ConsumeResponseCallback consumeResponseCallback = this.listener;
        if (consumeResponseCallback != null) {

            // The statistic is best-effort: a missing body or order, or a failure inside the
            // reporter, is swallowed so the listener still gets the response.
            try {
                ConsumeResponse response = (ConsumeResponse) data;
                ConsumeResponse.CoinConsumeOrder consumeOrder = response
                        .getRespBody().getCoinConsumeOrder();

                // 消费成功统计
                PaymentReporter.reportPayment(consumeType, consumeOrder.getAmount(),
                        consumeOrder.getCredit_amount(), true);

            } catch (Exception e) {
            }


            // This cast sits outside the try, so a payload of another type throws here even though
            // the report step swallowed the same failure.
            listener.onReceiveConsumeResponse((ConsumeResponse) data);
        }
    }

    @Override
    public final void onError(String errCode, String errMsg) {
        final ConsumeCallbacks.ConsumeResponseCallback consumeResponseCallback = this.listener;
        if (consumeResponseCallback != null) {

            try {
                // TokenBean parses the request token to recover the quantity and loan values for
                // the failure report; a token it cannot parse skips only the report.
                TokenBean tokenBean = new TokenBean(token);

                // 消费失败统计
                PaymentReporter.reportPayment(consumeType, tokenBean.getConsumeQuantity(),
                        tokenBean.getLoan(), false);

            } catch (Exception e) {
            }

            this.listener.onError(errCode, errMsg);
        }
    }
}
