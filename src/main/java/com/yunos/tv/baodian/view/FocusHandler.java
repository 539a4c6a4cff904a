/*
 * Relays messages to the frame: code 0 calls setFocusVisible(true), code 1 setFocusVisible(false),
 * and other codes are ignored.
 */
package com.yunos.tv.baodian.view;

import android.os.Handler;
import android.os.Message;

final class FocusHandler extends Handler {

	final AliSmartViewFocusFrame frame;
	
	FocusHandler(final AliSmartViewFocusFrame frame) {
		super();
		this.frame = frame;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		if(msg.what == 0) {
			frame.setFocusVisible(true);
		} 
		if(msg.what == 1) {
			frame.setFocusVisible(false);
		}
	}
	
}
