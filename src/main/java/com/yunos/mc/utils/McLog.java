/*
 * Wraps android.util.Log behind a single static switch that gates every output method. setPrintLog
 * also forwards the switch to the utils and HTTP libraries' own loggers.
 */
package com.yunos.mc.utils;

import android.util.Log;

import com.de.aligame.tv.utils.LogUtils;
import com.taobao.de.aligame.http.log.HttpLog;

public final class McLog {
	private static String tag = McLog.class.getSimpleName();
    private static boolean printLog = true;
    
    public static void i(String tag, String msg) {
        if (printLog) {
            Log.i(tag, msg);
        }
    }
    
    public static void d(String tag, String msg) {
        if (printLog) {
            Log.d(tag, msg);
        }
    }
    
    public static void e(String tag, String msg, Throwable t) {
        if (printLog) {
            Log.e(tag, msg, t);
        }
    }
    
    public static void e(String tag, String msg) {
        if (printLog) {
            Log.e(tag, msg);
        }
    }

	public static boolean isPrintLog() {
		return printLog;
	}

	public static void setPrintLog(boolean printLog) {
		McLog.printLog = printLog;
		// This line runs after the flag is updated, so it only appears when logging is being
		// turned on.
		McLog.d(tag, "set McLog Switch=" + printLog);
		
		//utils库log控制
		LogUtils.showLog(printLog);
		//网络库log控制
		HttpLog.setPrintLog(printLog);
	}
}
