package com.yunos.tv.baodian.common;

import com.yunos.tv.baodian.utils.PayChoice;

/**
 * Passes the clicked choice type to the activity's error handling.
 */
final class ConsumeErrorCallback implements PayChoice.ChoiceCallback {
	final ConsumeActivity activity;

	ConsumeErrorCallback(ConsumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(String type) {
		activity.onPayTypeSelected(type);
	}
}
