/*
 * Models the SDK configuration reply. The response key binds to a SdkConfigResult, whose result
 * key binds to a SdkConfigModel carrying the auto-pay switch. isDataValid confirms that the nested
 * model exists before callers read the switch.
 */
package com.de.aligame.tv.models;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.models.BaodianRspBase;

/**
 * 获取SDK配置信息
 * 
 * 
 */
public class SdkConfigRsp extends BaodianRspBase {
	public SdkConfigRsp() {
	}

	@JSONField(name = "baodian_server_sdk_getconfig_response")
	private SdkConfigResult configResult;

	@JSONField(name = "baodian_server_sdk_getconfig_response")
	public SdkConfigResult getConfigRsp() {
		return configResult;
	}

	/**
	 * Valid when both the wrapper and its nested model are present; the switch value itself is not
	 * checked.
	 */
	@Override
	public boolean isDataValid() {
		return configResult != null && configResult.getConfitModel() != null;
	}

	@JSONField(name = "baodian_server_sdk_getconfig_response")
	public void setConfigRsp(SdkConfigResult configRsp) {
		this.configResult = configRsp;
	}

	public static class SdkConfigResult {
		@JSONField(name = "result")
		private SdkConfigModel configModel;

		public SdkConfigResult() {
		}

		@JSONField(name = "result")
		public SdkConfigModel getConfitModel() {
			return configModel;
		}

		@JSONField(name = "result")
		public void setConfitModel(SdkConfigModel configModel) {
			this.configModel = configModel;
		}
	}

	/**
	 * Has no JSON annotations, so fastjson binds autoPaySwitch by its property name through the
	 * getter and setter.
	 */
	public static class SdkConfigModel {
		// 自动支付开关
		private boolean autoPaySwitch = false;

		public SdkConfigModel() {
		}

		public boolean isAutoPaySwitch() {
			return autoPaySwitch;
		}

		public void setAutoPaySwitch(boolean autoPaySwitch) {
			this.autoPaySwitch = autoPaySwitch;
		}

	}
}
