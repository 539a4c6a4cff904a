/*
 * Turns messages into focus-frame visibility changes: what 0 shows the frame, what 1 hides it, and
 * other codes do nothing.
 */
package com.yunos.tv.baodian.view;

import android.os.Handler;
import android.os.Message;

final class ViewFocusFrameHandler extends Handler {
	final ViewFocusFrame focusFrame;
	
	ViewFocusFrameHandler(ViewFocusFrame viewFocusFrame) {
		focusFrame = viewFocusFrame;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			focusFrame.setFocusVisible(true);
		}
		if (msg.what == 1) {
			focusFrame.setFocusVisible(false);
		}
	}
}
