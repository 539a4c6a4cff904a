/*
 * Stand-in for the outside analytics service's request signing settings: the app key and secret.
 */
package com.ut.mini.core.sign;

public class UTBaseRequestAuthentication {

    private final String appkey;
    private final String appSecret;

    public UTBaseRequestAuthentication(String appkey, String appSecret) {
        this.appkey = appkey;
        this.appSecret = appSecret;
    }

    public String getAppkey() {
        return appkey;
    }
}
