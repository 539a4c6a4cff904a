package com.yunos.mc.score;

import java.util.Comparator;

final class ScoreAmountComparator implements Comparator {
	final ScoreCacheHelper helper;

	ScoreAmountComparator(ScoreCacheHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public final int compare(Object a, Object b) {
		McReportScore sa = (McReportScore) a;
		McReportScore sb = (McReportScore) b;
		if (sa.getAmount() > sb.getAmount()) {
			return -1;
		}
		if (sa.getAmount() == sb.getAmount()) {
			return 0;
		}
		return 1;
	}
}
