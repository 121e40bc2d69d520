/*
 * Always closes the date dialog. Only when a date filter is set does it clear the news list,
 * filter and label, reset paging to page 1 with size "10", and reload.
 */
package com.welsaro.news;

import android.text.TextUtils;
import android.view.View;

import com.welsaro.model.DateYear;

class ClearDateListener implements android.view.View.OnClickListener {

	final NewsListFragment fragment;



	ClearDateListener(NewsListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
			fragment.dateDialog.dismiss();
			if (!TextUtils.isEmpty(fragment.dateFilter)) {
				fragment.newsList.clear();
				fragment.dateFilter = "";
				fragment.dateView.setText("");
				fragment.dateView.setHint("选择报纸日期");
				// With years at 0, any year picked next differs from the stored one, so the next
				// date confirm always reloads.
				DateYear.years = 0;
				fragment.pageCurrent = 1;
				fragment.pageSize = "10";
				fragment.refreshData();
			}
	}
}
