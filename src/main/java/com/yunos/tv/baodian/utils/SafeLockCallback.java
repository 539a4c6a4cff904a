/*
 * Choice callback for the safe-lock button. When the context is a ConsumeActivity, it calls
 * openChildLockValidation and then tracks the click. Other contexts do nothing.
 */
package com.yunos.tv.baodian.utils;

import android.content.Context;

import com.yunos.tv.baodian.common.ConsumeActivity;

/**
 * 用户点击了设置支付安全锁按钮，启动一个新的页面进行处理
 */

final class SafeLockCallback implements PayChoice.ChoiceCallback {
    final Context mContext;

    SafeLockCallback(Context context) {
        mContext = context;
    }

    public final void onClick(String type) {
        if (mContext instanceof ConsumeActivity) {
            ((ConsumeActivity)mContext).openChildLockValidation();
            TrackingUtils.trackSecurityLockClick();
        }
    }
}
