package com.yunos.tv.baodian.common;

import android.content.Context;

/**
 * Static entry points only; it is never instantiated.
 */
public abstract class PayLauncher {
	/**
	 * 启动二维码支付界面
	 * 
	 * @param context
	 * @param token
	 *            二维码对应的令牌
	 * @param mPayListener
	 *            支付结果回调
	 */
	public static void startQrPayment(Context context, String token, QRPaymentActivity.PayListener mPayListener) {
		// The listener is stored in a static field and replaces any earlier one.
		QRPaymentActivity.start(context, token, mPayListener);
	}

	/**
	 * 启动消费界面
	 * 
	 * @param context
	 * @param listener
	 *            消费结束回调
	 */
	public static void startConsume(Context context, String tokenInfo, String title, ConsumeActivity.ConsumeEndListener listener) {
		// Opens the consume page; the listener is called when consumption ends.
		ConsumeActivity.start(context, tokenInfo, title, listener);
	}
}
