/*
 * Groups the consume callbacks, each extending AuthErrorCallback with a single success method.
 * ConsumeTokenCallback delivers a parsed TokenBean, while the others deliver the
 * charge-and-consume result, the consume-result query response and the typed consume response.
 */
package com.de.aligame.tv.tvservice;

import com.de.aligame.tv.models.AuthErrorCallback;
import com.de.aligame.tv.models.BaodianConsumeResultRsp;
import com.de.aligame.tv.models.ChargeAndConsume;
import com.de.aligame.tv.models.ConsumeResponse;
import com.de.aligame.tv.models.TokenBean;

/**
 * 消费接口的回调接口定义
 */
public final class ConsumeCallbacks {

    public interface ConsumeTokenCallback extends AuthErrorCallback {
        public void onReceiveConsumeToken(TokenBean tokenBean);
    }

    public interface ChargeAndConsumeCallback extends AuthErrorCallback {
        public void onReceiveChargeAndConsume(ChargeAndConsume chargeAndConsumeResult);
    }

    public interface BaodianConsumeResultCallback extends AuthErrorCallback {
    	public void onReceiveBaodianConsumeResult(BaodianConsumeResultRsp response);
    }
    
    public interface ConsumeResponseCallback extends AuthErrorCallback {
        public void onReceiveConsumeResponse(ConsumeResponse response);
    }
}
