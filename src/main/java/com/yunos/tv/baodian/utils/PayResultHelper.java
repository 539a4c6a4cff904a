/*
 * Builds the content of a payment result page. buildResultInfo stores a title, subtitle and code
 * in a PayResultInfo. It then picks buttons by result code, each a PayChoice whose callback acts
 * on the given context. The two color helpers wrap a string in a SpannableStringBuilder and color
 * it from where the number first appears up to two characters before the end.
 */
package com.yunos.tv.baodian.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.de.aligame.tv.tvservice.ConsumeType;
import com.de.aligame.tv.utils.LogUtils;
import com.yunos.tv.baodian.common.PayResultInfo;

/**
 * 根据收银台返回码，构造不同的支付结果页面
 */
public final class PayResultHelper {
    /**
     * Example: original "pay 30pt" with number 30 finds "30" at 4. The length is 8, so the span
     * runs from 4 to 6 and colors exactly "30".
     */
    public static SpannableStringBuilder colorOrangeText(String original, int number) {
        SpannableStringBuilder result = null;
        if (!TextUtils.isEmpty(original)) {
            result = new SpannableStringBuilder(original);
            int pos = original.indexOf(number + "");
            // If the number's text does not occur in the string, the builder comes back with no
            // span.
            if (pos >= 0)
                result.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7200")), pos,
                        original.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            result = new SpannableStringBuilder(original);
        }
        return result;
    }

    /**
     * 在原始字符串中，对超出小于0的数字改为红色
     * @param input 原始字符串
     * @param number 数字
     * @return 颜色格式化后的字符串
     */
    public static SpannableStringBuilder colorRedText(String input, long number) {
        LogUtils.v("Kian", "showRedColor: " + input + "   " + number);
        SpannableStringBuilder result = null;
        // Only negative numbers are colored. Example: "left -5pt" with -5 finds "-5" at 5, and the
        // length 9 gives a span from 5 to 7. Zero or a positive number returns plain text.
        if (!TextUtils.isEmpty(input) && number < 0L) {
            result = new SpannableStringBuilder(input);
            int pos = input.indexOf(number + "");
            if (pos >= 0)
                result.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), pos,
                        input.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            result = new SpannableStringBuilder(input);
        }
        return result;
    }

    public static PayResultInfo buildResultInfo(Context context, int result_code,
                                                String result_info, String moreinfo, boolean show_protocol, boolean has_setting_safelock) {
        PayResultInfo info = new PayResultInfo();

        // 设置title
        String title = result_info;
        // An empty or null result_info falls back to the UNKNOWN_ERROR message.
        if (TextUtils.isEmpty(result_info)) {
            title = ErrorMessages.getErrorMessage("UNKNOWN_ERROR");
        }
        info.setTitle(title);

        info.setSubtitle(moreinfo);

        // 通过不同结果码，添加不同按钮
        info.setResultCode(result_code);
        PayChoice choice = null;
        switch (result_code) {
        // For code 200 with the safe lock enabled, the safe-lock choice is built and its exposure
        // tracked. The case then falls through, so the finish button comes first and the safe-lock
        // button second.
        case 200:
            if (has_setting_safelock) {
                choice = PayChoice.createSafeLockChoice(new SafeLockCallback(context));
                TrackingUtils.trackSecurityLockExpose();
            }
            // fall through
        case 0:
        case 32:
        case 64:
        case 201:
        case 2005:
            // The finish button is shared by codes 0, 32, 64, 200, 201 and 2005.
            info.addButton(PayChoice.createPayConfirmChoice("我知道了", null,
                    new FinishCallback(context)));
            if (choice != null) {
                info.addButton(choice);
            }
            break;
        // Code 2006 offers only a button that opens the network settings.
        case 2006:
            info.addButton(PayChoice.createPayConfirmChoice("设置网络", null,
                    new NetworkSettingsCallback(context)));
            break;
        // Code 2007 builds one ConfirmPayCallback, shared by whichever confirm button is added,
        // and it calls consumeSelectedType on a ConsumeActivity.
        case 2007:
            // 确认支付界面
            ConfirmPayCallback payCallback = new ConfirmPayCallback(context);
            // With the credit protocol shown, the user must agree to it and can also open it.
            if (show_protocol) { // 展示“同意协议并支付”
                info.addButton(PayChoice.createAgreeProtocolChoice(payCallback));
                // 显示查看协议按钮
                info.addButton(PayChoice.createShowProtocolChoice(new ShowProtocolCallback(context)));
            } else { // 展示“确认支付”
                info.addButton(PayChoice.createConfirmPayChoice(payCallback));
            }
            break;
        case 2008:
            // ConsumeTypeCallback is fixed to the SnSCoin value and ignores the type passed at
            // click time.
            info.addButton(new PayChoice("taoCoinConfim",
                    "确认支付", "", new ConsumeTypeCallback(context,
                    ConsumeType.PAY_BTN_TYPE_SNSCOIN.getValue())));
            break;
        // Any other code produces a page with no buttons.
        default:
            break;
        }

        return info;
    }
}
