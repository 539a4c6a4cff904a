/*
 * Implements the activity calls by checking arguments and handing each request to ApiClient,
 * wrapped in a TopResponseHandler whose NetCallback forwards results to the caller's listener.
 * Calls with a null listener do nothing. An empty eventKey is reported through the listener's
 * onError, and no request is sent. A draw first obtains the equipment id through EquipmentIdCache,
 * and the async draw first queries the activity state.
 */
package com.de.aligame.tv.bz.activity;

import android.text.TextUtils;

import com.de.aligame.topsdk.exception.BdSdkException;
import com.de.aligame.tv.request.ApiClient;
import com.de.aligame.tv.exception.BaodianBzExceptionInfo;
import com.de.aligame.tv.models.AuthErrorCallback;
import com.de.aligame.tv.net.TopResponseHandler;
import com.de.aligame.tv.tvservice.ActivityCallbacks;

public final class ActivityServiceImpl implements ActivityService {

    private EquipmentIdCache cache;
    ActivityServiceImpl() {
        // Loading with no callback starts a lookup when no id is cached yet, so the shared
        // cachedId can be filled before the first draw.
        cache = EquipmentIdCache.load(null);
    }

    /**
     * 校验eventKey，为空时回调错误
     * @return eventKey为空时返回true
     */
    private static boolean checkEventKey(final String eventKey, final AuthErrorCallback callback) {
        try {
            if (TextUtils.isEmpty(eventKey)) {
                throw new BdSdkException(BaodianBzExceptionInfo.BE_GET_LOTTERY_NO_EVENT_KEY.getCode(), BaodianBzExceptionInfo.BE_GET_LOTTERY_NO_EVENT_KEY.toString());
            }
            return false;
        } catch (BdSdkException e) {
            callback.onError(e.getErrorCode(), e.getErrorMsg());
            return true;
        }
    }

    @Override
    public final void queryActivityState(String eventKey, ActivityCallbacks.BooleanResultCallback listener) {
        if (listener != null && !checkEventKey(eventKey, listener)) {
            TopResponseHandler handler = new TopResponseHandler(new ActivityStateCallback(this, listener));
            // The state flag comes from the applySecurityToken request; ActivityStateCallback
            // reads it out of the ActivityStateRsp.
            ApiClient.getInstance().applySecurityToken(eventKey, handler);
        }
    }

    @Override
    public final void queryActivityInfo(String eventKey, ActivityCallbacks.ActivityInfoCallback listener) {
        if (listener != null && !checkEventKey(eventKey, listener)) {
            TopResponseHandler handler = new TopResponseHandler(new ActivityInfoNetCallback(this, listener));
            ApiClient.getInstance().getActivityInfo(eventKey, handler);
        }
    }

    @Override
    public final void drawPrize(String eventKey, String confirmKey, String channel, String market, String behaviorKey, ActivityCallbacks.ActivityAwardCallback listener) {
        if (listener != null && !checkEventKey(eventKey, listener)) {
            if (cache == null) {
                cache = new EquipmentIdCache();
            }

            // UniqueIdCallback is the IdCallback that receives the id, which may be null, and it
            // holds the draw parameters and listener for the next step.
            EquipmentIdCache.load(new UniqueIdCallback(this, listener, eventKey, confirmKey, channel, market, behaviorKey));
        }
    }

    @Override
    public final void drawPrizeAsync(String eventKey, String confirmKey, String channel, String market, String behaviorKey, ActivityCallbacks.ActivityAwardCallback listener) {
        if (listener != null && !checkEventKey(eventKey, listener)) {
            // AuthCheckCallback takes the place of the listener for the state query, so it
            // receives the flag together with every draw parameter.
            queryActivityState(eventKey, new AuthCheckCallback(this, eventKey, confirmKey, channel, market, behaviorKey, listener));
        }
    }
}
