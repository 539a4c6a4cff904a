/*
 * Holds the business-type labels for uploaded reports. Each enum constant carries the string
 * returned by getValue, and ReporterImpl sends BIZ_TYPE_OSTV.
 */
package com.de.aligame.tv.bz.report;

public final class ReportConstant {
	
	public static enum ReportType {
		BIZ_TYPE_ALL("AllType"),
		BIZ_TYPE_BOSS("BossType"),
		BIZ_TYPE_PROFILE("ProfileType"),
		BIZ_TYPE_OSTV("OsTvType"),
		BIZ_TYPE_TASK("TaskType");

		private final String value;
		private ReportType(String type) {
			this.value = type;
		}
		
		public final String getValue() {
			return value;
		}
	};
	
}
