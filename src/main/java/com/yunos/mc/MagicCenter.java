package com.yunos.mc;

import android.content.Context;

import com.de.aligame.topsdk.service.SdkConfig;
import com.de.aligame.tv.tvservice.TvService;
import com.yunos.mc.global.McConfig;
import com.yunos.mc.score.ScoreCacheHelper;
import com.yunos.mc.user.McUser;
import com.yunos.mc.utils.AppHelper;
import com.yunos.tv.baodian.utils.TrackingUtils;

/**
 * Entry of the SDK: init brings up its parts for one app key and secret; the listener hears when
 * the account service is reached (onInitFinish) or cannot be (onInitError).
 */
public class MagicCenter {

    static final String SDK_VERSION = "1.0.0";

    public interface IInitListener {
        public void onInitFinish();

        public void onInitError(int errCode);
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * Keeps the given context (the SDK starts screens from it, so pass the game's activity), the app
     * key and secret in McConfig, starts the gateway service, the score cache and tracking, then
     * binds the account service; the listener is told once it is bound.
     */
    public static void init(Context context, String appKey, String appSecret, IInitListener listener) {
        // The parts below get the application context. Only McConfig keeps the context exactly as
        // passed.
        Context appContext = context.getApplicationContext();
        McConfig.setGlobalContext(context);
        McConfig.setAppKey(appKey);
        McConfig.setAppSecret(appSecret);
        // Called for its side effect of creating the helper with the application context.
        AppHelper.getInstance(appContext);

        // The TvService must exist before the token is reapplied on the next line.
        ScoreUploader.setTvService(new TvService(appContext, appKey, appSecret,
                new SdkConfig(appKey, appSecret, McConfig.getEnvConfig())));
        // The new TvService starts the gateway client without a session: a logged-in user keeps theirs.
        ScoreUploader.setToken(ScoreUploader.getToken());
        ScoreCacheHelper.getInstance(appContext);
        TrackingUtils.initAnalytics(appContext, appKey, appSecret);

        // The listener is set before McUser.init, so a bind that finishes at once still reaches
        // it.
        McUser.setInitListener(listener);
        McUser.init();
    }
}
