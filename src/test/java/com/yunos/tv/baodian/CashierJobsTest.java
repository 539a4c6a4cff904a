/*
 * Drives the Baodian cashier (ConsumeActivity) and the QR payment screen (QRPaymentActivity) end
 * to end under Robolectric on a 1280×720 landscape screen. Most tests log in through
 * SdkTestSupport, give the session a balance, coins, credit or an unbound state on the gateway,
 * fetch a consume token through McBaodianPay, and open the screen the SDK then starts. Remote keys
 * go in through the window's ViewRootImpl, with the main looper idled after each, so focus and
 * click handling run as on the TV. Checks read on-screen text by resource-id name, the gateway's
 * last recorded call for a method, and the callbacks collected in `heard`, in order.
 */
package com.yunos.tv.baodian;

import static com.yunos.mc.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.de.aligame.tv.models.TokenBean;
import com.yunos.mc.SdkTestSupport;
import com.yunos.mc.pay.GetTokenParams;
import com.yunos.mc.pay.McBaodianPay;
import com.yunos.tv.baodian.common.ConsumeActivity;
import com.yunos.tv.baodian.common.LoanProtocolDialog;
import com.yunos.tv.baodian.common.PayExitDialog;
import com.yunos.tv.baodian.common.QRPaymentActivity;
import com.yunos.tv.paysdk.AliTVPayClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import standin.GatewayStandIn;

/**
 * The cashier screens driven with remote keys on a TV-sized screen, against the gateway and
 * pay-service stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class CashierJobsTest {

    /**
     * Taken after initSdk has reset the gateway and registered only the test app key, so each test
     * builds its own accounts from nothing.
     */
    private GatewayStandIn gateway;
    /** What the game's IConsumeListener heard, in order. */
    private final List<String> heard = new ArrayList<>();
    /**
     * Passed to every consumeBaodian and startQRPay call in this class; each callback appends one
     * word, so tests check both which callback fired and how many times, e.g. two "error" entries
     * when the cashier is opened twice.
     */
    private final McBaodianPay.IConsumeListener listener = new McBaodianPay.IConsumeListener() {
        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onError(int errCode, String errMsg) {
            // The code and message are dropped: tests compare only the kind of callback.
            heard.add("error");
        }

        @Override
        public void onBaodianPay() {
            heard.add("baodianPay");
        }
    };

    @Before
    public void setUp() {
        // a TV has no touch screen: windows start out of touch mode, focus shows from the start
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
        // Runs after the touch-mode switch so every window made later starts out of touch mode.
        // initSdk clears the SDK singletons a previous test left and blocks until McUser is
        // inited, so token() and login() can reach the gateway at once.
        SdkTestSupport.initSdk();
        gateway = SdkTestSupport.gateway();
    }

    @After
    public void tearDown() {
        // answerPaid is static state on the Alipay client that outlives a test;
        // alipayPaidEndsOnSuccess sets it true, and resetting it here lets the other tests count
        // on an unpaid answer.
        AliTVPayClient.answerPaid(false);
    }

    /**
     * With 100 credited and 30 due, the cashier offers one choice only (the second button is
     * GONE), and paying leaves 100 − 30 = 70 on the result page.
     */
    @Test
    public void payWithBalance() {
        String session = SdkTestSupport.login();
        gateway.credit(session, 100);
        ConsumeActivity cashier = openCashier(token(30));

        View choices = view(cashier, "consume");
        assertEquals("本次需支付30宝点", text(choices, "ali_de_bd_consume_account_title"));
        assertEquals("账户余额：100宝点", text(choices, "ali_de_bd_consume_account_balance"));
        assertEquals("宝点余额支付", text(choices, "ali_de_bd_baodian_consume_1"));
        assertEquals(View.GONE, view(choices, "ali_de_bd_baodian_consume_2").getVisibility());

        // Out of touch mode, focus already sits on the first choice, so DPAD_CENTER alone clicks
        // it.
        press(cashier, KeyEvent.KEYCODE_DPAD_CENTER);
        View result = view(cashier, "result");
        // The consume call goes to the gateway off the key handler, so the result page appears
        // only after more looper work; await idles the main looper until it is visible.
        await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("成功支付30宝点", text(result, "ali_de_bd_consume_account_title"));
        assertEquals("账户余额：70宝点", text(result, "ali_de_bd_consume_account_balance"));
        assertEquals("4", gateway.lastCall("taobao.baodian.common.consume").get("consume_type"));
        assertEquals(List.of("success"), heard);

        // The result page's button finishes the cashier once the payment is done.
        press(cashier, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(cashier.isFinishing());
    }

    /**
     * 10 of 30 in balance leaves a shortfall of 20, charged through chargetoconsume and paid by
     * the Alipay client; with the client answering unpaid, the flow ends on the failure page with
     * one error.
     */
    @Test
    public void notEnoughBalanceAlipayEndsUnpaid() {
        View result = payTheShortfallByAlipay();
        assertEquals("20", gateway.lastCall("taobao.baodian.charge.chargetoconsume").get("amount"));
        // The order string handed to the Alipay client starts with the gateway's newest order id
        // as orderNo, tying the client payment to the charge just created.
        assertTrue(AliTVPayClient.lastOrderInfo().startsWith("orderNo=" + gateway.lastOrderId() + "&"));
        assertEquals("支付失败", text(result, "ali_de_bd_consume_account_title"));
        assertEquals(List.of("error"), heard);
    }

    @Test
    public void alipayPaidEndsOnSuccess() {
        // Set before the flow starts so the Alipay client reports the order as paid when the
        // cashier hands it over.
        AliTVPayClient.answerPaid(true);
        View result = payTheShortfallByAlipay();
        assertEquals("成功支付20宝点", text(result, "ali_de_bd_consume_account_title"));
        assertEquals(List.of("success"), heard);
    }

    /**
     * Balance 10 with credit allowed gives two choices: a loan for the full 30, or Alipay for the
     * 20 missing. The loan must pass a second confirm and the protocol dialog before any consume
     * call is made.
     */
    @Test
    public void notEnoughBalanceLoanGoesThroughConfirmAndProtocol() {
        String session = SdkTestSupport.login();
        gateway.credit(session, 10);
        gateway.allowCredit(session);
        ConsumeActivity cashier = openCashier(token(30));
        View choices = view(cashier, "consume");
        assertEquals("借款支付30宝点\n先玩后付，到期自动还款", text(choices, "ali_de_bd_baodian_consume_1"));
        assertEquals("支付宝支付20宝点", text(choices, "ali_de_bd_baodian_consume_2"));

        press(cashier, KeyEvent.KEYCODE_DPAD_CENTER);
        View confirm = view(cashier, "second_confirm");
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals("借款支付30宝点", text(confirm, "ali_de_bd_consume_account_title"));
        assertEquals("同意协议并支付", text(confirm, "ali_de_bd_baodian_consume_1"));
        assertEquals("查看协议", text(confirm, "ali_de_bd_baodian_consume_2"));
        // Choosing the loan alone sends nothing to the gateway; the consume call waits for the
        // second confirm.
        assertEquals(null, gateway.lastCall("taobao.baodian.common.consume"));

        press(cashier, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER); // the protocol button
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol instanceof LoanProtocolDialog && protocol.isShowing());
        assertEquals("宝点借款协议", text(protocol.getWindow().getDecorView(), "ali_de_bd_protocol_title"));
        // Centre inside the protocol dialog agrees and pays; only then does the gateway record a
        // consume call, and the result page shows after the await.
        press(protocol, KeyEvent.KEYCODE_DPAD_CENTER);
        View result = view(cashier, "result");
        await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("1", gateway.lastCall("taobao.baodian.common.consume").get("consume_type"));
        assertEquals("成功支付30宝点", text(result, "ali_de_bd_consume_account_title"));
        assertEquals(List.of("success"), heard);
    }

    /**
     * Two cashier openings in one test: an account with no Alipay binding goes straight to the
     * result page, and so does one with no network; each adds one error to `heard`.
     */
    @Test
    public void tokenErrorAndOfflineOpenOnTheirPages() {
        String session = SdkTestSupport.login();
        gateway.unbindPay(session);
        View unbound = view(openCashier(token(30)), "result");
        assertEquals(View.VISIBLE, unbound.getVisibility());
        assertEquals("当前用户的淘宝账号未绑定支付宝", text(unbound, "ali_de_bd_consume_account_title"));
        assertEquals("我知道了", text(unbound, "ali_de_bd_baodian_consume_1"));

        // The token is fetched while the network is still up, since token() itself goes to the
        // gateway; only opening the cashier then sees no active network.
        TokenBean token = token(30);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes ConnectivityManager report the device offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ConsumeActivity cashier = openCashier(token);

        View result = view(cashier, "result");
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("网络连接失败", text(result, "ali_de_bd_consume_account_title"));
        assertEquals("设置网络", text(result, "ali_de_bd_baodian_consume_1"));
        press(cashier, KeyEvent.KEYCODE_DPAD_CENTER);
        // The offline page's button starts the system network settings and finishes the cashier.
        assertEquals("android.settings.NETWORK_SETTINGS", shadowOf(cashier).getNextStartedActivity().getAction());
        assertTrue(cashier.isFinishing());
        assertEquals(List.of("error", "error"), heard);
    }

    @Test
    public void backOpensGiveUpDialog() {
        String session = SdkTestSupport.login();
        gateway.credit(session, 100);
        ConsumeActivity cashier = openCashier(token(30));

        // BACK on the cashier does not leave at once; it shows PayExitDialog first.
        press(cashier, KeyEvent.KEYCODE_BACK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayExitDialog && dialog.isShowing());
        // focus starts on continue: only the dialog closes
        press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(dialog.isShowing());
        assertFalse(cashier.isFinishing());

        press(cashier, KeyEvent.KEYCODE_BACK);
        Dialog again = ShadowDialog.getLatestDialog();
        // DPAD_DOWN moves focus from continue to the other button; pressing it gives up, finishes
        // the cashier and reports one error to the game.
        press(again, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(cashier.isFinishing());
        assertEquals(List.of("error"), heard);
    }

    /**
     * No login here: the QR screen needs only the token, and the outcome comes from the order the
     * screen polls on the gateway.
     */
    @Test
    public void qrPaymentEndsPaidWhenTheOrderIsPaid() {
        TokenBean token = token(30);
        QRPaymentActivity qr = openQr(token);
        ImageView image = (ImageView) view(qr, "ali_de_bd_consume_qr_img");
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertEquals(402, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        View result = qrResultAfter(qr, gateway::markPaid);
        assertEquals("支付成功", text(result, "ali_de_bd_consume_account_title"));
        assertEquals(List.of("success"), heard);
        // The consume call can reach the gateway after the result page shows, so it is awaited
        // rather than read at once.
        await(() -> gateway.lastCall("taobao.baodian.common.consume") != null);
        assertEquals("6", gateway.lastCall("taobao.baodian.common.consume").get("consume_type"));
        qr.finish();
    }

    @Test
    public void qrPaymentShowsFailureWhenTheOrderFails() {
        QRPaymentActivity qr = openQr(token(30));
        View result = qrResultAfter(qr, gateway::markFailed);
        assertEquals("支付失败", text(result, "ali_de_bd_consume_account_title"));
        assertEquals(List.of("error"), heard);
        qr.finish();
    }

    @Test
    public void qrLoginButtonAsksForBaodianPay() {
        QRPaymentActivity qr = openQr(token(30));
        // The focused button when the QR screen opens hands control back to the game through
        // onBaodianPay and closes the screen.
        press(qr, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(List.of("baodianPay"), heard);
        assertTrue(qr.isFinishing());
    }

    /**
     * The provider registered under the child-lock authority answers islock 1, so the cashier
     * starts ValidateLockActivity with type 1 instead of paying and keeps the balance button
     * disabled until the child-lock broadcast arrives.
     */
    @Test
    public void childLockHoldsThePaymentUntilUnlocked() {
        Robolectric.setupContentProvider(LockedChildLock.class, "com.yunos.tv.childlock.ChildlockProvider");
        String session = SdkTestSupport.login();
        gateway.credit(session, 100);
        ConsumeActivity cashier = openCashier(token(30));
        Button balance = (Button) view(cashier, "ali_de_bd_baodian_consume_1");

        press(cashier, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent validate = shadowOf(cashier).getNextStartedActivity();
        assertEquals("com.yunos.tv.childlock.activity.ValidateLockActivity", validate.getComponent().getClassName());
        assertEquals(1, validate.getIntExtra("type", 0));
        assertFalse(balance.isEnabled());

        lockResult(cashier, 0x65); // wrong password: the choices again, usable
        assertTrue(balance.isEnabled() && balance.isFocused());
        // A wrong-password answer returns to the choices without any consume call.
        assertEquals(null, gateway.lastCall("taobao.baodian.common.consume"));

        lockResult(cashier, 0x64); // unlocked: the payment goes on
        View result = view(cashier, "result");
        await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("成功支付30宝点", text(result, "ali_de_bd_consume_account_title"));
        assertEquals(List.of("success"), heard);
    }

    /**
     * With 50 coins and 30 due, the only choice pays with coins through a second confirm;
     * afterwards 50 − 30 = 20 coins remain.
     */
    @Test
    public void payWithTaoCoinsThroughTheSecondConfirm() {
        String session = SdkTestSupport.login();
        gateway.giveSnsCoins(session, 50);
        ConsumeActivity cashier = openCashier(token(30));
        View choices = view(cashier, "consume");
        assertEquals("集分宝支付30宝点", text(choices, "ali_de_bd_baodian_consume_1"));

        press(cashier, KeyEvent.KEYCODE_DPAD_CENTER);
        View confirm = view(cashier, "second_confirm");
        assertEquals("使用集分宝支付30宝点", text(confirm, "ali_de_bd_consume_account_title"));
        assertEquals(null, gateway.lastCall("taobao.baodian.common.consume"));
        press(cashier, KeyEvent.KEYCODE_DPAD_CENTER);
        View result = view(cashier, "result");
        await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("集分宝成功支付30宝点", text(result, "ali_de_bd_consume_account_title"));
        assertEquals("2", gateway.lastCall("taobao.baodian.common.consume").get("consume_type"));
        assertEquals(20, gateway.snsCoins(session));
        assertEquals(List.of("success"), heard);
    }

    // ---- helpers ----

    /** The child-lock app's provider, with the lock on. */
    public static final class LockedChildLock extends ContentProvider {
        /**
         * Returns a single row with islock 1 for any URI, projection or selection.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"islock"});
            cursor.addRow(new Object[]{1});
            return cursor;
        }

        /**
         * Returning true marks the provider as ready to answer queries.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The child-lock app's answer broadcast. */
    private static void lockResult(Activity activity, int resultType) {
        // Sends the answer the cashier listens for, with resultType in the extras; idling the main
        // looper delivers it before the caller asserts.
        activity.sendBroadcast(new Intent("com.yunos.tv.childlock.broadcast.CHILDLOCK_ACTION")
                .putExtra("resultType", resultType));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A consume token from the gateway, as the game asks for one (with a session if logged in). */
    private TokenBean token(int amount) {
        GetTokenParams params = new GetTokenParams();
        params.setAmount(amount);
        params.setTitle("棋盘皮肤");
        // The order id is derived from the amount, e.g. "game-order-30", which is enough since
        // each test fetches at most one token of a given amount per login.
        params.setOrderId("game-order-" + amount);
        // One-element holder: the anonymous listener can only capture an effectively final local,
        // so it writes into the array.
        TokenBean[] got = new TokenBean[1];
        McBaodianPay.init().getCousumeToken(params, new McBaodianPay.IGetConsumeTokenListener() {
            @Override
            public void onSuccess(TokenBean token) {
                got[0] = token;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // A refused token throws instead of setting got[0]; otherwise the await below
                // would only fail after 10 s.
                throw new AssertionError(errCode + " " + errMsg);
            }
        });
        await(() -> got[0] != null);
        return got[0];
    }

    /** A user with 10 of 30 picks the only choice, Alipay for the 20 missing; the result page. */
    private View payTheShortfallByAlipay() {
        // Balance 10 against 30 due: the cashier offers only Alipay, for the 20 missing.
        String session = SdkTestSupport.login();
        gateway.credit(session, 10);
        ConsumeActivity cashier = openCashier(token(30));
        assertEquals("支付宝支付20宝点", text(view(cashier, "consume"), "ali_de_bd_baodian_consume_1"));
        press(cashier, KeyEvent.KEYCODE_DPAD_CENTER);
        View result = view(cashier, "result");
        await(() -> result.getVisibility() == View.VISIBLE);
        return result;
    }

    /** Once the QR screen polls the gateway, `settle` marks the order; the result page it then shows. */
    private View qrResultAfter(QRPaymentActivity qr, Consumer<String> settle) {
        // Waits until the QR screen has polled consumeresult.get at least once, so the order
        // exists and lastOrderId names it before settle marks it paid or failed.
        await(() -> gateway.lastCall("taobao.baodian.consumeresult.get") != null);
        settle.accept(gateway.lastOrderId());
        View result = view(qr, "result");
        await(() -> result.getVisibility() == View.VISIBLE);
        return result;
    }

    private ConsumeActivity openCashier(TokenBean token) {
        // consumeBaodian asks the SDK to start the cashier; start() then picks up that intent and
        // builds the activity from it.
        McBaodianPay.init().consumeBaodian(token, "棋盘皮肤", listener);
        ConsumeActivity cashier = start(ConsumeActivity.class);
        // Either page can come first: token errors and offline go straight to the result page, so
        // waiting only for the choices would time out.
        await(() -> view(cashier, "consume").getVisibility() == View.VISIBLE
                || view(cashier, "result").getVisibility() == View.VISIBLE);
        return cashier;
    }

    private QRPaymentActivity openQr(TokenBean token) {
        // No wait: the QR image is checked right after start() returns.
        McBaodianPay.init().startQRPay(token.getToken(), listener);
        return start(QRPaymentActivity.class);
    }

    /** Starts the activity the SDK asked for, with window focus as on the TV. */
    private static <T extends Activity> T start(Class<T> type) {
        // getNextStartedActivity takes the intent off the application's queue, so each started
        // screen is read once and checked against the expected class.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, resume and makes the activity visible;
        // windowFocusChanged(true) then gives the window focus so focused views receive the keys.
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    /** Remote keys through the window's input queue. */
    private static void press(Activity activity, int... keys) {
        press(activity.getWindow().getDecorView(), keys);
    }

    private static void press(Dialog dialog, int... keys) {
        View root = dialog.getWindow().getDecorView();
        // A dialog has its own window; it gets focus on every press so keys reach its focused
        // button.
        root.getViewRootImpl().windowFocusChanged(true);
        press(root, keys);
    }

    /**
     * Each key is sent as a down then an up, idling after each; DPAD_CENTER clicks on the key-up,
     * and handlers post work that must run before the next key.
     */
    private static void press(View root, int... keys) {
        for (int key : keys) {
            root.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            shadowOf(Looper.getMainLooper()).idle();
            root.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View view(Activity activity, String id) {
        return view(activity.getWindow().getDecorView(), id);
    }

    private static View view(View parent, String id) {
        // Looks the id up by name in the app package at run time; when nothing under parent has
        // that id, the result is null.
        return parent.findViewById(parent.getResources().getIdentifier(id, "id", parent.getContext().getPackageName()));
    }

    private static String text(View parent, String id) {
        // Buttons are TextViews too, so this reads button labels as well.
        return ((TextView) view(parent, id)).getText().toString();
    }
}
