package com.de.aligame.tv.tvservice;

import com.de.aligame.tv.bz.order.OrderService;
import com.de.aligame.tv.bz.user.UserInfoService;

/**
 * 基础接口
 */
public abstract class TvServiceBase {

    /**
     * Filled in by the subclass. Until then every method here would throw NullPointerException.
     */
    protected UserInfoService userService;
    protected OrderService consumeService;

    /**
     * 获取accountId
     *
     * @return accountId
     */
    public final String getAccountId() {
        return userService.getUserId();
    }

    /**
     * 消费游戏币，通过回调返回交易凭证TokenBean
     *
     * @param coinAmount 消费游戏币数量
     * @param title      订单标题
     * @param appOrderId CP方生成的订单号
     * @param notifyUrl  通知地址，可为空
     * @param callback   回调函数
     */
    public final void fetchConsumeToken(int coinAmount, String title,
                                        String appOrderId, String notifyUrl,
                                        ConsumeCallbacks.ConsumeTokenCallback callback) {
        // Asynchronous; the TokenBean arrives through the callback.
        consumeService.consumeCoins(coinAmount, title, appOrderId, notifyUrl, callback);
    }

    /**
     * 充值并消费
     *
     * @param coinAmount   消费游戏币数量
     * @param consumeToken 消费token
     * @param userNick     用户昵称
     * @param chargeCallback 回调函数
     */
    public final void fetchChargeAndConsume(long coinAmount, String consumeToken,
                                            String userNick,
                                            ConsumeCallbacks.ChargeAndConsumeCallback chargeCallback) {
        // coinAmount is a long here but an int in fetchConsumeToken.
        consumeService.chargeAndConsume(coinAmount, consumeToken, userNick, chargeCallback);
    }

    /**
     * 获取用户信息
     *
     * @param callback 回调函数
     */
    public final void fetchUserInfo(UserInfoCallbacks.UserInfoCallback callback) {
        userService.fetchUserInfo(callback);
    }

    /**
     * 游戏消费入口
     *
     * @param consumeToken 消费token
     * @param type     {@link ConsumeType} 消费类型
     * @param userNick 用户昵称
     * @param callback 回调函数
     */
    public final void consume(String consumeToken, ConsumeType type, String userNick, ConsumeCallbacks.ConsumeResponseCallback callback) {
        consumeService.consumeByType(consumeToken, type, userNick, callback);
    }

    /**
     * 查询购买结果
     * @param consumeToken 消费token
     * @param callback 回调函数
     */
    public final void consumeBaodian(String consumeToken, ConsumeCallbacks.BaodianConsumeResultCallback callback) {
        // Despite its name, this only queries the consume result of the token.
        consumeService.queryConsumeResult(consumeToken, callback);
    }
}
