package com.yunos.tv.baodian.utils;

import android.content.Context;

import com.yunos.tv.baodian.common.ConsumeActivity;

/**
 * 用户选择了淘豆支付
 */
final class ConsumeTypeCallback implements PayChoice.ChoiceCallback {
    final Context mContext;
    final String payType;

    ConsumeTypeCallback(Context context, String type) {
        mContext = context;
        payType = type;
    }

    /**
     * The given type is ignored; the one fixed at construction is used, with false as the second
     * argument.
     */
    public final void onClick(String type) {
        if (mContext instanceof ConsumeActivity) {
            ((ConsumeActivity) mContext).consumeBaodian(payType, false);
        }
    }
}
