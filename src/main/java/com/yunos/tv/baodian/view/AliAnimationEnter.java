package com.yunos.tv.baodian.view;

/**
 * Holds the listener type ViewAnimationSequence keeps for the end of its enter animation.
 */
public final class AliAnimationEnter {

	/**
	 * Registered with a ViewAnimationSequence; SequenceEndListener visits each one when the last
	 * view's animation ends.
	 */
	public interface IAliAnimationEnterListener {
	}
}
