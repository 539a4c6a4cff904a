/*
 * Handles the exit prompt on the QR pay screen. Only the give-up button reports a failed payment
 * to the shared pay listener and finishes the activity. Every button dismisses the dialog.
 */
package com.yunos.tv.baodian.common;

import android.app.Dialog;

import com.yunos.tv.baodian.utils.ResourceUtils;

/**
 * 在收银台页面，询问是否要放弃支付
 */
final class QrPayExitDialogListener implements PayExitDialog.ButtonListener {
    final QRPaymentActivity activity;

    QrPayExitDialogListener(QRPaymentActivity activity) {
        this.activity = activity;
    }

    public final void onButtonClick(Dialog dialog, int buttonId) {
        // The button is matched by the id looked up from its resource name at click time.
        if (buttonId == ResourceUtils
                .getResourceId(activity, "ali_de_bd_consume_exit_giveup", "id")) {
            if (QRPaymentActivity.mPayListener != null) {
                QRPaymentActivity.mPayListener.onPayResult(false);
            }
            activity.finish();
        }

        dialog.dismiss();
    }
}
