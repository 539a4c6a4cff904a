/*
 * Parses literal gateway replies with fastjson into the SDK's response models and checks what each
 * model reports: mapped fields and valid data for complete replies, invalid data for empty or
 * partial ones, the consume result rule, and the exceptions checkRspException raises for error
 * replies. No network or TvService is involved. Each reply is wrapped under a response key named
 * after its gateway method, and an error reply under error_response.
 */
package com.de.aligame.tv.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.de.aligame.topsdk.exception.BdSdkException;
import com.de.aligame.topsdk.exception.TopAuthExpairException;
import com.de.aligame.topsdk.models.BaodianRspBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Gateway replies parsed into the response models. */
@RunWith(RobolectricTestRunner.class)
public class ModelParsingTest {

    @Test
    public void goodReplyParsesThroughJsonFieldNames() throws Exception {
        // Fields are matched by their JSON names, such as user_coin_deposit and user_str_id;
        // buildBdUserInfo then copies deposit 250 into the balance.
        ChargeAndUserInfo info = JSON.parseObject("{\"baodian_deposit_get_response\":{\"user_coin_deposit\":"
                + "{\"user_str_id\":\"u1\",\"user_nick\":\"nick\",\"deposit\":250,\"credit\":3,"
                + "\"userAuthCode\":\"ac\",\"gamePoint\":7}}}", ChargeAndUserInfo.class);
        assertTrue(info.isTopSuccess());
        assertTrue(info.isDataValid());
        // Called only to show that a good reply throws nothing.
        BaodianRspBase.checkRspException(info);
        BaodianUserInfo user = BaodianUserInfo.buildBdUserInfo(info);
        assertEquals("nick", user.getUserNick());
        assertEquals("u1", user.getUserId());
        assertEquals(250, user.getBaodianBalance());
        assertEquals("ac", user.getUserAuthCode());
        assertEquals(7, user.getGamePoint());

        ActivityInfoModel act = JSON.parseObject("{\"de_activity_info_get_response\":{\"activities\":{\"activity_v_o\":"
                + "[{\"activity_id\":535,\"name\":\"n\",\"start_time\":1415241593000,\"awards\":{\"award_v_o\":"
                + "[{\"id\":600,\"amount\":1000}]}}]}}}", ActivityInfoModel.class);
        assertTrue(act.isDataValid());
        // Numeric JSON values come back as strings from these getters: start_time 1415241593000
        // and amount 1000.
        assertEquals("1415241593000", act.obtainActivityItemById("535").getStart_time());
        assertEquals("1000", act.obtainFirstActivityItem().getAwards().getAwardInfoItemList().get(0).getAmount());

        ActivityAwardRsp award = JSON.parseObject("{\"de_activity_luckydraw_response\":{\"is_lucky\":true,"
                + "\"access_amount\":2,\"award_v_o\":{\"award_id\":601,\"name\":\"a\"}}}", ActivityAwardRsp.class);
        assertTrue(award.getRsp().isResult());
        // The award's award_id 601 is read through getId as a long.
        assertEquals(601L, award.obtainActivityAwardItem().getId());

        ConsumeTokenRsp token = JSON.parseObject("{\"baodian_consumetoken_get_response\":{\"consume_token\":\"t-1\"}}",
                ConsumeTokenRsp.class);
        assertEquals("t-1", token.obtainToken());

        // the server date TopSdkClient takes from its first call
        com.de.aligame.topsdk.models.SyncServerRspData date = JSON.parseObject(
                "{\"baodian_server_date_get_response\":{\"server_date\":\"1700000000000\"}}",
                com.de.aligame.topsdk.models.SyncServerRspData.class);
        assertEquals(1700000000000L, date.getServerTime());
        // The topsdk SyncServerRspData and this package's one both turn the string server_date
        // into the same long.
        assertEquals(1700000000000L, JSON.parseObject("{\"baodian_server_date_get_response\":{\"server_date\":"
                + "\"1700000000000\"}}", SyncServerRspData.class).getServerTime());

        assertTrue(JSON.parseObject("{\"baodian_consumeresult_get_response\":{\"coin_consume_order\":"
                + "{\"result\":\"success\"}}}", ConsumeStateVerify.class).isDataValid());
        assertTrue(JSON.parseObject("{\"de_openservice_updatepack_response\":{\"updateinfo\":{\"isupdate\":1}}}",
                AppUpdateRsp.class).isDataValid());
    }

    @Test
    public void emptyOrPartialRepliesAreNotValid() {
        Class<?>[] types = {ChargeAndUserInfo.class, ActivityInfoModel.class, ActivityAwardRsp.class,
                ConsumeTokenRsp.class, ConsumeResponse.class, ChargeAndConsume.class, EquipmentInfoRsp.class,
                SdkConfigRsp.class, BaodianConsumeResultRsp.class, ActivityStateRsp.class};
        for (Class<?> type : types) {
            // An empty object leaves every listed model invalid; the class name is the assertion
            // message, so a failure names the model.
            assertFalse(type.getSimpleName(), ((BaodianRspBase) JSON.parseObject("{}", type)).isDataValid());
        }
        // Partial replies are invalid too: a user with only an id, an empty activity list, and a
        // charge order with only its order id.
        assertFalse(JSON.parseObject("{\"baodian_deposit_get_response\":{\"user_coin_deposit\":{\"user_str_id\":\"u1\"}}}",
                ChargeAndUserInfo.class).isDataValid());
        assertFalse(JSON.parseObject("{\"de_activity_info_get_response\":{\"activities\":{\"activity_v_o\":[]}}}",
                ActivityInfoModel.class).isDataValid());
        assertFalse(JSON.parseObject("{\"baodian_charge_chargetoconsume_response\":{\"coin_charge_order\":"
                + "{\"tb_order_id\":\"1\"}}}", ChargeAndConsume.class).isDataValid());
        // Missing values fall back to 0 for the server time and null for the token instead of
        // throwing.
        assertEquals(0L, JSON.parseObject("{}", com.de.aligame.topsdk.models.SyncServerRspData.class).getServerTime());
        assertNull(JSON.parseObject("{}", ConsumeTokenRsp.class).obtainToken());
    }

    @Test
    public void consumeResultCountsOnlySuccessOrUnknownInAnyCase() {
        // SUCCESS and Unknown pass whatever their case, failed and an empty result do not; the
        // result string is each assertion's message.
        String[] results = {"SUCCESS", "Unknown", "failed", ""};
        boolean[] valid = {true, true, false, false};
        for (int i = 0; i < results.length; i++) {
            ConsumeResponse rsp = JSON.parseObject("{\"baodian_common_consume_response\":{\"coin_consume_order\":"
                    + "{\"amount\":5,\"result\":\"" + results[i] + "\"}}}", ConsumeResponse.class);
            assertEquals(results[i], valid[i], rsp.isDataValid());
        }
    }

    @Test
    public void errorReplyRaisesAuthExpiryOrItsBusinessCode() {
        ConsumeTokenRsp expired = JSON.parseObject("{\"error_response\":{\"code\":27,\"msg\":\"Invalid session\"}}",
                ConsumeTokenRsp.class);
        assertFalse(expired.isTopSuccess());
        assertTrue(expired.isAuthInvalide());
        try {
            // Code 27 with Invalid session counts as an expired authorisation, so a
            // TopAuthExpairException carrying 27 is expected; the first catch takes it, so
            // reaching the second means another kind was thrown.
            BaodianRspBase.checkRspException(expired);
            fail();
        } catch (TopAuthExpairException e) {
            assertEquals("27", e.getErrCode());
        } catch (BdSdkException e) {
            fail("not an auth error: " + e);
        }

        ChargeAndConsume busy = JSON.parseObject("{\"error_response\":{\"code\":15,\"msg\":\"Remote service error\","
                + "\"sub_code\":\"isv.system-service-busy\",\"sub_msg\":\"busy\"}}", ChargeAndConsume.class);
        assertFalse(busy.isAuthInvalide());
        try {
            // A remote error with a sub_code is no auth expiry: the BdSdkException takes its code
            // and message from sub_code and sub_msg, not from code 15.
            BaodianRspBase.checkRspException(busy);
            fail();
        } catch (TopAuthExpairException e) {
            fail("not an auth error");
        } catch (BdSdkException e) {
            assertEquals("isv.system-service-busy", e.getErrCode());
            assertEquals("busy", e.getErrorMsg());
        }
    }
}
