/*
 * Receives a request's result object, an error code and message, or auth expiry.
 */
package com.de.aligame.tv.net;

public interface NetCallback {
    public void onSuccess(Object object);

    public void onError(String code, String msg);

    public void onAuthExpire();
}
