/*
 * Holds a left menu, a right menu and a content view drawn above both, and reveals a menu by
 * scrolling the content view's contents sideways: scrollX of -leftWidth shows the left menu, and
 * rightWidth shows the right one. A Scroller animates each move through computeScroll.
 * onTouchEvent drags with clamping and, on release, settles by fling speed or by the halfway mark.
 * leftEnabled and rightEnabled choose the side a drag serves; showLeftMenu and showRightMenu force
 * their own side while open, saving the earlier flags and restoring them through the pending
 * flags.
 */
package com.welsaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 左右滑动菜单控件
 */
public class SlidingMenu extends RelativeLayout {

    private View                    leftView;
    private View                    rightView;

    private View                    contentView;

    // Scroller对象
    private Scroller                scroller;
    /**
     * Obtained on the first touch event and recycled on release, so it holds the samples of one
     * gesture.
     */
    private VelocityTracker         velocityTracker;

    private Context                 context;

    /**
     * Raw screen coordinates of the previous event; lastX gives each move its delta.
     */
    private int                     lastX,lastY;

    /**
     * screenWidth is the display width in pixels, used to find the left edge of the open right
     * menu in raw coordinates.
     */
    private int                     touchSlop, minFlingVelocity, screenWidth;

    private boolean                 leftEnabled = true;
    private boolean                 rightEnabled = false;


    /** 原始的允许状态 */
    private boolean                 savedLeftEnabled = true;
    private boolean                 savedRightEnabled = false;


    /**
     * Set when showLeftMenu or showRightMenu forced the side flags, so the saved flags are
     * restored once, and only in that case.
     */
    private boolean                 pendingRight;
    private boolean                 pendingLeft;


    /**
     * Pixel widths from the last layout; scroll limits and the open checks are measured against
     * them.
     */
    public int                      leftWidth, rightWidth;

    public SlidingMenu(Context context) {
        super(context);
        init(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * Scales by densityDpi over 160; e.g. 200 dp on a 480 dpi screen gives 200 * 3 = 600 px.
     */
    public static float dipToPx(float dipValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().densityDpi;

        return (dipValue * (scale / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Animates from the current scrollX by diff pixels over 500 ms; invalidate leads to a draw,
     * and computeScroll then moves the content each frame.
     */
    private void animateScrollBy(int diff) {
        scroller.startScroll(contentView.getScrollX(), 0, diff, 0, 500);
        invalidate();
    }

    /**
     * 初始化滑动菜单， View设置等
     *
     * @param context
     */
    private void init(Context context) {
        this.context = context;
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        screenWidth = getScreenWidth(context);
    }

    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 设置左右菜单和内容区域View
     *
     * @param leftView
     *            左菜单
     * @param rightView
     *            右菜单
     * @param contentView
     *            内容区域
     * @param leftWidth
     *            左菜单的宽度
     * @param rightWidth
     *            右菜单的宽度
     */
    public void setMenuViews(View leftView, View rightView, View contentView, int leftWidth, int rightWidth) {
        // setMenuViews must run before any show or touch method, since they dereference these views.
        // Widths are given in dp. The content view is added last so that it draws above both
        // menus.
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams((int) dipToPx(leftWidth, context), ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(leftView, leftParams);

        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams((int) dipToPx(rightWidth, context),
                ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(rightView, rightParams);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(contentView, contentParams);

        this.leftView = leftView;
        this.rightView = rightView;
        this.contentView = contentView;
    }

    public void setSlideEnabled(boolean left, boolean right) {
    	this.leftEnabled = left ;
    	this.rightEnabled = right ;
    }

    /**
     * Matches exactly, so this and isRightOpen are false mid-drag or mid-animation; isClosed
     * likewise needs scrollX of exactly 0.
     */
    public boolean isLeftOpen() {
        return contentView.getScrollX() == -leftWidth;
    }

    public boolean isRightOpen() {
        return contentView.getScrollX() == rightWidth;
    }

    public boolean isClosed() {
    	return contentView.getScrollX() == 0 ;
    }

    /**
     * The Scroller's y stays 0 because animateScrollBy always passes a dy of 0.
     */
    @Override
    public void computeScroll() {
        // 判断滚动是否完成
        if (scroller.computeScrollOffset()) {
            // 调用scrollTo滚动到指定的位置
            contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // 必须调用该方法，否则不一定能看到滚动效果
            postInvalidate();
        }
    }

    /**
     * Opening from closed saves the side flags and forces left-only dragging, and calling again
     * while open restores them before closing. Mid-animation neither branch runs, and the flags
     * stay as they are.
     */
    public void showLeftMenu() {
    	if ( isClosed()) {
    		savedLeftEnabled = leftEnabled ;
    		savedRightEnabled = rightEnabled ;

    		this.setSlideEnabled(true, false);

    		leftView.setVisibility(VISIBLE);
    		rightView.setVisibility(GONE);

    		pendingLeft = true ;
		}
    	else if ( isLeftOpen() ) {
    		restorePendingLeft();
		}

        // Toggles the menu. For example, with leftWidth 600, closed goes from 0 to -600 and open
        // goes from -600 back to 0; from a position mid-animation it goes on to -600.
        if (isLeftOpen()) {
            animateScrollBy(leftWidth);

        } else {
            animateScrollBy(-leftWidth - contentView.getScrollX());
        }
    }

    /**
     * Mirror of showLeftMenu for the right side; e.g. with rightWidth 400, closed goes from 0 to
     * 400, and open goes from 400 back to 0.
     */
    public void showRightMenu() {
    	if ( isClosed()) {
    		savedLeftEnabled = leftEnabled ;
    		savedRightEnabled = rightEnabled ;

    		this.setSlideEnabled(false, true);

    		leftView.setVisibility(GONE);
    		rightView.setVisibility(VISIBLE);

    		pendingRight = true ;
		}
    	else if ( isRightOpen() ) {
    		restorePendingRight() ;
    	}

        if (isRightOpen()) {
            animateScrollBy(-rightWidth);
        } else {
            animateScrollBy(rightWidth - contentView.getScrollX());
        }
    }

    private void restorePendingRight(){
        if ( pendingRight ) {
        	this.setSlideEnabled(savedLeftEnabled, savedRightEnabled);
        	pendingRight = false ;
		}
    }

    private void restorePendingLeft() {
    	if ( pendingLeft ) {
    		pendingLeft = false ;
    		this.setSlideEnabled(savedLeftEnabled, savedRightEnabled);
		}
    }

    private boolean isIntercept;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw screen coordinates, so they match onTouchEvent and screenWidth.
        final int curX = (int) ev.getRawX();
        final int curY = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = curX;
                lastY = curY;
                // Each down makes the enabled side's menu visible, the left one when both sides
                // are enabled, so the menu behind the content matches the drag.
                if (leftEnabled) {
                	leftView.setVisibility(VISIBLE);
                	rightView.setVisibility(GONE);
				} else if ( rightEnabled ){
					leftView.setVisibility(GONE);
					rightView.setVisibility(VISIBLE);
				}
                // Only a touch on the content still showing beside a fully open menu is
                // intercepted, as a tap to close; e.g. leftWidth 600 takes x above 600, and a 1080
                // px screen with rightWidth 400 takes x below 680.
                if (isLeftOpen() && curX > leftWidth) {
                    isIntercept = true;
                    return true;
                } else if (isRightOpen() && curX < screenWidth - rightWidth) {
                    isIntercept = true;
                    return true;
                }
                break;
        }

        // Moves are never intercepted, so a drag reaches onTouchEvent only when no child has
        // consumed the down.
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Widths come from layout, not from the dp arguments of setMenuViews. They are 0 before the
        // first layout.
        leftWidth = leftView.getWidth();
        rightWidth = rightView.getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int dx = 0;

        final int curX = (int) event.getRawX(); // getRawX是触摸位置相对于屏幕的坐标getX是相对于按钮的坐标
        final int curY = (int) event.getRawY();

        ensureVelocityTracker();
        velocityTracker.addMovement(event);

        // 1000表示速度的单位，表示1000ms内运动的像素数
        // 这段代码可以显示当前的速度，单位是 像素/1000毫秒。
        velocityTracker.computeCurrentVelocity(1000);
        // getXVelocity()获得的是速度在x方向的分量，这个值可能是负数，表示速度的反向
        float speed = velocityTracker.getXVelocity();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastX = curX;
            lastY = curY;

            // Once the Scroller is finished, computeScroll stops moving the content, so the finger
            // picks it up where it was last drawn.
            if (!scroller.isFinished())// isFinished检查滚动（比如Scroller中进行的滚动）是否结束
            {
                scroller.abortAnimation();// 使结束滚动动画
            }
            break;

        case MotionEvent.ACTION_MOVE:
            // Moving right gives a positive delta and lowers scrollX, which reveals the left menu;
            // e.g. scrollX -100 with a 50 px move right becomes -150.
            final int deltaX = curX - lastX;

            int scrollX = contentView.getScrollX();

            scrollX = scrollX - deltaX;

            lastX = curX;

            // Left dragging keeps scrollX between -leftWidth and 0; right dragging keeps it
            // between 0 and rightWidth.
            if (leftEnabled) {
                // 限制左滚动范围
                if (scrollX > 0)
                    scrollX = 0;
                if (scrollX < -leftWidth)
                    scrollX = -leftWidth;
            }
            if (rightEnabled){
                // 限制右滚动范围
                if (scrollX < 0)
                    scrollX = 0;
                if (scrollX > rightWidth)
                    scrollX = rightWidth;

            }

            // Any real movement turns a tap to close into a drag, so the release settles by speed
            // and position instead of closing outright.
            if (deltaX != 0) {
                isIntercept = false;
                contentView.scrollTo(scrollX, 0);
            }

            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:

            dx = 0;

            // A tap on the exposed content after an intercepted down closes the menu by scrolling
            // back to 0.
            if (isIntercept) {
            	isIntercept = false ;
            	if ( isLeftOpen() ) {
            		restorePendingLeft();
				} else if ( isRightOpen() ) {
					restorePendingRight() ;
				}

                animateScrollBy(- contentView.getScrollX());
                break;
            }
            // 根据速度判断手势的方向
            else if (leftEnabled) {
                // Positive speed is a fling to the right, which opens the left menu or closes the
                // right one.
                if (speed > minFlingVelocity) {
                    dx = -leftWidth - contentView.getScrollX();
                } else if (speed < -minFlingVelocity) {
                    dx = -contentView.getScrollX();
                    restorePendingLeft() ;
                } else if (contentView.getScrollX() <= -leftWidth / 2) {
                    dx = -leftWidth - contentView.getScrollX();
                } else {
                    dx = -contentView.getScrollX();
                    restorePendingLeft();
                }

            } else if ( rightEnabled ) {
                if (speed > minFlingVelocity) {
                    dx = -contentView.getScrollX();
                    restorePendingRight() ;
                } else if (speed < -minFlingVelocity) {
                    dx = rightWidth - contentView.getScrollX();
                } else if (contentView.getScrollX() >= rightWidth / 2) {
                    dx = rightWidth - contentView.getScrollX();
                } else {
                    dx = -contentView.getScrollX();
                    restorePendingRight() ;
                }

            }


            // With neither side enabled, dx stays 0 and the animation does not move anything.
            animateScrollBy(dx);

            // The tracker is recycled only on ACTION_UP or ACTION_CANCEL. All events are consumed.
            recycleVelocityTracker();
            break;

        default:
            break;
        }

        return true;
    }
}
