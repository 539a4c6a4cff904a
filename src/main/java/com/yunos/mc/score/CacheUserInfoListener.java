/*
 * Finishes resubmitting one cached score once user info arrives: the score takes the current
 * user's id and is submitted again, with a CacheSubmitListener recording the result in the cache;
 * a user-info error is only logged.
 */
package com.yunos.mc.score;

import com.de.aligame.tv.models.BaodianUserInfo;
import com.yunos.mc.user.AuthManager;
import com.yunos.mc.utils.McLog;

final class CacheUserInfoListener implements AuthManager.IGetUserinfoListener {
	final ScoreCacheHelper helper;
	final McReportScore score;

	CacheUserInfoListener(ScoreCacheHelper helper, McReportScore score) {
		super();
		this.helper = helper;
		this.score = score;
	}

	@Override
	public final void onError(int code) {
		McLog.d(ScoreCacheHelper.TAG, "获取账号异常，提交缓存积分失败");
	}

	@Override
	public final void onSuccess(BaodianUserInfo userInfo) {
		score.setUserId(userInfo.getUserId());
		score.submitLeaderboardScore(new CacheSubmitListener(helper, score));
	}
}
