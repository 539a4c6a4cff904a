/*
 * Orders scores by amount from highest to lowest, so after sorting the first element is the
 * maximum; for amounts 5 and 3, compare returns -1.
 */
package com.yunos.mc.score;

import java.util.Comparator;

final class ScoreAmountComparator implements Comparator<McReportScore> {
	final ScoreCacheHelper helper;

	ScoreAmountComparator(ScoreCacheHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public final int compare(McReportScore sa, McReportScore sb) {
		if (sa.getAmount() > sb.getAmount()) {
			return -1;
		}
		if (sa.getAmount() == sb.getAmount()) {
			return 0;
		}
		return 1;
	}
}
