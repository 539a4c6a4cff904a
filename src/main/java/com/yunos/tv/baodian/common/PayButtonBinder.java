/*
 * Fills a Button from a PayChoice and wires its click to PayButtonClickListener. A title alone is
 * set as plain text, and a title with a subtitle becomes two lines sized separately. An empty
 * title leaves the button's text unchanged, but the click is still wired.
 */
package com.yunos.tv.baodian.common;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.Button;

import com.yunos.tv.baodian.utils.PayChoice;

/**
 * 将PayChoice包装成Button视图
 * 
 */
public final class PayButtonBinder {
	private Button button;
	PayChoice item;
	PayChoice.ChoiceCallback listener;

	public PayButtonBinder(Button button, PayChoice item) {
		this.button = button;
		this.item = item;
	}

	public final void bindButton() {
		String title = item.title;
		String subtitle = item.subtitle;
		if (!TextUtils.isEmpty(title)) {
			if (TextUtils.isEmpty(subtitle)) {
				button.setText(title);
			} else {
				String btnText = title + "\n" + subtitle;
				SpannableString spanStr = new SpannableString(btnText);
				spanStr.setSpan(new AbsoluteSizeSpan(42), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The subtitle span starts at title.length() + 1 to skip the newline. For title
				// "Pay" and subtitle "10", btnText is "Pay\n10": size 42 covers 0 to 3 and size 24
				// covers 4 to 6.
				spanStr.setSpan(new AbsoluteSizeSpan(24), title.length() + 1, btnText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				button.setText(spanStr);
			}
		}
		button.setOnClickListener(new PayButtonClickListener(this));
	}
}
