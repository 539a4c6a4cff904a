/*
 * Handles the confirm-pay click on the QR payment screen. It tracks a login event, asks the shared
 * static pay listener to start a payment if one is set, and then finishes the activity.
 */
package com.yunos.tv.baodian.common;

import android.view.View;

import com.yunos.tv.baodian.utils.TrackingUtils;

/**
 * 监听用户按了确定支付按钮
 */

final class LoginPayClickListener implements View.OnClickListener {
    final QRPaymentActivity activity;

    LoginPayClickListener(QRPaymentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Tracks the literal "sourceToken" when the activity has no token.
        TrackingUtils.trackLogin(activity.mToken == null ? "sourceToken" : activity.mToken.getToken());
        if (QRPaymentActivity.mPayListener != null) {
            QRPaymentActivity.mPayListener.onBaodianPay();
        }
        activity.finish();
    }
}
