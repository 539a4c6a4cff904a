/*
 * Drives McUser, MagicCenter and McReceiver through SdkTestSupport, which starts the SDK against
 * an account service and a gateway that tests can credit, expire and inspect. events records each
 * callback as a string, and await polls until a condition holds, since many callbacks arrive on
 * other threads. The tests cover init finishing once, bind failure, authorisation and its failure
 * code, calls before init, user info, a second init keeping the session, login and delete-account
 * broadcasts, and uploading cached scores when the network returns.
 */
package com.yunos.mc;

import static com.yunos.mc.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.net.ConnectivityManager;

import com.yunos.mc.define.McConstants;
import com.yunos.mc.exception.UnInitException;
import com.yunos.mc.receiver.McReceiver;
import com.yunos.mc.score.McReportScore;
import com.yunos.mc.score.ScoreCacheHelper;
import com.yunos.mc.user.AuthManager;
import com.yunos.mc.user.McUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.AccountStandIn;

/** SDK init, login and authorisation, user info, and the SDK's broadcast receiver. */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreJobsTest {

    /**
     * JUnit makes a new instance per test, so each test starts with an empty record.
     */
    final SdkTestSupport.Events events = new SdkTestSupport.Events();

    @Test
    public void initConnectsAccountServiceAndFinishesOnce() {
        SdkTestSupport.startSdk(RuntimeEnvironment.getApplication(), events);
        // Init finishes asynchronously, so the test waits for the first callback.
        await(() -> !events.isEmpty());
        assertEquals("[finish]", events.toString());
        assertTrue(McUser.isInited());

        // A second connection in the same process (unInit, init again) doesn't finish again.
        McUser.unInit();
        assertFalse(McUser.isInited());
        // Waits on isInited rather than on events, because no second finish callback is expected;
        // the record must still hold a single entry.
        McUser.init();
        await(McUser::isInited);
        assertEquals("[finish]", events.toString());
    }

    @Test
    public void failedBindGivesInitError() {
        // With the account action unbindable the bind fails, giving error -2503, no init, and
        // login state -1.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(SdkTestSupport.ACCOUNT_ACTION);
        SdkTestSupport.startSdk(RuntimeEnvironment.getApplication(), events);
        await(() -> !events.isEmpty());
        assertEquals("[error -2503]", events.toString());
        assertFalse(McUser.isInited());
        assertEquals(-1, McUser.getLoginState());
    }

    @Test
    public void loginAuthGivesTokenAndAuthorises() {
        SdkTestSupport.initSdk();
        McUser.setAuthListener(events);
        assertFalse(McUser.isAuth());
        assertNull(McUser.getAccessToken());

        // The number passed to loginAuth comes back unchanged in the auth callback.
        McUser.loginAuth(7);
        await(() -> !events.isEmpty());
        assertEquals("[auth 7]", events.toString());
        assertNotNull(McUser.getAccessToken());
        assertTrue(McUser.isAuth());
        assertTrue(McUser.checkAuthWithLogin());
        assertTrue(McUser.isLogin());
        assertEquals(200, McUser.getLoginState());
    }

    @Test
    public void signedOutUserFailsAuthorisationWithMappedCode() {
        AccountStandIn account = SdkTestSupport.initSdk();
        McUser.setAuthListener(events);
        // Signing the account out before loginAuth makes authorisation fail with code -2202 and
        // its message, leaving no token.
        account.setSignedIn(false);

        McUser.loginAuth(3);
        await(() -> !events.isEmpty());
        assertEquals("[error -2202 授权失败用户未登录淘宝账号]", events.toString());
        assertNull(McUser.getAccessToken());
        assertFalse(McUser.isAuth());
        assertFalse(McUser.isLogin());
    }

    @Test
    public void callsBeforeInitThrow() {
        // Returns the SDK to its pre-init state, where each of these calls throws UnInitException,
        // including the score cache.
        SdkTestSupport.resetSdk();
        assertThrows(UnInitException.class, McUser::isAuth);
        assertThrows(UnInitException.class, () -> McUser.loginAuth(1));
        assertThrows(UnInitException.class, McUser::getLoginState);
        assertThrows(UnInitException.class, () -> ScoreCacheHelper.getInstance());
    }

    @Test
    public void userInfoComesFromGatewayOnceAuthorised() {
        SdkTestSupport.initSdk();
        McUser.getUserInfo(events);
        // Without a login the failure is reported before getUserInfo returns, so it is asserted
        // without await.
        assertEquals("[error -2210]", events.toString());

        String token = SdkTestSupport.login();
        // The credited amount is what the user callback reports as its third field.
        SdkTestSupport.gateway().credit(token, 500);
        McUser.getUserInfo(events);
        await(() -> events.size() == 2);
        assertEquals("user tv_user 500", events.get(1));
        assertEquals("tv_user", AuthManager.getUserInfo().getUserNick());

        // After the gateway expires the token, the same call fails with -2209.
        SdkTestSupport.gateway().expire(token);
        McUser.getUserInfo(events);
        await(() -> events.size() == 3);
        assertEquals("error -2209", events.get(2));
    }

    @Test
    public void secondInitKeepsLoggedInUsersSession() {
        SdkTestSupport.initSdk();
        SdkTestSupport.gateway().credit(SdkTestSupport.login(), 300);

        // A second MagicCenter.init while logged in must not drop the session: user info still
        // reports the balance of 300.
        MagicCenter.init(RuntimeEnvironment.getApplication(), SdkTestSupport.APP_KEY, SdkTestSupport.APP_SECRET, null);
        McUser.getUserInfo(events);
        await(() -> !events.isEmpty());
        assertEquals("[user tv_user 300]", events.toString());
    }

    @Test
    public void loginBroadcastAuthorisesAndDeleteAccountResets() {
        SdkTestSupport.initSdk();
        McUser.setAuthListener(events);
        Context app = RuntimeEnvironment.getApplication();

        // Login from another app only syncs the state; from this app it authorises.
        receive(new Intent("com.aliyun.xiaoyunmi.action.AYUN_LOGIN_BROADCAST")
                .putExtra("aliyun_account_login_success", true).putExtra("from", "some.other.app"));
        // The first broadcast, from another package, only syncs state and adds no callback; this
        // one, carrying this app's package, authorises with code -9998.
        receive(new Intent("com.aliyun.xiaoyunmi.action.AYUN_LOGIN_BROADCAST")
                .putExtra("aliyun_account_login_success", true).putExtra("from", app.getPackageName()));
        await(() -> !events.isEmpty());
        assertEquals("[auth -9998]", events.toString());
        assertTrue(McUser.isAuth());

        // Delete-account clears the token once the receiver and posted work have run, so no await
        // is needed.
        receive(new Intent("com.aliyun.xiaoyunmi.action.DELETE_ACCOUNT"));
        assertNull(McUser.getAccessToken());
        assertFalse(McUser.isAuth());
    }

    @Test
    public void networkBackUploadsCachedScores() {
        SdkTestSupport.initSdk();
        SdkTestSupport.login();
        McUser.getUserInfo(events);
        await(() -> !events.isEmpty());
        // getUserId is only available after the getUserInfo call above completes, so the cached
        // score can be tagged with it.
        String userId = AuthManager.getUserInfo().getUserId();
        McReportScore cached = McReportScore.newScore();
        cached.setUserId(userId);
        cached.setCategoryName("level-1");
        cached.setScoreType(McConstants.LeaderboardScoreType.METHOD_LEVEL);
        cached.setAmount(42);
        assertTrue(ScoreCacheHelper.getInstance().saveScore(cached));
        assertEquals(1, ScoreCacheHelper.getInstance().unsubmittedScores(userId).size());

        // The connectivity broadcast triggers the upload, and the test waits until no unsubmitted
        // score is left.
        receive(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> ScoreCacheHelper.getInstance().unsubmittedScores(userId).isEmpty());
        Map<String, String> upload = SdkTestSupport.gateway().lastCall("taobao.deg.gateway.score.upload");
        assertEquals("level-1", upload.get("category"));
        // The gateway receives the amount as the string form of a double.
        assertEquals("42.0", upload.get("amount"));
    }

    /** Hands the intent to the SDK's receiver as the system does, then runs posted work. */
    static void receive(Intent intent) {
        // Calls onReceive directly, then idles the main looper so work the receiver posted runs
        // before the assertions.
        new McReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
