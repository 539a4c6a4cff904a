/*
 * Shows a QR code built from the token in the intent, polls for the payment result, and swaps the
 * account area for a result view when the result arrives. start stores the listener statically and
 * launches the activity. initData parses the token, loadData draws the code and starts polling,
 * and QrPayHandler applies the results. Until a result arrives, back and B open an exit dialog;
 * finishing stops polling.
 */
package com.yunos.tv.baodian.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.de.aligame.tv.models.TokenBean;
import com.google.zxing.WriterException;
import com.yunos.tv.baodian.utils.QrCodeGenerator;
import com.yunos.tv.baodian.utils.ResourceUtils;
import com.yunos.tv.baodian.utils.TrackingUtils;
import com.yunos.tv.baodian.view.BdPayCommonView;

/**
 * 二维码支付界面
 */
public class QRPaymentActivity extends BaseActivity {

	private Button confirmButton;
	private ImageView qrImage;
	BdPayCommonView resultView;
	View accountLayout;
	TokenBean mToken;
	private PayResultPoller mPoller;
	/**
	 * Set by QrPayHandler once a SUCCESS or FAIL result arrives; while false, back and the B key
	 * open the exit dialog.
	 */
	boolean mPayed;

	/**
	 * Static, so every instance shares it and each start call replaces it; QrPayHandler reports to
	 * it when it is non-null.
	 */
	static PayListener mPayListener;
	/**
	 * 支付结果回调
	 */
	public static interface PayListener {
		public void onBaodianPay();

		public void onPayResult(boolean success);
	}

	// 更新view
	private Handler mHandler = new QrPayHandler(this);

	/**
	 * Throws NullPointerException for a null context; FLAG_ACTIVITY_NEW_TASK lets a non-activity
	 * context start this screen.
	 */
	public static void start(Context context, String token, PayListener listener) {
		if (context == null)
			throw new NullPointerException("Context cannot be null");
		mPayListener = listener;
		Intent actIntent = new Intent(context, QRPaymentActivity.class);
		actIntent.putExtra("qr_token", token);
		actIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(actIntent);
	}

	private void showQrFailed() {
		qrImage.setImageResource(ResourceUtils.getResourceId(this, "ali_de_bd_qr_payment_failed", "drawable"));
	}

	@Override
	public final void initViews() {
		confirmButton = (Button) this.findViewById(ResourceUtils.getResourceId(this, "ali_de_bd_baodian_consume_loginpay", "id"));
		qrImage = (ImageView) this.findViewById(ResourceUtils.getResourceId(this, "ali_de_bd_consume_qr_img", "id"));
		resultView = (BdPayCommonView) this.findViewById(ResourceUtils.getResourceId(this, "result", "id"));
		accountLayout = this.findViewById(ResourceUtils.getResourceId(this, "ali_de_bd_consume_account_ll", "id"));
		confirmButton.setOnClickListener(new LoginPayClickListener(this));
		confirmButton.requestFocus();
	}

	@Override
	public final void loadData() {
		// The poller is created before either branch, so mPoller is set for onDestroy whichever
		// branch follows.
		mPoller = new PayResultPoller(mHandler);
		if (mToken.isAvailable()) {
			QrCodeGenerator generator = new QrCodeGenerator(this, mToken.getmQrCode());
			Bitmap bitmap = null;
			try {
				// A WriterException is only printed, which leaves bitmap null so the failure image
				// is shown below.
				bitmap = generator.createBitmap();
			} catch (WriterException e) {
				e.printStackTrace();
			}
			if (bitmap != null) {
				qrImage.setImageBitmap(bitmap);
				// Polling uses the token string as the order id, not the QR content.
				mPoller.startPolling(mToken.getToken());
			} else
				showQrFailed();
		} else {
			showQrFailed();
		}
	}

	@Override
	public final void initData() {
		String token = getIntent().getStringExtra("qr_token");
		mToken = TokenBean.buildFromStr(token);
		TrackingUtils.trackQrCode(this, token);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		// Returns true for the down event even once mPayed is set, so these keys then do nothing
		// here; before a result, they open the exit dialog.
		if (KeyEvent.ACTION_DOWN == action && (keyCode == KeyEvent.KEYCODE_B || keyCode == KeyEvent.KEYCODE_BACK)) {
			if (!mPayed) {
				PayExitDialog dialog = new PayExitDialog(this, "在手机支付完成前，请不要退出支付页面");
				dialog.setListener(new QrPayExitDialogListener(this));
				dialog.show();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void finish() {
		super.finish();
		// mPayed is reset and polling stopped only when loadData has created a poller.
		if (mPoller != null) {
			mPayed = false;
			mPoller.stopPolling();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity("ali_de_bd_qr_payment_layout", savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mHandler is cleared after the poller stops, but the poller keeps its own handler
		// reference.
		mPoller.stopPolling();
		mHandler = null;
	}
}
