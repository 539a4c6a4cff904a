/*
 * Response model for the lucky-draw call. The top-level key de_activity_luckydraw_response maps to
 * an ActivityAwardModel holding the is_lucky flag, the access and total amounts and the award
 * item. AwardRequestCallback hands getRsp to the award listener. The response counts as valid
 * whenever that inner model is present, even if no award is attached.
 */
package com.de.aligame.tv.models;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.models.BaodianRspBase;

/**
 * 抽奖接口。
 *
 */
public class ActivityAwardRsp extends BaodianRspBase {
	 /** 返回结果。*/
	public static class ActivityAwardModel
	{
		/**
		 * is_lucky lands in result and is read through isResult.
		 */
		@JSONField(name = "is_lucky")
	    private boolean result;

		@JSONField(name = "access_amount")
	    private int accessAmount;

		@JSONField(name = "total_amount")
	    private int totalAmount;

	    /** Award成员。*/
		@JSONField(name = "award_v_o")
	    private ActivityAwardItem award;

	    /** 默认构造函数。*/
	    public ActivityAwardModel() {
	    }

	    @JSONField(name = "access_amount")
	    public int getAccessAmount() {
			return accessAmount;
		}

	    @JSONField(name = "award_v_o")
		public ActivityAwardItem getAward() {
			return award;
		}

	    @JSONField(name = "total_amount")
		public int getTotalAmount() {
			return totalAmount;
		}

	    @JSONField(name = "is_lucky")
		public boolean isResult() {
			return result;
		}

	    @JSONField(name = "access_amount")
		public void setAccessAmount(int accessAmount) {
			this.accessAmount = accessAmount;
		}

	    @JSONField(name = "award_v_o")
		public void setAward(ActivityAwardItem award) {
			this.award = award;
		}

	    @JSONField(name = "is_lucky")
		public void setResult(boolean result) {
			this.result = result;
		}

	    @JSONField(name = "total_amount")
		public void setTotalAmount(int totalAmount) {
			this.totalAmount = totalAmount;
		}
	}
    
   @JSONField(name = "de_activity_luckydraw_response")
	private ActivityAwardModel rsp;

    /** 默认构造函数。*/
	public ActivityAwardRsp() {
    }

	@JSONField(name = "de_activity_luckydraw_response")
	public ActivityAwardModel getRsp() {
		return rsp;
	}
	
    @Override
	public boolean isDataValid() {
		return rsp != null;
	}
    
	/**
	 * Returns null when either the response model or its award is absent, so callers need one null
	 * check instead of two.
	 */
	public ActivityAwardItem obtainActivityAwardItem() {
		return rsp != null ? rsp.getAward() : null;
	}

	@JSONField(name = "de_activity_luckydraw_response")
	public void setRsp(ActivityAwardModel rsp) {
		this.rsp = rsp;
	}
}
