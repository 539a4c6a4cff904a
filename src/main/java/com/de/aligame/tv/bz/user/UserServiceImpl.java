/*
 * Answers user calls: the id comes straight from DeviceInfo with no request, while full user info
 * comes from the ApiClient deposit query.
 */
package com.de.aligame.tv.bz.user;

import com.de.aligame.tv.request.ApiClient;
import com.de.aligame.tv.net.TopResponseHandler;
import com.de.aligame.tv.tvservice.UserInfoCallbacks;
import com.de.aligame.tv.utils.DeviceInfo;

public final class UserServiceImpl implements UserInfoService {

    UserServiceImpl() {
    }

    @Override
    public final String getUserId() {
        return DeviceInfo.getUserId();
    }

    @Override
    public final void fetchUserInfo(UserInfoCallbacks.UserInfoCallback listener) {
        // UserInfoNetCallback turns the deposit response into user info.
        ApiClient.getInstance().queryDeposit(new TopResponseHandler(new UserInfoNetCallback(this, listener)));
    }
}
