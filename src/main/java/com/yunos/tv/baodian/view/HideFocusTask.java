/*
 * Runnable that sets the given frame's idle flag to true when run.
 */
package com.yunos.tv.baodian.view;

final class HideFocusTask implements Runnable {
	final AliSmartViewFocusFrame frame;
	
	HideFocusTask(final AliSmartViewFocusFrame frame) {
		this.frame = frame;
	}

	@Override
	public void run() {
		frame.idle = true;
	}
}
