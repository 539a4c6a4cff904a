/*
 * Builds the order requests and sends each one through the ApiClient singleton, wrapping a
 * per-call NetCallback in a TopResponseHandler so responses reach the caller's listener. The two
 * consume calls add user parameters from DeviceInfo.buildUserParams. The token request adds SDK
 * and app identification, and the result query passes only the token.
 */
package com.de.aligame.tv.bz.order;

import android.text.TextUtils;

import com.de.aligame.tv.request.ApiClient;
import com.de.aligame.tv.net.TopResponseHandler;
import com.de.aligame.tv.tvservice.ConsumeCallbacks;
import com.de.aligame.tv.tvservice.ConsumeType;
import com.de.aligame.tv.utils.DeviceInfo;
import com.yunos.mc.global.McConfig;

import java.util.Map;
import java.util.TreeMap;

/**
 * <p>
 *  消费相关接口的实现，外部通过 {@link OrderServiceFactory} 提供的
 *  工厂方法获取{@link OrderService}类型的对象
 * </p>
 *
 */
public class OrderServiceImpl implements OrderService {

    /**
     * Shared log tag, read by ConsumeTokenNetCallback.
     */
    static String TAG = OrderServiceImpl.class.getSimpleName();

    OrderServiceImpl() {
    }

    /**
     * 获取消费token
     *
     * @param price 消费金币数额
     */
    @Override
    public final void consumeCoins(int price, String title, String appOrderId, String notifyUrl, ConsumeCallbacks.ConsumeTokenCallback listener) {

        // A TreeMap keeps the keys in sorted order, so the parameters are handed over
        // alphabetically by name.
        Map<String, String> extraParams = new TreeMap<String, String>();
        extraParams.put("app_order_id", appOrderId);
        extraParams.put("amount", String.valueOf(price));
        extraParams.put("title", title);
        // A null or empty notifyUrl is sent as an empty string rather than left out.
        extraParams.put("notify_url", TextUtils.isEmpty(notifyUrl) ? "" : notifyUrl);
        extraParams.put("sdk_ver", DeviceInfo.getSdkVersion());
        // The sub app key from McConfig wins when non-empty; otherwise the app id from DeviceInfo
        // is sent.
        extraParams.put("cp_app_key",
                TextUtils.isEmpty(
                        McConfig.getSubAppKey()) ? DeviceInfo.getAppId() : McConfig.getSubAppKey());

        ApiClient.getInstance().getConsumeToken(extraParams, new TopResponseHandler(new ConsumeTokenNetCallback(this,
                listener)));
    }

    @Override
    public final void chargeAndConsume(long price, String consumeToken, String userNick, ConsumeCallbacks.ChargeAndConsumeCallback listener) {
        // The user nick is sent inside DeviceInfo.buildUserParams.
        String userParams = DeviceInfo.buildUserParams(userNick);
        ApiClient.getInstance().chargeToConsume(price, consumeToken, userParams, new TopResponseHandler(new ChargeAndConsumeNetCallback(this, listener)));
    }

    /**
     * 应用消费商品，交易中心通过token完成消费
     */
    @Override
    public final void consumeByType(String token, ConsumeType type, String userNick, ConsumeCallbacks.ConsumeResponseCallback listener) {
        // type must be non-null, since its code is read before the request is made; type and token
        // also go to ConsumeResultCallback for the payment statistic.
        ApiClient.getInstance().consumeCommon(token, type.getCode(), DeviceInfo.buildUserParams(userNick), new TopResponseHandler(new ConsumeResultCallback(this, listener, type, token)));
    }

    @Override
    public final void queryConsumeResult(String consumeToken, ConsumeCallbacks.BaodianConsumeResultCallback listener) {
        ApiClient.getInstance().getConsumeResult(consumeToken, new TopResponseHandler(new ConsumeQueryCallback(this, listener)));
    }
}
