/*
 * Listener for report uploads. Its only visible effect is a debug log of the business error code
 * when LogUtils.DEBUG is on; successes, cancellations and transport errors produce no output.
 */
package com.de.aligame.tv.bz.report;

import com.de.aligame.tv.utils.LogUtils;
import com.taobao.de.aligame.http.client.request.HttpRequest;
import com.taobao.de.aligame.http.client.request.HttpRequestListener;
import com.taobao.de.aligame.http.model.TopErrorRsp;

/**
 * Has no fields, so one instance can be passed to any number of report calls.
 */
public final class ReportCallback implements HttpRequestListener {

	@Override
	public final void onBusinessError(HttpRequest request, TopErrorRsp response) {
		if (LogUtils.DEBUG) {
			LogUtils.d("report error = " + response.getRspErrCode());
		}
	}

	@Override
	public final void onBusinessOK(HttpRequest request, Object response) {
		if (LogUtils.DEBUG) {
		}
	}

	@Override
	public final void onHttpRecvCancelled(HttpRequest request) {
		if (LogUtils.DEBUG) {
		}
	}

	@Override
	public final void onHttpRecvError(HttpRequest request, Throwable error, String errMsg) {
		if (LogUtils.DEBUG) {
		}
	}

}
