package com.de.aligame.topsdk.service;

/**
 * What the SDK needs to reach the gateway: app key, app secret and environment.
 */
public final class SdkConfig {

    /**
     * All fields are final, so one config can be shared between clients once it is built.
     */
    private final String appKey;
    private final String appSecret;
    private final TopEvnConfig envConfig;

    /**
     * The values are stored as given. Nothing here rejects null or empty keys.
     */
    public SdkConfig(String appKey, String appSecret, TopEvnConfig envConfig) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.envConfig = envConfig;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final String getAppSecret() {
        return appSecret;
    }

    public final TopEvnConfig getEnvConfig() {
        return envConfig;
    }
}
