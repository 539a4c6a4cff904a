/*
 * Models the result of a data report: a ReportTrackResult with a success flag, an error code and
 * an error message. obtainIsSuccess reduces the reply to a single boolean and treats a missing
 * result as failure.
 */
package com.de.aligame.tv.models;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.models.BaodianRspBase;

/**
 * 数据上报相应
 * 
 */
public class ReportTrackRspData extends BaodianRspBase {

	public ReportTrackRspData() {
	}

	/**
	 * The key is a dotted class-style name rather than a snake_case response key, and must match
	 * the server's spelling exactly for the result to bind.
	 */
	@JSONField(name = "com.taobao.deg.gateway.domain.DataReportResult")
	private ReportTrackResult result;

	public ReportTrackResult getResult() {
		return result;
	}

	/**
	 * 获取是否成功
	 */
	public boolean obtainIsSuccess() {
		// Reads the nested flag directly; a null result gives false rather than an exception.
		if (this.result != null) {
			return result.isSuccess;
		}
		return false;
	}

	public void setResult(ReportTrackResult result) {
		this.result = result;
	}

	public static class ReportTrackResult {

		public ReportTrackResult() {
		}

		@JSONField(name = "error_codes")
		private int errorCodes;

		@JSONField(name = "error_msgs")
		private String errorMsgs;

		/**
		 * Starts as false, so a reply without is_success reads as a failure.
		 */
		@JSONField(name = "is_success")
		private boolean isSuccess = false;

		@JSONField(name = "error_codes")
		public int getError_codes() {
			return errorCodes;
		}

		@JSONField(name = "error_msgs")
		public String getError_msgs() {
			return errorMsgs;
		}

		@JSONField(name = "is_success")
		public boolean isIs_success() {
			return isSuccess;
		}

		@JSONField(name = "error_codes")
		public void setError_codes(int errorCodes) {
			this.errorCodes = errorCodes;
		}

		@JSONField(name = "error_msgs")
		public void setError_msgs(String errorMsgs) {
			this.errorMsgs = errorMsgs;
		}

		@JSONField(name = "is_success")
		public void setIs_success(boolean isSuccess) {
			this.isSuccess = isSuccess;
		}

	}
}
