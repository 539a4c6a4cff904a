/*
 * Response model for a consume-result query. The baodian_consumeresult_get_response key maps to
 * ResultRsp, whose coin_consume_order key holds a ConsumeResponse.CoinConsumeOrder. The response
 * is valid only when both the wrapper and that order are present. After isDataValid passes,
 * callers can read getRsp().getResult() without further null checks.
 */
package com.de.aligame.tv.models;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.models.BaodianRspBase;

public class BaodianConsumeResultRsp extends BaodianRspBase {
	public static class ResultRsp {
		@JSONField(name = "coin_consume_order")
		private ConsumeResponse.CoinConsumeOrder result;

		@JSONField(name = "coin_consume_order")
		public ConsumeResponse.CoinConsumeOrder getResult() {
			return result;
		}

		@JSONField(name = "coin_consume_order")
		public void setResult(ConsumeResponse.CoinConsumeOrder result) {
			this.result = result;
		}
	}
	
	@JSONField(name = "baodian_consumeresult_get_response")
	private ResultRsp rsp;

	@JSONField(name = "baodian_consumeresult_get_response")
	public ResultRsp getRsp() {
		return rsp;
	}

	@Override
	public boolean isDataValid() {
		return (rsp != null) && (rsp.getResult() != null);
	}

	@JSONField(name = "baodian_consumeresult_get_response")
	public void setRsp(ResultRsp rsp) {
		this.rsp = rsp;
	}
}
