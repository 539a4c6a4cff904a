/*
 * Gives outside code a UserServiceImpl, whose constructor is package-private.
 */
package com.de.aligame.tv.bz.user;

public final class UserServiceFactory {

    public static UserInfoService create() {
        return new UserServiceImpl();
    }
}
