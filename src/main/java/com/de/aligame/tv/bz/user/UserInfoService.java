/*
 * Contract for the current user: the id is returned directly, while full user info arrives later
 * through a UserInfoCallback.
 */
package com.de.aligame.tv.bz.user;

import com.de.aligame.tv.tvservice.UserInfoCallbacks;

public interface UserInfoService {

    /**
     * 获取当前用户id
     * @see #fetchUserInfo
     */
    String getUserId();

    /**
     * 获取当前用户信息，结果通过监听器回调
     * @see #getUserId()
     */
    void fetchUserInfo(UserInfoCallbacks.UserInfoCallback listener);
}
