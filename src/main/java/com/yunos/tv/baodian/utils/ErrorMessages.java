/*
 * Holds a fixed table that maps payment error codes to Chinese messages, filled once when the
 * class loads. getErrorMessage returns null for any code that is not in the table.
 */
package com.yunos.tv.baodian.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付错误码和错误信息转换。
 */

public final class ErrorMessages {

    public static final Map<String, String> errorMessages;

    static {
        errorMessages = new HashMap<String, String>();
        errorMessages.put("CTEK_APP_NOT_SUPPORT_CREDIT", "应用不支持信用支付");

        errorMessages.put("USER_UNENABLED_EXCESSIVE", "用户未确认订单过多");
        errorMessages.put("USER_CANNT_LOAN", "用户无信用消费资格");
        errorMessages.put("USER_ALIPAY_STATUS_ERROR", "用户支付宝状态不正确");

        errorMessages.put("USER_BILL_PERIOD", "透支的账单逾期，请先充值偿还");
        errorMessages.put("USER_NOT_BOUND_PAY_ACCOUNT", "当前用户的淘宝账号未绑定支付宝");
        // PayResultHelper uses this entry as the title when a result has no text.
        errorMessages.put("UNKNOWN_ERROR", "未知错误");
    }

    /**
     * 根据错误码获取错误信息
     */
    public static String getErrorMessage(String key) {
        // HashMap.get returns null for an unknown code or a null key.
        return errorMessages != null ? errorMessages.get(key) : null;
    }
}
