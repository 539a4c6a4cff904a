/*
 * Holds device, app and environment values in static fields so that other code can read them
 * without a Context. init fills them from the Context: display size, telephony ids, package
 * version, build properties, the channel from ChannelReader, and a cloud id fetched through
 * reflection. Until init runs, most getters return null or an empty string. buildUserParams packs
 * the stored values, plus a user nick given by the caller, into one JSON object string.
 */
package com.de.aligame.tv.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.de.aligame.tv.models.BaodianUserInfo;
import com.yunos.mc.user.AuthManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class DeviceInfo {
	protected static String sdkVersion;
	
	/**
	 * Pixel extents of the default display, ordered by size instead of by width and height, so the
	 * values do not swap with orientation. Both stay 0 if init cannot read the display.
	 */
	public static int shortSide = 0;
	public static int longSide = 0;
	
	private static String imei;
	private static String imsi;
	private static String utdid;
	private static String resolution;
	private static String channel = "";
	private static String appVersion = "";
	private static String os;
	private static String osVersion;
	private static String deviceModel;
	private static String appId = "";
	private static String packageName = "";
	
	private static Context appContext;
	
	public static String getAppId() {
        return appId;
    }

    /**
     * Id of the signed-in user whose info was fetched last; null before that.
     */
    public static String getUserId() {
        BaodianUserInfo info = AuthManager.getUserInfo();
        return info != null ? info.getUserId() : null;
    }

    /**
     * Reads the fields that init sets, so calling it before init leaves those entries null or
     * empty. The user argument is stored under the key usernick.
     */
    public static String buildUserParams(String user) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", appId);
        params.put("app_version", appVersion);
        params.put("channel", channel);
        params.put("os", os);
        params.put("os_version", osVersion);
        params.put("usernick", user);
        params.put("utdid", utdid);
        params.put("sdk_version", sdkVersion);
        params.put("device_model", deviceModel);
        params.put("resolution", resolution);
        return JSON.toJSONString(params);
    }

    public static void init(Context context, String appKey, String sdkVer) {
		appId = appKey;
		// Empty when the cloud id class or method is not available; see readCloudUuid.
		utdid = readCloudUuid();
		channel = ChannelReader.getChannel(context);
		appContext = context;
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		if(wm != null) {
			DisplayMetrics dm = new DisplayMetrics();
			Display display = wm.getDefaultDisplay();
			if(display != null) {
				display.getMetrics(dm);
				shortSide = Math.min(dm.widthPixels, dm.heightPixels);
				longSide = Math.max(dm.widthPixels, dm.heightPixels);
			}
		}
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		imsi = tm.getSubscriberId();
		// Empty or null ids are replaced with fixed fallback strings, so getImei and getImsi
		// return non-empty values after init.
		if (TextUtils.isEmpty(imei)) {
			imei = "123451234567890";
		}

		if (TextUtils.isEmpty(imsi)) {
			imsi = "123456789012345";
		}
		
		// Reset before the lookup so that a failing package query leaves appVersion empty instead
		// of keeping a value from an earlier init call.
		appVersion = "";
		packageName = "";
		try
		{
			packageName = context.getPackageName();
			appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		os = "tvos";
		osVersion = android.os.Build.VERSION.RELEASE;
		sdkVersion = sdkVer;
		deviceModel = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
		// The long side comes first: a 1080x1920 portrait display and a 1920x1080 landscape
		// display both give "1920x1080".
		resolution = DeviceInfo.longSide + "x" + DeviceInfo.shortSide;
	}
	public static String getChannel()
	{
		return channel;
	}
	public static String getAppVersion()
	{
		return appVersion;
	}
	public static String getOs() {
		return os;
	}
	
	public static String getOsVersion()
	{
		return osVersion;
	}
	public static String getUtdid() {
		return utdid;
	}
	
	public static String getSdkVersion() {
		return sdkVersion;
	}
	public static String getDeviceModel()
	{
		return deviceModel;
	}
	public static String getResolution()
	{
		return resolution;
	}
	public static String getImei() {
		return imei;
	}
	public static String getImsi() {
		return imsi;
	}

    /**
     * Looks the class up by name at run time, so the code still runs on devices that lack it.
     * getCloudUUID is invoked as a static method with no arguments. Any failure, including a
     * missing class or method, yields an empty string.
     */
    private static String readCloudUuid() {
        String cloudUuid = "";
        try {
            Class<?> cloudUUIDClass = Class.forName ("com.yunos.baseservice.clouduuid.CloudUUID");
            Method invokeMethod = cloudUUIDClass.getMethod("getCloudUUID");
            cloudUuid = (String) invokeMethod.invoke(null);
        } catch (Exception e) {
        }
        return cloudUuid;
    }
}
