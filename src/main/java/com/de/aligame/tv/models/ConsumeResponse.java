/*
 * Models the reply to a consume request: a body holds a CoinConsumeOrder whose result string
 * decides success. isDataValid applies the acceptance rule, and obtianCoinConsumeOrder exposes the
 * order for amounts and credit details. ConsumeStateVerify reuses the body and order types and the
 * same acceptance rule.
 */
package com.de.aligame.tv.models;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.models.BaodianRspBase;

/**
 * 消费
 * 
 */
public class ConsumeResponse extends BaodianRspBase {	
	
	@JSONField(name = "baodian_common_consume_response") 
	private ConsumeRespBody respBody;
	@JSONField(name = "baodian_common_consume_response") 
	public ConsumeRespBody getRespBody() {
		return respBody;
	}

	/**
	 * Accepts only "success" or "unknown" after getResult lowercases the value. For example,
	 * "SUCCESS" becomes "success" and returns true, "FAILED" returns false, and a null result
	 * becomes "" and returns false. Because "unknown" also passes, a true result does not by
	 * itself mean the consume finished.
	 */
	@Override
	public boolean isDataValid() {
		boolean ret = false;
		if (respBody == null) {
			ret = false;
		} else {
			CoinConsumeOrder ccOrder = respBody.coinConsumeOrder;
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
	
	/**
	 * Returns null when the body is missing, without checking the result, so callers that need a
	 * confirmed order should call isDataValid first.
	 */
	public CoinConsumeOrder obtianCoinConsumeOrder() {
		return respBody != null ? respBody.coinConsumeOrder : null;
	}
	
	@JSONField(name = "baodian_common_consume_response") 
	public void setRespBody(ConsumeRespBody respBody) {
		this.respBody = respBody;
	}
	
	/**
	 * coinConsumeOrder is public so that isDataValid here and in ConsumeStateVerify can read it
	 * directly.
	 */
	public static class ConsumeRespBody{
		@JSONField(name = "coin_consume_order") 
		public CoinConsumeOrder coinConsumeOrder;

		public ConsumeRespBody() {}

		@JSONField(name = "coin_consume_order") 
		public CoinConsumeOrder getCoinConsumeOrder() {
			return coinConsumeOrder;
		}

		@JSONField(name = "coin_consume_order") 
		public void setCoinConsumeOrder(CoinConsumeOrder coinConsumeOrder) {
			this.coinConsumeOrder = coinConsumeOrder;
		}
		
	}
	
    public static class CoinConsumeOrder{
        @JSONField(name="amount")
        private int amount;
        @JSONField(name="credit_amount")
        private int creditAmount;
        @JSONField(name="credit_period")
        private String creditPeriod;
        @JSONField(name="result")
        private String result;
       
        @JSONField(name="amount")
        public int getAmount() {
            return amount;
        }
       
        @JSONField(name="credit_amount")
        public int getCredit_amount() {
            return creditAmount;
        }
       
        @JSONField(name="credit_period")
        public String getCredit_period() {
            return creditPeriod;
        }
       
        /**
         * Never returns null and always returns lowercase text, so comparisons against lowercase
         * literals are case-insensitive toward the server's value.
         */
        @JSONField(name="result")
        public String getResult() {
            return result!= null ? result.toLowerCase() : "";
        }
       
        @JSONField(name="amount")
        public void setAmount(int _amount) {
            this.amount = _amount;
        }
       
        @JSONField(name="credit_amount")
        public void setCredit_amount(int _credit_amount) {
            this.creditAmount = _credit_amount;
        }
       
        @JSONField(name="credit_period")
        public void setCredit_period(String _credit_period) {
            this.creditPeriod = _credit_period;
        }
       
        @JSONField(name="result")
        public void setResult(String _result) {
            this.result = _result;
        }
       
    }
}
