/*
 * Draws an animated focus frame that follows whichever view under its root currently holds focus.
 * Each onDraw finds the focused view; on a change it records the frame's current rect as the
 * start, the view's rect in its own coordinates as the target and a start time, and later draws
 * interpolate currentRect between them with the focus interpolator. While animating it also
 * watches the focused view move on screen and either chases it (chasingFocusX/Y) or re-centres the
 * target on the frame. computeScroll keeps redrawing every 10 ms while idle is false, and key
 * events push back a 5 s hide task. drawFromMiddle grows the frame out from its centre, and animOn
 * false snaps it to the target.
 */
package com.yunos.tv.baodian.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.de.aligame.tv.utils.LogUtils;
import com.yunos.tv.baodian.utils.ResourceUtils;

import java.util.Date;

/**
 * 获焦框.
 */
public class AliSmartViewFocusFrame extends View implements View.OnKeyListener {

    /**
     * 默认时长.
     */
    public static final int DEFAULT_DELAYED_TIME = 1000;

    /**
     * 获焦框默认高度.
     */
    private static int frameHeight = 13;
    /**
     * Static, so shared by every instance; initFrame overwrites both, so these starting values
     * hold only until the first frame is constructed.
     */
    private static int frameMargin = 12;

    /**
     * The four bitmaps are decoded once, by the first instance, because setViewFocusBitmap only
     * decodes slots that are still null.
     */
    private static Bitmap frameTopBitmap = null;
    private static Bitmap frameBarBitmap = null;
    private static Bitmap frameLeftBitmap = null;
    private static Bitmap frameRightBitmap = null;
    /**
     * The paint is static, so the pulsing alpha set in onDraw is shared across instances.
     */
    private static Paint bitmapPaint = new Paint();
    private Rect outerBounds;
    /**
     * Oscillates between 125 and maxAlpha in steps of 3 per draw.
     */
    private static int pulseAlpha = 125;
    private boolean alphaIncreasing = true;
    /**
     * start rectangle.
     */
    private Rect startRect = new Rect();
    /**
     * current rectangle.
     */
    private Rect currentRect = new Rect();
    /**
     * new focus view rect.
     */
    private Rect focusedViewRect = new Rect();
    /**
     * target rectangle.
     */
    private Rect targetRect;
    /**
     * current focus view.
     */
    View focusedView;
    /**
     * last focus view.
     */
    private View lastFocusedView;

    /**
     * last target rectangle.
     */
    private Rect lastTargetRect = new Rect();

    /**
     * old focuse view rectangle.
     */
    private Rect lastViewRect = new Rect();

    /**
     * The focus held before the latest change; its left-neighbour check can switch on X chasing.
     */
    View previousFocusView;

    // rect copy
    private Rect viewRectCopy = new Rect();

    // screen coordinate rectangle
    private Rect viewRectRef = new Rect();

    /**
     * Scratch rects reused on each draw so onDraw allocates fewer objects per frame.
     */
    private Rect leftEdgeRect = new Rect();
    private Rect rightEdgeRect = new Rect();
    private Rect drawRect = new Rect();
    private Rect barRect = new Rect();

    /**
     * screen width.
     */
    private int screenWidth = 1920;

    /**
     * screen height.
     */
    private int screenHeight = 1080;

    /**
     * center x.
     */
    int centerX = screenWidth / 2;

    /**
     * center y.
     */
    int centerY = screenHeight / 2;

    private int[] location = new int[2];

    /**
     * 动画开始时间.
     */
    private long animStartTime;

    /**
     * 当前动画时间.
     */
    private long currentAnimDuration;
    /**
     * 动画总时间.
     */
    private long animTimeTotal = 600L;
    /**
     * 动画已经运行的时间.
     */
    private long elapsedTime = 0;
    /**
     * 是否需要动画.
     */
    private boolean animOn = true;
    /**
     * When true and animOn is false, the next visible draw snaps currentRect to targetRect.
     */
    private boolean pendingAnimStart = false;
    /**
     * When false, onDraw draws nothing.
     */
    private boolean focusVisible = true;
    /**
     * x方向缩放比例.
     */
    private float scaleX = 1.0f;
    /**
     * y方向缩放比例.
     */
    private float scaleY = 1.0f;
    /**
     * 获焦框跟view上下的间距.
     */
    private int frameOffsetTop = 0;
    /**
     * Subtracted only in the vertical placement of the two upper side pieces.
     */
    private int frameOffsetBottom = 0;
    /**
     * 动画完成事件.
     */
    private AnimateEndListener animateEndListener;

    /**
     * 获焦条画笔.
     */
    private Paint barPaint = new Paint();

    /**
     * Height of the drawn top strip, reused to size the bottom strip in the same draw.
     */
    private int cornerHeight = 0;

    /**
     * While true and animOn, each draw widens the frame from its centre via startdrawFromMiddle.
     */
    private boolean drawFromMiddle = false;

    private int maxAlpha = 255;

    private Context context;

    /**
     * The first visible draw copies targetRect into currentRect and startRect, so the first focus
     * appears in place instead of growing from an empty rect.
     */
    private boolean initialized = false;

    /**
     * While false, computeScroll keeps scheduling redraws every 10 ms.
     */
    boolean idle = false;

    boolean hideScheduled = false;

    Interpolator interpolator = AnimationInterpolators.focusInterpolator;

    /**
     * Posted 5000 ms after each key or focus change; the previous post is always removed first, so
     * only the latest one is pending.
     */
    Runnable hideTask = new HideFocusTask(this);

    /**
     * Set by reSetAnimation and consumed by the next visible draw.
     */
    private boolean pendingReset = false;

    /**
     * Duration in milliseconds of the centre-out growth.
     */
    private int drawFromMiddleDuration = 300;

    private int focusWidth;

    /**
     * constructor method.
     * 
     * @param context 上下文
     */
    public AliSmartViewFocusFrame(Context context) {
        // Every constructor runs initFrame, so bitmaps, sizes and the key listener are ready
        // before the first draw.
        super(context);
        this.context = context;
        initFrame(context);
    }

    /**
     * constructor method.
     * 
     * @param context 上下文
     * @param attrs 属性
     */
    public AliSmartViewFocusFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initFrame(context);
    }

    /**
     * constructor method.
     * 
     * @param context 上下文
     * @param attrs 属性
     * @param defStyle 样式
     */
    public AliSmartViewFocusFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initFrame(context);
    }

    /**
     * 获取view屏幕坐标矩形.
     * 
     * @param view 源view
     * @return 矩形
     */
    private static Rect getViewScreenRect(View view) {
        // A null view yields an empty rect at the origin instead of failing.
        Rect res = new Rect();
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            res.set(location[0], location[1], location[0] + view.getWidth(), location[1]
                    + view.getHeight());
        }
        return res;
    }

    /**
     * 初始化获焦框.
     * 
     * @param context 上下文
     */
    private void initFrame(Context context) {
        // Drawable ids are looked up by resource name through ResourceUtils rather than through R
        // fields.
        int up = ResourceUtils.getResourceId(context, "ali_de_bd_focus_up", "drawable");
        int down = ResourceUtils.getResourceId(context, "ali_de_bd_focus_down", "drawable");
        int left = ResourceUtils.getResourceId(context, "ali_de_bd_focus_left", "drawable");
        int right = ResourceUtils.getResourceId(context, "ali_de_bd_focus_right", "drawable");
        // 设置上,下,左,右四个9patch图片
        setViewFocusBitmap(context.getResources(), up, down, left, right);

        // scaleX is still 1.0 here, so this sets 38 and 18; being static, the values apply to
        // every instance.
        frameHeight = (int) (38 * scaleX);
        frameMargin = (int) (18 * scaleX);

        // Example with 1920x1080 and margin 18: (-18, -18, 1938, 1098); targetRect is then emptied
        // again a few steps later.
        targetRect = new Rect(-frameMargin, -frameMargin, screenWidth + frameMargin, screenHeight
                + frameMargin);
        outerBounds = new Rect(-frameMargin, -frameMargin, screenWidth + frameMargin, screenHeight
                + frameMargin);

        invalidate(); // 重画
        pulseAlpha = 125;
        alphaIncreasing = true;

        // 初始化大小
        startRect.set(currentRect);
        // An empty target together with an empty currentRect means nothing visible moves until a
        // focused view supplies real bounds.
        targetRect.set(0, 0, 0, 0);

        currentAnimDuration = animTimeTotal;

        elapsedTime = 0;
        animStartTime = new Date().getTime();
        // True only when animation is off, which arms a snap on the first visible draw.
        pendingAnimStart = !animOn;
        if (animateEndListener != null) {
            // AnimateEndListener declares no callback
        }
        invalidate();

        // Running inside the constructor, before the view has a parent, getRootView returns this
        // view, so the listener is set on the frame itself.
        getRootView().setOnKeyListener(this);
    }

    /**
     * Returns null only when FocusFinder finds nothing to the left; if the search throws, for
     * example because the root is not a ViewGroup, the non-null root view is returned instead.
     */
    private View findLeftFocus(View current) {
        View leftFocusedView;
        try {
            leftFocusedView = FocusFinder.getInstance().findNextFocus((ViewGroup) getRootView(),
                    current, View.FOCUS_LEFT);
        } catch (Exception e) {
            leftFocusedView = getRootView();
        }
        return leftFocusedView;
    }

    @Override
    public void computeScroll() {
        // Runs as part of drawing, so posting a 10 ms invalidate keeps a redraw loop alive until
        // something sets idle.
        if (!idle) {
            postInvalidateDelayed(10);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key event wakes the frame and pushes the hide task 5 seconds further out before
        // normal dispatch.
        idle = false;
        removeCallbacks(hideTask);
        postDelayed(hideTask, 5000);
        return super.dispatchKeyEvent(event);
    }

    /**
     * 获取动画总时间.
     * 
     * @return 返回动画总时间
     */
    public long getAnimTimeTotal() {
        return animTimeTotal;
    }

    /**
     * Subtracts this view's window position from v's. Example: frame at (0,0) in the window, v at
     * (200,300) measuring 100x50 gives (200,300,300,350); measured size is used, not laid-out
     * size.
     */
    public void getViewRectRelativeToSelf(View v, Rect r) {
        int[] location = new int[2];
        getLocationInWindow(location);
        int sl = location[0];
        int st = location[1];
        v.getLocationInWindow(location);
        int left = location[0] - sl;
        int top = location[1] - st;
        int right = left + v.getMeasuredWidth();
        int bottom = top + v.getMeasuredHeight();
        r.set(left, top, right, bottom);
    }

    /**
     * 是否设置动画.
     * 
     * @return boolean
     */
    public boolean isAnimOn() {
        return animOn;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 获取root中的当前焦点View
        View currentFocusView = getRootView().findFocus();
        // Without a focused view nothing is drawn, but invalidate keeps polling on later frames.
        if (currentFocusView == null) {
            invalidate();
        } else {
            if (currentFocusView != null) {
                // A new focus starts a fresh animation: the start is the frame as it is drawn now,
                // the target is the view's rect in frame coordinates, and every motion tracker is
                // reset.
                if (currentFocusView != lastFocusedView) { // focused view changed
                    previousFocusView = focusedView; // remember old view
                    lastFocusedView = currentFocusView; // new view became focused view
                    focusedView = currentFocusView; // last view is no longer focused
                    getViewRectRelativeToSelf(currentFocusView, targetViewRect);

                    // get current focused view's screen rect
                    lastViewRect = getViewScreenRect(currentFocusView);
                    viewRectCopy.set(lastViewRect);

                    // currentRect area
                    if (currentRect != null) {
                        // currentRect converted to screen coordinates by adding this view's screen
                        // position.
                        int[] screenLocation = new int[2];
                        getLocationOnScreen(screenLocation);
                        int left = screenLocation[0] + currentRect.left;
                        int top = screenLocation[1] + currentRect.top;
                        focusedViewRect.set(left, top, left + currentRect.width(), top
                                + currentRect.height());
                    }
                    // Assigns the same object, so viewRectRef and focusedViewRect alias each
                    // other.
                    viewRectRef = focusedViewRect;

                    startRect.set(currentRect);
                    targetRect.set(targetViewRect);
                    lastTargetRect.set(targetRect);
                    
                    focusLeft = currentFocusView.getLeft();
                    focusTop = currentFocusView.getTop();

                    // start animation
                    elapsedTime = 0;
                    animStartTime = new Date().getTime();
                    currentAnimDuration = animTimeTotal;

                    // 复位各种记录的横向纵向移动距离
                    scrollDeltaX = 0;
                    scrollDeltaY = 0;
                    accumulatedDistanceX = 0;
                    accumulatedDistanceY = 0;
                    // 获取target rect和start rect中心点x坐标
                    int centerX1 = (targetRect.left + targetRect.right) / 2;
                    int centerX2 = (startRect.left + startRect.right) / 2;
                    // 获取target rect和start rect中心点y坐标
                    int centerY1 = (targetRect.top + targetRect.bottom) / 2;
                    int centerY2 = (startRect.top + startRect.bottom) / 2;
                    // 获取总的x，y方向移动距离
                    totalDistanceX = Math.abs(centerX1 - centerX2);
                    totalDistanceY = Math.abs(centerY1 - centerY2);

                    idle = false;
                    removeCallbacks(hideTask);
                    postDelayed(hideTask, 5000);

                    LogUtils.d("AliSmartViewFocusFrame", "focus changed");
                    // Both per-frame timing bases start from the animation start time.
                    lastDrawTime = animStartTime;
                    focusStartTime = animStartTime;
                    progress = 0;
                    // The fields default to true, but every focus change resets both to false.
                    chasingFocusY = false;
                    chasingFocusX = false;

                    focusMoving = false;

                    animating = true;
                } else {
                    // Same focus as the last draw: advance the animation and track whether the
                    // focused view itself is moving.
                    long timePointOne = System.currentTimeMillis(); // 第一个点
                    long dur = timePointOne - lastDrawTime; // 确定时间差
                    // Fraction of the animation elapsed, clamped to 1. Example: 300 ms into 600
                    // gives 0.5; after the end focusStartTime is 0, so p is huge and clamps to 1.
                    float p = (timePointOne - focusStartTime) * 1.0f / (currentAnimDuration);
                    float clampedProgress = p > 1 ? 1 : p;

                    final Rect currentViewRelativeScreenRect = getViewScreenRect(currentFocusView);
                    getViewRectRelativeToSelf(currentFocusView, targetViewRect);
                    // 根据动画插值起将进度作出非线性变形
                    float funcRet = interpolator.getInterpolation(clampedProgress);

                    // How far the frame's centre should have travelled by now along the
                    // interpolated curve.
                    int focusViewExpectedDistanceX = (int) (totalDistanceX * funcRet);
                    int focusViewExpectedDistanceY = (int) (funcRet * totalDistanceY);
                    
                    // 屏幕上x方向移动距离 
                    scrollDeltaX = (int) ((currentViewRelativeScreenRect.left - lastViewRect.left) * 50.0f / dur);
                    scrollDeltaY = (int) ((currentViewRelativeScreenRect.top - lastViewRect.top) * 50.0f / dur);
                    
                    // 焦点view已经移动的距离
                    int deltaX = currentViewRelativeScreenRect.left - lastViewRect.left;
                    int deltaY = currentViewRelativeScreenRect.top - lastViewRect.top;
                    if (deltaX != 0) {
                        LogUtils.d("AliSmartViewFocusFrame", "ViewMovingDistanceX  = " + currentViewRelativeScreenRect.left + " - "
                                + lastViewRect.left);
                    }
                    
                    if (deltaY != 0) {
                        LogUtils.d("AliSmartViewFocusFrame", "ViewMovingDistanceY  = " + currentViewRelativeScreenRect.top + " - "
                                + lastViewRect.top);
                    }
                    
                    lastDrawTime = timePointOne;
                    // Absolute values are summed, so moving back and forth still adds up.
                    accumulatedDistanceX += Math.abs(deltaX);
                    accumulatedDistanceY += Math.abs(deltaY);
                    
                    // 如果存在当前焦点view左边view已经为null，则在进入view内部后肯定会发生X方向移动, 判断chasingFocusX为true
                    if (!chasingFocusX
                            && ((currentFocusView != null && null == findLeftFocus(currentFocusView)) || (previousFocusView != null && null == findLeftFocus(previousFocusView)))) {
                        chasingFocusX = true;
                    } else if (focusMoving && totalDistanceX != 0 && (deltaX == 0)) {
                        LogUtils.d("AliSmartViewFocusFrame", "changing chasingFocusX to true");
                        chasingFocusX = true;
                        focusMoving = false;
                    } else if (!chasingFocusX && focusViewExpectedDistanceX > (0.05 * totalDistanceX)
                            && accumulatedDistanceX < focusViewExpectedDistanceX) {
                        LogUtils.d("AliSmartViewFocusFrame", "changing chasingFocusX to true totalDistanceX  = "
                                + totalDistanceX + " focusViewAccmulateDistanceX = "
                                + accumulatedDistanceX + " expectedDistanceX = "
                                + focusViewExpectedDistanceX);
                        chasingFocusX = true;
                    }
                    // Y chasing starts when a following frame sees the view stop in Y, or when
                    // expectation passes 35% of the total and the view has covered under 95% of
                    // it. Example: total 200, expected 100 > 70, accumulated 90 < 95, so chase.
                    if (focusMoving && (deltaY == 0)) {
                        LogUtils.d("AliSmartViewFocusFrame", "changing chasingFocusY to true");
                        chasingFocusY = true;
                        focusMoving = false;
                    } else if (focusMoving && (!chasingFocusY)
                            && (focusViewExpectedDistanceY > (0.35 * totalDistanceY))
                            && (accumulatedDistanceY < (focusViewExpectedDistanceY * 0.95))) {
                        LogUtils.d("AliSmartViewFocusFrame", "changing chasingFocusY to true totalDistanceY  = "
                                + totalDistanceY + " focusViewAccmulateDistanceY = "
                                + accumulatedDistanceY + " expectedDistanceY = "
                                + focusViewExpectedDistanceY);
                        chasingFocusY = true;
                    }
                    if (totalDistanceY != 0) {
                        LogUtils.d("AliSmartViewFocusFrame", "totalDistanceY  = " + totalDistanceY);
                    }
                    // 当有X或者Y方向位移时触发动画
                    if (totalDistanceX != 0 && chasingFocusX) {
                        lastViewRect.set(currentViewRelativeScreenRect);
                        targetRect.set(targetViewRect);
                        focusMoving = true;
                        LogUtils.d("AliSmartViewFocusFrame", "switch00: focused view is moving X direction Style chasingFocusX");
                    } else if (totalDistanceX != 0 && !chasingFocusX) {
                        // focused view is moving in X direction
                        // so let start and target move a bit following the lastViewRect'movement
                        focusMoving = true;
                        // compute current view's new rect in rootview's coordinate
                        getViewRectRelativeToSelf(getRootView(), rootViewRect);
                        // The target keeps its width but is re-centred on the frame's current
                        // horizontal centre. Example: current 100..300 has centre 200, so a
                        // 120-wide target becomes 140..260.
                        int start = ((currentRect.left + currentRect.right) / 2);
                        int width = targetRect.width();

                        // move target rect to focused view's position.
                        targetRect.set(start - width / 2, targetRect.top, start + width / 2,
                                targetRect.bottom);
                        lastViewRect.set(currentViewRelativeScreenRect);
                        LogUtils.d("AliSmartViewFocusFrame", "switch01:focused view is moving X direction !chasingFocusX");
                    } else if (focusMoving && totalDistanceX != 0) {
                        // now focused view is not moving any more, set start and target rect to be
                        // same as each other
                        startRect.set(currentRect);
                        targetRect.set(targetViewRect);
                        focusMoving = false;
                        lastViewRect.set(currentViewRelativeScreenRect);
                        LogUtils.d("AliSmartViewFocusFrame", "switch02:focusMoving && totalDistanceX != 0");
                    } else if (totalDistanceY != 0 && chasingFocusY) {
                        // Chasing in Y points the target straight at the focused view's current
                        // position.
                        focusMoving = true;
                        lastViewRect.set(currentViewRelativeScreenRect);
                        targetRect.set(targetViewRect);
                        LogUtils.d("AliSmartViewFocusFrame", "switch03:chasingFocusY");
                    } else if (totalDistanceY != 0 && !chasingFocusY) {
                        focusMoving = true;
                        getViewRectRelativeToSelf(getRootView(), rootViewRect);
                        // The vertical counterpart: the target keeps its height and is re-centred
                        // on the frame's current vertical centre.
                        int start = (currentRect.top + currentRect.bottom) / 2;
                        int height = targetRect.height();

                        // target rect follow focused's view
                        targetRect.set(targetRect.left, start - height / 2, targetRect.right, start
                                + height / 2);
                        lastViewRect.set(currentViewRelativeScreenRect);
                        LogUtils.d("AliSmartViewFocusFrame", "switch04:!chasingFocusY");
                    } else if (totalDistanceX == 0 && totalDistanceY == 0) {
                        // No centre distance in either axis means nothing to follow, so both chase
                        // flags are cleared.
                        lastViewRect.set(currentViewRelativeScreenRect);
                        focusMoving = false;
                        elapsedTime = new Date().getTime() - animStartTime;
                        chasingFocusY = false;
                        chasingFocusX = false;
                    }

                    // allways update lastViewRect because this rectangle is used in next compute
                    // opertion
                    lastViewRect.set(currentViewRelativeScreenRect);

                    // Overall progress is measured from animStartTime. Example: 450 ms of 600
                    // gives 0.75.
                    elapsedTime = new Date().getTime() - animStartTime;
                    double animProgress = (double) elapsedTime / currentAnimDuration;
                    // 判断一下是否到动画终点
                    if (animProgress >= 1) {// 到达终点
                        // At or past the end the frame snaps to the view's rect, and every tracker
                        // is cleared for the next focus change.
                        targetRect.set(targetViewRect);
                        currentRect.set(targetRect);
                        startRect.set(currentRect);

                        lastViewRect.set(currentViewRelativeScreenRect);

                        // get ready for next focus changing
                        scrollDeltaY = 0;
                        scrollDeltaX = 0;
                        accumulatedDistanceX = 0;
                        accumulatedDistanceY = 0;

                        totalDistanceY = 0;
                        totalDistanceX = 0;
                        focusStartTime = 0;
                        if (animateEndListener != null) {
                            // AnimateEndListener declares no callback
                        }
                        focusMoving = false;
                        chasingFocusY = false;
                        chasingFocusX = false;
                        animating = false;
                    } else {// 还没达到终点
                        // 根据动画插值器将进度作出非线性变形
                        double interpolated = interpolator.getInterpolation((float) animProgress);

                        // 根据当前的进度计算起始结束点的变化
                        // 根据一定的百分比计算当前边界矩形
                        focusWidth = targetRect.right - targetRect.left;

                        // Each edge moves its own share of the way. Example: start left 0, target
                        // left 300, interpolated 0.5 gives 150.
                        int movedDistanceFromLeft = (int) ((targetRect.left - startRect.left) * interpolated);
                        int movedDistanceFromTop = (int) ((targetRect.top - startRect.top) * interpolated);
                        int movedDistanceFromRight = (int) ((targetRect.right - startRect.right) * interpolated);
                        int movedDistanceFromBottom = (int) (interpolated * (targetRect.bottom - startRect.bottom));

                        int newLeft = startRect.left + movedDistanceFromLeft;
                        int newRight = startRect.right + movedDistanceFromRight;

                        int newTop = startRect.top + movedDistanceFromTop;
                        int newBottom = startRect.bottom + movedDistanceFromBottom;

                        currentRect.set(newLeft, newTop, newRight, newBottom);

                    }
                }
            }

            // Everything below, including the alpha pulse, runs only while the frame is visible.
            if (focusVisible) {

                if (!initialized) {
                    currentRect.set(targetRect);
                    startRect.set(targetRect);
                    initialized = true;
                }

                // 需要动画时从中间展开绘制获焦框
                if (drawFromMiddle && animOn) {
                    startdrawFromMiddle();
                }
                // With animation off, a pending start snaps the frame to the target in one step.
                if (pendingAnimStart && !animOn) {
                    currentRect.set(targetRect);
                    startRect.set(currentRect);
                    pendingAnimStart = false;
                }

                // catching up target rectangle, immediately draw target rect and terminate
                // drawFromMiddle process
                if ((drawFromMiddle)
                        && (currentRect.right - currentRect.left > (targetRect.right - targetRect.left))) {
                    drawFromMiddle = false;
                    pendingAnimStart = false;
                    currentRect.set(targetRect);
                    startRect.set(currentRect);
                }

                // reSet all animation
                if (pendingReset) {
                    if (!animOn) {
                        currentRect.set(targetRect);
                        startRect.set(currentRect);
                        pendingAnimStart = false;
                    }
                    pendingReset = false;
                }

                // define edge rect
                leftEdgeRect.set(0, 0, 100, frameHeight + frameMargin);
                rightEdgeRect.set(0, 0, 100, frameHeight + frameMargin);

                // draw frame top
                drawRect.set((int) (currentRect.left + 0), (int) currentRect.top - frameHeight
                        - frameOffsetTop + 8, (int) (currentRect.right + 0), (int) currentRect.top
                        + frameMargin - frameOffsetTop + 8);
                canvas.drawBitmap(frameTopBitmap, null, drawRect, bitmapPaint);

                // 56 with the values above, reused to size the bottom strip.
                cornerHeight = drawRect.bottom - drawRect.top;

                // focus bar
                drawRect.set((int) (currentRect.left + 0), (int) currentRect.top + frameMargin
                        - frameOffsetTop - 30, (int) (currentRect.right + 0), (int) currentRect.top
                        + frameMargin - frameOffsetTop - 10);
                canvas.drawBitmap(frameBarBitmap, null, drawRect, bitmapPaint);
                barRect.set((int) (currentRect.left + 0), (int) currentRect.top + frameMargin
                        - frameOffsetTop - 24, (int) (currentRect.right + 0), (int) currentRect.top
                        + frameMargin - frameOffsetTop - 20);
                barPaint.setColor(Color.WHITE);
                barPaint.setAlpha(185);
                canvas.drawRect(barRect, barPaint);

                // draw left border
                drawRect.set((int) (currentRect.left + 0 - 30), (int) currentRect.top + frameMargin
                        - frameOffsetBottom - 50, (int) (currentRect.left + 0), (int) currentRect.top
                        + frameMargin - frameOffsetTop);
                canvas.drawBitmap(frameLeftBitmap, null, drawRect, bitmapPaint);
                // draw right border
                drawRect.set((int) (currentRect.right + 0), (int) currentRect.top + frameMargin
                        - frameOffsetBottom - 50, (int) (currentRect.right + 0 + 30), (int) currentRect.top
                        + frameMargin - frameOffsetTop);
                canvas.drawBitmap(frameRightBitmap, null, drawRect, bitmapPaint);
                // draw frame bottom
                drawRect.set((int) (currentRect.left + 0), (int) currentRect.bottom - frameMargin
                        + frameOffsetTop + 5, (int) (currentRect.right + 0), (int) currentRect.bottom
                        - frameMargin + frameOffsetTop + cornerHeight - 10);
                canvas.drawBitmap(frameTopBitmap, null, drawRect, bitmapPaint);
                // The bottom bar bitmap spans bottom-21 to bottom+23, and its white rect spans
                // bottom+2 to bottom+6.
                drawRect.set((int) (currentRect.left + 0), (int) currentRect.bottom - frameMargin
                        + frameOffsetTop - 3, (int) (currentRect.right + 0), (int) currentRect.bottom
                        + frameHeight + frameOffsetTop - 15);
                canvas.drawBitmap(frameBarBitmap, null, drawRect, bitmapPaint);
                barRect.set((int) (currentRect.left + 0), (int) currentRect.bottom - frameMargin
                        + frameOffsetTop + 20, (int) (currentRect.right + 0), (int) currentRect.bottom
                        - frameMargin + frameOffsetTop + 24);
                canvas.drawRect(barRect, barPaint);

                // draw left border
                drawRect.set((int) (currentRect.left + 0 - 30), (int) currentRect.bottom
                        - frameMargin + frameOffsetTop + 10, (int) (currentRect.left + 0),
                        (int) currentRect.bottom - frameMargin + frameOffsetTop + 42);
                canvas.drawBitmap(frameLeftBitmap, null, drawRect, bitmapPaint);
                // draw right border
                drawRect.set((int) (currentRect.right + 0), (int) currentRect.bottom - frameMargin
                        + frameOffsetTop + 10, (int) (currentRect.right + 0 + 30), (int) currentRect.bottom
                        - frameMargin + frameOffsetTop + 42);
                canvas.drawBitmap(frameRightBitmap, null, drawRect, bitmapPaint);

                // animation(Alpha)
                if (alphaIncreasing) {
                    pulseAlpha = pulseAlpha + 3;
                    if (pulseAlpha > maxAlpha) {
                        alphaIncreasing = false;
                        pulseAlpha = maxAlpha;
                    }
                } else {
                    pulseAlpha = pulseAlpha - 3;
                    if (pulseAlpha < 125) {
                        alphaIncreasing = true;
                        pulseAlpha = 125;
                    }
                }
                bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                bitmapPaint.setAlpha(pulseAlpha);
                // Growth and a pending snap need extra redraws beyond the computeScroll loop.
                if (drawFromMiddle) {
                    invalidate();
                } else if (pendingAnimStart) {
                    invalidate();
                }
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        idle = false;
        removeCallbacks(hideTask);
        postDelayed(hideTask, 5000);
        return false;
    }

    /**
     * 防止过度绘制Alpha，设置重走动画以缩小Alpha渐显状态 .
     */
    public void reSetAnimation() {
        // Only acts while the centre-out growth is running: growth stops and the next visible draw
        // handles the reset.
        if (drawFromMiddle) {
            pendingReset = true;
            drawFromMiddle = false;
        }
    }

    /**
     * 设置动画开关开.
     * 
     * @param on boolean
     */
    public void setAnimOn(boolean on) {
        animOn = on;
        // Turning the animation off sets the pending start flag, which makes the next draw snap
        // to the target.
        pendingAnimStart = !animOn;
        invalidate();
    }

    /**
     * 设置动画总时间.
     * 
     * @param time 动画总时间
     */
    public void setAnimTimeTotal(long time) {
        // Takes effect at the next focus change, where currentAnimDuration copies this value.
        animTimeTotal = time;
    }

    /**
     * 设置动画完成事件监听器.
     * 
     * @param al AnimateEndListener
     */
    public void setAnimateEndListner(
            AnimateEndListener al) {
        animateEndListener = al;

    }

    /**
     * currentRect collapses to zero width at the target's horizontal centre even when false is
     * passed. Example: target 100..300 gives left and right 200; the clock restarts for
     * startdrawFromMiddle.
     */
    public void setDrawFromMiddle(boolean drawFromMiddle) {
        this.drawFromMiddle = drawFromMiddle;
        int startLeft = targetRect.left + (targetRect.right - targetRect.left) / 2;
        int startRight = targetRect.right - (targetRect.right - targetRect.left) / 2;
        currentRect.set(startLeft, targetRect.top, startRight, targetRect.bottom);
        elapsedTime = 0;
        animStartTime = new Date().getTime();
    }

    /**
     * 直接设置矩形.
     * 
     * @param left 左
     * @param top 上
     * @param right 右
     * @param bottom 下
     */
    public void setFocusRect(int left, int top, int right, int bottom) {
        // Horizontal edges are kept, and the top moves down 5 and the bottom up 9 times scale.
        // Example with scale 1: (10,10,110,110) becomes (10,15,110,101). Start and current are set
        // too, so nothing animates.
        targetRect.set((int) (left + 0 * scaleX), (int) (top + 5 * scaleY),
                (int) (right - 0 * scaleX), (int) (bottom - 9 * scaleY));
        startRect.set(targetRect);
        currentRect.set(targetRect);
    }

    /**
     * 设置矩形.
     * 
     * @param r 矩形
     */
    public void setFocusRect(Rect r) {
        setFocusRect(r.left, r.top, r.right, r.bottom);
    }

    /**
     * 解析一个view，找到focus框去重置Rectangle size.
     * 
     * @param v 焦点所在view
     */
    public void setFocusRect(View v) {
        // A null view leaves the frame unchanged.
        if (v != null) {
            int[] location = new int[2];

            // The copy is used only as scratch space. Its contents are overwritten by the view's
            // screen bounds, then moved into this view's own coordinates, which onDraw uses.
            Rect viewRect = new Rect(focusedViewRect);

            v.getLocationOnScreen(location);
            viewRect.set(location[0], location[1], location[0] + v.getWidth(), location[1]
                    + v.getHeight());
            getLocationOnScreen(location);
            // Subtracting this view's screen position converts the rect into the frame's own
            // coordinates.
            viewRect.offset(-location[0], -location[1]);

            setFocusRect(viewRect);
        }
    }

    /**
     * 设置是否可聚焦.
     * 
     * @param v Visible
     */
    public void setFocusVisible(boolean v) {
        focusVisible = v;
        invalidate();
    }

    public void setFocusVisible(boolean visible, int delayTime) {
        // A negative delay is treated as zero; message 0 is sent to show and message 1 to hide,
        // both through visibilityHandler.
        if (delayTime < 0) {
            delayTime = 0;
        }

        if (visible) {
            visibilityHandler.sendEmptyMessageDelayed(0, delayTime);
        } else {
            visibilityHandler.sendEmptyMessageDelayed(1, delayTime);
        }
    }

    /**
     * focus frame 九宫图.
     * 
     * @param res 资源
     * @param srcTopId 源id
     * @param srcBarId 源id
     * @param srcLeftId 源id
     * @param srcRightId 源id
     */
    public void setViewFocusBitmap(Resources res, int srcTopId, int srcBarId, int srcLeftId,
            int srcRightId) {
        // Each slot is decoded only while empty, so the ids from the first call win for every
        // instance.
        if (frameTopBitmap == null) {
            frameTopBitmap = BitmapFactory.decodeResource(res, srcTopId);
        }

        if (frameBarBitmap == null) {
            frameBarBitmap = BitmapFactory.decodeResource(res, srcBarId);
        }

        if (frameLeftBitmap == null) {
            frameLeftBitmap = BitmapFactory.decodeResource(res, srcLeftId);
        }

        if (frameRightBitmap == null) {
            frameRightBitmap = BitmapFactory.decodeResource(res, srcRightId);
        }
    }

    public void startdrawFromMiddle() {
        // Elapsed time counts from the animStartTime set by setDrawFromMiddle or by a focus
        // change.
        elapsedTime = System.currentTimeMillis() - animStartTime;
        double progress = (double) elapsedTime / drawFromMiddleDuration;
        // After drawFromMiddleDuration ms the growth ends and the frame matches the target.
        if (progress >= 1) {
            drawFromMiddle = false;
            currentRect.set(targetRect);
            startRect.set(currentRect);
        } else {
            // 根据当前的进度计算起始结束点的变化
            // 根据一定的百分比计算当前边界矩形
            focusWidth = targetRect.right - targetRect.left;
            // Each side grows by half of focusWidth times progress. At a width of 200, progress
            // 0.5 gives 50 to 150, and the growth ends once the span exceeds 195.
            int newLeft = (int) (targetRect.left + (focusWidth / 2.0f - focusWidth / 2.0f * progress));
            int newRight = (int) (progress * focusWidth / 2.0f + focusWidth / 2.0f + targetRect.left);

            if ((newRight - newLeft) > (focusWidth - 5)) {
                drawFromMiddle = false;
                currentRect.set(targetRect);
                startRect.set(currentRect);
            } else {
                currentRect.set(newLeft, targetRect.top, newRight, targetRect.bottom);
            }
        }
    }

    private Handler visibilityHandler = new FocusHandler(this);

    /**
     * The focused view's rect in this view's coordinates, refreshed on every draw that sees focus.
     */
    private Rect targetViewRect = new Rect();

    private Rect rootViewRect = new Rect();

    int focusLeft;

    int focusTop;

    /**
     * Whether the frame points its target straight at the moving focused view on the horizontal
     * axis rather than re-centring it on the frame.
     */
    boolean chasingFocusX = true;

    boolean chasingFocusY = true;

    float progress = 0;

    boolean animating = false;

    private boolean focusMoving = false;

    /**
     * Timestamp of the previous same-focus draw, the divisor base for the scroll deltas.
     */
    private long lastDrawTime;

    /**
     * Start of the progress used for the expected-distance checks; zeroed when an animation ends.
     */
    long focusStartTime;

    /**
     * Centre-to-centre distance of the latest focus change; zero means no movement on that axis,
     * and both are cleared when the animation ends.
     */
    int totalDistanceX;

    int totalDistanceY;

    /**
     * 横方向的运动速度.
     */
    int scrollDeltaX;

    /**
     * 竖方向的运动速度.
     */
    int scrollDeltaY;

    /**
     * 追赶过的X方向运动距离.
     */
    int accumulatedDistanceX;
    /**
     * 追赶过的Y方向运动距离.
     */
    int accumulatedDistanceY;

    /**
     * 动画完成监听器.
     */
    public interface AnimateEndListener {
    }

}
