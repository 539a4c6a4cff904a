/*
 * Base activity that loads its layout by resource name and runs subclass setup in a fixed order,
 * sharing one progress dialog. initActivity calls the framework onCreate, sets the layout found
 * through ResourceUtils, then calls initData, initViews and loadData, so views exist before
 * loadData runs. progressEnabled gates both showing and dismissing.
 */
package com.yunos.tv.baodian.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.yunos.tv.baodian.utils.ResourceUtils;
import com.yunos.tv.baodian.view.ProgressDialog;

public abstract class BaseActivity extends Activity {

	private ProgressDialog progressDialog;
	// Whether the progress dialog is shown and dismissed.
	protected boolean progressEnabled = true;

	protected final String getStringResource(final String key) {
		return getResources().getString(ResourceUtils.getResourceId(this, key, "string"));
	}

	public abstract void initViews();

	protected final void showProgress(final Context context,
			final String message) {
		// A dialog that is still showing is dismissed and dropped first, so a fresh one carries
		// the new message.
		dismissProgress();
		if (progressEnabled) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context, message);
			}
			progressDialog.show();
		}
	}

	protected final void initActivity(final String layoutKey, final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutResId = ResourceUtils.getResourceId(this, layoutKey, "layout");
		setContentView(layoutResId);

		initData();
		initViews();
		loadData();
	}

	protected final String getResourceString(String key) {
		return getResources().getString(ResourceUtils.getResourceId(this, key, "string"));
	}

	public abstract void loadData();

	public abstract void initData();

	protected final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()){
			if (progressEnabled) {
			progressDialog.dismiss();
			}
			// The reference is cleared even when progressEnabled is false and the dialog is left
			// on screen.
			progressDialog = null;
		}
	}

}
