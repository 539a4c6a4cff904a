package org.cocos2dx.plugin;

import android.content.Context;

import com.de.aligame.tv.models.TokenBean;
import com.yunos.mc.MagicCenter;
import com.yunos.mc.pay.GetTokenParams;
import com.yunos.mc.pay.McBaodianPay;
import com.yunos.mc.user.McUser;
import com.yunos.mc.utils.McLog;
import com.yunos.tv.baodian.utils.TBSUtils;

import java.util.Hashtable;

/**
 * The pay plug-in the game loads: the keys it hands in start the SDK, and a product is paid through
 * the SDK's pay flow (the cashier when the user is logged in, the QR screen when not).
 */
public class IAPAlipay implements InterfaceIAP {
	private static final String LOG_TAG = "IAPAlipay";
	private static final String PLUGIN_VERSION = "1.0";
	/**
	 * Set as soon as the keys are handed in, even if init later reports an error. uninit only logs
	 * out while it is set.
	 */
	private static boolean sInited = false;

	private final Context mContext;

	public IAPAlipay(Context context) {
		mContext = context;
	}

	/** The game is shown: marks the page start. */
	public static void enter() {
		TBSUtils.enter();
	}

	/** The game is left: reports the page time since enter(). */
	public static void leave() {
		TBSUtils.leave();
	}

	/** Logs the user out of the SDK (McUser.unInit) if the keys had started it; the account service stays bound. */
	public static void uninit() {
		if (sInited) {
			sInited = false;
			McUser.unInit();
		}
	}

	/** Keys: appKey, appSecret. */
	@Override
	public void configDeveloperInfo(Hashtable<String, String> devInfo) {
		// A missing key reaches MagicCenter.init as null. The result arrives later through the
		// listener and is only logged.
		MagicCenter.init(mContext, devInfo.get("appKey"), devInfo.get("appSecret"), new MagicCenter.IInitListener() {
			@Override
			public void onInitFinish() {
				McLog.d(LOG_TAG, "SDK ready");
			}

			@Override
			public void onInitError(int errCode) {
				McLog.e(LOG_TAG, "SDK init error " + errCode);
			}
		});
		// Set right after the call, before the init listener has answered.
		sInited = true;
	}

	/** Keys: orderId, title, amount (in baodian), notifyUrl. */
	@Override
	public void payForProduct(Hashtable<String, String> info) {
		final McBaodianPay pay = McBaodianPay.init();
		final GetTokenParams params = new GetTokenParams();
		params.setOrderId(info.get("orderId"));
		params.setTitle(info.get("title"));
		// Integer.parseInt throws NumberFormatException on a missing or non-decimal amount, before
		// any pay flow starts.
		params.setAmount(Integer.parseInt(info.get("amount")));
		params.setNotifyUrl(info.get("notifyUrl"));
		// startPay picks the flow: onBaodianPay goes to the cashier, onQrCodePay to the QR screen.
		// Both fetch a consume token first.
		pay.startPay(new McBaodianPay.OnStartPayListener() {
			@Override
			public void onBaodianPay() {
				payWithToken(pay, params, false);
			}

			@Override
			public void onQrCodePay() {
				payWithToken(pay, params, true);
			}
		});
	}

	/**
	 * Fetches a consume token for this order, then opens the cashier or the QR screen with it. A
	 * token error is only logged here.
	 */
	private void payWithToken(final McBaodianPay pay, final GetTokenParams params, final boolean qrCode) {
		pay.getCousumeToken(params, new McBaodianPay.IGetConsumeTokenListener() {
			@Override
			public void onSuccess(TokenBean token) {
				McLog.d(LOG_TAG, "consume token for " + params.getOrderId() + (qrCode ? ", QR screen" : ", cashier"));
				if (qrCode) {
					pay.startQRPay(token.getToken(), new PayResult(params.getOrderId()));
				} else {
					// The title goes to the cashier, which puts it only in the Alipay order's subject (not on screen).
					pay.consumeBaodian(token, params.getTitle(), new PayResult(params.getOrderId()));
				}
			}

			@Override
			public void onError(int errCode, String errMsg) {
				McLog.e(LOG_TAG, "pay " + params.getOrderId() + " failed: " + errCode + " " + errMsg);
			}
		});
	}

	/**
	 * One per pay attempt. The order id is used only in log lines.
	 */
	private static final class PayResult implements McBaodianPay.IQRPayCallBack {
		private final String orderId;

		PayResult(String orderId) {
			this.orderId = orderId;
		}

		@Override
		public void onSuccess() {
			McLog.d(LOG_TAG, "pay " + orderId + " succeeded");
		}

		@Override
		public void onError(int errCode, String errMsg) {
			McLog.e(LOG_TAG, "pay " + orderId + " failed: " + errCode + " " + errMsg);
		}

		/** The QR screen's log-in-and-pay button: the user logs in, and the game may ask to pay again. */
		@Override
		public void onBaodianPay() {
			McUser.loginAuth();
		}
	}

	@Override
	public String getPluginVersion() {
		return PLUGIN_VERSION;
	}

	@Override
	public String getSDKVersion() {
		return MagicCenter.getSdkVersion();
	}

	@Override
	public void setDebugMode(boolean debug) {
		McLog.setPrintLog(debug);
	}
}
