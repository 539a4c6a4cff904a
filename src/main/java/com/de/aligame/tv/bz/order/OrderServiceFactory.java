/*
 * Gives outside code an OrderServiceImpl, whose constructor is package-private.
 */
package com.de.aligame.tv.bz.order;

/**
 * 生产OrderService的工厂类
 *
 * @see OrderService
 */
public final class OrderServiceFactory {

    public static OrderService create() {
        return new OrderServiceImpl();
    }
}
