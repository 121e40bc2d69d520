/*
 * Handles tab selection from HomeFragment's tab view by passing the selected index to
 * NewsListFragment2.newInstance.
 */
package com.welsaro.news;

import com.welsaro.view.IndexSelectedListener;

class PageSelectListener implements IndexSelectedListener {
	final HomeFragment home;
	PageSelectListener(HomeFragment home){
		super();
		this.home = home;
	}

	@Override
	public void onIndexSelected(int position) {
		NewsListFragment2.newInstance(position);
	}
}
