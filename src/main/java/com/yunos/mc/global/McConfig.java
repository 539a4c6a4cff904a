/*
 * Process-wide static settings: the Android context, app key and secrets, sub-app key and server
 * environment. The values are plain fields set without checks, so readers such as McVideoChat and
 * McBaodianPay get a null context until setGlobalContext has run.
 */
package com.yunos.mc.global;

import android.content.Context;

import com.de.aligame.topsdk.service.TopEvnConfig;

public class McConfig {

    private static Context globalContext = null;
    public static Context getGlobalContext() {
        return globalContext;
    }

    public static void setGlobalContext(Context context) {
        globalContext = context;
    }

    private static String appKey = null;
    private static String subAppKey = null; // 子应用类别

    public static String getSubAppKey() {
        return subAppKey;
    }

    public static void setSubAppKey(String key) {
        subAppKey = key;
    }

    private static String appSecret = null;
    private static String baodianSecret = null;

    /**
     * Defaults to the online environment until setEnvConfig replaces it.
     */
    private static TopEvnConfig envConfig = TopEvnConfig.TOP_ENV_CONFIG_ONLINE;

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getBaodianSecret() {
        return baodianSecret;
    }

    public static TopEvnConfig getEnvConfig() {
        return envConfig;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setAppSecret(String secret) {
        appSecret = secret;
    }

    public static void setBaodianSecret(String baodianSecret) {
        McConfig.baodianSecret = baodianSecret;
    }

    public static void setEnvConfig(TopEvnConfig config) {
        envConfig = config;
    }

}
