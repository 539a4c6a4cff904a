/*
 * Drives the TvService network jobs end to end against the gateway. Each test signs a user in or
 * leaves none, credits a balance, issues SDK calls and checks both the callback's result and the
 * parameters the gateway recorded. The private helpers each wrap one SDK call in a Recorder and
 * block for its result, so a test reads as a sequence of steps. Orders go token first, then
 * consume or charge-and-consume, then the consume result, with markPaid on the gateway taking the
 * place of a payment made away from the device.
 */
package com.de.aligame.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.de.aligame.tv.models.BaodianConsumeResultRsp;
import com.de.aligame.tv.models.BaodianUserInfo;
import com.de.aligame.tv.models.ChargeAndConsume;
import com.de.aligame.tv.models.ConsumeResponse;
import com.de.aligame.tv.models.ReportTrackRspData;
import com.de.aligame.tv.models.TokenBean;
import com.de.aligame.tv.net.NetResponseCode;
import com.de.aligame.tv.tvservice.ConsumeType;
import com.taobao.de.aligame.http.client.request.HttpRequest;
import com.taobao.de.aligame.http.client.request.HttpRequestListener;
import com.taobao.de.aligame.http.model.TopErrorRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Map;

import standin.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest extends GatewayJobsBase {

    /**
     * Fetches a token for the amount under a fixed order id; an error result instead of a
     * TokenBean fails here with a ClassCastException.
     */
    private TokenBean token(int amount) {
        Recorder cb = new Recorder();
        tvService.fetchConsumeToken(amount, "game", "order-1", null, cb);
        return (TokenBean) cb.get();
    }

    /**
     * Consumes as alice with the given payment type and returns whatever the callback delivered,
     * so callers compare it with a ConsumeResponse or an error string.
     */
    private Object consume(TokenBean token, ConsumeType type) {
        Recorder cb = new Recorder();
        tvService.consume(token.getToken(), type, "alice", cb);
        return cb.get();
    }

    private int balance() {
        Recorder cb = new Recorder();
        tvService.fetchUserInfo(cb);
        return ((BaodianUserInfo) cb.get()).getBaodianBalance();
    }

    /**
     * Reads the order state the gateway reports for the token: wait before consumption, success
     * after it.
     */
    private String consumeResult(TokenBean token) {
        Recorder cb = new Recorder();
        tvService.consumeBaodian(token.getToken(), cb);
        return ((BaodianConsumeResultRsp) cb.get()).getRsp().getResult().getResult();
    }

    @Test
    public void serverTimeSyncPutsSignedRequestsOnTheGatewayClock() {
        // Three hours ahead instead of one, so only a working sync can bring the timestamps inside
        // the gateway's ten-minute window.
        tvService = newTvService(3 * GATEWAY_CLOCK);
        login("alice");
        // the gateway refuses a timestamp 10 minutes off its clock and a wrong signature
        Recorder cb = new Recorder();
        tvService.fetchUserInfo(cb);
        assertTrue(cb.get() instanceof BaodianUserInfo);
        Map<String, String> call = gateway.lastCall("taobao.baodian.deposit.get");
        assertEquals(KEY, call.get("app_key"));
        assertTrue(Math.abs(timestampMillis() - System.currentTimeMillis() - 3 * GATEWAY_CLOCK) < 60000);
        assertNotNull(call.get("sign"));
    }

    @Test
    public void fetchUserInfoGivesTheUsersBalance() {
        String session = login("alice");
        gateway.credit(session, 120);
        Recorder cb = new Recorder();
        tvService.fetchUserInfo(cb);
        BaodianUserInfo info = (BaodianUserInfo) cb.get();
        assertEquals("alice", info.getUserNick());
        assertEquals(120, info.getBaodianBalance());
        assertTrue(info.isAvailable());
    }

    @Test
    public void missingOrExpiredSessionEndsInTheSessionError() {
        Recorder noSession = new Recorder();
        tvService.fetchUserInfo(noSession);
        // With no session the SDK answers session-expired without calling the gateway, hence zero
        // deposit calls.
        assertEquals("error:session-expired", noSession.get());
        assertEquals(0, gateway.count("taobao.baodian.deposit.get"));

        gateway.expire(login("bob"));
        Recorder expired = new Recorder();
        tvService.fetchUserInfo(expired);
        assertEquals("error:session-expired", expired.get());
        // With an expired session the call is made once and the gateway's refusal maps to the same
        // session error.
        assertEquals(1, gateway.count("taobao.baodian.deposit.get"));
    }

    @Test
    public void consumeTokenParsesWithTheUsersStateOrAsQrCode() {
        TokenBean qr = token(30);
        // Without a signed-in user the token is still available, but carries a QR code for paying
        // by scan.
        assertTrue(qr.isAvailable());
        assertNotNull(qr.getmQrCode());

        gateway.credit(login("alice"), 50);
        TokenBean token = token(80);
        assertTrue(token.isAvailable());
        assertEquals(80, token.getConsumeQuantity());
        assertEquals(50, token.getDeposit());
        // A price of 80 against a balance of 50 splits into 50 from the deposit and a loan of 30.
        assertEquals(30, token.getLoan());
        assertTrue(token.isSupportBaodian());
        assertTrue(token.isSupportAlipay());
        assertFalse(token.isSupportTCoin());
    }

    @Test
    public void consumeByBalanceTakesTheAmountOnce() {
        gateway.credit(login("alice"), 100);
        TokenBean token = token(60);
        // Before consumption the state is wait; one deposit consume of 60 from 100 turns it to
        // success and leaves 40.
        assertEquals("wait", consumeResult(token));
        ConsumeResponse rsp = (ConsumeResponse) consume(token, ConsumeType.PAY_BTN_TYPE_DEPOSIT);
        assertTrue(rsp.isDataValid());
        assertEquals(60, rsp.obtianCoinConsumeOrder().getAmount());
        assertEquals("success", consumeResult(token));
        assertEquals(40, balance());
        // A second consume of the same token is refused with order-consumed and the balance stays
        // 40, so the amount is taken only once.
        assertEquals("error:isv.order-consumed", consume(token, ConsumeType.PAY_BTN_TYPE_DEPOSIT));
        assertEquals(40, balance());
    }

    @Test
    public void qrOrderIsConsumedOnceItIsPaid() {
        TokenBean qr = token(25);
        // A QR order cannot be consumed before payment; markPaid on the gateway's last order id
        // records that payment.
        assertEquals("error:isv.order-not-paid", consume(qr, ConsumeType.PAY_BTN_TYPE_QR_COD));
        gateway.markPaid(gateway.lastOrderId());
        assertEquals("success", consumeResult(qr));
        assertTrue(((ConsumeResponse) consume(qr, ConsumeType.PAY_BTN_TYPE_QR_COD)).isDataValid());
        // The QR payment type reaches the gateway as consume_type 6.
        assertEquals("6", gateway.lastCall("taobao.baodian.common.consume").get("consume_type"));
    }

    @Test
    public void chargeAndConsumePaysTheShortfallByAlipay() {
        gateway.credit(login("alice"), 20);
        TokenBean token = token(100);
        Recorder cb = new Recorder();
        // A price of 100 against a balance of 20 leaves a shortfall of 80, charged through Alipay.
        tvService.fetchChargeAndConsume(80, token.getToken(), "alice", cb);
        ChargeAndConsume charge = (ChargeAndConsume) cb.get();
        assertTrue(charge.isDataValid());
        // Until the charge order is marked paid, consuming fails with balance-not-enough;
        // afterwards it succeeds and takes the whole 20, leaving 0.
        assertEquals("error:isv.balance-not-enough", consume(token, ConsumeType.PAY_BTN_TYPE_ALIPAY));
        gateway.markPaid(charge.getChargeOrder().getAlipay_order_id());
        assertTrue(((ConsumeResponse) consume(token, ConsumeType.PAY_BTN_TYPE_ALIPAY)).isDataValid());
        assertEquals(0, balance());
    }

    @Test
    public void reportEventSendsTheEventAsJson() {
        final Object[] result = new Object[1];
        // A plain HttpRequestListener rather than a Recorder: each of the four outcomes stores a
        // different value, so the cast below shows which path ran.
        tvService.reportEvent("lobby", "open", 3, 1700000000000L, new HttpRequestListener() {
            public void onBusinessError(HttpRequest request, TopErrorRsp error) { result[0] = error.getRspErrCode(); }
            public void onBusinessOK(HttpRequest request, Object data) { result[0] = data; }
            public void onHttpRecvCancelled(HttpRequest request) { result[0] = "cancelled"; }
            public void onHttpRecvError(HttpRequest request, Throwable e, String errMsg) { result[0] = e; }
        });
        await(() -> result[0] != null);
        assertTrue(((ReportTrackRspData) result[0]).obtainIsSuccess());
        Map<String, String> call = gateway.lastCall("taobao.deg.gateway.data.report");
        assertEquals("OsTvType", call.get("biz_type"));
        // The event goes out as one JSON string under json_msg, carrying the scene as scene_type
        // and the given time unchanged as log_time.
        assertTrue(call.get("json_msg").contains("\"scene_type\":\"lobby\""));
        assertTrue(call.get("json_msg").contains("\"log_time\":1700000000000"));
    }

    @Test
    public void networkFailureReachesOnErrorWithTheNetworkCode() throws Exception {
        login("alice");
        int closedPort;
        // Binding port 0 picks a free port and closing it at once leaves nothing listening there,
        // so requests sent through http.proxyPort fail at connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            Recorder cb = new Recorder();
            tvService.fetchUserInfo(cb);
            assertEquals("error:" + NetResponseCode.TOP_RSP_NETWORK_EXCEPTION.getCode(), cb.get());
        } finally {
            // Starting the gateway again puts the proxy settings back for later tests, even when
            // the assertion failed.
            GatewayStandIn.start();
        }
    }
}
