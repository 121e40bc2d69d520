/*
 * Decides, on each touch of the banner pager, whether the list around it may take over the
 * gesture. Each event is first fed to the pager's gesture detector. Then horizontal and vertical
 * travel are summed, and while horizontal travel is at least the vertical travel the parent is
 * told not to intercept. Returning false leaves the pager's own touch handling in place.
 */
package com.welsaro.news;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {

	final NewsListFragment2 fragment;

	BannerTouchListener(NewsListFragment2 newsListFragment2) {
		this.fragment = newsListFragment2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		fragment.bannerPager.getGestureDetector().onTouchEvent(event);

		float x = event.getRawX();
		float y = event.getRawY();
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			fragment.totalDeltaY = 0;
			fragment.totalDeltaX = 0;
			fragment.downX = x;
			fragment.downY = y;
			// 按下后继续按移动处理

		case MotionEvent.ACTION_MOVE:
			float deltaX = Math.abs(x - fragment.downX);
			float deltaY = Math.abs(y - fragment.downY);
			fragment.totalDeltaX += deltaX;
			fragment.totalDeltaY += deltaY;
			float diff = fragment.totalDeltaX - fragment.totalDeltaY;
			// On ACTION_DOWN the down point was just set to the current point, so both totals are
			// 0, the equal case holds and the parent is blocked from the start.
			if (fragment.totalDeltaX > fragment.totalDeltaY
					|| Math.abs(fragment.totalDeltaX - fragment.totalDeltaY) < 0.00001F) {
				fragment.disallowParentIntercept = true;

				fragment.downX = x;
				fragment.downY = y;

				v.getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				fragment.disallowParentIntercept = false;

				v.getParent().requestDisallowInterceptTouchEvent(false);
			}

			break;

		case MotionEvent.ACTION_CANCEL:
			if (fragment.disallowParentIntercept == true) {
				v.getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		}

		return false;
	}

}
