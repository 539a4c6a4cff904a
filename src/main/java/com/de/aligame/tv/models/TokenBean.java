/*
 * Parses a consume token string of the form head-payload-crc into payment options, balances,
 * limits and an error code. The constructor restores URL-safe characters and splits the string on
 * "-". It reads the third part as hex, and only when that value equals the CRC32 of the original
 * token up to its last "-" does parseTokenAccessory Base64-decode the payload as GBK and read it
 * as JSON. A payload either carries a qrCode, which alone makes the bean available, or an error
 * code, which leaves it unavailable, or the full set of numbers, whose option bits
 * initSupportFlags turns into per-key flags. The static builders return null for empty or
 * unrecognised input, and the getters and the isSupport family only read the parsed state.
 */
package com.de.aligame.tv.models;

import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseBooleanArray;

import com.de.aligame.tv.utils.LogUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费token。
 * 格式为 [head]-[base64编码的json内容]-[crc]
 * crc 为十六进制的32位CRC校验值，校验的是最后一个"-"之前的所有内容
 */
public class TokenBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Keys 1 to 5 each map to bit (key - 1) of option, and initSupportFlags walks exactly this
     * contiguous range.
     */
    public static final int CONSUME_TOKEN_UI_SWITCH_KEY_CREDIT = 1; // 是否支持融资
    public static final int CONSUME_TOKEN_UI_SWITCH_KEY_SNS = 2; // 是否支持集分宝
    public static final int CONSUME_TOKEN_UI_SWITCH_KEY_TMALL = 3; // 是否支持天猫积分
    public static final int CONSUME_TOKEN_UI_SWITCH_KEY_BAODIAN = 4; // 是否是宝典
    /**
     * Highest key; initSupportFlags uses it as the loop's upper bound, so a new key must extend
     * this range.
     */
    public static final int CONSUME_TOKEN_UI_SWITCH_KEY_ALIPAY = 5;
    /**
     * errCode value set when the payload has enable_pay false, in place of any server message.
     */
    public static final String CTEK_USER_NOT_BOUND_PAY_ACCOUNT = "USER_NOT_BOUND_PAY_ACCOUNT";

    // {key:支持标记; value:是否支持}
    private SparseBooleanArray supportFlags;

    // 支持项的位标记
    private long option;
    // 消费数
    private int consumeQuantity;
    // 当前资金
    private int deposit;
    // 可用融资额
    private int loan;
    // 融资余额
    private int loanBalance;
    // 授权信用等级
    private int credit;
    // 集分宝每次的限额
    private int snsLimit;
    // 天猫积分每次的限额
    private int tmallLimit;
    // 集分宝消费过的数目
    private int snsConsume;
    // 天猫积分消费过的数目
    private int tmallConsume;

    // 是否签名过
    private boolean signed;
    // 是否融资授权过用户
    private boolean userCredit;
    // 是否支持融资
    private boolean supportLoan;
    // 融资是否已过期
    private boolean loanExpired;
    // 第一次融资是欠款未还？
    private boolean firstDebtNotPay;
    // 宝点是否行不足需要充值
    private boolean needRecommend;
    // 融资到期时间
    private String deadline;

    // 错误码
    private String errCode;
    /**
     * Filled only by a payload that has a qrCode key, or by setmQrCode.
     */
    private String qrCode;
    /**
     * The token exactly as passed in, before '.' and '_' are restored.
     */
    private String token;
    // token是否可用
    private boolean available = false;

    /**
     * Read from is_auto_payment and auto_payment_date before the error check, so they are set even
     * on tokens that end with an error code, but not on qrCode tokens.
     */
    private boolean autoPayment;
    private long autoPaymentDate;
    /**
     * Checksum parsed as hex from the third part; CRC32.getValue is an unsigned 32-bit value in a
     * long, so 'ffffffff' parses to 4294967295 and can still match it.
     */
    private long crc;
    /**
     * Defaults to true, so tokens that fail the checks or carry a qrCode still report bound.
     */
    private boolean boundAliPay = true;// 是否绑定支付账户

    // 传入token
    public TokenBean(String token) {
        // A null or empty token leaves every field at its default, so available stays false.
        if (!TextUtils.isEmpty(token)) {
            this.token = token;
            String tokenSub = "";
            String tokenStrValue[] = null;
            // 还原url安全字符：. → +，_ → /
            if (!TextUtils.isEmpty(token)) {
                tokenSub = token.replace(".", "+").replace("_", "/");
            }
            // The expected shape is head-payload-crc; fewer parts leave the bean unavailable.
            tokenStrValue = tokenSub.split("-");

            // Only the first three parts are used: for 'h-p-c-x' the checksum is read from 'c',
            // while getCRCLong still covers everything before the last '-', that is 'h-p-c'.
            if (tokenStrValue != null && tokenStrValue.length > 2) {
                // tokenStrValue[1] 为token内容, tokenStrValue[2] 为crc校验值
                String encodedAttrs = tokenStrValue[0];
                tokenSub = tokenStrValue[1];
                // 十六进制解析成的十进制
                try {
                    // Radix 16, so '1a2b' becomes 6699; text outside the long range also ends in
                    // NumberFormatException.
                    crc = Long.valueOf(tokenStrValue[2], 0x10);
                } catch (NumberFormatException e) {
                    // A checksum that is not hex leaves the bean unavailable.
                    LogUtils.v(e.toString());
                    return;
                }
                // An empty head or payload, as in '-p-c' or 'h--c', skips parsing entirely.
                if (!TextUtils.isEmpty(encodedAttrs) && !TextUtils.isEmpty(tokenSub)) {
                    // The checksum is taken over the original token, with '.' and '_' unchanged,
                    // not over the restored tokenSub.
                    boolean mCrcValid = (crc == getCRCLong(token));
                    if (mCrcValid) {
                        // A failed check leaves available false; the boolean result is not used
                        // here, only the fields parseTokenAccessory sets.
                        parseTokenAccessory(tokenSub);
                    }
                }
            }
        }
    }

    /**
     * Sets keys 1 to 5 from bits 0 to 4 of optionV: option 6 (binary 110) gives SNS and TMALL
     * true, and CREDIT, BAODIAN and ALIPAY false. Every key in the range is written, true or
     * false, which isOnlySupport relies on; higher bits are ignored.
     */
    private void initSupportFlags(long optionV) {
        if (supportFlags == null) {
            supportFlags = new SparseBooleanArray();
        }
        for (int i = CONSUME_TOKEN_UI_SWITCH_KEY_CREDIT; i <= CONSUME_TOKEN_UI_SWITCH_KEY_ALIPAY; i++) {
            supportFlags.put(i, (optionV & (1 << (i - 1))) > 0 ? true : false);
        }
    }

    /**
     * Returns the CRC32 of src up to its last '-', with bytes taken in the platform default
     * charset. The constructor only calls it after a split into at least three parts, so a '-' is
     * present; crcInfo is empty only when that '-' is the first character, giving 0.
     */
    private long getCRCLong(String src) {
        long crc = 0;
        String crcInfo = src.substring(0, src.lastIndexOf("-"));
        if (TextUtils.isEmpty(crcInfo)) {
            crc = 0L;
        } else {
            CRC32 crcGen = new CRC32();
            crcGen.update(crcInfo.getBytes());
            crc = crcGen.getValue();
        }
        return crc;
    }

    /**
     * Returns true and sets available when the bean is usable. A qrCode key short-circuits: only
     * qrCode is set and supportFlags stays null. Otherwise the error code is chosen by enable_pay,
     * then by option, and a non-empty one returns false before the amounts are read.
     */
    private boolean parseTokenAccessory(String token) {
        JSONObject object = null;
        boolean boolReturn = false;

        String stringToken = token;
        try {
            // If GBK were unsupported, the raw Base64 text is kept, and the JSON parse below then
            // fails.
            stringToken = new String(Base64.decode(token, Base64.DEFAULT), "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.e("Dev", "token= " + stringToken);
        try {
            object = new JSONObject(stringToken);
        } catch (JSONException e) {
            LogUtils.v(e.toString());
            object = null;
        }
        LogUtils.d("parseTokenAccessory json = " + (object != null ? object.toString() : null));

        // Text that is not a JSON object leaves object null and returns false.
        if (object != null) {
            if (object.has("qrCode")) {
                qrCode = object.optString("qrCode");
                available = true;
                boolReturn = true;
                return boolReturn;
            }
            // 绑定支付宝
            // true表示没有 USER_NOT_BOUND_PAY_ACCOUNT 的错误
            boundAliPay = object.optBoolean("enable_pay", true);
            option = object.optLong("option");
            autoPaymentDate = object.optLong("auto_payment_date", 0);
            autoPayment = object.optBoolean("is_auto_payment", false);
            // Error source by case: enable_pay false gives the fixed constant; option 0 or
            // negative reads pay_error_msg; any positive option reads errcode. optString returns
            // an empty string for a missing key, so a missing message counts as no error.
            if (!boundAliPay) {
                errCode = CTEK_USER_NOT_BOUND_PAY_ACCOUNT;
            } else if (option <= 0) {
                errCode = object.optString("pay_error_msg");
                if (!TextUtils.isEmpty(errCode)) {
                    try {
                        errCode = new String(errCode.getBytes("UTF-8"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                errCode = object.optString("errcode");
            }
            // With option 0 and no pay_error_msg, errCode is empty and parsing goes on: the bean
            // becomes available with every support flag false and isSupportNone true.
            if (!TextUtils.isEmpty(errCode)) {
                LogUtils.v("消费token错误 mErrCode = " + errCode);
                return boolReturn;
            }
        } else {
            return boolReturn;
        }
        // Reached only with a non-null object and an empty errCode; missing numeric keys read as 0
        // and missing booleans as false.
        deposit = object.optInt("deposit");
        consumeQuantity = object.optInt("amount");
        loan = object.optInt("shortage");
        loanBalance = object.optInt("credit_limit");
        credit = object.optInt("credit");

        // Built only here, after the error checks, so supportFlags is null for qrCode and error
        // tokens and isSupport then returns false.
        initSupportFlags(option);

        snsLimit = object.optInt("sns_limit");
        tmallLimit = object.optInt("tmall_limit");
        snsConsume = object.optInt("sns_consume");
        tmallConsume = object.optInt("tmall_consume");

        signed = object.optBoolean("is_signed");
        userCredit = object.optBoolean("is_user_credit");
        supportLoan = object.optBoolean("is_app_credit");
        loanExpired = object.optBoolean("is_out_date");
        firstDebtNotPay = object.optBoolean("is_first_lend");
        needRecommend = object.optBoolean("public_is_recommend"); // 宝点是否不足需要充值
        // optString gives an empty string, not null, when credit_period is missing.
        deadline = object.optString("credit_period");
        // Set last, after every field is filled.
        available = true;
        boolReturn = true;
        return boolReturn;
    }

    /**
     * Accepts only a ConsumeTokenRsp and parses the token it yields; null or any other type gives
     * null.
     */
    public static TokenBean buildFromObj(Object object) {
        if (object == null) {
            return null;
        }
        if (object instanceof ConsumeTokenRsp) {
            return buildFromStr(((ConsumeTokenRsp) object).obtainToken());
        } else {
            return null;
        }
    }

    /**
     * Null or empty input gives null rather than an unavailable bean; any other string gives a
     * bean whose isAvailable must still be checked.
     */
    public static TokenBean buildFromStr(String tokenStr) {
        if (!TextUtils.isEmpty(tokenStr)) {
            return new TokenBean(tokenStr);
        } else {
            return null;
        }
    }

    public boolean IsAutoPayment() {
        return autoPayment;
    }

    public long getAutoPaymentDate() {
        return autoPaymentDate;
    }

    /**
     * 获取消费数量
     *
     * @return
     */
    public int getConsumeQuantity() {
        return consumeQuantity;
    }

    /**
     * 本次需融资的逾期时间
     *
     * @return
     */
    public String getDeadline() {
        return deadline;
    }

    /**
     * 目前拥有的资金
     *
     * @return
     */
    public int getDeposit() {
        return deposit;
    }

    /**
     * 授权信用等级
     *
     * @return credit
     */
    public int getDet() {
        return credit;
    }

    /**
     * 消费失败的错误码
     *
     * @return
     */
    public String getErrCode() {
        return errCode;
    }

    /**
     * 可用融资金额
     *
     * @return
     */
    public int getLoan() {
        return loan;
    }

    /**
     * 获取融资余额
     *
     * @return loanBalance
     */
    public int getLoanBalance() {
        return loanBalance;
    }

    public long getOption() {
        return option;
    }

    /**
     * 集分宝的消费数量
     *
     * @return
     */
    public int getSnsConsume() {
        return snsConsume;
    }

    /**
     * 集分宝的上限
     *
     * @return
     */
    public int getSnsLimit() {
        return snsLimit;
    }

    /**
     * 天猫积分的消费数量
     *
     * @return
     */
    public int getTmallConsume() {
        return tmallConsume;
    }

    /**
     * 天猫积分的上限
     *
     * @return
     */
    public int getTmallLimit() {
        return tmallLimit;
    }

    public String getToken() {
        return token;
    }

    /**
     * 二维码内容
     *
     * @return
     */
    public String getmQrCode() {
        return qrCode;
    }

    /**
     * Changes only qrCode; available keeps its value.
     */
    public void setmQrCode(String mQrCode) {
        this.qrCode = mQrCode;
    }

    /**
     * True only after parseTokenAccessory succeeded, through a qrCode or through a payload without
     * an error code.
     */
    public boolean isAvailable() {
        return available;
    }

    public boolean isBoundAliPay() {
        return boundAliPay;
    }

    public boolean isFirstDebtNotPay() {
        return firstDebtNotPay;
    }

    public boolean isIsLoanExpaired() {
        return loanExpired;
    }

    /**
     * 是否支持授信
     *
     * @return supportLoan
     */
    public boolean isIsSupportLoan() {
        return supportLoan;
    }

    /**
     * 用户是否已授权授信
     *
     * @return userCredit
     */
    public boolean isIsUserCredit() {
        return userCredit;
    }

    /**
     * 宝点是否行不足需要充值
     *
     * @return
     */
    public boolean isNeedRecommod() {
        return needRecommend;
    }

    /**
     * 是否只存在一个支持项，且为指定项
     *
     * @param flag
     * @return
     */
    public boolean isOnlySupport(int flag) {
        // Counts true values over all stored keys; since initSupportFlags stores all five, option
        // 2 gives a count of 1 and isOnlySupport(2) true, while option 6 gives 2 and false for
        // every flag.
        if (supportFlags != null) {
            // 所有支持项都有记录，只统计值为true的项
            int supportedCount = 0;
            for (int idx = 0; idx < supportFlags.size(); idx++) {
                if (supportFlags.valueAt(idx)) {
                    supportedCount++;
                }
            }
            return supportedCount == 1 && supportFlags.get(flag);
        } else {
            return false;
        }
    }

    /**
     * 是否只支持tcoin
     *
     * @return
     */
    public boolean isOnlySupportTCoin() {
        return isOnlySupport(CONSUME_TOKEN_UI_SWITCH_KEY_SNS);
    }

    /**
     * 是否只支持天猫积分
     *
     * @return
     */
    public boolean isOnlySupportTmallPoint() {
        return isOnlySupport(CONSUME_TOKEN_UI_SWITCH_KEY_TMALL);
    }

    /**
     * 是否签过名
     *
     * @return
     */
    public boolean isSigned() {
        return signed;
    }

    /**
     * 判定是否支持某个option
     *
     * @param flag
     * @return
     */
    public boolean isSupport(int flag) {
        // Unknown keys, and beans without parsed options, give false.
        if (supportFlags != null) {
            return supportFlags.get(flag);
        } else {
            return false;
        }
    }

    public boolean isSupportAlipay() {
        return isSupport(CONSUME_TOKEN_UI_SWITCH_KEY_ALIPAY);
    }

    public boolean isSupportBaodian() {
        return isSupport(CONSUME_TOKEN_UI_SWITCH_KEY_BAODIAN);
    }

    /**
     * 是否支持融资
     *
     * @return
     */
    public boolean isSupportCreditSwitch() {
        return isSupport(CONSUME_TOKEN_UI_SWITCH_KEY_CREDIT);
    }

    /**
     * 是否不支持任何option
     *
     * @return
     */
    public boolean isSupportNone() {
        // Reads option directly rather than the flags, so option 32, which has only a bit above
        // the five keys, is not 'none' though every isSupport call returns false; a qrCode or
        // unparsed bean has option 0 and reports none.
        return option == 0;
    }

    /**
     * 是否支持tcoin
     *
     * @return
     */
    public boolean isSupportTCoin() {
        return isSupport(CONSUME_TOKEN_UI_SWITCH_KEY_SNS);
    }

    /**
     * 是否支持天猫积分
     *
     * @return
     */
    public boolean isSupportTmallPoint() {
        return isSupport(CONSUME_TOKEN_UI_SWITCH_KEY_TMALL);
    }

    /**
     * Changes only this field; the token string is not updated.
     */
    public void setAutoPayment(boolean autoPayment) {
        this.autoPayment = autoPayment;
    }

    public void setAutoPaymentDate(long autoPaymentDate) {
        this.autoPaymentDate = autoPaymentDate;
    }

}
