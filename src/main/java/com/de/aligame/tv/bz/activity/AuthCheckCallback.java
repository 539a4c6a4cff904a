/*
 * Continues a lottery flow once a yes/no permission check answers. A true flag passes the stored
 * event key, confirm key, channel, market, behaviour key and award callback to
 * ActivityServiceImpl.drawPrize. Auth expiry and errors are relayed unchanged to the same award
 * callback. Every value is captured at construction, so the draw uses the values that existed when
 * the check was started.
 */
package com.de.aligame.tv.bz.activity;

import com.de.aligame.tv.exception.BaodianBzExceptionInfo;
import com.de.aligame.tv.tvservice.ActivityCallbacks;

final class AuthCheckCallback implements ActivityCallbacks.BooleanResultCallback
{
    final ActivityServiceImpl service;
    final String eventKey;
    final String confirmKey;
    final String channel;
    final String market;
    final String behaviorKey;
    final ActivityCallbacks.ActivityAwardCallback callback;
    
    AuthCheckCallback(ActivityServiceImpl service, String eventKey, String confirmKey, 
			String channel, String market, String behaviorKey, ActivityCallbacks.ActivityAwardCallback callback) {
    	this.service = service;
    	this.eventKey = eventKey;
    	this.confirmKey = confirmKey;
    	this.channel = channel;
    	this.market = market;
    	this.behaviorKey = behaviorKey;
    	this.callback = callback;
    }
	
	@Override
	public final void onReceiveFlag(boolean flag) {
		// A false flag ends the flow with BE_LOTTERY_NOT_ALLOWED, and no draw is requested.
		if (flag) {
			// The caller's award callback goes along, so the draw reports its outcome to the same
			// listener that started the check.
			service.drawPrize(eventKey, confirmKey, 
					channel, market, behaviorKey, callback);
		} else {
			callback.onError(BaodianBzExceptionInfo.BE_LOTTERY_NOT_ALLOWED.getCode(),
					BaodianBzExceptionInfo.BE_LOTTERY_NOT_ALLOWED.toString());
		}
	}

	@Override
	public final void onAuthExpire() {
		callback.onAuthExpire();
	}

	@Override
	public final void onError(String code, String message) {
		callback.onError(code, message);
	}
}
