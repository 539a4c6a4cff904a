/*
 * Response model for an ad token request. The deg_adtoken_get_response key maps to a
 * BaodianAdsTokenInfo holding a token and two link strings. Validity requires the info object and
 * a non-null token, while the links may be null in a valid response.
 */
package com.de.aligame.tv.models;

import com.alibaba.fastjson.annotation.JSONField;
import com.de.aligame.topsdk.models.BaodianRspBase;

public class BaodianAdsTokenRsp extends BaodianRspBase {
	public static class BaodianAdsTokenInfo {
		private String token;
		private String link1;
		private String link2;
		
		public String getLink1() {
			return link1;
		}
		
		public String getLink2() {
			return link2;
		}
		
		public String getToken() {
			return token;
		}
		
		public void setLink1(String link) {
			this.link1 = link;
		}
		
		public void setLink2(String link) {
			this.link2 = link;
		}
		
		public void setToken(String token) {
			this.token = token;
		}
	}

    @JSONField(name = "deg_adtoken_get_response")
	private BaodianAdsTokenInfo adsTokenInfo;
	 
	
	/**
	 * 默认构造函数。
	 */
	public BaodianAdsTokenRsp() {
		this.adsTokenInfo = null;
	}
	
	 /**
	 * 获取返回结果信息。
	 */
	public BaodianAdsTokenInfo getAdsTokenInfo() {
		return adsTokenInfo;
	}
	 
	@Override
	public boolean isDataValid() {
		// An empty but non-null token still passes, because only null is checked.
		return adsTokenInfo != null && adsTokenInfo.getToken() != null;
	}

	/**
	 * 设置返回结果信息。
	 * @param adsTokenInfo 返回结果信息。
	 */
	public void setAdsTokenInfo(BaodianAdsTokenInfo adsTokenInfo) {
		this.adsTokenInfo = adsTokenInfo;
	}
}
