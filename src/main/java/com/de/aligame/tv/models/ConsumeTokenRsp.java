/*
 * Models the reply to a consume-token request: the response key binds to one ConsumeTokenInfo
 * holding the token string. Callers use obtainToken, which applies isDataValid and returns null
 * for an unusable reply.
 */
package com.de.aligame.tv.models;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.models.BaodianRspBase;

public class ConsumeTokenRsp extends BaodianRspBase {
	@JSONField(name = "baodian_consumetoken_get_response")
	private ConsumeTokenInfo tokenInfo;

	@JSONField(name = "baodian_consumetoken_get_response")
	public ConsumeTokenInfo getRespBody() {
		return tokenInfo;
	}

	/**
	 * Checks only for null, so an empty token string still counts as valid and obtainToken will
	 * return "".
	 */
	@Override
	public boolean isDataValid() {
		return tokenInfo != null && tokenInfo.getConsume_token() != null;
	}

	@JSONField(name = "baodian_consumetoken_get_response")
	public void setRespBody(ConsumeTokenInfo rspBody) {
		this.tokenInfo = rspBody;
	}

	/**
	 * Returns null instead of throwing when the body or token is missing.
	 */
	public String obtainToken() {
		String token = null;
		if (isDataValid()) {
			token = tokenInfo.getConsume_token();
		}
		return token;
	}

	public static class ConsumeTokenInfo {

		public ConsumeTokenInfo() {
		}

		@JSONField(name = "consume_token")
		private String consumeToken;

		@JSONField(name = "consume_token")
		public String getConsume_token() {
			return consumeToken;
		}

		@JSONField(name = "consume_token")
		public void setConsume_token(String _consume_token) {
			this.consumeToken = _consume_token;
		}
	}
}
