/*
 * Sends payment outcome events to the user tracking service, one event for each charged part of a
 * payment. reportPayment decides whether a payment is split. For loan and Alipay payments, the
 * shortfall between expected and actual price is reported as its own event under the deductible
 * type that the deposit type names, before the actual amount is reported under the original type.
 * Other types report the expected price in a single event. reportPaymentResult maps each type to a
 * business type and a pay-method label, and sendUtHit builds and sends the event.
 */
package com.de.aligame.tv.utils;

import android.text.TextUtils;

import com.de.aligame.tv.tvservice.ConsumeType;
import com.yunos.tv.baodian.utils.TrackingUtils;

import java.util.HashMap;
import java.util.Map;

public final class PaymentReporter {

	public static void reportPayment(ConsumeType paymentType, int expectedPrice, int actualPrice, boolean resultSuccess) {
	    boolean separateReport = false;
	    switch (paymentType) {
            case PAY_BTN_TYPE_LOAN:
            case PAY_BTN_TYPE_ALIPAY:
                separateReport = true;
                break;
        }
        // 分别上报抵扣金额和实际支付金额
        if (separateReport) {
            // Example: expected 100 and actual 70 give a deduction of 30, which is reported first,
            // and then 70 under the original type. If actual is not below expected, the deduction
            // is 0 and only the actual amount is sent.
            int paymentDeductionPrice = expectedPrice > actualPrice ? expectedPrice - actualPrice : 0;
            String paymentDeductibleType = ConsumeType.PAY_BTN_TYPE_DEPOSIT.getDeductibleType();
            if (!TextUtils.isEmpty(paymentDeductibleType) && paymentDeductionPrice > 0) {
                // report deposit order first
                try {
                    // valueOf throws IllegalArgumentException when the deductible type string
                    // names no constant. The exception is swallowed so that the original order is
                    // still reported.
                    reportPaymentResult(ConsumeType.valueOf(paymentDeductibleType), paymentDeductionPrice, resultSuccess);
                } catch (Exception e) {

                }
            }
            // report original order last
            reportPaymentResult(paymentType, actualPrice, resultSuccess);
        } else {
            reportPaymentResult(paymentType, expectedPrice, resultSuccess);
        }
    }

    /**
     * Alipay and deposit share the same labels. Types without their own case are reported as
     * BAODIAN with pay-method "default". The price is sent as decimal text.
     */
    private static void reportPaymentResult(ConsumeType paymentType, int price, boolean resultSuccess) {
        switch (paymentType) {
            case PAY_BTN_TYPE_ALIPAY:
            case PAY_BTN_TYPE_DEPOSIT:
                sendUtHit(String.valueOf(price), "BAODIAN", resultSuccess ? "success" : "fail", "baodian");
                break;
            case PAY_BTN_TYPE_LOAN:
                sendUtHit(String.valueOf(price), "BAODIAN", resultSuccess ? "success" : "fail", "credit");
                break;
            case PAY_BTN_TYPE_SNSCOIN:
                sendUtHit(String.valueOf(price), "TaoJinBi", resultSuccess ? "success" : "fail", "TaoJinBi");
                break;
            case PAY_BTN_TYPE_TAMLL_POINT:
                sendUtHit(String.valueOf(price), "TMPoints", resultSuccess ? "success" : "fail", "TMPoints");
                break;
            default:
                sendUtHit(String.valueOf(price), "BAODIAN", resultSuccess ? "success" : "fail", "default");
                break;
        }
    }

    /**
     * Common tracking properties are added after payMethod and sdkver, so a common property with
     * the same key overrides those two entries.
     */
    private static void sendUtHit (String value, String bizType, String result, String payMethod) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("payMethod", payMethod);
        args.put("sdkver", DeviceInfo.getSdkVersion());
        args.putAll(TrackingUtils.getCommonProperties());
        com.ut.mini.internal.UTOriginalCustomHitBuilder builder = new com.ut.mini.internal.UTOriginalCustomHitBuilder("", 15202, value, bizType, result, args);
        TrackingUtils.getTracker().send(builder.build());
    }
}
