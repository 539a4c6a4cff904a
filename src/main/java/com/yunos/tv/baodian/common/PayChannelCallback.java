package com.yunos.tv.baodian.common;

import com.yunos.tv.baodian.utils.PayChoice;

/**
 * Passes the clicked choice type to the activity's pay type selection.
 */
final class PayChannelCallback implements PayChoice.ChoiceCallback {
	final ConsumeActivity activity;

	PayChannelCallback(ConsumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(String type) {
		// The type string passes through unchanged. ConsumeActivity decides what each value means.
		activity.onPayTypeSelected(type);
	}
}
