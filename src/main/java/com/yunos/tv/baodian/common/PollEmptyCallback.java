/*
 * Ignores every response, auth expiry and error. PollResultCallback passes it to the follow-up
 * consume call made after a SUCCESS result, whose outcome is not acted on.
 */
package com.yunos.tv.baodian.common;

import com.de.aligame.tv.models.ConsumeResponse;
import com.de.aligame.tv.tvservice.ConsumeCallbacks;

final class PollEmptyCallback implements ConsumeCallbacks.ConsumeResponseCallback {
	PollEmptyCallback(PayResultPoller poller) {
		this.poller = poller;
	}

	final PayResultPoller poller;

	@Override
	public final void onReceiveConsumeResponse(ConsumeResponse response) {
	}

	@Override
	public final void onAuthExpire() {
	}

	@Override
	public final void onError(String errCode, String errMsg) {
	}
}
