/*
 * Sends one report event by adding the scene, action key, action value and log time to the common
 * ReportParams, then uploading the JSON as the OsTv business type.
 */
package com.de.aligame.tv.bz.report;

import com.de.aligame.tv.request.ApiClient;
import com.taobao.de.aligame.http.client.request.HttpRequestListener;

public final class ReporterImpl implements Reporter {
	
	/**
	 * Package-private, so code outside this package gets instances from ReporterFactory.
	 */
	ReporterImpl() {}
	
	@Override
	public final void report(String scene, String actionKey, Object value, long logtime, HttpRequestListener recv) {
		ReportParams reportParams = new ReportParams();
		reportParams.put("scene_type", scene);
		reportParams.put("action_key", actionKey);
		reportParams.put("action_value", value);
		reportParams.put("log_time", logtime);
	
		ApiClient.getInstance().reportData(ReportConstant.ReportType.BIZ_TYPE_OSTV, reportParams.toJson(), recv);
	}

}
