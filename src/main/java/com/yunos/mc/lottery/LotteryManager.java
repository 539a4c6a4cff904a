/*
 * Forwards lottery requests to the TvService that ScoreUploader holds, and adapts its callbacks to
 * the McLottery listener interfaces. Each request wraps the listener in an anonymous callback.
 * Data results pass through unchanged, an expired session becomes code -2209, and server error
 * strings go through McConstants.ServerErrorMap. Every callback does nothing when the listener is
 * null. ScoreUploader.getTvService must already return a service, since its result is used without
 * a null check.
 */
package com.yunos.mc.lottery;

import com.de.aligame.tv.models.ActivityAwardRsp;
import com.de.aligame.tv.models.ActivityInfoItem;
import com.de.aligame.tv.models.ActivityInfoModel;
import com.de.aligame.tv.tvservice.ActivityCallbacks;
import com.yunos.mc.ScoreUploader;
import com.yunos.mc.define.McConstants;
import com.yunos.mc.utils.AliBaseError;
import com.yunos.mc.utils.McLog;

import java.util.ArrayList;

public class LotteryManager {

    static String logTag = LotteryManager.class.getSimpleName();

    static LotteryManager instance = null;

    /**
     * Lazily creates one shared instance under the class lock; it holds no state, so every request
     * goes straight to the service.
     */
    public static LotteryManager getInstance() {
        if (instance == null) {
            synchronized (LotteryManager.class) {
                if (instance == null) {
                    instance = new LotteryManager();
                }
            }
        }
        return instance;
    }

    /**
     * eventKey is passed as is to fetchActivityInfo, and the listener receives the model, possibly
     * null, through onResult.
     */
    public final void requestActivities(String eventKey, final McLottery.IReceiveActivitesListener listener) {

        ScoreUploader.getTvService().fetchActivityInfo(eventKey, new ActivityCallbacks.ActivityInfoCallback() {

            @Override
            public void onReceiveActivityInfo(ActivityInfoModel info) {
                // The activity list is logged only when a listener is present; a null info or null
                // list is logged and still delivered to onResult.
                if (listener != null) {
                    McLog.d(logTag, "info=" + info);

                    if (info != null) {
                        ArrayList<ActivityInfoItem> activites = info.obtainActivities();
                        McLog.d(logTag, "activities=" + activites);
                        if (activites != null) {
                            McLog.d(logTag, "acitvities size=" + activites.size());
                        }
                    }

                    listener.onResult(info);
                }

            }

            @Override
            public void onAuthExpire() {
                if(listener != null){
                    // This is the same code ServerErrorMap assigns to "session-expired", sent with
                    // the message AliBaseError gives for it.
                    listener.onError(-2209, AliBaseError.getErrMsg(-2209));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if(listener != null){
                    // The server message passes through unchanged and only the code is mapped;
                    // unknown strings become INT_ERROR_UNKNOWN.
                    listener.onError(McConstants.ServerErrorMap.getErrorCode(errorCode), errorMsg);
                }
            }

        });
    }

    public final void checkPermission(String eventKey, final McLottery.IAllowLotteryListener listener) {

        ScoreUploader.getTvService().checkFlag(eventKey, new ActivityCallbacks.BooleanResultCallback() {

            @Override
            public void onReceiveFlag(boolean flag) {
                if (listener != null) {
                    listener.onResult(flag);
                }

            }

            @Override
            public void onAuthExpire() {
                if(listener != null){
                    listener.onError(-2209, AliBaseError.getErrMsg(-2209));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if(listener != null){
                    // Unlike the other requests, this path replaces the server message with
                    // AliBaseError's message for the mapped code, so an unknown error string
                    // yields the generic unknown message.
                    int code = McConstants.ServerErrorMap.getErrorCode(errorCode);
                    listener.onError(code, AliBaseError.getErrMsg(code));
                }

            }

        });
    }

    public final void requestLotteryResult(String lotteryId, String lotteryKey, final McLottery.IReceiveAwardResultListener listener) {
        // Both "OSTV" arguments are fixed for every call, and the award model, possibly null, is
        // forwarded as is.
        ScoreUploader.getTvService().fetchActivityAward(lotteryId, lotteryKey, "OSTV", "OSTV", new ActivityCallbacks.ActivityAwardCallback() {

            @Override
            public void onReceiveActivityAward(ActivityAwardRsp.ActivityAwardModel model) {
                if (listener != null) {
                    listener.onResult(model);
                }

            }

            @Override
            public void onAuthExpire() {
                if(listener != null){
                    listener.onError(-2209, AliBaseError.getErrMsg(-2209));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if(listener != null){
                    listener.onError(McConstants.ServerErrorMap.getErrorCode(errorCode), errorMsg);
                }
            }
        });
    }

    public final void requestLotteryResultWithPermission(String lotteryId, String gameKey, String lotteryToken, final McLottery.IReceiveAwardResultListener listener) {
        // Works like requestLotteryResult but calls fetchActivityAwardWithCode and adds
        // lotteryToken; the callbacks behave the same way.
        ScoreUploader.getTvService().fetchActivityAwardWithCode(lotteryId, gameKey, "OSTV", "OSTV", lotteryToken, new ActivityCallbacks.ActivityAwardCallback() {

            @Override
            public void onReceiveActivityAward(ActivityAwardRsp.ActivityAwardModel model) {
                if (listener != null) {
                    listener.onResult(model);
                }

            }

            @Override
            public void onAuthExpire() {
                if(listener != null){
                    listener.onError(-2209, AliBaseError.getErrMsg(-2209));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if(listener != null){
                    listener.onError(McConstants.ServerErrorMap.getErrorCode(errorCode), errorMsg);
                }
            }
        });
    }

}
