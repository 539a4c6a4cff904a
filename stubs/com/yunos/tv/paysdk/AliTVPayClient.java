/*
 * Stand-in for the TV's pay service client (a billing service that can't be had here). It pays
 * nothing: every order ends unpaid, unless a test has called {@link #answerPaid(boolean)}.
 * The answer arrives on the main thread, as the service's callback would.
 */
package com.yunos.tv.paysdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class AliTVPayClient {

	private static boolean paid;
	private static String lastOrderInfo;

	/** For tests only: makes the following payments end paid (true) or unpaid (false). */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	/** The order info of the last payment asked for, or null. */
	public static String lastOrderInfo() {
		return lastOrderInfo;
	}

	public void aliTVPay(Context context, String orderInfo, String sign, Bundle extras, final IPayCallback callback)
			throws RemoteException {
		lastOrderInfo = orderInfo;
		final AliTVPayResult result = new AliTVPayResult(paid);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onPayProcessEnd(result);
			}
		});
	}

	/** Hears the end of a payment. */
	public interface IPayCallback {
		void onPayProcessEnd(AliTVPayResult result);
	}
}
