/*
 * Reacts to three broadcasts. A connectivity change starts uploading locally cached scores when an
 * active network is available. A login broadcast that reports success passes the sending package
 * name to AuthManager for authorization. An account deletion resets AuthManager. Each branch works
 * through McConfig's global context rather than the receiver's own context, so nothing happens
 * while that context is null.
 */
package com.yunos.mc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.yunos.mc.global.McConfig;
import com.yunos.mc.score.ScoreCacheHelper;
import com.yunos.mc.user.AuthManager;
import com.yunos.mc.utils.McLog;

/**
 * 监听网络变化的广播接收器；当有网络接入时，触发同步缓存的积分数据任务。
 * 同时处理账号登录与删除账号的广播。
 */
public class McReceiver extends BroadcastReceiver {

	/**
	 * These are static, so the service and network info looked up last are shared by every
	 * instance of the receiver and overwritten on each connectivity broadcast.
	 */
	private static ConnectivityManager connectivityManager;
	private static NetworkInfo networkInfo;
	static String loginBroadcastAction = "com.aliyun.xiaoyunmi.action.AYUN_LOGIN_BROADCAST";
	static String deleteAccountAction = "com.aliyun.xiaoyunmi.action.DELETE_ACCOUNT";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null) {
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				McLog.d("mark", "网络状态已经改变");
				if (McConfig.getGlobalContext() != null) {
					connectivityManager = (ConnectivityManager) McConfig.getGlobalContext()
					        .getSystemService(Context.CONNECTIVITY_SERVICE);
					if (connectivityManager != null) {
						// No active network gives null, which takes the else branch and skips the
						// score sync.
						networkInfo = connectivityManager.getActiveNetworkInfo();
						if (networkInfo != null && networkInfo.isAvailable()) {
							McLog.d("mark", "当前网络名称：" + networkInfo.getTypeName());
							ScoreCacheHelper.getInstance(McConfig.getGlobalContext()).syncCachedScores();
						} else {
							McLog.d("mark", "没有可用网络");
						}
					}
				}
			} else if (action.equals(loginBroadcastAction)) {
				McLog.d("mark", "登陆成功");
				Bundle bundle = intent.getExtras();
				if (bundle == null) {
					// A login broadcast without extras carries no success flag, so it is ignored.
					return;
				}
				if (bundle.containsKey("aliyun_account_login_success")) {
					try {
						McLog.d("mark", "containsKey(aliyun_account_login_success)");
						// A value that is not a Boolean throws here, and a null one throws on the
						// next line; both are caught below, so the broadcast is only logged.
						Boolean flag = (Boolean)bundle.get("aliyun_account_login_success");
						if (flag.toString() == "true") {
							String from = bundle.getString("from");
							// Bundle.getInt yields 0 when fromFlag is absent; the value is only
							// logged.
							int fromFlag = bundle.getInt("fromFlag");
							McLog.d("mark","Login From:" + from + " fromFlag:" + fromFlag);
							if(McConfig.getGlobalContext()!=null){
								AuthManager.getInstance(McConfig.getGlobalContext()).authorizeByPackage(from);
							}							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (action.equals(deleteAccountAction)) {
				try {
					if(McConfig.getGlobalContext()!=null){
						AuthManager.getInstance(McConfig.getGlobalContext()).reset();
					}	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
