/*
 * Shows a dialog with a looping frame animation and an optional message line. Its style, layout
 * and view ids are looked up at runtime through ResourceUtils by name and type. The constructor
 * only stores the message, onCreate builds the views and prepares the animation, and onStart
 * starts it.
 */
package com.yunos.tv.baodian.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yunos.tv.baodian.utils.ResourceUtils;

public final class ProgressDialog extends Dialog {
    private ImageView animationView = null;
    private AnimationDrawable animation = null;
    private TextView titleView = null;
    private String message = null;

    public ProgressDialog(Context context, String message) {
        // The theme is the resource named "ProgressDialog" of type "style", resolved against the
        // given context.
        super(context, ResourceUtils.getResourceId(context, "ProgressDialog", "style"));
        this.message = message;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceUtils.getResourceId(getContext(), "ali_de_bd_progress_dialog", "layout"));
        this.animationView = (ImageView) findViewById(ResourceUtils.getResourceId(getContext(), "ali_de_bd_progress_animation", "id"));
        this.titleView = (TextView) findViewById(ResourceUtils.getResourceId(getContext(), "ali_de_bd_progress_title", "id"));
        // The title is made visible only for a non-null, non-empty message; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(this.message)) {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(this.message);
        }
        // This cast requires the animation view's background to be an AnimationDrawable;
        // setOneShot(false) makes it loop instead of stopping after one pass.
        this.animation = (AnimationDrawable) this.animationView.getBackground();
        this.animation.setOneShot(false);
    }

    @Override
    protected final void onStart() {
        // The null check keeps onStart from failing if onCreate never assigned the animation.
        if (this.animation != null) {
            this.animation.start();
        }
        super.onStart();
    }

    @Override
    protected final void onStop() {
        super.onStop();
    }
}
