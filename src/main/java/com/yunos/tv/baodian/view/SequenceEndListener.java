/*
 * Animation listener that ViewAnimationSequence.start sets on the last animation of its sequence,
 * keeping a reference to that sequence; its start and repeat callbacks do nothing.
 */
package com.yunos.tv.baodian.view;

import android.view.animation.Animation;

final class SequenceEndListener implements Animation.AnimationListener {
	final ViewAnimationSequence owner;
	
	SequenceEndListener(final ViewAnimationSequence owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		for(int i = 0; i < owner.listeners.size(); i++) {
			owner.listeners.get(i);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}
}
