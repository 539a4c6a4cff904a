/*
 * Turns the activity-state response into a single boolean for a BooleanResultCallback, and
 * forwards auth expiry and errors.
 */
package com.de.aligame.tv.bz.activity;

import com.de.aligame.tv.models.ActivityStateRsp;
import com.de.aligame.tv.net.NetCallback;
import com.de.aligame.tv.tvservice.ActivityCallbacks;

final class ActivityStateCallback implements NetCallback {
    final ActivityServiceImpl service;
    final ActivityCallbacks.BooleanResultCallback listener;

    ActivityStateCallback(final ActivityServiceImpl service, final ActivityCallbacks.BooleanResultCallback listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void onAuthExpire() {
        listener.onAuthExpire();
    }

    @Override
    public final void onSuccess(Object data) {
        if (listener != null) {
            ActivityStateRsp activityStateRsp = (ActivityStateRsp) data;
            // Unwraps ActivityStateRsp down to its model's result, so listeners see only the flag
            // and not the response object.
            listener.onReceiveFlag(activityStateRsp.getModel().getResult());
        }
    }

    @Override
    public final void onError(String errCode, String errMsg) {
        if (listener != null) {
            listener.onError(errCode, errMsg);
        }
    }
}
