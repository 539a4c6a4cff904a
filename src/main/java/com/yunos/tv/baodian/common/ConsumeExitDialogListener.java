/*
 * Handles the exit-confirmation dialog for ConsumeActivity. The give-up button reports an
 * unfinished consume to the static end listener, if one is set, and finishes the activity. Any
 * button dismisses the dialog.
 */
package com.yunos.tv.baodian.common;

import android.app.Dialog;

import com.yunos.tv.baodian.utils.ResourceUtils;

final class ConsumeExitDialogListener implements PayExitDialog.ButtonListener {
	final ConsumeActivity activity;

	ConsumeExitDialogListener(ConsumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(Dialog dialog, int index) {
		if (index == ResourceUtils.getResourceId(activity, "ali_de_bd_consume_exit_giveup", "id")) {
			if (ConsumeActivity.consumeEndListener != null)
				ConsumeActivity.consumeEndListener.onConsumeEnd(false);
			activity.finish();
		}
		dialog.dismiss();
	}
}
