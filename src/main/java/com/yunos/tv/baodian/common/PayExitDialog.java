/*
 * Shows a confirmation dialog with a title, an optional subtitle, and continue and give-up
 * buttons, and forwards the clicked button's view id to a ButtonListener. The layout, view ids and
 * style are looked up by name through ResourceUtils, so those names must exist in the resources.
 * onCreate binds the views, then puts the titles and the buttons into two lists that an animation
 * sequence reveals in that order.
 */
package com.yunos.tv.baodian.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.de.aligame.tv.utils.LogUtils;
import com.yunos.tv.baodian.utils.ResourceUtils;
import com.yunos.tv.baodian.view.AliSmartViewFocusFrame;
import com.yunos.tv.baodian.view.ViewAnimationSequence;
import com.yunos.tv.baodian.view.FocusHighlightListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认放弃支付dialog
 */
public class PayExitDialog extends Dialog implements View.OnClickListener {
	private final static String TAG = PayExitDialog.class.getSimpleName();

	/**
	 * Hidden in onCreate by both setFocusVisible(false) and GONE visibility; button focus feedback
	 * comes from FocusHighlightListener instead.
	 */
	private AliSmartViewFocusFrame focusFrame;
	private TextView titleView;
	private TextView subTitleView;
	private Button continueButton;
	private Button giveUpButton;

	private List<View> titleViews = new ArrayList<View>();
	private List<View> buttonViews = new ArrayList<View>();

	private String subTitle;

	/**
	 * Optional. When none is set, button clicks do nothing, and that includes not dismissing the
	 * dialog.
	 */
	private ButtonListener listener;
	private Context context;

	public PayExitDialog(Context context, String subTitle) {
		super(context, ResourceUtils.getResourceId(context, "baodianPayDialog", "style"));
		this.subTitle = subTitle;
		this.context = context;
	}

	public void setListener(ButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// 点击事件通知外部
		if (this.listener != null) {
			// Passes the view id rather than an index, so listeners compare it with resource ids
			// such as ali_de_bd_consume_exit_giveup.
			listener.onButtonClick(this, v.getId());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getResourceId(context, "ali_de_bd_giveup_pay_dialog", "layout"));
		focusFrame = (AliSmartViewFocusFrame) findViewById(ResourceUtils.getResourceId(context, "ali_de_bd_giveup_focus", "id"));
		focusFrame.setFocusVisible(false);
		titleView = (TextView) findViewById(ResourceUtils.getResourceId(context, "ali_de_bd_string_consume_exit_title", "id"));
		subTitleView = (TextView) findViewById(ResourceUtils.getResourceId(context, "ali_de_bd_string_consume_exit_sub_title", "id"));
		// An unset or empty subtitle collapses its view with GONE, so the layout closes up.
		if (TextUtils.isEmpty(subTitle)) {
			subTitleView.setVisibility(View.GONE);
		} else {
			subTitleView.setVisibility(View.VISIBLE);
			subTitleView.setText(subTitle);
		}

		continueButton = (Button) findViewById(ResourceUtils.getResourceId(context, "ali_de_bd_consume_exit_continue", "id"));
		giveUpButton = (Button) findViewById(ResourceUtils.getResourceId(context, "ali_de_bd_consume_exit_giveup", "id"));
		continueButton.setOnClickListener(this);
		giveUpButton.setOnClickListener(this);

		titleViews.add(titleView);
		titleViews.add(subTitleView);

		buttonViews.add(continueButton);
		buttonViews.add(giveUpButton);

		focusFrame.setVisibility(View.GONE);
		continueButton.setOnFocusChangeListener(new FocusHighlightListener(continueButton, getContext()));
		giveUpButton.setOnFocusChangeListener(new FocusHighlightListener(giveUpButton, getContext()));

		// The array order is the order the groups are added to the sequence: titles first, then
		// buttons.
		List<View>[] views = new List[] { titleViews, buttonViews };
		ViewAnimationSequence animation = new ViewAnimationSequence((byte) 0);
		animation.useLongDelay();
		for (int i = 0; i < views.length; i++) {
			LogUtils.d(TAG, "startEnterAnimation:::" + i + " viewList size:" + views[i].size());
			animation.addViews(views[i]);
		}
		// Dialog content is created on the first show(), so the animation runs from inside that
		// call.
		animation.start();
	}

	/**
	 * The dialog never dismisses itself, so implementations must close it.
	 */
	public static interface ButtonListener {

		/**
		 * 按钮点击事件回调
		 * 
		 * @param dialog
		 *            当前dialog
		 * @param type
		 *            被点击按钮的id
		 */
		public void onButtonClick(Dialog dialog, int type);
	}
}
