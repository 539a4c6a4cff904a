/*
 * Receives the device unique id from EquipmentIdCache and uses it to place a lucky-draw request
 * through ApiClient, with the event, confirm, channel, market and behaviour values captured at
 * construction. The response goes through a TopResponseHandler wrapping an AwardRequestCallback,
 * which reads this object's callback field to report back. An empty or null id ends the flow with
 * BE_UNIQUE_ID_ERR and no request is made.
 */
package com.de.aligame.tv.bz.activity;

import android.text.TextUtils;

import com.de.aligame.topsdk.exception.BdSdkException;
import com.de.aligame.tv.request.ApiClient;
import com.de.aligame.tv.exception.BaodianBzExceptionInfo;
import com.de.aligame.tv.net.TopResponseHandler;
import com.de.aligame.tv.tvservice.ActivityCallbacks;
import com.de.aligame.tv.utils.LogUtils;

final class UniqueIdCallback implements EquipmentIdCache.IdCallback
{
    final ActivityServiceImpl service;
    final ActivityCallbacks.ActivityAwardCallback callback;
    final String eventKey;
    final String confirmKey;
    final String channel;
    final String market;
    final String behaviorKey;
    
    UniqueIdCallback(ActivityServiceImpl service, ActivityCallbacks.ActivityAwardCallback callback, String eventKey, String confirmKey, 
			String channel, String market, String behaviorKey) {
    	this.service = service;
    	this.callback = callback;
    	this.eventKey = eventKey;
    	this.confirmKey = confirmKey;
    	this.channel = channel;
    	this.market = market;
    	this.behaviorKey = behaviorKey;
    }
	
	@Override
	public final void onIdReady(String uniqueId) {
		try {
			if (TextUtils.isEmpty(uniqueId)) {
				// Throwing here jumps straight to the catch below, so the unique-id error reaches
				// the award callback through onError like any other BdSdkException.
				throw new BdSdkException(BaodianBzExceptionInfo.BE_UNIQUE_ID_ERR.getCode(),
						BaodianBzExceptionInfo.BE_UNIQUE_ID_ERR.toString());
			}
			// request the award with the unique id
			if (!TextUtils.isEmpty(uniqueId)) {
				TopResponseHandler handler = new TopResponseHandler(new AwardRequestCallback(this));
				
				LogUtils.v("machine id = " + uniqueId);
				// The unique id goes in as the machine id.
				ApiClient.getInstance().luckyDraw(eventKey, uniqueId, confirmKey, 
						channel, market, behaviorKey, handler);
			}
		} catch (BdSdkException e) {
			callback.onError(e.getErrorCode(), e.getErrorMsg());
		}
	}
}
