/*
 * Handles each polled consume result. SUCCESS or FAIL, compared ignoring case, stops polling and
 * sends message 1001 or 1002 with the response to the poller's handler. SUCCESS also makes a
 * QR-code consume call for the order. Any other outcome clears the querying flag so the next timer
 * tick queries again.
 */
package com.yunos.tv.baodian.common;

import android.os.Message;

import com.de.aligame.tv.models.BaodianConsumeResultRsp;
import com.de.aligame.tv.tvservice.ConsumeCallbacks;
import com.de.aligame.tv.tvservice.ConsumeType;
import com.de.aligame.tv.utils.LogUtils;
import com.yunos.tv.baodian.service.ServiceHolder;

final class PollResultCallback implements ConsumeCallbacks.BaodianConsumeResultCallback {
	final PayResultPoller poller;

	PollResultCallback(PayResultPoller poller) {
		this.poller = poller;
	}

	@Override
	public final void onReceiveBaodianConsumeResult(BaodianConsumeResultRsp rsp) {
		boolean finished = false;
		if (rsp != null && rsp.isDataValid()) {
			String result = rsp.getRsp().getResult().getResult();
			LogUtils.e("Mira", "get consume result " + result);
			// With no handler set, even SUCCESS or FAIL leaves finished false, so polling
			// continues.
			if (poller.handler != null) {
				if ("SUCCESS".equalsIgnoreCase(result)) {
					finished = true;
					poller.stopPolling();
					Message msg = poller.handler.obtainMessage();
					msg.what = 1001;
					msg.obj = rsp;
					msg.sendToTarget();
					ServiceHolder.getInstance().getTvService().consume(poller.orderId, ConsumeType.PAY_BTN_TYPE_QR_COD, "", new PollEmptyCallback(poller));
				} else if ("FAIL".equalsIgnoreCase(result)) {
					finished = true;
					poller.stopPolling();
					Message msg = poller.handler.obtainMessage();
					msg.what = 1002;
					msg.obj = rsp;
					msg.sendToTarget();
				}
			}
		}
		// A finished result keeps querying true, as stopPolling set it, so no later tick starts a
		// query.
		if (!finished)
			poller.querying.set(false);
	}

	@Override
	public final void onAuthExpire() {
		LogUtils.e("Mira", "get consume result onAuthExpire");
		poller.querying.set(false);
	}

	@Override
	public final void onError(String errCode, String errMsg) {
		LogUtils.e("Mira", "get consume result " + errCode + "  " + errMsg);
		poller.querying.set(false);
	}
}
