/*
 * Closes the QR payment screen when its result button is clicked, ignoring the choice type.
 */
package com.yunos.tv.baodian.common;

import com.yunos.tv.baodian.utils.PayChoice;

final class QrPayCloseCallback implements PayChoice.ChoiceCallback {
	final QRPaymentActivity activity;

	QrPayCloseCallback(QRPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(String type) {
		activity.finish();
	}
}
