/*
 * Runs one consume payment for a token passed in through start(). It parses the token, checks the
 * network, fetches user info, shows the pay choices, then pays through the chosen channel and ends
 * on a result panel. Three BdPayCommonView panels (choices, second confirm, result) are swapped by
 * visibility, and the paying and resultShowing flags decide how keys behave. Non-"Alipay" types
 * query a child-lock provider before tvService.consume runs. startAliPay hands an order to the TV
 * pay SDK with this activity as callback, and every shown result reports success or failure to the
 * static consumeEndListener.
 */
package com.yunos.tv.baodian.common;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.de.aligame.tv.bz.track.BzTracker;
import com.de.aligame.tv.models.BaodianUserInfo;
import com.de.aligame.tv.models.ConsumeResponse;
import com.de.aligame.tv.models.TokenBean;
import com.de.aligame.tv.tvservice.ConsumeType;
import com.de.aligame.tv.tvservice.TvService;
import com.de.aligame.tv.utils.LogUtils;
import com.yunos.tv.baodian.service.ServiceHolder;
import com.yunos.tv.baodian.utils.ErrorMessages;
import com.yunos.tv.baodian.utils.PayChoice;
import com.yunos.tv.baodian.utils.PayResultHelper;
import com.yunos.tv.baodian.utils.ResourceUtils;
import com.yunos.tv.baodian.utils.TrackingUtils;
import com.yunos.tv.baodian.view.BdPayCommonView;
import com.yunos.tv.paysdk.AliTVPayClient;
import com.yunos.tv.paysdk.AliTVPayResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConsumeActivity extends BaseActivity implements DialogInterface.OnDismissListener, AliTVPayClient.IPayCallback {

	/** 保存 启动此Activity的数据调用者传递过来的<code>Token</code>  */
	private String tokenInfo;
	/** 保存此消费的商品标题 */
	String title;
	/** 完成消费后的回调  */
	static ConsumeEndListener consumeEndListener = null;

    /**
     * Runs from initActivity after initData and before loadData, so the panels exist before any
     * choice or result is shown.
     */
    @Override
	public final void initViews()  {
        payView = (BdPayCommonView) findViewById(ResourceUtils.getResourceId(this, "consume", "id"));
        resultView = (BdPayCommonView) findViewById(ResourceUtils.getResourceId(this,"result", "id"));
        confirmView = (BdPayCommonView) findViewById(ResourceUtils.getResourceId(this, "second_confirm", "id"));
	}

	/** 商主最原始的Token数据对象  */
	TokenBean tokenBean;
	/** 保存当前登录的用户信息 */
	BaodianUserInfo userInfo;
	/** 当前可用的支付方式配置 */
	PayConfig payInfo;
	/** 本次消费产生的订单 */
	ConsumeResponse.CoinConsumeOrder coinOrder;
	/**
	 * Set in loadData from ServiceHolder only after the network check passes; the payment methods
	 * assume loadData got that far.
	 */
	TvService tvService;

	/** 支付前确认页面 */
	BdPayCommonView payView;
	/** 支付结果页面 */
	private BdPayCommonView resultView;
	/** 支付二次确认 */
	private BdPayCommonView confirmView;
	/** 当前选择的支付渠道 */
	String payType;

	/**
	 * Rejects an empty token with NullPointerException and stores the listener in the static
	 * field. A title longer than 10 characters keeps characters 0 to 9, so a 12-character title
	 * loses its last two; an empty title uses the default string resource. FLAG_ACTIVITY_NEW_TASK
	 * lets a non-activity context start it.
	 */
	public static void start(Context context, String tokenInfo, String title, ConsumeEndListener listener) {
		if (TextUtils.isEmpty(tokenInfo)) {
			throw new NullPointerException("consumeToken is null");
		}
		consumeEndListener = listener;
		Intent intent = new Intent(context, ConsumeActivity.class);
		intent.putExtra("tokenInfo", tokenInfo);
		if (!TextUtils.isEmpty(title)) {
			// 标题最多保留10个字符
			if (title.length() > 10) {
				title = title.substring(0, 10);
			}
		} else {
			title = ResourceUtils.getStringResource(context, "ali_de_bd_string_consume_item_title");
		}
		intent.putExtra("title", title);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

    /**
     * Marks paying before anything else. Any type other than "Alipay" proceeds only when
     * checkParentLock reports no password or ignoreCheck is true; otherwise it opens the
     * child-lock validation screen with type 1 and leaves paying set. Proceeding shows the paying
     * progress and calls tvService.consume with the token, the ConsumeType for payType and the
     * user nick, answering through ConsumeResponseCallback.
     */
    public synchronized void consumeBaodian(final String payType, boolean ignoreCheck) {
		LogUtils.d("Consume", "consumeBaodian payType::" + payType);

		// here：同步代码块中处理状态变量
		paying = true;
		boolean check = true;
		if (!"Alipay".equals(payType)) {
			check = checkParentLock() || ignoreCheck;
		}
		if (check) {
			showProgress(ConsumeActivity.this, ResourceUtils.getStringResource(ConsumeActivity.this, "ali_de_bd_string_progress_paying"));
			// 开始调用上层的消费逻辑
			tvService.consume(tokenBean.getToken(), ConsumeType.fromType(payType), userInfo.getUserNick(), new ConsumeResponseCallback(ConsumeActivity.this));


		} else {
			// 这里要去开启父锁界面
	        final Intent intent = new Intent();
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setComponent(new ComponentName("com.yunos.tv.childlock", "com.yunos.tv.childlock.activity.ValidateLockActivity"));
	        intent.putExtra("type", 1);
			startActivity(intent);
		}
	}

    /**
     * 支付流程结束时回调此方法。
     *
     * @param <code>result</code> 支付流程结束结果
     */
    @Override
	public void onPayProcessEnd(AliTVPayResult result) {
        LogUtils.d("Consume", "onPayProcessEnd result::" + (result == null ? null : result.getPayResult()));

		// The price is alipayPrice as computed in showPayChoices, consumeQuantity minus balance.
		int price = alipayPrice;

		dismissProgress();
		// A null result counts as a failure, the same as getPayResult() returning false.
		if (result == null || !result.getPayResult()) {
			getResourceString("ali_de_bd_string_consume_pay_fail");
			onPayFailed();
		} else {
			tokenBean.getDeposit();

			// The success title is formatted with the price and the balance line with 0;
			// checkParentLock's answer is passed as the last argument.
			final PayResultInfo info = PayResultHelper.buildResultInfo(this, 200, String.format(getResourceString("ali_de_bd_string_consume_result_success_title"), Integer.valueOf(price)),
					String.format(getStringResource("ali_de_bd_string_consume_account_balance"), Integer.valueOf(0)), false, checkParentLock());
			info.setTitleAmount(price);
			showPayResult(info);
		}
    }
    
    /**
     * Clears paying so a new choice can start, shows a code 0 result with the buy-again subtitle
     * through showResultError, then dismisses any progress dialog.
     */
    void onPayFailed() {
		paying = false;
		final String failTip = getResourceString("ali_de_bd_string_consume_pay_fail");
		showResultError(failTip);
		dismissProgress();
	};

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	/**
	 * Child-lock provider table; checkParentLock queries its item row.
	 */
	private static Uri mChildLockUri = Uri.parse("content://com.yunos.tv.childlock.ChildlockProvider/applock");
	/**
	 * Registered in onCreate and unregistered in onDestroy; failures on either side are only
	 * printed.
	 */
	private BroadcastReceiver mChildLockReceiver = new ChildLockReceiver(this);

	/**
	 * Amounts filled in by showPayChoices: balance is the user's available Baodian, or the token
	 * deposit when user info is missing, and alipayPrice is consumeQuantity - balance, e.g. 50 -
	 * 20 = 30.
	 */
	int consumeQuantity;
	int balance;
	int detCount;
	int alipayPrice;

	/**
	 * 查询童锁状态，需要输入密码时返回 false
	 */
	final boolean checkParentLock() {
		// Returns false only when the first row's islock column equals 1; a null cursor, no rows
		// or any other islock value returns true.
		Cursor cursor = getContentResolver().query(Uri.withAppendedPath(mChildLockUri, "item"), null, null, null, null);
		LogUtils.d("Consume", "checkParentControlState: cursor=" + cursor);
		// Tracking sends result - 2, so 1 when a password is needed and 0 when not; a null cursor
		// sends nothing.
		final int RESULT_NULL = 1, RESULT_NEED_PWD = 3, RESULT_NOT_NEED_PWD = 2;
		int result = RESULT_NULL;
		if (cursor == null) {
			result = RESULT_NULL;
		} else {
			int count = cursor.getCount();
			LogUtils.d("Consume", "checkParentControlState: cursor count=" + count);
			if (count > 0) {
				// Only the first row is read.
				cursor.moveToNext();
				int index = cursor.getColumnIndex("islock");
				int islock = cursor.getInt(index);
				LogUtils.d("Consume", "checkParentControlState: cursor index=" + index + ", islock=" + islock);
				if (islock == 1) {
					result = RESULT_NEED_PWD;
					cursor.close();
					TrackingUtils.trackSecurityLockOpen(userInfo == null ? "unkown" : userInfo.getUserId(), result - 2);
				} else {
					result = RESULT_NOT_NEED_PWD;
					cursor.close();
					TrackingUtils.trackSecurityLockOpen(userInfo == null ? "unkown" : userInfo.getUserId(), result - 2);
				}
			} else {
				result = RESULT_NOT_NEED_PWD;
				cursor.close();
				TrackingUtils.trackSecurityLockOpen(userInfo == null ? "unkown" : userInfo.getUserId(), result - 2);
			}
		}
		if (result == RESULT_NEED_PWD) {
			return false;
		} else {
			return true;
		}
	}
	
	final int getAvailableBaodian() {
		// Balance minus credit, e.g. 100 - 20 = 80; Integer.MIN_VALUE marks that user info is not
		// loaded.
		return userInfo == null ? Integer.MIN_VALUE : userInfo.getBaodianBalance() - userInfo.getCredit();
	}

	final int getDepositAvailable() {
		// Deposit minus det from the token, or Integer.MIN_VALUE with no token; showConsumeSuccess
		// falls back to this when the user value is MIN_VALUE.
		return tokenBean == null ? Integer.MIN_VALUE : tokenBean.getDeposit() - tokenBean.getDet();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initActivity performs the framework onCreate itself and runs initData, initViews and
		// loadData before the receiver is registered.
		super.initActivity("ali_de_bd_activity_consume", savedInstanceState);

		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.yunos.tv.childlock.broadcast.CHILDLOCK_ACTION");
			registerReceiver(mChildLockReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so parseIntent reads the new token and title; loadData is not
		// run again here.
		setIntent(intent);
		
		getIntent();
		parseIntent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TrackingUtils.clearOrderIdOld();
		try {
			unregisterReceiver(mChildLockReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares the current thread id with the main looper's thread id.
	 */
	static boolean isMainThread() {
		boolean isUiThread = Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
		LogUtils.d("Consume", "isMainThread::" + isUiThread);
		return isUiThread;
	}

	/**
	 * handlePayFailure sends it message 2 when it runs off the main thread.
	 */
	Handler uiHandler = new ConsumeHandler(this);

	@Override
	public final void initData() {
		getIntent();
		parseIntent();
	}

	/**
	 * Rebuilds tokenBean from the raw token string and takes consumeQuantity from it; tokenBean is
	 * used right away, so buildFromStr must return an object.
	 */
	private void parseIntent() {
		tokenInfo = getIntent().getStringExtra("tokenInfo");
		tokenBean = TokenBean.buildFromStr(tokenInfo);
		title = getIntent().getStringExtra("title");
		LogUtils.d("Consume", "mTokenInfo=isSign=" + tokenBean.isSigned());
		consumeQuantity = tokenBean.getConsumeQuantity();
	}
	
	@Override
	public final void loadData() {
		
		// The do/while(false) lets a failed network check break out; checkNetwork has already
		// shown the no-network result (code 2006) by then.
		do {
			if (!checkNetwork()) {
				break;
			}

			tvService = (TvService) ServiceHolder.getInstance().getTvService();

			// A usable token loads user info with autoConsume true; otherwise the token's error
			// code picks a message and a result layout.
			if (tokenBean.isAvailable()) {
				 loadUserInfo(true);
			} else {
				String errorMessage = null;
				final TokenBean tb = tokenBean;
				String errKey = "UNKNOWN_ERROR";
				// Without an error code on the token, the UNKNOWN_ERROR key is used.
				if (tb != null && !TextUtils.isEmpty(tb.getErrCode())) {
					errKey = tb.getErrCode();
					LogUtils.d("Consume", "handleTokenError errKey::" + errKey);
				}
				errorMessage = ErrorMessages.getErrorMessage(errKey);
				if (TextUtils.isEmpty(errorMessage)) {
					errorMessage = ErrorMessages.getErrorMessage("UNKNOWN_ERROR");
				}
				// These result codes (32, 2005, 64) select the result layout. Unknown keys fall back
				// to the UNKNOWN_ERROR message.
				if ("USER_NOT_BOUND_PAY_ACCOUNT".equals(errKey)) {
					PayResultInfo resultInfo = PayResultHelper.buildResultInfo(ConsumeActivity.this, 32, errorMessage, null, false, false);
					showPayResult(resultInfo);
				}else if ("USER_UNENABLED_EXCESSIVE".equals(errKey)) {
					PayResultInfo resultInfo = PayResultHelper.buildResultInfo(ConsumeActivity.this, 2005, errorMessage, null, false, false);
					showPayResult(resultInfo);
				}
				else {
					PayResultInfo resultInfo = PayResultHelper.buildResultInfo(ConsumeActivity.this, 64, errorMessage, null, false, false);
					showPayResult(resultInfo);
				}
			}

		} while (false);

	}
	
	private void showPayResult(final PayResultInfo info) {
		// Marking resultShowing lets dispatchKeyEvent pass confirm and back keys through, and
		// clearing paying ends any in-flight state.
		resultShowing = true;
		paying = false;
		resultView.setVisibility(View.VISIBLE);
		payView.setVisibility(View.GONE);
		confirmView.setVisibility(View.GONE);
		int titleAmount = 0;
		// The title amount follows payType: alipayPrice for the Alipay type, the token's sns
		// amount for the sns-coin type, else consumeQuantity.
		if(ConsumeType.PAY_BTN_TYPE_ALIPAY.getType().equals(payType)) {
			titleAmount = alipayPrice;
		} else if(ConsumeType.PAY_BTN_TYPE_SNSCOIN.getType().equals(payType)){
			titleAmount = tokenBean.getSnsConsume();
		}else {
			titleAmount = this.consumeQuantity;
		}
		info.setTitleAmount(titleAmount);
		
		// The balance is derived only when the caller left the balance unset at MIN_VALUE.
		// On success (200), a Baodian payment shows balance - consumeQuantity, for example 100 -
		// 30 = 70. Alipay shows 0.
		if(info.getBalance() == Integer.MIN_VALUE) {
			int shownBalance = Integer.MIN_VALUE;
			
	        int resultType = info.getResultCode();
	        int balance = this.balance;
	        if (resultType == 200) {
	            if (ConsumeType.PAY_BTN_TYPE_ALIPAY.getType().equals(payType)) {
	                shownBalance = 0;
	            } else if (ConsumeType.PAY_BTN_TYPE_SNSCOIN.getType().equals(payType)) {
	                shownBalance = balance;
	            } else {
	                shownBalance = balance - consumeQuantity;
	            }
	        } else {
	            // Non-success codes show the balance unchanged.
	            shownBalance = balance;
	        }
	        LogUtils.v("Corin", " design ConsuemResult balance :" + shownBalance);
	        info.setBalance(shownBalance);
		}
		
		resultView.bindPayData(info);
		resultView.requestFocus();
		LogUtils.d("Consume", "payResultType:  " + info.getResultCode());
		// Every call notifies the listener when one is set, error results included, with true only
		// for code 200.
		if (consumeEndListener != null) {
			if(info.getResultCode() != 200) {
				consumeEndListener.onConsumeEnd(false);
			}else {
				consumeEndListener.onConsumeEnd(true);
			}
		}
	}

	final void showResultError(final String message) {
		// Builds a code 0 result with the buy-again text as its subtitle.
		PayResultInfo info = PayResultHelper.buildResultInfo(this, 0, message, getResourceString("ali_de_bd_string_consume_result_buy_again"), false, false);
		showPayResult(info);
	}

	private void loadUserInfo(final boolean autoConsume) {
		// autoConsume is true on first load from loadData and false after a consume result in
		// onConsumeResult; UserInfoCallback receives the answer.
		showProgress(this, ResourceUtils.getStringResource(this, "ali_de_bd_string_consume_get_userinfo"));
		tvService.fetchUserInfo(new UserInfoCallback(this, autoConsume));
	}

	private void showSecondConfirm(PayResultInfo info) {
		// Overrides the caller's amount and balance with consumeQuantity and balance, and clears
		// paying so the confirm step is not treated as in flight.
		info.setTitleAmount(this.consumeQuantity);
		info.setBalance(this.balance);
		resultShowing = false;
		paying = false;
		payView.setVisibility(View.GONE);
		resultView.setVisibility(View.GONE);
		confirmView.setVisibility(View.VISIBLE);
		confirmView.bindPayData(info);
		confirmView.requestFocus();
	}

	/**
	 * Only types in PayChoice.validTypes are accepted. While a payment is in flight, a second
	 * selection only re-shows the progress dialog.
	 */
	void onPayTypeSelected(String selectedType) {
		TrackingUtils.trackAccountType(tokenBean.getToken(), selectedType, "" + getDepositAvailable());
		if (!TextUtils.isEmpty(selectedType) && PayChoice.validTypes.contains(selectedType)) {
			payType = selectedType;
			if (checkNetwork()) {
				if (paying) {
					showProgress(this, ResourceUtils.getStringResource(this, "ali_de_bd_string_progress_paying"));
				} else {
					// Set before branching; the confirm and error branches clear it again through
					// showSecondConfirm and showPayResult.
					paying = true;
					BdPayCommonView.init();
					if ("Alipay".equals(selectedType)) {
						if (checkNetwork()) {
							// Charging needs a positive shortfall, e.g. quantity 50 with balance
							// 20 gives 30; zero or less, or an empty token, shows the params error
							// with code 201.
							if (alipayPrice > 0 && !TextUtils.isEmpty(tokenBean.getToken())) {
								showProgress(this, ResourceUtils.getStringResource(this, "ali_de_bd_string_progress_paying"));
								tvService.fetchChargeAndConsume(alipayPrice, tokenBean.getToken(), userInfo.getUserNick(),
										new ChargeCallback(this));
							} else {
								showPayResult(PayResultHelper.buildResultInfo(this, 201,
										getStringResource("ali_de_bd_string_consume_params_error"), null, false, false));
							}
						}
					} else if (checkNetwork()) {
						if (tokenBean != null && !TextUtils.isEmpty(tokenBean.getToken())) {
							LogUtils.d("Consume", "ShowCreditProtocal:::" + payInfo.isShowCreditProtocol() + " patytype:" + selectedType);
							// The sns-coin type goes to a second confirm (code 2008) titled with
							// the token's sns amount, the loan type to a second confirm (code
							// 2007), and every other valid type consumes at once.
							if (payInfo != null && selectedType.equalsIgnoreCase(ConsumeType.PAY_BTN_TYPE_SNSCOIN.getType())) {
								showSecondConfirm(PayResultHelper.buildResultInfo(this, 2008,
										String.format(getStringResource("ali_de_bd_string_consume_extra_pay_tao_title"),
												Integer.valueOf(tokenBean.getSnsConsume())), "", false, false));
							} else if (selectedType.equals(ConsumeType.PAY_BTN_TYPE_LOAN.getType())) {
								String loanTitle = String.format(getStringResource("ali_de_bd_string_consume_loan_title"),
										Integer.valueOf(consumeQuantity));
								// The credit-protocol flag is set in showPayChoices for unsigned
								// or auto-payment tokens; it selects the first-loan text with the
								// protocol flag true, otherwise the token deadline is shown.
								if (payInfo.isShowCreditProtocol()) {
									BzTracker.getInstance();
									BzTracker.trackLoanPay();
									showSecondConfirm(PayResultHelper.buildResultInfo(this, 2007, loanTitle,
											getStringResource("ali_de_bd_string_consume_first_loan_before_auto_payment"), true,
											false));
								} else {
									BzTracker.getInstance();
									BzTracker.trackLoanPay();
									String deadlineFormat = getStringResource("ali_de_bd_string_consume_loan_before_auto_payment");
									Object[] formatArgs = new Object[1];
									// The deadline string is parsed as epoch milliseconds and
									// shown as a year-month-day date in the default locale; a
									// non-numeric value throws NumberFormatException.
									long deadline = Long.valueOf(tokenBean.getDeadline());
									formatArgs[0] = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", Locale.getDefault())
											.format(new Date(deadline));
									showSecondConfirm(PayResultHelper.buildResultInfo(this, 2007, loanTitle,
											String.format(deadlineFormat, formatArgs), false, false));
								}
							} else {
								consumeBaodian(selectedType, false);
							}
						} else {
							showPayResult(PayResultHelper.buildResultInfo(this, 201,
									getStringResource("ali_de_bd_string_consume_params_error"), null, false, false));
						}
					}
				}
			}
		} else {
			// An empty or unknown type ends on the no-pay-method result with code 0.
			showPayResult(PayResultHelper.buildResultInfo(this, 0,
					getStringResource("ali_de_bd_string_consume_no_pay_method_error"),
					getStringResource("ali_de_bd_string_consume_params_error"), false, false));
		}
	}

	boolean resetPaying() {
		// The return value is always false.
		paying = false;
		return false;
	}

	void startAliPay(String orderNo) {
		LogUtils.d("aliPay order::" + orderNo);
		Bundle bundle = new Bundle();
		bundle.putString("provider", "alipay");
		LogUtils.d("Consume", "mTokenInfo.getDeposit()::" + tokenBean.getDeposit());
		LogUtils.d("Consume", "mAlipayPrice::" + alipayPrice);
		LogUtils.d("Consume", "mActualChargedCount:::" + alipayPrice);
		// Order string from the order number, title and alipayPrice, e.g.
		// orderNo=A1&subject=Game&price=30&orderType=trade.
		String orderInfo = "orderNo=" + orderNo + "&subject=" + title + "&price=" + String.valueOf(alipayPrice)
				+ "&orderType=trade";
		LogUtils.d("Consume", "orderInfo:" + orderInfo);
		AliTVPayClient client = new AliTVPayClient();
		try {
			// This activity is the callback, so the SDK's answer comes to onPayProcessEnd; a
			// RemoteException is only printed and the choices panel is hidden either way.
			client.aliTVPay(getApplicationContext(), orderInfo, null, bundle, this);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		payView.setVisibility(View.INVISIBLE);
	}

	void showPayChoices() {
		TokenBean token = tokenBean;
		int quantity = token.getConsumeQuantity();
		// 0: 无可用支付方式, 1: 保点, 2: 借贷, 4: 借贷+支付宝, 5: 支付宝
		int choiceType;
		// Baodian is chosen when supported and the deposit covers the quantity (deposit 100,
		// quantity 30 gives 1); otherwise loan, with the charge choice added when that is also
		// supported, else charge alone, else none.
		if (!token.isSupportNone()) {
			if (token.isSupportBaodian() && token.getDeposit() >= quantity) {
				choiceType = 1;
			} else if (token.isSupportCreditSwitch()) {
				if (token.isSupportAlipay()) {
					choiceType = 4;
				} else {
					choiceType = 2;
				}
			} else if (token.isSupportAlipay()) {
				choiceType = 5;
			} else {
				choiceType = 0;
			}
		} else {
			choiceType = 0;
		}
		LogUtils.d("Consume", "currentType::" + choiceType);
		switch (choiceType) {
			case 0:
				showPayResult(PayResultHelper.buildResultInfo(this, 0,
						getStringResource("ali_de_bd_string_consume_no_pay_method_error"),
						getStringResource("ali_de_bd_string_consume_params_error"), false, false));
				break;
			default:
				{
					// Any non-zero type recomputes the amounts; with balance 20 and quantity 50
					// the charge price becomes 30.
					consumeQuantity = tokenBean.getConsumeQuantity();
					detCount = tokenBean.getDet();
					balance = userInfo != null ? getAvailableBaodian() : getDepositAvailable();
					alipayPrice = consumeQuantity - balance;
					PayConfig config = new PayConfig();
					config.setConsumeQuantity(consumeQuantity);
					config.setBalance(balance);
					// Unsigned and auto-payment tokens flag the credit protocol, which
					// onPayTypeSelected reads for the loan confirm.
					if (!tokenBean.isSigned() || tokenBean.IsAutoPayment()) {
						config.markShowCreditProtocol();
					}
					// Collects the exposed channel codes, comma separated, for tracking.
					StringBuilder builder = new StringBuilder();
					switch (choiceType) {
						case 1:
							{
								config.addItem(PayChoice.createBalanceChoice(this, payChannelCallback));
								builder.append("1001");
								break;
							}
						case 2:
							{
								config.addItem(PayChoice.createLoanChoice(this, consumeQuantity, payChannelCallback));
								builder.append("1003");
								break;
							}
						case 4:
							{
								config.addItem(PayChoice.createLoanChoice(this, consumeQuantity, payChannelCallback));
								config.addItem(PayChoice.createAlipayChoice(this, alipayPrice, detCount, payChannelCallback));
								builder.append("1002,1003");
								break;
							}
						case 5:
							{
								config.addItem(PayChoice.createAlipayChoice(this, alipayPrice, detCount, payChannelCallback));
								// Visibility is set false when the user uses credit and the loan
								// is expired or the first debt is unpaid.
								config.setVisible(!(tokenBean.isIsUserCredit()
										&& (tokenBean.isIsLoanExpaired() || tokenBean.isFirstDebtNotPay())));
								builder.append("1002");
								break;
							}
						default:
							break;
					}
					// The sns-coin choice is appended to whichever set was built when the token
					// supports it.
					if (tokenBean.isSupportTCoin()) {
						config.addItem(PayChoice.createTaoCoinChoice(this, tokenBean.getSnsConsume(), payChannelCallback));
						if (builder.capacity() == 0) {
							builder.append("1004");
						} else {
							builder.append(",1004");
						}
					}
					TrackingUtils.trackAlipayExpose(this, tokenBean.getToken(), builder.toString());
					// onPayTypeSelected later reads payInfo for the credit-protocol flag.
					payInfo = config;
					resultShowing = false;
					payView.bindAccountData(payInfo);
					payView.setVisibility(View.VISIBLE);
					break;
				}
		}
	}

	void onConsumeResult(String result) {
		// result must not be null. Matching ignores case: "success" and "unknown" reload user info
		// with autoConsume false, "fail" shows the failure result, and any other string is
		// ignored, leaving the progress dialog up.
		if (!result.equalsIgnoreCase("success") && !result.equalsIgnoreCase("unknown")) {
			if (result.equalsIgnoreCase("fail")) {
				dismissProgress();
				onPayFailed();
			}
		} else {
			dismissProgress();
			loadUserInfo(false);
		}
	}

	void showConsumeSuccess() {
		// Falls back to the token's deposit minus det when user info is missing.
		int available = getAvailableBaodian();
		if (available == Integer.MIN_VALUE) {
			available = getDepositAvailable();
		}
		String balanceText = String.format(getStringResource("ali_de_bd_string_consume_account_balance"), Integer.valueOf(available));
		String successTitle;
		int amount;
		// The sns-coin type reports its sns amount; every other type reports the consume quantity.
		if (ConsumeType.PAY_BTN_TYPE_SNSCOIN.getType().equals(payType)) {
			amount = tokenBean.getSnsConsume();
			successTitle = String.format(getStringResource("ali_de_bd_string_consume_extra_pay_tao_sucess_title"),
					Integer.valueOf(amount));
		} else {
			amount = tokenBean.getConsumeQuantity();
			successTitle = String.format(getStringResource("ali_de_bd_string_consume_result_success_title"), Integer.valueOf(amount));
		}
		PayResultInfo info = PayResultHelper.buildResultInfo(this, 200, successTitle, balanceText, false, checkParentLock());
		info.setTitleAmount(amount);
		// A balance other than MIN_VALUE keeps showPayResult from deriving it.
		info.setBalance(available);
		showPayResult(info);
	}

	public static void init() {}

	void handlePayFailure() {
		// The failure UI runs directly on the main thread; elsewhere, message 2 goes to uiHandler
		// instead.
		if (isMainThread()) {
			onPayFailed();
		} else {
			uiHandler.sendEmptyMessage(2);
		}
	}

	public final void consumeSelectedType() {
		// Uses the stored payType with the child-lock check still applied.
		consumeBaodian(payType, false);
	}

	public final void showLoanProtocol() {
		// Shows the loan protocol dialog with the consume quantity and user info, answers through
		// loanCallback, and tracks that the protocol was viewed.
		LoanProtocolDialog dialog = new LoanProtocolDialog(this, loanCallback, "http://m.paysite.example/baodian_xy_tv.html", ResourceUtils.getStringResource(this,"ali_de_bd_string_consume_loan_protocol"), ResourceUtils.getStringResource(this,"ali_de_bd_string_consume_loan_agree"));
		dialog.setPayInfo(tokenBean.getConsumeQuantity(), userInfo);
		dialog.show();
		TrackingUtils.trackSeeProtocol(tokenBean.getToken());
	}

	public final void openChildLockValidation() throws ActivityNotFoundException {
		// Same child-lock screen as consumeBaodian but with type 3; ActivityNotFoundException
		// reaches the caller when the screen is not installed.
		final Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(new ComponentName("com.yunos.tv.childlock", "com.yunos.tv.childlock.activity.ValidateLockActivity"));
		intent.putExtra("type", 3);
		startActivity(intent);
	}

	private LoanProtocolDialog.ProtocolDialogListener loanCallback = new LoanProtocolListener(this);

	/**
	 * Passed into each PayChoice built in showPayChoices.
	 */
	PayChoice.ChoiceCallback payChannelCallback = new PayChannelCallback(this);

	/**
	 * paying is set when a payment starts and cleared by showPayResult, showSecondConfirm,
	 * onPayFailed and resetPaying.
	 */
	boolean resultShowing = false;
	boolean paying = false;

	@Override
	public boolean dispatchKeyEvent(final KeyEvent event) {
		// On a key press the result panel passes confirm, back and A/B through as usual; elsewhere
		// back or B opens the exit dialog unless a payment is in flight, and is consumed either
		// way. Releases and other keys pass through.
		final int keyCode = event.getKeyCode();
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			LogUtils.d("Consume", "dispatchKeyEvent..keyCode==" + keyCode + "    " + resultShowing);
			final boolean interceptBack = paying;
			if (resultShowing) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_A || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
					return super.dispatchKeyEvent(event);
				}
			} else {
				if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
					// 正在付币时，按下back键不做响应
					if (!interceptBack) {
						PayExitDialog exitDialog = new PayExitDialog(ConsumeActivity.this, null);
						exitDialog.setListener(new ConsumeExitDialogListener(this));
						exitDialog.show();
					}

					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	final boolean checkNetwork() {
		// 检查网络
		boolean isOnline = false;
		final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = cm.getActiveNetworkInfo();

		// Online means an active network that is both available and connected.
		if (info != null && info.isAvailable() && info.isConnected()) {
			isOnline = true;
		}

		// When offline it also shows the no-network result (code 2006), so callers only need to
		// stop.
		if (!isOnline) {
			final String errTitle = getResourceString("ali_de_bd_string_no_network_connection_title");
			final String errTip = getResourceString("ali_de_bd_string_no_network_connection_subtitle");
			final PayResultInfo resultInfo = PayResultHelper.buildResultInfo(this, 2006, errTitle, errTip, false, false);
			showPayResult(resultInfo);
		}
		return isOnline;
	}

	public interface ConsumeEndListener {
		/**
		 * success is true only when the shown result had code 200.
		 */
		void onConsumeEnd(boolean success);
	}

}
