/*
 * Runs on each PayResultPoller timer tick. It skips while a query is still outstanding. Otherwise
 * it marks a query as outstanding and asks the service for the order's consume result through
 * PollResultCallback.
 */
package com.yunos.tv.baodian.common;

import com.de.aligame.tv.utils.LogUtils;
import com.yunos.tv.baodian.service.ServiceHolder;

import java.util.TimerTask;

final class PollTask extends TimerTask {
	final PayResultPoller poller;

	PollTask(PayResultPoller poller) {
		this.poller = poller;
	}

	@Override
	public final void run() {
		synchronized (PayResultPoller.pollLock) {
			if (poller.querying.get()) {
				LogUtils.v("Mira", "正在查询结果");
				return;
			}
		}
		LogUtils.v("Mira", "开始查询结果");
		poller.querying.set(true);
		ServiceHolder.getInstance().getTvService().consumeBaodian(poller.orderId, new PollResultCallback(poller));
	}
}
