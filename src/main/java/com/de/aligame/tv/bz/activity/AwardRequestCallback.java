/*
 * Turns the network result of a lucky-draw request into calls on the award callback held by the
 * owning UniqueIdCallback. A success is cast to ActivityAwardRsp and its inner model is handed on;
 * errors and auth expiry are forwarded.
 */
package com.de.aligame.tv.bz.activity;

import com.de.aligame.tv.models.ActivityAwardRsp;
import com.de.aligame.tv.net.NetCallback;

final class AwardRequestCallback implements NetCallback
{
    final UniqueIdCallback owner;
    
	AwardRequestCallback(UniqueIdCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onAuthExpire() {
		owner.callback.onAuthExpire();
	}

	@Override
	public final void onSuccess(Object response) {
		if (owner.callback != null) {	
			owner.callback.onReceiveActivityAward(((ActivityAwardRsp) response).getRsp());
		}
	}

	@Override
	public final void onError(String code, String message) {
		if (owner.callback != null) {
			owner.callback.onError(code, message);
		}
	}
}
