/*
 * Public Baodian payment entry point built on a shared BaodianPayManager. startPay chooses between
 * Baodian and QR payment based on login state. getCousumeToken delivers a TokenBean that
 * consumeBaodian accepts to open the cashier, and startQRPay opens the QR screen. Each step
 * reports back through the listener interfaces declared here. The manager is created with
 * McConfig's global context, so that context must be set before init first runs.
 */
package com.yunos.mc.pay;

import com.alibaba.fastjson.JSON;
import com.de.aligame.tv.models.ActivityInfoItem;
import com.de.aligame.tv.models.ActivityInfoModel;
import com.de.aligame.tv.models.TokenBean;
import com.de.aligame.tv.tvservice.ConsumeCallbacks;
import com.yunos.mc.define.McConstants;
import com.yunos.mc.global.McConfig;
import com.yunos.mc.user.McUser;
import com.yunos.mc.utils.AliBaseError;
import com.yunos.mc.utils.McLog;
import com.yunos.tv.baodian.common.ConsumeActivity;
import com.yunos.tv.baodian.common.QRPaymentActivity;
import com.yunos.tv.baodian.utils.TrackingUtils;

import java.util.ArrayList;

public class McBaodianPay {

    /**
     * Sample activity response in the format ActivityInfoModel parses; only main reads it.
     */
    static String activityInfoJson = "{\"de_activity_info_get_response\":{\"activities\":{\"activity_v_o\":[{\"access_amount\":500,\"activity_id\":535,\"awards\":{\"award_v_o\":[{\"activity_id\":535,\"amount\":1000,\"award_id\":600,\"name\":\"积分一等奖\",\"priority\":1,\"priority_name\":\"一等奖\",\"type\":10,\"type_name\":\"数娱积分\",\"unit\":\"个\"},{\"activity_id\":535,\"amount\":2000,\"award_id\":601,\"name\":\"积分二等奖\",\"priority\":2,\"priority_name\":\"二等奖\",\"type\":10,\"type_name\":\"数娱积分\",\"unit\":\"个\"},{\"activity_id\":535,\"amount\":3000,\"award_id\":602,\"name\":\"积分三等奖\",\"priority\":3,\"priority_name\":\"三等奖\",\"type\":10,\"type_name\":\"数娱积分\",\"unit\":\"个\"},{\"activity_id\":535,\"amount\":5000,\"award_id\":603,\"name\":\"积分四等奖\",\"priority\":4,\"priority_name\":\"四等奖\",\"type\":10,\"type_name\":\"数娱积分\",\"unit\":\"个\"}]},\"end_time\":1423190397000,\"event_key\":\"all4tv\",\"lucky_channel\":7,\"lucky_type\":1,\"name\":\"all4tv\",\"start_time\":1415241593000}]}}}";
    /**
     * Parses the sample JSON and prints the model's status flags, the activity count and the first
     * activity's award count.
     */
    public static void main(String[] args) {
        System.out.println("hello world.");

        ActivityInfoModel info = JSON.parseObject(activityInfoJson, ActivityInfoModel.class);

        ArrayList<ActivityInfoItem> activities = info.obtainActivities();

        System.out.println("isActivitisAvailable:" + info.isActivitisAvailable());
        System.out.println("isAuthInvalide:" + info.isAuthInvalide());
        System.out.println("isDataValid:" + info.isDataValid());
        System.out.println("isTopSuccess:" + info.isTopSuccess());

        System.out.println("size=" + activities.size());
        // Assumes the parsed sample contains at least one activity; an empty list would throw
        // here.
        ActivityInfoItem activity = activities.get(0);
        System.out.println("id=" + activity.getActivityId() + " name=" + activity.getName() + " " + activity.getStart_time());

        ArrayList<?> awards = activity.getAwards().getAwardInfoItemList();

        System.out.println("size=" + awards.size());
    }

    /**
     * Receives the payment route that startPay chooses: onBaodianPay when the user is logged in,
     * onQrCodePay otherwise.
     */
    public interface OnStartPayListener {
        public void onBaodianPay();

        public void onQrCodePay();
    }

    public interface IGetConsumeTokenListener {

        public void onSuccess(TokenBean token);

        public void onError(int errCode, String errMsg);
    }

    public interface IConsumeListener {
        public void onSuccess();

        public void onError(int errCode, String errMsg);

        public void onBaodianPay();
    }

    /**
     * Has the same three callbacks as IConsumeListener; onBaodianPay is only redeclared.
     */
    public interface IQRPayCallBack extends IConsumeListener {

        @Override
        void onBaodianPay();

    }

    /**
     * Set once in the private constructor and shared by every payment call.
     */
    private BaodianPayManager payManager = null;
    private static McBaodianPay instance = null;

    private McBaodianPay() {
        payManager = BaodianPayManager.getInstance(McConfig.getGlobalContext());
    }

    /**
     * Lazily creates one shared instance under the class lock; the first call also creates
     * BaodianPayManager with the current global context.
     */
    public static McBaodianPay init() {
        if (instance == null) {
            synchronized (McBaodianPay.class) {
                if (instance == null) {
                    instance = new McBaodianPay();
                }
            }
        }

        return instance;
    }

    /**
     * The notify URL travels in the option argument of requestConsumeToken.
     */
    public void getCousumeToken(GetTokenParams params, final IGetConsumeTokenListener listener) {
        payManager.requestConsumeToken(params.getAmount(), params.getTitle(), params.getOrderId(),
                params.getNotifyUrl(), new ConsumeCallbacks.ConsumeTokenCallback() {

                    @Override
                    public void onReceiveConsumeToken(TokenBean token) {
                        if (listener != null) {
                            // A null token is reported as INT_ERROR_UNKNOWN with its message
                            // instead of reaching onSuccess, so onSuccess only ever sees a
                            // non-null token.
                            if (token != null) {
                                listener.onSuccess(token);
                            } else {
                                listener.onError(AliBaseError.INT_ERROR_UNKNOWN, AliBaseError.getErrMsg(AliBaseError.INT_ERROR_UNKNOWN));
                            }
                        }
                    }

                    @Override
                    public void onAuthExpire() {
                        if (listener != null) {
                            // This is the same code ServerErrorMap gives "session-expired".
                            listener.onError(-2209, AliBaseError.getErrMsg(-2209));
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        if (listener != null) {
                            McLog.d(logTag, "errCode:" + errCode + " errMsg:" + errMsg);
                            // Server strings map through ServerErrorMap, for example
                            // "isv.award-useup" to INT_ERROR_ISV_AWARD_USEUP, and the server
                            // message passes through unchanged.
                            listener.onError(McConstants.ServerErrorMap.getErrorCode(errCode), errMsg);
                        }
                    }
                });
    }

    final static String logTag = McBaodianPay.class.getSimpleName();

    /**
     * token must be non-null, since its string is read before the cashier opens; the overload
     * below takes that string directly.
     */
    public void consumeBaodian(TokenBean token, String title, final IConsumeListener listener) {
        payManager.startConsume(token.getToken(), title, new ConsumeActivity.ConsumeEndListener() {

            @Override
            public void onConsumeEnd(boolean success) {

                if (listener != null) {
                    if (success) {
                        listener.onSuccess();
                    } else {
                        // Every cashier failure is reported with code 0 and a fixed failure
                        // message, with no detail from the cashier.
                        listener.onError(0, "支付失败");
                    }
                }

            }
        });
    }

    /**
     * Returns the account id of the TvService behind the manager, or null when either one is
     * missing.
     */
    public String getCurrentChanelId() {
        if (payManager != null) {
            return payManager.getCurrentChannelId();
        } else {
            return null;
        }
    }

    /**
     * Overload that takes the consume token in its string form.
     */
    public void consumeBaodian(String tokenInfo, String title, final IConsumeListener listener) {
        payManager.startConsume(tokenInfo, title, new ConsumeActivity.ConsumeEndListener() {

            @Override
            public void onConsumeEnd(boolean success) {

                if (listener != null) {
                    if (success) {
                        listener.onSuccess();
                    } else {
                        listener.onError(0, "支付失败");
                    }
                }

            }
        });
    }

    public void startPay(final OnStartPayListener listener) {
        if (listener == null) {
            // Fails fast on a null listener, since exactly one of its two methods is always called
            // below.
            throw new NullPointerException("startPay callcall cannot be null");
        }

        boolean isLogin = McUser.isLogin();
        // Login state is sent to tracking before the route is chosen, so each call is tracked
        // whether it goes to Baodian or QR payment.
        TrackingUtils.trackOrderInfo(McConfig.getGlobalContext(), isLogin);
        if (isLogin) {
            listener.onBaodianPay();
        } else {
            listener.onQrCodePay();
        }
    }

    /**
     * listener must be non-null, because the QR callbacks call it without a check.
     */
    public void startQRPay(String token, final IConsumeListener listener) {

        if (payManager != null) {
            payManager.startQRPayment(token, new QRPaymentActivity.PayListener() {

                @Override
                public void onBaodianPay() {
                    // Relayed unchanged to the caller's onBaodianPay.
                    listener.onBaodianPay();
                }

                @Override
                public void onPayResult(boolean success) {
                    if (success) {
                        // A failure uses code 0 and the same fixed message as consumeBaodian.
                        listener.onSuccess();
                    } else {
                        listener.onError(0, "支付失败");
                    }
                }
            });
        }
    }
}
