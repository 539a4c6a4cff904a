/*
 * Choice callback that finishes its context when the context is an Activity. It ignores the type
 * argument, and other contexts do nothing.
 */
package com.yunos.tv.baodian.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 用户点击了完成按钮，关闭收银台
 */

final class FinishCallback implements PayChoice.ChoiceCallback {
    final Context mContext;

    FinishCallback(Context context) {
        mContext = context;
    }

    public final void onClick(String type) {
        if (mContext instanceof Activity) {
            ((Activity)mContext).finish();
        }
    }
}
