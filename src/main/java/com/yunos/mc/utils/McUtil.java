/*
 * Detects the device type from system properties, the VM name and the device model string. The
 * chip property is read through a nested helper that reaches android.os.SystemProperties by
 * reflection and caches the class and method.
 */
package com.yunos.mc.utils;

import android.os.Build;
import android.text.TextUtils;

import com.de.aligame.tv.utils.LogUtils;

import java.lang.reflect.Method;

public class McUtil {

	static String tag = McUtil.class.getSimpleName();
	static String ampSeparator = "&";
	static String starSeparator="*";
	
	
	/**
	 * assume the device with the property ro.yunos.product.chip = xxxx is yunos
	 * device
	 */
	public static boolean isYunosDevice() {

		// Null here also covers a failed reflection lookup; an unset property reads as "".
		String chip = SystemProperties.getProperty("ro.yunos.product.chip");
		LogUtils.v("Kian", "ro.yunos.product.chip  "+chip);

		// An empty or null chip value falls through to the VM-name check and then to the version
		// check.
		boolean isYunos = !TextUtils.isEmpty(chip);

		// 检测虚拟机名称是否为lemur
		if (!isYunos)
			isYunos = System.getProperty("java.vm.name") != null
					&& System.getProperty("java.vm.name").toLowerCase()
							.contains("lemur");

		if (!isYunos)
			isYunos = System.getProperty("ro.yunos.version") != null;


		return isYunos;
	}
	
	//check game box
	static public boolean isGameBox() {
		String model = Build.MODEL;
		return  model != null && model.toLowerCase().contains("game");
	}
	//check magic box device
	static public boolean isMagicBox() {
		String model = Build.MODEL;
		return  model != null && model.toLowerCase().contains("magicbox");
	}
	
	static final class SystemProperties {
		private static Class<?> systemPropertiesClass = null;
		private static Method getMethod = null;

		public static String getProperty(String key) {

			try {
				// After the class is found it is cached, and the method lookup is never retried.
				// If Class.forName fails, both fields stay null and the lookup is tried again on
				// the next call.
				if (systemPropertiesClass == null) {
					systemPropertiesClass = Class.forName("android.os.SystemProperties");
					getMethod = systemPropertiesClass.getDeclaredMethod("get",
							new Class[] { String.class });
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			String value = null;
			try {
				// get is static, so invoke ignores its first argument. A null getMethod throws
				// here, the exception is caught, and the method returns null.
				value = (String) getMethod.invoke(systemPropertiesClass, key);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return value;
		}
	}
}
