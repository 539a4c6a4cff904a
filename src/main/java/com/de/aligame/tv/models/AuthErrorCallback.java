/*
 * Callback contract for reporting a request error by code and message, or authorization expiry.
 */
package com.de.aligame.tv.models;

public interface AuthErrorCallback {
    public void onError(String code, String msg);

    public void onAuthExpire();
}
