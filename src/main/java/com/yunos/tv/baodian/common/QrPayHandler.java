/*
 * Applies poll results to QRPaymentActivity: 1001 is success and 1002 is failure. Each clears the
 * progress indicator, reports to the static listener if one is set, and replaces the account area
 * with a result view. That view's single button closes the screen.
 */
package com.yunos.tv.baodian.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.yunos.tv.baodian.utils.PayChoice;

final class QrPayHandler extends Handler {
	final QRPaymentActivity activity;

	QrPayHandler(QRPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 支付成功
		case 1001:
			// Setting mPayed stops back and B from opening the exit dialog. The failure case sets
			// it last rather than first; both run within one handleMessage call.
			activity.mPayed = true;
			activity.dismissProgress();
			if (QRPaymentActivity.mPayListener != null) {
				QRPaymentActivity.mPayListener.onPayResult(true);
			}

			PayResultInfo info = new PayResultInfo();
			info.setTitle("支付成功");
			info.addButton(PayChoice.createPayConfirmChoice("我知道了", "", new QrPayCloseCallback(activity)));

			activity.accountLayout.setVisibility(View.GONE);
			activity.resultView.bindPayData(info);
			activity.resultView.setVisibility(View.VISIBLE);
			activity.resultView.requestFocus();
			break;
		// 支付失败
		case 1002:
			activity.dismissProgress();
			if (QRPaymentActivity.mPayListener != null) {
				QRPaymentActivity.mPayListener.onPayResult(false);
			}
			PayResultInfo info2 = new PayResultInfo();
			info2.setTitle("支付失败");
			info2.addButton(PayChoice.createPayConfirmChoice("我知道了", "", new QrPayCloseCallback(activity)));

			activity.accountLayout.setVisibility(View.GONE);
			activity.resultView.bindPayData(info2);
			activity.resultView.setVisibility(View.VISIBLE);
			activity.resultView.requestFocus();
			activity.mPayed = true;
			break;
		}
	}
}
