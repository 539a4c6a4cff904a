/*
 * Records the upload outcome of one cached score: success marks it submitted and persists that
 * flag through the helper, while an error only clears the in-memory flag.
 */
package com.yunos.mc.score;

final class CacheSubmitListener implements McReportScore.ISubmitScoreListener {
	final ScoreCacheHelper helper;
	final McReportScore score;

	CacheSubmitListener(ScoreCacheHelper helper, McReportScore score) {
		super();
		this.helper = helper;
		this.score = score;
	}

	@Override
	public final void onSuccess() {
		score.setSubmitted(true);
		helper.updateScore(score);
	}

	@Override
	public final void onError(int code, String desc) {
		score.setSubmitted(false);
	}
}
