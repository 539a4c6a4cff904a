/*
 * Hands out a new ReporterImpl on every call; nothing is cached.
 */
package com.de.aligame.tv.bz.report;

public final class ReporterFactory {
	public static Reporter create() {
		return new ReporterImpl();
	}
}
