/*
 * A ViewPager that catches IllegalArgumentException from its own touch interception, prints the
 * stack trace and reports no interception. It can also serve as an OnTouchListener that passes
 * events to a GestureDetector built around this pager.
 */
package com.welsaro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that catches and ignores the IllegalArgumentException
 * thrown by onInterceptTouchEvent.
 */
public class HackyViewPager extends ViewPager implements View.OnTouchListener {
	
	public HackyViewPager(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context ,new HackyPagerGestureListener(this)) ;
	}
	/**
	 * Field initializers run after super() returns and before the rest of either constructor, so
	 * this null never overwrites the detector.
	 */
	GestureDetector gestureDetector = null;
	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context ,new HackyPagerGestureListener(this)) ;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		try {
			intercepted = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return intercepted;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
			return gestureDetector.onTouchEvent(event);
	}
	
}
