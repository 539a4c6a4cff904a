/*
 * Models the reply to a consume-result query. The response key binds to the same body type
 * ConsumeResponse uses, and success is judged by that order's result string.
 */
package com.de.aligame.tv.models;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.models.BaodianRspBase;

public class ConsumeStateVerify extends BaodianRspBase {
	@JSONField(name= "baodian_consumeresult_get_response")
	private ConsumeResponse.ConsumeRespBody respBody;
	@JSONField(name= "baodian_consumeresult_get_response")
	public void setRespBody(ConsumeResponse.ConsumeRespBody respBody) {
		this.respBody = respBody;
	}
	/**
	 * Applies the same rule as ConsumeResponse.isDataValid: the result, lowercased by getResult,
	 * must be "success" or "unknown". A missing body, a missing order, or any other result gives
	 * false.
	 */
	@Override
	public boolean isDataValid() {
		boolean ret = false;
		if (respBody == null) {
			ret = false;
		} else {
			ConsumeResponse.CoinConsumeOrder ccOrder = respBody.coinConsumeOrder;
			if (ccOrder == null) {
				ret = false;
			}else{
				String result = ccOrder.getResult();
				if(!TextUtils.isEmpty(result) && (result.equals("success") || result.equals("unknown"))){
					ret = true;
				}
			}
		}
		return ret;
	}
}
