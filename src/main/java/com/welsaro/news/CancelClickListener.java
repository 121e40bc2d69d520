/*
 * Closes the fragment's date dialog on click, leaving the date filter, label and loaded news
 * unchanged.
 */
package com.welsaro.news;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
	
	final NewsListFragment fragment;


	CancelClickListener(NewsListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.dateDialog.dismiss();
	}
}
