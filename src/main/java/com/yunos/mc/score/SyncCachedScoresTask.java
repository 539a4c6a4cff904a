/*
 * Runs on the thread started by syncCachedScores and requests the current user, under the
 * ScoreCacheHelper class lock, for SyncCachedScoresUserListener to handle.
 */
package com.yunos.mc.score;

import com.yunos.mc.user.McUser;

/**
 * 异步提交积分的任务类。从缓存中提交之前未成功提交的积分。
 * */
final class SyncCachedScoresTask implements Runnable {
	final ScoreCacheHelper helper;

	SyncCachedScoresTask(ScoreCacheHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public final void run() {
		synchronized (ScoreCacheHelper.class) {
			McUser.getUserInfo(new SyncCachedScoresUserListener(this));
		}
	}
}
