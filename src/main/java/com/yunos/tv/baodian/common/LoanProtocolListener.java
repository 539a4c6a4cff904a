/*
 * Connects the loan protocol dialog's answer to ConsumeActivity, choosing between
 * consumeSelectedType and resetPaying.
 */
package com.yunos.tv.baodian.common;

final class LoanProtocolListener implements LoanProtocolDialog.ProtocolDialogListener {
	final ConsumeActivity activity;

	LoanProtocolListener(ConsumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm(boolean confirmed) {
		// Confirming retries the payment; declining defers to resetPaying.
		if (confirmed)
			activity.consumeSelectedType();
		else
			activity.resetPaying();
	}
}
