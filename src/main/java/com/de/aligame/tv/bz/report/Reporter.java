/*
 * Contract for sending one report event, with the outcome delivered to the given HTTP listener.
 */
package com.de.aligame.tv.bz.report;

import com.taobao.de.aligame.http.client.request.HttpRequestListener;

public interface Reporter {
	public void report(String scene, String actionKey, Object value, long logtime, HttpRequestListener recv);
}
