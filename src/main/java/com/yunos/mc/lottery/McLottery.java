/*
 * Public lottery entry point. Each method first calls checkAuthWithoutLogin; if that fails, it
 * reports INT_ERROR_UNAUTHORIZED with its message at once, and otherwise it hands the call to the
 * shared LotteryManager. Results and server errors then come back asynchronously through the three
 * listener interfaces declared here, and a null listener is accepted on every path.
 */
package com.yunos.mc.lottery;

import com.de.aligame.tv.models.ActivityAwardRsp;
import com.de.aligame.tv.models.ActivityInfoModel;
import com.yunos.mc.user.McUser;
import com.yunos.mc.utils.AliBaseError;

public class McLottery {

    private static McLottery instance = null;

    /**
     * Lazily creates one shared instance under the class lock; the object holds no state.
     */
    public static McLottery init() {

        if (instance == null) {
            synchronized (McLottery.class) {
                if (instance == null) {
                    instance = new McLottery();
                }
            }
        }
        return instance;
    }

    /**
     * 获取抽奖活动的信息 包括开始时间，结束时间，抽奖资格，等等
     *
     * @param eventKey 抽奖活动的key
     * @param listener 活动信息的返回结果
     */
    public void getActivitesInfo(String eventKey, IReceiveActivitesListener listener) {
        // An authorization failure is reported synchronously, before any request is made to the
        // service.
        if (McUser.checkAuthWithoutLogin() == false) {
            if(listener != null){
                listener.onError(AliBaseError.INT_ERROR_UNAUTHORIZED, AliBaseError.getErrMsg(AliBaseError.INT_ERROR_UNAUTHORIZED));
            }
            return;
        }

        LotteryManager.getInstance().requestActivities(eventKey, listener);
    }

    /**
     * 查询用户的抽奖资格
     *
     * @param eventKey 抽奖活动的key
     * @param listener 抽奖资格的返回结果
     */
    @Deprecated
    public void checkLotteryPermisson(String eventKey, IAllowLotteryListener listener) {
        if(McUser.checkAuthWithoutLogin() == false){
            if(listener != null){
                listener.onError(AliBaseError.INT_ERROR_UNAUTHORIZED, AliBaseError.getErrMsg(AliBaseError.INT_ERROR_UNAUTHORIZED));
            }
            return;
        }
        LotteryManager.getInstance().checkPermission(eventKey, listener);
    }

    @Deprecated
    public void getLotteryResult(String lotteryId, String eventKey, IReceiveAwardResultListener listener){
        if(McUser.checkAuthWithoutLogin() == false){
            if(listener != null){
                listener.onError(AliBaseError.INT_ERROR_UNAUTHORIZED, AliBaseError.getErrMsg(AliBaseError.INT_ERROR_UNAUTHORIZED));
            }
            return;
        }
        // eventKey fills the lotteryKey parameter of requestLotteryResult.
        LotteryManager.getInstance().requestLotteryResult(lotteryId, eventKey, listener);
    }

    /**
     * 获取抽奖结果的接口
     * @param lotteryId
     * @param eventKey
     * @param lotteryToken
     * @param listener
     */
    public void getLotteryResultWithPermission(String lotteryId, String eventKey, String lotteryToken, IReceiveAwardResultListener listener){
        if(McUser.checkAuthWithoutLogin() == false){
            if(listener != null){
                listener.onError(AliBaseError.INT_ERROR_UNAUTHORIZED, AliBaseError.getErrMsg(AliBaseError.INT_ERROR_UNAUTHORIZED));
            }
            return;
        }
        // eventKey fills the gameKey parameter, and lotteryToken is forwarded unchanged to
        // fetchActivityAwardWithCode.
        LotteryManager.getInstance().requestLotteryResultWithPermission(lotteryId, eventKey, lotteryToken, listener);
    }

    /**
     * 获取活动信息回调接口
     *
     */
    public interface IReceiveActivitesListener {
        /**
         * 活动查询成功回调
         * @param model 活动信息的响应结果
         */
        public void onResult(ActivityInfoModel model);

        /**
         * code is an AliBaseError value: INT_ERROR_UNAUTHORIZED, -2209 on session expiry, or a
         * ServerErrorMap result. msg is either the server's text or AliBaseError's message.
         */
        public void onError(int code, String msg);
    }

    /**
     * 抽奖资格批复回调接口
     *
     */
    public interface IAllowLotteryListener {

        /**
         *抽奖资格批复回调
         *@param isAllowed 是否可以抽奖， true可以抽奖， false不可以抽奖
         */

        public void onResult(boolean isAllowed);

        public void onError(int code, String msg);
    }

    /**
     * 抽奖结果回调接口
     *
     */
    public interface IReceiveAwardResultListener {
        /**
         * awardResult is the service's model as received and may be null.
         */
        public void onResult(ActivityAwardRsp.ActivityAwardModel awardResult);

        public void onError(int code, String msg);
    }
}
