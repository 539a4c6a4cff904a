/*
 * Models the reply to a charge-then-consume request that fastjson deserializes. The top-level
 * response key binds to a body object, whose coin_charge_order key binds to a CoinChargeOrder.
 * Callers should check isDataValid before reading the order through getChargeOrder.
 */
package com.de.aligame.tv.models;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.models.BaodianRspBase;

/**
 * 充值直接消费
 * 
 * 
 */
public class ChargeAndConsume extends BaodianRspBase {

	/**
	 * The field and both accessors carry the same JSON key, so fastjson binds the body whether it
	 * goes through the field or the setter.
	 */
	@JSONField(name = "baodian_charge_chargetoconsume_response")
	private ChargeAndConsumeRespBody respBody;

	@JSONField(name = "baodian_charge_chargetoconsume_response")
	public ChargeAndConsumeRespBody getBaodian_charge_chargetoconsume_response() {
		return respBody;
	}

	/**
	 * Returns null when the body is missing; it does not check pay_info, so a non-null order can
	 * still fail isDataValid.
	 */
	public CoinChargeOrder getChargeOrder() {
		return respBody != null ? respBody.coinChargeOrder : null;
	}

	/**
	 * Valid only when the order exists and its pay_info is non-empty. An order that carries other
	 * ids but an empty pay_info counts as invalid.
	 */
	@Override
	public boolean isDataValid() {
		return respBody != null && respBody.coinChargeOrder != null && !TextUtils.isEmpty(respBody.coinChargeOrder.getPay_info());
	}

	@JSONField(name = "baodian_charge_chargetoconsume_response")
	public void setBaodian_charge_chargetoconsume_response(ChargeAndConsumeRespBody baodian_charge_chargetoconsume_response) {
		this.respBody = baodian_charge_chargetoconsume_response;
	}

	public static class ChargeAndConsumeRespBody {

		public ChargeAndConsumeRespBody() {
		}

		@JSONField(name = "coin_charge_order")
		private CoinChargeOrder coinChargeOrder;

		/**
		 * 充值订单信息
		 */
		@JSONField(name = "coin_charge_order")
		public CoinChargeOrder getCoin_charge_order() {
			return coinChargeOrder;
		}

		/**
		 * 充值订单信息
		 */
		@JSONField(name = "coin_charge_order")
		public void setCoin_charge_order(CoinChargeOrder _coinChargeOrder) {
			this.coinChargeOrder = _coinChargeOrder;
		}

	}
}
