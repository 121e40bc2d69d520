package com.welsaro.news;

import android.view.View;

import com.welsaro.model.DateYear;
import com.welsaro.view.widget.WheelView;

import java.text.DecimalFormat;

/**
 * Writes the picked date as year-MM-dd into the label and the filter. It reloads only when the
 * date differs from the last confirmed date kept in DateYear.
 */
class DateConfirmListener implements android.view.View.OnClickListener {

	final NewsListFragment fragment;

	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;



	DateConfirmListener(NewsListFragment fragment, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
		super();
		this.fragment = fragment;
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
	}

	@Override
	public void onClick(View view) {
		// "00" pads month and day to two digits, so index 2 becomes "03". The check below parses
		// that back to 3.
		DecimalFormat decimalformat = new DecimalFormat("00");
		fragment.dateView.setText((new StringBuilder(String.valueOf(NewsListFragment.startYear + yearWheel.getCurrentItem()))).append("-").append(decimalformat.format(1 + monthWheel.getCurrentItem())).append("-").append(decimalformat.format(1 + dayWheel.getCurrentItem())).toString());
		fragment.dateFilter = (new StringBuilder(String.valueOf(NewsListFragment.startYear + yearWheel.getCurrentItem()))).append("-").append(decimalformat.format(1 + monthWheel.getCurrentItem())).append("-").append(decimalformat.format(1 + dayWheel.getCurrentItem())).toString();
		// reload only when the selected date changed
		if (NewsListFragment.startYear + yearWheel.getCurrentItem() != DateYear.years || Integer.valueOf(decimalformat.format(1 + monthWheel.getCurrentItem())).intValue() != DateYear.months || Integer.valueOf(decimalformat.format(1 + dayWheel.getCurrentItem())).intValue() != DateYear.days)
		{
			fragment.newsList.clear();
			fragment.refreshData();
		}
		// Stored after the comparison, so the next confirm compares against this date and the picker
		// opens at it.
		DateYear.years = NewsListFragment.startYear + yearWheel.getCurrentItem();
		DateYear.months = monthWheel.getCurrentItem() + 1;
		DateYear.days = dayWheel.getCurrentItem() + 1;
		fragment.dateDialog.dismiss();
	}
}
