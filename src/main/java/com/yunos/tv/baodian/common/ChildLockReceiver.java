/*
 * Receives child-lock broadcasts for ConsumeActivity and acts on the resultType extra. A
 * successful unlock resumes consuming with the chosen pay type, and a failed unlock returns to the
 * pay choices. A lock-setting result shows a toast and closes the activity. Other actions and
 * result types are ignored.
 */
package com.yunos.tv.baodian.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.de.aligame.tv.tvservice.ConsumeType;
import com.de.aligame.tv.utils.LogUtils;
import com.yunos.tv.baodian.utils.TrackingUtils;

final class ChildLockReceiver extends BroadcastReceiver {
	final ConsumeActivity activity;

	ChildLockReceiver(ConsumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.yunos.tv.childlock.broadcast.CHILDLOCK_ACTION".equals(action)) {
			Bundle bundle = intent.getExtras();
			// Bundle.getInt returns 0 when the key is absent, and 0 matches no case below.
			int resultType = bundle.getInt("resultType");
			LogUtils.d("Consume","Reveived com.yunos.tv.childlock.broadcast.CHILDLOCK_ACTION, resultType:" + resultType);
			switch (resultType) {
			case 0x64: // 解锁成功
				// Resumes only when a pay type is held and it is not the PAY_BTN_TYPE_ALIPAY
				// value; otherwise the unlock success is neither consumed nor tracked.
				if (!ConsumeType.PAY_BTN_TYPE_ALIPAY.getValue().equals(activity.payType) && activity.payType != null) {
					activity.consumeBaodian(activity.payType, true);
					TrackingUtils.trackSecurityLockSucc(1);
				} 
				break;
			case 0x65: // 解锁失败 重新输入
				activity.showPayChoices();
				// Resets the pay view after the choices are shown. Tracking records 0 for a failed
				// unlock, against 1 for a successful one above.
				activity.payView.reset();
				TrackingUtils.trackSecurityLockSucc(0);
				break;
			case 0xc8: // 设置成功
				Toast.makeText(activity, "设置安全锁成功", Toast.LENGTH_SHORT).show();
				TrackingUtils.trackSecurityLockSuccess();
				activity.finish();
				break;
			case 0xc9: // 设置失败
				Toast.makeText(activity, "设置安全锁失败", Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			}
		}
	}
}
