/*
 * Receives user info for ConsumeActivity. Errors and auth expiry show a fetch-failure message.
 * Non-null info is stored on the activity, then shows the pay choices when autoConsume is true, or
 * the success view otherwise. Off the main thread, that choice is posted as message 1 to
 * uiHandler.
 */
package com.yunos.tv.baodian.common;

import android.os.Message;

import com.de.aligame.tv.models.BaodianUserInfo;
import com.de.aligame.tv.tvservice.UserInfoCallbacks;
import com.de.aligame.tv.utils.LogUtils;

final class UserInfoCallback implements UserInfoCallbacks.UserInfoCallback {
	final ConsumeActivity activity;
	final boolean autoConsume;

	UserInfoCallback(ConsumeActivity activity, boolean autoConsume) {
		this.activity = activity;
		this.autoConsume = autoConsume;
	}

	@Override
	public final void onAuthExpire() {
		LogUtils.d("Consume","getUserInfo onAuthExpire");
		activity.showResultError(activity.getStringResource("ali_de_bd_string_comsume_get_user_info_fail"));
		activity.dismissProgress();
	}

	@Override
	public final void onError(String errCode, String errMsg) {
		LogUtils.d("Consume","getUserInfo errCode::" + errCode + ",errMsg::" + errMsg);
		activity.dismissProgress();
		activity.showResultError(activity.getStringResource("ali_de_bd_string_comsume_get_user_info_fail"));
	}

	@Override
	public final void onReceiveUserInfo(BaodianUserInfo info) {
		activity.dismissProgress();
		// A null info only dismisses progress; no view and no error is shown.
		if (info != null) {
			LogUtils.e("Mira", "t65id :  " + info.getUserId());
			activity.userInfo = info;
			if (ConsumeActivity.isMainThread()) {
				if (autoConsume) {
					activity.showPayChoices();
				} else {
					activity.showConsumeSuccess();
				}
			} else {
				Message msg = activity.uiHandler.obtainMessage(1);
				msg.obj = autoConsume;
				activity.uiHandler.sendMessage(msg);
			}
		}
	}
}
