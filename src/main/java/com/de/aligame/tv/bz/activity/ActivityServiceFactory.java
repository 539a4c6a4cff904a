/*
 * Gives code outside this package an ActivityServiceImpl, whose constructor is package-private.
 */
package com.de.aligame.tv.bz.activity;

/**
 * 工厂方法，生产ActivityService门面对象
 * @see ActivityService
 */
public final class ActivityServiceFactory {

    public static ActivityService create() {
        return new ActivityServiceImpl();
    }
}
