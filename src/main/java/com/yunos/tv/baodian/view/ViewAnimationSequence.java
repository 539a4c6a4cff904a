/*
 * Builds staggered entrance animations: each addView or addViews call creates an AnimationSet
 * (fade and/or slide, as the constructor's flags choose) whose start offset is staggerDelay times
 * the views added so far, and stores each view beside its set. start then launches the sets
 * together, and the offsets produce the stagger. useLongDelay must be called before views are
 * added for it to matter.
 */
package com.yunos.tv.baodian.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

public final class ViewAnimationSequence {
    private boolean alphaEnabled;
    
    private boolean fillEnabled;
    
    /**
     * Milliseconds of start offset per view already added; useLongDelay raises it to 200.
     */
    private int staggerDelay = 100;
    private int animationType = 1;
    private boolean translateEnabled = false;
    private boolean scaleEnabled = false;
    /**
     * Flag bits 1 and 2: slide plus fade.
     */
    private int defaultType = 3;
    private List<View> views = new ArrayList<View>();
    private List<AnimationSet> animations = new ArrayList<AnimationSet>();
    /**
     * Counts views added, not calls, so offsets advance by the size of each list.
     */
    private int index = 0;
    List<AliAnimationEnter.IAliAnimationEnterListener> listeners = new ArrayList<AliAnimationEnter.IAliAnimationEnterListener>();

    public ViewAnimationSequence() {
        // Bit 2 only: fade in with no slide.
        applyFlags(2);
    }

    // 使用默认标志（平移+渐显）
    public ViewAnimationSequence(final byte unused) {
        applyFlags(defaultType);
    }

    private void applyFlags(final int flags) {
        // Always direction 0, so slides start 175 px below and move up.
        this.animationType = 0;
        if ((flags & 1) == 1) {
            translateEnabled = true;
        }
        if ((flags & 2) == 2) {
            alphaEnabled = true;
        }
        if ((flags & 4) == 4) {
            scaleEnabled = true;
        }
        if ((flags & 8) == 8) {
            fillEnabled = true;
        }
    }
    
    private AnimationSet createAnimation(final int enterDirection) {
        AnimationSet animation = new AnimationSet(false);
        if(alphaEnabled) {
        	AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(800L);
            animation.addAnimation(alphaAnimation);
        }

        if (this.translateEnabled) {
            TranslateAnimation anim;
            // Direction 0 starts 175 px below, 1 above, 2 to the right and 3 to the left; any
            // other value starts above.
            switch (enterDirection) {
                case 0:
                    anim = new TranslateAnimation(0.0F, 0.0F, 175.0F, 0.0F);
                    break;
                case 1:
                    anim = new TranslateAnimation(0.0F, 0.0F, -175.0F, 0.0F);
                    break;
                case 2:
                    anim = new TranslateAnimation(175.0F, 0.0F, 0.0F, 0.0F);
                    break;
                case 3:
                    anim = new TranslateAnimation(-175.0F, 0.0F, 0.0F, 0.0F);
                    break;
                default:
                    anim = new TranslateAnimation(0.0F, 0.0F, -175.0F, 0.0F);
                    break;
            }
            // With exponential ease-out the slide covers half of its 175 px within the first tenth
            // of its 800 ms.
            anim.setInterpolator(AnimationInterpolators.exponentialOut);
            anim.setDuration(800L);
            animation.addAnimation(anim);
        }
        // Keeps the end state, opaque and in place, after the animation finishes instead of
        // snapping back.
        animation.setFillAfter(true);

        return animation;
    }
    
    public final void start() {
    	// Does nothing unless there are views and both lists match in size, which addView and
    	// addViews keep true.
    	if (views!=null&&views.size()> 0 && animations!=null&&animations.size()>0 && views.size() == animations.size()) {
    		for (int i = 0; i < views.size(); i++) {
    			View view = views.get(i);
    			AnimationSet animation = animations.get(i);
    			if (view!=null&&animation!=null) {
    				view.startAnimation(animation);
				}
    			if (i == views.size()-1) {
    				animation.setAnimationListener(new SequenceEndListener(this));
				}
			}
		}
    }
    
    public final void addView(final View view ) {
    	AnimationSet animation = createAnimation(animationType);
    	// The offset grows per view: with the default 100 ms the third view added starts at 200
    	// ms.
    	animation.setStartOffset(this.staggerDelay * this.index);
    	animations.add(animation);
    	views.add(view);
    	index++;
    }
    
    public final void addViews(final List<View> list ) {
    	// One AnimationSet is shared by every view in the list, so they start together at the
    	// offset of the views added before; an empty list records nothing and leaves index
    	// unchanged.
    	AnimationSet animation = createAnimation(animationType);
    	animation.setStartOffset(this.staggerDelay * index);
    	for (int i = 0; i < list.size(); i++) {
    		View view = list.get(i);
    		animations.add(animation);
        	views.add(view);
        	index++;
		}
    }
    
    /**
     * Affects only views added after this call, since offsets are fixed as views are added.
     */
    public final void useLongDelay() {
    	this.staggerDelay = 200;
    }
    
}
