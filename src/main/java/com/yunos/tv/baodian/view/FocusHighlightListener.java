/*
 * Swaps a view's background between two drawables looked up by name, normal when unfocused and
 * pressed when focused, then passes each focus change on to whatever listener the view had before.
 */
package com.yunos.tv.baodian.view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;

import com.yunos.tv.baodian.utils.ResourceUtils;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    private View.OnFocusChangeListener originalListener;
    private View target;
    private ObjectAnimator animator;
    private int normalColor = 0xff202020;
    private int pressedColor = 0xffd10000;
    private Context context;
    public FocusHighlightListener(View view,Context context) {
        this.context = context;
        this.animator = new ObjectAnimator();
        final PropertyValuesHolder values = PropertyValuesHolder.ofInt("backgroundColor"
                , ResourceUtils.getResourceId(this.context,"dialog_btn_normal", "drawable")
                , ResourceUtils.getResourceId(this.context,"dialog_btn_pressed", "drawable")
                );
        this.animator.setValues(values);
        this.animator.setEvaluator(new ArgbEvaluator());
        if(view != null) {
            this.target = view;
            // Read before setOnFocusChangeListener(this) below; in the other order this listener
            // would capture itself and recurse on every focus change.
            this.originalListener = view.getOnFocusChangeListener();
            this.animator.setTarget(view);
            // Made focusable so D-pad navigation can land on it and trigger the swap.
            view.setFocusable(true);
            view.setOnFocusChangeListener(this);
            // Starts in the normal look before any focus event arrives.
            target.setBackgroundResource(ResourceUtils.getResourceId(view.getContext(), "dialog_btn_normal", "drawable"));
        }
    }
    
    @Override
    public final void onFocusChange(final View view, final boolean focused) {
        if(focused) {
        	// Uses target, not the callback's view; they match when the constructor did the
        	// registering.
        	target.setBackgroundResource(ResourceUtils.getResourceId(context, "dialog_btn_pressed", "drawable"));
        } else {
        	target.setBackgroundResource(ResourceUtils.getResourceId(context, "dialog_btn_normal", "drawable"));
        }
        if(this.originalListener != null) {
            this.originalListener.onFocusChange(view, focused);
        }
    }
}
