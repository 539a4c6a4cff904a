/*
 * Adapts the network response to an activity-info request for the caller's ActivityInfoCallback.
 * Success data is cast to ActivityInfoModel, and auth expiry and errors are passed on unchanged.
 */
package com.de.aligame.tv.bz.activity;

import com.de.aligame.tv.models.ActivityInfoModel;
import com.de.aligame.tv.net.NetCallback;
import com.de.aligame.tv.tvservice.ActivityCallbacks;

final class ActivityInfoNetCallback implements NetCallback {
    final ActivityServiceImpl service;
    final ActivityCallbacks.ActivityInfoCallback listener;

    ActivityInfoNetCallback(ActivityServiceImpl service, ActivityCallbacks.ActivityInfoCallback callback) {
        this.service = service;
        this.listener = callback;
    }

    @Override
    public final void onAuthExpire() {
        listener.onAuthExpire();
    }

    @Override
    public final void onSuccess(Object data) {
        if (listener != null) {
            // A payload of any other type throws ClassCastException here.
            listener.onReceiveActivityInfo((ActivityInfoModel) data);
        }
    }

    @Override
    public final void onError(String errCode, String errMsg) {
        if (listener != null) {
            listener.onError(errCode, errMsg);
        }
    }
}
