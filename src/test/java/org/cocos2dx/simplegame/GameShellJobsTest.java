/*
 * Runs SimpleGame under Robolectric with the SDK, checking its life cycle and the IAPAlipay
 * plug-in's two pay routes. startGame resets the SDK and gateway and registers the account service
 * by hand but calls no MagicCenter.init; loadPlugin plays the native side, hands the app keys to
 * the plug-in and waits until McUser is inited. Tests then read the shell's "SysFunc" log lines,
 * the tracker's sent hits and the next started activity to see what the game and plug-in did.
 */
package org.cocos2dx.simplegame;

import static com.yunos.mc.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.de.aligame.tv.models.TokenBean;
import com.yunos.mc.SdkTestSupport;
import com.yunos.mc.user.McUser;
import com.yunos.tv.baodian.common.ConsumeActivity;
import com.yunos.tv.baodian.common.QRPaymentActivity;
import com.yunos.tv.baodian.utils.TrackingUtils;

import org.cocos2dx.plugin.IAPAlipay;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import standin.AccountStandIn;

/** The game shell: SimpleGame's life cycle with the SDK, and the pay plug-in's two routes. */
@RunWith(RobolectricTestRunner.class)
public class GameShellJobsTest {

    /**
     * Kept so tests can drive pause, resume, stop and destroy on the same game.
     */
    ActivityController<SimpleGame> controller;
    SimpleGame game;
    AccountStandIn account;

    @Before
    public void startGame() {
        IAPAlipay.uninit(); // a game left running by the test before
        SdkTestSupport.resetSdk();
        SdkTestSupport.gateway().reset();
        SdkTestSupport.gateway().addApp(SdkTestSupport.APP_KEY, SdkTestSupport.APP_SECRET);
        account = new AccountStandIn("tv_user");
        SdkTestSupport.registerAccountService(account);
        // setup() creates and resumes the game, which logs Register, InitBundle and onResume under
        // SysFunc.
        controller = Robolectric.buildActivity(SimpleGame.class).setup();
        game = controller.get();
    }

    /** The native game's part: load the pay plug-in with the context the shell kept, hand it keys. */
    IAPAlipay loadPlugin() {
        // PluginWrapper's context is the game activity, as the first test asserts.
        IAPAlipay iap = new IAPAlipay(PluginWrapper.getContext());
        Hashtable<String, String> keys = new Hashtable<String, String>();
        keys.put("appKey", SdkTestSupport.APP_KEY);
        keys.put("appSecret", SdkTestSupport.APP_SECRET);
        iap.configDeveloperInfo(keys);
        // The plug-in's SDK start is asynchronous; payment calls before this point would find
        // McUser not inited.
        await(McUser::isInited);
        return iap;
    }

    static Hashtable<String, String> product(String orderId, String title, String amount) {
        Hashtable<String, String> info = new Hashtable<String, String>();
        info.put("orderId", orderId);
        info.put("title", title);
        info.put("amount", amount);
        return info;
    }

    /**
     * Counts only hits carrying _refpage, so destroy can be shown to add exactly one such hit.
     */
    static int pageHits() {
        int n = 0;
        for (Map<String, String> hit : TrackingUtils.getTracker().sentHits()) {
            if (hit.containsKey("_refpage")) {
                n++;
            }
        }
        return n;
    }

    static List<String> sysFuncLog() {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SysFunc")) {
            lines.add(item.msg);
        }
        return lines;
    }

    Intent nextScreen() {
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent, since getNextStartedActivity
        // removes it from the queue; waiting is needed because payForProduct fetches its token
        // asynchronously.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static boolean backDown(SimpleGame game, int repeat) {
        // The five-argument KeyEvent carries a repeat count: 0 for a first press, 1 for an
        // auto-repeat the game ignores.
        return game.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, repeat));
    }

    @Test
    public void gameStartsWithSdkPausesAndLeavesOnBack() {
        assertSame(game, PluginWrapper.getContext());
        assertEquals(List.of("Register org.cocos2dx.weiqitv", "InitBundle", "onResume"), sysFuncLog());
        loadPlugin();
        assertTrue(McUser.isInited());

        controller.pause();
        assertEquals("onPause", sysFuncLog().get(sysFuncLog().size() - 1));
        controller.resume();
        assertEquals("onResume", sysFuncLog().get(sysFuncLog().size() - 1));

        // A repeated BACK and the key-up are not the game's question.
        backDown(game, 1);
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowDialog.getLatestDialog());

        // A first BACK down is consumed and shows the exit AlertDialog; the negative button keeps
        // the game running.
        assertTrue(backDown(game, 0));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isFinishing());

        assertTrue(backDown(game, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());

        // Counted before destroy so the single page hit destroy adds can be told apart from
        // earlier ones.
        int pageHits = pageHits();
        controller.pause().stop().destroy();
        // Destroying the game uninitialises McUser as well.
        assertFalse(McUser.isInited());
        // leave() reports the time since enter() in onCreate, not since the epoch.
        assertEquals(pageHits + 1, pageHits());
        List<Map<String, String>> hits = TrackingUtils.getTracker().sentHits();
        assertTrue(Long.parseLong(hits.get(hits.size() - 1).get("_arg3")) < 60000);
    }

    @Test
    public void payWhenLoggedInOpensCashierForTheProduct() {
        IAPAlipay iap = loadPlugin();
        SdkTestSupport.login();
        // Logged in, the plug-in opens the cashier; the amount "100" becomes the token's consume
        // quantity of 100.
        iap.payForProduct(product("order-7", "提子包", "100"));

        Intent cashier = nextScreen();
        assertEquals(ConsumeActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("提子包", cashier.getStringExtra("title"));
        TokenBean token = new TokenBean(cashier.getStringExtra("tokenInfo"));
        assertTrue(token.isAvailable());
        assertEquals(100, token.getConsumeQuantity());
    }

    @Test
    public void refusedConsumeTokenOpensNoScreen() {
        IAPAlipay iap = loadPlugin();
        SdkTestSupport.login();
        Hashtable<String, String> noOrder = product("x", "提子包", "100");
        // Without orderId the consume token is refused: the plug-in logs a line containing
        // "failed" under IAPAlipay, and no screen starts.
        noOrder.remove("orderId");
        iap.payForProduct(noOrder);

        await(() -> ShadowLog.getLogsForTag("IAPAlipay").stream().anyMatch(l -> l.msg.contains("failed")));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void payWhenNotLoggedInOpensQrScreen() {
        IAPAlipay iap = loadPlugin();
        // With no signed-in account the plug-in takes the QR route, and the token it passes under
        // qr_token carries a QR code.
        account.setSignedIn(false);
        iap.payForProduct(product("order-8", "提子包", "100"));

        Intent qr = nextScreen();
        assertEquals(QRPaymentActivity.class.getName(), qr.getComponent().getClassName());
        assertNotNull(new TokenBean(qr.getStringExtra("qr_token")).getmQrCode());
    }
}
