/*
 * Models the server-time reply: the response key binds to a ServerDateInfo holding the server_date
 * value as text. getServerTime turns that text into a long and uses 0 when the value is missing or
 * cannot be parsed.
 */
package com.de.aligame.tv.models;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.models.BaodianRspBase;

/**
 * 同步服务器时间
 * 
 */
public class SyncServerRspData extends BaodianRspBase {

	public SyncServerRspData() {
	}

	@JSONField(name = "baodian_server_date_get_response")
	private ServerDateInfo serverDate;

	@JSONField(name = "baodian_server_date_get_response")
	public void setServerDate(ServerDateInfo serverDate) {
		this.serverDate = serverDate;
	}

	/**
	 * Parses the text with Long.valueOf, so "123456" gives 123456. A non-numeric value such as
	 * "12:30" throws NumberFormatException, which is caught and leaves 0. A null body or empty
	 * text also gives 0, so callers cannot tell a failure from a real zero.
	 */
	public long getServerTime() {
		long serverTime = 0;

		try {
			if (serverDate != null && !TextUtils.isEmpty(serverDate.dateText)) {
				serverTime = Long.valueOf(serverDate.dateText);
			}
		} catch (Exception e) {
		}

		return serverTime;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing SyncServerRspData.
	 */
	public final class ServerDateInfo {
		@JSONField(name = "server_date")
		public String dateText;

		public ServerDateInfo() {
		}
	}
}
