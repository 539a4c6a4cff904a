/*
 * Runs ConsumeActivity UI updates on the handler's thread. Message 1 carries a Boolean that picks
 * either the pay choices or the success view, and message 2 reports a pay failure.
 */
package com.yunos.tv.baodian.common;

import android.os.Handler;
import android.os.Message;

final class ConsumeHandler extends Handler {
	final ConsumeActivity activity;

	ConsumeHandler(ConsumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			boolean autoConsume = (Boolean) msg.obj;
			if (autoConsume) {
				activity.showPayChoices();
			} else {
				activity.showConsumeSuccess();
			}
			break;
		case 2:
			activity.onPayFailed();
			break;
		}
	}
}
