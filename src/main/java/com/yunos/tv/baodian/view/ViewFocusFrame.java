/*
 * Draws an animated focus frame around a target view from four arrow bitmaps and two white lines.
 * setTargetView marks the target for measuring; the next draw while focusVisible is true reads its
 * window position into targetFrame and starts a slide from the previous rectangle. While expanding
 * is still true, as it is at the start, the frame instead widens from the target's horizontal
 * center over about expandDuration ms; later targets slide over duration ms. onDraw invalidates
 * itself while either animation runs, and every draw also steps a shared alpha pulse for the
 * bitmaps.
 */
package com.yunos.tv.baodian.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.yunos.tv.baodian.utils.ResourceUtils;

import java.util.Date;

public class ViewFocusFrame extends View {
	/**
	 * frameMargin and arrowOffset are static, and the constructor sets them to 18 and 38 (scale
	 * 1), so each new instance overwrites them for all instances.
	 */
	private static int frameMargin = 12;
	private static int arrowOffset = 13;
	private View targetView;
	private int[] location = new int[2];;
	/**
	 * Shared by all instances, as is alphaLevel, so every instance's draw steps the same pulse.
	 */
	private static Paint bitmapPaint = new Paint();
	private static int alphaLevel = 50;
	private Rect currentRect = new Rect();;
	private Rect previousRect = new Rect();;
	/**
	 * Where the frame should end up: the target's bounds inset 5 px at the top and 9 px at the
	 * bottom.
	 */
	private Rect targetFrame;
	private Rect targetBounds;
	private Rect scratchRect1 = new Rect();
	private Rect scratchRect2 = new Rect();
	private Rect drawRect = new Rect();
	private Rect lineRect = new Rect();
	/**
	 * The initial targetFrame is this 1920 × 1080 area grown by frameMargin on each side.
	 */
	private int frameWidth = 1920;
	private int frameHeight = 1080;
	private long duration = 300;
	private long elapsed = 0;
	private long animStartTime;
	private long animDuration;
	private boolean useAnimation = true;
	private boolean sliding = false;
	/**
	 * Nothing is drawn, measured or timed until setFocusVisible(true).
	 */
	private boolean focusVisible = false;
	private Bitmap upBitmap;
	private Bitmap downBitmap;
	private Bitmap leftBitmap;
	private Bitmap rightBitmap;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private int bottomOffset = 0;
	private int sideOffset = 0;
	private Paint linePaint = new Paint();
	private int spareWidth = 0;
	private int arrowHeight = 0;
	private int spareHeight = 0;
	private int spareOffset = 0;
	private boolean targetLocated;
	/**
	 * Starts true so that the first located target widens in rather than sliding.
	 */
	private boolean expanding = true;
	private int maxAlpha = 255;
	private boolean pulseUp = true;
	// 默认的展开动画时长
	private int expandDuration = 1200;
	private int targetWidth;
	private Handler handler = new ViewFocusFrameHandler(this);

	public ViewFocusFrame(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewFocusFrame(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		upBitmap = BitmapFactory.decodeResource(getResources(),
				ResourceUtils.getResourceId(context, "ali_de_bd_focus_up", "drawable"));
		downBitmap = BitmapFactory.decodeResource(getResources(),
				ResourceUtils.getResourceId(context, "ali_de_bd_focus_down", "drawable"));
		leftBitmap = BitmapFactory.decodeResource(getResources(),
				ResourceUtils.getResourceId(context, "ali_de_bd_focus_left", "drawable"));
		rightBitmap = BitmapFactory.decodeResource(getResources(),
				ResourceUtils.getResourceId(context, "ali_de_bd_focus_right", "drawable"));
		arrowOffset = (int)(38 * scaleX);
		frameMargin = (int)(18 * scaleX);
        targetFrame = new Rect(0 - frameMargin, 0 - frameMargin, frameWidth + frameMargin, frameHeight + frameMargin);
        targetBounds = new Rect(0 - frameMargin, 0 - frameMargin, frameWidth + frameMargin, frameHeight + frameMargin);
        invalidate();
	}

	/**
	 * The view to frame; its position is read again on the next visible draw.
	 */
	public final void setTargetView(final View view) {
		this.targetView = view;
		this.targetLocated = false;
		invalidate();
	}

	/**
	 * While hidden, onDraw returns at once, so target measurement and the animation start both
	 * wait for the next visible draw.
	 */
	public final void setFocusVisible(final boolean visible) {
		this.focusVisible = visible;
		invalidate();
	}

	/**
	 * The parent calls this while drawing the view, so invalidating here keeps redraws coming and
	 * the alpha pulse moving after the animations end.
	 */
	@Override
	public void computeScroll() {
        invalidate();
    }

	@Override
	protected void onDraw(final Canvas canvas) {
		if (!focusVisible) {
			return;
		}
		// The target's position is read on the first visible draw after setTargetView. Later
		// moves of the view are not followed.
		if (!targetLocated && targetView != null) {
			// Window coordinates are used directly as drawing coordinates, so the frame lines up
			// only when this view's origin is the window's top-left.
			targetView.getLocationInWindow(location);
            this.targetBounds.set(location[0], location[1], location[0] + targetView.getWidth(), location[1] + targetView.getHeight());
            Rect bounds = this.targetBounds;
            int targetLeft = bounds.left;
            int targetTop = bounds.top;
            int targetRight = bounds.right;
            int targetBottom = bounds.bottom;

            // The frame's current rectangle becomes the slide's starting point.
            previousRect.set(this.currentRect);

            // E.g. a target at (100, 200)-(300, 260) gives targetFrame (100, 205)-(300, 251).
            this.targetFrame.set(
                    (int)(targetLeft + 0.0F * scaleX),
                    (int)(targetTop + 5.0F * scaleY),
                    (int)(targetRight - 0.0F * scaleX),
                    (int)(targetBottom - 9.0F * scaleY));

            animDuration = duration;
            elapsed = 0;
            animStartTime = new Date().getTime();
            sliding = true;
            invalidate();
            targetLocated = true;
		}

		if (expanding) {
			if(useAnimation) {
				// If no target has been located yet, animStartTime is still 0, so pp is huge and
				// expansion ends at once on the initial full-screen targetFrame.
				elapsed = new Date().getTime() - animStartTime;
                // For example, with targetWidth 200 and pp 0.5, left = L + 100 - 50 and right = L
                // + 150. Full width comes near pp 1, about 1200 ms, through the check below.
                double pp = (double) elapsed / expandDuration;
                if (pp >= 1) {
				    Log.d("ViewFocusFrame", "pp >= 1 222 left = " + currentRect.left + " top = " + currentRect.top + "  right == " + currentRect.right + "  bottom == " + currentRect.bottom + " width == " +targetWidth);
	               	expanding = false;
	                 this.currentRect.set(this.targetFrame);
	                 previousRect.set(currentRect);
	                  
                } else {
                	 targetWidth = targetFrame.right - targetFrame.left;
                     int checkLeft = (int)(targetFrame.left  + (targetWidth / 2.0F - targetWidth / 2.0F * pp));
                     int checkRight = (int)(targetFrame.left + targetWidth / 2.0F + pp * targetWidth / 2.0F);
                	 // Ends a little early once within 5 px: for width 200 at pp 0.98 the frame
                	 // spans L + 2 to L + 198, and 196 > 195.
                	 if ((checkRight - checkLeft) > (targetWidth -5)) {
                		 Log.d("ViewFocusFrame", "333 left = " + currentRect.left + " top = " + currentRect.top + "  right == " + currentRect.right + "  bottom == " + currentRect.bottom + " width == " +targetWidth);
                		expanding = false;
                		this.currentRect.set(this.targetFrame);
                		previousRect.set(currentRect);
                	} else {
                		this.currentRect.set(checkLeft, targetFrame.top, checkRight, targetFrame.bottom);
                		Log.d("ViewFocusFrame", "left = " + currentRect.left + " top = " + currentRect.top + "  right == " + currentRect.right + "  bottom == " + currentRect.bottom + " width == " +targetWidth);
                	}
                 }
			}
		} else {
			// A slide started during the expansion shares its start time; once the expansion has
			// taken more than 300 ms, pp is already past 1 here and the slide ends at once on
			// targetFrame.
			if (sliding) {
			    Log.d("ViewFocusFrame", " onDraw() 222");
				if (useAnimation) {
					elapsed = new Date().getTime() - animStartTime;
	                double pp = (double) elapsed / animDuration;
					if (pp >= 1) {
						sliding = false;
		                this.currentRect.set(this.targetFrame);
		                previousRect.set(currentRect);
					} else {
	                     targetWidth = targetFrame.right - targetFrame.left;
	                     // Each edge moves linearly: current = previous + (target - previous) ×
	                     // pp, truncated; e.g. a left edge going from 100 to 400 at pp 0.5 gives
	                     // 250.
	                     int checkLeft = (int)((targetFrame.left - previousRect.left) * pp);
	                     int checkTop = (int)((targetFrame.top - previousRect.top) * pp);
	                     int checkRight = (int)((targetFrame.right - previousRect.right) * pp);
	                     int checkBottom = (int)((targetFrame.bottom - previousRect.bottom) * pp);
	                    this.currentRect.set(checkLeft + previousRect.left , checkTop + previousRect.top , checkRight + previousRect.right, checkBottom + previousRect.bottom);
					}
					Log.d("ViewFocusFrame", " onDraw() 333");
				} else {
					// Without animation the frame jumps straight to the target.
					this.currentRect.set(targetFrame);
					previousRect.set(currentRect);
	                sliding = false;
				}
			}
		}
		if (expanding) {
            int width = currentRect.right - currentRect.left;
            int targetWidth = targetFrame.right - targetFrame.left;
            if ((width) > (targetWidth)) {
            	  Log.d("ViewFocusFrame", " onDraw() 444");
            	expanding = false;
                sliding = false;
                currentRect.set(targetFrame);
                previousRect.set(currentRect);
            }
        }
		scratchRect1.set(0, 0, 100, arrowOffset + frameMargin);
		scratchRect2.set(0, 0, 100, arrowOffset + frameMargin);
		// Draw up arrow
        drawRect.set(currentRect.left, currentRect.top - arrowOffset - bottomOffset + 8, currentRect.right, currentRect.top + frameMargin - bottomOffset + 8);
        canvas.drawBitmap(upBitmap, null, drawRect, bitmapPaint);
        arrowHeight = drawRect.bottom - drawRect.top;

        int offset = 30;
        // Draw down arrow
        drawRect.set(currentRect.left, currentRect.top + frameMargin  - bottomOffset - offset, currentRect.right, currentRect.top + frameMargin - bottomOffset - offset + 20);
        canvas.drawBitmap(downBitmap, null, drawRect, bitmapPaint);
        lineRect.set(currentRect.left, currentRect.top + frameMargin   - bottomOffset - offset + 6 , currentRect.right, currentRect.top + frameMargin  - bottomOffset - offset + 10 );
        linePaint.setColor(Color.WHITE);
        linePaint.setAlpha(185);
        canvas.drawRect(lineRect, linePaint);

        // Draw left arrow
        drawRect.set(currentRect.left - 30, currentRect.top + frameMargin - sideOffset - 50, currentRect.left, currentRect.top + frameMargin - bottomOffset);
        canvas.drawBitmap(leftBitmap, null, drawRect, bitmapPaint);

        // Draw right arrow
        drawRect.set(currentRect.right, currentRect.top + frameMargin - sideOffset - 50, currentRect.right + 30, currentRect.top + frameMargin - bottomOffset);
        canvas.drawBitmap(rightBitmap, null, drawRect, bitmapPaint);

        // Draw up arrow
        drawRect.set(currentRect.left, currentRect.bottom - frameMargin + bottomOffset + 5, currentRect.right, currentRect.bottom - frameMargin + bottomOffset + arrowHeight - 10);
        canvas.drawBitmap(upBitmap, null, drawRect, bitmapPaint);

        // Draw down arrow
        drawRect.set(currentRect.left, currentRect.bottom - frameMargin + bottomOffset - 3 , currentRect.right, currentRect.bottom + arrowOffset + bottomOffset - 15 );
        canvas.drawBitmap(downBitmap, null, drawRect, bitmapPaint);
        lineRect.set(currentRect.left, currentRect.bottom - frameMargin + bottomOffset + 20, currentRect.right, currentRect.bottom - frameMargin + bottomOffset + 24);
        canvas.drawRect(lineRect, linePaint);

        // Draw left arrow
        drawRect.set(currentRect.left - 30, currentRect.bottom - frameMargin + bottomOffset + 10, currentRect.left, currentRect.bottom - frameMargin + bottomOffset + 42);
        canvas.drawBitmap(leftBitmap, null, drawRect, bitmapPaint);

        // Draw right arrow
        drawRect.set(currentRect.right, currentRect.bottom - frameMargin + bottomOffset + 10, currentRect.right + 30, currentRect.bottom - frameMargin + bottomOffset + 42);
        canvas.drawBitmap(rightBitmap, null, drawRect, bitmapPaint);

        // Alpha steps by 3 per draw and is clamped at 255 and 50, taking about 69 draws each way;
        // it is set on bitmapPaint after the bitmaps are drawn, so it applies from the next draw.
        if (this.pulseUp) {
            alphaLevel = alphaLevel + 3;
            if (alphaLevel > maxAlpha) {
                pulseUp = false;
                alphaLevel = maxAlpha;
            }
        } else {
        	alphaLevel = alphaLevel - 3;
            if (alphaLevel < 50) {
                pulseUp = true;
                alphaLevel = 50;
            }
        }

        ViewFocusFrame.bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        ViewFocusFrame.bitmapPaint.setAlpha(alphaLevel);
        // Self-invalidation happens only while animating; once both animations end, redraws depend
        // on computeScroll and outside invalidations.
        if (expanding) {
            invalidate();
        } else if (sliding) {
        	invalidate();
        }
		super.onDraw(canvas);
	}

}
