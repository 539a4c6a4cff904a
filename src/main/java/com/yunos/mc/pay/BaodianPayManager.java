/*
 * Wraps the Baodian payment screens and the TvService token call behind one shared object bound to
 * an Android context. The constructor hands ScoreUploader's TvService to ServiceHolder before any
 * payment starts. For that reason ScoreUploader must already have its service when getInstance is
 * first called.
 */
package com.yunos.mc.pay;

import com.de.aligame.tv.tvservice.ConsumeCallbacks;
import com.de.aligame.tv.tvservice.TvService;
import com.yunos.mc.ScoreUploader;
import com.yunos.tv.baodian.common.ConsumeActivity;
import com.yunos.tv.baodian.common.QRPaymentActivity;
import com.yunos.tv.baodian.service.ServiceHolder;

public class BaodianPayManager {

    private static BaodianPayManager instance = null;
    private TvService tvService = null;
    private ServiceHolder baodianApi = null;
    private android.content.Context context = null;

    private BaodianPayManager(android.content.Context context) {
        this.context = context;
        tvService = ScoreUploader.getTvService();
        baodianApi = ServiceHolder.getInstance();
        baodianApi.setTvService(tvService);
    }

    /**
     * Only the call that creates the instance uses its context; later calls ignore their argument
     * and return the same object.
     */
    public static BaodianPayManager getInstance(android.content.Context context) {
        if (instance == null) {
            synchronized (BaodianPayManager.class) {
                if (instance == null) {
                    instance = new BaodianPayManager(context);
                }
            }
        }
        return instance;
    }

    public final void startQRPayment(String token, QRPaymentActivity.PayListener listener) {
        ServiceHolder.startQrPayment(context, token, listener);
    }

    /**
     * Opens the cashier for a consume token (its string form) under the given title.
     */
    public final void startConsume(String tokenInfo, String title, ConsumeActivity.ConsumeEndListener consumeEndListener) {
        ServiceHolder.startConsume(context, tokenInfo, title, consumeEndListener);
    }

    /**
     * Always returns true; the token or an error arrives later through consumeTokenCallback.
     */
    public final boolean requestConsumeToken(int amount, String title, String orderId, String option,
            ConsumeCallbacks.ConsumeTokenCallback consumeTokenCallback) {

        tvService.fetchConsumeToken(amount, title, orderId, option, consumeTokenCallback);
        return true;

    }

    /**
     * Returns null when no TvService was available when the object was built.
     */
    public final String getCurrentChannelId() {
        if (tvService != null) {
            return tvService.getAccountId();
        } else {
            return null;
        }
    }

}
