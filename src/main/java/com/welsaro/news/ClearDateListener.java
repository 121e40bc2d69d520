package com.welsaro.news;

import android.text.TextUtils;
import android.view.View;

import com.welsaro.model.DateYear;

class ClearDateListener implements android.view.View.OnClickListener {

	final NewsListFragment dialog;



	ClearDateListener(NewsListFragment dialog1) {
		super();
		dialog = dialog1;
	}

	@Override
	public void onClick(View view) {
			dialog.dateDialog.dismiss();
			// With no filter set there is nothing to reset, but the dialog is still dismissed.
			if (!TextUtils.isEmpty(dialog.dateFilter)) {
				dialog.newsList.clear();
				dialog.dateFilter = "";
				dialog.dateView.setText("");
				dialog.dateView.setHint("选择报纸日期");
				// Zeroing the stored year makes the next confirm count any nonzero year as a
				// change.
				DateYear.years = 0;
				dialog.pageCurrent = 1;
				dialog.pageSize = "10";
				dialog.refreshData();
			}
	}
}
