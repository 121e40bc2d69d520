package com.welsaro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * ViewPager whose gesture detector reports a single tap as the selection of the current page.
 * The detector is fed by whoever listens to the pager's touches (getGestureDetector).
 */
public class MyViewPager extends ViewPager {

	private final GestureDetector gestureDetector;
	private PositionListener simpleClickListener;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new TapListener());
	}

	public void setOnSimpleClickListener(PositionListener listener) {
		simpleClickListener = listener;
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	private class TapListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			simpleClickListener.onPositionSelected(getCurrentItem());
			return true;
		}
	}
}
