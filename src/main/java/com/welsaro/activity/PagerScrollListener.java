/*
 * Forwards each scroll step of the pager to applyParallax on the owner's activity; page selection
 * and scroll-state changes do nothing.
 */
package com.welsaro.activity;

import android.support.v4.view.ViewPager;

class PagerScrollListener implements ViewPager.OnPageChangeListener {
	final AbstructActivityLoadTask owner;

	PagerScrollListener(AbstructActivityLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// positionOffset runs from 0 to 1 within the page at position; for example, halfway from
		// page 2 to page 3 gives 2 and 0.5.
		this.owner.activity.applyParallax(position, positionOffset);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
