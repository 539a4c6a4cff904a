/*
 * Response model holding a single boolean result under the
 * de_activity_securitytoken_apply_response key. The response is valid whenever that inner object
 * exists, whether result is true or false.
 */
package com.de.aligame.tv.models;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.models.BaodianRspBase;

public class ActivityStateRsp extends BaodianRspBase {
	public static class ActivityStateModel {
		/**
		 * There is no JSONField here, so fastjson binds this by the property name result.
		 */
		private boolean result;

		public boolean getResult() {
			return result;
		}

		public void setResult(boolean result) {
			this.result = result;
		}
	}

	@JSONField(name = "de_activity_securitytoken_apply_response")
	private ActivityStateModel model;

	/** 默认构造函数。 */
	public ActivityStateRsp() {
		model = null;
	}

	@JSONField(name = "de_activity_securitytoken_apply_response")
	public ActivityStateModel getModel() {
		return model;
	}

	@Override
	public boolean isDataValid() {
		return model != null;
	}

	@JSONField(name = "de_activity_securitytoken_apply_response")
	public void setModel(ActivityStateModel model) {
		this.model = model;
	}
}
