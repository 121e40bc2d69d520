/*
 * ViewPager that reports the start and end of touches to a TouchListener and forwards horizontal
 * scroll positions to a CirclePagerIndicator. Both collaborators are optional and set after
 * construction; each call is skipped while its field is null.
 */
package com.welsaro.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager，将按下/抬起事件通知监听器，并把滚动位置传给指示器
 * 
 */
public class BannerView extends ViewPager {
	private CirclePagerIndicator indicator;
	private TouchListener interceptListener;

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Down is seen here because intercept checks run before a child takes the gesture; up and
		// cancel are reported here too in case the gesture stays with a child.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (interceptListener != null)
				interceptListener.onTouchDown();
		} else if (ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
			if (interceptListener != null)
				interceptListener.onTouchUp();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (indicator != null) {
			indicator.onScrolled(l, t, oldl, oldt);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Once the pager owns the gesture, up and cancel arrive here instead, so the listener may
		// hear onTouchUp from either method.
		if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
			if (interceptListener != null)
				interceptListener.onTouchUp();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (interceptListener != null)
				interceptListener.onTouchUp();
		}
		return super.onTouchEvent(ev);
	}

	public void setIndicator(CirclePagerIndicator indicator) {
		this.indicator = indicator;
	}

	public void setInterceptListener(TouchListener listener) {
		this.interceptListener = listener;
	}
}
