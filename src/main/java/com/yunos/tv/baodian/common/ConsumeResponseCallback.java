/*
 * Receives the consume response for ConsumeActivity. A valid response stores its coin consume
 * order on the activity and passes the order's result string to onConsumeResult. Invalid data, an
 * expired authorization or an error go to handlePayFailure.
 */
package com.yunos.tv.baodian.common;

import com.de.aligame.tv.models.ConsumeResponse;
import com.de.aligame.tv.tvservice.ConsumeCallbacks;
import com.de.aligame.tv.utils.LogUtils;

final class ConsumeResponseCallback implements ConsumeCallbacks.ConsumeResponseCallback {
	final ConsumeActivity activity;

	ConsumeResponseCallback(ConsumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveConsumeResponse(ConsumeResponse consumeResponse) {
		if (consumeResponse.isDataValid()) {
			// coinOrder is stored before onConsumeResult runs, so the activity can read the order
			// while it handles the result.
			activity.coinOrder = consumeResponse.getRespBody().getCoinConsumeOrder();
			String result = activity.coinOrder.getResult();
			activity.coinOrder.getCredit_period();
			activity.onConsumeResult(result);
		} else
			activity.handlePayFailure();
	} 

	@Override
	public void onAuthExpire() {
		LogUtils.d("Consume", "consume onAuthExpire");
		activity.handlePayFailure();
	}

	@Override
	public void onError(String errCode, String errMsg) {
		LogUtils.d("Consume", "consume errCode:" + errCode + ",errMsg::" + errMsg);
		activity.handlePayFailure();
	}
}
