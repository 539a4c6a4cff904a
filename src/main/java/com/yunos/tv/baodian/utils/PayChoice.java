/*
 * Models one button on the checkout or result page: a type string, title, subtitle, click callback
 * and sort index. The constructor takes the index from the ConsumeType ordinal when the type is
 * known, and otherwise leaves it at 0. The payment factories then overwrite it with fixed values
 * (Balance 1, Loan 2, SnSCoin 3, Alipay 4), so sorting with compareTo puts the buttons in that
 * order. The protocol, confirm and safe-lock factories keep the constructor's index. A click is
 * passed on through ChoiceCallback.onClick with the type string.
 */
package com.yunos.tv.baodian.utils;

import android.content.Context;

import com.de.aligame.tv.tvservice.ConsumeType;
import com.de.aligame.tv.utils.LogUtils;

import java.util.HashSet;

/**
 * 表示收银台中的一个支付方式
 */

public final class PayChoice implements Comparable<PayChoice> {
    /**
     * Static, so one set is shared by all instances. It is filled once when the class loads.
     */
    public static HashSet<String> validTypes;
    public String type;
    public String title;
    public String subtitle;
    public ChoiceCallback callback;
    /**
     * Sort key for compareTo. A lower value sorts first.
     */
    public int index;

    static {
        validTypes = new HashSet<String>();
        validTypes.add("Alipay");
        validTypes.add("Balance");
        validTypes.add("Loan");
        validTypes.add("SnSCoin");
        validTypes.add("TmallPoint");
    }

    public PayChoice(String type_name, String title_name,
                     String subtitle_name, ChoiceCallback choice_callback) {
        type = type_name;
        title = title_name;
        subtitle = subtitle_name;
        callback = choice_callback;
        // If fromValue returns null, index keeps its default of 0.
        ConsumeType consume_type = ConsumeType.fromValue(type_name);
        if (consume_type != null) {
            index = consume_type.ordinal();
        }
    }

    public static PayChoice createTaoCoinChoice(Context context, int avaible_amount, ChoiceCallback callback) {
        // The resource must hold one integer placeholder. A null context gives a null format
        // string, which makes String.format throw NullPointerException.
        String btn_title = String.format(ResourceUtils.getStringResource(context,
                "ali_de_bd_pay_choice_tao_coin_btn_title"), avaible_amount);
        PayChoice choice = new PayChoice("SnSCoin", btn_title, "",
                callback);
        // The fixed value 3 places this after Balance (1) and Loan (2) and before Alipay (4).
        choice.index = 3;
        return choice;
    }

    /**
     * 创建支付宝按钮
     * @param subAmount 不大于0时不显示副标题
     */
    public static PayChoice createAlipayChoice(Context context, int amount,
                                               int subAmount, ChoiceCallback callback) {
        String title_format = ResourceUtils.getStringResource(context,
                "ali_de_bd_pay_choice_alipay_btn_title");

        String title = String.format(title_format, amount);

        String subtitle = "";
        // For example, subAmount 0 leaves the subtitle as "", and subAmount 5 is formatted into
        // the sub-title resource.
        if (subAmount > 0) {
            subtitle = String.format(
                    ResourceUtils.getStringResource(context,
                            "ali_de_bd_pay_choice_alipay_btn_sub_title"), subAmount);
        }

        PayChoice choice = new PayChoice("Alipay",
                title, subtitle, callback);
        choice.index = 4;
        return choice;
    }

    public static PayChoice createLoanChoice(Context context, int amount, ChoiceCallback callback) {
        String title_format = ResourceUtils.getStringResource(context,
                "ali_de_bd_pay_choice_credit_btn_title");

        String title = String.format(title_format, amount);

        String subtitle = ResourceUtils.getStringResource(context,
                "ali_de_bd_pay_choice_credit_btn_sub_title");

        PayChoice choice = new PayChoice("Loan",
                title, subtitle, callback);
        // The fixed value 2 overrides the index from the constructor.
        choice.index = 2;
        return choice;
    }

    public static PayChoice createBalanceChoice(Context context, ChoiceCallback callback) {
        PayChoice choice = new PayChoice("Balance",
                ResourceUtils.getStringResource(context,
                        "ali_de_bd_pay_choice_deposit_btn_title"),
                "", callback);
        // Index 1 makes Balance the first of the payment choices.
        choice.index = 1;
        return choice;
    }

    public static PayChoice createAgreeProtocolChoice(ChoiceCallback callback) {
        return new PayChoice("aggreeProtoal", "同意协议并支付", "", callback);
    }

    public static PayChoice createPayConfirmChoice(String title, String subtitle, ChoiceCallback callback) {
        return new PayChoice("payconfirm", title, subtitle, callback);
    }

    public static PayChoice createConfirmPayChoice(ChoiceCallback callback) {
        // The subtitle is null here, as in the safe-lock choice. The protocol choices pass ""
        // instead, so whatever shows the subtitle must handle both.
        return new PayChoice("coonfirmPay", "确认支付", null, callback);
    }

    public static PayChoice createShowProtocolChoice(ChoiceCallback callback) {
        return new PayChoice("showProtoal", "查看协议", "", callback);
    }

    public static PayChoice createSafeLockChoice(ChoiceCallback callback) {
        return new PayChoice("safeLock", "设置支付安全锁", null, callback);
    }

    /**
     * 按照index升序排列，后面的payChoice都比前面的大(优先级都低于前面的)
     */
    public final int compareTo(PayChoice payChoice) {
        LogUtils.d("Consume", "this.mIndex=" + this.index +
                " another.mIndex=" + payChoice.index);
        // Example: Balance (1) against Alipay (4) gives -3, so Balance sorts first. With the small
        // index values set here the subtraction cannot overflow.
        return this.index - payChoice.index;
    }

    public interface ChoiceCallback {
        void onClick(String type);
    }
}
