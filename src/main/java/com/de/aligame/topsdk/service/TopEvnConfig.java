/*
 * Defines fixed environment presets, each pairing a name with a gateway URL and a token URL. The
 * private constructor means only these constants exist, and TopSdkClient compares them by
 * reference.
 */
package com.de.aligame.topsdk.service;

public class TopEvnConfig {

	
	/**
	 * TopSdkClient.init treats only this instance as the online environment when it configures
	 * HttpManager.
	 */
	public static final TopEvnConfig TOP_ENV_CONFIG_ONLINE = new TopEvnConfig("top_online", "http://gw.api.taobao.com/router/rest", "https://oauth.taobao.com/token");
	public static final TopEvnConfig TOP_ENV_CONFIG_PRE = new TopEvnConfig("top_pre","http://203.0.113.63/top/router/rest", "https://oauth.taobao.com/token");
	public static final TopEvnConfig TOP_ENV_CONFIG_DAILY = new TopEvnConfig("top_daily","http://api.staging.example/router/rest", "https://oauth.staging.example/token");
	
	private String envName;
	private String gatewayUrl;
	private String tokenUrl;
	
	private TopEvnConfig(String envName, String gatewayUrl, String tokenUrl) {
		this.envName = envName;
		this.gatewayUrl = gatewayUrl;
		this.tokenUrl = tokenUrl;
	}
	
	public final String getEnvName() {
		return envName;
	}

	public final String getGatewayUrl() {
		return gatewayUrl;
	}

	public final String getTokenUrl() {
		return tokenUrl;
	}
	
	
}
