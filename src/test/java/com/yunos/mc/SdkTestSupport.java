package com.yunos.mc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.de.aligame.tv.models.ActivityAwardRsp;
import com.de.aligame.tv.models.ActivityInfoModel;
import com.de.aligame.tv.models.BaodianUserInfo;
import com.de.aligame.tv.models.TokenBean;
import com.yunos.mc.chat.McVideoChat;
import com.yunos.mc.lottery.McLottery;
import com.yunos.mc.pay.BaodianPayManager;
import com.yunos.mc.pay.McBaodianPay;
import com.yunos.mc.score.McReportScore;
import com.yunos.mc.score.ScoreCacheHelper;
import com.yunos.mc.user.AuthManager;
import com.yunos.mc.user.McUser;
import com.yunos.mc.utils.AppHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.AccountStandIn;
import standin.GatewayStandIn;

/**
 * Brings the SDK up in a test the way an app does (MagicCenter.init), against the account and
 * gateway stand-ins. Robolectric keeps static fields between tests, so initSdk first clears the
 * SDK's singletons.
 */
public final class SdkTestSupport {

    /**
     * startSdk registers this pair with the gateway and passes the same pair to MagicCenter.init;
     * the two must match.
     */
    public static final String APP_KEY = "23000001";
    public static final String APP_SECRET = "test-secret";
    /** The intent action Services.bindService binds the account service with. */
    public static final String ACCOUNT_ACTION = "com.yunos.tv.accountservice";

    /**
     * Installs the account service (a service answering ACCOUNT_ACTION) and makes the stand-in the
     * binder that binding it gives.
     */
    public static void registerAccountService(AccountStandIn account) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.yunos.account", "com.yunos.account.gamebox.authorize.AuthorizeService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        // The filter lets the action resolve to this component; binding an Intent equal to this
        // action-plus-component gets `account` as its binder.
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(ACCOUNT_ACTION));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ACCOUNT_ACTION).setComponent(service), service, account);
    }

    /**
     * Fresh SDK for this test: the gateway stand-in reset, an account stand-in with a signed-in user
     * registered, and MagicCenter.init(context, APP_KEY, APP_SECRET, listener) called (the listener
     * may be null). Doesn't wait: run the main looper (await) to let the account service connect.
     */
    public static AccountStandIn startSdk(Context context, MagicCenter.IInitListener listener) {
        // Reset first: Robolectric keeps statics, so singletons from the previous test would
        // otherwise still hold its context and listeners.
        resetSdk();
        GatewayStandIn gateway = gateway();
        // The gateway outlives tests in this JVM, so it is cleared and the app added again each
        // time.
        gateway.reset();
        gateway.addApp(APP_KEY, APP_SECRET);
        AccountStandIn account = new AccountStandIn("tv_user");
        registerAccountService(account);
        // Granted before init, so init runs with the permission already present.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MagicCenter.init(context, APP_KEY, APP_SECRET, listener);
        return account;
    }

    /** startSdk with the application, then waits until the account service is bound. */
    public static AccountStandIn initSdk() {
        AccountStandIn account = startSdk(RuntimeEnvironment.getApplication(), null);
        // isInited turns true only after the bind callback, which runs on the main looper that
        // await pumps.
        await(McUser::isInited);
        return account;
    }

    /** The user authorises the app (McUser.loginAuth); returns the token, the gateway session. */
    public static String login() {
        McUser.loginAuth(0);
        // The token is set asynchronously after the gateway answers.
        await(() -> ScoreUploader.getToken() != null);
        return ScoreUploader.getToken();
    }

    /** The gateway stand-in of this JVM. */
    public static GatewayStandIn gateway() {
        try {
            return GatewayStandIn.start();
        } catch (IOException e) {
            // Wrapped so a gateway that can't start fails the test without a throws clause on
            // every caller.
            throw new AssertionError(e);
        }
    }

    /** Runs main-looper work until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        // Deadline 10000 ms. The condition is checked before each idle, so a condition already
        // true costs only the final idle.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads (gateway replies) time to post their
                // results.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs work posted just as the condition turned true, such as a callback
        // posted after the state it waits on changed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clears the process-wide SDK state a previous test left behind. */
    public static void resetSdk() {
        // Field names must match the SDK classes exactly; a renamed field fails here with an
        // AssertionError. firstInit and initialized go back to their fresh values.
        setStatic(AuthManager.class, "instance", null);
        setStatic(AuthManager.class, "firstInit", true);
        setStatic(AuthManager.class, "authListener", null);
        setStatic(AuthManager.class, "initListener", null);
        setStatic(McUser.class, "instance", null);
        setStatic(ScoreCacheHelper.class, "instance", null);
        setStatic(ScoreCacheHelper.class, "initialized", false);
        setStatic(AppHelper.class, "instance", null);
        setStatic(BaodianPayManager.class, "instance", null);
        setStatic(McBaodianPay.class, "instance", null);
        ScoreUploader.setToken(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // Null target: only static fields are set.
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Records each SDK callback it gets as one line of text, in order; one listener for every call. */
    public static class Events extends CopyOnWriteArrayList<String> implements MagicCenter.IInitListener,
            McUser.IAuthListener, AuthManager.IGetUserinfoListener, McBaodianPay.IGetConsumeTokenListener,
            McBaodianPay.OnStartPayListener, McReportScore.ISubmitScoreListener, McLottery.IReceiveActivitesListener,
            McLottery.IAllowLotteryListener, McLottery.IReceiveAwardResultListener, McVideoChat.IChatListener {
        public void onInitFinish() {
            add("finish");
        }

        public void onInitError(int code) {
            add("error " + code);
        }

        public void onAuthSucess(int fromFlag) {
            add("auth " + fromFlag);
        }

        public void onError(int code) {
            add("error " + code);
        }

        /**
         * Unlike the one-argument onError, this one appends the message, so "error -2210 未授权" also
         * carries the text.
         */
        public void onError(int code, String msg) {
            add("error " + code + " " + msg);
        }

        public void onSuccess() {
            add("success");
        }

        public void onSuccess(BaodianUserInfo user) {
            add("user " + user.getUserNick() + " " + user.getBaodianBalance());
        }

        public void onSuccess(TokenBean token) {
            add("token " + token.getToken());
        }

        public void onBaodianPay() {
            add("baodian");
        }

        public void onQrCodePay() {
            add("qr");
        }

        public void onResult(ActivityInfoModel model) {
            // Only the first activity is recorded; an empty list throws here.
            add("activity " + model.obtainActivities().get(0).getName());
        }

        public void onResult(boolean allowed) {
            add("allowed " + allowed);
        }

        public void onResult(ActivityAwardRsp.ActivityAwardModel award) {
            add("award " + award.getAward().getName());
        }

        public void onFail(int code) {
            add("failed " + code);
        }
    }

}
