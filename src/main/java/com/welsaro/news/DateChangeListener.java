/*
 * Rebuilds the day wheel's range when the year wheel moves, so that February follows the leap-year
 * rule for the year now selected.
 */
package com.welsaro.news;

import com.welsaro.view.widget.NumericWheelAdapter;
import com.welsaro.view.widget.OnWheelChangedListener;
import com.welsaro.view.widget.WheelView;

import java.util.List;

class DateChangeListener implements OnWheelChangedListener {
	final NewsListFragment owner;
	private final List longMonths;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	private final List shortMonths;

    DateChangeListener(final NewsListFragment fragment, final List longMonthList, final WheelView monthWheel, final WheelView dayWheel, final List shortMonthList) {
    	owner = fragment;
    	this.longMonths = longMonthList;
    	this.monthWheel = monthWheel;
    	this.dayWheel = dayWheel;
    	this.shortMonths = shortMonthList;
    }

	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {

		// The year wheel's items start at startYear, so item 14 maps to 2010 + 14 = 2024.
		int year = newValue + NewsListFragment.startYear;
		// 判断大小月及是否闰年用来确定"日"的数据
		if (longMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonths
				.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// For example, 2024 is divisible by 4 and not by 100, giving days 1 to 29; 2023 gives
			// 1 to 28.
			if ((year % 4 == 0 && year % 100 != 0)
					|| year % 400 == 0)
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			else
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}

	}
}
