/*
 * Callback delivering fetched user info, plus the error and auth-expiry methods of
 * AuthErrorCallback.
 */
package com.de.aligame.tv.tvservice;

import com.de.aligame.tv.models.AuthErrorCallback;
import com.de.aligame.tv.models.BaodianUserInfo;

/**
 * 用户信息接口的回调接口定义
 */
public final class UserInfoCallbacks {
    public interface UserInfoCallback extends AuthErrorCallback {
        public void onReceiveUserInfo(BaodianUserInfo userInfo);
    }
}
