/*
 * Polls a consume result every 2000 ms on a Timer once startPolling stores the order id. PollTask
 * queries the service, and PollResultCallback posts results to the handler. The querying flag is
 * shared by all three. It is set while a query is outstanding, and stopPolling also sets it so
 * that a pending tick skips.
 */
package com.yunos.tv.baodian.common;

import android.os.Handler;

import com.de.aligame.tv.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 轮询支付状态
 */
public final class PayResultPoller {
	private Timer timer;
	Handler handler;
	String orderId;

	public PayResultPoller(Handler handler) {
		this.handler = handler;
	}

	AtomicBoolean querying = new AtomicBoolean(false);

	static volatile Object pollLock = new byte[0];
	private TimerTask pollTask = new PollTask(this);

	/**
	 * 停止轮询
	 */
	public final void stopPolling() {
		querying.set(true);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		LogUtils.e("Mira", "取消轮询。。。。");
	}

	/**
	 * 开始轮询
	 * 
	 * @param orderId
	 */
	public final void startPolling(String orderId) {
		this.orderId = orderId;
		querying.set(false);
		if (timer == null)
			timer = new Timer();
		timer.schedule(pollTask, 0, 2000);
		LogUtils.v("Mira", "开始轮询。。。。。。");
	}

}
