/*
 * Relays a combined charge-and-consume result to the owning ConsumeActivity. A valid response that
 * carries a charge order starts payment with that order's pay order id. Invalid data, an expired
 * authorization or an error each end in handlePayFailure.
 */
package com.yunos.tv.baodian.common;

import com.de.aligame.tv.models.ChargeAndConsume;
import com.de.aligame.tv.models.CoinChargeOrder;
import com.de.aligame.tv.tvservice.ConsumeCallbacks;
import com.de.aligame.tv.utils.LogUtils;

final class ChargeCallback implements ConsumeCallbacks.ChargeAndConsumeCallback {
	final ConsumeActivity activity;

	ChargeCallback(ConsumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveChargeAndConsume(ChargeAndConsume respone) {
		// If the response is valid but its charge order is null, nothing happens: neither payment
		// nor the failure path starts.
		if (respone.isDataValid()) {
			CoinChargeOrder coinchargeorder = respone.getChargeOrder();
			if (coinchargeorder != null) {
				activity.startAliPay(coinchargeorder.getAlipay_order_id());
			}
		} else
			activity.handlePayFailure();
	}

	@Override
	public void onAuthExpire() {
		LogUtils.d("Consume", "chargeAndConsume: onAuthExpire:");
		activity.handlePayFailure();
	}

	@Override
	public void onError(String errCode, String errMsg) {
		LogUtils.d("Consume", "chargeAndConsume::" + errCode + ",errMsg::" + errMsg);
		activity.handlePayFailure();
	}
}
