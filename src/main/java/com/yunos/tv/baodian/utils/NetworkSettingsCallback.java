/*
 * Choice callback that, for an Activity context, opens the system network settings screen and
 * finishes the activity. It ignores the type argument.
 */
package com.yunos.tv.baodian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 打开电视的网络设置界面。
 */
final class NetworkSettingsCallback implements PayChoice.ChoiceCallback {
    final Context mContext;

    NetworkSettingsCallback(Context context) {
        mContext = context;
    }

    public final void onClick(String type) {
        if (mContext instanceof Activity) {
            Intent intent = new Intent("android.settings.NETWORK_SETTINGS");
            // The settings screen is started before finish, while the activity is still running.
            mContext.startActivity(intent);
            ((Activity)mContext).finish();
        }
    }
}
