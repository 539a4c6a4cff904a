package com.de.aligame.tv.bz.activity;

import com.de.aligame.tv.exception.BaodianBzExceptionInfo;
import com.de.aligame.tv.tvservice.ActivityCallbacks;

/**
 * Runs the prize draw only after a positive auth check; all other outcomes are passed on to the
 * award callback.
 */
final class AuthCheckCallback implements ActivityCallbacks.BooleanResultCallback
{
    final ActivityServiceImpl registrar;
    final String appKey;
    final String appSecret;
    final String channelId;
    final String versionName;
    final String extraParams;
    final ActivityCallbacks.ActivityAwardCallback callback;
    
    AuthCheckCallback(ActivityServiceImpl registrar, String appKey, String appSecret, 
			String channelId, String versionName, String extraParams, ActivityCallbacks.ActivityAwardCallback callback) {
    	this.registrar = registrar;
    	this.appKey = appKey;
    	this.appSecret = appSecret;
    	this.channelId = channelId;
    	this.versionName = versionName;
    	this.extraParams = extraParams;
    	this.callback = callback;
    }
	
	@Override
	public final void onReceiveFlag(boolean flag) {
		// A false flag ends the flow with BE_LOTTERY_NOT_ALLOWED, and no draw is requested.
		if (flag) {
			registrar.drawPrize(appKey, appSecret, 
					channelId, versionName, extraParams, callback);
		} else {
			callback.onError(BaodianBzExceptionInfo.BE_LOTTERY_NOT_ALLOWED.getCode(),
					BaodianBzExceptionInfo.BE_LOTTERY_NOT_ALLOWED.toString());
		}
	}

	@Override
	public final void onAuthExpire() {
		// Auth expiry and errors go straight to the callback without a null check, so a null
		// callback throws here.
		callback.onAuthExpire();
	}

	@Override
	public final void onError(String code, String message) {
		callback.onError(code, message);
	}
}
