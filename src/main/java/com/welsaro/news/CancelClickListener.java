package com.welsaro.news;

import android.view.View;

/**
 * Closes the date dialog and leaves the filter and the list unchanged.
 */
class CancelClickListener implements android.view.View.OnClickListener {
	
	final NewsListFragment dialog;


	CancelClickListener(NewsListFragment dialog1) {
		super();
		dialog = dialog1;
	}

	@Override
	public void onClick(View view) {
		dialog.dateDialog.dismiss();
	}
}
