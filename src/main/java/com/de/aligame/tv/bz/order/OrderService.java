package com.de.aligame.tv.bz.order;

import com.de.aligame.tv.tvservice.ConsumeCallbacks;
import com.de.aligame.tv.tvservice.ConsumeType;

/**
 * TV端消费相关服务(获取消费token，充值并消费，消费，查询消费结果)
 *
 */
public interface OrderService {

    /**
     * 提交消费订单，获取消费token
     * @param amount  消费金币数
     * @param title   订单标题
     * @param appOrderId CP方生成的订单号
     * @param notifyUrl  通知地址，可为空
     * @param listener   回调监听器
     */
     void consumeCoins(int amount, String title, String appOrderId, String notifyUrl, ConsumeCallbacks.ConsumeTokenCallback listener);

    /**
     * 直接充值并消费
     */
     void chargeAndConsume(long price, String consumeToken, String userNick, ConsumeCallbacks.ChargeAndConsumeCallback listener);

    /**
     * 使用消费token完成消费
     * @param token   消费token
     * @param consumeType 消费类型
     * @param userNick   用户昵称
     * @param listener   回调监听器
     */
     void consumeByType(String token, ConsumeType consumeType, String userNick, ConsumeCallbacks.ConsumeResponseCallback listener);

     /**
      * Queries by the consume token as given, not wrapped in the user params the consume calls
      * send.
      */
     void queryConsumeResult(String consumeToken, ConsumeCallbacks.BaodianConsumeResultCallback listener);
}
