/*
 * Builds consume tokens of the form "v1-<payload>-<crc hex>" and checks how TokenBean parses them,
 * both from a fastjson-parsed gateway reply and from a raw string. token() turns the JSON into GBK
 * bytes and Base64-encodes them, swapping "+" and "/" for "." and "_". It then appends a CRC32 of
 * the UTF-8 bytes of "v1-" plus payload, or a corrupted CRC when asked. The tests cover field
 * parsing and option flags, rejection of bad or missing checksums, the qrCode case, and which
 * error code wins when several are present.
 */
package com.de.aligame.tv.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.zip.CRC32;

/** Consume token head-payload-crc. */
@RunWith(RobolectricTestRunner.class)
public class TokenBeanTest {

    /** head-payload-crc: payload Base64 of the JSON with "+" and "/" sent as "." and "_". */
    private static String token(String json, boolean goodCrc) throws Exception {
        // After the swap the payload holds no "+" or "/", and Base64 never emits "-", so the token
        // splits on "-" into exactly head, payload and checksum.
        String payload = Base64.encodeToString(json.getBytes("GBK"), Base64.NO_WRAP).replace("+", ".").replace("/", "_");
        String body = "v1-" + payload;
        CRC32 crc = new CRC32();
        crc.update(body.getBytes("UTF-8"));
        // XOR with 1 flips only the lowest bit, so the checksum is still valid hex but never
        // equals the real CRC.
        return body + "-" + Long.toHexString(goodCrc ? crc.getValue() : crc.getValue() ^ 1);
    }

    @Test
    public void tokenFromReplyParsesIntoFieldsAndFlags() throws Exception {
        // The next assertion holds only if the encoded JSON contains both swapped characters, so
        // the parser's reverse mapping is exercised.
        String tk = token("{\"option\":6,\"deposit\":120,\"amount\":30,\"credit_period\":\"~~~???>>>\","
                + "\"is_signed\":true}", true);
        assertTrue(tk.contains(".") && tk.contains("_"));
        // Wraps the token in the reply envelope key that ConsumeTokenRsp maps, then builds the
        // bean from the parsed object.
        ConsumeTokenRsp rsp = JSON.parseObject("{\"baodian_consumetoken_get_response\":{\"consume_token\":\"" + tk
                + "\"}}", ConsumeTokenRsp.class);
        TokenBean bean = TokenBean.buildFromObj(rsp);
        assertTrue(bean.isAvailable());
        assertEquals(tk, bean.getToken());
        assertEquals(120, bean.getDeposit());
        assertEquals(30, bean.getConsumeQuantity());
        assertEquals("~~~???>>>", bean.getDeadline());
        assertTrue(bean.isSigned());
        // Option 6 is 2 plus 4. It sets the T-coin and point flags but not Baodian, so it is not
        // "only T coin"; option 2 alone is.
        assertTrue(bean.isSupportTCoin());
        assertTrue(bean.isSupportTmallPoint());
        assertFalse(bean.isSupportBaodian());
        assertFalse(bean.isOnlySupportTCoin());
        assertTrue(TokenBean.buildFromStr(token("{\"option\":2}", true)).isOnlySupportTCoin());
    }

    @Test
    public void wrongCrcLeavesTokenUnavailable() throws Exception {
        // With a bad checksum no field is filled: deposit stays 0 and the flags stay false even
        // though the payload carries option 6 and deposit 120.
        TokenBean bean = new TokenBean(token("{\"option\":6,\"deposit\":120}", false));
        assertFalse(bean.isAvailable());
        assertEquals(0, bean.getDeposit());
        assertFalse(bean.isSupportTCoin());

        // a token missing its parts or with a checksum that is not hex
        assertFalse(new TokenBean("v1-payload").isAvailable());
        // Three parts are present here, but "zz" does not parse as hex, so the token is still
        // unavailable.
        assertFalse(new TokenBean("v1-payload-zz").isAvailable());
    }

    @Test
    public void qrCodeTokenCarriesOnlyTheCode() throws Exception {
        // When qrCode is present only the code is kept: deposit and option are ignored, leaving
        // deposit 0 and isSupportNone true.
        TokenBean bean = new TokenBean(token("{\"qrCode\":\"http://pay/q?id=7\",\"option\":6,\"deposit\":5}", true));
        assertTrue(bean.isAvailable());
        assertEquals("http://pay/q?id=7", bean.getmQrCode());
        assertEquals(0, bean.getDeposit());
        assertTrue(bean.isSupportNone());
    }

    @Test
    public void errorCodePrecedence() throws Exception {
        // enable_pay false outranks both pay_error_msg and errcode and yields the not-bound
        // constant.
        TokenBean unbound = new TokenBean(token("{\"enable_pay\":false,\"option\":0,\"pay_error_msg\":\"NO_MONEY\","
                + "\"errcode\":\"E1\"}", true));
        assertEquals(TokenBean.CTEK_USER_NOT_BOUND_PAY_ACCOUNT, unbound.getErrCode());
        assertFalse(unbound.isBoundAliPay());
        assertFalse(unbound.isAvailable());

        // With pay enabled and option 0, pay_error_msg is reported instead of errcode.
        TokenBean noOption = new TokenBean(token("{\"option\":0,\"pay_error_msg\":\"NO_MONEY\",\"errcode\":\"E1\"}", true));
        assertEquals("NO_MONEY", noOption.getErrCode());
        assertFalse(noOption.isAvailable());

        // With a nonzero option, errcode is reported, the bean is still unavailable, and option 3
        // does not turn on credit switch.
        TokenBean coded = new TokenBean(token("{\"option\":3,\"pay_error_msg\":\"NO_MONEY\",\"errcode\":\"E1\"}", true));
        assertEquals("E1", coded.getErrCode());
        assertFalse(coded.isAvailable());
        assertFalse(coded.isSupportCreditSwitch());

        // An empty string gives null rather than an unavailable bean.
        assertNull(TokenBean.buildFromStr(""));
    }
}
