package com.yunos.mc.user;

import android.os.Bundle;

import com.yunos.account.authorize.AccountManager;
import com.yunos.mc.ScoreUploader;
import com.yunos.mc.define.McConstants;
import com.yunos.mc.utils.McLog;

class UserInfoAuthCallback implements AccountManager.AuthorizeCallback {
    AuthManager manager;
    AuthManager.IGetUserinfoListener listener;

    @Override
    public void onAuthorizeResult(boolean isAuthorized) {
    }

    @Override
    public void onAuthorizeEnd(int statusCode, String authToken, Bundle data) {
        McLog.d(AuthManager.logTag, "getUserinfoWithAuth(). onAuthorizeEnd:" + statusCode);
        // Only the success status (-1001) stores the token and fetches user info. Any other status
        // goes to the listener as the mapped error code.
        if (statusCode == -1001) {
            manager.authorized = true;
            ScoreUploader.setToken(authToken);
            manager.fetchUserInfo(listener);
        } else if (listener != null) {
            listener.onError(McConstants.ErrorCodeMap.mapCode(statusCode));
        }
    }
}
