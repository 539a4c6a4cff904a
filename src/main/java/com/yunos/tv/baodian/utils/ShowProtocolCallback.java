/*
 * Choice callback that calls showLoanProtocol when its context is a ConsumeActivity. It ignores
 * the type argument, and other contexts do nothing.
 */
package com.yunos.tv.baodian.utils;

import android.content.Context;

import com.yunos.tv.baodian.common.ConsumeActivity;

/**
 * 用户点击了查看协议按钮，弹出协议框
 */

final class ShowProtocolCallback implements PayChoice.ChoiceCallback {
    final Context mContext;

    ShowProtocolCallback(Context context) {
        mContext = context;
    }

    public final void onClick(String type) {
        if (mContext instanceof ConsumeActivity) {
            ((ConsumeActivity)mContext).showLoanProtocol();
        }
    }
}
