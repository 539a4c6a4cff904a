/*
 * Draws a looping loading indicator whose animation is driven by onDraw itself: each pass advances
 * tick, updates the square alphas and posts another invalidate, with no timer or animator. Grid
 * geometry is computed once, on the first draw, from the view's smaller side.
 */
package com.yunos.tv.baodian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

/**
 * 加载等待时的动画View,根据布局中的大小，平均分成3*3个方块，然后依次渐显或消隐<br/>*/
public class LoadingView extends View {
	
	private int squareSize = 36;//正方形边长
	private int spacing = 12;//方块之间的间距
	private int step = 3;//淡显与消隐时每个方块的延时间隔
	private int tick = 0;//用于刷屏的计数器
	/**
	 * Geometry is built only once, so later size changes are not picked up.
	 */
	private boolean initialized = false;
	
	private ArrayList<LoadingSquare> squares = new ArrayList<LoadingSquare>();
	private Paint paint;
	private boolean fadingOut = false;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(!initialized) {
			initialized = true;
			int width = getWidth();
			int height = getHeight();
			Log.d("LoadingView", "width="+width+" height="+height);
			if(width != height) {
				Log.w("LoadingView", "loading view width should equal height");
			}
			width = Math.min(width, height);
			//(width - spacing * 2) / 3计算方块的大小，3为3*3的方块布局
			squareSize = (width - spacing * 2) / 3;
			// For a 132 px view with 12 px spacing, squareSize is (132 - 24) / 3 = 36.
			Log.d("LoadingView", "mSpacing="+spacing+" mSquareSize="+squareSize);
			
			//创建方块
			int[][] transArray = {{0,0}, {1,0,}, {0,1}, {2,0}, {1,1}, {0,2}, {2,1}, {1,2}, {2,2}};
			// The order walks the diagonals (x + y = 0,1,1,2,2,2,3,3,4), and delay = index × step
			// gives 0, 3, ... 24 ticks, so squares appear from top-left to bottom-right.
			for(int i = 0; i < transArray.length; i++) {
				LoadingSquare square = new LoadingSquare();
				square.delay = i * step;
				square.alpha = 0f;
				// With size 36 and spacing 12, column 2 gets center 18 + 2 × 48 = 114.
				square.centerX = squareSize/2 + transArray[i][0] * (squareSize + spacing);
				square.centerY = squareSize/2 + transArray[i][1] * (squareSize + spacing);
				squares.add(square);
			}
		}
		
		long invalidateDelay = 0;
		if(!fadingOut) {
			for(int i = 0; i < squares.size(); i++) {
				LoadingSquare square = squares.get(i);
				if(square.alpha < 1.0f) {
					if (square.delay <= tick) {
						// About ten frames of 0.1 steps fill a square; the clamp stops float
						// overshoot past 1.
						square.alpha += 0.1f;
						if(square.alpha > 1.0f) {
							square.alpha = 1.0f;
						}
						square.draw(canvas);
						// The last square has the largest delay, so its finish means all are full;
						// the 1000 ms delay holds the full grid for a second before fading.
						if(square.alpha >= 1.0f && i == squares.size() - 1) {//最后一个方块完成，准备开始消隐
							fadingOut = true;
							// Resetting tick reuses the same delays, so the fade-out runs in the
							// same order.
							tick = 0;
							invalidateDelay = 1000L;
						}
					}
				} else {
					square.draw(canvas);
				}
			}
		} else {//淡出动画
			for(int i = 0; i < squares.size(); i++) {
				LoadingSquare square = squares.get(i);
				if(square.alpha > 0f) {
					if (square.delay <= tick) {
						square.alpha -= 0.1f;
						if(square.alpha < 0f) {
							square.alpha = 0f;
						}
					
						if(square.alpha <= 0f && i == squares.size() - 1) {//最后一个方块完成，准备下一次循环
							fadingOut = false;
							tick = 0;
						}
					}
					square.draw(canvas);
				}
			}
		}

		//准备下一次绘制与循环
		tick++;
		postInvalidateDelayed(invalidateDelay);
	}

	@Override
	public void setVisibility(int visibility) {
		//隐藏时重置加载等待动画，以便重新显示时从头播放
		if(visibility != View.VISIBLE) {
			// Resets only when squares exist; hiding before the first draw leaves the initial
			// state, which is already blank.
			for(int i = 0; i < squares.size(); i++) {
				LoadingSquare square = squares.get(i);
				square.alpha = 0f;
				tick = 0;
				fadingOut = false;
			}
		}
		super.setVisibility(visibility);
	}



	final class LoadingSquare {
		
		public float centerX, centerY;
		public RectF bounds = new RectF();
		public float alpha;
		public int delay;
		
		/**
		 * Side length scales with alpha, so a square grows as it fades in: at alpha 0.5 with size
		 * 36 it is 18 px wide and painted at alpha 127.
		 */
		public final void draw(final Canvas canvas) {
			if(alpha > 0f) {
				canvas.save();
				bounds.left = centerX-squareSize*alpha/2;
				bounds.right = centerX+squareSize*alpha/2;
				bounds.top = centerY-squareSize*alpha/2;
				bounds.bottom = centerY+squareSize*alpha/2;
				paint.setAlpha((int)(alpha*255));
				canvas.drawRect(bounds, paint);
				canvas.restore();
			}
		}
		
	}
}
