/*
 * Converts the deposit query response into a BaodianUserInfo for a UserInfoCallback, and passes
 * auth expiry and errors through when the listener is set.
 */
package com.de.aligame.tv.bz.user;

import com.de.aligame.tv.models.BaodianUserInfo;
import com.de.aligame.tv.models.ChargeAndUserInfo;
import com.de.aligame.tv.net.NetCallback;
import com.de.aligame.tv.tvservice.UserInfoCallbacks;

final class UserInfoNetCallback implements NetCallback {
    final UserServiceImpl owner;
    final UserInfoCallbacks.UserInfoCallback listener;

    UserInfoNetCallback(final UserServiceImpl userServiceImpl, final UserInfoCallbacks.UserInfoCallback listener) {
        this.owner = userServiceImpl;
        this.listener = listener;
    }

    @Override
    public final void onAuthExpire() {
        if (this.listener != null) {
            this.listener.onAuthExpire();
        }
    }

    @Override
    public final void onSuccess(Object data) {
        if (this.listener != null) {
            // A payload that is not ChargeAndUserInfo is dropped: the listener gets no callback at
            // all for this response.
            if (data instanceof ChargeAndUserInfo) {
                this.listener.onReceiveUserInfo(BaodianUserInfo.buildBdUserInfo((ChargeAndUserInfo) data));
            }
        }
    }

    @Override
    public final void onError(String errCode, String errMsg) {
        if (this.listener != null) {
            this.listener.onError(errCode, errMsg);
        }
    }
}
