/*
 * Disables the clicked view so it takes no further clicks. It then copies the item's callback into
 * the binder and, if that callback is set, passes it the item type.
 */
package com.yunos.tv.baodian.common;

import android.view.View;

import com.de.aligame.tv.utils.LogUtils;

final class PayButtonClickListener implements View.OnClickListener {
	final PayButtonBinder binder;

	PayButtonClickListener(PayButtonBinder binder) {
		this.binder = binder;
	}

	@Override
	public final void onClick(View v) {
		LogUtils.d("mPayButton::onClick");
		v.setEnabled(false);
		binder.listener = binder.item.callback;
		if (binder.listener != null) {
			binder.listener.onClick(binder.item.type);
		}
	}
}
