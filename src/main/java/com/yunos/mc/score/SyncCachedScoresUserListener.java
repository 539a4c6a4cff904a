/*
 * Given the current user, loads that user's unsubmitted cached scores. For each one, while still
 * logged in, it fetches user info again so CacheUserInfoListener can set the id and resubmit the
 * score.
 */
package com.yunos.mc.score;

import com.de.aligame.tv.models.BaodianUserInfo;
import com.yunos.mc.user.AuthManager;
import com.yunos.mc.user.McUser;
import com.yunos.mc.utils.McLog;

import java.util.List;

final class SyncCachedScoresUserListener implements AuthManager.IGetUserinfoListener {
	final SyncCachedScoresTask task;

	SyncCachedScoresUserListener(SyncCachedScoresTask syncCachedScoresTask) {
		super();
		task = syncCachedScoresTask;
	}

	@Override
	public final void onError(int code) {
		McLog.d(ScoreCacheHelper.TAG, "获取账号异常，提交缓存积分失败");
	}

	@Override
	public final void onSuccess(BaodianUserInfo userInfo) {
		// Any exception ends the whole loop and is only logged.
		try {
			List<McReportScore> scores = task.helper.unsubmittedScores(userInfo.getUserId());
			for (int i = 0; i < scores.size(); i++) {
				McReportScore cachescore = scores.get(i);
				// Login is checked per score, so a logout midway skips only the remaining scores.
				if (ScoreCacheHelper.isLoggedIn()) {
					McUser.getUserInfo(new CacheUserInfoListener(task.helper, cachescore));
				} else {
					McLog.d(ScoreCacheHelper.TAG, "未登陆授权，提交缓存积分失败");
				}
			}
		} catch (Exception e) {
			McLog.d(ScoreCacheHelper.TAG, "提交缓存积分失败: " + e);
		}
	}
}
