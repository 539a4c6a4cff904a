package com.yunos.tv.baodian.utils;

import android.content.Context;

import com.yunos.tv.baodian.common.ConsumeActivity;

/**
 * 用户点击了同意协议并支付按钮，开始支付
 */

final class ConfirmPayCallback implements PayChoice.ChoiceCallback {
    /**
     * Any Context is accepted, but only a ConsumeActivity reacts. The type argument of onClick is
     * never used.
     */
    final Context mContext;

    ConfirmPayCallback(Context context) {
        mContext = context;
    }

    public final void onClick(String type) {
        // Does nothing unless the context is a ConsumeActivity. Payment is restarted through
        // consumeSelectedType.
        if (mContext instanceof ConsumeActivity) {
            ((ConsumeActivity)mContext).consumeSelectedType();
        }
    }
}
