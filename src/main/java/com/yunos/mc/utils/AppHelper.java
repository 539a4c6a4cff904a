/*
 * Queries the package manager and the activity manager about apps, services and processes. The
 * methods that take no Context read a static context, which only getInstance assigns. That means
 * getInstance must run before getInstalledApps, isAppInstalled or isProcessRunning.
 * isServiceAvailable uses its own Context argument instead.
 */
package com.yunos.mc.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppHelper {

	/**
	 * The constructor writes the shared static context; it runs at most once, from getInstance.
	 */
	private AppHelper(Context context) {
		AppHelper.appContext = context;
	}

	private static AppHelper instance = null;

	/**
	 * Only the first call's context is kept. Later calls return the same instance and ignore their
	 * argument.
	 */
	public static AppHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (AppHelper.class) {
				if (instance == null) {
					instance = new AppHelper(context);
				}
			}
		}

		return instance;
	}

	private static Context appContext = null;

	/**
	 * Builds one AppInfo per launcher activity, sorted by display name. A package with several
	 * launcher activities appears several times.
	 */
	private static List<AppInfo> getInstalledApps() {

		List<AppInfo> installedApps = new ArrayList<AppInfo>();
		PackageManager pm = appContext.getPackageManager();

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> pkgsInfo = pm.queryIntentActivities(mainIntent, 0);
		Collections.sort(pkgsInfo,
				new ResolveInfo.DisplayNameComparator(pm));

		for (int i = 0; i < pkgsInfo.size(); ++i) {

			AppInfo ai = new AppInfo();

			ai.label = pkgsInfo.get(i).loadLabel(appContext.getPackageManager())
					.toString();
			ai.packageName = pkgsInfo.get(i).activityInfo.packageName;
			ai.className = pkgsInfo.get(i).activityInfo.name;

			PackageInfo pi = null;
			try {
				pi = appContext.getPackageManager().getPackageInfo(
						pkgsInfo.get(i).activityInfo.packageName, 0);
				ai.versionName = pi.versionName;
				ai.versionCode = pi.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			installedApps.add(ai);
		}

		return installedApps;
	}

	public static boolean isServiceAvailable(Context context, String packageName,
			String className) {

		PackageManager manager = context.getPackageManager();
		Intent service = new Intent();
		service.setClassName(packageName, className);
		// Resolves the explicit component; a non-empty result means such a service is declared.
		List<ResolveInfo> resolveInfo = manager.queryIntentServices(service, 0);

		if (resolveInfo.size() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * 查询App是否安装
	 * 
	 * @param app
	 * @return true: installed
	 */
	public static boolean isAppInstalled(AppInfo app) {
		boolean isInstalled = false;
		// Only packages with a launcher activity are seen here. Both app and its packageName must
		// be non-null for the equals call below.
		List<AppInfo> apps = getInstalledApps();

		for (AppInfo theApp : apps) {
			if (app.packageName.equals(theApp.packageName)) {
				isInstalled = true;
				break;
			}
		}

		return isInstalled;
	}

	/**
	 * 查询进程是否运行
	 * @return true: running
	 */
	public static boolean isProcessRunning(final String processName) {

		boolean isRunning = false;

		ActivityManager am = (ActivityManager) appContext
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> processInfos = am
				.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo pi : processInfos) {
			// The process name must match exactly; there is no prefix or case-insensitive
			// matching.
			if (pi.processName.equals(processName)) {
				isRunning = true;
				break;
			}
		}

		return isRunning;
	}
}
