/*
 * Sets up the shared fixture for the gateway-backed SDK tests. Before each test it starts the
 * gateway, resets it, registers one app key and secret, grants the phone-state permission and
 * builds a TvService whose signed timestamps follow the gateway's clock. Subclasses then sign a
 * user in through login, issue SDK calls with a Recorder as the callback and block on
 * Recorder.get, which goes through await until a callback has stored a result. TimeUtils keeps the
 * server time statically, so newTvService must finish before any call whose timestamp the gateway
 * checks.
 */
package com.de.aligame.tv;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.de.aligame.topsdk.service.SdkConfig;
import com.de.aligame.topsdk.service.TopEvnConfig;
import com.de.aligame.topsdk.service.TopSdkClient;
import com.de.aligame.topsdk.util.TimeUtils;
import com.de.aligame.tv.models.ActivityAwardRsp;
import com.de.aligame.tv.models.ActivityInfoModel;
import com.de.aligame.tv.models.BaodianConsumeResultRsp;
import com.de.aligame.tv.models.BaodianUserInfo;
import com.de.aligame.tv.models.ChargeAndConsume;
import com.de.aligame.tv.models.ConsumeResponse;
import com.de.aligame.tv.models.TokenBean;
import com.de.aligame.tv.tvservice.ActivityCallbacks;
import com.de.aligame.tv.tvservice.ConsumeCallbacks;
import com.de.aligame.tv.tvservice.TvService;
import com.de.aligame.tv.tvservice.UserInfoCallbacks;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.GatewayStandIn;

/** Starts the gateway stand-in and a TvService on it, as the SDK start does. */
public abstract class GatewayJobsBase {
    protected static final String KEY = "21000001";
    protected static final String SECRET = "test-secret";
    /**
     * The gateway's clock runs one hour (3600 * 1000 ms) ahead of this machine's by default, so a
     * service that skipped the server time sync would sign with timestamps the gateway refuses.
     */
    protected static final long GATEWAY_CLOCK = 3600 * 1000L;
    protected GatewayStandIn gateway;
    protected TvService tvService;

    @Before
    public void startGateway() throws Exception {
        // The gateway is started for every test; reset then runs before addApp, so the app
        // registration this test relies on is added after any earlier state is dropped.
        gateway = GatewayStandIn.start();
        gateway.reset();
        gateway.addApp(KEY, SECRET);
        // Granted before the TvService is built, because the service starts calling the gateway
        // from its constructor, as the date-call count in newTvService shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Uses the default one-hour offset; a test can replace the service with one on another
        // offset, as the sync test does with three hours.
        tvService = newTvService(GATEWAY_CLOCK);
    }

    /**
     * A new TvService; waits until its server time sync put the timestamps on the gateway's clock,
     * which runs gatewayClockOffset ahead of this machine's (the gateway refuses timestamps 10 minutes off).
     */
    protected TvService newTvService(long gatewayClockOffset) {
        gateway.setClockOffset(gatewayClockOffset);
        // 5 minutes off: the gateway still takes it (the device id warm-up calls at once), and the
        // wait below sees the sync's answer applied
        TimeUtils.setServerTime(System.currentTimeMillis() + gatewayClockOffset - 300000);
        // Counting the date calls before construction makes the first wait below end only on this
        // service's own sync call, not on one made by an earlier service.
        int before = gateway.count("taobao.baodian.server.date.get");
        TvService service = new TvService(RuntimeEnvironment.getApplication(), KEY, SECRET,
                new SdkConfig(KEY, SECRET, TopEvnConfig.TOP_ENV_CONFIG_ONLINE));
        await(() -> gateway.count("taobao.baodian.server.date.get") > before);
        // The count alone does not prove the reply was applied, so this wait checks that
        // timestamps now sit within a minute of machine time plus the offset. With the default
        // offset the preset server time is 3600000 - 300000 = 3300000 ms, about 55 minutes ahead;
        // that gap of 300000 ms is over 60000, so the wait ends only once the sync moves the clock
        // to about 60 minutes ahead.
        await(() -> Math.abs(timestampMillis() - System.currentTimeMillis() - gatewayClockOffset) < 60000);
        return service;
    }

    protected static long timestampMillis() {
        // Turns the SDK's current request timestamp back into epoch milliseconds by parsing it as
        // yyyy-MM-dd HH:mm:ss in GMT+8; seconds are the finest unit, which the one-minute
        // tolerance in the waits absorbs.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            return format.parse(TimeUtils.getTimestamp()).getTime();
        } catch (java.text.ParseException e) {
            // A timestamp the pattern cannot parse fails the test with an unchecked exception
            // instead of returning a value.
            throw new RuntimeException(e);
        }
    }

    protected String login(String nick) {
        // The new session is installed on the shared TopSdkClient instance, so every later SDK
        // call in the test is made as this user; it is returned so the test can credit or expire
        // it on the gateway.
        String session = gateway.newSession(nick);
        TopSdkClient.getInstance().setSession(session);
        return session;
    }

    /** Result of any SDK callback: the delivered object, "authExpire" or "error:<code>". */
    public static class Recorder implements UserInfoCallbacks.UserInfoCallback, ConsumeCallbacks.ConsumeTokenCallback,
            ConsumeCallbacks.ChargeAndConsumeCallback, ConsumeCallbacks.BaodianConsumeResultCallback,
            ConsumeCallbacks.ConsumeResponseCallback, ActivityCallbacks.BooleanResultCallback,
            ActivityCallbacks.ActivityAwardCallback, ActivityCallbacks.ActivityInfoCallback {
        /**
         * volatile because a callback may set it on another thread while get polls it; null means
         * no callback yet, so a callback that delivers null leaves get waiting until await's
         * limit.
         */
        public volatile Object result;

        /** Waits for the result. */
        public Object get() {
            await(() -> result != null);
            return result;
        }

        public void onReceiveUserInfo(BaodianUserInfo userInfo) { result = userInfo; }
        public void onReceiveConsumeToken(TokenBean tokenBean) { result = tokenBean; }
        public void onReceiveChargeAndConsume(ChargeAndConsume rsp) { result = rsp; }
        public void onReceiveBaodianConsumeResult(BaodianConsumeResultRsp rsp) { result = rsp; }
        public void onReceiveConsumeResponse(ConsumeResponse rsp) { result = rsp; }
        public void onReceiveFlag(boolean flag) { result = flag; }
        public void onReceiveActivityAward(ActivityAwardRsp.ActivityAwardModel award) { result = award; }
        public void onReceiveActivityInfo(ActivityInfoModel info) { result = info; }
        public void onAuthExpire() { result = "authExpire"; }
        /**
         * Errors become strings so tests can compare the code alone; the message is dropped.
         */
        public void onError(String code, String msg) { result = "error:" + code; }
    }

    /** Runs posted main-thread work until done holds (10 s at most). */
    protected static void await(BooleanSupplier done) {
        // Every Recorder.get and both waits in newTvService go through this one call.
        com.yunos.mc.SdkTestSupport.await(done);
    }
}
