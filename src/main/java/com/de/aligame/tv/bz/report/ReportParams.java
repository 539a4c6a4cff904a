/*
 * Builds the common JSON body for a report. The constructor fills a map with app, OS and device
 * identifiers plus the signed-in user's id and nick. Callers add their own fields with put, and
 * toJson serializes the whole map with fastjson.
 */
package com.de.aligame.tv.bz.report;

import com.alibaba.fastjson.JSON;
import com.de.aligame.tv.models.BaodianUserInfo;
import com.de.aligame.tv.utils.DeviceInfo;
import com.yunos.mc.user.AuthManager;

import java.util.HashMap;

public final class ReportParams {
	private HashMap<String, Object> params = new HashMap<String, Object>();
	
	public ReportParams() {
		params.put("app_id", DeviceInfo.getAppId());
		params.put("app_version", DeviceInfo.getAppVersion());
		params.put("os", DeviceInfo.getOs());
		params.put("os_version", DeviceInfo.getOsVersion());
		
		BaodianUserInfo info = AuthManager.getUserInfo();
		// When no user info is available, the userid and usernick keys are left out entirely
		// rather than set to null.
		if (info != null) {
			params.put("userid", info.getUserId());
			params.put("usernick", info.getUserNick());
		}
		
		params.put("utdid", DeviceInfo.getUtdid());
		
		params.put("sdk_version", DeviceInfo.getSdkVersion());
		params.put("device_model", DeviceInfo.getDeviceModel());
		params.put("resolution", DeviceInfo.getResolution());
		params.put("imei", DeviceInfo.getImei());
		params.put("imsi", DeviceInfo.getImsi());
	}
	
	public final String toJson() {
		return JSON.toJSONString(params);
	}
	
	public final void put(String key, Object value) {
		params.put(key, value);
	}
}
