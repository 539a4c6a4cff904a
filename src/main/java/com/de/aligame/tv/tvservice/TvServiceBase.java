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
    protected UserInfoService accountManager;
    protected OrderService consumeService;

    /**
     * 获取accountId
     *
     * @return accountId
     */
    public final String getAccountId() {
        return accountManager.getUserId();
    }

    /**
     * 消费游戏币，通过回调返回交易凭证TokenBean
     *
     * @param coinAmount 消费游戏币数量
     * @param gameId     游戏id
     * @param userId     游戏内的用户id
     * @param cbData     自定义字段
     * @param callback   回调函数
     */
    public final void fetchConsumeToken(int coinAmount, String gameId,
                                        String userId, String cbData,
                                        ConsumeCallbacks.ConsumeTokenCallback callback) {
        // Asynchronous; the TokenBean arrives through the callback.
        consumeService.consumeCoins(coinAmount, gameId, userId, cbData, callback);
    }

    /**
     * 充值并消费
     *
     * @param coinAmount   消费游戏币数量
     * @param gameId       游戏id
     * @param userId       游戏内的用户id
     * @param chargeCallback 回调函数
     */
    public final void fetchChargeAndConsume(long coinAmount, String gameId,
                                            String userId,
                                            ConsumeCallbacks.ChargeAndConsumeCallback chargeCallback) {
        // coinAmount is a long here but an int in fetchConsumeToken.
        consumeService.chargeAndConsume(coinAmount, gameId, userId, chargeCallback);
    }

    /**
     * 获取用户信息
     *
     * @param callback 回调函数
     */
    public final void fetchUserInfo(UserInfoCallbacks.UserInfoCallback callback) {
        accountManager.fetchUserInfo(callback);
    }

    /**
     * 游戏消费入口
     *
     * @param gameName game标识
     * @param type     {@link ConsumeType} 消费类型
     * @param orderId  订单ID
     * @param callback 回调函数
     */
    public final void consume(String gameName, ConsumeType type, String orderId, ConsumeCallbacks.ConsumeResponseCallback callback) {
        consumeService.consumeByType(gameName, type, orderId, callback);
    }

    /**
     * 查询购买结果
     * @param appId    应用id
     * @param callback 回调函数
     */
    public final void consumeBaodian(String appId, ConsumeCallbacks.BaodianConsumeResultCallback callback) {
        // Despite its name, this only queries a consume result for the app id.
        consumeService.queryConsumeResult(appId, callback);
    }
}
