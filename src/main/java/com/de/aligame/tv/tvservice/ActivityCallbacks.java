/*
 * Groups the activity callbacks; each adds one result method, receiving a flag, an award model or
 * activity info, to the error and auth-expiry methods of AuthErrorCallback.
 */
package com.de.aligame.tv.tvservice;

import com.de.aligame.tv.models.ActivityAwardRsp;
import com.de.aligame.tv.models.ActivityInfoModel;
import com.de.aligame.tv.models.AuthErrorCallback;

/**
 * 活动接口的回调接口定义
 */
public final class ActivityCallbacks {
    public interface BooleanResultCallback extends AuthErrorCallback {
        public void onReceiveFlag(boolean flag);
    }

    public interface ActivityAwardCallback extends AuthErrorCallback {
        public void onReceiveActivityAward(ActivityAwardRsp.ActivityAwardModel activityAwardModel);
    }

    public interface ActivityInfoCallback extends AuthErrorCallback {
        public void onReceiveActivityInfo(ActivityInfoModel activityInfoModel);
    }
}
